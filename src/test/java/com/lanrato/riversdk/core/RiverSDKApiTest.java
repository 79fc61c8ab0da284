/*
 * Checks that RiverSDKApi forwards init, Google login, platform binding and in-app purchase to its
 * service when it is built with RiverSDKTransfer.SDK_VERSION, and that the version "0.9" turns
 * every call into a no-op. Each callback answer is recorded as the code followed by the data in a
 * TreeMap, so the expected strings list their keys in sorted order.
 */
package com.lanrato.riversdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.route.RiverSDKTransfer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RiverSDKApiTest {
    private final List<String> answers = new ArrayList<>();
    private final SDKCallback callback = (code, data) -> answers.add(code + " " + new java.util.TreeMap<>(data));

    private void useEveryCall(RiverSDKApi api, Activity activity) {
        api.sqSDKInit(activity, callback);
        api.sqSDKGoogleLogin(activity, callback);
        api.sqSDKBindPlatform(activity, UserType.FACEBOOK, callback);
        api.sqSDKInAppPurchase(activity, "gem_60", "60 gems", "0.99", "USD", "USD", "role 7", "", callback);
    }

    @Test
    public void aKnownVersionForwardsEveryCallToTheService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RiverSDKApi api = new RiverSDKApi(RiverSDKTransfer.SDK_VERSION);
        assertFalse(api.sqSDKhasLogin());
        useEveryCall(api, activity);
        assertTrue(api.sqSDKhasLogin());
        // A second api object also reports the login, so the logged-in state is kept outside each
        // RiverSDKApi instance.
        assertTrue(new RiverSDKApi(RiverSDKTransfer.SDK_VERSION).sqSDKhasLogin());
        assertEquals("1 {}", answers.get(0));
        // The user id changes from run to run, so only its shape is checked: 36 hex digits and
        // dashes, as in a UUID string.
        assertTrue(answers.get(1), answers.get(1).matches("1 \\{userId=[-0-9a-f]{36}, userType=GOOGLE}"));
        assertEquals("1 {userType=FACEBOOK}", answers.get(2));
        // The purchase answers code 0, with msg unpaid and the product id.
        assertEquals("0 {msg=unpaid, productId=gem_60}", answers.get(3));
        api.sqSDKLogout(activity, callback);
        assertFalse(api.sqSDKhasLogin());
    }

    @Test
    public void anUnknownVersionDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RiverSDKApi api = new RiverSDKApi("0.9");
        useEveryCall(api, activity);
        // onCreate is included to show that, for this version, lifecycle calls also produce no
        // answer and no login.
        api.onCreate(activity);
        assertFalse(api.sqSDKhasLogin());
        assertTrue(answers.isEmpty());
    }
}
