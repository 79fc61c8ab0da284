/*
 * Gives the plugin host a set of push-notification entry points plus helpers to relaunch the app
 * and copy text to the clipboard. Almost every entry point first asks UnityPlayerActivity whether
 * the permanent shutdown flag is set and refuses with false when it is; past that check the
 * notification methods do no further work and report a fixed result. restartApp and
 * copyTextToClipboard rely on the inherited mContext and cast it to Activity.
 */
package com.calbetor.sdk.plugins;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Process;

import com.calbetor.sdk.PluginInstance;
import com.calbetor.tgsw.UnityPlayerActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JPush extends PluginInstance {
    private String mRegistrationID = null;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private Handler mHandler = null;
    private static String TAG = "JPush";
    private static final int SEND_REGISTRATION = 1000;
    private static final int SERVER_DAY_NOT_LOGIN_ID = 1;
    private static final int INTERVAL = 5000;

    public void init(Context context) {
        super.init(context);
        if (UnityPlayerActivity.getInstance().isPermanetShutDownGuoNeiSDK()) {
            return;
        }
    }

    public boolean jpushSetDebugMode(boolean enable)
    {
        // When the permanent shutdown flag is on this reports false; otherwise it reports true
        // without changing any state.
        if (UnityPlayerActivity.getInstance().isPermanetShutDownGuoNeiSDK()) {
            return false;
        }
        return true;
    }

    public boolean addLocalNotification(String key)
    {
        if (UnityPlayerActivity.getInstance().isPermanetShutDownGuoNeiSDK()) {
            return false;
        }
        return false;
    }

    public boolean removeLocalNotification(String key)
    {
        if (UnityPlayerActivity.getInstance().isPermanetShutDownGuoNeiSDK()) {
            return false;
        }
        return true;
    }
    public boolean removeLocalNotification(int n)
    {
        if (UnityPlayerActivity.getInstance().isPermanetShutDownGuoNeiSDK()) {
            return false;
        }
        return true;
    }

    public boolean clearAllLocalNotification()
    {
        if (UnityPlayerActivity.getInstance().isPermanetShutDownGuoNeiSDK()) {
            return false;
        }
        return true;
    }

    public boolean requestRegistrationID() {
        if (UnityPlayerActivity.getInstance().isPermanetShutDownGuoNeiSDK()) {
            return false;
        }
        return true;
    }

    private void startCheckTimer() {
        if (UnityPlayerActivity.getInstance().isPermanetShutDownGuoNeiSDK()) {
            return;
        }

    }

    /**
     * Not gated by the shutdown flag, so the value is stored in every case; mRegistrationID starts
     * as null.
     */
    public void setRegistrationId(String registrationId) {
        this.mRegistrationID = registrationId;
    }

    public boolean setTags(String tags) {
        if (UnityPlayerActivity.getInstance().isPermanetShutDownGuoNeiSDK()) {
            return false;
        }
        return true;
    }

    // 校验Tag Alias 只能是数字、英文字母、中文、下划线和连字符
    private boolean isValidTagAndAlias(String s) {
        // Accepts CJK characters from U+4E00 to U+9FA5, ASCII digits and letters, underscore and
        // hyphen, which is literal because it ends the class; the * lets an empty string pass, so
        // "vip_1" and "" match while "a b" fails on the space, and a null argument throws
        // NullPointerException from matcher.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]*$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    private void startTimer() {
    }

    private void stopTimer() {
    }

    private void sendMessage(int sendRegistration) {
    }

    /**
     * With no context this returns 0 straight away; otherwise the final killProcess ends this
     * process, so the return is not reached.
     */
    public int restartApp()
    {
        if( mContext != null )
        {
            ActivityManager manager = (ActivityManager) mContext.getSystemService( Context.ACTIVITY_SERVICE );
            List<ActivityManager.RunningAppProcessInfo> runAppList = manager.getRunningAppProcesses();
            // pid stays -1 when no running process has exactly the name below; the loop stops at
            // the first match.
            int pid = -1;
            for (ActivityManager.RunningAppProcessInfo process:runAppList)
            {
                if( process.processName.equals("com.calbetor.tgsw.nearme.gamecenter:gcsdk") )
                {
                    pid = process.pid;
                    break;
                }
            }

            if( pid != -1 )
            {
                Process.killProcess(pid);
            }

            // This cast throws ClassCastException if the held context is not an Activity.
            Activity act = (Activity) mContext;
            String pkName = act.getPackageName();
            Intent launchIntent = act.getPackageManager().getLaunchIntentForPackage(pkName);
            // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of the launch
            // activity instead of stacking a new copy.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            act.startActivity(launchIntent);

            // Our own process is killed only after startActivity has handed the launch request to
            // the system.
            Process.killProcess(Process.myPid());
        }
        return 0;
    }

    /**
     * Returns true as soon as the work is posted, before the clipboard is written on the UI
     * thread.
     */
    public boolean copyTextToClipboard( String text) {
        Activity act = (Activity) mContext;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("userInfo", text)); // 直接将文本设置到剪贴板中
            }
        });
        return true;
    }
}
