package com.valvinor.channel;

/**
 * A channel implementation for keyboard devices; SDKInterfaceManager keeps it as both kinds.
 */
public interface SDKInterface_keyboard extends SDKInterface {
}
