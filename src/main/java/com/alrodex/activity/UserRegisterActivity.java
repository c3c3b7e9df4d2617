/*
 * Registration form: register() strips all whitespace from four fields, validates them locally,
 * and posts them as form parameters to WSConfig.REGISTER_URL through HttpConnectionUtils. The
 * HttpHandler4Reg built in onCreate receives the reply. On success it runs its base handling, may
 * warn about a 15-character login name, and closes the screen.
 */
package com.alrodex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alrodex.http.HttpConnectionUtils;
import com.alrodex.http.HttpHandler4Reg;
import com.alrodex.util.WSConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserRegisterActivity extends Activity {
	private EditText user_name, gjj_account, pwd_edt, phone_edt;
	private Button cancel_btn, register_btn;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before setContentView, as the window-feature request requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		user_name = (EditText) findViewById(R.id.login_username_edt);
		gjj_account = (EditText) findViewById(R.id.gjj_account_edt);

		pwd_edt = (EditText) findViewById(R.id.login_pwd_edt);
		phone_edt = (EditText) findViewById(R.id.phone_edt);
		register_btn = (Button) findViewById(R.id.register_now_btn);
		register_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				register();
			}
		});
		// Created in onCreate so it exists before any register() call passes it to
		// HttpConnectionUtils.
		handler = new HttpHandler4Reg(this) {
			@Override
			protected void succeed(JSONObject jObject) {
				super.succeed(jObject);
				String loginName = user_name.getText().toString()
						.replaceAll("\\s*", "");
				// A length of 15 triggers a toast asking users with a 15-digit ID to update it to
				// 18 digits; the screen finishes either way.
				if (loginName.length() == 15) {
					Toast.makeText(
							UserRegisterActivity.this,
							"如若注册名为15位身份证，请去公积金管理中心更新为18位",
							Toast.LENGTH_SHORT).show();
				}
				UserRegisterActivity.this.finish();
			}
		};
	}

	private void register() {
		// "\\s*" removes every whitespace character, so " 12 34 " becomes "1234", and the checks
		// below see the stripped text.
		String username = user_name.getText().toString().replaceAll("\\s*", "");
		String gjj_account_str = gjj_account.getText().toString()
				.replaceAll("\\s*", "");
		String pwd = pwd_edt.getText().toString().replaceAll("\\s*", "");
		String phone_str = phone_edt.getText().toString().replaceAll("\\s*", "");

		// Checks stop at the first failure; each shows one toast and returns without sending a
		// request.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)
				|| TextUtils.isEmpty(gjj_account_str) || TextUtils.isEmpty(phone_str)) {
			Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
			return;
		}

		if (username.contains(" ") || gjj_account_str.contains(" ")
				|| pwd.contains(" ")|| phone_str.contains(" ")) {
			Toast.makeText(this, "请勿输入空格", Toast.LENGTH_SHORT).show();
			return;
		}

		if (username.length() > 18) {
			Toast.makeText(this, "账号最大长度为18位", Toast.LENGTH_SHORT).show();
			return;
		}

		// The account must be exactly 16 characters, so 15 or 17 is rejected.
		if (gjj_account_str.length() != 16) {
			Toast.makeText(this, "公积金账号为16位，请确认", Toast.LENGTH_SHORT).show();
			return;
		}

		// Password length must be 6 to 15 inclusive: 5 is rejected, 15 is accepted.
		if (pwd.length() < 6 || pwd.length() > 15) {
			Toast.makeText(this, "密码长度为6-15位，请检查", Toast.LENGTH_SHORT).show();
			return;
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			
			params.add(new BasicNameValuePair("loginName",
					username));
			params.add(new BasicNameValuePair("personAccount",
					gjj_account_str));
			params.add(new BasicNameValuePair("password", pwd));
			params.add(new BasicNameValuePair("telephone", phone_str));
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Json", "ERROR");
		}

		// The reply is delivered to handler, whose succeed override finishes the activity.
		HttpConnectionUtils utils = new HttpConnectionUtils(handler);
		utils.post(WSConfig.REGISTER_URL,
				params);

	}

}
