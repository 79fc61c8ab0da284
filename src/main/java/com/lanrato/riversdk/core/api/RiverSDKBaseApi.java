/*
 * Declares the River SDK's entry points, each taking an Activity or Context; many take an
 * SDKCallback or ShowViewCallback for their answer, and the last group mirrors the host activity's
 * lifecycle. Of these calls RiverChannel uses only the init overload without a callback, onCreate
 * and the lifecycle methods, and it passes each of them the one activity it was built with.
 */
package com.lanrato.riversdk.core.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.callback.ShowViewCallback;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.share.SocialType;

import java.util.List;

/**
 * The River SDK's calls: sign-in, billing, social and views, and the host activity's lifecycle.
 */
public interface RiverSDKBaseApi {
    /**
     * This is the overload RiverChannel.init calls, just before onCreate with the same activity.
     */
    void sqSDKInit(Activity activity);

    void sqSDKInit(Activity activity, SDKCallback callback);

    void sqSDKSetLocalLanguage(Activity activity, int languageIndex);

    void sqSDKAutoLogin(Activity activity, SDKCallback callback);

    void sqSDKGuestLogin(Activity activity, SDKCallback callback);

    void sqSDKFacebookLogin(Activity activity, SDKCallback callback);

    void sqSDKGoogleLogin(Activity activity, SDKCallback callback);

    void sqSDKTwitterLogin(Activity activity, SDKCallback callback);

    void sqSDKPresentLoginView(Activity activity, SDKCallback callback);

    /**
     * Bind and unbind name the platform by UserType, for example UserType.GOOGLE.
     */
    void sqSDKBindPlatform(Activity activity, UserType type, SDKCallback sdkCallback);

    void sqSDKUnbindPlatform(Activity activity, UserType type, SDKCallback sdkCallback);

    void sqSDKSetSwitchAccountCallback(SDKCallback callback);

    /**
     * There are two overloads; the longer one also sends a token id and a role name with the
     * server code.
     */
    void sqSDKReportServerCode(Activity activity, String serverCode);

    void sqSDKReportServerCode(Activity activity, String code, String tokenId, String roleName);

    void sqSDKPresentUserCenterView(Activity activity, ShowViewCallback callback);

    void sqSDKPresentOnlineChatView(Activity activity);

    void sqSDKPresentFAQView(Activity activity, ShowViewCallback callback);

    /**
     * Every purchase field is passed as a String, the price included.
     */
    void sqSDKInAppPurchase(Activity activity, String productCode, String productName, String productPrice, String currency, String deCurrency, String customerInfo, String extraInfo, SDKCallback callback);

    /**
     * Event reports take a Context rather than an Activity, and the Facebook one also carries a
     * numeric value.
     */
    void sqSDKReportGoogleEvent(Context context, String key, String value);

    void sqSDKReportFacebookEvent(Context context, String key, double value, String extraInfo);

    void sqSDKPresentNoticeView(Context context, ShowViewCallback callback);

    void sqSDKPresentFacebookSocialCenter(Activity activity, String gameId, String userId, String score);

    void sqSDKOpenWebFloatView(Activity activity, String webUrl, String assetsBtnNormal, String assetsBtnPressed);

    void sqSDKFacebookShare(Activity activity, String serverCode, String roleName, String shareUrl, String title, String content, SDKCallback sdkCallback);

    void sqSDKKakaoShare(Activity activity, String serverCode, String roleName, String shareUrl, String title, String content, SDKCallback sdkCallback);

    void sqSDKLogout(Context context, SDKCallback callback);

    /**
     * This is the only call here that returns its answer directly instead of through a callback.
     */
    boolean sqSDKhasLogin();
    /**
     * Product ids come as a list, so several products can be asked for in one call.
     */
    void sqSDKRequestGoogleSkuDetail(Activity activity, List<String> productIds, SDKCallback callback);

    void sqSDKHuaweiLogin(Activity activity, SDKCallback callback);

    void sqSDKInviteFromSocialAPP(Activity activity, String serverCode, String roleName, String imgUrl, SocialType type, SDKCallback callback);

    void sqSDKFBInGameFriendInfo(Activity activity, SDKCallback callback);

    void sqSDKGetDeepLinkData(Activity activity, SDKCallback callback);

    void sqSDKPresentNaverSDKMainView(Activity activity);

    /**
     * RiverChannel sends this from init, right after sqSDKInit.
     */
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    /**
     * RiverChannel sends this from onDestroyBeforeGame.
     */
    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    /**
     * RiverChannel passes the request code, result code and intent through unchanged and adds its
     * activity.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
