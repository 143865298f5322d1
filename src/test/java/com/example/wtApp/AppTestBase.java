/*
 * Shared base of the app's Robolectric tests: each test starts the app through one StartApp, which
 * runs the local school server, and drives it with the helpers below. Accounts go in through
 * UserInfoUtil before launch, and typing and clicks go straight to views. The wait helpers idle
 * the main looper, so that results which worker threads post reach the views before the test
 * checks them.
 */
package com.example.wtApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.wtApp.activity.MainActivity;
import com.example.wtApp.bean.UserBean;
import com.example.wtApp.util.UserInfoUtil;
import com.wt.wtApp.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as StartApp does, against the school services stand-in of stubs/school. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	private final StartApp host = new StartApp();

	/**
	 * Runs after each test. SchoolServices.start reads the schools file again at the next launch,
	 * so a password that one test changed does not carry into the next test.
	 */
	@After
	public void stopServices() {
		host.stopServices();
	}

	protected Activity launch() throws Exception {
		return host.launch();
	}

	protected static void saveAccount(String schoolLogo, String userName, String passWord) {
		UserBean user = new UserBean();
		user.schoolLogo = schoolLogo;
		user.userName = userName;
		user.passWord = passWord;
		UserInfoUtil.rememberUserInfo(RuntimeEnvironment.getApplication(), user);
	}

	/**
	 * Each call removes the next intent from Robolectric's record of started activities, so a
	 * second call sees the one after it and gets null once none is left.
	 */
	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The screen that the app started last, brought up as Android would. */
	protected static <T extends Activity> T next(Class<T> screen) {
		// The same intent is passed on, so the new screen reads the extras that the app put on it.
		Intent intent = nextStarted();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The home screen of a saved account, once its school's data is shown. */
	protected MainActivity home(String schoolLogo, String userName, String passWord) throws Exception {
		saveAccount(schoolLogo, userName, passWord);
		launch();
		final MainActivity main = next(MainActivity.class);
		waitFor(() -> main.findViewById(R.id.main_activity_rela).getVisibility() == View.VISIBLE);
		return main;
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Runs the main looper until the condition holds, while the app's threads do their work. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of idling plus a 20 ms sleep give the app's threads about ten seconds.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Lets the requests still under way finish. */
	protected static void settle() throws InterruptedException {
		// Used before checks that nothing more happened, where waitFor has no state to wait for.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitForToast(String text) throws InterruptedException {
		// showedToast matches any toast shown so far in the test, not only the latest one.
		waitFor(() -> ShadowToast.showedToast(text));
	}
}
