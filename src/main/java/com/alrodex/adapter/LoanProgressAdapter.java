/*
 * Shows loan status as key/value rows in loanprogress_item_list_layout. Row i pairs keylist[i]
 * with valuelist[i]. The constructor and later refreshes both go through setData, which only
 * replaces the two list references.
 */
package com.alrodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrodex.activity.R;

import java.util.List;

/**
 * 借款状态适配器
 * @父类：BaseAdapter
 *
 */
public class LoanProgressAdapter extends BaseAdapter {
	
	private List<String> keylist;
	private List<String> valuelist;
	private LayoutInflater inflater;
	private Context context;
	
	
	public LoanProgressAdapter(Context context,List<String> keylist,List<String> valuelist){
		// Data is stored first; nothing in setData needs the context or inflater.
		this.setData(keylist, valuelist);
		this.context=context;
		inflater = (LayoutInflater) context
				.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// Only keylist sets the row count; a shorter valuelist makes getView throw for the rows it
		// lacks.
		return keylist.size();
	}

	@Override
	public Object getItem(int position) {
		return keylist.size();
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; both text fields are overwritten each time, so no stale text
		// remains.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.loanprogress_item_list_layout, null);
		TextView keytv=(TextView) convertView.findViewById(R.id.keytext);
		keytv.setText(keylist.get(position));
		TextView valuetv=(TextView) convertView.findViewById(R.id.valuetext);
		valuetv.setText(valuelist.get(position));
		return convertView;
	}
	
	/**
	 * 为listview写入要显示的数据
	 */
	public void setData(List<String> keylist,List<String> valuelist){
		// No notifyDataSetChanged here; a caller swapping data on a shown list must trigger the
		// redraw itself.
		this.keylist=keylist;
		this.valuelist=valuelist;
	}
}
