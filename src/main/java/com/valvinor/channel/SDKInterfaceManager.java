/*
 * Static registry for the channel SDK implementations: each setter fills only empty slots, so the
 * first registration wins, and getSetup reports whether any setter has run.
 */
package com.valvinor.channel;

public class SDKInterfaceManager {
	
	private static SDKInterface sdkInterfaceImpl;
	public static SDKInterface_keyboard sdkInterfaceImpl_key;
	private static Boolean isSetup=false;
	
	public static void setInterfaceImpl(SDKInterface singleton) {
        if (sdkInterfaceImpl == null) {
            sdkInterfaceImpl = singleton;
        }
        isSetup=true;
    }
	
	/**
	 * A keyboard implementation also fills the general slot when that is empty, since it is
	 * assignable to SDKInterface.
	 */
	public static void setInterfaceImpl_key(SDKInterface_keyboard singleton) {
        if (sdkInterfaceImpl_key == null) {
    	  sdkInterfaceImpl_key = singleton;
        }
        if (sdkInterfaceImpl == null) {
      	  sdkInterfaceImpl = singleton;
          }
        isSetup=true;
    }
	
	public static SDKInterface getInterfaceImpl() {
        return sdkInterfaceImpl;
    }
	
	public static SDKInterface_keyboard getInterfaceImpl_key() {
        return sdkInterfaceImpl_key;
    }
	
	/**
	 * Clears only the general slot; the keyboard slot and isSetup are left as they are.
	 */
	public static void destory(){
		sdkInterfaceImpl=null;
	}
	
	public static Boolean getSetup(){
		return isSetup;
	}
	
}
