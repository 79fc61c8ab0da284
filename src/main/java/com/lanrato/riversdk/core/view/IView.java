package com.lanrato.riversdk.core.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * A screen of the SDK shown in its host activity, with the bundle it was opened with. The host
 * forwards its lifecycle.
 */
public abstract class IView extends FrameLayout implements ActivityLifecycle {
    protected Activity mActivity;
    protected Bundle mBundle;

    public IView(Activity activity, Bundle bundle) {
        super(activity);
        mActivity = activity;
        mBundle = bundle;
    }
}
