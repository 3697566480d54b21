/*
 * Intercepts navigation in the game WebView and turns special URLs into calls on a
 * WebViewInterface host. shouldOverrideUrlLoading matches Do= command markers case-insensitively
 * in a fixed order, so the first match wins. onPageStarted repeats some of those checks, and it
 * toggles the host's progress indicator together with onPageFinished. The host field must be set
 * before any page loads, since the callbacks use it. call_ali_pay extracts a Base64 payload after
 * RetStr=, wraps it as JSON and passes it to the registered SDK implementation.
 */
package com.valvinor.game.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvinor.channel.SDKInterfaceManager;
import com.valvinor.utils.Base64;
import com.valvinor.utils.Common_utils;

import org.json.JSONObject;

public class GameWebClient extends WebViewClient{
	
	/**
	 * Receiver of all commands; WebViewActivity sets it to itself right after constructing this
	 * client.
	 */
	public WebViewInterface host;
	
	//截取网页链接之后回调
	@Override
	public boolean shouldOverrideUrlLoading(WebView webview,String url){
		
		// False lets the WebView load the URL itself; a matched branch sets it true to claim the
		// navigation.
		boolean result = false;
		String upperCaseUrl;
		Log.v("GameWebClient一一一一一一","url:"+url);
		// Upper-casing both sides makes command matches case-insensitive, so do=backtoclient and
		// DO=BACKTOCLIENT both hit.
		upperCaseUrl=url.toUpperCase();
		if(webview != null)
		{

			// Unlike the command checks, this prefix test is case-sensitive and uses the raw URL.
			if (url.startsWith("tel:")) 
			{
                 Log.e("process", "call phone");
                 
                host.Startphone(url);
                result = true;
			
			}
			
			
			else if (upperCaseUrl.contains("Do=BackToClient".toUpperCase())) {
				
				
				if (webview != null) {
					Log.e("退出", "退回支付前页面");
			
					
				}
				host.closeWebPage();
				host.closeCurrentPanel();
				result = true;
			} else if (upperCaseUrl.contains("Do=ReturnToFirstPage".toUpperCase())) {
				if (webview != null) {
					
					host.closeWebPage();
				}
				result = true;
			} else if (upperCaseUrl.contains("Do=OpenActivityPage".toUpperCase())) {
				Log.e("GameWebClient——shouldOverrideUrlLoading",
						"open activity page");
			} else if (upperCaseUrl.contains("Do=OpenActivityCharge".toUpperCase())) {
				
				Log.e("GameWebClient——shouldOverrideUrlLoading",
						"open activity charge");
				host.openActivityCharge();
				result = true;
				
			} else if (upperCaseUrl.contains("Do=CallAlipayKj".toUpperCase())) {
				
				Log.e("GameWebClient——shouldOverrideUrlLoading", "call alipay");
				call_ali_pay(url);
				
				if (webview != null) {
					
					host.closeWebPage();
					
			     }
				result = true;
				
			}else if(upperCaseUrl.contains("Do=OpenPayPage".toUpperCase()))
			{
				
				String gid;
				gid = Common_utils.getParamValueFromUrl("gid", url, "&");
				Log.e("GameWebClient——shouldOverrideUrlLoading",
						"截取到打开支付命令gid：" + gid);
				host.openPayPage(gid);
				result = true;
				
			}
			else if(upperCaseUrl.contains("Do=OpenShopPage".toUpperCase()))
			{
				String gid;
				gid = Common_utils.getParamValueFromUrl("gid", url, "&");
				Log.e("GameWebClient——shouldOverrideUrlLoading",
						"截取到打开商店命令gid：" + gid);
				host.openShopPage(gid);
				result = true;
			}
			else if(upperCaseUrl.contains("Do=OpenCreditPage".toUpperCase()))
			{
				
				host.OpenCreditPage();
				result = true;
				
			}
			
			else if(upperCaseUrl.contains("Do=OnDispatcherCMD".toUpperCase()))
			{
				String params = Common_utils.getParamValueFromUrl("params", url, "&");
				host.OnDispatcherCMD(params);	
				result = true;
			}
			
			else if (!upperCaseUrl.contains("fbcenter".toUpperCase())){
				
				 webview.loadUrl(url);
				 result = true;
					
			}
		}
		return result;
		
	}
	
	@Override
	public void onReceivedSslError(WebView view,SslErrorHandler handler,SslError error)
	{
		// Cancelling aborts any load whose certificate fails validation.
		handler.cancel();
	}
	
	@Override
	public void onPageStarted(WebView view,String url,Bitmap favicon)
	{
		Log.v("GameWebClient二二二二二二","开始onPageStarted url = " + url+"\nthreadid = "+Thread.currentThread().getId()+"结束"); 
		String upperCaseUrl = url.toUpperCase();
		
		// The markers are checked here too, since loads started by loadUrl or by redirects may not
		// pass through shouldOverrideUrlLoading.
		if(upperCaseUrl.contains("Do=ReturnToFirstPage".toUpperCase())){
			host.closeWebPage();
		}else if(upperCaseUrl.contains("Do=OpenActivityPage".toUpperCase())){
			Log.e("GameWebClient——onPageStarted","open activity page");
			host.openActivityPage(url,0);		
		}else if(upperCaseUrl.contains("Do=OpenActivityCharge".toUpperCase())){
			
			Log.e("GameWebClient——onPageStarted","open activity charge");
			host.openActivityCharge();
			
		}
		
		// Shown on every page start and hidden again in onPageFinished.
		host.showProgress();
		super.onPageStarted(view, url, favicon);

	}
	
	@Override
	public void onPageFinished (WebView view, String url)
	{
		Log.v("GameWebClient三三三三三三", "onPageFinished url = " + url);
		host.hideProgress();
		super.onPageFinished(view, url);
	}
	
	
	public void call_ali_pay(String url)
	{
		try
		{
			String realstr;
			String flag = "RetStr=";
			// For a URL ending in &RetStr=abc, start_pos points at R and adding the 7-character
			// flag length leaves abc; if the marker is missing, start_pos is -1 and the substring
			// begins at index 6.
			int start_pos = url.indexOf(flag);
			realstr = url.substring(start_pos + flag.length());
			// new String decodes the bytes with the platform default charset.
			String orderinfo = new String(Base64.decode(realstr));
			
			Log.e("GameWebClient", "call_ali_pay:" + orderinfo);
			
			JSONObject order_jsonObject = new JSONObject();
			order_jsonObject.put("pay_type", "alipay");
			order_jsonObject.put("pay_info", orderinfo);
			
			// The request is forwarded only after a setter has run; any exception, including a
			// decode failure, is logged and dropped.
			if(SDKInterfaceManager.getSetup())
	 			 SDKInterfaceManager.getInterfaceImpl().on_Pay(order_jsonObject);

		}
		catch (Exception ex)
		{
			Log.e("GameWebClient", "call_ali_pay failed", ex);
		} 
    }
	
	

}
