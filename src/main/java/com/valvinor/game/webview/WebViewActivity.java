/*
 * Full-screen activity hosting a WebView that opens the URL passed in the launching intent's URL
 * extra, and that serves as host for GameWebClient commands. onCreate configures the WebView,
 * exposes this activity to page scripts as Client, and wires a GameWebClient back to this
 * activity. Close-type commands run through onClosePage, which wipes the WebView state on the UI
 * thread and finishes the activity; several command callbacks are empty here. Back presses walk
 * the WebView history before leaving.
 */
package com.valvinor.game.webview;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.tmgp.XYXX.R;

public class WebViewActivity extends Activity implements WebViewInterface{
	
	private WebView webView;
	private String loadUrl;
	private View progressBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.webview);
		
		webView = findViewById(R.id.webview);
		
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// 8 MB app cache: 1024*1024*8 = 8388608 bytes.
		webView.getSettings().setAppCacheMaxSize(1024*1024*8);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Exposes this activity, the same object that receives GameWebClient commands, to page
		// scripts under the name Client.
		webView.addJavascriptInterface(this, "Client");
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setAppCacheMaxSize(1024*1024*8);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		progressBar = findViewById(R.id.show_request_progress_bar);
		// getExtras() returns null when the intent carries no extras, so the launcher must supply
		// URL.
		loadUrl = getIntent().getExtras().getString("URL");
		GameWebClient webClient = new GameWebClient();
		// Set before the first load below, because every client callback dereferences host.
		webClient.host = this;
		webView.setWebViewClient(webClient);
		// onCreate already runs on the UI thread, so this Runnable executes immediately rather
		// than being queued.
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				
				webView.loadUrl(loadUrl);
				
			}
			
		});
		
	}

	
	@Override
	public void showProgress(){
		// Going through runOnUiThread keeps view changes on the UI thread whatever thread calls
		// this.
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				 progressBar.setVisibility(View.VISIBLE);
			}
			
		});
		
	}
	
	@Override
	public void hideProgress(){
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// INVISIBLE keeps the bar's layout space, unlike GONE.
				progressBar.setVisibility(View.INVISIBLE);
			}
			
		});
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean result = false ;
		
		// Back steps through WebView history first; only when there is none does default handling,
		// normally finishing the activity, apply.
		if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
		{
			runOnUiThread(new Runnable(){

				@Override
				public void run() {
					webView.goBack();
				}
				
			});
			
			
			// Returning true marks the key as consumed, so the activity stays open.
			result = true;
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
		
	}

	@Override
	public void Startphone(String url) {

	 
	}

	

	@Override
	public void openPayPage(String uid) {

	}

	@Override
	public void openShopPage(String gid) {

	}

	@Override
	public void closeWebPage() {
		
		onClosePage();
		Log.e("WebViewActivity", "closeWebPage");
	}

	@Override
	public void closeCurrentPanel() {

	}

	@Override
	public void openActivityPage(String gid, int index) {
		Log.e("WebViewActivity", "openActivityPage");

	}

	@Override
	public void openActivityCharge() {
		Log.e("WebViewActivity", "openActivityCharge");
  	    onClosePage();
	}

	@Override
	public void OpenCreditPage() {

		
	}

	
	
	/**
	 * Shared by closeWebPage and openActivityCharge; the clears run before finish so no page, form
	 * data, history or cached files remain.
	 */
	public void onClosePage()
	{
		runOnUiThread(new Runnable()
		{

			@Override
			public void run() 
			{
				webView.stopLoading();
				webView.clearView();
				webView.clearFormData();
				webView.clearHistory();
				webView.clearCache(true);
				finish();
			} 
		});
	}
	
	
	public void reloadWebView()
	{
		
		runOnUiThread(new Runnable(){

			@Override
			public void run() {

				webView.reload();
				
			}
			
		});
	}
	
	/**
	 * Lets other code run work on this activity's UI thread.
	 */
	public void callInUIThread(Runnable t) {
		runOnUiThread(t);
	}

	@Override
	public void OnDispatcherCMD(final String cmd) {
		
	}
	
	
}
