/*
 * Exposes the whole SDK surface through one facade that resolves a version-specific implementation
 * once at construction and forwards every call to it unchanged. The resolved implementation sits
 * in a single field that nothing in this class reassigns, so the version given to the constructor
 * fixes behaviour for the object's lifetime. Each method checks that field for null first. When no
 * implementation was found, every call silently does nothing and the one query method reports
 * false. Apart from that guard, no method adds logic, reorders arguments or catches failures
 * thrown by the delegate.
 */
package com.lanrato.riversdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanrato.riversdk.core.api.RiverSDKBaseApi;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.callback.ShowViewCallback;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.route.RiverSDKTransfer;
import com.lanrato.riversdk.core.share.SocialType;

import java.util.List;

/**
 * 此类一个统一的API接接口类<br>
 * 所有调用转发给 RiverSDKTransfer 提供的实现
 */
public class RiverSDKApi implements RiverSDKBaseApi {

    /**
     * Delegate chosen by the constructor; it may be null, which every method below tolerates.
     */
    private RiverSDKBaseApi mBaseApiImpl;

    /**
     * Stores whatever RiverSDKTransfer returns for this version string, including null, so an
     * unresolved version shows up only as calls that have no effect.
     */
    public RiverSDKApi(String version) {
        this.mBaseApiImpl = RiverSDKTransfer.getRiverSDKApi(version);
    }

    /**
     * Overload without a callback; when the delegate is null neither init overload reports
     * anything back, so a skipped init looks the same to the caller as a silent one.
     */
    @Override
    public void sqSDKInit(Activity activity) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKInit(activity);
        }
    }

    @Override
    public void sqSDKInit(Activity activity, SDKCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKInit(activity, callback);
        }
    }

    /**
     * languageIndex is handed over without any range check here; any validation of the index is
     * left to the delegate.
     */
    @Override
    public void sqSDKSetLocalLanguage(Activity activity, int languageIndex) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKSetLocalLanguage(activity, languageIndex);
        }
    }

    /**
     * The login entry points from here to the Twitter one share one shape: if the delegate is
     * missing, the callback is never invoked, so a caller waiting on it gets no result.
     */
    @Override
    public void sqSDKAutoLogin(Activity activity, SDKCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKAutoLogin(activity, callback);
        }
    }

    @Override
    public void sqSDKGuestLogin(Activity activity, SDKCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKGuestLogin(activity, callback);
        }
    }

    @Override
    public void sqSDKFacebookLogin(Activity activity, SDKCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKFacebookLogin(activity, callback);
        }
    }

    @Override
    public void sqSDKGoogleLogin(Activity activity, SDKCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKGoogleLogin(activity, callback);
        }
    }

    @Override
    public void sqSDKTwitterLogin(Activity activity, SDKCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKTwitterLogin(activity, callback);
        }
    }

    @Override
    public void sqSDKPresentLoginView(Activity activity, SDKCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKPresentLoginView(activity, callback);
        }
    }

    /**
     * Bind and unbind forward the platform as a UserType together with the callback; with no
     * delegate, sdkCallback stays uncalled just as it does for login.
     */
    @Override
    public void sqSDKBindPlatform(Activity activity, UserType type, SDKCallback sdkCallback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKBindPlatform(activity, type, sdkCallback);
        }
    }

    @Override
    public void sqSDKUnbindPlatform(Activity activity, UserType type, SDKCallback sdkCallback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKUnbindPlatform(activity, type, sdkCallback);
        }
    }

    /**
     * Only registers the callback with the delegate; nothing in this class ever calls it.
     */
    @Override
    public void sqSDKSetSwitchAccountCallback(SDKCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKSetSwitchAccountCallback(callback);
        }
    }

    /**
     * Of the two server-report overloads, this one sends just the server code; the next also
     * forwards a token id and a role name, in that order.
     */
    @Override
    public void sqSDKReportServerCode(Activity activity, String serverCode) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKReportServerCode(activity, serverCode);
        }
    }

    @Override
    public void sqSDKReportServerCode(Activity activity, String code, String tokenId, String roleName) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKReportServerCode(activity, code, tokenId, roleName);
        }
    }

    /**
     * The view-presenting methods forward the Activity or Context the delegate needs for its UI,
     * and pass any callback through unchanged.
     */
    @Override
    public void sqSDKPresentUserCenterView(Activity activity, ShowViewCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKPresentUserCenterView(activity, callback);
        }
    }

    @Override
    public void sqSDKPresentOnlineChatView(Activity activity) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKPresentOnlineChatView(activity);
        }
    }

    @Override
    public void sqSDKPresentFAQView(Activity activity, ShowViewCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKPresentFAQView(activity, callback);
        }
    }

    /**
     * All nine purchase arguments pass through in declared order, so adding or reordering a
     * parameter must be mirrored in RiverSDKBaseApi and in this delegate call together.
     */
    @Override
    public void sqSDKInAppPurchase(Activity activity, String productCode, String productName, String productPrice, String currency, String deCurrency, String customerInfo, String extraInfo, SDKCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKInAppPurchase(activity, productCode, productName, productPrice, currency, deCurrency, customerInfo, extraInfo, callback);
        }
    }

    /**
     * The event reporters take a Context rather than an Activity and forward it as is.
     */
    @Override
    public void sqSDKReportGoogleEvent(Context context, String key, String value) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKReportGoogleEvent(context, key, value);
        }
    }

    /**
     * value is a double here, unlike the String value taken by the Google event reporter above.
     */
    @Override
    public void sqSDKReportFacebookEvent(Context context, String key, double value, String extraInfo) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKReportFacebookEvent(context, key, value, extraInfo);
        }
    }

    @Override
    public void sqSDKPresentNoticeView(Context context, ShowViewCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKPresentNoticeView(context, callback);
        }
    }

    @Override
    public void sqSDKPresentFacebookSocialCenter(Activity activity, String gameId, String userId, String score) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKPresentFacebookSocialCenter(activity, gameId, userId, score);
        }
    }

    /**
     * The asset names for the button's normal and pressed states are forwarded as plain strings;
     * this class neither loads nor checks them.
     */
    @Override
    public void sqSDKOpenWebFloatView(Activity activity, String webUrl, String assetsBtnNormal, String assetsBtnPressed) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKOpenWebFloatView(activity, webUrl, assetsBtnNormal, assetsBtnPressed);
        }
    }

    /**
     * The Facebook and Kakao share methods have identical parameter lists and differ only in which
     * delegate method they call.
     */
    @Override
    public void sqSDKFacebookShare(Activity activity, String serverCode, String roleName, String shareUrl, String title, String content, SDKCallback sdkCallback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKFacebookShare(activity, serverCode, roleName, shareUrl, title, content, sdkCallback);
        }
    }

    @Override
    public void sqSDKKakaoShare(Activity activity, String serverCode, String roleName, String shareUrl, String title, String content, SDKCallback sdkCallback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKKakaoShare(activity, serverCode, roleName, shareUrl, title, content, sdkCallback);
        }

    }

    /**
     * Logout, like the event reporters, takes a Context and forwards it along with the callback.
     */
    @Override
    public void sqSDKLogout(Context context, SDKCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKLogout(context, callback);
        }
    }

    /**
     * The only method here that returns a value, so it is the only one that needs a fallback
     * result.
     */
    @Override
    public boolean sqSDKhasLogin() {
        if (mBaseApiImpl != null) {
            return mBaseApiImpl.sqSDKhasLogin();
        }
        // With no delegate, the facade treats the user as not logged in rather than throwing.
        return false;
    }

    /**
     * The product id list is forwarded as the same reference; this class neither copies it nor
     * checks it for null or emptiness.
     */
    @Override
    public void sqSDKRequestGoogleSkuDetail(Activity activity, List<String> productIds, SDKCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKRequestGoogleSkuDetail(activity, productIds, callback);
        }
    }

    @Override
    public void sqSDKHuaweiLogin(Activity activity, SDKCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKHuaweiLogin(activity, callback);
        }
    }

    /**
     * The SocialType value is forwarded untouched, so the delegate alone decides how each type is
     * handled.
     */
    @Override
    public void sqSDKInviteFromSocialAPP(Activity activity, String serverCode, String roleName, String imgUrl, SocialType type, SDKCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKInviteFromSocialAPP(activity, serverCode, roleName, imgUrl, type, callback);
        }
    }

    @Override
    public void sqSDKFBInGameFriendInfo(Activity activity, SDKCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKFBInGameFriendInfo(activity, callback);
        }
    }

    @Override
    public void sqSDKGetDeepLinkData(Activity activity, SDKCallback callback) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKGetDeepLinkData(activity, callback);
        }
    }

    @Override
    public void sqSDKPresentNaverSDKMainView(Activity activity) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.sqSDKPresentNaverSDKMainView(activity);
        }
    }

    /**
     * The lifecycle hooks from here to onRestart mirror the Activity lifecycle callbacks and only
     * forward to the delegate when one exists.
     */
    @Override
    public void onCreate(Activity activity) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.onCreate(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.onDestroy(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.onRestart(activity);
        }
    }

    /**
     * requestCode, resultCode and data reach the delegate exactly as received, so the delegate
     * sees whatever the host Activity relays here.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mBaseApiImpl != null) {
            mBaseApiImpl.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

}
