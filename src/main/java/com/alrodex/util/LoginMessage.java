/*
 * Persists login data in the private "usermessage" preferences file and a password-state flag in
 * the "pwdstate" file. Each save method commits synchronously. The getters return maps built from
 * stored values with empty-string defaults, or null if reading throws. The "emulogin" flag
 * switches the readers: when a save has set it to "1", getLoginMessage and getLoginMessageXJ
 * report the fixed emuUsername and emuPassword fields instead of the stored username and pwd,
 * while the other readers keep returning stored values.
 */
package com.alrodex.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *登入成功将登入数据写入xml
 */
public class LoginMessage {

	private Context context;
	
	/**
	 * Returned in place of the stored username and pwd only while "emulogin" is "1".
	 */
	private  final String emuUsername  = "demouser01";
	private  final String emuPassword  = "DEMO_PASSWORD";
	
	 public LoginMessage (Context context){
		this.context=context;
	}
	/**
	 * Writes the standard login fields and resets "emulogin" to "0", so later reads return these
	 * stored values again.
	 */
	public void saveLoginMessage(String username, String pwd, String message,String loinstate) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"usermessage", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("username", username);
		editor.putString("pwd", pwd);
		editor.putString("message", message);
		editor.putString("loginstate", loinstate);
		editor.putString("emulogin", "0");
		editor.commit();
	}
	/**
	 * Like saveLoginMessage, but stores session and account fields instead of message; neither
	 * method clears keys the other wrote, so older values can remain in the shared file.
	 */
	public void saveLoginMessageXJ(String username, String pwd,
			String sessionid,String personAccount,String loanAccount,String loinstate) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"usermessage", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("username", username);
		editor.putString("pwd", pwd);
		editor.putString("sessionid", sessionid);
		editor.putString("personAccount", personAccount);
		editor.putString("loanAccount", loanAccount);
		editor.putString("loginstate", loinstate);
		editor.putString("emulogin", "0");
		editor.commit();
	}
	public Map<String, String> getLoginMessageXJ() {

		try {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("usermessage", Context.MODE_PRIVATE);

			String emuval = sharedPreferences.getString("emulogin", "0");

			Map<String, String> map = new HashMap<String, String>();
			// Example: after saveEmuLoginMessage the flag is "1", so username and pwd come from
			// the fields even though that call stored neither.
			map.put("username", "1".equals(emuval) ? emuUsername
					: sharedPreferences.getString("username", ""));
			map.put("pwd",
					"1".equals(emuval) ? emuPassword : sharedPreferences
							.getString("pwd", ""));
			map.put("sessionid", sharedPreferences.getString("sessionid", ""));
			map.put("personAccount", sharedPreferences.getString("personAccount", ""));
			map.put("loanAccount", sharedPreferences.getString("loanAccount", ""));			
			map.put("emulogin", sharedPreferences.getString("emulogin", "0"));
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
	/**
	 * Stores message and loginstate and sets "emulogin" to "1", leaving the previously saved
	 * username and pwd in place.
	 */
	public void saveEmuLoginMessage(String username, String pwd, String message,String loinstate) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"usermessage", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("message", message);
		editor.putString("loginstate", loinstate);
		editor.putString("emulogin", "1");
		editor.commit();
	}
   /**
    * Updates the login fields without touching "emulogin", so the earlier emulated or normal mode
    * stays in effect.
    */
   public void saveIgoreEmu(String username, String pwd, String message,String loinstate)
   {
	    SharedPreferences sharedPreferences = context.getSharedPreferences(
				"usermessage", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("username", username);
		editor.putString("pwd", pwd);
		editor.putString("message", message);
		editor.putString("loginstate", loinstate);
		editor.commit();
   }

	/**
	 * Returns message and loginstate rather than the session and account fields that
	 * getLoginMessageXJ returns.
	 */
	public Map<String, String> getLoginMessage() {

		try {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("usermessage", Context.MODE_PRIVATE);
			String emuval = sharedPreferences.getString("emulogin", "0");

			Map<String, String> map = new HashMap<String, String>();
			map.put("username", "1".equals(emuval) ? emuUsername
					: sharedPreferences.getString("username", ""));
			map.put("pwd",
					"1".equals(emuval) ? emuPassword : sharedPreferences
							.getString("pwd", ""));
			map.put("message", sharedPreferences.getString("message", ""));
			map.put("loginstate", sharedPreferences.getString("loginstate", ""));

			map.put("emulogin", sharedPreferences.getString("emulogin", "0"));
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
   /**
    * Reads the stored username and pwd directly, ignoring "emulogin", so it returns the last saved
    * values even in emulated mode.
    */
   public Map<String, String> getlastLoginMessage() {

		try {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("usermessage", Context.MODE_PRIVATE);

			Map<String, String> map = new HashMap<String, String>();
			map.put("username", sharedPreferences.getString("username", ""));
			map.put("pwd", sharedPreferences.getString("pwd", ""));
			map.put("message", sharedPreferences.getString("message", ""));
			map.put("loginstate", sharedPreferences.getString("loginstate", ""));
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Returns the same stored values as getlastLoginMessage, plus the "emulogin" flag.
	 */
	public Map<String, String> getEmuLoginMessage(String emuname, String emupwd) {

		try {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("usermessage", Context.MODE_PRIVATE);

			Map<String, String> map = new HashMap<String, String>();
			map.put("username", sharedPreferences.getString("username", ""));
			map.put("pwd", sharedPreferences.getString("pwd", ""));
			map.put("message", sharedPreferences.getString("message", ""));
			map.put("loginstate", sharedPreferences.getString("loginstate", ""));

			map.put("emulogin", sharedPreferences.getString("emulogin", "0"));
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}		
	
	public void savePwdState(String s) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"pwdstate", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("pwdstate", s);
		editor.commit();
	}
	
	public String getPwdState(){
		// Starts as null, but getString supplies "" when the key is absent, so null comes back
		// only if reading the preferences throws.
		String state=null;
		try{
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("pwdstate", Context.MODE_PRIVATE);
			state = sharedPreferences.getString("pwdstate", "");
		}catch(Exception e){
		}
		return state;
	}

}
