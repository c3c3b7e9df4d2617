/*
 * Converts JSON response text into the app's bean objects, with one static method per response
 * shape. Each method builds a JSONObject from the string and usually checks a status first: "type"
 * equal to "S", "result" equal to "1", or an "E" marker in place of the payload. It then copies
 * named fields into beans, either from one array element or from each element. Parse errors,
 * missing keys and failed status checks all end in a null return, so null alone does not tell them
 * apart. The later parsers read optional keys through has() and put an empty string in place of an
 * absent key.
 */
package com.alrodex.parse;

import com.alrodex.bean.Account;
import com.alrodex.bean.AccountDetail;
import com.alrodex.bean.BcPriDetail;
import com.alrodex.bean.BusinessGuideBean;
import com.alrodex.bean.Dynamicdetail;
import com.alrodex.bean.LoanInfoBean;
import com.alrodex.bean.LoanInfoDetailXJ;
import com.alrodex.bean.LoanProgressBean;
import com.alrodex.bean.LoanProgressDetailBean;
import com.alrodex.bean.LoginMessageBean;
import com.alrodex.bean.News_View;
import com.alrodex.bean.News_new;
import com.alrodex.bean.PersonalBasicInfo;
import com.alrodex.bean.PointInfo;
import com.alrodex.bean.PriDetail;
import com.alrodex.bean.Rate;
import com.alrodex.bean.Rate4NewJson;
import com.alrodex.bean.State;
import com.alrodex.bean.VPrivateBasicInfo;
import com.alrodex.bean.VPrivateBcInfo;
import com.alrodex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so nothing is cached between calls and every call
 * parses its input string from scratch.
 */
public class ParseJSON {
// 公积金明细
	public static List<PriDetail> getPriDetail(String jsonString) {
		// Created before parsing, so a success response with an empty "basicpridetail" array
		// yields an empty list. Null instead means bad JSON, a missing key, or a "type" other than
		// "S".
		List<PriDetail> list = new ArrayList<PriDetail>();
		PriDetail pridetail;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// The comparison ignores case, so "s" also counts as success; a missing "type" key
			// throws and is caught below, giving null.
			if (jsonObject.getString("type").equalsIgnoreCase("S")) {
				JSONArray jsonArray = jsonObject.getJSONArray("basicpridetail");
				JSONObject jsonObjectTmp;
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObjectTmp = jsonArray.getJSONObject(i);
					pridetail = new PriDetail();
					pridetail.setUnitname(jsonObjectTmp.getString("unitname"));
					// The raw "time" string goes through StringUtil.getDate before storage;
					// anything that call throws is caught below and discards the whole list, not
					// just this row.
					pridetail
							.setTime(StringUtil.getDate(jsonObjectTmp.getString("time")));
					pridetail.setSummary(jsonObjectTmp.getString("summary"));
					pridetail.setSurplusdefhp(jsonObjectTmp.getString("surplus_def_hp"));
					list.add(pridetail);
				}
				return list;
			}
		} catch (Exception e) {
			// Any failure, including one bad element partway through the array, returns null and
			// drops the rows already parsed.
			return null;
		}
		return null;
	}

	// 公积金利率
	public static List<Rate> getRates(String jsonString) {
		// Same shape as getPriDetail, but gated on "result" being "1" instead of "type" being "S".
		List<Rate> list = new ArrayList<Rate>();
		Rate rate;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (jsonObject.getString("result").equalsIgnoreCase("1")) {
				JSONArray jsonArray = jsonObject.getJSONArray("rates");
				JSONObject jsonObjectTmp;
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObjectTmp = jsonArray.getJSONObject(i);
					rate = new Rate();
					rate.setId(jsonObjectTmp.getString("id"));
					rate.setMax_limit(jsonObjectTmp.getString("max_limit"));
					rate.setTitle(jsonObjectTmp.getString("title"));
					// Numeric fields use getDouble and getInt, so a value that cannot be read as a
					// number fails the entire parse and the method returns null.
					rate.setRate(jsonObjectTmp.getDouble("rate"));
					rate.setType(jsonObjectTmp.getInt("type"));
					list.add(rate);
				}
				return list;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	// 公积金利率 new
	public static List<Rate4NewJson> getRates4NewJson(String jsonString) {
		// Reads the "rates" array in its newer layout: each element carries "years", a "rate"
		// double and a "shangye" double instead of the title, limit and type read by getRates.
		List<Rate4NewJson> list = new ArrayList<Rate4NewJson>();
		Rate4NewJson rate;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (jsonObject.getString("result").equalsIgnoreCase("1")) {
				JSONArray jsonArray = jsonObject.getJSONArray("rates");
				JSONObject jsonObjectTmp;
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObjectTmp = jsonArray.getJSONObject(i);
					rate = new Rate4NewJson();
					rate.setId(jsonObjectTmp.getString("id"));
					rate.setYears(jsonObjectTmp.getString("years"));
					rate.setRate(jsonObjectTmp.getDouble("rate"));
					rate.setShangye(jsonObjectTmp.getDouble("shangye"));
					list.add(rate);
				}
				return list;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	// 补充公积金明细
	public static List<BcPriDetail> getBcPriDetail(String jsonString) {
		// Mirrors getPriDetail for the "supplypridetail" key, with one extra early exit for the
		// no-records case.
		List<BcPriDetail> list = new ArrayList<BcPriDetail>();
		BcPriDetail bcpriDetail;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (jsonObject.getString("type").equalsIgnoreCase("S")) {
				// When "supplypridetail" reads as "0" there are no supplementary records and the
				// method returns null, which callers cannot tell apart from a parse failure.
				if (jsonObject.getString("supplypridetail").equals("0")) {
					return null;
				}

				// Any value other than "0" must be an array here; otherwise getJSONArray throws
				// and the catch turns it into null.
				JSONArray jsonArray = jsonObject.getJSONArray("supplypridetail");
				JSONObject jsonObjectTmp;
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObjectTmp = jsonArray.getJSONObject(i);
					bcpriDetail = new BcPriDetail();
					bcpriDetail.setUnitname(jsonObjectTmp.getString("unitname"));
					bcpriDetail
							.setTime(StringUtil.getDate(jsonObjectTmp.getString("time")));
					bcpriDetail.setSummary(jsonObjectTmp.getString("summary"));
					bcpriDetail.setSurplusdefhp(jsonObjectTmp
							.getString("surplus_def_hp"));
					list.add(bcpriDetail);
				}
				return list;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	// 解析个人公积金基本信息
	public static VPrivateBasicInfo getBasic(String jsonString) {
		// One bean is reused for every element of "basic", so with several elements the last one's
		// values win. An empty array returns a bean with no field set rather than null.
		VPrivateBasicInfo basicInfo = new VPrivateBasicInfo();

		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (jsonObject.getString("type").equalsIgnoreCase("S")) {

				JSONArray jsonArray = jsonObject.getJSONArray("basic");
				JSONObject jsonObjectTmp;
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObjectTmp = jsonArray.getJSONObject(i);
					basicInfo.setName(jsonObjectTmp.getString("name"));
					basicInfo.setUnitName(jsonObjectTmp.getString("unit_name"));
					basicInfo.setOpenDate(jsonObjectTmp.getString("open_date"));
					basicInfo.setLastPayMonth(jsonObjectTmp
							.getString("last_pay_month"));
					basicInfo.setPriAccount(jsonObjectTmp.getString("pri_account"));
					basicInfo.setMonthPay(jsonObjectTmp.getString("month_pay"));
					basicInfo.setSurplusDef(jsonObjectTmp.getString("surplus_def"));
					// The JSON "state" field is stored through setHjState.
					basicInfo.setHjState(jsonObjectTmp.getString("state"));
				}
				return basicInfo;
			}
		} catch (Exception e) {
			return null;
		}

		return null;
	}

	// 解析个人补充公积金信息
	public static VPrivateBcInfo getBc(String jsonString) {
		// As in getBasic, each element of "supply" overwrites the same bean, so only the last
		// element's values remain.
		VPrivateBcInfo bcinfo = new VPrivateBcInfo();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (jsonObject.getString("type").equalsIgnoreCase("S")) {
				// Checked before getJSONArray, which would throw on this non-array value;
				// returning here gives the same null the catch would.
				if (jsonObject.getString("supply").equalsIgnoreCase("0")) {
					return null;
				}

				JSONArray jsonArray = jsonObject.getJSONArray("supply");
				JSONObject jsonObjectTmp;
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObjectTmp = jsonArray.getJSONObject(i);
					bcinfo.setName(jsonObjectTmp.getString("name"));
					bcinfo.setUnitName(jsonObjectTmp.getString("unit_name"));
					bcinfo.setOpenDate(jsonObjectTmp.getString("open_date"));
					bcinfo.setLastPayMonth(jsonObjectTmp.getString("last_pay_month"));
					bcinfo.setPriAccount(jsonObjectTmp.getString("pri_account"));
					bcinfo.setMonthPay(jsonObjectTmp.getString("month_pay"));
					bcinfo.setSurplusDef(jsonObjectTmp.getString("surplus_def"));
					bcinfo.setHjState(jsonObjectTmp.getString("state"));
				}
				return bcinfo;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	// 解析查询状态
	public static State getState(String jsonString) {
		State state = new State();
		JSONObject jsonObject;
		// Parsing and field reading sit in separate try blocks, and either catch returns null.
		try {
			jsonObject = new JSONObject(jsonString);
		} catch (JSONException e1) {
			return null;
		}
		try {
			if (jsonObject.getString("type").equalsIgnoreCase("S")) {
				// The type and supply flags are set on the returned instance itself.
				state.setTyep("success");
				// Any "supply" value other than "0" (ignoring case), such as an array of records,
				// maps to "1". A missing "supply" key throws and makes the method return null.
				if (jsonObject.getString("supply").equalsIgnoreCase("0")) {
					state.setSupply("0");
				} else {
					state.setSupply("1");
				}

				if (jsonObject.getString("supplypridetail").equals("0")) {
					// Called on the class, so the supplypridetail and queryloan flags go through
					// static setters. They are shared by every State, and each call overwrites the
					// values left by the previous one.
					State.setSupplypridetail("0");
				} else {
					State.setSupplypridetail("1");
				}

				// Loan data is available when "dynamicdetail" is present and not "0", the value
				// that getDynamicdetai reads as no loan records.
				if (jsonObject.has("dynamicdetail") && !jsonObject.getString("dynamicdetail").equals("0")) {
					State.setQueryloan("1");
				} else {
					State.setQueryloan("0");
				}
			} else if (jsonObject.getString("type").equalsIgnoreCase("E")) {
				// A "type" of "E" marks an error. Any other value leaves the State with nothing
				// set, and it is still returned.
				state.setTyep("error");
			}
		} catch (JSONException e) {
			return null;
		}
		return state;
	}

	// 解析个人公积金账户代收信息
	public static Account getAccount(String jsonString) {
		// Like getBasic, the loop copies each element of "account" into one bean, so the last
		// element wins. JSON keys without underscores map to setters with them, e.g. "debtaccount"
		// to setDebt_account.
		Account account = new Account();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (jsonObject.getString("type").equalsIgnoreCase("S")) {
				JSONArray jsonArray = jsonObject.getJSONArray("account");
				JSONObject jsonObjectTmp;
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObjectTmp = jsonArray.getJSONObject(i);
					account.setAmount(jsonObjectTmp.getString("amount"));
					account.setDebt_account(jsonObjectTmp.getString("debtaccount"));
					account.setLast_month(jsonObjectTmp.getString("lastmonth"));
					account.setLimit(jsonObjectTmp.getString("limit"));
					account.setName(jsonObjectTmp.getString("name"));
					account.setOpen_date(jsonObjectTmp.getString("opendate"));
					account.setReturn_way_code(jsonObjectTmp.getString("returnwaycode"));
					account.setState(jsonObjectTmp.getString("state"));
					account.setSurplus(jsonObjectTmp.getString("surplus"));
					account.setBankname(jsonObjectTmp.getString("bankname"));
				}

				return account;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	// 公积金贷款信息
	public static List<Dynamicdetail> getDynamicdetai(String jsonString) {
		List<Dynamicdetail> list = new ArrayList<Dynamicdetail>();
		Dynamicdetail dynamicdetai;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (jsonObject.getString("type").equalsIgnoreCase("S")) {
				// A "dynamicdetail" of "0" means no loan records; getState uses the same value to
				// set its queryloan flag to "0".
				if (jsonObject.getString("dynamicdetail").equals("0")) {
					return null;
				}

				// Each element becomes a fresh Dynamicdetail, unlike getAccount's single reused
				// bean, so the list keeps every record in array order.
				JSONArray jsonArray = jsonObject.getJSONArray("dynamicdetail");
				JSONObject jsonObjectTmp;
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObjectTmp = jsonArray.getJSONObject(i);
					dynamicdetai = new Dynamicdetail();

					dynamicdetai
							.setCorpus_happen(jsonObjectTmp.getString("corpushappen"));
					dynamicdetai.setHappen_date(jsonObjectTmp.getString("happendate"));
					dynamicdetai.setInterest_happen(jsonObjectTmp
							.getString("interesthappen"));
					dynamicdetai.setMonth(jsonObjectTmp.getString("month"));
					dynamicdetai.setSummary(jsonObjectTmp.getString("summary"));

					list.add(dynamicdetai);
				}
				return list;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	// 贷款明细（住房公积金）(key：loanInfoDetail)
	public static List<LoanProgressDetailBean> getlnprodetail(String jsonString) {
		List<LoanProgressDetailBean> list = new ArrayList<LoanProgressDetailBean>();
		// Null input returns null before any parsing. There is no "type" field here: the
		// "loanInfoDetail" key itself carries "E" on error.
		if (jsonString == null) {
			return null;
		}
		LoanProgressDetailBean lnj;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			// "E" is matched in any case. Otherwise the value must be an array; anything else
			// makes getJSONArray throw, and the catch returns null.
			if (jsonObject.getString("loanInfoDetail").equalsIgnoreCase("E")) {
				return null;
			} else {
				JSONArray jsonArray = jsonObject.getJSONArray("loanInfoDetail");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObjectTmp = jsonArray.getJSONObject(i);
					lnj = new LoanProgressDetailBean();
					lnj.setTaskStatus(jsonObjectTmp.getString("taskStatus"));
					lnj.setCreatedate(jsonObjectTmp.getString("createdate"));
					lnj.setTaskDetail(jsonObjectTmp.getString("taskDetail"));
					lnj.setDepartmentName(jsonObjectTmp.getString("departmentName"));
					list.add(lnj);
				}
				return list;
			}
		} catch (Exception e) {
			return null;
		}

	}

	// 服务网点
	public static List<PointInfo> getPoint(String jsonString) {
		List<PointInfo> list = new ArrayList<PointInfo>();
		PointInfo pointInfo;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// Gated on "result" being "1"; each element of "data" becomes one PointInfo with
			// address, districts, point and num copied as strings.
			if (jsonObject.getString("result").equals("1")) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				JSONObject jsonObjectTmp;
				for (int i = 0; i < jsonArray.length(); i++) {
					pointInfo = new PointInfo();
					jsonObjectTmp = jsonArray.getJSONObject(i);
					pointInfo.setAddress(jsonObjectTmp.getString("address"));
					pointInfo.setDistricts(jsonObjectTmp.getString("districts"));
					pointInfo.setPoint(jsonObjectTmp.getString("point"));
					pointInfo.setNum(jsonObjectTmp.getString("num"));
					list.add(pointInfo);
				}
				return list;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	// 获取版本号
	public static String getVersionNo(String jsonString) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			String version = jsonObject.getString("version");
			// "E" in any case means no version, as do a missing key and bad JSON; every other
			// string is returned unchanged.
			if (!version.equalsIgnoreCase("E")) {
				return version;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	// 新闻列表
	public static List<News_new> getNewsList(String jsonString) {
		List<News_new> list = new ArrayList<News_new>();
		News_new news_new;
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			if (jsonObj.getString("result").equals("1")) {
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				JSONObject jsonObjectTmp;
				for (int i = 0; i < jsonArray.length(); i++) {
					news_new = new News_new();
					jsonObjectTmp = jsonArray.getJSONObject(i);
					news_new.setId(jsonObjectTmp.getString("id"));
					news_new.setTitle(jsonObjectTmp.getString("title"));
					// Keeps only the first ten characters of "createDate". A 19-character value is
					// cut to its first 10. A 9-character value makes substring throw, and because
					// the catch takes any Exception, the whole list comes back null.
					news_new.setPubDate(jsonObjectTmp.getString("createDate")
							.substring(0, 10));
					list.add(news_new);
				}
				return list;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	// 新闻主页轮播图片地址
	public static List<News_View> getViewImage(String jsonString) {
		List<News_View> list = new ArrayList<News_View>();
		News_View news_view;
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			if (jsonObj.getString("result").equals("1")) {
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				JSONObject jsonObjectTmp;
				for (int i = 0; i < jsonArray.length(); i++) {
					news_view = new News_View();
					jsonObjectTmp = jsonArray.getJSONObject(i);
					// The JSON "url" becomes the image address and "link" the content address.
					news_view.setImg_url(jsonObjectTmp.getString("url"));
					news_view.setContent_url(jsonObjectTmp.getString("link"));
					news_view.setId(jsonObjectTmp.getString("id"));
					list.add(news_view);
				}
				return list;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	// 检测type是否有值
	public static String check(String jsonString) {
		// Returns the raw "type" value without judging it, so callers compare it with "S" or "E"
		// themselves. Null means unparseable text or no "type" key.
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			return jsonObject.getString("type");
		} catch (Exception e) {
			return null;
		}
	}

	// 加载贷款信息（住房公积金）
	public static LoanProgressBean getLoanProgress(String jsonString) {
		LoanProgressBean loan = new LoanProgressBean();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			// Error responses put "E" in place of the "loaninfo" array.
			if (jsonObject.getString("loaninfo").equalsIgnoreCase("E")) {
				return null;
			} else {
				JSONArray jsonArray = jsonObject.getJSONArray("loaninfo");
				// Only the first element of "loaninfo" is read, and the name comes from the first
				// element of a separate "basic" array. An empty array or missing key throws
				// JSONException and yields null.
				loan.setCreatedate(jsonArray.getJSONObject(0).getString("createdate"));
				loan.setLoanTaskDetail(jsonArray.getJSONObject(0).getString(
						"loanTaskDetail"));
				loan.setLoanType(jsonArray.getJSONObject(0).getString("loanType"));
				loan.setServicecaseid(jsonArray.getJSONObject(0).getString(
						"servicecaseid"));
				loan.setStatus(jsonArray.getJSONObject(0).getString("status"));
				JSONArray basic = jsonObject.getJSONArray("basic");
				loan.setName(basic.getJSONObject(0).getString("name"));
				return loan;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	// 获取当前数据时间 (key:datatime)
	public static String getDateTime(String jsonString) {
		// Starts as null, so a parse failure or a missing "datatime" key returns null after the
		// stack trace is printed.
		String dateTime = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			dateTime = jsonObject.getString("datatime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dateTime;
	}

	// 获取业务指引列表
	public static List<BusinessGuideBean> getBusinessGuide(String jsonString) {
		List<BusinessGuideBean> list = new ArrayList<BusinessGuideBean>();
		BusinessGuideBean guide;
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			// Same layout as getNewsList, including the ten-character cut of "createDate" and the
			// null result when that value is shorter.
			if (jsonObj.getString("result").equals("1")) {
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				JSONObject jsonObjectTmp;
				for (int i = 0; i < jsonArray.length(); i++) {
					guide = new BusinessGuideBean();
					jsonObjectTmp = jsonArray.getJSONObject(i);
					guide.setId(jsonObjectTmp.getString("id"));
					guide.setTitle(jsonObjectTmp.getString("title"));
					guide.setCreateDate(jsonObjectTmp.getString("createDate")
							.substring(0, 10));
					list.add(guide);
				}
				return list;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * Only "sessionid" is required: without it the method returns null. A missing personAccount or
	 * loanAccount becomes an empty string instead.
	 */
	public static LoginMessageBean getLoginMessageBean(String str) {
		LoginMessageBean bean = new LoginMessageBean();
		try {
			JSONObject jsonObj = new JSONObject(str);
			bean.setSessionid(jsonObj.getString("sessionid"));
			bean.setPersonAccount(jsonObj.has("personAccount") ? jsonObj
					.getString("personAccount") : "");
			bean.setLoanAccount(jsonObj.has("loanAccount") ? jsonObj
					.getString("loanAccount") : "");
			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	// 公积金个人基本信息
	public static PersonalBasicInfo getPsersonalBasicInfo(String jsonString) {
		PersonalBasicInfo bean = new PersonalBasicInfo();
		try {
			// No status field is checked. The bean comes from the first element of "data", and an
			// empty or missing array throws JSONException, returning null.
			JSONObject json = new JSONObject(jsonString);
			JSONArray jsonArray = json.getJSONArray("data");
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			bean.setPERSON_ACCOUNT((jsonObject.has("PERSON_ACCOUNT") ? jsonObject
					.getString("PERSON_ACCOUNT") : ""));
			bean.setLOAN_ACCOUNT(jsonObject.has("LOAN_ACCOUNT") ? jsonObject
					.getString("LOAN_ACCOUNT") : "");
			bean.setPERSON_NAME((jsonObject.has("PERSON_NAME") ? jsonObject
					.getString("PERSON_NAME") : ""));
			bean.setCARDID((jsonObject.has("CARDID") ? jsonObject
					.getString("CARDID") : ""));
			bean.setUNIT_ACCOUNT((jsonObject.has("UNIT_ACCOUNT") ? jsonObject
					.getString("UNIT_ACCOUNT") : ""));
			bean.setUNIT_NAME((jsonObject.has("UNIT_NAME") ? jsonObject
					.getString("UNIT_NAME") : ""));
			bean.setACCOUNT_BALANCE((jsonObject.has("ACCOUNT_BALANCE") ? jsonObject
					.getString("ACCOUNT_BALANCE") : ""));
			bean.setCARDINAL_NUMBER((jsonObject.has("CARDINAL_NUMBER") ? jsonObject
					.getString("CARDINAL_NUMBER") : ""));
			bean.setAVERAGE_WAGE((jsonObject.has("AVERAGE_WAGE") ? jsonObject
					.getString("AVERAGE_WAGE") : ""));
			bean.setMONTHLY_PAYMENT((jsonObject.has("MONTHLY_PAYMENT") ? jsonObject
					.getString("MONTHLY_PAYMENT") : ""));
			// The opening day is taken from the "OPENING_DAY_STR" key, not an "OPENING_DAY" key.
			bean.setOPENING_DAY((jsonObject.has("OPENING_DAY_STR") ? jsonObject
					.getString("OPENING_DAY_STR") : ""));
			bean.setUNIT_PAYMENT_RATE((jsonObject.has("UNIT_PAYMENT_RATE") ? jsonObject
					.getString("UNIT_PAYMENT_RATE") : ""));
			bean.setPAYMENT_OVER_RATE((jsonObject.has("PAYMENT_OVER_RATE") ? jsonObject
					.getString("PAYMENT_OVER_RATE") : ""));
			bean.setBANK_NAME((jsonObject.has("BANK_NAME") ? jsonObject
					.getString("BANK_NAME") : ""));
			bean.setWORKS_STATUS_NAME((jsonObject.has("WORKS_STATUS_NAME") ? jsonObject
					.getString("WORKS_STATUS_NAME") : ""));
			bean.setSERVICE_LIMITS((jsonObject.has("SERVICE_LIMITS") ? jsonObject
					.getString("SERVICE_LIMITS") : ""));
			// MAX_BUSINESS_DATE is always set to an empty string and never read from the JSON.
			bean.setMAX_BUSINESS_DATE("");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return bean;
	}

	// 解析个人公积金账户交易明细
	public static List<AccountDetail> getAccountList(String str) {
		// Unlike the status-gated parsers, this returns an empty list rather than null when "data"
		// is an empty array.
		List<AccountDetail> list = new ArrayList<AccountDetail>();
		try {
			JSONObject json = new JSONObject(str);
			JSONArray jsonArray = json.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				AccountDetail bean = new AccountDetail();
				bean
						.setBUSINESS_ACCRUAL((jsonObject.has("BUSINESS_ACCRUAL") ? jsonObject
								.getString("BUSINESS_ACCRUAL")
								: ""));
				// BUSINESS_DATE is filled from the "BUSINESS_DATE_STR" key.
				bean
						.setBUSINESS_DATE((jsonObject.has("BUSINESS_DATE_STR") ? jsonObject
								.getString("BUSINESS_DATE_STR")
								: ""));
				bean
						.setBUSINESS_TYPE_NAME((jsonObject
								.has("BUSINESS_TYPE_NAME") ? jsonObject
								.getString("BUSINESS_TYPE_NAME") : ""));
				bean.setTIME_BALANCE((jsonObject.has("TIME_BALANCE") ? jsonObject
						.getString("TIME_BALANCE") : ""));
				bean.setUNIT_NAME((jsonObject.has("UNIT_NAME") ? jsonObject
						.getString("UNIT_NAME") : ""));
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

	// 获取贷款基本信息
	public static LoanInfoBean getLoanInfoBean(String jsonString) {
		// Reads only the first element of "data". Each field defaults to an empty string when its
		// key is absent, so a missing key never leaves a null in the bean.
		LoanInfoBean bean = new LoanInfoBean();
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONArray jsonArray = json.getJSONArray("data");
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			bean
					.setLOAN_PERSON_NAME((jsonObject.has("LOAN_PERSON_NAME") ? jsonObject
							.getString("LOAN_PERSON_NAME")
							: ""));
			bean
					.setCONTRACT_NUMBER((jsonObject.has("CONTRACT_NUMBER") ? jsonObject
							.getString("CONTRACT_NUMBER")
							: ""));
			bean.setLOAN_BALANCE((jsonObject.has("LOAN_BALANCE") ? jsonObject
					.getString("LOAN_BALANCE") : ""));
			bean
					.setLOAN_FULL_AMOUNT((jsonObject.has("LOAN_FULL_AMOUNT") ? jsonObject
							.getString("LOAN_FULL_AMOUNT")
							: ""));
			bean
					.setLOAN_START_DATE_STR((jsonObject
							.has("LOAN_START_DATE_STR") ? jsonObject
							.getString("LOAN_START_DATE_STR") : ""));
			bean
					.setFIRST_REPAYMENT((jsonObject.has("FIRST_REPAYMENT") ? jsonObject
							.getString("FIRST_REPAYMENT")
							: ""));
			bean
					.setDIVIDE_REPAYMENT((jsonObject.has("DIVIDE_REPAYMENT") ? jsonObject
							.getString("DIVIDE_REPAYMENT")
							: ""));
			bean.setPRINCIPPAL((jsonObject.has("PRINCIPPAL") ? jsonObject
					.getString("PRINCIPPAL") : ""));
			bean
					.setCURRENT_INTEREST((jsonObject.has("CURRENT_INTEREST") ? jsonObject
							.getString("CURRENT_INTEREST")
							: ""));
			bean.setREPAYED_LOAN((jsonObject.has("REPAYED_LOAN") ? jsonObject
					.getString("REPAYED_LOAN") : ""));
			bean
					.setREPAYED_INTEREST((jsonObject.has("REPAYED_INTEREST") ? jsonObject
							.getString("REPAYED_INTEREST")
							: ""));
			bean
					.setGETBACK_INTEREST((jsonObject.has("GETBACK_INTEREST") ? jsonObject
							.getString("GETBACK_INTEREST")
							: ""));
			bean
					.setCONTINUOUS_OVERDUE((jsonObject.has("CONTINUOUS_OVERDUE") ? jsonObject
							.getString("CONTINUOUS_OVERDUE")
							: ""));
			bean
					.setNUMBER_OF_OVERDUE((jsonObject.has("NUMBER_OF_OVERDUE") ? jsonObject
							.getString("NUMBER_OF_OVERDUE")
							: ""));
			bean.setLOAN_ACCOUNT((jsonObject.has("LOAN_ACCOUNT") ? jsonObject
					.getString("LOAN_ACCOUNT") : ""));
			bean.setBANK_NAME((jsonObject.has("BANK_NAME") ? jsonObject
					.getString("BANK_NAME") : ""));
			bean.setRELEASE_YEAR((jsonObject.has("RELEASE_YEAR") ? jsonObject
					.getString("RELEASE_YEAR") : ""));
			bean.setALL_REPAY_OVERDUE((jsonObject.has("ALL_REPAY_OVERDUE") ? jsonObject
					.getString("ALL_REPAY_OVERDUE")
					: ""));
			// MAX_BUSINESS_DATE_STR is always empty here, not read from the response.
			bean.setMAX_BUSINESS_DATE_STR("");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return bean;
	}

	// 贷款交易明细
	public static List<LoanInfoDetailXJ> getloanDetailXJ(String str) {
		// Builds one LoanInfoDetailXJ per element of "data", with absent keys as empty strings. An
		// empty array gives an empty list, and malformed input or a missing "data" key gives null.
		List<LoanInfoDetailXJ> list = new ArrayList<LoanInfoDetailXJ>();
		try {
			JSONObject json = new JSONObject(str);
			JSONArray jsonArray = json.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				LoanInfoDetailXJ bean = new LoanInfoDetailXJ();
				bean
						.setLOAN_DETAILS_DATE_STR((jsonObject
								.has("LOAN_DETAILS_DATE_STR") ? jsonObject
								.getString("LOAN_DETAILS_DATE_STR") : ""));
				bean.setPRINCIPPAL((jsonObject.has("PRINCIPPAL") ? jsonObject
						.getString("PRINCIPPAL") : ""));
				bean.setINTEREST((jsonObject.has("INTEREST") ? jsonObject
						.getString("INTEREST") : ""));
				bean
						.setBUSINESS_TYPE_NAME((jsonObject
								.has("BUSINESS_TYPE_NAME") ? jsonObject
								.getString("BUSINESS_TYPE_NAME") : ""));
				bean.setTOTAL((jsonObject.has("TOTAL") ? jsonObject
						.getString("TOTAL") : ""));
				bean.setTIME_BALANCE((jsonObject.has("TIME_BALANCE") ? jsonObject
						.getString("TIME_BALANCE") : ""));
				list.add(bean);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

}
