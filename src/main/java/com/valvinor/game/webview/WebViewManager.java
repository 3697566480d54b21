/*
 * Builds, positions and tears down a single in-game WebView panel on top of an AppActivity, and
 * forwards page events to Lua global functions on the GL thread. showWebView creates a
 * LinearLayout holding a configured WebView, sized by a layout code in the message, or reuses the
 * existing panel for a new URL. removeWebView detaches and destroys both views and clears the
 * fields, so the next showWebView builds a fresh panel. The fields layout and view are shared
 * state: most methods assume at most one panel exists, and getView and reloadWebView reach it
 * directly.
 */
package com.valvinor.game.webview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.tmgp.XYXX.R;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.DeviceInfo;

/**
 * Handles the WebViewInterface callbacks that relay actions to Lua or close the panel.
 */
public class WebViewManager implements WebViewInterface{
	private  LinearLayout layout=null;
	private WebView view = null;
	/**
	 * Stored activity used for system services, the progress dialog, intents and posting work to
	 * the GL thread.
	 */
	private AppActivity context=null;
	public ProgressDialog progressDialog=null;
	public WebViewManager(AppActivity context){
		this.context=context;
	}
	public void showWebView(Activity context,final Message msg)
	{
		Log.v("【】", "收到消息");
		
		float ScreenW=DeviceInfo.get_screen_width();
		float ScreenH=DeviceInfo.get_screen_height();
		// Equals (ScreenH/640)/(ScreenW/1136), so 640*aspectScale = 1136*ScreenH/ScreenW; on a
		// 1920x1080 screen that product is 639.
		float aspectScale=1136*ScreenH/(640*ScreenW);
		
		String url = (String)msg.obj;
		// A panel is built when none exists or when the URL is null; otherwise the existing view
		// only loads the new URL and keeps its size and position.
		if (layout == null || url == null) {
			Log.v("versor", "load file " + url);
			// A panel already shown gives way to the new one.
			if (layout != null) {
				removeWebView();
			}
			
			view = new WebView(context);
			view.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			view.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
			// enabled支持Local Sotrage
			view.getSettings().setDomStorageEnabled(true);
			view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			view.getSettings().setAppCacheMaxSize(8 * 1024 * 1024); // 设置缓冲大小，我设的是8M
			view.getSettings().setAllowFileAccess(true);
			view.getSettings().setAppCacheEnabled(true);
			view.getSettings().setJavaScriptEnabled(true);
			// The client is given this manager as host, so it can reach the interface methods
			// here.
			GameWebClient webClient = new GameWebClient();
			webClient.host=this;
			view.setWebViewClient(webClient);
			
			view.loadUrl(url);
			layout = new LinearLayout(context);
		
			// Full-screen size is the default, kept when arg1 matches none of the codes below.
			LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
					DeviceInfo.get_screen_width(),
					DeviceInfo.get_screen_height());
			// Codes 1 and 11 use 86% of the screen height with a top margin of 18% of that height:
			// on 1920x1080, height 928 and top 167.
			if((msg.arg1==1)||(msg.arg1==11))
			{
				pa.height = (int)(DeviceInfo.get_screen_height()*0.86);
				pa.width = DeviceInfo.get_screen_width();
				pa.leftMargin = 0;
				pa.topMargin =(int)(0.18*pa.height);
				
				// The tag is read back in removeWebView.
				view.setTag(msg.arg1);
			}
			else if(msg.arg1==2)
			{
				// Scaled from a 1136x640 layout: on 1920x1080, width 1700, height 742, left
				// (1920-1700)/2 = 110, top 154*1080/639 = 260.
				pa.width = (int)(1006*ScreenW/1136);
				pa.height = (int)(440*ScreenH/640);
				pa.leftMargin =(int)((ScreenW- pa.width)/2);
				pa.topMargin = (int)(154*ScreenH/(640*aspectScale));
			}
			//3:关闭返回按钮
			else if(msg.arg1==3){
				pa.height = DeviceInfo.get_screen_height();
				pa.width = DeviceInfo.get_screen_width();
				pa.leftMargin = 0;
				pa.topMargin = 0;
				// Code 3 adds a return button as a child of the WebView itself, so removeAllViews
				// on the view removes it too.
				Button Btn = new Button(context);
				Btn.setBackgroundResource(R.drawable.return_btn);
				Btn.setOnClickListener(new View.OnClickListener() {//返回按钮的点击监听
					
					@Override
					public void onClick(View v) {
						// Steps back through the page history while possible, and only asks Lua to
						// close the panel when no earlier page remains.
						if(view.canGoBack()) //如果webView可以回退的话
						{
							Log.e("WWW", "回退");
							view.goBack();//网页回退
						}
						else
						{
							Log.e("WWW", "关闭");
							AppActivity.context.runOnGLThread( new Runnable() {
								@Override
								public void run() {
									Cocos2dxLuaJavaBridge
											.callLuaGlobalFunctionWithString(
													"FORJAVA_close_current_panel",
													"");
								}
							});
						}
						
					}
				});
				
				LinearLayout.LayoutParams pa_btn = new LinearLayout.LayoutParams(
						DeviceInfo.get_screen_width(),
						DeviceInfo.get_screen_height());
				
				// Button size scales with screen width from a 1920-wide layout: 102x108 pixels on
				// a 1920-wide screen.
				pa_btn.height=(int) (108*DeviceInfo.get_screen_width()/1920.0);
				pa_btn.width=(int) (102*DeviceInfo.get_screen_width()/1920.0);
				pa_btn.bottomMargin =  (DeviceInfo.get_screen_height()/2);
				pa_btn.rightMargin =  (DeviceInfo.get_screen_width()/2);
				
				// Integer arithmetic places the button at 120 and 26 pixels on a 1920x1080 screen.
				Btn.setX(DeviceInfo.get_screen_width() * 120/1920);
				Btn.setY(DeviceInfo.get_screen_height()*26/1080);
				
				view.addView(Btn,pa_btn);
				
				view.setTag(msg.arg1);
			}
			//4:830*414
			else if(msg.arg1==4){
				// Integer division truncates: on 1920x1080, width 1402, height 699, left 261, top
				// (1080-699)/2 = 190.
				pa.width = DeviceInfo.get_screen_width()*830/1136;
				pa.height = pa.width*414/830;
				pa.leftMargin = DeviceInfo.get_screen_width()*155/1136;
				pa.topMargin =(DeviceInfo.get_screen_height()-pa.height)/2;
			}
			else if(msg.arg1==5) {
				pa.width = DeviceInfo.get_screen_width() * 440 / 1136;
				pa.height = pa.width * 378 / 440;
				pa.leftMargin = DeviceInfo.get_screen_width() * 664 / 1136;
				pa.topMargin = DeviceInfo.get_screen_height() * 191 / 640;
			}
			else if(msg.arg1==6) {
				pa.width = DeviceInfo.get_screen_width() * 900 / 1136;
				pa.height = pa.width * 452 / 900;
				pa.leftMargin = DeviceInfo.get_screen_width() * 292 / 1136;
				pa.topMargin = DeviceInfo.get_screen_height() * 164 / 640;
			}
			else if(msg.arg1==9) {
				pa.width = DeviceInfo.get_screen_width() * 522 / 1136;
				pa.height = pa.width * 364 / 520;
				pa.leftMargin = DeviceInfo.get_screen_width() * 310 / 1136;
				pa.topMargin =(DeviceInfo.get_screen_height()-pa.height)/2+DeviceInfo.get_screen_height() * 30 / 640;
			}else if(msg.arg1==12) {
				pa.width = DeviceInfo.get_screen_width() * 770 / 1136;
				pa.height = pa.width * 386 / 770;
				pa.leftMargin =(DeviceInfo.get_screen_width()-pa.width)/2;
				pa.topMargin =(DeviceInfo.get_screen_height()-pa.height)/2+DeviceInfo.get_screen_height() * 40 / 640;
			}else if(msg.arg1==13) {
				pa.width = DeviceInfo.get_screen_width() * 482 / 1136;
				pa.height = pa.width * 104 / 482;

				pa.leftMargin =(DeviceInfo.get_screen_width()-pa.width)/2;
				pa.topMargin = 0;
			}else if(msg.arg1==14)
			{
				pa.width = (int)(1006*ScreenW/1136);
				// Unlike code 2, the height here is multiplied by aspectScale rather than divided.
				pa.height = (int)(380*aspectScale*ScreenH/640);
				pa.leftMargin =(int)((ScreenW-pa.width)/2.0F);
				pa.topMargin = (int)(214*ScreenH/640.0F);
			}
			else if(msg.arg1==15) {
				pa.width = DeviceInfo.get_screen_width() * 1038 / 1136;
				pa.height = pa.width * 510 / 1032;
				pa.leftMargin =(DeviceInfo.get_screen_width()-pa.width)/2;
				pa.topMargin =(DeviceInfo.get_screen_height()-pa.height)/2+DeviceInfo.get_screen_height() * 27 / 640;
			}
			// The layout joins the activity's content before the WebView is added to it with the
			// computed parameters.
			context.addContentView(layout,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layout.addView(view,pa);
		} else {
			Log.v("verber", "load " + url);
			view.loadUrl(url);
		}
	}
	public void removeWebView() {
		
		// The keyboard is hidden even when no panel exists.
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);   
		imm.hideSoftInputFromWindow(context.getWindow().peekDecorView().getWindowToken(), 0);  
				
		if (this.layout!=null)
		{
			Log.e("李明标记","进入removeWebView:");
		
			// This check only writes a log line.
			if(view.getTag() == (Integer)3){
				Log.e("WWW", "判断为全屏网页");
			}
			
			// Teardown order: stop loading, drop children such as the return button, detach the
			// layout from its parent, then destroy the view and null both fields.
			view.stopLoading();
			view.removeAllViews();
			layout.removeAllViews();
			((ViewGroup) layout.getParent()).removeView(layout);
			view.destroy();
			view=null;
			layout=null;
		}
	}
	
	@Override
	public void closeWebPage(){
		removeWebView();
		Log.e("WebViewActivity", "closeWebPage");
	}

	@Override
	public void showProgress() {
		// Nothing is shown for this one app id; for other ids the dialog is created once, then
		// reused.
		if(!DeviceInfo.get_app_id().equals("1052")) {
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(context, "", "正在加载");
				progressDialog.setCancelable(true);
			}
			Log.i("WWW", "这是appid" + DeviceInfo.get_app_id());
			progressDialog.show();
		}
	}

	@Override
	public void hideProgress() {
		// Expects showProgress to have run first, since the dialog is only created there.
		if(!DeviceInfo.get_app_id().equals("1052")) {
			progressDialog.hide();
		}
	}

	@Override
	public void openActivityPage(final String url,int type) {
		Log.e("WebViewActivity", "openActivityPage");
		// Lua is called on the GL thread via runOnGLThread, which each relay method here uses.
		context.runOnGLThread( new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge
				.callLuaGlobalFunctionWithString(
						"FORJAVA_push_to_activity",
						url);
			}
		});
	}

	@Override
	public void openActivityCharge() {
		Log.e("WebViewActivity", "openActivityCharge");
		// Only closes the panel; nothing is sent to Lua.
		removeWebView();
	}
	
	@Override
	public void openPayPage(final String gid){
		Log.e("WWW", "openpaypage");
		context.runOnGLThread( new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge
				.callLuaGlobalFunctionWithString(
						"FORJAVA_open_pay_page",
						gid);
			}
		});
	}
	@Override
	public void openShopPage(final String gid){
		Log.e("WWW", "openShopPage");
		context.runOnGLThread( new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge
						.callLuaGlobalFunctionWithString(
								"FORJAVA_open_shop_page",
								gid);
			}
		});
	}
	
	@Override
	public void OpenCreditPage(){
		Log.e("WWW", "OpenCreditPage");
		context.runOnGLThread( new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge
						.callLuaGlobalFunctionWithString(
								"FORJAVA_open_credit_page",
								"");
			}
		});
	}
	@Override
	public void OnDispatcherCMD(final String jsonStr){
		Log.e("WWW", "OnDispatcherCMD");
		context.runOnGLThread( new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge
						.callLuaGlobalFunctionWithString(
								"FORJAVA_FUNCTION",
								jsonStr);
			}
		});
	}
	
	public void reloadWebView(){
		// Needs an open panel, since view is null after removeWebView.
		view.reload();
	}

	@Override
	public void closeCurrentPanel(){
		Log.e("WebViewActivity", "closeCurrentPanel");
		context.runOnGLThread( new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge
						.callLuaGlobalFunctionWithString(
								"FORJAVA_close_current_panel",
								"");
			}
		});
	}
	public WebView getView() {
		return view;
	}
	@Override
	public void Startphone(final String url) {
		 
        // An empty IMSI is taken as no SIM: a toast is shown and no intent is started.
        if (DeviceInfo.get_IMSI().equals(""))
        {
            Toast.makeText(context, " 检测不到 Sim 卡", Toast.LENGTH_LONG).show();
            // In both branches Lua is asked to close the panel only while a WebView exists.
            if(view!=null)
    		{
    			context.runOnGLThread( new Runnable() {
    				@Override
    				public void run() {
    					Cocos2dxLuaJavaBridge
    							.callLuaGlobalFunctionWithString(
    									"FORJAVA_close_current_panel",
    									"");
    				}
    			});
    		}
        }
        else
        {
            		// The URL is handed to whichever app handles ACTION_VIEW for it, and the panel
            		// is closed afterwards.
            		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    				context.startActivity(intent);
            		if(view!=null)
            		{
            			context.runOnGLThread( new Runnable() {
            				@Override
            				public void run() {
            					Cocos2dxLuaJavaBridge
            							.callLuaGlobalFunctionWithString(
            									"FORJAVA_close_current_panel",
            									"");
            				}
            			});
            		}
        }
	}
}
