/*
 * Declares the JNI entry points into the native networking library: starting and stopping the
 * server and UDP, sending device and host info, posting data, requesting input, sending payment
 * notices and registering a listener. All are static, package-private and implemented in native
 * code, so calling one before its library is loaded throws UnsatisfiedLinkError.
 */
package com.lorletec.tv.sdk.core;

import com.lorletec.tv.sdk.callback.ICoreEvent;

/**
 * 用于开启服务相关操作
 */
public class NetUtils {
	
	static native int startServer(String server);
	static native int stopServer();
	static native int startUdp();
	static native int stopUdp();
	static native int setServerInfo(String imei, String appKey, String name, String socialCircleKey,
		String gps,String xcxAppKey,String xcxAppMchID,String xcxApiKey,String gzhAppKey,String gzhxcxAppMchID
		);
	static native int sendHostInfo(String totalmemory, String availablememory,
		String resolution);
	static native int postData(String token,String msg);
	static native int postPacket(String packet);
	static native int registerEventListener(ICoreEvent pcallback);
	static native int operateType(String token,int type);
	static native int paySuccessNotify(String orderId);
	static native boolean sendRequestInput(String token,String data,String defaultContent,int type,int maxLen,boolean canBr);
}
