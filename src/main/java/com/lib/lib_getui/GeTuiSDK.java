/*
 * Lazily created singleton around the push library's PushManager: init stores the activity and
 * initializes the push service, and getClintID later reads the client id through that stored
 * activity, so init must run first.
 */
package com.lib.lib_getui;

import android.app.Activity;

import com.igexin.sdk.PushManager;

public class GeTuiSDK 
{
	public Activity m_activity;
	public Activity m_context;

	private static GeTuiSDK single=null;  
	//静态工厂方法   
	public static GeTuiSDK getInstance() {    
		if (single == null) {      
			single = new GeTuiSDK();    
		}      
		return single;   
	} 
	
    private GeTuiSDK()
    {    
    	
    }
    
    public void init(Activity act)
    {
    	   m_context = act;
           PushManager.getInstance().initialize(act);
    	
    }
    
    public String getClintID()
    {
    	return PushManager.getInstance().getClientid(m_context);
    }


}
