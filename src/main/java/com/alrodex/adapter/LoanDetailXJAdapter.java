/*
 * Binds LoanInfoDetailXJ beans to loandetail_layout rows. Each row has six text fields: date,
 * business type, total, principal, interest and balance at that time. The values are taken
 * directly from the bean getters with no formatting. Row ids are the positions.
 */
package com.alrodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrodex.activity.R;
import com.alrodex.bean.LoanInfoDetailXJ;

import java.util.List;

public class LoanDetailXJAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<LoanInfoDetailXJ> list;
	public LoanDetailXJAdapter(Context context,List<LoanInfoDetailXJ> list){
		this.context=context;
		inflater = (LayoutInflater) context
				.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
		this.list=list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids stay stable only while the list order does not
		// change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; this is safe because all six fields are overwritten on every
		// call.
		if (convertView==null)
			convertView = inflater.inflate(R.layout.loandetail_layout, null);
		TextView time = (TextView) convertView
				.findViewById(R.id.time);
		TextView benjin = (TextView) convertView
				.findViewById(R.id.benjin);
		TextView heji = (TextView) convertView
				.findViewById(R.id.heji);
		TextView business_type = (TextView) convertView
				.findViewById(R.id.business_type);
		TextView lixi = (TextView) convertView
				.findViewById(R.id.lixi);
		TextView dangshiyue = (TextView) convertView
				.findViewById(R.id.dangshiyue);
		// Every value is a string already prepared on the bean; no date or number formatting
		// happens here.
		time.setText(list.get(position).getLOAN_DETAILS_DATE_STR());
		business_type.setText(list.get(position).getBUSINESS_TYPE_NAME());
		heji.setText(list.get(position).getTOTAL());
		benjin.setText(list.get(position).getPRINCIPPAL());
		lixi.setText(list.get(position).getINTEREST());
		dangshiyue.setText(list.get(position).getTIME_BALANCE());
		return convertView;
	}
}
