/*
 * Drives a user registration form in which each field is checked locally through RegisterReg and
 * then, for most fields, against the server. On focus loss or code entry, checkData runs an HTTP
 * query on a new thread and posts a numeric code to handler, which shows a toast and may set one
 * of the boolean flags. On submit, every field is checked locally again, the flags left by earlier
 * server answers are tested, and then checkData(4) posts the whole form. The check methods write
 * the static and instance value fields that checkData and getNameValueParme later read, so a
 * field's check has to run before any request that sends it.
 */
package com.alrodex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrodex.http.HttpUtil;
import com.alrodex.parse.ParseJSON;
import com.alrodex.util.Anim;
import com.alrodex.util.LoginMessage;
import com.alrodex.util.MyApplication;
import com.alrodex.util.RegisterReg;
import com.alrodex.util.WSConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户注册
 */


public class RegisterActivity extends FragmentActivity implements View.OnClickListener,View.OnFocusChangeListener{

	private EditText usernameedEditText,gjjaccountEditText,idcardEditText,pwdEditText,confirpwdEditText,phoneEditText,yzmEditText;
	private Button backButton,simbitButton,questionbutton,getyzmButton;
	private WebView webView;
	private Context context;
	private LoginMessage loginMessage;
	/**
	 * Hold the last whitespace-stripped values read by checkconfirmpwd, checkphone and checkpwd;
	 * pwd is sent on registration and is the value the confirmation is compared against.
	 */
	private String confirpwd,phone,pwd;
	private TextView userAgreementtv;
	private Map<String,String> map;
	/**
	 * Query parameters of the latest server check; each handler builds a fresh map before calling
	 * checkData, and the threads for checks 1, 2 and 3 read this field rather than their map
	 * argument.
	 */
	private Map<String, String> parmar;
	/**
	 * Static, so these values outlive one instance of the screen; each is overwritten whenever its
	 * check method runs.
	 */
	private static String username,gjjaccount,idcard,yzm;

	/**
	 * Set true only by handler messages 2, 14, 4, 7 and 17, and set false again by checkData when
	 * the same field is rechecked; submission reads them.
	 */
	boolean usernameFree = false, accountFree = false, idcardMatches = false,yzmMatches = false,phoneFree=false;
	private ProgressDialog progressBar;
	/**
	 * Shown by checkData for every server request and dismissed by that request's thread once the
	 * answer has been posted.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Wires the buttons and the field listeners; every input except the code field is validated
	 * when it loses focus, and the code field is validated as it is typed.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getInstance().addActivity(this);
		context = this;
		setContentView(R.layout.register_new_layout);
		loginMessage = new LoginMessage(context);
		questionbutton = (Button) findViewById(R.id.questionBut);
		questionbutton.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		backButton = (Button) findViewById(R.id.registerbackBut);
		backButton.setOnClickListener(this);
		
		getyzmButton = (Button) findViewById(R.id.yzmbut);
		getyzmButton.setOnClickListener(this);
		
		simbitButton = (Button) findViewById(R.id.submitbut);
		simbitButton.setOnClickListener(this);

		// 用户名输入框
		usernameedEditText = (EditText) findViewById(R.id.registername);
		usernameedEditText.setOnFocusChangeListener(this);
		//手机号输入框
		phoneEditText = (EditText) findViewById(R.id.phoneedit);
		phoneEditText.setOnFocusChangeListener(this);
		// 公积金账号输入框
		gjjaccountEditText = (EditText) findViewById(R.id.gjjaccount);
		
		userAgreementtv = (TextView) findViewById(R.id.reg_agreement_tv);
		userAgreementtv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		userAgreementtv.setText(R.string.user_agreement);
		userAgreementtv.setOnClickListener(this);
		gjjaccountEditText.setOnFocusChangeListener(this);
		// 身份证号输入框
		idcardEditText = (EditText) findViewById(R.id.idcard);
		// Keeps the soft keyboard hidden when the screen opens until the user taps a field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		idcardEditText.setOnFocusChangeListener(this);
		
		// 密码输入框
		pwdEditText = (EditText) findViewById(R.id.pwd);
		pwdEditText.setOnFocusChangeListener(this);
		// 确认密码输入框
		confirpwdEditText = (EditText) findViewById(R.id.confirmpwd);
		confirpwdEditText.setOnFocusChangeListener(this);
		
		yzmEditText = (EditText) findViewById(R.id.yzmedit);
		yzmEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence text, int start,
					int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				// checkyzm runs after every edit, so a toast appears for each edit that leaves
				// fewer than four characters.
				boolean isture = checkyzm();
				// The stripped code must pass checkyzm and the raw text must be exactly four
				// characters; "12 34" strips to "1234" and passes checkyzm, but its raw length of
				// 5 skips the request.
				if (isture && editable.toString().length() == 4) {
					parmar = new HashMap<String, String>();
					parmar.put("yzm", editable.toString());
					parmar.put("mobile", phoneEditText.getText().toString().replaceAll("\\s*", ""));
					parmar.put("username", username);
					checkData(3, parmar,"正在检测验证码与手机号是否匹配,请稍等");
				}
				
			}
		});

	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.registerbackBut:
			onBackPressed();
			break;
			
		case R.id.questionBut:
			intent = new Intent(RegisterActivity.this, QuestionActivity.class);
			intent.putExtra("link", WSConfig.GET_QUESTION);
			startActivity(intent);
			break;
			
		case R.id.yzmbut:
			// Opens the SMS composer with a preset body; the user still has to send the message.
			sendSMS("TGJJZC");
			break;
			
		case R.id.submitbut:

			// The && chain stops at the first failing check, so at most one validation toast is
			// shown per tap.
			if (checkusername() && checkgjjaccount() && checkphone()
					&& checkidcard() && checkpwd() && checkconfirmpwd() && checkyzm()) {
				// The flags are set only by handler messages from the asynchronous server checks.
				// checkData clears a field's flag when it checks that field again.
				if (usernameFree) {
					if (accountFree) {
						if (idcardMatches) {
							if (yzmMatches) {
								// The phone flag is consulted only once the other four flags hold;
								// a false flag posts message 16 even if no phone answer has
								// arrived yet.
								if(!phoneFree){
									handler.sendEmptyMessage(16);
									break;
								}
							} else {
								handler.sendEmptyMessage(8);
								break;
							}
						} else {
							handler.sendEmptyMessage(5);
							break;
						}
					} else {
						handler.sendEmptyMessage(13);
						break;
					}
				} else {
					handler.sendEmptyMessage(1);
					break;
				}
				
				// Reached only when all five flags are true; the map is null because registration
				// builds its body from the fields.
				checkData(4, null,"正在注册，请稍等");
			} 
			
			break;

		case R.id.reg_agreement_tv:
			intent = new Intent(RegisterActivity.this, AgreementActivity.class);
			Anim.set(R.anim.zoom_enter,R.anim.zoom_exit);
			startActivity(intent);
			
			break;
		}
		
	}

	/**
	 * Stores the stripped phone number, toasts on empty or on a failed RegisterReg.isPhoneNum, and
	 * returns true only when the format passes; the other check methods follow the same pattern.
	 */
	private boolean checkphone() {
		boolean isture = false;
		phone = phoneEditText.getText().toString().replaceAll("\\s*","");

		if (!phone.equals("") && phone != null) {
			 if (!RegisterReg.isPhoneNum(phone)) {
				Toast.makeText(context, "请输入正确的手机号", 2000).show();
			} else {
				isture = true;
			}
		} else {
			Toast.makeText(context, "手机号不能为空", 2000).show();
		}
		return isture;
	}
	
	
	private boolean checkyzm() {
		boolean isture = false;
		yzm = yzmEditText.getText().toString().replaceAll("\\s*",""); 
		
		if (!yzm.equals("") && yzm != null) {
			 // Only short codes are rejected, so "12345" returns true here; only the text watcher
			 // also demands exactly four characters.
			 if (yzm.length()<4) {
				Toast.makeText(context, "请输入4位的验证码", 2000).show();
			} else {
				isture = true;
			}
		} else {
			Toast.makeText(context, "验证码不能为空", 2000).show();
		}
		return isture;
	}
	private boolean checkconfirmpwd() {
		boolean isture = false;
		confirpwd = confirpwdEditText.getText().toString().replaceAll("\\s*", "");

		if (confirpwd != null) {
			if (!confirpwd.equals("")) {
				// Compares against pwd from the most recent checkpwd; on submit checkpwd runs just
				// before this, so both values are current.
				if (!confirpwd.equals(pwd)) {
						Toast.makeText(context, "两次密码不一致", 2000).show();
				} else {
					isture = true;
				}
			} else {
				Toast.makeText(context, "确认密码不能为空", 2000).show();
			}
		} else {
			Toast.makeText(context, "确认密码不能为空", 2000).show();
		}
		return isture;
	}

	private boolean checkpwd() {
		boolean isture = false;
		pwd = pwdEditText.getText().toString().replaceAll("\\s*", "");

		if (!pwd.equals("") && pwd != null) {
			if (!RegisterReg.isPwd(pwd)) {
				Toast.makeText(context, "密码格式不正确", 2000).show();
			} else {
				isture = true;
			}
		} else {
			Toast.makeText(context, "密码不能为空", 2000).show();
		}
		return isture;
	}

	private boolean checkidcard() {
		boolean isture = false;
		idcard = idcardEditText.getText().toString().replaceAll("\\s*", "");

		if (!idcard.equals("") && idcard != null) {
			// Length is tested before the pattern, so a 17-character entry gets the length message
			// rather than the format one.
			if (idcard.length()!=18) {
				Toast.makeText(context, "请输入18位的身份证号", 2000).show();
			}else if (!RegisterReg.isIdcard(idcard)) {
				Toast.makeText(context, "请输入正确的身份证号", 2000).show();
			} else {
				isture = true;
			}
		} else {
			Toast.makeText(context, "身份证号不能为空", 2000).show();
		}
		return isture;
	}

	private boolean checkgjjaccount() {
		boolean isture = false;
		gjjaccount = gjjaccountEditText.getText().toString().replaceAll("\\s*", "");
		
		if (!gjjaccount.equals("") && gjjaccount != null) {
			 if (!RegisterReg.isGjj(gjjaccount)) {
				Toast.makeText(context, "请输入正确的公积金账号", 2000).show();
			} else {
				isture = true;
			}
		} else {
			Toast.makeText(context, "请输入公积金账号", 2000).show();
		}
		return isture;
	}

	private boolean checkusername() {
		boolean isture = false;
		username = usernameedEditText.getText().toString().replaceAll("\\s*", "");
		
		if (!username.equals("") && username != null) {
			 if (!RegisterReg.isUser(username)) {
				Toast.makeText(context, "请输入正确的用户名", 2000).show();
			} else {
				isture = true;
			}
		} else {
			Toast.makeText(context, "请输入用户名", 2000).show();
		}
		return isture;
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			progressBar.setMessage("正在加载数据,请稍后");
			progressBar.setIndeterminate(true);
			progressBar.setCancelable(true);
			dialog = this.progressBar;
		}
		return dialog;

	}

	public void showDialog(String msg) {
		new AlertDialog.Builder(this).setTitle("数据加载失败，请重新加载")
				.setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						progressBar.dismiss();
					}
				}).create().show();
	}

	/**
	 * Created on the main thread, so codes posted by checkData's worker threads are handled there
	 * and can show toasts; codes 2, 4, 7, 14 and 17 set a flag, 12 finishes registration, and the
	 * rest only toast.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				Toast.makeText(RegisterActivity.this, "此用户名已经注册过,请更改", 2000).show();
				
				break;
			case 2:
				Toast.makeText(RegisterActivity.this, "您可以使用此用户名",	2000).show();
				usernameFree = true;
				break;
			case 3:
				Toast.makeText(RegisterActivity.this, "未知的错误", 2000).show();
				break;
			case 4:
				Toast.makeText(RegisterActivity.this, "您的公积金账号与身份证号一致", 2000).show();
				idcardMatches = true;
				break;
			case 5:
				Toast.makeText(RegisterActivity.this, "您的公积金账号与身份证号不一致,请重新输入",2000).show();
				break;
			case 6:
				Toast.makeText(RegisterActivity.this, "查询失败，请重新查询", 2000).show();
				break;
			case 7:
				Toast.makeText(RegisterActivity.this, "您的手机号和验证码一致", 2000).show();
				yzmMatches = true;
				break;
			case 8:
				Toast.makeText(RegisterActivity.this, "您的手机号和验证码不一致,请查看您输入的手机号码是否为本机号码",2000).show();
				break;
			case 9:
				Toast.makeText(RegisterActivity.this, "查询失败，请重新查询", 2000).show();
				break;
			case 10:
				Toast.makeText(RegisterActivity.this, "验证码已经注册过，请重新获取",2000).show();
				break;
			case 11:
				Toast.makeText(RegisterActivity.this, "注册失败", 2000).show();
				break;
			case 12:
				Toast.makeText(RegisterActivity.this, "注册成功", 2000).show();
				// Remembers the new username for the login screen, with the other three values
				// empty.
				loginMessage.saveLoginMessage(username, "", "", "");
				showSuccessDialog();
				break;
			case 13:
				Toast.makeText(RegisterActivity.this, "您的公积金账号已注册过,不能用此账号注册", 2000).show();
				break;
			case 14:
				Toast.makeText(RegisterActivity.this, "您的公积金账号未注册过", 2000).show();
				accountFree = true;
				break;
			case 15:
				Toast.makeText(RegisterActivity.this, "查询失败，请重新查询", 2000).show();
				break;
			case 16:
				Toast.makeText(RegisterActivity.this, "此手机号已注册过", 2000).show();
				break;
			case 17:
				Toast.makeText(RegisterActivity.this, "此手机号没有注册过", 2000).show();
				phoneFree = true;
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Acts only when a field loses focus, and starts a server check only after the local check
	 * passes.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		boolean istrue;
		switch (v.getId()) {
		case R.id.gjjaccount:
			if (!hasFocus) {
				istrue = checkgjjaccount();
				if (istrue) {
					gjjaccount = gjjaccountEditText.getText().toString().replaceAll("\\s*", "");
					parmar = new HashMap<String, String>();
					parmar.put("account", gjjaccount);
					checkData(2, parmar,"正在检查公积金账号是否注册过");
				}
			}
			break;

		case R.id.registername:
			if (!hasFocus) {
				boolean isture = checkusername();
				if (isture) {
					username = usernameedEditText.getText().toString().replaceAll("\\s*", "");
					parmar = new HashMap<String, String>();
					parmar.put("username", username);
					checkData(0, parmar,"正在检测用户名是否注册过");
				}
			}
			break;
		case R.id.phoneedit:
			if (!hasFocus) {
				boolean isture = checkphone();
				if (isture) {
					phone = phoneEditText.getText().toString().replaceAll("\\s*", "");
					parmar = new HashMap<String, String>();
					parmar.put("mobile", phone);
					checkData(5, parmar,"正在检测手机号是否注册过");
				}
			}
			break;

		case R.id.idcard:
			if (!hasFocus) {
				boolean isture = checkidcard();
				if (isture) {
					// The account is read directly from its field without its format check; an
					// empty account shows a toast instead of sending the match query.
					gjjaccount = gjjaccountEditText.getText().toString().replaceAll("\\s*", "");
					if (gjjaccount.equals("")) {
						Toast.makeText(context, "公积金账号不能为空", 2000).show();
					} else {
						parmar = new HashMap<String, String>();
						parmar.put("account", gjjaccount);
						parmar.put("idcard", idcard);
						checkData(1, parmar,"正在检测公积金账号与身份证号是否匹配");
					}
				}
			}
			break;

		// The two password fields get local checks only; nothing is sent until registration.
		case R.id.pwd:
			if (!hasFocus) {
				checkpwd();
			}
			break;

		case R.id.confirmpwd:
			if (!hasFocus) {
				checkconfirmpwd();
			}
			break;
		}
	}

	private void sendSMS(String smsBody){
		// ACTION_SENDTO with an smsto: URI addresses the composer to the given number.
		Uri smsToUri = Uri.parse("smsto:106225588");
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,smsToUri); 
		intent.putExtra("sms_body", smsBody); 
		startActivity(intent); 
	}
	
	/**
	 * whitch selects the query: 0 username, 1 account with ID card, 2 account, 3 code with phone,
	 * 4 registration, 5 phone. Each answer string from ParseJSON.check maps to a handler code; an
	 * answer matching no listed string posts nothing, though the dialog is still dismissed.
	 */
	private void checkData(final int whitch, final Map<String, String> map,
			String dialoginfo) {
		// A field checked again counts as unchecked until its answer comes.
		if (whitch == 0) usernameFree = false;
		if (whitch == 1) idcardMatches = false;
		if (whitch == 2) accountFree = false;
		if (whitch == 3) yzmMatches = false;
		if (whitch == 5) phoneFree = false;
		progressDialog.setMessage(dialoginfo);
		progressDialog.setIndeterminate(true);
		// The dialog is cancelable, so the user can close it, but the worker thread keeps running
		// and still posts its result.
		progressDialog.setCancelable(true);
		progressDialog.show();
		new Thread(new Runnable() {

			public void run() {
				String result = "";
				String str = "";
				try {

					//检测用户
					if (whitch == 0) {
						// Checks 0 and 5 use the map argument, while checks 1 to 3 read the parmar
						// field.
						str = getParmer(WSConfig.CHECKUSERNAMEURL, map);
						result = ParseJSON.check(HttpUtil.getString(str));
						// For usernames, "2" means taken (message 1), "0" means free (message 2),
						// and "1" means an unknown error (message 3).
						if (result.equals("2"))
							handler.sendEmptyMessage(1);
						if (result.equals("0"))
							handler.sendEmptyMessage(2);
						if (result.equals("1"))
							handler.sendEmptyMessage(3);
					}

					//检测公积金与身份证
					if (whitch == 1) {
						str = getParmer(WSConfig.CHECKIDCARDYRL, parmar);
						result = ParseJSON.check(HttpUtil.getString(str));
						if (result.equals("2"))
							handler.sendEmptyMessage(4);
						if (result.equals("0"))
							handler.sendEmptyMessage(5);
						if (result.equals("1"))
							handler.sendEmptyMessage(6);
					}

					// 检测公积金账号是否注册过
					if (whitch == 2) {
						str = getParmer(WSConfig.CHECKACCOUNTURL, parmar);
						result = ParseJSON.check(HttpUtil.getString(str));
						if (result.equals("2"))
							handler.sendEmptyMessage(13);
						if (result.equals("0"))
							handler.sendEmptyMessage(14);
						// A failed account lookup posts 6, the same generic "query failed" toast
						// used by the ID card check.
						if (result.equals("1"))
							handler.sendEmptyMessage(6);
					}

					// 检测验证码与手机号是否一致
					if (whitch == 3) {
						str = getParmer(WSConfig.CHECKYZMURL, parmar);
						result = ParseJSON.check(HttpUtil.getString(str));
						if (result.equals("2"))
							handler.sendEmptyMessage(7);
						if (result.equals("0"))
							handler.sendEmptyMessage(8);
						if (result.equals("1"))
							handler.sendEmptyMessage(9);
						// Only the code check has a fourth answer, "3", which posts message 10.
						if (result.equals("3"))
							handler.sendEmptyMessage(10);
					}

					// 注册
					if (whitch == 4) {
						// Registration is the only POST; its answers differ from the checks, with
						// "1" meaning success (message 12) and "0" meaning failure (message 11).
						result = ParseJSON.check(HttpUtil.postString(WSConfig.REGISTERURL, getNameValueParme(phone)));
						
						if (result.equals("0"))
							handler.sendEmptyMessage(11);
						if (result.equals("1"))
							handler.sendEmptyMessage(12);
					}
					
					// 检测手机号是否注册过
					if (whitch == 5) {
						str = getParmer(WSConfig.CHECKPHONEURL, map);
						result = ParseJSON.check(HttpUtil.getString(str));
						// For phones, "0" means unregistered and sets phoneFree through message
						// 17, and "2" means already registered (message 16).
						if (result.equals("0"))
							handler.sendEmptyMessage(17);
						if (result.equals("1"))
							handler.sendEmptyMessage(15);
						if (result.equals("2"))
							handler.sendEmptyMessage(16);
					}

					progressDialog.dismiss();
				} catch (Exception e) {
					handler.sendEmptyMessage(3);
					progressDialog.dismiss();
				}
			}
		}).start();

	}


	/**
	 * Appends "key=value&" for each entry directly after url and then deletes the trailing "&";
	 * {username=abc} gives url + "username=abc". Values are not URL-encoded, the key order follows
	 * HashMap iteration, and an empty map deletes url's own last character.
	 */
	public String getParmer(String url, Map<String, String> map) {

		StringBuilder sb = new StringBuilder();
		sb.append(url);
		// Nothing is inserted between url and the first key, so any separator has to be part of
		// url itself.
		for (String key : map.keySet()) {
			sb.append(key);
			sb.append("=");
			sb.append(map.get(key));
			sb.append("&");
		}
		return sb.deleteCharAt(sb.length() - 1).toString();
	}
	
	/**
	 * Builds the seven registration form pairs from the values stored by the check methods, plus
	 * the fixed userlevel and sourcetype values; null is returned if building the list throws.
	 */
	public List<NameValuePair> getNameValueParme(String phonenumber) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			params.add(new BasicNameValuePair("username", username));
			params.add(new BasicNameValuePair("account", gjjaccount));
			params.add(new BasicNameValuePair("idcard", idcard));
			params.add(new BasicNameValuePair("mobile", phonenumber));
			params.add(new BasicNameValuePair("userlevel", "A"));
			params.add(new BasicNameValuePair("sourcetype", "4"));
			params.add(new BasicNameValuePair("pwd", pwd));
		} catch (Exception e) {
			e.printStackTrace();
			params = null;
		}
		return params;
	}
	
	/**
	 * 注册成功提示对话框
	 */
	public void showSuccessDialog() {
		// After the user confirms, result code 34 is set for the calling activity before the
		// screen closes through onBackPressed.
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(R.string.user_register);
		adb.setMessage("注册成功");
		adb.setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						setResult(34);
						onBackPressed();
					}
				});

		adb.create().show();
	}
}
