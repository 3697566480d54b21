/*
 * Exposes the TalkingData game analytics SDK to Lua as static calls: account profile fields,
 * payment tracking and custom events, mostly passed in as JSON strings. One shared instance holds
 * the TDGAAccount that setAccount creates, and every other account setter uses it, so setAccount
 * must come first. CreateAccountInfo follows that order by handling user_id before the other keys.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SDK_TalkingData
{
	/**
	 * Created lazily by getInstance or init and never replaced afterwards.
	 */
	private static SDK_TalkingData instance = null;
	public TDGAAccount account = null;
	public static SDK_TalkingData getInstance()
	{
		if (instance == null)
		{
			instance = new SDK_TalkingData();
		}
		return instance;
	}
	/**
	 * Does the same as getInstance without returning the instance.
	 */
	public static void init()
	{
		if(instance == null)
		{
			instance = new SDK_TalkingData();
		}
	}
	/**
	 * Missing keys are skipped, but a value of the wrong type or a missing account throws, which
	 * stops the remaining fields and is only logged.
	 */
	public static void CreateAccountInfo(String account_info)
	{
		try {
			JSONObject jsonObject = new JSONObject(account_info);
			Log.i("WWWWW", "统计用户信息为： ..." + jsonObject.toString());
			
			// user_id
			if (jsonObject.has("user_id"))
			{
				String user_id = jsonObject.getString("user_id");
				setAccount(user_id);
			}
			// user_name
			if (jsonObject.has("user_name"))
			{
				String user_name =jsonObject.getString("user_name");
				setAccountName(user_name);
			}
			// user_sex_id
			if (jsonObject.has("user_sex_id"))
			{
				int user_sex_id = jsonObject.getInt("user_sex_id");
				setGender(user_sex_id);
			}
			// user_level
			if (jsonObject.has("user_level"))
			{
				int user_level =jsonObject.getInt("user_level");
				setLevel(user_level);
			}
				// account_type
			if (jsonObject.has("account_type"))
			{
					
				int account_type = jsonObject.getInt("account_type");
				setAccountType(account_type);
			}
		} catch (Exception e) {
		     Log.e("WWW", "Error CreateAccountInfo");
		}
	}
	public static  void setAccount(String accountId)
	{
		// The instance must already exist through init or getInstance, or this throws.
		instance.account = TDGAAccount.setAccount(accountId);
	}
	public static  void setAccountType(int type_id)
	{
		// Maps 1 to REGISTERED and 2 to QQ; every other id, including 0, becomes ANONYMOUS.
		TDGAAccount.AccountType accountType = TDGAAccount.AccountType.ANONYMOUS;
		if (type_id  == 1)
		{
			accountType = TDGAAccount.AccountType.REGISTERED;
		}
		else if (type_id  == 2)
		{
			accountType = TDGAAccount.AccountType.QQ;
		}
		instance.account.setAccountType(accountType);
	}
	
	public static  void setAccountName(String accountName)
	{
		instance.account.setAccountName(accountName);
	}
	
	public static  void setLevel(int level)
	{
		instance.account.setLevel(level);
	}
	
	public static void  setGender(int gender_id)
	{
		// Maps 1 to MALE and 2 to FEMALE; 0 and any other id become UNKNOW.
		TDGAAccount.Gender gender = TDGAAccount.Gender.UNKNOW;
		if (gender_id  == 0)
		{
			gender = TDGAAccount.Gender.UNKNOW;
		}
		else if (gender_id  == 1)
		{
			gender = TDGAAccount.Gender.MALE;
		}
		else if (gender_id  == 2)
		{
			gender = TDGAAccount.Gender.FEMALE;
		}
		instance.account.setGender(gender);
	}
	
	/**
	 * Although these are instance methods, they act on the shared instance's account, not on the
	 * receiver's.
	 */
	public  void setAge(int age)
	{
		instance.account.setAge(age);
	}
	public  void setGameServer(String  gameServer)
	{
		instance.account.setGameServer(gameServer);
	}
	

	

	/**
	 *    Lua_parameters["orderId"] =orderId
		  Lua_parameters["iapId"] = iapId
		  Lua_parameters["currencyAmount"] = currencyAmount
		  Lua_parameters["virtualCurrencyAmount"] =virtualCurrencyAmount --
		  Lua_parameters["paymentType"] = paymentType
	 * */
	public static void ChargeRequest(String order_data)
	{
		try {
			JSONObject jsonObject = new JSONObject(order_data);
			Log.e("WWWW支付统计",jsonObject.toString());
			
			// All five keys are required; a missing one throws JSONException and no charge request
			// is recorded. The currency is always passed as "CNY".
			String orderId = jsonObject.getString("orderId");
			String iapId = jsonObject.getString("iapId");
			int currencyAmount = jsonObject.getInt("currencyAmount");
			int virtualCurrencyAmount = jsonObject.getInt("virtualCurrencyAmount");
			String paymentType = jsonObject.getString("paymentType");
			TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, "CNY", virtualCurrencyAmount, paymentType);
		} catch (Exception e) {
			
			Log.e("WWW", "Error ChargeRequest");
		}
	}
	public static void ChargeSuccess(String order_id)
	{

		Log.e("WWWW支付统计",order_id);
		// The id is passed on unchanged and should match the orderId given earlier to
		// ChargeRequest.
		TDGAVirtualCurrency.onChargeSuccess(order_id);
	}
	/**
	 * data is a JSON object whose keys and values become the event's parameters. Bad JSON sends the
	 * event with none.
	 */
	public static void onEvent(String name,String data)
	{
		Map<String, Object> eventData = null;
		try {
			JSONObject jsonObject = new JSONObject(data);
			eventData = new HashMap<String, Object>();
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Values keep their JSON types, so a nested object goes in as a JSONObject rather
				// than as a map.
				eventData.put(key, jsonObject.get(key));
			}
		} catch (Exception e) {
			eventData = null;
			Log.e("WWW", "Error onEvent");
		}
		// eventData is null here when data could not be parsed.
		TalkingDataGA.onEvent(name, eventData);
	}
}
