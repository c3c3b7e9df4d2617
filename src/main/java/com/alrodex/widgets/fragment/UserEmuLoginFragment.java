/*
 * Runs an emulated login that shows fixed, non-editable placeholder credentials and sends the real
 * username and password taken from the fragment arguments. When the login button is pressed,
 * onClick first refuses if the stored login state is already "S". It then posts the MD5-hashed
 * password and whitespace-stripped device details through HttpConnectionUtils to the handler built
 * in onCreate. On success, that handler saves the credentials, the raw response JSON and state
 * "S", tells GJJMainActivity the login succeeded, and pops this fragment off the back stack.
 */
package com.alrodex.widgets.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrodex.activity.BMapApiDemoApp;
import com.alrodex.activity.GJJMainActivity;
import com.alrodex.activity.R;
import com.alrodex.http.HttpConnectionUtils;
import com.alrodex.http.HttpHandler;
import com.alrodex.util.LoginMessage;
import com.alrodex.util.MD5;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserEmuLoginFragment extends Fragment implements OnClickListener {
	private Button loginBtn, cancelBtn, registerBtn;
	private TextView titletv;
	private EditText usernameEdt, passwordEdt;
	/**
	 * Fragment arguments captured in onCreateView; they supply "username" and "password" both to
	 * the request and to the success handler.
	 */
	private Bundle args;

	Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler reads credentials from args, not from the edit texts, so the saved values
		// are the ones login sent.
		handler = new HttpHandler(getActivity()) {

			String username, pwd;

			protected void succeed(JSONObject jObject) {
				username = args.getString("username");
				pwd = args.getString("password");
				LoginMessage loginMessage = new LoginMessage(getActivity());
				// The stored state "S" is the value checkHaslogined treats as already logged in,
				// so a second emulated login is refused afterwards.
				loginMessage.saveEmuLoginMessage(username, pwd,
						jObject.toString(),
						"S");
				// The cast requires the host activity to be GJJMainActivity; any other host throws
				// ClassCastException here.
				GJJMainActivity gjjActivity = (GJJMainActivity) getActivity();
				gjjActivity.notifyloginSuccess();
				getFragmentManager().popBackStack();
				super.succeed(jObject);
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.emu_login_new, container, false);
		// Both onClick and the handler read args, so they depend on this having run; a fragment
		// created without arguments leaves args null, and the first getString call fails.
		args = getArguments();
		titletv = (TextView) view.findViewById(R.id.top_title_tv);
		titletv.setText(R.string.emu_login);
		loginBtn = (Button) view.findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(this);
		cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(this);
		registerBtn = (Button) view.findViewById(R.id.register_btn);
		registerBtn.setVisibility(View.GONE);
		usernameEdt = (EditText) view.findViewById(R.id.login_username_edt);
		passwordEdt = (EditText) view.findViewById(R.id.login_pwd_edt);
		// The fields are display-only, with focus disabled and fixed text, so nothing typed here
		// is ever sent.
		usernameEdt.setFocusable(false);
		usernameEdt.setFocusableInTouchMode(false);
		usernameEdt.setText("家家");
		passwordEdt.setFocusable(false);
		passwordEdt.setText("***");
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.cancel_btn:
			hiddenInputMethod(v);
			this.getActivity().onBackPressed();
			break;
		case R.id.register_btn:
			hiddenInputMethod(v);
			Toast.makeText(getActivity(), "注册还未实现", Toast.LENGTH_SHORT).show();
			break;
		case R.id.login_btn:
			// The emulated login is blocked while a real session is recorded; the user has to log
			// out first.
			boolean haslogined = checkHaslogined();
			if (haslogined) {
				Toast.makeText(getActivity(), "当前用户已经登录，请先退出登录，再进行模拟登录",
						Toast.LENGTH_SHORT).show();
				return;
			}
			hiddenInputMethod(v);
			String username = args.getString("username");
			String pwd = args.getString("password");
			// The emptiness check applies to the argument values, not to the placeholder text
			// shown in the fields.
			if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
				Toast.makeText(getActivity(), R.string.userandpwd,
						Toast.LENGTH_SHORT).show();
			} else {
				login(username, pwd);
				hiddenInputMethod(v);
			}
			break;
		}
	}

	private void hiddenInputMethod(View view) {
		InputMethodManager inputmm = (InputMethodManager) getActivity()// 拿到输入法管理器
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		view.clearFocus();

		inputmm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 登录
	 * 
	 * @param user
	 * @param pwd
	 */
	public void login(String user, String pwd) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		try {
			params.add(new BasicNameValuePair("username", user));
			params.add(new BasicNameValuePair("passwd", MD5.crypt(pwd)));
			params.add(new BasicNameValuePair("source", "android"));
			params.add(new BasicNameValuePair("version", BMapApiDemoApp.version));
			// The "\\s*" pattern removes every whitespace character, so "A B 1" becomes "AB1".
			params.add(new BasicNameValuePair("manufacturer", Build.MANUFACTURER
					.toString().replaceAll("\\s*", "")));
			params.add(new BasicNameValuePair("model", Build.MODEL.toString()
					.replaceAll("\\s*", "")));

		} catch (Exception e) {
			e.printStackTrace();
		}

		String urlString = getResources().getString(R.string.url);

		// The server reply is delivered to handler, whose succeed method does the saving and
		// navigation.
		new HttpConnectionUtils(handler).post(urlString, params);
	}

	/**
	 * This returns true only when the stored "loginstate" equals "S"; a missing entry gives false.
	 */
	private boolean checkHaslogined() {
		LoginMessage loginMessage = new LoginMessage(getActivity());
		String loginstate = loginMessage.getLoginMessage().get(
				"loginstate");
		if ("S".equals(loginstate)) {
			return true;
		} else {
			return false;
		}
	}
}
