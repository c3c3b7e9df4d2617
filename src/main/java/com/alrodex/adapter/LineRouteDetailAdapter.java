/*
 * Shows route steps as a numbered list. Each string in the list becomes one row, and its step
 * number is derived from the row position. The layout id given to the constructor is used directly
 * to inflate every row.
 */
package com.alrodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrodex.activity.R;

import java.util.List;

public class LineRouteDetailAdapter extends ArrayAdapter<String> {
	private Context context;
	private List<String> results;
	private LayoutInflater inflater;
	private int layoutid;

	public LineRouteDetailAdapter(Context context, int textViewResourceId,
								  List<String> objects) {
		// textViewResourceId is passed to ArrayAdapter and also kept as layoutid; getView inflates
		// it as the whole row, so that layout must contain stepno_tv and step_detail_tv.
		super(context, textViewResourceId, objects);
		this.results=objects;
		inflater = (LayoutInflater) context
				.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
		layoutid=textViewResourceId;
	}

	@Override
	public String getItem(int position) {
		// Returns null when the list is null or empty; otherwise returns the string at the
		// position.
		if (this.results!=null && this.results.size()>0)
			return results.get(position);
		else
			return null;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null)
			convertView = inflater.inflate(layoutid
					, parent, false);
		TextView stepnoTv=(TextView) convertView.findViewById(R.id.stepno_tv);
		// Step numbers are 1-based: position 0 shows "1" and position 4 shows "5".
		stepnoTv.setText(String.valueOf(position+1));
		TextView stepdetailTv=(TextView) convertView.findViewById(R.id.step_detail_tv);
		stepdetailTv.setText(this.results.get(position));
		return convertView;
	}

}
