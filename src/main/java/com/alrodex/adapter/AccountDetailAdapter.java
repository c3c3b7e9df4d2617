/*
 * Shows account detail records grouped by unit name. The constructor copies the source list into
 * groupList so that rows with the same unit name sit next to each other. Groups keep the order in
 * which each name first appears, and rows inside a group keep their original order. getView reads
 * only from groupList: it splits each business date into a year and a month-day field, shows
 * "0.00" for blank or zero amounts, and shows the unit-name frame only on the first row of each
 * group.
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
import com.alrodex.bean.AccountDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 明细账单适配器
 * @父类：BaseAdapter
 *
 */
public class AccountDetailAdapter extends BaseAdapter {
    private Context context ;
    private LayoutInflater inflater;
    private List<AccountDetail> list;//账单明细数据源
    /**
     * Holds the same number of entries as list, because every source index is placed into exactly
     * one group; getCount depends on this by returning list.size() while getView indexes this
     * list.
     */
    private List<AccountDetail> groupList;//按单位名称分组后的数据
    /**
     * Indices of list already placed into groupList, so each group is added only once, when its
     * first member is reached.
     */
    private List<Integer> hasId;

    public AccountDetailAdapter(Context context,List<AccountDetail>
            list){
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        this.list = list;
        groupList= new ArrayList<AccountDetail>();
        hasId=new ArrayList<Integer>();
        // Example: unit names A, B, A. At i=0, indices 0 and 2 are added and hasId becomes [0,2].
        // At i=1, index 1 is added. At i=2, the index is found in hasId and skipped. groupList
        // ends as A, A, B. Work grows with the square of the list size.
        for(int i=0;i<list.size();i++){
            Boolean jump= false;
            for (int k=0;k<hasId.size();k++){
                // The Integer from hasId is unboxed before the comparison with i, so values are
                // compared, not references.
                if (hasId.get(k)==i)jump=true;
            }
            if (!jump) {
                AccountDetail bean = list.get(i);
                for (int j = 0; j < list.size(); j++) {
                    AccountDetail temp = list.get(j);
                    if (bean.getUNIT_NAME().equals(temp.getUNIT_NAME())) {
                        groupList.add(temp);
                        hasId.add(j);
                    }
                }
            }
        }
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null)
            convertView = inflater.inflate(R.layout.
                    personal_detail_lstitem, null);
        TextView company_name = (TextView) convertView.findViewById(
                R.id.company_name);//单位名称
        TextView year = (TextView) convertView.findViewById(R.id.year);//年

        TextView day = (TextView) convertView.findViewById(R.id.day);//月日
        TextView business_type = (TextView) convertView.findViewById(
                R.id.business_type);//业务类型
        TextView fashenge = (TextView) convertView.findViewById(
                R.id.fashenge);//发生额
        TextView dangshiyue = (TextView) convertView.findViewById(
                R.id.dangshiyue);//当时余额
        FrameLayout thecompanyFrmlayout = (FrameLayout) convertView
                .findViewById(R.id.thecompany_name_frmlayout);
        // Expects a date shaped like yyyy-MM-dd: part 0 is the year, and parts 1 and 2 form the
        // month-day text. A value with fewer than two dashes yields fewer than three parts, and
        // the indexing below throws.
        String[] split_str= groupList.get(position).getBUSINESS_DATE().split("-");
        day.setText(split_str[1]+"-"+split_str[2]);//月-日
        year.setText(split_str[0]);//年份
        company_name.setText(groupList.get(position).getUNIT_NAME());//单位名称
        business_type.setText(groupList.get(position)
                .getBUSINESS_TYPE_NAME());//业务类型
    // An empty string or "0" is shown as "0.00"; any other value is shown exactly as received,
    // without formatting.
    if("".equalsIgnoreCase(groupList.get(position).getBUSINESS_ACCRUAL()) || "0".equalsIgnoreCase(groupList.get(position).getBUSINESS_ACCRUAL())){
        fashenge.setText("0.00");
    }
    else{
        fashenge.setText(groupList.get(position).getBUSINESS_ACCRUAL());//发生额
    }
        if("".equalsIgnoreCase(groupList.get(position).getTIME_BALANCE()) || "0".equalsIgnoreCase(groupList.get(position).getTIME_BALANCE()))
            dangshiyue.setText("0.00");
        else
        dangshiyue.setText(groupList.get(position)
                .getTIME_BALANCE());//当时余额
        String unitName=groupList.get(position).getUNIT_NAME();
        String frontName;
        // Row 0 is compared with "", so its unit-name frame is visible unless the unit name itself
        // is empty.
        if(position-1>=0)
            frontName=groupList.get(position-1).getUNIT_NAME();
        else
            frontName="";
        // Rows with the same unit name are contiguous in groupList, so the header frame appears
        // once, at the top of each group.
        if(!unitName.equals(frontName)){
            thecompanyFrmlayout.setVisibility(View.VISIBLE);
        }
        else{
            thecompanyFrmlayout.setVisibility(View.GONE);
        }
        return convertView;
    }

}
