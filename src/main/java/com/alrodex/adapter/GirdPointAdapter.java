/*
 * Draws a row of numbered indicator dots, one cell for each of pointCount. The cell at selectIndex
 * gets its "on" drawable and every other cell gets its plain drawable. setSelectIndex stores the
 * new index and calls notifyDataSetChanged, so every visible cell is redrawn with the right state.
 */
package com.alrodex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alrodex.activity.R;

public class GirdPointAdapter extends BaseAdapter {
	private Activity context;
	private int pointCount;
	/**
	 * Defaults to 0, so the first dot shows as selected until setSelectIndex is called.
	 */
	private int selectIndex;
	
	public GirdPointAdapter(Activity context,int pointCount){
		this.pointCount=pointCount;
		this.context=context;
	}

	@Override
	public int getCount() {
		return pointCount;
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
	 * 设置选择的位置
	 */
	public void setSelectIndex(int i){
		 selectIndex=i;
		 // Without this call, the dots keep their old images until the list redraws for some other
		 // reason.
		 notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The ImageView is looked up once per inflated view and kept in the tag through
		// ViewHolder, so reused views skip findViewById.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=context.getLayoutInflater().inflate(R.layout.news_img_point, null);
			
			holder.pointView=(ImageView) convertView.findViewById(R.id.img_point);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Only positions 0 to 4 have drawables here. A cell at position 5 or above gets no image
		// set, so it keeps whatever image its view already had.
		if(selectIndex==position){
			if(position==0){
                 holder.pointView.setImageResource(R.drawable.img_1_on);
            }
			if(position==1){
                 holder.pointView.setImageResource(R.drawable.img_2_on);
            }
			if(position==2){
                 holder.pointView.setImageResource(R.drawable.img_3_on);
            }
			if(position==3){
                 holder.pointView.setImageResource(R.drawable.img_4_on);
            }
			if(position==4){
                 holder.pointView.setImageResource(R.drawable.img_5_on);
            }
			
			
			
		}else{
			if(position==0){
                holder.pointView.setImageResource(R.drawable.img_1);
            }
			if(position==1){
                holder.pointView.setImageResource(R.drawable.img_2);
            }
			if(position==2){
                holder.pointView.setImageResource(R.drawable.img_3);
            }
			if(position==3){
                holder.pointView.setImageResource(R.drawable.img_4);
            }
			if(position==4){
                holder.pointView.setImageResource(R.drawable.img_5);
            }
			
		}
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView  pointView;
	}

}
