/*
 * Collects a question in a form and posts it to a web service on a background thread, and a
 * main-thread Handler reports success or failure. Committing checks that the question text is not
 * empty, shows a cancelable progress dialog and starts an upload thread. mThread stays set until
 * the handler clears it, so a second commit during an upload only shows a toast. The back button
 * hides this fragment, shows the fragment whose tag came in the arguments and passes that tag to
 * the activity.
 */
package com.alrodex.widgets.fragment;

import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrodex.activity.GJJMainActivity;
import com.alrodex.activity.R;
import com.alrodex.bean.OnlineMessage;
import com.alrodex.http.HttpUtil;
import com.alrodex.util.LoginMessage;
import com.alrodex.util.WSConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OnlineMessFragment extends BaseFragment implements View.OnClickListener {
	private Button backBtn;
	private EditText onNameTxt;
	private EditText onMessageTxt;
	/**
	 * Filled by isNullText. commitMessage checks only that it is not null, and the upload reads
	 * the question again from the EditText.
	 */
	private OnlineMessage message;
	private Thread mThread;
	private ImageView commitBtn;
	private static final int MSG_SUCCESS = 0;// 提交成功的标识
	private static final int MSG_FAILURE = 1;// 提交失败的标识
	private ProgressDialog progressDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_online_mess_fragment,
				container, false);
		onNameTxt = (EditText) view.findViewById(R.id.on_name_edt);
		onMessageTxt = (EditText) view.findViewById(R.id.on_message_edt);
		backBtn = (Button) view.findViewById(R.id.backBut);
		commitBtn = (ImageView) view.findViewById(R.id.commit_btn);
		backBtn.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
		message = new OnlineMessage();
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBut:
			// The fragment that opened this one must pass its tag under "fromTagname".
			String fromTagname = getArguments().getString("fromTagname");
			FragmentManager fm = getFragmentManager();
			Fragment fromfgmt = fm.findFragmentByTag(fromTagname);
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.fading_in, R.anim.fading_out);
			ft.hide(this).show(fromfgmt);
			ft.commit();
			((GJJMainActivity) getActivity()).setLastFgmtTag(3, fromTagname);
			break;
		case R.id.commit_btn:
			if (!isNullText()) {
				progressDialog = new ProgressDialog(getActivity());  
	            progressDialog.setMessage("正在上传您的问题,请稍后...");  
	            progressDialog.setIndeterminate(true);  
	            // Because the dialog can be cancelled, the upload may still be running after it
	            // closes. In that case another commit only gets the in-progress toast.
	            progressDialog.setCancelable(true);  
	            progressDialog.show();
				commitMessage();
			}
			break;
		}
	}

	/**
	 * Returns true and shows a toast when the question is empty. The name field may be empty, and
	 * the posted questioner name comes from the login state, not from this field.
	 */
	private boolean isNullText() {
		// 判断在线留言是否为空
		boolean flag = true;
		if (onMessageTxt.getText().toString().equals("")) {
			Toast.makeText(getActivity(), "请输入您的问题", Toast.LENGTH_LONG).show();
		} else {
			flag = false;
			message.setName(onNameTxt.getText().toString());
			message.setMessage(onMessageTxt.getText().toString());
		}
		return flag;
	}
	private void commitMessage(){
		if(message != null){
			if(mThread == null){
				mThread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						try{
							// The timestamp is local time, formatted to the second.
							SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");       
							Date curDate = new Date(System.currentTimeMillis());
							String time = formatter.format(curDate);
							String name = "游客";
							// Visitors post under the default name, and logged-in users post under
							// the username stored by LoginMessage.
							if(checkHaslogined()){
								LoginMessage loginMessage = new LoginMessage(getActivity());
								name = loginMessage.getLoginMessageXJ().get("username");
							}
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("source",
									"app"));
							params.add(new BasicNameValuePair(
									"questioner", name));
							params.add(new BasicNameValuePair(
									"question_date", time));
							params.add(new BasicNameValuePair(
									"content", onMessageTxt.getText().toString()));
							// The response is not read. Success here means only that no exception
							// was thrown.
							HttpUtil.postString(
									WSConfig.QUESTION_URL, params);
							mHandler.obtainMessage(MSG_SUCCESS).sendToTarget();
						}catch(Exception e){
							mHandler.obtainMessage(MSG_FAILURE).sendToTarget();
							e.printStackTrace();
						}
					}
				});
				mThread.start();
			}else{
				Toast.makeText(getActivity(), "正在上传", Toast.LENGTH_LONG).show();
			}
		}
	}
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// When the fragment has left its activity, the method returns before mThread is
			// cleared.
			if (getActivity() == null) {
				return;
			}
			// 上传结束，允许再次提交
			mThread = null;
			if (msg.what == MSG_SUCCESS) {
				progressDialog.dismiss();
				Toast.makeText(getActivity(), "递交成功", Toast.LENGTH_LONG).show();;
			}else{
				progressDialog.dismiss();
				Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_LONG).show();;
			}
			
		}
	};
	/**
	 * The back key takes the same path as the back button.
	 */
	public void dobackKeyPressed() {
		onClick(backBtn);
	}

	/**
	 * The user counts as logged in only when loginstate is exactly "S". A null value or any other
	 * value means not logged in.
	 */
	private boolean checkHaslogined() {
		boolean ishaslogined = true;
		LoginMessage loginMessage = new LoginMessage(getActivity());
		String loginstate = loginMessage.getLoginMessage().get("loginstate");
		if ("S".equals(loginstate)) {
			ishaslogined = true;
		} else {
			ishaslogined = false;
		}
		return ishaslogined;
	}
}
