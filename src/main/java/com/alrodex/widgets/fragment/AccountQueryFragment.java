/*
 * Shows a three-item grid of account functions and, on a tap, either posts a query for the chosen
 * account to the server or opens a login fragment. onCreateView builds the grid from the parallel
 * arrays menu_name_array, menu_image_array and activityClass, so index i in each describes the
 * same item. The tap listener stores the index in posit. The shared jsonHandler reads posit when a
 * reply arrives, to pick the activity to start with the JSON or to show login on timeout or
 * failure. emuLogin posts credentials and, on success, stores the returned session before opening
 * the first activity.
 */
package com.alrodex.widgets.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrodex.activity.AccountDetailActivity;
import com.alrodex.activity.BMapApiDemoApp;
import com.alrodex.activity.PersonAccountXJActivity;
import com.alrodex.activity.R;
import com.alrodex.activity.RepayLoanActivity;
import com.alrodex.adapter.FuncGridVAdapter;
import com.alrodex.http.HttpConnectionUtils;
import com.alrodex.http.HttpHandler;
import com.alrodex.http.HttpHandler4Mess;
import com.alrodex.util.Anim;
import com.alrodex.util.LoginMessage;
import com.alrodex.util.MD5;
import com.alrodex.util.WSConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AccountQueryFragment extends Fragment implements View.OnClickListener {
	private LinearLayout lnlayout0;
	private GridView gdview;
	private List<Map<String, Object>> list;
	private FuncGridVAdapter gvadapter;
	
	private TextView titletv;
	private Button newbackbtn;
	
	private Handler jsonHandler;
	/**
	 * Index of the last tapped grid item. The reply handler reads it only after the request
	 * returns, so a second tap before that reply changes which activity opens.
	 */
	private int posit;
	
	private final String emuUsername="demo_user";
	private final String emuPassword="PASSWORD_PLACEHOLDER";
	
	/**
	 * Must keep the same length and order as menu_name_array and activityClass, because
	 * onCreateView and the reply handler index them with the same position.
	 */
	int[] menu_image_array = { R.drawable.personal_account_selector, R.drawable.userinfo_detail_selector,
			R.drawable.loan_info_selector};
	String[] menu_name_array;
	/**
	 * Activity opened for each grid position once its query succeeds; posit selects the entry.
	 */
	Class<?>[] activityClass = new Class[] { PersonAccountXJActivity.class,
			AccountDetailActivity.class, RepayLoanActivity.class };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.func_grid_layout, container, false);
		
		// Built here rather than as a field initializer because getString needs the fragment
		// attached to its activity.
		menu_name_array = new String[]{getString(R.string.person_account_ico),
				getString(R.string.account_detail),getString(R.string.loan_info)};
		list = new ArrayList<Map<String, Object>>();
		for(int i=0;i<menu_name_array.length;i++){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("funcName", menu_name_array[i]);
			map.put("funcImage", menu_image_array[i]);
			list.add(map);
		}
		gdview = (GridView) view.findViewById(R.id.fun_gdv);
		gvadapter = new FuncGridVAdapter(getActivity(),
				R.layout.function_new_griditem, list);
		gdview.setAdapter(gvadapter);
		gdview.setSelector(R.drawable.grid_item_bg_selector);
		// One handler serves all three queries; which query it is answering is known only through
		// posit.
		jsonHandler = new HttpHandler4Mess(getActivity()){

			@Override
			protected void succeed(JSONObject jObject) {
				// For example, posit 2 opens RepayLoanActivity with the reply text under the
				// "Json" extra.
				Intent intent = new Intent(getActivity(), activityClass[posit]);
				intent.putExtra("Json", jObject.toString());
				jumpActivity(intent);
			}

			@Override
			protected void sessionTimeout(JSONObject jObject) {
				UserLoginFragment loginfgmt=new UserLoginFragment();
				Bundle bundle=new Bundle();
				// Sets bit 0x20 on the item index, so one int carries both the flag and the index;
				// for example, index 2 becomes 0x22 (34).
				bundle.putInt("func", posit|0x20);
				loginfgmt.setArguments(bundle);
				changeFragment(loginfgmt, R.id.relLayout2);
			}

			@Override
			protected void failed(JSONObject jObject) {
				UserLoginFragment loginfgmt=new UserLoginFragment();
				Bundle bundle=new Bundle();
				bundle.putInt("func", posit|0x20);
				loginfgmt.setArguments(bundle);
				changeFragment(loginfgmt, R.id.relLayout2);
			}
		};
		gdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Guards the activityClass lookup of the reply against positions outside the adapter.
				if (position >= 0 && position < gvadapter.getCount()) {
					posit = position;
					LoginMessage loginMessage = new LoginMessage(getActivity());
					Map<String, String> map = loginMessage.getLoginMessageXJ();
					boolean hasLog = checkHaslogined();
					boolean isEmu=checkIsEmu();
					// Cases 0 and 1 both send personAccount and differ only in the action string;
					// case 2 sends loanAccount through getMessageLoan.
					switch (position) {
					case 0:
						if (hasLog) {
							// An empty account shows a toast and sends nothing; the key must be
							// present, since a null value would throw here.
							if(map.get("personAccount").equals("")){
								Toast.makeText(getActivity(), "未查询到个人账户信息", Toast.LENGTH_SHORT).show();
							}else
								getMessagePerson(WSConfig.GET_PERSON_INFO,
										"selPersonInf", map.get("sessionid"),
										map.get("personAccount"));
						}else
							{
								UserLoginFragment loginfgmt=new UserLoginFragment();
								Bundle bundle=new Bundle();
								bundle.putInt("func", position|0x20);
								loginfgmt.setArguments(bundle);
								changeFragment(loginfgmt, R.id.relLayout2);
							}
						break;
					case 1:
						if (hasLog) {
							if(map.get("personAccount").equals("")){
								Toast.makeText(getActivity(), "未查询到账户明细", Toast.LENGTH_SHORT).show();
							}else
								getMessagePerson(WSConfig.GET_PERSON_INFO,
										"selPersonInfDtl", map.get("sessionid"),
										map.get("personAccount"));
						} else
							{
								UserLoginFragment loginfgmt=new UserLoginFragment();
								Bundle bundle=new Bundle();
								bundle.putInt("func", position|0x20);
								loginfgmt.setArguments(bundle);
								changeFragment(loginfgmt, R.id.relLayout2);
							}
						break;
					case 2:
						if (hasLog) {
							if(map.get("loanAccount").equals("")){
								Toast.makeText(getActivity(), "未查询到还贷信息", Toast.LENGTH_SHORT).show();
							}else
								getMessageLoan(WSConfig.GET_PERSON_INFO,
										"selLoanInf", map.get("sessionid"),
										map.get("loanAccount"));
						} else
							{
								UserLoginFragment loginfgmt=new UserLoginFragment();
								Bundle bundle=new Bundle();
								bundle.putInt("func", position|0x20);
								loginfgmt.setArguments(bundle);
								changeFragment(loginfgmt, R.id.relLayout2);
							}
						break;
					}
				}
			}
		});
		lnlayout0 = (LinearLayout) view
				.findViewById(R.id.func_grid_lnlayout);
		lnlayout0.setBackgroundResource(R.drawable.gjj_theme_bg1);
		
		// The arguments must carry "titletext"; with no arguments at all, the getString call below
		// throws a NullPointerException.
		Bundle bArgs=getArguments();
		
		titletv = (TextView) view.findViewById(R.id.top_title_tv);
		titletv.setText(bArgs.getString("titletext"));
		newbackbtn = (Button) view.findViewById(R.id.new_back_btn);
		newbackbtn.setOnClickListener(this);
		newbackbtn.setVisibility(View.GONE);
		
		setUserVisibleHint(true);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_back_btn:
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	

	/**
	 * Replaces whatever is in container id and adds the change to the back stack, so pressing back
	 * returns to this grid.
	 */
	private void changeFragment(Fragment newfgmt,int id){
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.zoom_enter, R.anim.zoom_exit);
		ft.replace(id, newfgmt);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	/**
	 * True only when the stored loginstate is exactly "S"; a missing value counts as not logged
	 * in.
	 */
	private boolean checkHaslogined(){
		LoginMessage loginMessage=new LoginMessage(getActivity());
		String loginstate=loginMessage.getLoginMessage().get("loginstate");
		if("S".equals(loginstate))return true;
		return false;
	}
	
	/**
	 * True only when the stored emulogin value is exactly "1".
	 */
	private boolean checkIsEmu(){
		LoginMessage loginMessage=new LoginMessage(getActivity());
		String emuLogin=loginMessage.getLoginMessage().get("emulogin");
		if("1".equals(emuLogin))return true;
		else return false;
	}
	
	public void emuLogin(String user,String pwd){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			params.add(new BasicNameValuePair("username", user));
			// The password is sent as the output of MD5.crypt rather than as given.
			params.add(new BasicNameValuePair("passwd", MD5.crypt(pwd)));
			params.add(new BasicNameValuePair("source", "android"));
			params.add(new BasicNameValuePair("version", BMapApiDemoApp.version));
			// The pattern \s* strips every whitespace character, so a model such as "Nexus 5" is
			// sent as "Nexus5".
			params.add(new BasicNameValuePair("manufacturer", Build.MANUFACTURER.toString().replaceAll("\\s*","")));
			params.add(new BasicNameValuePair("model", Build.MODEL.toString().replaceAll("\\s*","")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String urlString = getResources().getString(R.string.url);
		new HttpConnectionUtils(new HttpHandler(getActivity()){
			@Override
			protected void succeed(JSONObject jObject) {
				LoginMessage loginMessage=new LoginMessage(getActivity());
				// Stores the emuUsername and emuPassword fields, not the user and pwd arguments,
				// together with the reply text and the state "E".
				loginMessage.saveEmuLoginMessage(emuUsername, emuPassword, jObject.toString(), "E");
				Intent emuIntent = new Intent(getActivity(), activityClass[0]);
				// Uses request code 16, the same code jumpActivity uses, so results from both
				// paths arrive under one code.
				startActivityForResult(emuIntent, 16);
				getActivity().overridePendingTransition(Anim.in, Anim.out);
				super.succeed(jObject);
			}}).post(urlString, params);
	}
	/**
	 * 获取服务器返回的信息
	 */
	private void getMessagePerson(String URL, String action,String sessionid,
			String personAccount) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			params.add(new BasicNameValuePair("sessionid", sessionid));
			params.add(new BasicNameValuePair("action", action));
			params.add(new BasicNameValuePair("personAccount", personAccount));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "请求数据错误", Toast.LENGTH_SHORT).show();
		}
		// The reply goes to jsonHandler, which decides the next screen using posit.
		new HttpConnectionUtils(jsonHandler).post(URL, params);
	}
	
	private void getMessageLoan(String URL, String action,String sessionid,
			String personAccount) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			params.add(new BasicNameValuePair("sessionid", sessionid));
			params.add(new BasicNameValuePair("action", action));
			// Same as getMessagePerson, except the account is sent under the key loanAccount.
			params.add(new BasicNameValuePair("loanAccount", personAccount));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "请求数据错误", Toast.LENGTH_SHORT).show();
		}
		new HttpConnectionUtils(jsonHandler).post(URL, params);
	}
	
	private void jumpActivity(Intent intent){
		// The transition override must follow startActivityForResult so that it applies to the
		// activity just started.
		startActivityForResult(intent, 16);
		getActivity().overridePendingTransition(Anim.in, Anim.out);
	}
}
