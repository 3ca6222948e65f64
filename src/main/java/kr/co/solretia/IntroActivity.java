/*
 * Splash screen built on GateActivity. onCreate loads the android.os.AsyncTask class and stores
 * the app settings in the AppConfig singleton before the base creation runs. onInit paints the
 * intro background. startHome schedules a message that IntroHandlerCallback turns into the switch
 * to MainActivity one second later.
 */
package kr.co.solretia;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.fenleren.hybridlib.GateActivity;
import com.fenleren.hybridlib.model.AppConfig;

public class IntroActivity extends GateActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// Forces the class to load and initialise on this thread. A failure only prints the
			// stack trace.
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		AppConfig.getInstance().setGcmServerKey(getString(R.string.gcm_key));
		AppConfig.getInstance().setAppName(getString(R.string.app_name));
		AppConfig.getInstance().setProgress(false);
		AppConfig.getInstance().setCenterProgress(false);		
		
		super.onCreate(savedInstanceState);
	}
	

	@Override
	public void onInit() {
		View introArea = findViewById(R.id.areaIntro);
		introArea.setBackgroundResource(R.drawable.bg_intro);
	}

	@Override
	public void startHome() {
		Handler handler = new Handler(new IntroHandlerCallback(this));
		// IntroHandlerCallback acts only on what=1. The 1000 ms delay is how long the splash stays
		// on screen.
		handler.sendEmptyMessageDelayed(1, 1000);
	}
	
	
}
