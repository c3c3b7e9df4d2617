/*
 * Shows a collapsible list of guide entries fetched from three web endpoints, and opens a detail
 * fragment when an entry is tapped. onCreateView starts getData on a background thread only when
 * the network check passes. That thread fills the shared bean and title arrays and then posts
 * message codes to the handler, which hides the progress bar and calls fillListView on the
 * handler's thread. The back button and the back key both hide this fragment and show the fragment
 * whose tag arrived in the "fromTagname" argument.
 */
package com.alrodex.widgets.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alrodex.activity.GJJMainActivity;
import com.alrodex.activity.R;
import com.alrodex.adapter.MyExpandableListAdapter;
import com.alrodex.bean.BusinessGuideBean;
import com.alrodex.http.HttpUtil;
import com.alrodex.parse.ParseJSON;
import com.alrodex.util.NetUtil;
import com.alrodex.util.WSConfig;

import java.util.ArrayList;
import java.util.List;

public class BusinessGuideFragment extends BaseFragment implements View.OnClickListener {
    
    private Button back_btn;
    private TextView titleView;
    private ExpandableListView expandableListView;
    /**
     * bean and title are parallel arrays: title[i] names the group whose children are bean[i].
     * Both are written on the loader thread, then read by the adapter and by the child click
     * listener.
     */
    private List<BusinessGuideBean>[] bean;
    private String[] title;
    private ProgressBar listProgressBar;
    private MyExpandableListAdapter adapter;
    /**
     * Fixed tag for the detail fragment, so that addFragment's lookup finds and reuses one
     * instance on later taps instead of adding another.
     */
    private final String newsinfo_cnt_tagname = "newsinfoCollection_content_fragment";
    
    /**
     * The no-argument Handler runs on the looper of the thread that creates this fragment, so the
     * list is only touched here and never on the loader thread. 1 hides the progress bar, 2 builds
     * the list, 3 reports failure. Messages that arrive after the fragment has left its activity
     * are dropped.
     */
    Handler handler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
            case 1:
                listProgressBar.setVisibility(View.GONE);
                break;
            case 2:
                fillListView();
                break;
            case 3:
                Toast.makeText(getActivity(), "加载数据失败，请刷新", Toast.LENGTH_SHORT).show();
                listProgressBar.setVisibility(View.GONE);
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
        
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View v = inflater.inflate(R.layout.business_fragment, container, false);
        titleView = (TextView) v.findViewById(R.id.top_title_tv);
        titleView.setText(getString(R.string.business_guide));
        back_btn = (Button) v.findViewById(R.id.new_back_btn);
        back_btn.setOnClickListener(this);
        listProgressBar = (ProgressBar) v.findViewById(R.id.List_progressBar);
        listProgressBar.setVisibility(View.VISIBLE);
        expandableListView = (ExpandableListView) v.findViewById(R.id.expandlist);
        expandableListView.setGroupIndicator(null);
        // When offline, no thread starts and bean stays null, so no adapter is ever set and the
        // list stays empty.
        if (NetUtil.checkNet(getActivity())) {
            // With which 0, the list is built as soon as any data arrives; with which 1, it is
            // built only when no adapter exists yet.
            getData(0);
        } else {
            Toast.makeText(getActivity(), R.string.nonet, Toast.LENGTH_SHORT).show();
            listProgressBar.setVisibility(View.GONE);
        }
        return v;
    }
    
    @Override
    public void dobackKeyPressed() {
        // The back key goes through the same path as the back button, so both run the same
        // hide/show transaction.
        onClick(back_btn);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.new_back_btn:
            String fromTagname = getArguments().getString("fromTagname");
            FragmentManager fm = getFragmentManager();
            Fragment fromfgmt = fm.findFragmentByTag(fromTagname);
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.fading_in, R.anim.fading_out);
            // hide/show, rather than remove, keeps this fragment and its loaded list in the
            // manager.
            ft.hide(this).show(fromfgmt);
            ft.commit();
            // 更改上一个fragment的TAG
            ((GJJMainActivity) getActivity()).setLastFgmtTag(2, fromTagname);
            break;
        
        default:
            break;
        }
    }
    
    protected void getData(final int which) {
        new Thread() {
            
            @Override
            public void run() {
                try {
                    // The three requests run one after another on this thread. An exception in any
                    // of them skips everything below and posts 3, even if earlier lists were
                    // already fetched.
                    List<BusinessGuideBean> listDeposit = ParseJSON.getBusinessGuide(HttpUtil.getString(WSConfig.BUSINESS_GUIIDE_DEPOSIT));
                    List<BusinessGuideBean> listLoan = ParseJSON.getBusinessGuide(HttpUtil.getString(WSConfig.BUSINESS_GUIIDE_LOAN));
                    List<BusinessGuideBean> listDraw = ParseJSON.getBusinessGuide(HttpUtil.getString(WSConfig.BUSINESS_GUIIDE_DRAW));
                    // Only non-null lists are counted, so the groups are packed together. For
                    // example, if only the loan list is null, bean becomes [deposit, draw] with
                    // their titles at 0 and 1.
                    int size = 0;
                    if (listDeposit != null) {
                        size++;
                    }
                    if (listLoan != null) {
                        size++;
                    }
                    if (listDraw != null) {
                        size++;
                    }
                    bean = new List[size];
                    title = new String[size];
                    int i = 0;
                    if (listDeposit != null) {
                        bean[i] = listDeposit;
                        title[i] = "缴存业务";
                        i++;
                    }
                    if (listLoan != null) {
                        bean[i] = listLoan;
                        title[i] = "贷款业务";
                        i++;
                    }
                    if (listDraw != null) {
                        bean[i] = listDraw;
                        title[i] = "支取业务";
                        i++;
                    }
                    // Only the case where all three lists are null gives length 0 and is reported
                    // as a failure; an empty but non-null list still becomes a group.
                    if (bean.length == 0) {
                        handler.sendEmptyMessage(3);
                    } else {
                        if (which == 0) {
                            // The handler processes messages in the order they were posted, so the
                            // bar is hidden before the list is built.
                            handler.sendEmptyMessage(1);
                            handler.sendEmptyMessage(2);
                        }
                        if (which == 1) {
                            if (adapter == null) {
                                handler.sendEmptyMessage(1);
                                handler.sendEmptyMessage(2);
                            } else {
                                // An adapter already exists here, so only the bar is hidden and
                                // fillListView is not run again with the new arrays.
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Also catches runtime errors thrown while parsing, so every failure ends with
                    // the failure toast and the bar hidden.
                    handler.sendEmptyMessage(3);
                    e.printStackTrace();
                }
            }
        }.start();
    }
    
    private void fillListView() {
        // Runs only in response to message 2 on the handler's thread, and builds a fresh adapter
        // over the current arrays each time.
        adapter = new MyExpandableListAdapter(getActivity(), bean, title);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                NewsInfoContentFragment newcntFgmt = new NewsInfoContentFragment();
                Bundle bundle = new Bundle();
                bundle.putString("titletext", "");
                // groupPosition indexes the packed bean array, which matches the title order built
                // in getData. The child's id is passed on under the "link" key.
                bundle.putString("link", bean[groupPosition].get(childPosition).getId());
                bundle.putString("pubDate", "");
                bundle.putInt("tabindex", 2);
                // Passes this fragment's tag so the detail fragment can find this one again.
                bundle.putString("fromTag", getTag());
                newcntFgmt.setArguments(bundle);
                addFragment(newcntFgmt, bundle, R.id.relLayout3, newsinfo_cnt_tagname);
                return true;
            }
        });
    }
    
    /**
     * Hides this fragment and shows the fragment registered under tag, creating newfgmt only when
     * no fragment has that tag. A found fragment that is hidden is shown again. One that is not
     * added and not detached is re-added with barg, and a detached one is reattached. When an old
     * fragment exists, newfgmt is left unused.
     */
    private void addFragment(Fragment newfgmt, Bundle barg, int id, String tag) {
        
        FragmentManager fm = getFragmentManager();
        
        Fragment oldfgmt = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.fading_in, R.anim.fading_out);
        ft.hide(this);
        if (oldfgmt == null) {
            newfgmt.setArguments(barg);
            ft.add(id, newfgmt, tag);
            // The activity is notified in both branches, with whichever instance ends up in the
            // transaction.
            onAddFragment(tag, newfgmt);
        } else {
            if (oldfgmt.isAdded()) {
                if (oldfgmt.isHidden()) {
                    ft.show(oldfgmt);
                } else if (oldfgmt.isDetached()) {
                    ft.detach(oldfgmt);
                }
            } else {
                if (!oldfgmt.isDetached()) {
                    oldfgmt.setArguments(barg);
                    ft.add(id, oldfgmt, tag);
                } else {
                    ft.attach(oldfgmt);
                }
            }
            
            onAddFragment(tag, oldfgmt);
        }
        ft.commit();
    }
    
    /**
     * Forwards only BaseFragment instances to the activity, using this fragment's own "tabindex"
     * argument. Bundle.getInt returns 0 when that key is absent.
     */
    public void onAddFragment(String tag, Fragment fgmt) {
        GJJMainActivity gjjactivity = (GJJMainActivity) getActivity();
        
        if (fgmt instanceof BaseFragment) {
            int tabindex = this.getArguments().getInt("tabindex");
            gjjactivity.doOnAddFragment(tabindex, tag, fgmt);
        }
    }
    
}
