/*
 * Lists loan progress entries grouped by month. Each row shows the create date, department, task
 * status and task detail. A month heading appears only when the parsed month differs from the row
 * above. Dates are parsed and re-formatted with one shared year-month formatter. A shared
 * StringBuilder is cleared and refilled for two of the text fields.
 */
package com.alrodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alrodex.activity.R;
import com.alrodex.bean.LoanProgressDetailBean;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LoanProgressDetailAdapter extends BaseAdapter {
    private List<LoanProgressDetailBean> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Reused for several fields on every row, so it must be cleared with setLength(0) before each
	 * append.
	 */
	private StringBuilder buffer = new StringBuilder();
    /**
     * A year-month pattern with the Chinese year and month marks. It is used both to parse create
     * dates and to format the month heading.
     */
    private SimpleDateFormat sdf;
	private NumberFormat currencyFormat;

	public LoanProgressDetailAdapter(Context context,
									 List<LoanProgressDetailBean> list) {
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sdf=new SimpleDateFormat("yyyy年MM月");
		// Currency formatting for the CHINA locale, fixed at exactly two fraction digits; for
		// example, 5 is formatted with ".00".
		currencyFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
		currencyFormat.setMaximumFractionDigits(2);
		currencyFormat.setMinimumFractionDigits(2);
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
		if (convertView == null)
			convertView = inflater.inflate(R.layout.loandetail_listitem, null);
		FrameLayout monthfrmlayout = (FrameLayout) convertView.
				findViewById(R.id.month_frmlayout);//月份部分布局
        TextView createdate = (TextView) convertView.findViewById(R.id.valuetext1);
		String datestr0=list.get(position).getCreatedate();
        createdate.setText(datestr0);// 创建日期
		TextView departmentname = (TextView) convertView
				.findViewById(R.id.valuetext2);
		// Clearing before each append keeps the previous field's text from being prefixed to the
		// new value.
		buffer.setLength(0);
		buffer.append(list.get(position).getDepartmentName());
		departmentname.setText(buffer);// 部门名称
		buffer.setLength(0);
		buffer.append(list.get(position).getTaskStatus());
		TextView taskstatus = (TextView) convertView
				.findViewById(R.id.valuetext3);
		taskstatus.setText(buffer);// 任务状态
		TextView taskdetail = (TextView) convertView
				.findViewById(R.id.valuetext4);
		taskdetail.setText(list.get(position).getTaskDetail());// 任务明细
		TextView loanmontval = (TextView) convertView.
				findViewById(R.id.loan_month_tv);
		// DateFormat.parse reads from the start of the string and may ignore trailing text. A
		// create date that begins with the year-month form therefore parses to the first day of
		// that month at midnight. Two dates in the same month then compare equal.
		Date date0=parseDate(datestr0,sdf);
		if (date0 !=null)
			loanmontval.setText(sdf.format(date0));
		// Row 0 compares against the epoch, so its month heading is shown unless its own date
		// parses to the epoch.
		Date datebf=new Date(0);
		if (position>0){
			String datestr=list.get(position-1).getCreatedate();
			datebf=parseDate(datestr,sdf);;
		}
		// 与上一条同月时隐藏月份栏
		if (date0 !=null)
			monthfrmlayout.setVisibility(date0.compareTo(datebf)==0?View.GONE:View.VISIBLE);
		return convertView;
	}

	/**
	 * Builds a new formatter from the pattern on each call. On a ParseException it prints the
	 * stack trace and returns null.
	 */
	private Date parseDate(String datestr,String sourceFmt){
		Date date=null;
		try {
			SimpleDateFormat sd=new SimpleDateFormat(sourceFmt);
			date=sd.parse(datestr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Uses the caller's formatter, which is the shared sdf in getView. On a ParseException it
	 * prints the stack trace and returns null.
	 */
	private Date parseDate(String datestr,DateFormat df){
		Date date=null;
		try {
			date=df.parse(datestr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

   /**
    * Calendar months are zero-based, so January returns 0 and December returns 11. The default
    * time zone applies.
    */
   public int getMonth(Date date){
		Calendar cld=Calendar.getInstance();
	   cld.setTime(date);
		return cld.get(Calendar.MONTH);
   }

    /**
     * Strips the 元 suffix, parses the rest as a BigDecimal (a non-numeric remainder throws
     * NumberFormatException), then formats it with the currency symbol. The pattern's last group
     * has four digits: 1234.5 becomes 1234.50 and 12345 becomes 1,2345.00, each after the symbol.
     * applyPattern changes the shared currencyFormat itself, so the new pattern stays in effect
     * for later uses.
     */
    private String formatCurrency(String value) {
        String valuestr=value.replace("元","");
        BigDecimal bg = new BigDecimal(valuestr);
        DecimalFormat df = (DecimalFormat) currencyFormat;
        df.applyPattern("¤#,###0.00");
        return df.format(bg.doubleValue());
    }
}
