/*
 * Tests the start and sign-in screens: the first screen with and without a saved account, a full
 * sign-in, each form error, the two network errors and leaving with back.
 */
package com.example.wtApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import com.example.wtApp.activity.LoginActivity;
import com.example.wtApp.activity.MainActivity;
import com.example.wtApp.util.UserInfoUtil;
import com.wt.wtApp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SignInTest extends AppTestBase {

	private void signIn(Activity login, String schoolLogo, String userName, String passWord) {
		// login_activity_bs holds the school tag.
		type(login, R.id.login_activity_bs, schoolLogo);
		type(login, R.id.login_activity_userName, userName);
		type(login, R.id.login_activity_pwd, passWord);
		click(login, R.id.login_activity_login);
	}

	@Test
	public void startShowsTheSignInFormWithoutASavedAccount() throws Exception {
		Activity start = launch();
		assertTrue(start instanceof LoginActivity);
		assertNull(nextStarted());
		assertEquals(View.VISIBLE, start.findViewById(R.id.login_activity_bs).getVisibility());
	}

	@Test
	public void startOpensTheHomeScreenWithASavedAccount() throws Exception {
		saveAccount("demo", "zhang", "123456");
		launch();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void signInToEverySystemSavesTheAccountAndOpensHomeOnce() throws Exception {
		final Activity login = launch();
		// The & and + in the password check that each system receives it encoded.
		signIn(login, "demo", "wang", "88&88+88");
		waitFor(login::isFinishing);
		// The extra wait gives a late answer from the school's second system time to start a
		// second home screen, which the checks below would then catch.
		settle();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertNull("the school's two systems open one home screen", nextStarted());
		assertEquals("wang", UserInfoUtil.getUserInfo(login).userName);
		assertEquals("demo", UserInfoUtil.getUserInfo(login).schoolLogo);
	}

	@Test
	public void signInErrorsKeepTheForm() throws Exception {
		Activity login = launch();
		click(login, R.id.login_activity_login);
		// Empty fields are reported in order: the school tag, then the user name, then the
		// password.
		waitForToast("请输入学校标识");
		type(login, R.id.login_activity_bs, "demo");
		click(login, R.id.login_activity_login);
		waitForToast("请输入用户名");
		type(login, R.id.login_activity_userName, "zhang");
		click(login, R.id.login_activity_login);
		waitForToast("请输入密码");

		signIn(login, "nosuch", "zhang", "123456");
		waitForToast("未获取到该学校标识的数据");

		signIn(login, "demo", "zhang", "wrong");
		// With a wrong password the form stays open, nothing is started, and no account is saved.
		waitForToast("办公系统账号密码错误!");
		settle();
		assertNull(nextStarted());
		assertFalse(login.isFinishing());
		assertEquals("", UserInfoUtil.getUserInfo(login).schoolLogo);
	}

	@Test
	public void noServerShowsTheNetworkErrors() throws Exception {
		Activity login = launch();
		// With the server stopped, the requests fail and the data_error text is shown.
		stopServices();
		signIn(login, "demo", "zhang", "123456");
		waitForToast(login.getString(R.string.data_error));

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes NetworkCheckUtil report no connection, which gives the
		// network_error text instead.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		signIn(login, "demo", "zhang", "123456");
		waitForToast(login.getString(R.string.network_error));
	}

	@Test
	public void backOnSignInClosesTheApp() throws Exception {
		Activity login = launch();
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(login.isFinishing());
	}
}
