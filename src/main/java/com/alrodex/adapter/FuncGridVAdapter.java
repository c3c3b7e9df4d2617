/*
 * A grid adapter that inflates layoutid for each cell and fills its image and label from the map
 * at that position. Recycled cells come back through convertView, so every call sets both views
 * again.
 */
package com.alrodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrodex.activity.R;

import java.util.List;
import java.util.Map;

/**
 * Function grid: one cell a map, its image resource under "funcImage" and its name under
 * "funcName".
 */
public class FuncGridVAdapter extends BaseAdapter {
	private List<Map<String, Object>> list;
	private LayoutInflater inflater;
	private int layoutid;

	public FuncGridVAdapter(Context context, int layoutid, List<Map<String, Object>> list) {
		this.list = list;
		this.layoutid = layoutid;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The item id is just the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(layoutid, parent, false);
		ImageView funcImgv = (ImageView) convertView.findViewById(R.id.funcImgv);
		// "funcImage" must hold an Integer resource id: a missing key unboxes null and throws
		// NullPointerException, and another type throws ClassCastException.
		funcImgv.setImageResource((Integer) list.get(position).get("funcImage"));
		TextView funcnameTv = (TextView) convertView.findViewById(R.id.funcname_tv);
		// A value that is not a String under "funcName" throws ClassCastException.
		funcnameTv.setText((String) list.get(position).get("funcName"));
		return convertView;
	}
}
