/*
 * Feeds ParseJSON hand-written replies and checks the bean each parser builds from a success
 * reply. It also checks that an error reply, a reply missing a needed key, or a non-JSON body
 * yields null rather than throwing. The replies are written with single quotes and turned into
 * JSON by q. The State test shows that some flags are static, so each parse changes what every
 * State reads, and the order of calls within that test matters.
 */
package com.alrodex.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alrodex.bean.AccountDetail;
import com.alrodex.bean.LoanProgressBean;
import com.alrodex.bean.PersonalBasicInfo;
import com.alrodex.bean.State;

import java.util.List;

import org.junit.Test;

/**
 * The parsers' success, error and unreadable replies, and the rules their comments state.
 */
public class ParseJSONTest {
	/**
	 * Not JSON at all; every parser given it must return null.
	 */
	private static final String BAD = "<html>502</html>";

	private static String q(String json) {
		// Only swaps quote characters, so the test data must not hold an apostrophe of its own.
		return json.replace('\'', '"');
	}

	@Test
	public void typeReplies() {
		String detail = "{'type':'S','basicpridetail':[{'unitname':'U','time':'2026年08月15日','summary':'汇缴','surplus_def_hp':'10'}]}";
		// A type S reply gives the detail list, with its date rewritten from Chinese form to
		// hyphenated form. Type E, non-JSON, and a row missing keys each give null, so one bad row
		// voids the whole list.
		assertEquals("2026-08-15", ParseJSON.getPriDetail(q(detail)).get(0).getTime());
		assertNull(ParseJSON.getPriDetail(q("{'type':'E'}")));
		assertNull(ParseJSON.getPriDetail(BAD));
		assertNull(ParseJSON.getPriDetail(q("{'type':'S','basicpridetail':[{'unitname':'U'}]}")));

		// A '0' in place of the supplementary array means there are none, and gives null rather
		// than an empty list.
		assertNull(ParseJSON.getBcPriDetail(q("{'type':'S','supplypridetail':'0'}")));
		assertEquals("U2", ParseJSON.getBcPriDetail(q(detail.replace("basicpridetail", "supplypridetail").replace("'U'", "'U2'")))
				.get(0).getUnitname());
		assertNull(ParseJSON.getDynamicdetai(q("{'type':'S','dynamicdetail':'0'}")));
		assertEquals("3", ParseJSON.getDynamicdetai(q("{'type':'S','dynamicdetail':[{'corpushappen':'1','happendate':'d',"
				+ "'interesthappen':'2','month':'3','summary':'s'}]}")).get(0).getMonth());
		assertNull(ParseJSON.getDynamicdetai(q("{'type':'E'}")));
	}

	@Test
	public void singleBeanRepliesKeepTheLastElement() {
		String basic = "{'type':'S','basic':[" + person("甲") + "," + person("乙") + "]}";
		// With two elements in the array the bean holds the later one, so a single-bean parser
		// does not stop at the first.
		assertEquals("乙", ParseJSON.getBasic(q(basic)).getName());
		// Type E gives null even when the array key is present.
		assertNull(ParseJSON.getBasic(q("{'type':'E','basic':[]}")));
		assertNull(ParseJSON.getBc(q("{'type':'S','supply':'0'}")));
		assertEquals("乙", ParseJSON.getBc(q(basic.replace("basic", "supply"))).getName());
		assertNull(ParseJSON.getBc(BAD));

		String account = "{'amount':'A','debtaccount':'D','lastmonth':'L','limit':'M','name':'N','opendate':'O',"
				+ "'returnwaycode':'R','state':'S','surplus':'P','bankname':'B'}";
		// The debtaccount key lands in getDebt_account, so bean names do not follow the JSON keys
		// one to one.
		assertEquals("D", ParseJSON.getAccount(q("{'type':'S','account':[" + account + "]}")).getDebt_account());
		assertNull(ParseJSON.getAccount(q("{'type':'E'}")));
	}

	private static String person(String name) {
		return "{'name':'" + name + "','unit_name':'u','open_date':'o','last_pay_month':'l','pri_account':'p',"
				+ "'month_pay':'m','surplus_def':'s','state':'t'}";
	}

	@Test
	public void stateFlagsAreStaticAndOnlyAnSReplySetsThem() {
		// The first reply gives a success State whose supply is '0'. Given as an array,
		// supplypridetail reads '1' through a static getter. A '0' for dynamicdetail makes
		// queryloan '0', and the next reply, with an array there, turns it to '1'.
		State state = ParseJSON.getState(q("{'type':'S','supply':'0','supplypridetail':[],'dynamicdetail':'0'}"));
		assertEquals("success", state.getTyep());
		assertEquals("0", state.getSupply());
		assertEquals("1", State.getSupplypridetail());
		assertEquals("0", State.getQueryloan());
		ParseJSON.getState(q("{'type':'S','supply':'0','supplypridetail':[],'dynamicdetail':[]}"));
		assertEquals("1", State.getQueryloan());

		// An E reply gives an error State and leaves the static queryloan as the last S reply set
		// it.
		State error = ParseJSON.getState(q("{'type':'E'}"));
		assertEquals("error", error.getTyep());
		assertEquals("1", State.getQueryloan());
		ParseJSON.getState(q("{'type':'S','supply':[1],'supplypridetail':'0'}"));
		// The first State object now reads '1' after a later parse, so supply is shared across
		// instances too.
		assertEquals("1", state.getSupply());
		assertEquals("0", State.getSupplypridetail());
		assertEquals("0", State.getQueryloan());
		// Non-JSON gives null, and so does an S reply that lacks the keys the flags are read from.
		assertNull(ParseJSON.getState(BAD));
		assertNull(ParseJSON.getState(q("{'type':'S'}")));
	}

	@Test
	public void resultRepliesAndTheTenCharacterDate() {
		String news = "{'result':'1','data':[{'id':'7','title':'T','createDate':'2026-12-10 09:30:00'}]}";
		// The news and guide parsers keep only the first ten characters of createDate. A value
		// shorter than ten makes the whole list null.
		assertEquals("2026-12-10", ParseJSON.getNewsList(q(news)).get(0).getPubDate());
		assertEquals("2026-12-10", ParseJSON.getBusinessGuide(q(news)).get(0).getCreateDate());
		assertNull(ParseJSON.getNewsList(q(news.replace("2026-12-10 09:30:00", "2026"))));
		assertNull(ParseJSON.getBusinessGuide(q("{'result':'0'}")));
		assertNull(ParseJSON.getNewsList(BAD));

		// The image bean's content URL is filled from the link key, not from url.
		assertEquals("L", ParseJSON.getViewImage(q("{'result':'1','data':[{'url':'U','link':'L','id':'I'}]}"))
				.get(0).getContent_url());
		assertNull(ParseJSON.getViewImage(q("{'result':'0'}")));
		assertEquals("5", ParseJSON.getPoint(q("{'result':'1','data':[{'address':'a','districts':'d','point':'1,2',"
				+ "'num':'5'}]}")).get(0).getNum());
		// Any result other than '1' gives null, even when data is present.
		assertNull(ParseJSON.getPoint(q("{'result':'2','data':[]}")));

		String rates = "{'result':'1','rates':[{'id':'1','years':'1','rate':2.6,'shangye':4.35,'max_limit':'m',"
				+ "'title':'t','type':3}]}";
		// The same reply feeds both rate parsers: getRates4NewJson reads the shangye value and
		// getRates the integer type. A type that is not an integer voids getRates, and null input
		// gives null.
		assertEquals(4.35, ParseJSON.getRates4NewJson(q(rates)).get(0).getShangye(), 0);
		assertEquals(3, ParseJSON.getRates(q(rates)).get(0).getType());
		assertNull(ParseJSON.getRates(q(rates.replace("'type':3", "'type':'x'"))));
		assertNull(ParseJSON.getRates4NewJson(q("{'result':'0'}")));
		assertNull(ParseJSON.getRates4NewJson(null));
	}

	@Test
	public void eRepliesAndTheLoanProgress() {
		String progress = "{'loaninfo':[{'createdate':'c','loanTaskDetail':'d','loanType':'t','servicecaseid':'s',"
				+ "'status':'x'},{'createdate':'second'}],'basic':[{'name':'张伟'}],'loanInfoDetail':[{'taskStatus':'a',"
				+ "'createdate':'b','taskDetail':'c','departmentName':'d'}]}";
		LoanProgressBean loan = ParseJSON.getLoanProgress(q(progress));
		// Only the first loaninfo element is read, and the name comes from the basic array. 'E' in
		// place of the arrays, or a missing basic key, gives null.
		assertEquals("c", loan.getCreatedate());
		assertEquals("张伟", loan.getName());
		assertNull(ParseJSON.getLoanProgress(q("{'loaninfo':'E','loanInfoDetail':'E'}")));
		assertNull(ParseJSON.getLoanProgress(q(progress.replace("'basic'", "'other'"))));
		assertEquals("d", ParseJSON.getlnprodetail(q(progress)).get(0).getDepartmentName());
		assertNull(ParseJSON.getlnprodetail(q("{'loaninfo':'E','loanInfoDetail':'E'}")));
		assertNull(ParseJSON.getlnprodetail(null));
		assertNull(ParseJSON.getlnprodetail(BAD));

		// getVersionNo treats 'E' as no version, check returns the type value unchanged, and
		// getDateTime gives null when datatime is absent.
		assertEquals("1.1", ParseJSON.getVersionNo(q("{'version':'1.1'}")));
		assertNull(ParseJSON.getVersionNo(q("{'version':'E'}")));
		assertNull(ParseJSON.getVersionNo(null));
		assertEquals("2", ParseJSON.check(q("{'type':'2'}")));
		assertNull(ParseJSON.check(BAD));
		assertEquals("t", ParseJSON.getDateTime(q("{'datatime':'t'}")));
		assertNull(ParseJSON.getDateTime(q("{}")));
	}

	@Test
	public void accountRepliesTurnMissingKeysIntoEmptyText() {
		// A login reply is null without sessionid; with sessionid, absent keys come back as empty
		// text, not null.
		assertNull(ParseJSON.getLoginMessageBean(q("{'result':'1'}")));
		assertEquals("", ParseJSON.getLoginMessageBean(q("{'sessionid':'s'}")).getLoanAccount());

		PersonalBasicInfo info = ParseJSON.getPsersonalBasicInfo(q("{'data':[{'PERSON_NAME':'张伟','OPENING_DAY':'x',"
				+ "'OPENING_DAY_STR':'2008-03-01','MAX_BUSINESS_DATE':'y'}]}"));
		// The _STR form of a date key is preferred to the raw key. A raw date given without its
		// _STR form is left as empty text.
		assertEquals("2008-03-01", info.getOPENING_DAY());
		assertEquals("", info.getBANK_NAME());
		assertEquals("", info.getMAX_BUSINESS_DATE());
		assertNull(ParseJSON.getPsersonalBasicInfo(q("{'data':[]}")));
		assertNull(ParseJSON.getPsersonalBasicInfo(BAD));

		List<AccountDetail> rows = ParseJSON.getAccountList(q("{'data':[{'BUSINESS_DATE_STR':'2026-08-15',"
				+ "'BUSINESS_DATE':'no'}]}"));
		assertEquals("2026-08-15", rows.get(0).getBUSINESS_DATE());
		assertEquals("", rows.get(0).getUNIT_NAME());
		// An empty data array gives an empty account list, while a reply without data gives null.
		assertEquals(0, ParseJSON.getAccountList(q("{'data':[]}")).size());
		assertNull(ParseJSON.getAccountList(q("{'result':'0'}")));

		// Missing keys read as empty text, and MAX_BUSINESS_DATE_STR given on its own still reads
		// empty. Unlike getAccountList, an empty data array gives null here.
		assertEquals("", ParseJSON.getLoanInfoBean(q("{'data':[{'LOAN_BALANCE':'9'}]}")).getBANK_NAME());
		assertEquals("", ParseJSON.getLoanInfoBean(q("{'data':[{'MAX_BUSINESS_DATE_STR':'z'}]}"))
				.getMAX_BUSINESS_DATE_STR());
		assertNull(ParseJSON.getLoanInfoBean(q("{'data':[]}")));
		assertEquals("5", ParseJSON.getloanDetailXJ(q("{'data':[{'TOTAL':'5'}]}")).get(0).getTOTAL());
		assertNull(ParseJSON.getloanDetailXJ(BAD));
	}
}
