/*
 * Feeds a two-level list: group i shows titles[i], and its children are the BusinessGuideBean
 * items in beans[i], each row showing a title and creation date. Both arrays are kept by
 * reference, so the caller's later changes appear on the next redraw.
 */
package com.alrodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alrodex.activity.R;
import com.alrodex.bean.BusinessGuideBean;

import java.util.List;

/**
 * 业务指南：每组一个标题，组内是该栏目的文章标题和日期
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {
	/**
	 * beans[i] belongs to titles[i], so beans needs at least as many entries as titles, all
	 * non-null, or getChildrenCount and getChild throw.
	 */
	private List<BusinessGuideBean>[] beans;
	private String[] titles;
	private LayoutInflater inflater;

	public MyExpandableListAdapter(Context context, List<BusinessGuideBean>[] beans, String[] titles) {
		this.beans = beans;
		this.titles = titles;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		// The group count comes from titles alone.
		return titles.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return beans[groupPosition].size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return titles[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return beans[groupPosition].get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group; with hasStableIds false, the list does not rely on
		// them across data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.group_list_view, parent, false);
		TextView groupName = (TextView) convertView.findViewById(R.id.group_name);
		groupName.setText(titles[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.childe_list, parent, false);
		BusinessGuideBean bean = beans[groupPosition].get(childPosition);
		TextView title = (TextView) convertView.findViewById(R.id.newstextview);
		title.setText(bean.getTitle());
		TextView date = (TextView) convertView.findViewById(R.id.newstimetextview);
		date.setText(bean.getCreateDate());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child taps reach the list's child click listener.
		return true;
	}
}
