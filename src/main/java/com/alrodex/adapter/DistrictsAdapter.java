/*
 * Lists district entries from PointInfo beans. Each row shows the district, its address and a
 * current-count line. The count line falls back to a no-data placeholder when the bean has no
 * count value.
 */
package com.alrodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrodex.activity.R;
import com.alrodex.bean.PointInfo;

import java.util.List;

public class DistrictsAdapter extends BaseAdapter {
	private Context context;
	private List<PointInfo> list;
	private LayoutInflater inflater;
	
	public DistrictsAdapter(Context context,List<PointInfo> list){
		this.context=context;
		this.setData(list);
		inflater = (LayoutInflater) context
				.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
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
		return 0;
	}
	
	/**
	 * Only swaps the list reference; it does not call notifyDataSetChanged, so the caller must do
	 * that for the view to redraw.
	 */
	public void setData(List<PointInfo> list){
		this.list=list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.bizdistricts_list_item, null);
		TextView districts = (TextView) convertView.findViewById(R.id.districttext1);
		districts.setText(list.get(position).getDistricts());
		TextView districtaddress = (TextView) convertView.findViewById(R.id.districttext2);
		districtaddress.setText(list.get(position).getAddress());
		String num=list.get(position).getNum();
		TextView districtqueque = (TextView) convertView.findViewById(R.id.districtqueque);
		// A null or empty count shows the no-data placeholder; otherwise the count string is
		// appended to the label prefix as received.
		if(num==null || num.equals(""))
			districtqueque.setText("暂无数据");
		else{
			districtqueque.setText("当前人数:"+num);
		}
		return convertView;
	}

}
