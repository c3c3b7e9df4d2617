/*
 * Plain JUnit checks of static utilities: the registration patterns, the date and masking forms,
 * the double-click guard, and ListUtil's grouping of contribution details. Most cases come in
 * pairs on a boundary, with one value just inside a rule and one just past it, so a changed length
 * or prefix shows at once. The double-click test depends on wall-clock time and on state kept
 * between calls.
 */
package com.alrodex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alrodex.bean.BcPriDetail;
import com.alrodex.bean.PriDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The registration rules, the string forms, the double-click guard and the detail grouping.
 */
public class UtilRulesTest {

	@Test
	public void registrationRules() {
		// User names pass with twelve letters and digits and fail with thirteen; Chinese
		// characters and empty text also fail.
		assertTrue(RegisterReg.isUser("abc123XYZ012"));
		assertFalse(RegisterReg.isUser("abc123XYZ0123"));
		assertFalse(RegisterReg.isUser("张伟"));
		assertFalse(RegisterReg.isUser(""));

		// Identity numbers pass with 15 or 18 characters and an X in last place. Sixteen
		// characters fail, and so does a leading X.
		assertTrue(RegisterReg.isIdcard("65010319900202345X"));
		assertTrue(RegisterReg.isIdcard("650103900202345"));
		assertFalse(RegisterReg.isIdcard("6501031990020234"));
		assertFalse(RegisterReg.isIdcard("X50103199002023456"));

		// Fund accounts of nine and twelve digits starting with 0 or 1 pass. A leading 2 or
		// sixteen digits fail.
		assertTrue(RegisterReg.isGjj("012345678"));
		assertTrue(RegisterReg.isGjj("112345678901"));
		assertFalse(RegisterReg.isGjj("212345678901"));
		assertFalse(RegisterReg.isGjj("1201000087654321"));

		// Passwords pass at six characters and fail at five, at sixteen, and with a space.
		assertTrue(RegisterReg.isPwd("abc123"));
		assertFalse(RegisterReg.isPwd("abc12"));
		assertFalse(RegisterReg.isPwd("abc123abc123abc1"));
		assertFalse(RegisterReg.isPwd("abc 123"));

		// Phone numbers are eleven digits, and the shown 13, 15, 18, 14 and 17 prefixes pass. A
		// 154 start, a comma, or only ten digits fail.
		assertTrue(RegisterReg.isPhoneNum("13800001111"));
		assertTrue(RegisterReg.isPhoneNum("15912345678"));
		assertTrue(RegisterReg.isPhoneNum("18012345678"));
		assertFalse(RegisterReg.isPhoneNum("15412345678"));
		assertTrue(RegisterReg.isPhoneNum("18112345678"));
		assertTrue(RegisterReg.isPhoneNum("14712345678"));
		assertTrue(RegisterReg.isPhoneNum("17712345678"));
		assertFalse(RegisterReg.isPhoneNum("18,12345678"));
		assertFalse(RegisterReg.isPhoneNum("1380000111"));
	}

	@Test
	public void stringForms() {
		assertEquals("2026-08-15", StringUtil.getDate("2026年08月15日"));
		// format_inner trims its input and reads 4 digits as month and day, 6 as year and month,
		// and 8 as a full date. The last argument drops that many leading year digits. Any other
		// length, a separator, or null gives the fallback text.
		assertEquals("08月15日", StringUtil.format_inner("0815", "-", 0));
		assertEquals("2026年08月", StringUtil.format_inner(" 202608 ", "-", 0));
		assertEquals("26年08月15日", StringUtil.format_inner("20260815", "-", 2));
		assertEquals("-", StringUtil.format_inner("2026-08", "-", 0));
		assertEquals("-", StringUtil.format_inner("20261", "-", 0));
		assertEquals("-", StringUtil.format_inner(null, "-", 0));

		// Masking depends on length: two or three characters keep one, four keep two followed by
		// three stars, and five keep three.
		assertEquals("张*", StringUtil.hiddenPartofName("张伟"));
		assertEquals("欧**", StringUtil.hiddenPartofName("欧阳娜"));
		assertEquals("司马***", StringUtil.hiddenPartofName("司马相如"));
		assertEquals("Ann**", StringUtil.hiddenPartofName("Annie"));
		// Sixteen digits keep the first and last three, with ten stars between.
		assertEquals("120**********321", StringUtil.hiddenPartofAccount("1201000087654321"));
		assertEquals("**商贸公司", StringUtil.hiddenPartofCompany("博格商贸公司"));

		// Drops slash, backslash, colon, wildcard, angle, pipe and quote characters as well as
		// newline and tab, and keeps the rest in order.
		assertEquals("abc", StringUtil.stringFilter("a/b\\:*?<>|\"\n\tc"));
		// The first number of the comma pair becomes the latitude and the second the longitude.
		Map<String, Double> point = StringUtil.getPoint("43.7930,87.6271");
		assertEquals(43.793, point.get("latitude"), 0);
		assertEquals(87.6271, point.get("longitude"), 0);
	}

	@Test
	public void fastDoubleClickGuard() throws InterruptedException {
		// The guard remembers when it was last called. After a pause of more than a second a click
		// is not fast, but one 5 ms later is. The first sleep clears any time left by an earlier
		// test in the same JVM.
		Thread.sleep(1100);
		assertFalse(CommonUtils.isFastDoubleClick());
		Thread.sleep(5);
		assertTrue(CommonUtils.isFastDoubleClick());
		Thread.sleep(1100);
		assertFalse(CommonUtils.isFastDoubleClick());
	}

	private static PriDetail pri(String unit, String time) {
		PriDetail p = new PriDetail();
		p.setUnitname(unit);
		p.setTime(time);
		return p;
	}

	private static BcPriDetail bc(String unit, String time) {
		BcPriDetail p = new BcPriDetail();
		p.setUnitname(unit);
		p.setTime(time);
		return p;
	}

	@Test
	public void detailsGroupByUnitNewestFirst() {
		PriDetail a1 = pri("A", "2026-01-01"), b1 = pri("B", "2026-03-01"), a2 = pri("A", "2026-02-01");
		List<PriDetail> list = new ArrayList<PriDetail>(Arrays.asList(a1, b1, a2));
		// getList gives the unit names in first-seen order without repeats. The group sort then
		// puts each unit's details together, with units in that order and the newest time first
		// within a unit.
		assertEquals(Arrays.asList("A", "B"), ListUtil.getList(list));
		ListUtil.prigroupByNameAndSort(list);
		assertEquals(Arrays.asList(a2, a1, b1), list);

		BcPriDetail c1 = bc("C", "2025-12-01"), d1 = bc("D", "2026-01-01"), c2 = bc("C", "2026-05-01");
		List<BcPriDetail> bcs = new ArrayList<BcPriDetail>(Arrays.asList(c1, d1, c2));
		assertEquals(Arrays.asList("C", "D"), ListUtil.getBcList(bcs));
		ListUtil.bcprigroupByNameAndSort(bcs);
		assertEquals(Arrays.asList(c2, c1, d1), bcs);

		List<PriDetail> repeated = new ArrayList<PriDetail>(Arrays.asList(a1, b1, a1));
		// sortListOfPri returns a new list grouped by unit, keeps duplicates, and empties the list
		// it is given; null in gives null out.
		List<PriDetail> sorted = ListUtil.sortListOfPri(repeated);
		assertEquals(Arrays.asList(a1, a1, b1), sorted);
		assertTrue(repeated.isEmpty());
		assertNull(ListUtil.sortListOfPri(null));
		List<BcPriDetail> bcRepeated = new ArrayList<BcPriDetail>(Arrays.asList(d1, c1, d1));
		// The duplicate stays as two entries, and the first-seen unit D comes ahead of C.
		assertEquals(Arrays.asList(d1, d1, c1), ListUtil.sortListOfBcPri(bcRepeated));
		assertSame(null, ListUtil.sortListOfBcPri(null));
	}
}
