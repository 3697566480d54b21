/*
 * Static helpers that link Java with the Cocos2d-x Lua side and the Android UI. get_encode_string
 * and CallFuncTV push strings into Lua by queueing work on the GL thread. The dialog and toast
 * helpers queue work on the UI thread of AppActivity.context, so that static field must be set
 * before any of them runs. Get_http_request and Pos_http_request block the caller while Apache
 * HttpClient performs the request. Each returns the body text, "GET_error" on a non-200 status, or
 * "" when an IOException occurs. getParamValueFromUrl pulls one decoded parameter from a delimited
 * string, and the edit-text helpers read and submit the text of the Cocos2d-x edit box.
 */
package com.valvinor.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class Common_utils {
	public static void get_encode_string(final int encode_func,String string){
		try {
			// UTF-8 form encoding turns spaces into + and other unsafe characters into %XX bytes,
			// so "a b" becomes "a+b". A null string throws inside the try, and then encode_func is
			// neither called nor released.
			final String encoded=URLEncoder.encode(string, "UTF-8");
			AppActivity.context.runOnGLThread(new Runnable() {
				
				public void run() {
		    		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(encode_func, encoded);
		    		// Released right after its single call, so each encode_func handle serves one
		    		// result.
		    		Cocos2dxLuaJavaBridge.releaseLuaFunction(encode_func);
		    	}
			});
			
		} catch (Exception e) {
			Log.e("错误！", "转码失败");
		}

	}
	//GET请求！
	public static String Get_http_request(String url) {  
		Log.e("HttpURL", url);  
        HttpParams httpParams = new BasicHttpParams();     
        // Both the connect and the socket read timeouts are 30000 ms, so a silent server frees the
        // caller after at most 30 s per wait.
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000);  //设置连接超时和请求时间  
        HttpConnectionParams.setSoTimeout(httpParams, 30000);  
        HttpClient httpClient = new DefaultHttpClient(httpParams);    
        HttpGet hpGet = new HttpGet(url);    
        // Stays "" when execute throws IOException, which lets callers tell a network failure from
        // a non-200 status, which yields "GET_error".
        String result="";
        try {  
            HttpResponse response = httpClient.execute(hpGet);   
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {  
                Log.e("GET", "Bad Request调用失败了!");  
                result="GET_error";
                EntityUtils.consume(response.getEntity());
            } else {  
                
            	result = EntityUtils.toString(response.getEntity(),"UTF-8");
                Log.i("GET", "请求结果result："+result); 
            }  
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {
            // Runs on every path, including IOException; a new client is built and shut down for
            // each request.
            httpClient.getConnectionManager().shutdown();
        }
        return result;  
    }  
	public static String Pos_http_request(String url) {
		// Built with default parameters, without the 30000 ms timeouts Get_http_request sets.
		HttpClient httpclient = new DefaultHttpClient();
		
		HttpPost httppost = new HttpPost(url);
		String result="";
		try {
			// 使用NameValuePair来保存要传递的Post参数
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Every call posts these same five fixed fields; only the url varies.
			params.add(new BasicNameValuePair("appid", "10004"));
			params.add(new BasicNameValuePair("timestamp", "12345")); 
			params.add(new BasicNameValuePair("sig", "12345")); 
			params.add(new BasicNameValuePair("encode", "1")); 
			params.add(new BasicNameValuePair("openid", "（口袋号）")); 
			// 利用urlEncodedFormEntity进行参数编码
			httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			// A non-200 status returns "GET_error", the same marker Get_http_request uses, while
			// an IOException leaves the result as "".
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {  
                Log.e("GET", "Bad Request调用失败了!");  
                result="GET_error";
            } else  {                
            	result = EntityUtils.toString(response.getEntity(),"UTF-8");
                Log.i("GET", "请求结果result："+result); 
            }			
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return result;
	}

	public static void ShowResultDialog(final String msg){
		// Safe to call from any thread in the sense that building and showing happen on the UI
		// thread; the dialog belongs to AppActivity.context.
		AppActivity.context.runOnUiThread(new Runnable() {
			public void run() {
				 AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.context);
		            builder.setMessage(msg);   
		            builder.setTitle("通知");
		            // The empty listener means the button only closes the dialog;
		            // setCancelable(true) also lets Back close it.
		            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                }
		            });
		            builder.setCancelable(true);
		            builder.show();
			}
			});
	}
	
	/**
	 * Same dialog, but the caller's listener runs when the button is pressed; a null listener
	 * still leaves a button that just closes it.
	 */
	public static void ShowResultDialog(final String msg,final DialogInterface.OnClickListener onClick){
		AppActivity.context.runOnUiThread(new Runnable() {
			public void run() {
				 AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.context);
		            builder.setMessage(msg);   
		            builder.setTitle("通知");
		            builder.setPositiveButton("确认", onClick);
		            builder.setCancelable(true);
		            builder.show();
			}
			});
	}
	
	public static void ShowResultHint(final String msg){
		AppActivity.context.runOnUiThread(new Runnable() {
			public void run() {
				// No button and no setCancelable call, so closing this hint depends on the
				// builder's default cancelable behaviour.
				AlertDialog.Builder builder = new AlertDialog.Builder(
			                AppActivity.context);
			        builder.setTitle("提示");
			        builder.setMessage(msg);
			        builder.show();
			}
			});
	}
	
	public static void ShowText(final String msg){
		AppActivity.context.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(AppActivity.context,msg, Toast.LENGTH_SHORT).show();
			}
			});
	}
	/**
	 * The delimiter is a regex for String.split, so characters such as ? or | need escaping.
	 * Example: url "a=1&b=x%20y", delimiter "&", name "b" splits into "a=1" and "b=x%20y". The
	 * second piece splits into "b" and "x%20y", the name matches, and "x y" is returned; the first
	 * matching piece wins.
	 */
	public static String getParamValueFromUrl(final String paramName, final String url, final String delimiter) {
		final String[] urlParams = url.split(delimiter);
		int len = urlParams.length;
		Log.v(paramName, "urlParams.length " + len);
		for (int i = 0; i < len; i++) {
			final String[] params = urlParams[i].split("=");
			Log.v(paramName, "params.length " + params.length);
			if (params.length > 0) {
				if (params.length == 2) {
					Log.v(paramName, "params[0] " + params[0]);
					Log.v(paramName, "params[1] " + params[1]);
				}

				if (params.length > 1 && params[0].equals(paramName)) {
					Log.v(paramName, params[1]);
					// Only params[1] is decoded, so a value holding = is cut there: "c=a=b" yields
					// "a". The one-argument decode uses the platform default charset.
					return URLDecoder.decode(params[1]);
				} else {
					Log.v(paramName, params[0] + " != " + paramName);
				}
			}
		}
		// An absent name, or a name with no = after it, returns the empty string.
		return "";
	}
	
	public static void downUrl(String url){
		Log.i("WWW", "开始下载"+url);
		 Intent intent = new Intent();
		          intent.setAction(Intent.ACTION_VIEW);
		     Uri content_url = Uri.parse(url);
		          intent.setData(content_url);
		          // Hands the URL to whichever app handles ACTION_VIEW; nothing is fetched in this
		          // process, and with no handler startActivity throws ActivityNotFoundException.
		          AppActivity.context.startActivity(intent);
	}
	
	public static String getCocosEditText_Text() {
		// Reads the current text of the edit box owned by the Cocos2d-x GL view instance.
		TextView editText = Cocos2dxGLSurfaceView.getInstance().getCocos2dxEditText();
		return editText.getText().toString();
	}

	public static void compeleteCocosEditText_Text() {
		// Passes that text back to Cocos2d-x as the result of its edit-text dialog.
		Cocos2dxHelper.setEditTextDialogResult(getCocosEditText_Text());

	}

	public static void CallFuncTV(final String msg) {
		Log.e("Control", "java CallFuncTV " + msg);
		AppActivity.context.runOnGLThread(new Runnable() {
            public void run () {
            	// Calls the Lua global named CallFuncTV by name, so there is no handle to release,
            	// unlike the handle-based calls above.
            	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("CallFuncTV", msg);
            	}
		});
	}
}
