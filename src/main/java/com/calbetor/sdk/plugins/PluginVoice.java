/*
 * Wraps a cloud speech recognizer and a PCM AudioPlayer for the Unity side. init, skipped when the
 * temporary shutdown flag is set, creates both and queues a write-settings permission request;
 * startSpeech checks microphone permission, then doSpeech clears earlier results, applies setParam
 * and starts listening. The listener stores each partial result keyed by its sn field, and on the
 * last one joins them in arrival order, reads the recorded audio file and sends both as JSON to
 * the Unity object GameManagerObject through onEndOfSpeech. playPcmAudioWithData decodes Base64
 * PCM and plays it with the settings from getAudioParam.
 */
package com.calbetor.sdk.plugins;

import android.Manifest;
import android.content.Context;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.calbetor.sdk.PluginInstance;
import com.calbetor.tgsw.UnityPlayerActivity;
import com.lanrato.riversdk.permission.PermissionHelper;
import com.lanrato.riversdk.permission.PermissionUtils;
import com.lanrato.riversdk.utils.Utils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginVoice extends PluginInstance {
    // 语音听写对象
    private SpeechRecognizer mIat;
    /**
     * 用HashMap存储听写结果
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    private int ret = 0;// 函数调用返回值
    private String MY_Speak;

    /**
     * Passed to the recognizer as engine_type by setParam at the start of every session.
     */
    private String mEngineType = "cloud";

    private static String TAG = "PluginVoice";
    private StringBuffer resultBuffer = new StringBuffer();

    private AudioPlayer mAudioPlayer;
    private Handler mHandler;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the plugin;
     * message 1 is the only one acted on and runs requestWriteSettings there.
     */
    private Handler mPermissionHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    requestWriteSettings();
                    break;
            }
        }
    };

    /**
     * Posting rather than calling directly defers the request until the handler's looper next
     * runs, after init has returned.
     */
    private void sendHandlerMsg(int what) {
        Message msg = mPermissionHandler.obtainMessage();
        msg.what = what;
        mPermissionHandler.sendMessage(msg);

    }

    public void init(Context context) {
        super.init(context);
        // When this flag is set no recognizer or player is created, which is why the public
        // methods below repeat the same check before touching mIat or mAudioPlayer.
        if (UnityPlayerActivity.getInstance().isTempShutDownGuoNeiSDK()) {
            return;
        }
        // 设置你申请的应用appid
        StringBuffer param = new StringBuffer();
        param.append("appid=" + "YOUR_APP_ID");
        // Created before the recognizer, which reports its setup result to mInitListener.
        SpeechUtility.createUtility(context, param.toString());

        // 初始化识别无UI识别对象
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);

        // Handed to AudioPlayer; its handleMessage ignores every message.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
            }
        };
        mAudioPlayer = new AudioPlayer(mHandler);
        // The player is configured once here for 16000 Hz mono 16-bit PCM, the same rate setParam
        // asks the recognizer to record at.
        AudioParam audioParam = getAudioParam();
        mAudioPlayer.setAudioParam(audioParam);


        Utils.init(mContext);
        // Queues message 1 so requestWriteSettings runs through mPermissionHandler.
        sendHandlerMsg(1);
    }


    void requestWriteSettings()
    {
        PermissionHelper.requestWriteSetting(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                Log.d("tgsw", "requestWriteSettings");
            }
        });
    }

    private boolean doSpeech() {
        // Clearing here keeps a new session's text from being joined onto the previous one, since
        // onResult concatenates every stored entry.
        mIatResults.clear();
        setParam();
        MY_Speak = "";
        // A return code of 0 means listening started; any other code becomes false for the caller.
        ret = mIat.startListening(mRecognizerListener);
        if (ret == 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean startSpeech() {
        if (UnityPlayerActivity.getInstance().isTempShutDownGuoNeiSDK()) {
            return false;
        }

        // Without RECORD_AUDIO the method asks for it and returns false; both permission callbacks
        // are empty, so speech starts only if startSpeech is called again after the grant.
        if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            return doSpeech();
        } else {
            PermissionHelper.requestMicroPhone(false, new PermissionHelper.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                }
            }, new PermissionHelper.OnPermissionDeniedListener() {
                @Override
                public void onPermissionDenied(boolean isForeverDenied) {

                }
            });
        }

        return false;
    }

    public boolean stopSpeech() {
        if (UnityPlayerActivity.getInstance().isTempShutDownGuoNeiSDK()) {
            // Stop and cancel both report true whatever the recognizer state; under the shutdown
            // flag there is no recognizer to stop.
            return true;
        }
        mIat.stopListening();
        return true;
    }

    public boolean cancelSpeech()
    {
        if (UnityPlayerActivity.getInstance().isTempShutDownGuoNeiSDK()) {
            return true;
        }
        mIat.cancel();
        return true;
    }

    public boolean setHighVolLimit(int vol) {
        return true;
    }

    // 听写监听器
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // An error sends an empty string to the same Unity method a successful result uses, so
            // the Unity side sees "" for a failed recognition.
            UnityPlayer.UnitySendMessage("GameManagerObject",
                    "onEndOfSpeech", "");
            showTip(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            showTip("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Partial results are only stored; the Unity message goes out once, when isLast is
            // true.
            if (isLast) {
                String text = JsonParser.parseIatResult(results.getResultString());
                String sn = null;
                // 读取json结果中的sn字段
                try {
                    JSONObject resultJson = new JSONObject(
                            results.getResultString());
                    // optString gives "" when sn is absent, and a parse failure leaves sn null; a
                    // LinkedHashMap accepts either key, so such a result is still stored.
                    sn = resultJson.optString("sn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Keys keep insertion order and a repeated sn replaces its text in place, so sn 1
                // then 2 then 1 again joins as the newer text for 1 followed by text for 2.
                mIatResults.put(sn, text);
                StringBuffer resultBuffer = new StringBuffer();
                for (String key : mIatResults.keySet()) {
                    resultBuffer.append(mIatResults.get(key));
                }
                String contentStr = "";
                try {
                    // Reads the audio the recognizer saved at the asr_audio_path set in setParam;
                    // any failure leaves contentStr as "" and the text is still sent.
                    File file = new File(Environment.getExternalStorageDirectory() + "/msc/iat.pcm");
                    FileInputStream fs = new FileInputStream(file);
                    byte[] data = new byte[fs.available()];
                    fs.read(data);
                    // Base64.DEFAULT inserts line breaks, and playPcmAudioWithData decodes with
                    // the same flag.
                    contentStr = Base64.encodeToString(data, Base64.DEFAULT);
                    fs.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unity receives pcmContentStr with the Base64 audio and sentenceTxt with the
                // joined text.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("pcmContentStr", contentStr);
                    obj.put("sentenceTxt", resultBuffer.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UnityPlayer.UnitySendMessage("GameManagerObject",
                        "onEndOfSpeech", obj.toString());
            } else {
                String text = JsonParser.parseIatResult(results.getResultString());
                String sn = null;
                // 读取json结果中的sn字段
                try {
                    JSONObject resultJson = new JSONObject(
                            results.getResultString());
                    sn = resultJson.optString("sn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mIatResults.put(sn, text);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            showTip("当前正在说话，音量大小：" + volume);
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {}
    };

    private void showTip(String data) {
    }


    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // A non-zero code means setup failed; it is only logged and passed to showTip, and no
            // flag is kept for later calls.
            if (code != 0) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };


    public void play() {
    }

    /**
     * Builds a new AudioParam on each call: 16000 Hz, mono, 16-bit PCM, so one second of audio is
     * 16000 samples × 2 bytes = 32000 bytes.
     */
    public AudioParam getAudioParam()
    {
        AudioParam params = new AudioParam();
        //Frequency字段 音频采样频率（单位Hz)
        params.mFrequency = 16000;
        //Channel字段 声道
        params.mChannel = AudioFormat.CHANNEL_OUT_MONO;
        // 采样位数
        params.mSampBit = AudioFormat.ENCODING_PCM_16BIT;
        return params;
    }

    public boolean playPcmAudioWithData(String data) {
        if (UnityPlayerActivity.getInstance().isTempShutDownGuoNeiSDK()) {
            return true;
        }
        // Expects Base64 such as onResult's pcmContentStr; Base64.decode throws
        // IllegalArgumentException on malformed input, and the player is given the data, prepared
        // and started in that order.
        byte[] pcm = Base64.decode(data, Base64.DEFAULT);
        mAudioPlayer.setDataSource(pcm);
        mAudioPlayer.prepare();
        mAudioPlayer.play();
        return true;
	}


    public boolean playPcmAudioWithFilePath(String path) {

        Log.d(TAG, "PCMStop");

        return true;
	}

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间
        mIat.setParameter("vad_bos", "1000");
        // 设置语音后端点:后端点静音检测时间
        mIat.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点
        mIat.setParameter("asr_ptt", "0");
        // The 16000 here matches mFrequency in getAudioParam; changing one without the other makes
        // played-back recordings run at the wrong speed.
        mIat.setParameter("audio_format", "pcm");
        mIat.setParameter("sample_rate", "16000");
        // 设置音频保存路径
        mIat.setParameter("asr_audio_path",Environment.getExternalStorageDirectory()+"/msc/iat.pcm");
    }

    private void printResult(RecognizerResult results) {
    }
}
