/*
 * Builds the about-us settings screen. onCreateView inflates the layout, routes every row's click
 * to onClick, sets the login/logout label from stored login state and starts checkupdate.
 * checkupdate runs a worker thread that fetches the server version, compares it with the installed
 * version name and posts a result code to the handler made in the constructor, which restyles
 * lastversTv. onClick later reads that label text to decide whether to hand updateurl, written by
 * the same worker, to UpdateManager. Sub-screens open through addFragment, which hides this
 * fragment and reports the shown one to the hosting GJJMainActivity; login state is read and
 * written through LoginMessage.
 */
package com.alrodex.widgets.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrodex.activity.GJJMainActivity;
import com.alrodex.activity.R;
import com.alrodex.activity.UpdateManager;
import com.alrodex.http.HttpUtil;
import com.alrodex.parse.ParseJSON;
import com.alrodex.util.LoginMessage;
import com.alrodex.util.WSConfig;

import java.math.BigInteger;
import java.util.Map;

/**
 * <p>Title: AboutUsInfoFragment</p>
 * <p>Description: 关于我们界面</p>
 */
public class AboutUsInfoFragment extends Fragment implements View.OnClickListener,
	GJJMainActivity.UserloginNotification, GJJMainActivity.FragmentNotification{
	
	private WebView webView;
	private TextView titletv;
	private Button newbackbtn;
	private RelativeLayout loginLogoffReLayout;
	private RelativeLayout privacyRelayout;
	private RelativeLayout feedbackRelayout;
	private RelativeLayout hotlineRelayout;
	private RelativeLayout commentRelayout;
	private RelativeLayout questionRelayout;
	private RelativeLayout versionUpdateRelayout;
	private RelativeLayout helpinfoRelayout;
	private RelativeLayout sinaweiboRelayout;
	private RelativeLayout tencentweiboRelayout;
	private RelativeLayout newsCollectionRelayout;
	private TextView loginlogoffTv;
	private TextView lastversTv;
	private FragmentManager fm;
	private NewsCollectionFragment collectionFragment;
	
	private ProgressDialog progressdialog;
	private Handler handler; 
    /**
     * Result codes the update worker sends; exactly one is sent per check.
     */
    private final int GETVERSIONFAILED=0;
    private final int UPDATENEED=1;
    private final int UPDATENONEED=2;
    /**
     * Written by the update worker before it sends UPDATENEED, and read in onClick when the user
     * taps the version row.
     */
    private String updateurl;
    
    public AboutUsInfoFragment() {
    	// A Handler built with no arguments binds to the looper of the thread constructing the
    	// fragment, so the worker's messages are handled there and the label is changed on that
    	// thread rather than on the worker.
    	handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				
				// Only this case forces the label visible; UPDATENEED changes text and colour and
				// leaves visibility as the layout set it.
				case UPDATENONEED:
					lastversTv.setVisibility(View.VISIBLE);
					lastversTv.setText(R.string.already_latest_version);
		            lastversTv.setTextColor(Color.rgb(150, 150, 150));
					break;
				case UPDATENEED:
					lastversTv.setText(R.string.has_new_version);
					lastversTv.setTextColor(Color.rgb(200, 0, 50));
					break;
				
				default:
					break;
				}
			}
		};
	}
	
	/* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the host activity once and used by changeFragment and addFragment for every
        // transaction.
        fm = getActivity().getSupportFragmentManager();
    }
	
	/* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.aboutus_fragment, container, false);
    	
		titletv = (TextView)view.findViewById(R.id.top_title_tv);
		titletv.setText(R.string.about_us);
		newbackbtn = (Button) view.findViewById(R.id.new_back_btn);
		newbackbtn.setOnClickListener(this);
		// The button gets a listener but is hidden, so the new_back_btn branch of onClick runs
		// only if the button is made visible elsewhere.
		newbackbtn.setVisibility(View.GONE);
		
		loginLogoffReLayout = (RelativeLayout) view.findViewById(R.id.loginLogoff_relayout);
		loginLogoffReLayout.setOnClickListener(this);
		
		privacyRelayout = (RelativeLayout) view.findViewById(R.id.privacy_relayout);
		privacyRelayout.setOnClickListener(this);
		
		feedbackRelayout = (RelativeLayout) view.findViewById(R.id.feedback_relayout);
		feedbackRelayout.setOnClickListener(this);
		
		hotlineRelayout = (RelativeLayout) view.findViewById(R.id.hotline_relayout);
		hotlineRelayout.setOnClickListener(this);
		
		commentRelayout = (RelativeLayout) view.findViewById(R.id.comment_relayout);
		commentRelayout.setOnClickListener(this);
		
		questionRelayout = (RelativeLayout) view.findViewById(R.id.question_relayout);
		questionRelayout.setOnClickListener(this);
		
		loginlogoffTv = (TextView) view.findViewById(R.id.login_logff_tv);
		// The label reads "quit" only when loginstate is "S" and emulogin is not "1"; for example
		// loginstate "S" with emulogin "1" shows the login text.
		boolean isEmu = isEmu();
		boolean haslogin = checkHaslogined();
		loginlogoffTv.setText(haslogin && (!isEmu) ? R.string.quit_login : R.string.loginbut);
		
		versionUpdateRelayout = (RelativeLayout) view.findViewById(R.id.version_update_relayout);
		versionUpdateRelayout.setOnClickListener(this);
		
		helpinfoRelayout = (RelativeLayout) view.findViewById(R.id.helpinfo_relayout);
		helpinfoRelayout.setOnClickListener(this);
		
		sinaweiboRelayout = (RelativeLayout) view.findViewById(R.id.sina_weibo_relayout);
		sinaweiboRelayout.setOnClickListener(this);
		
		tencentweiboRelayout = (RelativeLayout) view.findViewById(R.id.tencent_weibo_relayout);
		tencentweiboRelayout.setOnClickListener(this);
		
		newsCollectionRelayout = (RelativeLayout) view.findViewById(R.id.newscollection_relayout);
		newsCollectionRelayout.setOnClickListener(this);
		
		lastversTv = (TextView) view.findViewById(R.id.lastest_version_tv);
		// A fresh version check starts each time the view is created.
		checkupdate();
		
    	return view;
    }
    
    public void init(){
    	progressdialog = new ProgressDialog(getActivity());
    	progressdialog.setMessage("正在加载数据,请稍后...");
    	progressdialog.setIndeterminate(true);
    	progressdialog.setCancelable(true);
    	progressdialog.show();
        Bundle bArgs = this.getArguments();
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(bArgs.getString("link"));    	
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.version_update_relayout:
			// The decision rests on the label text alone: it matches has_new_version only after
			// the handler received UPDATENEED, so before the worker answers, or on any other
			// result, the no-update toast is shown.
			if(lastversTv.getText()!=null
				&& lastversTv.getText().toString().equals(getResources().getString(R.string.has_new_version))){
				UpdateManager mUpdateManager = new UpdateManager(AboutUsInfoFragment.this.getActivity(),updateurl);
				mUpdateManager.checkUpdateInfo();
				
			}else{
				Toast.makeText(getActivity(), R.string.no_need_update, Toast.LENGTH_SHORT).show();
			}
			
			break;
			
		case R.id.privacy_relayout:
			PrivacyFragment prifgmt = new PrivacyFragment();
			Bundle pbundle = new Bundle();
			// Each sub-screen receives this fragment's own tag under "fromTagname".
			pbundle.putString("fromTagname", getTag());
			addFragment(prifgmt, pbundle, R.id.relLayout4, "privacy_fragment");
			break;
		case R.id.feedback_relayout:
			showmailDialog();
			break;
		case R.id.comment_relayout:
			Toast.makeText(getActivity(), R.string.unavailable_txt, Toast.LENGTH_SHORT).show();
			break;
		case R.id.hotline_relayout:
			showHotlineDialog();
			break;
		case R.id.helpinfo_relayout:
			HelpInfoFragmentXJ helpfgmt = new HelpInfoFragmentXJ();
			Bundle hpbundle = new Bundle();
			hpbundle.putString("fromTagname", getTag());
			addFragment(helpfgmt, hpbundle, R.id.relLayout4, "helpinfo_fragment");
			break;
		case R.id.question_relayout:
			OnlineMessFragment onlineMessFragment = new OnlineMessFragment();
			Bundle ombundle = new Bundle();
			ombundle.putString("fromTagname", getTag());
			addFragment(onlineMessFragment, ombundle, R.id.relLayout4, "activity_online_mess_fragment");
			break;
		case R.id.loginLogoff_relayout:
			// The label is the only login state consulted here; it says quit_login only if
			// onCreateView, onResume, notifyUIFlush or the logout dialog last set it so.
			if(this.getString(R.string.quit_login).equals(loginlogoffTv.getText())) {
				showLogffDialog();
			}else{
				UserLoginFragment loginfgmt = new UserLoginFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("func", 48);
				loginfgmt.setArguments(bundle);
				// Unlike addFragment, the login screen replaces the container contents and goes on
				// the back stack.
				changeFragment(loginfgmt, R.id.relLayout4);
			}
			break;
		case R.id.new_back_btn:
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
	}
    
	/* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
    	// Recomputed on every resume so a login or logout made on another screen shows in the
    	// label.
    	boolean isEmu = isEmu();
		boolean haslogin = checkHaslogined();
		loginlogoffTv.setText(haslogin && (!isEmu) ? R.string.quit_login : R.string.loginbut);
		
		super.onResume();
    }
    
    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
    	super.onPause();
    }
    
    /**
     * Keeps every link inside the same WebView by loading it itself and returning true, closes the
     * progress dialog once a page finishes, and reports load errors through showDialog; its
     * callbacks use progressdialog, which init creates.
     */
    class MyWebViewClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if(progressdialog.isShowing()){
				progressdialog.dismiss();
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling makes the WebView stop loading a page whose certificate check failed
			// instead of proceeding.
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			showDialog(description);
		}
    }

	/**
	 * Only the exact value "S" counts as logged in; a missing key gives null and therefore false.
	 */
	private boolean checkHaslogined(){
		boolean b = false;
		LoginMessage loginMessage = new LoginMessage(getActivity());
		Map<String, String> map = loginMessage.getLoginMessage();
		String loginstate = map.get("loginstate");
		if ("S".equals(loginstate)){
			b = true;
		}
		return b;
	}
	
	/**
	 * Only the string "1" counts; any other value or a missing key yields false.
	 */
	private boolean isEmu(){
		boolean b = false;
		LoginMessage loginMessage = new LoginMessage(getActivity());
		Map<String, String> map = loginMessage.getLoginMessage();
		String emulogin = map.get("emulogin");
		b = "1".equals(emulogin) ? true : false;
		return b;
	}
	
	private void dologoff(){
		LoginMessage loginMessage = new LoginMessage(getActivity());
		Map<String, String> map = loginMessage.getLoginMessage();
    	boolean isEmu = "1".equals(map.get("emulogin"));
    	if(isEmu){
    		loginMessage.saveEmuLoginMessage(map.get("username"), map.get("pwd"),"", "E");
    	}else{
    		loginMessage.saveLoginMessage(map.get("username"), map.get("pwd"),"", "E");
    	}
	}
	
	/**
	 * Rewrites the stored login record with every field kept as read and only the final state
	 * argument changed to "E".
	 */
	private void dologoffXJ(){
		LoginMessage loginMessage = new LoginMessage(getActivity());
		Map<String, String> map = loginMessage.getLoginMessageXJ();
		loginMessage.saveLoginMessageXJ(map.get("username"), 
				map.get("pwd"),
				map.get("sessionid"), 
				map.get("personAccount"), 
				map.get("loanAccount"), "E");
	}
	
	public void showDialog(String description){
		new AlertDialog.Builder(getActivity()).setTitle("数据加载失败，请重新加载").setMessage(description).
    	setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				init();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				progressdialog.dismiss();
			}
		}).create().show();
	}

	/**
	 * Because the replace is put on the back stack, pressing back reverses it and brings this
	 * fragment back.
	 */
	private void changeFragment(Fragment newfgmt, int id){
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.zoom_enter, R.anim.zoom_exit);
		ft.replace(id, newfgmt);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	@Override
	public void notifyUIFlush() {
		// Sets the logout text directly, without reading LoginMessage.
		loginlogoffTv.setText(R.string.quit_login);
	}
	
	/*************************************
	 * 通过Intent 邮件
	 *************************************/
	public void sendMailByIntent(String title, String[] reciver) {
		String[] mailToList = { "", "" };

		mailToList[0] = title;

		Intent emailintent = new Intent(android.content.Intent.ACTION_SEND);

		// The recipient array goes in as EXTRA_EMAIL and the title as the subject; the chooser
		// lets the user pick the mail app.
		emailintent.setType("plain/text");

		emailintent.putExtra(android.content.Intent.EXTRA_EMAIL,reciver);

		emailintent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);

		startActivity(Intent.createChooser(emailintent, "mail test"));

	}
	
	public void showmailDialog(){
		final String[] reciver = {"service@gjj-service.example"};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.suggestion)
		.setMessage(R.string.email)
		.setPositiveButton(R.string.confirmsend, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				sendMailByIntent("手机客户端邮件",reciver);
			}
		})
		.setNegativeButton(R.string.cancelsend, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(dialog != null){
					dialog.dismiss();
				}
			}
		});
		builder.create().show();
	}
	
	public void showHotlineDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.hotline_txt)
		.setMessage(R.string.contactphone)
		.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL places the call to the number in the contactphone string without a
				// dialer step, which the platform allows only with the call-phone permission
				// granted.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources().getString(R.string.contactphone)));  
				AboutUsInfoFragment.this.startActivity(intent); 
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});
		builder.create().show();
	}
	
	public void showLogffDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LoginMessage loginMessage = new LoginMessage(getActivity());
		Map<String, String> map = loginMessage.getLoginMessage();
		// The message is the stored username, a tab, then the alert text.
		builder.setTitle(R.string.alter).setMessage(map.get("username")+"\t"+ this.getString(R.string.alterinfo))
		.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// After logging out, the label is rebuilt from stored state rather than set
				// directly.
				dologoffXJ();
				boolean haslogin = checkHaslogined();
				loginlogoffTv.setText(haslogin ? R.string.quit_login : R.string.loginbut);
			}
		})
		.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
    //检查更新
    public void checkupdate(){
		//检查版本
		Thread uThread=new Thread(){
			String result=null;
			@Override
			public void run() {
				// A null result means no version came back; GETVERSIONFAILED then reaches the
				// handler's default branch and the label stays as the layout left it.
				result = ParseJSON.getVersionNo(HttpUtil.getVersion(WSConfig.CHECKVERSION));
				
					if(result==null){
						handler.sendEmptyMessage(GETVERSIONFAILED);
					}else{
						// Versions are compared part by part, numerically where both parts are
						// numbers, e.g. "1.10" is greater than "1.9". An update is offered only
						// when the server version is strictly greater.
						if(compareVersion(result, getVersionName())>0){
							// For example a server version "2.1.0" gives UPDATE_URL + "2_1_0.apk".
							updateurl=WSConfig.UPDATE_URL+result.replace(".", "_")+".apk";
							handler.sendEmptyMessage(UPDATENEED);
						}else{
							handler.sendEmptyMessage(UPDATENONEED);
						}
					}
			}
		};
		uThread.start();
    }
    
    /**
     * Compares two dotted versions part by part: numbers by value, other parts as text ignoring
     * case. A missing part counts as "0".
     */
    private static int compareVersion(String a, String b) {
    	// The split is on a literal dot, so "2.0" against "2" pads the shorter side with "0" and
    	// returns 0.
    	String[] x = a.split("\\."), y = b.split("\\.");
    	for (int i = 0; i < x.length || i < y.length; i++) {
    		String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
    		// Numbers are compared as BigInteger, so parts of any length compare by value without
    		// overflow; if either part has a non-digit, both compare as text, so "10" against "9a"
    		// compares "1" with "9" and comes out smaller.
    		int c = p.matches("\\d+") && q.matches("\\d+")
    				? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareToIgnoreCase(q);
    		if (c != 0) {
    			return c;
    		}
    	}
    	return 0;
    }

    //获取版本名字
  	private String getVersionName(){
  		// Stays empty if the package lookup fails; compareVersion then compares the server's first
  		// part, say "1", as text with "" and finds it greater, so an update is offered.
  		String versionName = "";
  			PackageManager packageManager = getActivity().getPackageManager();
  			String packageName = getActivity().getPackageName();
  			PackageInfo packInfo;
  			try {
  				packInfo = packageManager.getPackageInfo(packageName, 0);
  				versionName = packInfo.versionName;
  			} catch (PackageManager.NameNotFoundException e) {
  				e.printStackTrace();
  			}
  			return versionName;
  	}

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
    }
    
	private void addFragment(Fragment newfgmt, Bundle barg,
    		int id, String tag){
    	// The tag identifies an earlier instance of the sub-screen, so one is reused rather than
    	// stacked.
    	Fragment oldfgmt = fm.findFragmentByTag(tag);
    	FragmentTransaction ft = fm.beginTransaction();
    	ft.setCustomAnimations(R.anim.fading_in, R.anim.fading_out);
    	// This fragment is hidden in every branch, not removed, so it stays in the manager and can
    	// be shown again.
    	ft.hide(this);
		// Arguments are set only on a newly created fragment or on one being added back; a hidden
		// one that is simply shown keeps its old arguments.
		if(oldfgmt == null) {
			newfgmt.setArguments(barg);
			ft.add(id, newfgmt, tag);
			onAddFragment(tag, newfgmt);
		}else {  
			if(oldfgmt.isAdded()) {
				if(oldfgmt.isHidden()){
					ft.show(oldfgmt);
				}else if(oldfgmt.isDetached()){
					ft.detach(oldfgmt);
				}
			} else {
				if(!oldfgmt.isDetached()) {
					oldfgmt.setArguments(barg);
					ft.add(id, oldfgmt, tag);
				}else {
					ft.attach(oldfgmt);
				}
			}
			// Reports whichever instance ended up in use, new or reused.
			onAddFragment(tag, oldfgmt);
		}
		ft.commit();
    }
	
	private void addFragment2(Fragment newfgmt, Bundle barg,
    		int id, String tag){
    	fm.findFragmentByTag(tag);
    	FragmentTransaction ft = fm.beginTransaction();
    	ft.setCustomAnimations(R.anim.fading_in, R.anim.fading_out);
    	ft.hide(this);
   
		newfgmt.setArguments(barg);
		ft.add(id, newfgmt, tag);
		onAddFragment(tag, newfgmt);
		ft.commit();
    }

    @Override
    public void onAddFragment(String tag, Fragment fgmt) {  
        GJJMainActivity gjjactivity = (GJJMainActivity)getActivity();
        // Only BaseFragment instances are reported, together with the tabindex from this
        // fragment's own arguments, which Bundle.getInt returns as 0 when the key is absent.
        if(fgmt instanceof BaseFragment) {
        	int tabindex = getArguments().getInt("tabindex");
        	gjjactivity.doOnAddFragment(tabindex, tag, fgmt);
        }
    }
    
	@Override
	public void onRemoveFragment(String tag, Fragment fgmt) {}
}
