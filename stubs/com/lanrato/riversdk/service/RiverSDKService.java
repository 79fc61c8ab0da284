/*
 * Stand-in for the River SDK's sign-in, billing and social service, which can't be had here.
 * RiverSDKTransfer hands it out for the SDK version it knows. It keeps the player's session: a
 * sign-in signs the player in under a new user id, logout signs out. Purchases and product details
 * answer unpaid (code 0). Every other call with a callback answers it with code 1 and what it was
 * given; views and lifecycle calls only log under the tag "RiverSDKService".
 */
package com.lanrato.riversdk.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanrato.riversdk.core.api.RiverSDKBaseApi;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.callback.ShowViewCallback;
import com.lanrato.riversdk.core.controler.IntentRequest;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.share.SocialType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RiverSDKService implements RiverSDKBaseApi {
    private static final String TAG = "RiverSDKService";

    private String mUserId;
    private UserType mUserType;

    private static void answer(SDKCallback callback, int code, String... keyValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        if (callback != null) {
            callback.onResult(code, data);
        }
    }

    private void login(UserType type, SDKCallback callback) {
        if (mUserId == null) {
            mUserId = UUID.randomUUID().toString();
            mUserType = type;
        }
        answer(callback, 1, "userId", mUserId, "userType", mUserType.name());
    }

    private static void log(String call) {
        Log.i(TAG, call);
    }

    @Override
    public void sqSDKInit(Activity activity) {
        log("sqSDKInit");
    }

    @Override
    public void sqSDKInit(Activity activity, SDKCallback callback) {
        answer(callback, 1);
    }

    @Override
    public void sqSDKSetLocalLanguage(Activity activity, int languageIndex) {
        log("sqSDKSetLocalLanguage " + languageIndex);
    }

    @Override
    public void sqSDKAutoLogin(Activity activity, SDKCallback callback) {
        login(UserType.GUEST, callback);
    }

    @Override
    public void sqSDKGuestLogin(Activity activity, SDKCallback callback) {
        login(UserType.GUEST, callback);
    }

    @Override
    public void sqSDKFacebookLogin(Activity activity, SDKCallback callback) {
        login(UserType.FACEBOOK, callback);
    }

    @Override
    public void sqSDKGoogleLogin(Activity activity, SDKCallback callback) {
        login(UserType.GOOGLE, callback);
    }

    @Override
    public void sqSDKTwitterLogin(Activity activity, SDKCallback callback) {
        login(UserType.TWITTER, callback);
    }

    @Override
    public void sqSDKPresentLoginView(Activity activity, SDKCallback callback) {
        login(UserType.GUEST, callback);
    }

    @Override
    public void sqSDKHuaweiLogin(Activity activity, SDKCallback callback) {
        login(UserType.HUAWEI, callback);
    }

    @Override
    public void sqSDKBindPlatform(Activity activity, UserType type, SDKCallback sdkCallback) {
        answer(sdkCallback, 1, "userType", type.name());
    }

    @Override
    public void sqSDKUnbindPlatform(Activity activity, UserType type, SDKCallback sdkCallback) {
        answer(sdkCallback, 1, "userType", type.name());
    }

    @Override
    public void sqSDKSetSwitchAccountCallback(SDKCallback callback) {
        log("sqSDKSetSwitchAccountCallback");
    }

    @Override
    public void sqSDKReportServerCode(Activity activity, String serverCode) {
        log("sqSDKReportServerCode " + serverCode);
    }

    @Override
    public void sqSDKReportServerCode(Activity activity, String code, String tokenId, String roleName) {
        log("sqSDKReportServerCode " + code + " " + tokenId + " " + roleName);
    }

    @Override
    public void sqSDKPresentUserCenterView(Activity activity, ShowViewCallback callback) {
        log("sqSDKPresentUserCenterView");
    }

    @Override
    public void sqSDKPresentOnlineChatView(Activity activity) {
        log("sqSDKPresentOnlineChatView");
    }

    @Override
    public void sqSDKPresentFAQView(Activity activity, ShowViewCallback callback) {
        log("sqSDKPresentFAQView");
    }

    @Override
    public void sqSDKInAppPurchase(Activity activity, String productCode, String productName, String productPrice, String currency, String deCurrency, String customerInfo, String extraInfo, SDKCallback callback) {
        answer(callback, 0, "productId", productCode, "msg", "unpaid");
    }

    @Override
    public void sqSDKReportGoogleEvent(Context context, String key, String value) {
        log("sqSDKReportGoogleEvent " + key + "=" + value);
    }

    @Override
    public void sqSDKReportFacebookEvent(Context context, String key, double value, String extraInfo) {
        log("sqSDKReportFacebookEvent " + key + "=" + value + " " + extraInfo);
    }

    @Override
    public void sqSDKPresentNoticeView(Context context, ShowViewCallback callback) {
        log("sqSDKPresentNoticeView");
    }

    @Override
    public void sqSDKPresentFacebookSocialCenter(Activity activity, String gameId, String userId, String score) {
        log("sqSDKPresentFacebookSocialCenter " + gameId + " " + userId + " " + score);
    }

    @Override
    public void sqSDKOpenWebFloatView(Activity activity, String webUrl, String assetsBtnNormal, String assetsBtnPressed) {
        log("sqSDKOpenWebFloatView " + webUrl);
    }

    @Override
    public void sqSDKFacebookShare(Activity activity, String serverCode, String roleName, String shareUrl, String title, String content, SDKCallback sdkCallback) {
        answer(sdkCallback, 1, "shareUrl", shareUrl);
    }

    @Override
    public void sqSDKKakaoShare(Activity activity, String serverCode, String roleName, String shareUrl, String title, String content, SDKCallback sdkCallback) {
        answer(sdkCallback, 1, "shareUrl", shareUrl);
    }

    @Override
    public void sqSDKLogout(Context context, SDKCallback callback) {
        mUserId = null;
        mUserType = null;
        answer(callback, 1);
    }

    @Override
    public boolean sqSDKhasLogin() {
        return mUserId != null;
    }

    @Override
    public void sqSDKRequestGoogleSkuDetail(Activity activity, List<String> productIds, SDKCallback callback) {
        answer(callback, 0, "msg", "unpaid");
    }

    @Override
    public void sqSDKInviteFromSocialAPP(Activity activity, String serverCode, String roleName, String imgUrl, SocialType type, SDKCallback callback) {
        answer(callback, 1, "socialType", type.name());
    }

    @Override
    public void sqSDKFBInGameFriendInfo(Activity activity, SDKCallback callback) {
        answer(callback, 1);
    }

    @Override
    public void sqSDKGetDeepLinkData(Activity activity, SDKCallback callback) {
        String deepLink = IntentRequest.getDeepLinkData();
        answer(callback, 1, "deepLink", deepLink == null ? "" : deepLink);
    }

    @Override
    public void sqSDKPresentNaverSDKMainView(Activity activity) {
        log("sqSDKPresentNaverSDKMainView");
    }

    @Override
    public void onCreate(Activity activity) {
        log("onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        log("onStart");
    }

    @Override
    public void onResume(Activity activity) {
        log("onResume");
    }

    @Override
    public void onPause(Activity activity) {
        log("onPause");
    }

    @Override
    public void onStop(Activity activity) {
        log("onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        log("onDestroy");
    }

    @Override
    public void onRestart(Activity activity) {
        log("onRestart");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }
}
