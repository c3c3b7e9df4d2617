/*
 * Runs the regular account login and remembers the username and, optionally, the password across
 * visits. onCreateView pre-fills the username from the last login, and fills the password only
 * when the saved remember-password state is "1". onPause writes that state back from the checkbox.
 * On login, the whitespace-stripped name and MD5-hashed password are posted to the dengluurl
 * address. The handler from onCreate parses the reply into a LoginMessageBean and saves the
 * session id, accounts and state "S". It then notifies GJJMainActivity and pops the fragment.
 */
package com.alrodex.widgets.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrodex.activity.AccountDetailActivity;
import com.alrodex.activity.GJJMainActivity;
import com.alrodex.activity.LoanProgressActivity;
import com.alrodex.activity.PersonAccountXJActivity;
import com.alrodex.activity.R;
import com.alrodex.activity.RepayLoanActivity;
import com.alrodex.activity.UserRegisterActivity;
import com.alrodex.bean.LoginMessageBean;
import com.alrodex.http.HttpConnectionUtils;
import com.alrodex.http.HttpHandler;
import com.alrodex.parse.ParseJSON;
import com.alrodex.util.Anim;
import com.alrodex.util.LoginMessage;
import com.alrodex.util.MD5;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 用户登录fragment
 * 
 */
public class UserLoginFragment extends Fragment implements OnClickListener {

	private EditText usernameEdt, passwordEdt;
	/** 记住密码的选择框 */
	private CheckBox rembChkbox;
	private Button loginBtn, cancelBtn, registerBtn;
	/** 未开发条提示语言 */
	private TextView tipunderLntv;

	/**
	 * Created in onCreate, before onCreateView and the handler use it.
	 */
	private LoginMessage loginMessage;

	Class<?>[] activityClass = new Class<?>[] { PersonAccountXJActivity.class,
			AccountDetailActivity.class, RepayLoanActivity.class,
			LoanProgressActivity.class };

	Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The value is captured as final so the anonymous handler can use it when building an
		// Intent.
		final String packagename = getActivity().getPackageName();
		loginMessage = new LoginMessage(getActivity());
		handler = new HttpHandler(getActivity()) {

			String username, pwd;

			protected void succeed(JSONObject jObject) {
				Class<?> className = null;
				int index = 0;
				// Credentials are re-read from the fields when the response arrives, using the
				// same whitespace stripping as onClick. The saved values are therefore whatever
				// the fields hold at that moment.
				username = usernameEdt.getText().toString()
						.replaceAll("\\s*", "");
				pwd = passwordEdt.getText().toString().replaceAll("\\s*", "");

				LoginMessageBean saveBean = ParseJSON.getLoginMessageBean(jObject.toString());
				// A null bean means the reply could not be parsed; nothing is saved and the
				// fragment stays open.
				if (saveBean == null) {
					Toast.makeText(getActivity(), "服务端错误,丢失session",
							Toast.LENGTH_SHORT).show();
				} else {
					// The password is kept only when the user asks to remember it.
					loginMessage.saveLoginMessageXJ(username, rembChkbox.isChecked() ? pwd : "",
							saveBean.getSessionid(),
							saveBean.getPersonAccount(),
							saveBean.getLoanAccount(),
							"S");
					// When no "func" argument is given, this defaults to -1; if the fragment has
					// no arguments at all, getArguments returns null and this call fails.
					int funcid = getArguments().getInt("func", -1);

					GJJMainActivity gjjActivity = (GJJMainActivity) getActivity();
					gjjActivity.notifyloginSuccess();
					// The fragment is removed before the base succeed runs, so it is already off
					// the back stack at that point.
					getFragmentManager().popBackStack();
					switch (funcid) {
					default:
						if (index != 0) {
							Intent intent = new Intent();
							intent.setClassName(packagename,
									className.getName());
							getActivity().overridePendingTransition(Anim.in,
									Anim.out);
							startActivity(intent);
						}
						super.succeed(jObject);
						break;
					}
				}

			}
		};

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_new, container, false);
		loginBtn = (Button) view.findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(this);
		cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(this);
		registerBtn = (Button) view.findViewById(R.id.register_btn);
		registerBtn.setOnClickListener(this);

		usernameEdt = (EditText) view.findViewById(R.id.login_username_edt);
		passwordEdt = (EditText) view.findViewById(R.id.login_pwd_edt);
		rembChkbox = (CheckBox) view.findViewById(R.id.remeber_pwd_chkbox);

		Map<String, String> map;
		// The username is always restored, while the password is restored only under the "1" state
		// checked below.
		map = loginMessage.getlastLoginMessage();
		usernameEdt.setText(map.get("username"));
		if ("1".equals(loginMessage.getPwdState())) {
			passwordEdt.setText(map.get("pwd"));
			rembChkbox.setChecked(true);
		} else {
			rembChkbox.setChecked(false);
			// Any other state, including a missing one, is normalised to "0", so a later read sees
			// an explicit value.
			loginMessage.savePwdState("0");
		}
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
			Intent intent = new Intent(getActivity(), UserRegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login_btn:
			hiddenInputMethod(v);
			// Every whitespace character is removed, inner ones included, so " ab c " is sent as
			// "abc".
			String username = usernameEdt.getText().toString()
					.replaceAll("\\s*", "");
			String pwd = passwordEdt.getText().toString().replaceAll("\\s*", "");
			if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
				Toast.makeText(getActivity(), R.string.userandpwd, 2000).show();
			} else {
				login(username, pwd);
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
	 * 登录账号
	 * 
	 * @param username
	 * @param password
	 */
	public void login(String username, String password) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		try {
			nvps.add(new BasicNameValuePair("loginName", username));
			// If MD5.crypt throws, the exception is logged and only loginName is posted.
			nvps.add(new BasicNameValuePair("password", MD5.crypt(password)));
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Json", "ERROR");
		}
		String urlString = getResources().getString(R.string.dengluurl);

		new HttpConnectionUtils(handler).post(urlString, nvps);
	}

	@Override
	public void onPause() {
		// This persists the checkbox as "1" or "0" each time the fragment pauses, which is what
		// onCreateView reads next time to decide whether to refill the password.
		LoginMessage loginMessage = new LoginMessage(getActivity());
		loginMessage
				.savePwdState(rembChkbox.isChecked() ? "1"
						: "0");
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
