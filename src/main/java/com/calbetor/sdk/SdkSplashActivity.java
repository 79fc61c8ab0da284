/*
 * Launch screen that checks the expansion file, gets storage permission and then starts the Unity
 * player activity once per launch. onCreate goes full screen and passes the launch intent to
 * IntentRequest. When the installed package is smaller than 100 MB, it requires the main obb file
 * to exist; a missing file marks the game corrupted and stops there. Otherwise it claims the
 * static mActivity slot and starts the game if both storage permissions are already held. onStart
 * retries that launch or requests storage permission, and StartGame's static flag lets these paths
 * start the player only once until onDestroy resets it.
 */
package com.calbetor.sdk;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanrato.riversdk.core.controler.IntentRequest;
import com.lanrato.riversdk.permission.PermissionHelper;
import com.lanrato.riversdk.permission.PermissionUtils;
import com.lanrato.riversdk.utils.Utils;
import com.gm99.tgsw.R;

import java.io.File;
import java.util.List;

public class SdkSplashActivity extends Activity {
	public static String LANG = "java";
	public static final String LANG_JAVA = "java";
	private static String LOG_TAG = "tgsw SplashActivity";
	/**
	 * Compared against the installed package file length in bytes: 100 * 1024 * 1024 = 104857600.
	 */
	private static final int PACKAGE_SIZE_THRESHOLD = 100 * 1024 * 1024; // 100MB
	/**
	 * These statics outlive the activity instance. onDestroy of the splash that drove the launch
	 * clears mActivity and m_bEnteredGame, so a later launch in the same process starts the game
	 * again; the others hold for the whole process.
	 */
	private static boolean m_bEnteredGame = false;
	/**
	 * Written only by checkObbMainFile. When true, onCreate returns early and onStart shows a
	 * toast instead of launching.
	 */
	private static boolean m_IsCorrupted = false;
	/**
	 * Taken from the never-ask-again flag of a denial. Once true, onStart neither launches nor
	 * asks again.
	 */
	private static boolean sdDenied = false;
	private static Activity mActivity;
    
	@Override  
	protected void onCreate(Bundle savedInstanceState){
		Log.e(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.splash_layout);
        
		//Handle Intent action
		IntentRequest.handleInboundIntent(this, getIntent());
		
		// 检查main.obb文件完整性
		if (isUsingObbFile()) {
			checkObbMainFile(this);
		}
		// Returning here leaves mActivity unset, so a corrupted install never claims the launch
		// slot; onStart then shows the message.
		if (m_IsCorrupted) return;
		
		// mActivity is static. A second instance finishes itself while the first is alive, so only
		// one splash drives the launch.
		if(null != mActivity){
			if(!mActivity.equals(this)){
				Log.d(LOG_TAG, "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
				finish();
				return;
			}
		}

        Log.e(LOG_TAG, "SdkSplashActivity #1");
		Log.e(LOG_TAG, "SdkSplashActivity #2");

        // Claimed only after the corruption and duplicate checks pass. onDestroy releases it only
        // when this instance is the holder.
        mActivity = this;

		Log.e(LOG_TAG, "SdkSplashActivity #3");

		Utils.init(this);
		// Both permissions are required here, while onStart checks only write access. StartGame's
		// flag stops the onStart that follows from launching a second time.
		if (PermissionUtils.isGranted(WRITE_EXTERNAL_STORAGE) && PermissionUtils.isGranted(READ_EXTERNAL_STORAGE)) {
			StartGame(1);
		}

		Log.e(LOG_TAG, "SdkSplashActivity #4");
	}
    
	/**
	 * stage only labels the triggering path in the log: 1 for onCreate, 2 for onStart with
	 * permission held, 3 for the grant callback. The player starts at once, and the splash
	 * finishes itself 3000 ms later.
	 */
	void StartGame(int stage) {
		if(m_bEnteredGame == false) {
			m_bEnteredGame = true;
			Intent intent = new Intent();
			intent.setClass(this, com.calbetor.tgsw.UnityPlayerActivity.class);
			startActivity(intent);
			(new Handler()).postDelayed(new Runnable() { 
				public void run() { 
					Log.d("tgsw", "SdkSplashActivity.this.finish();");
					SdkSplashActivity.this.finish();
				}
			}, 3000);

			Log.d("tgsw", "all success:#" + stage);
		}
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A duplicate that finished itself is not the holder, so its destruction leaves the active
		// launch's state in place.
		if (mActivity == this) {
			mActivity = null;
			m_bEnteredGame = false;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.e(LOG_TAG, "onNewIntent");
		super.onNewIntent(intent);
	}
	@Override
	protected void onStart() {
		Log.d("PermissionActivity", "-----onStart---22:41----");
		super.onStart();
		if (m_IsCorrupted) {
			Toast.makeText(this, "遊戲已損壞，請重新下載", Toast.LENGTH_LONG).show();
		} else {
			// Enters when write access is held or a permanent denial was recorded; the inner check
			// launches only when sdDenied is false. A plain denial leaves sdDenied false, so the
			// next onStart asks again.
			if (PermissionUtils.isGranted(WRITE_EXTERNAL_STORAGE) || sdDenied) {
				if (false == sdDenied) {
					Log.d("tgsw", "success,yes #2.1");
					StartGame(2);
				}
			} else {
				//这里边写去获取sd卡权限
				PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
						Log.d("tgsw", "success,yes #2");
                        StartGame(3);
                    }
                }, new PermissionHelper.OnPermissionDeniedListener() {
                    @Override
                    public void onPermissionDenied(boolean isNeverAskAgain) {
						Log.d("PermissionActivity", "-----onPermissionDenied----" + isNeverAskAgain);
						sdDenied = isNeverAskAgain;
                    }
                });
			}

		}
	}
	/**
	 * Assumes corruption first and clears the flag only if the file exists at <external
	 * storage>/Android/obb/<package>/main.<versionCode>.<package>.obb. For example, versionCode 12
	 * and package p gives main.12.p.obb. Unmounted storage, a missing folder or file, or any
	 * exception leaves the flag set.
	 */
	private void checkObbMainFile(Context context) {
		m_IsCorrupted = true;
		try {
			String packageName = context.getPackageName();
			int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;

			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
				File folder = new File(rootPath + "/Android/obb/" + packageName);

				if (folder.exists()) {
					String filename = folder + "/" + "main." + versionCode + "." + packageName + ".obb";
					File obbFile = new File(filename);
					if (obbFile.isFile()) {
						m_IsCorrupted = false;                        
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Finds this package's own entry in the installed-application list and measures its
	 * publicSourceDir file. An 80 MB file (83886080 bytes) is below 104857600, so the result is
	 * true. If no entry matches, the size stays 0 and the result is also true.
	 */
	private boolean isUsingObbFile() {
		int installSize = 0;
		try {
			PackageManager pm = getPackageManager();
			String packageName = pm.getPackageInfo(getPackageName(), 0).packageName;
			List<ApplicationInfo> ailist = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
			for (int i = 0; i < ailist.size(); i++) {
				ApplicationInfo ai = ailist.get(i);
				if (ai.packageName.equals(packageName)) {
					String publicSourceDir = ai.publicSourceDir;
					installSize = (int) new File(publicSourceDir).length();
					break;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		return (installSize < PACKAGE_SIZE_THRESHOLD);
	}
}
