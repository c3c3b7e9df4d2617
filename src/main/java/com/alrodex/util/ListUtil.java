/*
 * Works on lists of PriDetail and BcPriDetail, with each operation written once per type: distinct
 * unit names in first-seen order, a reorder that puts each element right after an equal one
 * already placed, and an in-place regroup by unit name with the latest time first inside each
 * group. The sortListOf methods drain the caller's list, while the grouping methods rewrite it.
 */
package com.alrodex.util;

import com.alrodex.bean.BcPriDetail;
import com.alrodex.bean.PriDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
  *  ListUtil处理list项按unitname的分组和排序加载
 *
 */
public class ListUtil {

	//返回去重后的单位名称list
		public static List<String> getList(List<PriDetail> list)
		{
			List<String> slist = new ArrayList<String>();
			for (int i = 0; i < list.size(); i++) {
				PriDetail priDetail = list.get(i);
				// indexOf uses equals, so names stay unique in first-seen order; each check scans
				// the growing list.
				if (slist.indexOf(priDetail.getUnitname()) == -1) {
					slist.add(priDetail.getUnitname());
				}
			}
			return slist;
		}
		//返回去重后的单位名称list
		public static List<String> getBcList(List<BcPriDetail> list)
		{
			List<String> slist = new ArrayList<String>();
			for (int i = 0; i < list.size(); i++) {
				BcPriDetail priDetail = list.get(i);
				if (slist.indexOf(priDetail.getUnitname()) == -1) {
					slist.add(priDetail.getUnitname());
				}
			}
			return slist;
		}
		public static List<PriDetail> sortListOfPri(List<PriDetail> list)
		{
			List<PriDetail> sortList;
			// A null input gives null rather than an empty list.
			if (list == null) {
				sortList = null;
			} else {
				sortList = new LinkedList<PriDetail>();

				while (list.size() != 0) {
					PriDetail priDetail = list.get(0);// 取出每个节点的值
					// Relies on the element type's equals. If A1, A2 and A3 are equal, input A1,
					// B, A2, A3 yields A1, A3, A2, B, because each match is inserted right after
					// the first equal element.
					int index = sortList.indexOf(priDetail);
					if (index != -1) {
						sortList.add(index + 1, priDetail);
					} else {
						sortList.add(priDetail);
					}
					// When the loop ends, the caller's list is always empty.
					list.remove(0);// 删除遍历过的值
					}
				}
			return sortList;
		}
		public static List<BcPriDetail> sortListOfBcPri(List<BcPriDetail> list)
		{
			List<BcPriDetail> sortList;
			if (list == null) {
				sortList = null;
			} else {
				sortList = new LinkedList<BcPriDetail>();

				while (list.size() != 0) {
					BcPriDetail priDetail = list.get(0);// 取出每个节点的值
					int index = sortList.indexOf(priDetail);
					if (index != -1) {
						sortList.add(index + 1, priDetail);
					} else {
						sortList.add(priDetail);
					}
					list.remove(0);// 删除遍历过的值
					}
				}
			return sortList;
		}
		/***
		 * 按单位名称分组，组内按时间倒序排列，结果写回原list
		 * 
		 * @param list
		 */
		public static void bcprigroupByNameAndSort(List<BcPriDetail> list)
		{
			LinkedHashMap<String, LinkedList<BcPriDetail>> group = new LinkedHashMap<String, LinkedList<BcPriDetail>>();
			for (int i = 0; i < list.size(); i++) {
				BcPriDetail person = list.get(i);
				// Groups keep the order in which each unit name first appears, because
				// LinkedHashMap preserves insertion order.
				if (group.size() != 0 && group.keySet().contains(person.getUnitname())) {
					LinkedList<BcPriDetail> groupList = group.get(person.getUnitname());
					groupList.add( person);
				} else {
					LinkedList<BcPriDetail> groupList = new LinkedList<BcPriDetail>();
					groupList.add(person);
					group.put(person.getUnitname(), groupList);
				}
			}
			// Clears the caller's list so it can be refilled group by group; every element is
			// already held in the map.
			list.removeAll(list);
			
			for (Iterator<String> iter = group.keySet().iterator(); iter.hasNext();) {
				LinkedList<BcPriDetail> groupList = group.get(iter.next());
				// Reverses getTime's natural order so the latest time comes first;
				// Collections.sort is stable, so equal times keep their input order.
				Collections.sort(groupList, new Comparator<BcPriDetail>() {
					public int compare(BcPriDetail p1, BcPriDetail p2) {
						return p2.getTime().compareTo(p1.getTime());
					}
				});
				list.addAll(groupList);
			}
		}
		/***
		 * 按单位名称分组，组内按时间倒序排列，结果写回原list
		 * 
		 * @param list
		 */
		public static void prigroupByNameAndSort(List<PriDetail> list)
		{
			LinkedHashMap<String, LinkedList<PriDetail>> group = new LinkedHashMap<String, LinkedList<PriDetail>>();
			for (int i = 0; i < list.size(); i++) {
				PriDetail person = list.get(i);
				if (group.size() != 0 && group.keySet().contains(person.getUnitname())) {
					LinkedList<PriDetail> groupList = group.get(person.getUnitname());
					groupList.add( person);
				} else {
					LinkedList<PriDetail> groupList = new LinkedList<PriDetail>();
					groupList.add(person);
					group.put(person.getUnitname(), groupList);
				}
			}
			list.removeAll(list);
			
			for (Iterator<String> iter = group.keySet().iterator(); iter.hasNext();) {
				LinkedList<PriDetail> groupList = group.get(iter.next());
				// Example: a group holding times early, late, middle ends up late, middle, early.
				Collections.sort(groupList, new Comparator<PriDetail>() {
					public int compare(PriDetail p1, PriDetail p2) {
						return p2.getTime().compareTo(p1.getTime());
					}
				});
				list.addAll(groupList);
			}
		}
}
