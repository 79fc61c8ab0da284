/*
 * Hosts the Unity player and connects it to the platform SDKs, choosing at startup from the
 * manifest meta-data and the package name whether SDKs are created. The static instance set in
 * onCreate lets other classes, such as the push receiver, reach the activity. Each lifecycle,
 * activity-result, permission, configuration and focus callback goes first to the Activity or
 * Unity player and then to SdkManager, so SDKs follow the game's state. onCreate registers a
 * battery broadcast receiver, and onDestroy unregisters it. Key and touch input is injected into
 * Unity, and a screen wake lock is held only between onResume and onPause.
 */
package com.calbetor.tgsw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.calbetor.sdk.BGGLog;
import com.calbetor.sdk.SdkFactory;
import com.calbetor.sdk.SdkManager;
import com.calbetor.sdk.plugins.PluginFactory;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {
	protected UnityPlayer mUnityPlayer;
	
	public static final String LOG_TAG = "tgsw";
	
	/**
	 * Set in onCreate and never cleared, so getInstance returns null until the first onCreate has
	 * run.
	 */
	private static UnityPlayerActivity mInstance;
	
	// 电池充电相关
	BatteryReceiver mReceiver;
	/**
	 * Charge state and percent are only stored and returned here; the callers of the setters
	 * decide what the values mean.
	 */
	private int     mIsBatteryChargeState;
	private int mBatteryPercent;

	/**
	 * Null means no lock is held; acquireWakeLock and releaseWakeLock test it so that they never
	 * acquire twice or release an unheld lock.
	 */
	private PowerManager.WakeLock wakeLock = null;// 播放常亮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content further down, or
		// Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		
		mInstance = this;
				
		Logger.d(LOG_TAG, "UnityPlayerActivity #1");
		getWindow().setFormat(PixelFormat.RGBX_8888);

		Logger.d(LOG_TAG, "UnityPlayerActivity #2");

		Logger.d(LOG_TAG, "UnityPlayerActivity #3");
		// A package whose IS_YSDK_CHANNEL meta-data is 1 always creates the SDK. Any other package
		// creates it unless it is UC, Oppo or isChuJianTouFang, which is constant false. For
		// example, the nearme.gamecenter package with the flag at 0 skips CreateSdk and shows only
		// the Oppo tip.
		if(isYSDKChannel())
		{
			SdkFactory.CreateSdk(this);
		}
		else {
			if(!(isUCChannel() || isOppo() || isChuJianTouFang())) {
				Logger.d(LOG_TAG, "UnityPlayerActivity #3.5");
				SdkFactory.CreateSdk(this);
			}
						
			if(isOppo())
			{
				ShowOppoRewardTips(this);			
			}
		}
				
		// Plugins are registered and SdkManager is initialised after SDK creation and before the
		// UnityPlayer exists.
		PluginFactory.RegisterPlugins();
				
		Logger.d(LOG_TAG, "UnityPlayerActivity #4");
		// 初始化SDK
		SdkManager.getInstance().init(this);

		Logger.d(LOG_TAG, "UnityPlayerActivity #5");
		// Later callbacks dereference mUnityPlayer, so they rely on onCreate having reached this
		// point.
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		Logger.d(LOG_TAG, "UnityPlayerActivity #6");
		mUnityPlayer.requestFocus();
		
		Logger.d(LOG_TAG, "UnityPlayerActivity #7");

		// QQ腾讯Bugly
		if (!isTempShutDownGuoNeiSDK()) {
			// isTempShutDownGuoNeiSDK is constant false, so crash reporting is initialised on
			// every start.
			CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
		}
				
		Logger.d(LOG_TAG, "UnityPlayerActivity #8");
		// 电池
		IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mReceiver = new BatteryReceiver();
        
        Logger.d(LOG_TAG, "UnityPlayerActivity #9");
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // intent right after it registers.
        this.registerReceiver(mReceiver, batteryFilter);

        Logger.d(LOG_TAG, "UnityPlayerActivity #10 versionName="+getVersionName()+" versionCode="+getVersionCode());
	}

	public static UnityPlayerActivity getInstance() {
		return mInstance;
	}
	
    public int getBatteryState(){
    	return mIsBatteryChargeState;
    }
    public void setBatteryState(int state){
    	mIsBatteryChargeState = state;
    }
	public int getBatteryPercent() {
		return mBatteryPercent;
	}
	public void setBatteryPercent(int value) {
		mBatteryPercent = value;
	}
	
	// Quit Unity
	@Override
	protected void onDestroy() {
		// SdkManager is told about shutdown twice: once before the receiver is removed and Unity
		// quits, and once after super.onDestroy.
		SdkManager.getInstance().onDestroyBeforeGame();
		
		// This pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		this.unregisterReceiver(mReceiver);
		mUnityPlayer.quit();
		super.onDestroy();
		
		SdkManager.getInstance().onDestroyAfterGame();
	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 		
		super.onActivityResult(requestCode, resultCode, data);
		
		BGGLog.getInstance().d("UnityPlayerActivity onActivityResult");
		SdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		super.onStart();

		BGGLog.getInstance().d("UnityPlayerActivity onStart");
		SdkManager.getInstance().onStart();
	}
	
	@Override
	 public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		BGGLog.getInstance().d("UnityPlayerActivity onNewIntent");
		
		SdkManager.getInstance().onNewIntent(intent);
	}
	
	@Override
	public void onStop() {
		BGGLog.getInstance().d("UnityPlayerActivity onStop");
		
		super.onStop();
		
		SdkManager.getInstance().onStop();		
	}

	@Override
	public void onRestart() {
		BGGLog.getInstance().d("UnityPlayerActivity onRestart");
		
		super.onRestart();
		
		SdkManager.getInstance().onRestart();		
	}
	
	@Override
	@SuppressLint("Override")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		
		// The super implementation is not called, so permission results reach only SdkManager.
		SdkManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	// Pause Unity
	@Override
	protected void onPause() {
		BGGLog.getInstance().d("UnityPlayerActivity onPause");
		super.onPause();
		
		// Unity pauses before the SDKs do, and the wake lock is dropped last so the screen may
		// sleep while the game is in the background.
		mUnityPlayer.pause();		
		SdkManager.getInstance().onPause();
		releaseWakeLock();
	}

	// Resume Unity
	@Override
	protected void onResume() {
		
		BGGLog.getInstance().d("UnityPlayerActivity onResume");
		
		super.onResume();
		
		mUnityPlayer.resume();		
		SdkManager.getInstance().onResume();
		// Pairs with releaseWakeLock in onPause; the null check keeps repeated resumes from
		// stacking locks.
		acquireWakeLock();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		BGGLog.getInstance().d("UnityPlayerActivity onConfigurationChanged");
		
		super.onConfigurationChanged(newConfig);
		
		mUnityPlayer.configurationChanged(newConfig);
		
		SdkManager.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		BGGLog.getInstance().d("UnityPlayerActivity onSaveInstanceState");
		
		super.onSaveInstanceState(outState);
		
		SdkManager.getInstance().onSaveInstanceState(outState);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		BGGLog.getInstance().d("UnityPlayerActivity onWindowFocusChanged");
		
		super.onWindowFocusChanged(hasFocus);
		
		mUnityPlayer.windowFocusChanged(hasFocus);
		SdkManager.getInstance().onWindowFocusChanged();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_MULTIPLE events are injected here; other key events take the normal path to
		// onKeyDown and onKeyUp, which inject them.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	/* API12 */
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	// 播放常亮
	private void acquireWakeLock() {
		
		if (wakeLock == null) {
	        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE); 
	        // Acquired without a timeout, so the screen stays bright until releaseWakeLock runs.
	        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "PostLocationService");
	        if (wakeLock != null) {
		        wakeLock.acquire();
			}
		}
    }
	
    private void releaseWakeLock() {
        if (wakeLock != null) {  
            wakeLock.release();
            wakeLock = null;
        }
    }
	
    /**
     * 生成设备id
     * 
     * @return
     */
    public String GetDeviceId()
    {
        // getSn runs twice here, once for the log and once for the result; both calls read
        // Build.SERIAL.
        BGGLog.getInstance().d("My DeviceId="+getSn());
        
        return getSn();
    
    }
    
    /**
     * 是否YSDK渠道
     */
    public boolean isYSDKChannel() {
    	try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(Tools.getPackageName(this), PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 for a missing key, so only an explicit value of 1 marks a
			// YSDK channel.
			int value = appInfo.metaData.getInt("IS_YSDK_CHANNEL"); 
			Log.d("Tag", "IS_YSDK_CHANNEL: " + value);
			return value==1;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
    }

    public boolean isYSDKGeneral() {
    	return Tools.getPackageName(this).equals("com.tencent.tmgp.calbetor.tgsw");
    }
    
    
    
    public boolean isUCChannel() {
    	return Tools.getPackageName(this).equals("com.calbetor.tgsw.aligames");
    }
    
    public boolean isOppo() {
    	return Tools.getPackageName(this).equals("com.calbetor.tgsw.nearme.gamecenter");
    }
    
    
    public String getMacAddr()
    {
    	return Tools.getAdresseMAC(this);
    }
    
    /**
     * 获取SN码
     */
	public String getSn() {
		String sn =  "";  
		try {
        	// If reading the serial throws, the method returns an empty string.
        	sn = Build.SERIAL;	            	
        	BGGLog.getInstance().d("sn="+sn);
        } catch (Exception e) {               
        	 sn = "";    
        }
		
		return sn;
	}
	
	// Oppo打开游戏要有提示
	public static boolean mIsFromGameCenter = false;
	private static boolean mIsNotified = false;
	
	/**
	 * When mIsFromGameCenter is true, the reward toast appears at most once per process, because
	 * mIsNotified is static. Otherwise the launch hint appears on every call.
	 */
	public static void ShowOppoRewardTips(Activity context)
	{
		if(mIsFromGameCenter) {
			if(!mIsNotified) {
				mIsNotified = true;
				Toast.makeText(context, "恭喜你，获得奖励启动礼包！", Toast.LENGTH_SHORT).show();
				
			}
		} else {
			Toast.makeText(context, "从OPPO游戏中心启动游戏可获得奖励", Toast.LENGTH_SHORT).show();
		}
		
		
	}


	/**
	 * Returns 0 when the package lookup fails.
	 */
	public int getVersionCode()
    {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo;
            int versionCode = 0;
            try {
                    packageInfo = pm.getPackageInfo(getPackageName(), 0);
                    versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
            }

            return versionCode;
    }
	
    /**
     * Returns an empty string when the package lookup fails; the field itself may also be null.
     */
    public String getVersionName()
    {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo;
            String versionName = "";
            try {
                    packageInfo = pm.getPackageInfo(getPackageName(), 0);
                    versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
            }

            return versionName;
    }

	// 长期停止国内SDK
	public boolean isPermanetShutDownGuoNeiSDK() {
		// The two listed package names turn off the domestic SDKs for good; MyReceiver returns at
		// once for them.
		return Tools.getPackageName(this).equals("com.gm99.tgsw")||Tools.getPackageName(this).equals("com.firstmeetgame.agmthai.gp");
	}
	
	// 长期出件投放渠道
	public boolean isChuJianTouFang() {
		// Constant false, so in onCreate only the UC and Oppo checks exclude SDK creation.
		return false;
	}	
	
	
	// 临时停止国内支付
    public boolean isTempShutDownGuoNeiSDK()
    {
		// Constant false, so the Bugly guard in onCreate never skips initialisation.
		return false;
    }    
}
