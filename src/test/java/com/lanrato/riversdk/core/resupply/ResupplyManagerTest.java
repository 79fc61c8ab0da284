/*
 * Checks ResupplyManager, which sends stored purchase orders again to their url. setUp clears the
 * manager's static instance so each test starts with a new one. press waits until the latest
 * dialog shows a given message before clicking, because dialogs appear only after background work.
 * The first test stores two orders and resends them from the in-game dialog; it expects the order
 * that reaches its server to be removed and the other to be kept after three tries. The second
 * test follows the purchase dialog to success, or on failure to the contact-service dialog, whose
 * two buttons give contact or failure; cancelling the purchase dialog gives cancel.
 */
package com.lanrato.riversdk.core.resupply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.gm99.tgsw.R;
import com.gm99.tgsw.TestSupport;
import com.lanrato.riversdk.core.model.RequestEntity;
import com.lanrato.riversdk.core.resupply.callback.OnContactServiceAction;
import com.lanrato.riversdk.core.resupply.manager.QueueManager;
import com.lanrato.riversdk.core.resupply.manager.ResupplyManager;
import com.lanrato.riversdk.core.resupply.model.ResupplyPurchaseInfo;
import com.lanrato.riversdk.core.resupply.util.PurchaseFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResupplyManagerTest {
    private Activity activity;
    private ResupplyManager manager;
    private final List<String> outcomes = new ArrayList<>();
    private final OnContactServiceAction action = new OnContactServiceAction() {
        public void onContactService() { outcomes.add("contact"); }
        public void onResupplySuccess() { outcomes.add("success"); }
        public void onResupplyFailure() { outcomes.add("failure"); }
        public void onResupplyCancel() { outcomes.add("cancel"); }
    };

    @Before
    public void setUp() throws Exception {
        // Set to null so that getInstance builds a new manager with no queue left over from an
        // earlier test.
        TestSupport.setStatic(ResupplyManager.class, "instance", null);
        manager = ResupplyManager.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static ResupplyPurchaseInfo order(String url, String orderId) {
        Bundle params = new Bundle();
        params.putString("orderId", orderId);
        // Each order's only form field is its orderId; the server sees that field along with the
        // retry count the manager adds.
        return new ResupplyPurchaseInfo(url, new RequestEntity(params));
    }

    private List<ResupplyPurchaseInfo> stored() {
        return PurchaseFileUtils.getAllPurchaseInfo(activity);
    }

    /** Presses a button of the dialog showing text, once it shows. */
    private void press(int text, int button) throws Exception {
        TestSupport.idleUntil(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Dialogs are matched by message, so an older dialog that is still the latest but
            // shows other text is not clicked.
            return dialog != null && dialog.isShowing()
                    && activity.getString(text).equals(shadowOf(dialog).getMessage().toString());
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void storedOrdersAreResuppliedInGame() throws Exception {
        // With no stored orders, the in-game dialog is not shown at all.
        manager.showReInGameResupplyDialog(activity);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        try (TestSupport.Server ok = new TestSupport.Server(200, "{}");
             TestSupport.Server down = new TestSupport.Server(500, "")) {
            PurchaseFileUtils.saveDataInFile(activity, order(ok.url(), "A"));
            PurchaseFileUtils.saveDataInFile(activity, order(down.url(), "B"));
            // init is called only after both orders have been written to the purchase file.
            manager.init(activity);
            manager.showReInGameResupplyDialog(activity);
            press(R.string.r1_sdk_ingame_resupply_tips, AlertDialog.BUTTON_POSITIVE);

            // Waits until three requests have reached the failing server, order B alone remains in
            // the file with retry time 3, and the queue is empty; mQueueManager is read by
            // reflection to see the queue drain.
            TestSupport.idleUntil(() -> down.requests.size() == 3 && stored().size() == 1 && stored().get(0).getRetryTime() == 3
                    && ((QueueManager) TestSupport.get(manager, "mQueueManager")).getQueueSize() == 0);
            // Order A succeeds on its first try, sent with retry 1, and is removed from the file.
            assertEquals(1, ok.requests.size());
            assertEquals("A", ok.requests.get(0).get("orderId"));
            assertEquals("1", ok.requests.get(0).get("retry"));
            // B's third request carries retry 3; after it B is no longer sent but stays in the
            // file.
            assertEquals("3", down.requests.get(2).get("retry"));
            assertEquals("B", down.requests.get(2).get("orderId"));
        }
    }

    @Test
    public void aPurchaseOrderIsConfirmedOrHandedToCustomerService() throws Exception {
        try (TestSupport.Server ok = new TestSupport.Server(200, "{}");
             TestSupport.Server down = new TestSupport.Server(500, "")) {
            // The order is written to the file when the dialog is shown, before any button is
            // pressed.
            manager.showPurchaseResupplyDialog(activity, order(ok.url(), "C"), action);
            ShadowLooper.idleMainLooper();
            assertEquals(1, stored().size());
            press(R.string.r1_sdk_purchase_resupply_tips, AlertDialog.BUTTON_POSITIVE);
            TestSupport.idleUntil(() -> outcomes.contains("success"));
            // A confirmed resupply removes the order from the file and reports success.
            assertEquals(0, stored().size());

            manager.showPurchaseResupplyDialog(activity, order(down.url(), "D"), action);
            // A failed resupply leads to the contact-service dialog: its positive button gives
            // contact, and for order E the negative button gives failure.
            press(R.string.r1_sdk_purchase_resupply_tips, AlertDialog.BUTTON_POSITIVE);
            press(R.string.r1_sdk_contact_service_tips, AlertDialog.BUTTON_POSITIVE);
            manager.showPurchaseResupplyDialog(activity, order(down.url(), "E"), action);
            press(R.string.r1_sdk_purchase_resupply_tips, AlertDialog.BUTTON_POSITIVE);
            press(R.string.r1_sdk_contact_service_tips, AlertDialog.BUTTON_NEGATIVE);
            // Each failed resupply made three requests, so orders D and E together made six.
            assertEquals(6, down.requests.size());

            manager.showPurchaseResupplyDialog(activity, order(down.url(), "F"), action);
            ShadowLooper.idleMainLooper();
            // Cancelling the purchase dialog instead of pressing a button reports cancel.
            ShadowAlertDialog.getLatestAlertDialog().cancel();
            ShadowLooper.idleMainLooper();
            assertEquals(List.of("success", "contact", "failure", "cancel"), outcomes);
        }
    }
}
