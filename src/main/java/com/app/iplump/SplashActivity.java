/*
 * Shows a splash image for three seconds, then opens the main screen if the stored terms
 * preference equals 1 and the terms screen otherwise. The delayed runnable is posted in onCreate
 * and removed in onDestroy, so a splash closed before the delay launches nothing.
 */
package com.app.iplump;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.app.iplump.utils.Tag;
import com.app.iplump.utils.Utils;

public class SplashActivity extends Activity {

	private static final String tag = SplashActivity.class.getSimpleName();
	/**
	 * Delay in milliseconds before the next screen opens.
	 */
	private static final int SPLASH_DURATION = 3000;
	private ImageView splashImage;
	private Handler mHandler;
	private Runnable mRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(tag, "onCreate");
		setContentView(R.layout.splash_activity);
		splashImage = (ImageView)findViewById(R.id.splashImage);
		mHandler = new Handler();
		mRunnable = new Runnable() {

			@Override
			public void run() {
				// Skips the launch once the splash is already finishing; calling finish after
				// startActivity keeps the splash off the back stack.
				if (!SplashActivity.this.isFinishing()) {
					Intent mIntent;

					if (Utils.getPref(SplashActivity.this,
							Tag.Pref.Tag_Terms) == 1)
						mIntent = new Intent(SplashActivity.this,
								MainActivity.class);
					else
						mIntent = new Intent(SplashActivity.this,
								TermsAndConditions.class);

					startActivity(mIntent);

					finish();
				}
			}
		};

		mHandler.postDelayed(mRunnable, SPLASH_DURATION);
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(tag, "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		// Portrait gets the splash drawable; any other orientation gets splash_land.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			Log.d(tag, "[onConfigurationChanged] potrait");
			splashImage.setImageResource(R.drawable.splash);
		}
		else{
			Log.d(tag, "[onConfigurationChanged] landscape");
			splashImage.setImageResource(R.drawable.splash_land);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(tag, "onDestroy");
		mHandler.removeCallbacks(mRunnable);
	}

}
