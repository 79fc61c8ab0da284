/*
 * Tests the voice plugin after the game has started. Dictation sends the joined sentence and the
 * recorded PCM to the game, and a missing microphone grant goes to PermissionActivity instead of
 * listening. PCM sent by the game plays through an AudioTrack at 16 kHz mono 16-bit. The
 * write-settings request is granted once the settings screen returns with the setting allowed.
 */
package com.calbetor.sdk.plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.util.Base64;

import com.calbetor.sdk.SdkManager;
import com.gm99.tgsw.TestSupport;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.lanrato.riversdk.permission.PermissionActivity;
import com.lanrato.riversdk.permission.PermissionLang;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginVoiceTest {
    private Application app;
    private PluginVoice voice;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startGame();
        voice = (PluginVoice) SdkManager.getInstance().getPlugin("voice");
        // Cleared after start-up, so the recognizer and player logs below hold only what each test
        // causes; unity().get(0) depends on it.
        ShadowLog.clear();
    }

    /**
     * Builds a recognizer result in the JSON shape fed to the listener. result(1, "a", "b") gives
     * {"sn":1,"ws":[{"cw":[{"w":"a"}]},{"cw":[{"w":"b"}]}]}, since append turns ws into an array.
     */
    private static String result(int sn, String... words) throws Exception {
        JSONObject json = new JSONObject().put("sn", sn);
        for (String word : words) {
            json.append("ws", new JSONObject().put("cw", new org.json.JSONArray().put(new JSONObject().put("w", word))));
        }
        return json.toString();
    }

    private List<String> unity() {
        return TestSupport.logs("UnityPlayer");
    }

    @Test
    public void dictationReachesTheGameAsSentenceAndPcm() throws Exception {
        // Granted up front, so startSpeech listens instead of opening the permission screen.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(voice.startSpeech());
        List<String> recognizer = TestSupport.logs("SpeechRecognizer");
        assertTrue(recognizer.contains("setParameter sample_rate=16000"));
        assertTrue(recognizer.contains("setParameter asr_audio_path=" + Environment.getExternalStorageDirectory() + "/msc/iat.pcm"));
        assertTrue(recognizer.get(recognizer.size() - 1).startsWith("startListening"));

        // The plugin is expected to read this file, at the recognizer's audio path, when the last
        // result arrives and send it as Base64.
        byte[] pcm = {1, 2, 3, 4};
        File file = new File(Environment.getExternalStorageDirectory(), "msc/iat.pcm");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pcm);
        }
        RecognizerListener listener = (RecognizerListener) TestSupport.get(voice, "mRecognizerListener");
        listener.onResult(new RecognizerResult(result(1, "今天", "天氣")), false);
        // Only the second call is marked last; the words of both results are joined in order into
        // one sentence.
        listener.onResult(new RecognizerResult(result(2, "很好")), true);
        String message = unity().get(0);
        assertTrue(message, message.startsWith("UnitySendMessage GameManagerObject.onEndOfSpeech {"));
        JSONObject sent = new JSONObject(message.substring(message.indexOf('{')));
        assertEquals("今天天氣很好", sent.getString("sentenceTxt"));
        assertArrayEquals(pcm, Base64.decode(sent.getString("pcmContentStr"), Base64.DEFAULT));

        // An error still ends the speech for the game, with an empty argument.
        listener.onError(new SpeechError(10118, "no speech"));
        assertEquals("UnitySendMessage GameManagerObject.onEndOfSpeech ", unity().get(1));
        assertTrue(voice.stopSpeech());
        assertTrue(voice.cancelSpeech());
        recognizer = TestSupport.logs("SpeechRecognizer");
        assertEquals(List.of("stopListening", "cancel"), recognizer.subList(recognizer.size() - 2, recognizer.size()));
    }

    @Test
    public void withoutMicrophoneTheRequestIsMadeAndSpeechDoesNotStart() {
        // Without RECORD_AUDIO, the start fails and the plugin starts the microphone request
        // instead.
        assertFalse(voice.startSpeech());
        assertFalse(TestSupport.logs("SpeechRecognizer").stream().anyMatch(m -> m.startsWith("startListening")));
        PermissionActivity asker = Robolectric.buildActivity(PermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        String[] asked = shadowOf(asker).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, asked);
        // Code 1 is the asker's request code. With no rationale to show, this denial counts as
        // never-ask-again.
        asker.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(PermissionLang.getInstance(app, Manifest.permission_group.MICROPHONE).getDeniedForeverMsg(),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void pcmFromTheGamePlaysWithTheVoiceFormat() {
        byte[] pcm = new byte[64];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) i;
        }
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        // One-element arrays let the lambda store values, since it can only capture effectively
        // final locals.
        AudioFormat[] format = new AudioFormat[1];
        AudioTrack[] first = new AudioTrack[1];
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, f) -> {
            played.write(data, 0, data.length);
            format[0] = f;
            first[0] = track;
        };
        // The listener is static in the shadow, so it is removed in finally to keep it out of
        // other tests.
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            assertTrue(voice.playPcmAudioWithData(Base64.encodeToString(pcm, Base64.DEFAULT)));
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
        assertArrayEquals(pcm, played.toByteArray());
        assertEquals(16000, format[0].getSampleRate());
        assertEquals(AudioFormat.CHANNEL_OUT_MONO, format[0].getChannelMask());
        assertEquals(AudioFormat.ENCODING_PCM_16BIT, format[0].getEncoding());
        // Playing empty data stops the track that played the first clip.
        voice.playPcmAudioWithData("");
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, first[0].getPlayState());
    }

    private void allowWriteSettings(int mode) {
        // Sets this app's write-settings app-op mode, which this test uses to switch the
        // write-settings check off and on.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void theWriteSettingsRequestRunsOnceThePluginIsReady() throws Exception {
        // Refused first, so starting the game sends the write-settings request to the asker.
        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        TestSupport.startGame();
        PermissionActivity asker = TestSupport.confirmPermissionRationale(Manifest.permission.WRITE_SETTINGS);
        // The asker opens the system write-settings screen for a result instead of a runtime
        // prompt.
        ShadowActivity.IntentForResult settings = shadowOf(asker).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());

        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        // Allowed before the screen returns, so canWrite is true in onActivityResult and the
        // granted listener runs.
        shadowOf(asker).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(TestSupport.logs("tgsw").contains("requestWriteSettings"));
    }
}
