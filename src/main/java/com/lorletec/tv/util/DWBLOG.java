/*
 * Debug-only logging under the tag "DWB". e and w print only when the host app's BuildConfig.DEBUG
 * or a DEBUG entry in a properties file is true, and both values are read once after the SDK has
 * initialised.
 */
package com.lorletec.tv.util;

import android.util.Log;

import com.lorletec.tv.sdk.core.manager.SDKManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class DWBLOG {

	private static String TAG="DWB";
	private static boolean BUILD_DEBUG;
	private static boolean CUSTOM_DEBUG;
	private static boolean init=false;
	
	public static void e(String msg){
		init();
		if(BUILD_DEBUG||CUSTOM_DEBUG)
		Log.e(TAG, msg);
	}
	
	public static void w(String msg){
		init();
		if(BUILD_DEBUG||CUSTOM_DEBUG)
		Log.w(TAG, msg);
	}
	
	private static void init(){
		// Until SDKManager reports init, nothing is read and nothing is logged. init is set first,
		// so a failed lookup is never retried.
		if(!init&&SDKManager.hasInited()){
			try {
				init=true;
				String packageName=SDKManager.getInstance().getActivity().getPackageName();
				Class<?> cls = Class.forName(packageName+".BuildConfig");
				if(cls!=null)
				BUILD_DEBUG=(Boolean) (cls.getField("DEBUG").get(null));
			} catch (Exception e) {
				Log.e(TAG, "DWBLOG init error.");
			}
			
			CUSTOM_DEBUG=loadCustomProp();
		}
	}
	
	private static boolean loadCustomProp() {
		File f = FileUtil.loadLogProperty();
		Properties pps = new Properties();
		try (FileInputStream in = new FileInputStream(f)) {
			pps.load(in);
			String debug = pps.getProperty("DEBUG");
			// parseBoolean gives true only for "true" in any letter case; a missing key gives null
			// and therefore false.
			return Boolean.parseBoolean(debug);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "DWBLOG loadCustomProp err.");
		}
		
		return false;
	}
}
