/*
 * Shows a logo layout, installs SDKInterfaceImpl into SDKInterfaceManager, and after one second in
 * the foreground starts AppActivity and finishes itself. onCreate builds the handler that onResume
 * posts to, so the lifecycle order is what keeps handler non-null there. onResume queues a what 1
 * message 1000 ms ahead and onPause removes it. The switch therefore happens only after an
 * unbroken second in the resumed state, and each return to the foreground restarts the full
 * second.
 */
package com.valvinor.landlord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valvinor.channel.SDKInterface;
import com.valvinor.channel.SDKInterfaceManager;
import com.tencent.tmgp.ddz.R;

import org.cocos2dx.lua.AppActivity;

public class MainActivity extends Activity {
	/**
	 * Set to the newest instance on each onCreate and kept after that instance finishes.
	 */
	public static MainActivity context;
	/**
	 * Created in onCreate without a Looper argument, so handleMessage runs on the main thread;
	 * only what 1 is acted on.
	 */
	public static Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("WWW", "渠道工程onCreate处");
		context=MainActivity.this;
		LinearLayout LogoLayout = new LinearLayout(context);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.main,null);
        LogoLayout.addView(view);
		// Wrap-content sizing leaves the logo at its natural size instead of filling the window.
		context.addContentView(LogoLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		SDKInterface thirdpartyInterface = new SDKInterfaceImpl();
		SDKInterfaceManager.setInterfaceImpl(thirdpartyInterface);
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					Intent intent2 = new Intent(MainActivity.this,
							AppActivity.class);
					MainActivity.this.startActivity(intent2);
					// Finishing after the start keeps Back in AppActivity from returning to this
					// screen.
					MainActivity.this.finish();
					break;

				default:
					break;
				}
			}
		};
	}
	

    @Override
    protected void onNewIntent(Intent intent) {
    	Log.i("www", "onNewIntent---");
        super.onNewIntent(intent);
    }

	@Override
	protected void onStart() {
		Log.i("WWW", "渠道工程onStart处");
		super.onStart();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("WWW", "渠道工程activityResultHandler处");
	}
	
	@Override
	protected void onResume() {
		Log.i("WWW", "渠道工程activity_onResume处");
		super.onResume();
		Message msg=new Message();
		msg.what=1;
		handler.sendMessageDelayed(msg, 1000);
	}
	
	@Override
	protected void onPause() {
		Log.i("WWW", "渠道工程activity_onPause处");
		super.onPause();
		handler.removeMessages(1);
	}
	
	@Override
	protected void onStop() {
		Log.i("WWW", "渠道工程activity_onStop处");
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		Log.i("WWW", "渠道工程activity_onDestroy处");
		super.onDestroy();
	}
}
