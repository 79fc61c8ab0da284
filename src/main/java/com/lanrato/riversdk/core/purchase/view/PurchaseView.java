/*
 * Base for purchase screens that passes each Activity lifecycle event and back press to an
 * optional presenter, and reports resupply outcomes to the game. Subclasses are expected to set
 * mPresenter; while it is null, every forwarded call is skipped. As an OnContactServiceAction it
 * receives the outcome of the resupply dialogs. Success reports code 1 with the product id, while
 * failure, cancel and contact-service all end in error code 10001 with a network-error message.
 * Every outcome path finishes the host Activity if it is still valid.
 */
package com.lanrato.riversdk.core.purchase.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrato.riversdk.common.utils.CommonUtils;
import com.lanrato.riversdk.common.utils.ResourceUtils;
import com.lanrato.riversdk.common.utils.StringVerifyUtil;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.callback.SDKCallbackInstance;
import com.lanrato.riversdk.core.purchase.model.PurchaseInfo;
import com.lanrato.riversdk.core.purchase.presenter.BasePurchasePresenter;
import com.lanrato.riversdk.core.resupply.callback.OnContactServiceAction;
import com.lanrato.riversdk.core.view.IView;

import java.util.HashMap;
import java.util.Map;

public abstract class PurchaseView extends IView implements OnContactServiceAction {

    public static final String TAG = "PurchaseView";

    /**
     * Bundle key for the PurchaseInfo; onResupplySuccess reads it back as a Serializable.
     */
    public static final String PURCHASEINFO = "PURCHASEINFO";  //订单信息
    public static final String GOOGLE_API_KEY = "GOOGLE_API_KEY";  //GOOGLE API OBTAIN KEY

    /**
     * Set by subclasses and may stay null, so each lifecycle forwarder checks it before calling.
     */
    protected BasePurchasePresenter mPresenter;//Presenter

    public PurchaseView(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    /**
     * 隐藏页面渲染
     */
    public void hide() {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        setVisibility(View.INVISIBLE);
    }

    /**
     * 显示页面渲染
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /** ——————————————————————————————————— 生命周期 ——————————————————————————————————— **/

    @Override
    public void onCreate(Activity activity) {
        if (null != this.mPresenter) {
            this.mPresenter.onCreate(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (null != this.mPresenter) {
            this.mPresenter.onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (null != this.mPresenter) {
            this.mPresenter.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (null != this.mPresenter) {
            this.mPresenter.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (null != this.mPresenter) {
            this.mPresenter.onStop(activity);
        }
    }


    @Override
    public void onDestroy(Activity activity) {
        if (null != this.mPresenter) {
            this.mPresenter.onDestroy(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (null != this.mPresenter) {
            this.mPresenter.onRestart(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (null != this.mPresenter) {
            this.mPresenter.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (null != this.mPresenter) {
            this.mPresenter.onBackPressed();
        }
    }

    /**
     * 联系客服
     */
    @Override
    public void onContactService() {
        // Contact service is reported to the game the same way as a failed resupply, so the caller
        // gets error 10001 and the Activity closes.
        onResupplyFailure();
    }

    /**
     * 补单成功
     */
    @Override
    public void onResupplySuccess() {
        SDKCallback cb = SDKCallbackInstance.getInstance().getCallback(SDKCallbackInstance.SDKCallbackType.PURCHASE);
        // The product id comes from the launch bundle; if no PurchaseInfo is stored, the result
        // map is sent empty.
        PurchaseInfo info = (PurchaseInfo) mBundle.getSerializable(PURCHASEINFO);
        Map<String, String> map = new HashMap<>();
        if (info != null) {
            map.put("productId", info.getProductId());
        }
        // Code 1 is the success result passed to the game's purchase callback.
        cb.onResult(1, map);
        if (CommonUtils.isValidActivity(mActivity)) {
            mActivity.finish();
        }
    }

    /**
     * 补单失败
     */
    @Override
    public void onResupplyFailure() {
        // The message comes from the string resource named r1_network_error, looked up by name at
        // run time.
        String error = mActivity.getString(ResourceUtils.getStringId(mActivity, "r1_network_error"));
        errorCallback(10001, error, SDKCallbackInstance.getInstance().getCallback(SDKCallbackInstance.SDKCallbackType.PURCHASE));
        // The callback is delivered before the Activity is finished; finishing is skipped if the
        // Activity is no longer valid.
        if (CommonUtils.isValidActivity(mActivity)) {
            mActivity.finish();
        }
    }

    /**
     * 用户取消补单
     */
    @Override
    public void onResupplyCancel() {
        // Cancellation is not reported separately: the game receives the same 10001 failure.
        onResupplyFailure();
    }

    /**
     * 错误回调
     *
     * @param code
     * @param reason
     * @param cp         CP回调接口
     */
    protected static void errorCallback(int code, String reason, SDKCallback cp) {
        // With no callback registered, the error is dropped. An empty or null reason gives an
        // empty map with no msg entry.
        if (null != cp) {
            Map<String, String> map = new HashMap<>();
            if (StringVerifyUtil.isNotEmpty(reason)) {
                map.put("msg", reason);
            }
            cp.onResult(code, map);
        }
    }
}
