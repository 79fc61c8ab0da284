/*
 * Checks that RiverSDKApi.sqSDKGetDeepLinkData returns the deep link that an SdkSplashActivity was
 * launched with, as code 1 and under the key deepLink. It also checks that a second splash created
 * with an intent that has no data leaves the stored link in place.
 */
package com.lanrato.riversdk.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calbetor.sdk.SdkSplashActivity;
import com.lanrato.riversdk.core.route.RiverSDKTransfer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IntentRequestTest {
    @Test
    public void theLaunchDeepLinkIsAnsweredBySqSDKGetDeepLinkData() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tgsw://invite?code=A1"));
        Activity splash = Robolectric.buildActivity(SdkSplashActivity.class, link).create().get();
        // a later intent without data keeps the link
        Robolectric.buildActivity(SdkSplashActivity.class, new Intent()).create();

        Map<String, String> answer = new HashMap<>();
        // The callback copies the data and adds the code as a string, and the assertions run right
        // after the call, so the answer must arrive synchronously.
        new RiverSDKApi(RiverSDKTransfer.SDK_VERSION).sqSDKGetDeepLinkData(splash, (code, data) -> {
            answer.putAll(data);
            answer.put("code", String.valueOf(code));
        });
        assertEquals("1", answer.get("code"));
        assertEquals("tgsw://invite?code=A1", answer.get("deepLink"));
    }
}
