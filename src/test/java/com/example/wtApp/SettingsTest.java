/*
 * Tests the settings screen reached from home: going back, each check of the password form and a
 * successful change, signing out, and reading an .asmx answer.
 */
package com.example.wtApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.wtApp.activity.ChangePwdActivity;
import com.example.wtApp.activity.LoginActivity;
import com.example.wtApp.activity.MainActivity;
import com.example.wtApp.activity.SetActivity;
import com.example.wtApp.bean.IndexDataBean;
import com.example.wtApp.util.JsonUtils;
import com.example.wtApp.util.SyncHttp;
import com.example.wtApp.util.UserInfoUtil;
import com.wt.wtApp.R;

import java.net.URLEncoder;

import org.junit.Test;

public class SettingsTest extends AppTestBase {

	private SetActivity settings() throws Exception {
		MainActivity main = home("demo", "zhang", "123456");
		click(main, R.id.head_right);
		return next(SetActivity.class);
	}

	/**
	 * ChangePwdActivity reuses the sign-in form's ids: the userName field takes the old password,
	 * and the two pwd fields take the new one twice.
	 */
	private static void change(ChangePwdActivity screen, String oldPwd, String newPwd, String again) {
		type(screen, R.id.login_activity_userName, oldPwd);
		type(screen, R.id.login_activity_pwd, newPwd);
		type(screen, R.id.login_activity_pwd1, again);
		click(screen, R.id.login_activity_login);
	}

	private static boolean signsIn(String passwd) throws Exception {
		// Asks the server directly whether the system accepts this password. URLEncoder turns &
		// into %26 and + into %2B, so a password holding them arrives whole.
		return !SyncHttp.httpGet("http://jw.demo.example/jwxt/Login?userName=zhang&passwd="
				+ URLEncoder.encode(passwd, "UTF-8"), "")
				.contains("密码错误");
	}

	@Test
	public void settingsOpenFromHomeAndGoBack() throws Exception {
		SetActivity settings = settings();
		assertEquals("设置", ((TextView) settings.findViewById(R.id.head_title)).getText().toString());
		click(settings, R.id.head_left);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void changePasswordChecksItsFields() throws Exception {
		click(settings(), R.id.set_activity_change);
		ChangePwdActivity screen = next(ChangePwdActivity.class);
		change(screen, "", "", "");
		waitForToast("请输入原密码");
		change(screen, "123456", "", "");
		waitForToast("请输入新密码");
		change(screen, "123456", "654321", "");
		waitForToast("请再次输入新密码");
		// With matching new passwords the wrong old one is refused; with the right old one, the
		// mismatch is reported instead.
		change(screen, "111111", "654321", "654321");
		waitForToast("原密码错误");
		change(screen, "123456", "654321", "654320");
		waitForToast("两次输入的密码不相同");
		// None of the attempts above changed the password on the server.
		assertTrue(signsIn("123456"));
	}

	@Test
	public void changePasswordUpdatesItAndSignsOut() throws Exception {
		click(settings(), R.id.set_activity_change);
		ChangePwdActivity screen = next(ChangePwdActivity.class);
		change(screen, "123456", "65&43+21", "65&43+21");
		waitForToast("密码修改成功");
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		// After success the saved school tag is emptied, and the server accepts only the new
		// password.
		assertEquals("", UserInfoUtil.getUserInfo(screen).schoolLogo);
		assertTrue(signsIn("65&43+21"));
		assertFalse(signsIn("123456"));
	}

	@Test
	public void signOutClearsTheAccountAndOpensSignIn() throws Exception {
		SetActivity settings = settings();
		click(settings, R.id.set_activity_logout);
		assertEquals("", UserInfoUtil.getUserInfo(settings).userName);
		LoginActivity login = next(LoginActivity.class);
		assertNull("the sign-in form stays", nextStarted());
		assertFalse(login.isFinishing());
	}

	@Test
	public void asmxAnswersAreReadFromTheirStringElement() throws Exception {
		String answer = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<string xmlns=\"http://tempuri.org/\">{\"schoolname\":\"A&amp;B &lt;1&gt;\"}</string>";
		// getStringData decodes &amp;, &lt; and &gt;, and Gson then reads the JSON text that
		// results.
		assertEquals("{\"schoolname\":\"A&B <1>\"}", JsonUtils.getStringData(answer));
		assertEquals("A&B <1>", JsonUtils.getJsonList(answer, IndexDataBean.class).schoolname);
	}
}
