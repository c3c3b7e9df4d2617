/*
 * A list adapter for news rows, each showing a News_new's title and publish date. setData swaps
 * the whole list and asks attached views to redraw.
 */
package com.alrodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrodex.activity.R;
import com.alrodex.bean.News_new;

import java.util.List;

/**
 * 新闻列表适配器：每行一条新闻的标题和日期
 */
public class NewsApapter extends BaseAdapter {
	private List<News_new> list;
	private LayoutInflater inflater;

	public NewsApapter(Context context, List<News_new> list) {
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps the caller's list by reference, so later changes to it show on the next redraw; a null
	 * list makes getCount throw.
	 */
	public void setData(List<News_new> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Needs a non-null list, from the constructor or from setData.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.news_list_item, parent, false);
		TextView title = (TextView) convertView.findViewById(R.id.titletext);
		title.setText(list.get(position).getTitle());
		TextView date = (TextView) convertView.findViewById(R.id.time);
		date.setText(list.get(position).getPubDate());
		return convertView;
	}
}
