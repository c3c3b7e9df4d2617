/*
 * Validates user names, ID card numbers, fund account numbers, passwords and mobile numbers with
 * regular expressions. Each call compiles its pattern and stores it and its matcher in shared
 * static fields, which the next call overwrites.
 */
package com.alrodex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterReg {
	private static Pattern pattern = null;
	static Matcher matcher = null;
	
	/**
	 * 检测用户名是否合法:0-9, A-Z, a-z 长度1-12
	 * @param str
	 * @return
	 */
	public static boolean isUser(String str) {

		pattern = Pattern.compile("^[A-Za-z0-9]{1,12}$");

		matcher = pattern.matcher(str);

		return matcher.matches();

	}
	
	//验证身份证
   public static boolean isIdcard(String stgr)
   {
   	// Matches exactly 15 or 18 characters: all digits except the last, which may be any letter or
   	// digit, such as 14 digits followed by X.
   	String rulestr="(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
   	pattern = Pattern.compile(rulestr);
		matcher = pattern.matcher(stgr);
		return matcher.matches();
   }	
	
	/**
	 * 验证公积金账号
     * 要求以0或1开头，共9位或12位数字
	 * @param str
	 * @return
	 */
	public static boolean isGjj(String str) {
		// Example: 012345678 (nine digits starting with 0) matches; 212345678 fails on its first
		// digit.
		String rulestr = "(^[0-1]\\d{8}$)|(^[0-1]\\d{11}$)";
		pattern = Pattern.compile(rulestr);
		matcher = pattern.matcher(str);
		return matcher.matches();
	}

	/**
	 * 检测密码是否合法:0-9, A-Z, a-z 长度6-15
	 * @param str
	 * @return
	 */
	public static boolean isPwd(String str) {

		pattern = Pattern.compile("^[A-Za-z0-9]{6,15}$");

		matcher = pattern.matcher(str);

		return matcher.matches();

	}

	/**
	 * 验证手机号码
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isPhoneNum(String str) {
		String rulestr = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$";
		pattern = Pattern.compile(rulestr);
		matcher = pattern.matcher(str);
		return matcher.matches();
	}

}
