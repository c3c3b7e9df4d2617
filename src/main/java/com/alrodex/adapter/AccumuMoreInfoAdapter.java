/*
 * Binds four parallel string lists (date, company, money, description) to rows of
 * accmoreinfolistview, where the same index in each list forms one row. The row count comes from
 * the date list alone, so the other three lists must hold at least as many entries, or getView
 * throws IndexOutOfBoundsException. The adapter keeps the caller's list references, so later
 * changes to those lists show up on the next redraw.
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

public class AccumuMoreInfoAdapter extends BaseAdapter {
    private Context context;
    private List<String> dateList;
    private List<String> companyList;
    private List<String> moneyList;
    private List<String> descriptionList;
    private LayoutInflater inflater;

    public AccumuMoreInfoAdapter(Context context, List<String> date,
                                 List<String> company, List<String> money, List<String> description) {
        this.context = context;
        this.dateList = date;
        this.companyList = company;
        this.descriptionList = description;
        this.moneyList = money;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes from the date list only; the company, money and description lists
        // are indexed with the same position.
        return dateList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; this is safe here because all four text fields are
        // overwritten on every call, so no text from a previous row remains.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.accmoreinfolistview, null);
        TextView datetext = (TextView) convertView.findViewById(R.id.acctext);
        datetext.setText(dateList.get(position));
        TextView companytext = (TextView) convertView.findViewById(R.id.companytext);
        companytext.setText(companyList.get(position));
        TextView moneytext = (TextView) convertView.findViewById(R.id.moneytext);
        moneytext.setText(moneyList.get(position));
        TextView descriptiontext = (TextView) convertView.findViewById(R.id.descriptiontext);
        descriptiontext.setText(descriptionList.get(position));

        return convertView;
    }
}
