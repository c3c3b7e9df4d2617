/*
 * Popup menu inflated from alert_dialog. Its four action buttons share the caller's click
 * listener, and a cancel button dismisses it, as does releasing a touch above the pop_layout
 * panel. It spans the full width, wraps its height, takes focus and sits on a translucent dark
 * background.
 */
package com.alrodex.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

public class SelectPopupWindow extends PopupWindow {

	private Button btn_calculator;
	private Button btn_credit;
	private Button btn_repayment;
	private Button btn_guarantee;
	private Button btn_cancel;
	private View mMenuView;

	public SelectPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert_dialog, null);
		
		btn_calculator = (Button) mMenuView.findViewById(R.id.btn_calculator);
		btn_credit = (Button) mMenuView.findViewById(R.id.btn_credit);
		btn_repayment = (Button) mMenuView.findViewById(R.id.btn_repayment);
		btn_guarantee = (Button) mMenuView.findViewById(R.id.btn_guarantee);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// One listener serves all four buttons, so it must tell them apart by view id.
		btn_calculator.setOnClickListener(itemsOnClick);
		btn_credit.setOnClickListener(itemsOnClick);
		btn_repayment.setOnClickListener(itemsOnClick);
		btn_guarantee.setOnClickListener(itemsOnClick);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		// ARGB colour: alpha 0xb0 over black gives a dimmed, partly see-through backdrop.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// 点击弹出框以外的区域时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getTop of the panel and the event's y are both in mMenuView coordinates, so a y
				// below this value means the touch was above the panel. Returning true consumes
				// every touch on the menu view.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
}
