/*
 * Holds the signed-in player's access token and uuid; both are null until set.
 */
package com.lorletec.tv.sdk.account;

public class Account {

	public String accessToken;
	public String uuid;
}
