package com.lorletec.tv.sdk.base;

/**
 * Base of the SDK's entry class RuYouSDK.
 */
public abstract class BaseRuYouSDK {

}
