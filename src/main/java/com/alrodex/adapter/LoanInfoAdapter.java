/*
 * Shows a two-column key/value table in loaninfo_item_layout. Row i pairs keylist[i] with
 * valuelist[i]. Both lists are replaced together through setData, and the row count is taken from
 * keylist.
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

public class LoanInfoAdapter extends BaseAdapter {
	private Context context;
	private List<String> keylist;
	private List<String> valuelist;
	private LayoutInflater inflater;
	
	public LoanInfoAdapter(Context context,List<String> keylist,List<String> valuelist){
		// setData only stores the two references, so it can run before the context and inflater
		// are set.
		this.setData(keylist, valuelist);
		this.context=context;
		inflater = (LayoutInflater) context
				.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// The count comes from keylist alone, so valuelist must be at least as long, or getView
		// throws at the missing index.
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

	/**
	 * Does not call notifyDataSetChanged; callers must do so after swapping data for the list to
	 * redraw.
	 */
	public void setData(List<String> keylist,List<String> valuelist){
		this.keylist=keylist;
		this.valuelist=valuelist;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.loaninfo_item_layout, null);
		TextView keytv=(TextView) convertView.findViewById(R.id.keytext);
		keytv.setText(keylist.get(position));
		TextView valuetv=(TextView) convertView.findViewById(R.id.valuetext);
		valuetv.setText(valuelist.get(position));
		return convertView;
	}
}
