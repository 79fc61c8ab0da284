/*
 * Checks PurchaseView in two ways. First, each resupply outcome and the contact-service call
 * finish the activity and answer the callback registered for PURCHASE: success with code 1 and the
 * product id, and the other three with code 10001 and the network-error text. Second, each
 * lifecycle call, back press and activity result reaches the presenter in the order made. Screen
 * sets the protected mPresenter after the superclass constructor, and screen() gives it a
 * PurchaseInfo for gem_60 and a presenter that records every call in the shared calls list.
 */
package com.lanrato.riversdk.core.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gm99.tgsw.R;
import com.lanrato.riversdk.core.callback.SDKCallbackInstance;
import com.lanrato.riversdk.core.purchase.model.PurchaseInfo;
import com.lanrato.riversdk.core.purchase.presenter.BasePurchasePresenter;
import com.lanrato.riversdk.core.purchase.view.PurchaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseViewTest {
    private final List<String> calls = new ArrayList<>();

    /** A purchase screen as the SDK's would be: it hands in its presenter. */
    private static class Screen extends PurchaseView {
        Screen(Activity activity, Bundle bundle, BasePurchasePresenter presenter) {
            super(activity, bundle);
            // Assigned after super(...) because the superclass constructor takes only the activity
            // and the bundle.
            mPresenter = presenter;
        }
    }

    private Screen screen(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PurchaseView.PURCHASEINFO, new PurchaseInfo("gem_60"));
        return new Screen(activity, bundle, new BasePurchasePresenter() {
            @Override public void onCreate(Activity a) { calls.add("create"); }
            @Override public void onStart(Activity a) { calls.add("start"); }
            @Override public void onResume(Activity a) { calls.add("resume"); }
            @Override public void onPause(Activity a) { calls.add("pause"); }
            @Override public void onStop(Activity a) { calls.add("stop"); }
            @Override public void onDestroy(Activity a) { calls.add("destroy"); }
            @Override public void onRestart(Activity a) { calls.add("restart"); }
            @Override public void onActivityResult(Activity a, int request, int result, Intent data) { calls.add("result " + request); }
            @Override public void onBackPressed() { calls.add("back"); }
        });
    }

    @Test
    public void resupplyOutcomesAnswerThePurchaseCallbackAndCloseTheScreen() {
        // The purchase answers go into the same calls list as the presenter calls, so one
        // assertion covers their order.
        SDKCallbackInstance.getInstance().setCallback(SDKCallbackInstance.SDKCallbackType.PURCHASE,
                (code, data) -> calls.add(code + " " + data));
        List<Consumer<PurchaseView>> outcomes = List.of(PurchaseView::onResupplySuccess, PurchaseView::onResupplyFailure,
                PurchaseView::onResupplyCancel, PurchaseView::onContactService);
        for (Consumer<PurchaseView> outcome : outcomes) {
            // Each outcome gets a new set-up activity, because each outcome finishes the activity
            // it is given.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            outcome.accept(screen(activity));
            assertTrue(activity.isFinishing());
        }
        // The expected message is read from the app's string resource, so it matches whatever text
        // that resource holds.
        String error = "10001 {msg=" + Robolectric.buildActivity(Activity.class).get().getString(R.string.r1_network_error) + "}";
        // Only onResupplySuccess answers 1 with the product id; failure, cancel and contact
        // service all give the same network error.
        assertEquals(List.of("1 {productId=gem_60}", error, error, error), calls);
    }

    @Test
    public void theLifecycleReachesThePresenter() {
        // Not set up, because the lifecycle calls below are made by hand rather than by the
        // activity.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Screen screen = screen(activity);
        screen.onCreate(activity);
        screen.onStart(activity);
        screen.onResume(activity);
        screen.onActivityResult(activity, 7, Activity.RESULT_OK, null);
        screen.onBackPressed();
        screen.onPause(activity);
        screen.onStop(activity);
        screen.onRestart(activity);
        screen.onDestroy(activity);
        // The presenter receives each call once and in the order made, including the request code
        // 7 from onActivityResult.
        assertEquals(List.of("create", "start", "resume", "result 7", "back", "pause", "stop", "restart", "destroy"), calls);
    }
}
