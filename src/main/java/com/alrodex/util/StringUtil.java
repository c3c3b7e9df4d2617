/*
 * String helpers for dates written with 年, 月 and 日 markers, turning a "lat,lon" pair into a map,
 * masking names, accounts and company names with asterisks, and removing a fixed set of special
 * characters.
 */
package com.alrodex.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtil {
	/**
	 * 将 **年**月**日 转化为 **-**-** 的格式，便于后续获取时间使用
	 * 
	 * @param str
	 * @return
	 */
	public static String getDate(String str) {
		// Example: 2014年05月06日 becomes 2014-05-06.
		return str.replace("年", "-").replace("月", "-").replace("日", "");
	}

	/**
	 * Returns def for null or non-integer input and for lengths other than 4, 6 or 8; start picks
	 * where the year text begins.
	 */
	public static String format_inner(String date, String def, int start) {
		String str = def;
		if (date != null) {
			String s = date.trim();
			try {
				Integer.parseInt(s);
			} catch (Exception e) {
				return str;
			}
			if (s.length() == 4) {
				str = s.substring(0, 2) + "月" + s.substring(2) + "日";
			} else if (s.length() == 6) {
				// Example: "201405" with start 2 gives "14年05月"; a start above 4 throws.
				str = s.substring(start, 4) + "年" + s.substring(4) + "月";
			} else if (s.length() == 8) {
				str = s.substring(start, 4) + "年" + s.substring(4, 6) + "月"
						+ s.substring(6) + "日";
			}
		}
		return str;
	}
	//将string装换成Map<String,Double>
	public static Map<String,Double> getPoint(String point)
	{
		Map<String,Double> map=new HashMap<String, Double>();
		// The input must hold at least two comma-separated numbers; otherwise an index or
		// number-format exception propagates.
		String[] str=point.split(",");
		map.put("latitude", Double.valueOf(str[0]));
		map.put("longitude", Double.valueOf(str[1]));
		return map;
	}
	//保留名字的前几个字符，其余用*号代替
	public static String hiddenPartofName(String name)
	{
		int namelen=name.length();
		StringBuilder sb = new StringBuilder(name);
		StringBuilder hiddensb=new StringBuilder();
		switch (namelen) {
		case 2:
			sb.replace(1, namelen, "*");
			break;
		case 3:
			sb.replace(1, namelen, "**");
			break;
		case 4:
			sb.replace(2, namelen, "***");
			break;
		default:
			// Names of five or more characters keep their first three and mask the rest; for
			// example, a six-character name becomes its first three followed by ***.
			for(int i=0;i<namelen-3;i++)
			{
				hiddensb.append('*');
			}
			sb.replace(3, namelen, hiddensb.toString());
			break;
		}
		return sb.toString();
	}
	//返回一个账户，保留前三位和后三位，中间用*号代替
	public static String hiddenPartofAccount(String accountNum)
	{
		int accountlen=accountNum.length();
		StringBuilder sb=new StringBuilder(accountNum);
		StringBuilder hiddensb=new StringBuilder();
		// Example: a 10-character account keeps three characters at each end and masks the four in
		// the middle.
		for(int i=0;i<accountlen-6;i++)
		{
			hiddensb.append('*');
		}
		sb.replace(3, accountlen-3, hiddensb.toString());
		return sb.toString();
	}
	//返回一个公司，保留后四位字符，前面用*号代替
	public static String hiddenPartofCompany(String company)
	{
		int companylen=company.length();
		StringBuilder sb=new StringBuilder(company);
		StringBuilder hiddensb=new StringBuilder();
		for(int i=0;i<companylen-4;i++)
		{
			hiddensb.append('*');
		}
		// Example: "ABCDEFG" becomes "***DEFG".
		sb.replace(0, companylen-4, hiddensb.toString());
		return sb.toString();
	}
	/**
	   * 过滤掉特殊字符
	   *
	   * @param str
	   * @return
	   * @throws PatternSyntaxException
	   */
	  public static String stringFilter(String str) throws PatternSyntaxException
	  {
	     // Removes slash, backslash, colon, asterisk, question mark, angle brackets, pipe, double
	     // quote, newline and tab.
	     String regEx = "[/\\\\:*?<>|\"\n\t]"; // 要过滤掉的字符
	     Pattern p = Pattern.compile(regEx);
	     Matcher m = p.matcher(str);
	     return m.replaceAll("");
	  }
}
