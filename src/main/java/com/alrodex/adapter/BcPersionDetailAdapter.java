/*
 * Lists BcPriDetail records as rounded-card rows. Each row shows a reformatted time, a balance and
 * a summary. The unit name appears only where it changes from the row above. The background shape
 * depends on whether the row is first, last or in between.
 */
package com.alrodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrodex.activity.R;
import com.alrodex.bean.BcPriDetail;
import com.alrodex.util.StringUtil;

import java.util.List;

public class BcPersionDetailAdapter extends BaseAdapter {
	private List<BcPriDetail> list;
	private Context context;
	private LayoutInflater inflater;
	
	public BcPersionDetailAdapter(Context context,List<BcPriDetail> list){
		this.list=list;
		this.context=context;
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
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored. This means visibility
		// and background never carry over from a recycled row.
		View view = inflater.inflate(R.layout.persiondetaillistview, null);
		TextView time = (TextView) view.findViewById(R.id.valuetext2);// 时间
		// Dashes are removed before the value goes to StringUtil.format_inner; for example, a
		// yyyy-MM-dd value becomes yyyyMMdd.
		time.setText(StringUtil.format_inner(list.get(position).getTime().replaceAll("-",""),"",0));
		TextView surplusdefhp = (TextView) view.findViewById(R.id.valuetext4);// 余额
		surplusdefhp.setText(list.get(position).getSurplusdefhp());
		TextView summary = (TextView) view.findViewById(R.id.valuetext3);// 摘要
		summary.setText(list.get(position).getSummary());
        TextView unitname = (TextView) view.findViewById(R.id.valuetext1);//单位名称
        String currentName=list.get(position).getUnitname();
        String frontName;
        if (position-1>=0)
			frontName=list.get(position-1).getUnitname();
			else frontName="";
        // The unit name is shown only when it differs from the previous row's name; row 0 is
        // compared with "", so it shows its name unless that name is empty.
        if (!currentName.equals(frontName)){
        	unitname.setVisibility(View.VISIBLE);
        	unitname.setText(currentName);//单位名称
        }
        else
        	unitname.setVisibility(View.GONE);
		// Row 0 gets the top shape, the last row gets the bottom shape, and all others get the
		// middle shape. A one-row list gets the top shape, because position 0 is tested first.
		if (position==0)
			view.setBackgroundResource(R.drawable.circle_list_top);
		else if (position==list.size()-1)
			view.setBackgroundResource(R.drawable.circle_list_bottom);
		else
			view.setBackgroundResource(R.drawable.circle_list_middle);
		return view;
	}

}
