/*
 * Signs a user in to a school. After validating the three fields, getData fetches the school's
 * info for the entered tag on a worker thread and posts it to handler. handler starts one
 * getLoginData request per non-empty login URL in that info, and loginHandler collects their
 * results. Credentials are saved and MainActivity opened only after every request has answered and
 * none failed. If saved credentials already have a school tag, onCreate goes straight to
 * MainActivity.
 */
package com.example.wtApp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.wtApp.app.ExitApplication;
import com.example.wtApp.bean.Configs;
import com.example.wtApp.bean.IndexDataBean;
import com.example.wtApp.bean.UserBean;
import com.example.wtApp.util.DialogShowUtil;
import com.example.wtApp.util.JsonUtils;
import com.example.wtApp.util.SyncHttp;
import com.example.wtApp.util.SysPrintUtil;
import com.example.wtApp.util.ToastUtil;
import com.example.wtApp.util.UserInfoUtil;
import com.wt.wtApp.R;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText schoolLogoEdit, userNameEdit, pwdEdit;
	private TextView loginBtn;

	private DialogShowUtil dialog;
	private IndexDataBean indexBean;

	private String cookieStr = "";
	private String schStr = "", nameStr = "",pwdStr="";
	/**
	 * Number of login requests still awaiting a reply: getLoginData increments it before starting
	 * its thread, and loginHandler decrements it once per reply.
	 */
	private int count = 0;
	/**
	 * Cleared by any FAIL or ERROR reply and reset to true each time school info arrives, so an
	 * earlier failure does not block a new attempt.
	 */
	private boolean isSuccess = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		// A non-empty saved school tag skips the form and opens MainActivity; initView is not run
		// in that case.
		if (!UserInfoUtil.getUserInfo(context).schoolLogo.equals("")) {
			startActivity(new Intent(context, MainActivity.class));
		} else {
			initView();
		}
	}

	private void initView() {
		schoolLogoEdit = (EditText) findViewById(R.id.login_activity_bs);
		userNameEdit = (EditText) findViewById(R.id.login_activity_userName);
		pwdEdit = (EditText) findViewById(R.id.login_activity_pwd);
		loginBtn = (TextView) findViewById(R.id.login_activity_login);
		loginBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_activity_login:
			schStr = schoolLogoEdit.getText().toString().trim();
			nameStr = userNameEdit.getText().toString().trim();
			pwdStr = pwdEdit.getText().toString().trim();
			if (schStr.equals("")) {
				ToastUtil.showToast(context, "请输入学校标识",
						Toast.LENGTH_SHORT);
			} else if (nameStr.equals("")) {
				ToastUtil.showToast(context, "请输入用户名",
				Toast.LENGTH_SHORT);
			} else if (pwdStr.equals("")) {
				ToastUtil.showToast(context, "请输入密码",
						Toast.LENGTH_SHORT);
			} else {
				dialog = new DialogShowUtil(context, "正在加载");
				dialog.dialogShow();
				getData(schStr);
			}
			break;

		default:
			break;
		}
	}

	// Receives the school info and starts a login request for every configured login URL
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case Configs.SUCCESS:
				IndexDataBean bean = (IndexDataBean) msg.obj;
				if (bean != null) {
					isSuccess = true;
					if (!bean.loginurl1.equals("")) {
						getLoginData(bean.loginurl1, nameStr, pwdStr,
								bean.loginurl1name);
					}
					if (!bean.loginurl2.equals("")) {
						getLoginData(bean.loginurl2, nameStr, pwdStr,
								bean.loginurl2name);
					}
					if (!bean.loginurl3.equals("")) {
						getLoginData(bean.loginurl3, nameStr, pwdStr,
								bean.loginurl3name);
					}
					if (!bean.loginurl4.equals("")) {
						getLoginData(bean.loginurl4, nameStr, pwdStr,
								bean.loginurl4name);
					}
					if (!bean.loginurl5.equals("")) {
						getLoginData(bean.loginurl5, nameStr, pwdStr,
								bean.loginurl5name);
					}
					// If the school info lists no login URL, count stays at 0 and no loginHandler
					// message will come, so the dialog is closed here.
					if (count == 0 && dialog != null) {
						dialog.dialogDismiss();
					}
				}
				break;
			case Configs.FAIL:
				if (dialog != null) {
					dialog.dialogDismiss();
				}
				ToastUtil.showToast(context, "未获取到该学校标识的数据",
						Toast.LENGTH_SHORT);
				break;

			case Configs.ERROR:
				if (dialog != null) {
					dialog.dialogDismiss();
				}
				netError();
				break;
			}
		};
	};

	private void getData(final String schoolLogo) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					String jsonData = SyncHttp.httpGet(
							"http://mobile.school-portal.example/MySchoolInfo.asmx/GetSchoolInfo?schooltag="
									+ schoolLogo, "");
					SysPrintUtil.pt("json==获取到的服务器数据为:", jsonData);
					indexBean = null;
					// Only a response containing a brace is parsed. Otherwise, or when the parsed
					// school name is empty, the result is FAIL, while an exception gives ERROR.
					if (jsonData.contains("{")) {
						indexBean = JsonUtils.getJsonList(
								jsonData, IndexDataBean.class);
					}
					if (indexBean != null
							&& !indexBean.schoolname.equals("")) {
						msg.obj = indexBean;
						msg.what = Configs.SUCCESS;
					} else {
						msg.what = Configs.FAIL;
					}

				} catch (Exception e) {
					SysPrintUtil.pt("数据异常", e.toString());

					e.printStackTrace();
					msg.what = Configs.ERROR;
				}
				handler.sendMessage(msg);

			}
		}).start();
	}

	// Handles each login result; any failure prevents the credentials from being saved
	private Handler loginHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (dialog != null) {
				dialog.dialogDismiss();
			}
			// Every reply decrements count whatever its outcome, so the last reply brings it back
			// to 0; the dialog is closed on the first reply.
			String name = (String) msg.obj;
			count--;
			switch (msg.what) {
			case Configs.SUCCESS:
				// Example with two login URLs: count goes to 2. The first success leaves 1 and
				// does nothing; the second leaves 0 and saves the credentials. One FAIL on either
				// reply turns isSuccess false, and nothing is saved.
				if (isSuccess && count == 0) {
					UserBean userBean = new UserBean();
					userBean.schoolLogo = schStr;
					userBean.userName = nameStr;
					userBean.passWord = pwdStr;
					UserInfoUtil.rememberUserInfo(context, userBean);
					startActivity(new Intent(context, MainActivity.class));
					finish();
				}
				break;
			case Configs.FAIL:
				isSuccess = false;
				// The label comes from the loginurlNname field of the school info; without a label
				// the failure shows no toast but still blocks the save.
				if(name!=null&&!name.equals("")){
					ToastUtil.showToast(context, name+"账号密码错误!",
							Toast.LENGTH_SHORT);
				}
				break;
			case Configs.ERROR:
				isSuccess = false;
				netError();
				break;
			}
		};
	};

	private void getLoginData(final String loginUrl, final String userName,
			final String passwd, final String name) {
		count++;
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				String jsonData = "";
				try {
					// An empty URL skips the request and leaves jsonData empty, which counts as
					// FAIL below.
					if (loginUrl != null && !loginUrl.equals("")) {
						jsonData = SyncHttp.httpGet
								(loginUrl + "/Login?userName=" + Uri.encode(userName)
										+ "&passwd=" + Uri.encode(passwd), "");
					}
					SysPrintUtil.pt("json==获取到的服务器数据为##:", jsonData);
					SysPrintUtil.pt("json==获取到的服务器数据为1111:",cookieStr );
					// Failure is judged from the response text: it is empty, or it contains either
					// of the two marker phrases. Any other text counts as a successful login.
					if (jsonData.equals("") || jsonData.contains("密码错误")
							|| jsonData.contains("您今天错误登录次数已经超过")) {
						msg.what = Configs.FAIL;
					}else{
						msg.what = Configs.SUCCESS;
					}

				} catch (Exception e) {
					SysPrintUtil.pt("数据异常", e.toString());

					e.printStackTrace();
					msg.what = Configs.ERROR;
				}

				// Set after the try so that the handler gets the label for FAIL and ERROR as well
				// as SUCCESS.
				msg.obj = name;
			loginHandler.sendMessage(msg);

			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls exit on the shared ExitApplication instance and consumes the key instead of
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			ExitApplication.getInstance().exit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

}
