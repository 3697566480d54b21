/*
 * Checks that SDKInterfaceManager keeps the first implementation it is given, plain or keyboard,
 * and that destory forgets it.
 */
package com.valvinor.channel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valvinor.landlord.SDKInterfaceImpl;

import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class SDKInterfaceManagerTest {

	@Test
	public void keepsTheFirstImplementationOfEitherKindAndForgetsItOnDestory() {
		// Cleared first because the manager's state is static and may hold an implementation from
		// an earlier test.
		SDKInterfaceManager.destory();
		SDKInterface first = new SDKInterfaceImpl();
		SDKInterfaceManager.setInterfaceImpl(first);
		// A second implementation is ignored while one is set.
		SDKInterfaceManager.setInterfaceImpl(new SDKInterfaceImpl());
		assertSame(first, SDKInterfaceManager.getInterfaceImpl());
		assertTrue(SDKInterfaceManager.getSetup());

		SDKInterfaceManager.destory();
		assertNull(SDKInterfaceManager.getInterfaceImpl());
		// A dynamic proxy implements the keyboard interface with methods that return null.
		SDKInterface_keyboard keyboard = (SDKInterface_keyboard) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SDKInterface_keyboard.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return null;
					}
				});
		SDKInterfaceManager.setInterfaceImpl_key(keyboard);
		// A keyboard implementation is returned by both getters.
		assertSame(keyboard, SDKInterfaceManager.getInterfaceImpl());
		assertSame(keyboard, SDKInterfaceManager.getInterfaceImpl_key());
		SDKInterfaceManager.destory();
		// The keyboard field is also cleared directly, so later tests start with none.
		SDKInterfaceManager.sdkInterfaceImpl_key = null;
	}
}
