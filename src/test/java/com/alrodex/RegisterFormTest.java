/*
 * Drives RegisterActivity under Robolectric. Each field is filled and its focus listener is fired
 * by hand, then the test waits for the toast that the field's check shows. The flow ends by
 * submitting, confirming the success dialog and reading the result code. A second test clicks the
 * SMS, questions and agreement buttons and builds each started intent into a real activity, so
 * that its web view's loaded URL can be read. A fresh form is set up before each test, while both
 * tests share the server started once in the class-level setup.
 */
package com.alrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alrodex.activity.AgreementActivity;
import com.alrodex.activity.QuestionActivity;
import com.alrodex.activity.R;
import com.alrodex.activity.RegisterActivity;
import com.alrodex.util.WSConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older registration form, its server checks, questions and agreement pages.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterFormTest {
	/**
	 * Rebuilt before every test, so text entered in one test never reaches the next.
	 */
	private RegisterActivity form;

	@BeforeClass
	public static void server() {
		Fund.startServer();
	}

	@Before
	public void start() {
		form = Robolectric.setupActivity(RegisterActivity.class);
	}

	/** Types into a field and leaves it, as moving to the next field does. */
	private void leave(int id, String text, String toast) {
		EditText field = (EditText) form.findViewById(id);
		field.setText(text);
		// setText alone does not run the field's check. Calling the focus listener with false
		// stands in for moving to the next field, and the toasts waited for below follow that
		// call.
		field.getOnFocusChangeListener().onFocusChange(field, false);
		Fund.waitForToast(toast);
	}

	@Test
	public void checksEachFieldAtTheServerThenRegisters() {
		leave(R.id.registername, "zhangwei", "此用户名已经注册过,请更改");
		leave(R.id.registername, "wangfang01", "您可以使用此用户名");
		leave(R.id.gjjaccount, "1201000087654321", "请输入正确的公积金账号");
		leave(R.id.gjjaccount, "012345678901", "您的公积金账号未注册过");
		leave(R.id.idcard, "650103199002029999", "您的公积金账号与身份证号不一致,请重新输入");
		leave(R.id.idcard, "650103199002023456", "您的公积金账号与身份证号一致");
		leave(R.id.phoneedit, "13912345678", "此手机号已注册过");
		leave(R.id.phoneedit, "13800001111", "此手机号没有注册过");
		// The password fields show no toast of their own. leave is passed the phone toast that is
		// already the latest, and the count taken here must be unchanged afterwards.
		int toasts = ShadowToast.shownToastCount();
		leave(R.id.pwd, "wf123456", "此手机号没有注册过");
		leave(R.id.confirmpwd, "wf123456", "此手机号没有注册过");
		assertEquals(toasts, ShadowToast.shownToastCount());

		EditText code = (EditText) form.findViewById(R.id.yzmedit);
		// Three digits make the code field toast at once, with no wait. So the length check runs
		// as the text changes and needs no server reply.
		code.setText("482");
		assertEquals("请输入4位的验证码", ShadowToast.getTextOfLatestToast());
		code.setText("4821");
		Fund.waitForToast("您的手机号和验证码一致");

		// the phone, once passed, is changed to a registered one: the submit stops at it
		leave(R.id.phoneedit, "13912345678", "此手机号已注册过");
		// Submit re-checks the phone. Exactly one new toast must appear, the registered-phone
		// message, and the latest dialog is the progress dialog for that check.
		toasts = ShadowToast.shownToastCount();
		form.findViewById(R.id.submitbut).performClick();
		// Running the main looper's queued tasks lets the check's reply post its toast before the
		// count is compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("此手机号已注册过", ShadowToast.getTextOfLatestToast());
		assertEquals("正在检测手机号是否注册过", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		leave(R.id.phoneedit, "13800001111", "此手机号没有注册过");

		form.findViewById(R.id.submitbut).performClick();
		Fund.waitForToast("注册成功");
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button of the success dialog is what finishes the form; the finished form
		// must report result code 34.
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Fund.waitFor(form::isFinishing);
		assertEquals(34, shadowOf(form).getResultCode());

		// After a successful registration, the same code typed again is reported as already used.
		code.setText("4821");
		Fund.waitForToast("验证码已经注册过，请重新获取");
	}

	@Test
	public void opensTheSmsAppTheQuestionsAndTheAgreement() {
		// The code button sends nothing itself. It starts an SMS compose intent with a fixed
		// number and body.
		form.findViewById(R.id.yzmbut).performClick();
		Intent sms = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:106225588", sms.getDataString());
		assertEquals("TGJJZC", sms.getStringExtra("sms_body"));

		form.findViewById(R.id.questionBut).performClick();
		Intent question = shadowOf(form).getNextStartedActivity();
		// The started intent is built into a real QuestionActivity so that its web view's last
		// loaded URL can be compared with the configured one.
		QuestionActivity questions = Robolectric.buildActivity(QuestionActivity.class, question).setup().get();
		assertEquals(WSConfig.GET_QUESTION, shadowOf((WebView) questions.findViewById(R.id.quewebview)).getLastLoadedUrl());
		questions.findViewById(R.id.questionback).performClick();
		assertTrue(questions.isFinishing());

		form.findViewById(R.id.reg_agreement_tv).performClick();
		Intent agreement = shadowOf(form).getNextStartedActivity();
		AgreementActivity terms = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
		assertEquals(WSConfig.GET_YHXX, shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(WSConfig.GET_YHXX.startsWith("http://www.city-fund.example/gjjManager/"));
		terms.findViewById(R.id.agreebackbut).performClick();
		assertTrue(terms.isFinishing());
		// After the agreement page closes, the form's submit button is still visible.
		assertEquals(View.VISIBLE, form.findViewById(R.id.submitbut).getVisibility());
	}
}
