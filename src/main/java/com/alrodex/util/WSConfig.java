/*
 * Holds the endpoint addresses the app calls, as public static strings built once when the class
 * is initialized by joining a base address with a path. Addresses that start with TEST_ADDRESS use
 * a base read from a system property. The XJ_DOMAIN group and the three deposit, loan and draw
 * guides are built from fixed bases. Because the fields are not final and the joins happen only at
 * class initialization, reassigning a base later leaves the addresses already built from it
 * unchanged.
 */
package com.alrodex.util;

/**
 * <p>Title: WSConfig</p>
 * <p>Description: 业务参数 </p>
 */
public class WSConfig {
	
	/**
	 * If the "gjj.test_address" property is unset this is empty, so each address derived from it
	 * is just its path, for example CHECKVERSION becomes "checkupdate".
	 */
	public static String TEST_ADDRESS = System.getProperty("gjj.test_address", "");
	public static String CHECKUSERNAMEURL = TEST_ADDRESS + "checkusername?";
	public static String CHECKIDCARDYRL = TEST_ADDRESS + "checkidcard?";
	public static String CHECKYZMURL = TEST_ADDRESS + "checkyzm?";
	public static String REGISTERURL = TEST_ADDRESS + "register?";
	public static String CHECKACCOUNTURL = TEST_ADDRESS + "checkaccount?";
	public static String CHECKPHONEURL = TEST_ADDRESS + "checkmobile?";
	public static String MobileINFOURL = TEST_ADDRESS + "mobileinfo?";
	public static String CHECKVERSION = TEST_ADDRESS + "checkupdate";
	public static String GET_PERSONINFO = TEST_ADDRESS + "privateBasic";
	public static String GET_PRIVACY_STMT = TEST_ADDRESS + "noticeByIdServlet?id=yssm";// 隐私说明
	public static String GET_BIZTRANSACTNOTIFY = TEST_ADDRESS + "noticeByIdServlet?id=blgg";// 业务办理公告
	public static String GET_LNXE = TEST_ADDRESS + "noticeByIdServlet?id=jcll";// 利率详情
	public static String GET_QUESTION = TEST_ADDRESS + "noticeByIdServlet?id=cjwt";// 常见问题
	public static String GET_YHXX = TEST_ADDRESS + "noticeByIdServlet?id=yhxy";// 用户协议
	public static String COMMIT_MESSAGE = TEST_ADDRESS + "feedBackServlet?userlevel=A";// 意见反馈
	public static String LOAN_PROGRESS = TEST_ADDRESS + "loanInfoServlet?";// 贷款进度
	public static String GET_PONIT = TEST_ADDRESS + "point";// 积分
	
	public static String QUE_QUERY = "";
	/**
	 * Base for downloading an update package: the about screen appends the server version with
	 * dots turned into underscores plus ".apk", so "2.1.0" yields UPDATE_URL + "2_1_0.apk".
	 */
	public static String UPDATE_URL = System.getProperty("gjj.update_url", "");
	public static String XJ_DOMAIN = "http://www.city-fund.example/";
	public static String MAIN_ADDRESS = "http://www.city-fund.example";
	/**
	 * Built from the value XJ_DOMAIN holds at class initialization, as are the other XJ_DOMAIN
	 * addresses below.
	 */
	public static String NEWINFO_VIEW = XJ_DOMAIN + "wapNews/imageNewsJson.php";
	public static String NEWINFOLISTURL = XJ_DOMAIN + "wapNews/newsJson.php?columnId=854";
	public static String NEWINFO_CONTENT = XJ_DOMAIN + "wapNews/news.php?id="; 
	
	public static String GET_PERSON_INFO = XJ_DOMAIN + "app/personSelect.php";
	public static String REGISTER_URL = XJ_DOMAIN + "app/reg.php";
	public static String BIZBRANCHURL =  XJ_DOMAIN + "map/mapJson.php";
	/**
	 * Ends with "columnId=" so that the three guide addresses below only need to append their
	 * column number.
	 */
	public static String BUSINESS_GUIIDE =  XJ_DOMAIN + "wapNews/newsJson.php?columnId=";
	public static String BUSINESS_GUIIDE_DEPOSIT = BUSINESS_GUIIDE + "841"; // 存款
	public static String BUSINESS_GUIIDE_LOAN = BUSINESS_GUIIDE + "830"; // 贷款
	public static String BUSINESS_GUIIDE_DRAW = BUSINESS_GUIIDE + "836"; // 提取
	
	public static String GET_RATES = "http://person.gjj-service.example/gjjManager/calculatorServlet";// 利率
	public static String HELP_INFO = XJ_DOMAIN + "wapNews/news.php?id=64670";// 帮助信息
	public static String PRIVATE_INFO = XJ_DOMAIN + "wapNews/news.php?id=64885";// 隐私说明
	public static String QUESTION_URL = "http://www.consult-desk.example/php/importInterface.php";//在线咨询

}
