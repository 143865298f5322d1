/*
 * Lets a logged-in user change the password. Clicking the button validates the three fields in
 * order and checks the old password against the saved UserBean. It then shows a progress dialog
 * and calls updatePwd, which sends the request on a worker thread. That thread posts SUCCESS or
 * ERROR to handler, which runs on the UI thread, closes the dialog, and on success overwrites the
 * saved credentials and opens LoginActivity.
 */
package com.example.wtApp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.List;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout headLeft;


	private EditText oldPwdEdit, pwdEdit, pwdEdit1;
	private TextView loginBtn;
	private DialogShowUtil dialog;
	private String resultStr = "";
	private List<IndexDataBean.ArrayBean> arrayList;
	private UserBean userBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pwd_activity);
		initView();
	}

	private void initView() {
		if (getIntent() != null) {
			arrayList = (List<IndexDataBean.ArrayBean>) getIntent().getSerializableExtra(
					"list");
		}
		// Saved credentials: the old-password check in onClick compares against passWord here, so
		// a mismatch is rejected without any network call.
		userBean = UserInfoUtil.getUserInfo(context);
		oldPwdEdit = (EditText) findViewById(R.id.login_activity_userName);
		pwdEdit = (EditText) findViewById(R.id.login_activity_pwd);
		pwdEdit1 = (EditText) findViewById(R.id.login_activity_pwd1);
		loginBtn = (TextView) findViewById(R.id.login_activity_login);
		headLeft = (LinearLayout) findViewById(R.id.head_left);
	
		headLeft.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		  case R.id.head_left:
		        finish();
		        break;
		case R.id.login_activity_login:
			// the "user name" field holds the old password on this screen
			String oldPwdStr = oldPwdEdit.getText().toString().trim();
			String pwdStr = pwdEdit.getText().toString().trim();
			String pwdStr1 = pwdEdit1.getText().toString().trim();
			// Checks run in order and only the first failing one shows a toast: empty old
			// password, empty new one, empty confirmation, wrong old password, then mismatched new
			// passwords.
			if (oldPwdStr.equals("")) {
				ToastUtil.showToast(context, "请输入原密码", Toast.LENGTH_SHORT);
			} else if (pwdStr.equals("")) {
				ToastUtil.showToast(context, "请输入新密码", Toast.LENGTH_SHORT);
			} else if (pwdStr1.equals("")) {
				ToastUtil.showToast(context, "请再次输入新密码",
						Toast.LENGTH_SHORT);
			} else if (!oldPwdStr.equals(userBean.passWord)) {
				ToastUtil.showToast(context, "原密码错误", Toast.LENGTH_SHORT);
			} else if (!pwdStr.equals(pwdStr1)) {
				ToastUtil.showToast(context, "两次输入的密码不相同",
						Toast.LENGTH_SHORT);
			} else {
				dialog = new DialogShowUtil(context, "正在修改，请稍后");
				dialog.dialogShow();
				updatePwd(oldPwdStr, pwdStr);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may start
	 * activities; the dialog is dismissed before the switch, so every reply closes it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (dialog != null) {
				dialog.dialogDismiss();
			}
			switch (msg.what) {
			case Configs.SUCCESS:
				ToastUtil.showToast(context, resultStr, Toast.LENGTH_SHORT);
				// Overwrites the stored credentials with a new UserBean before returning to
				// LoginActivity.
				UserInfoUtil.rememberUserInfo(context, new UserBean());
				startActivity(new Intent(context, LoginActivity.class));
				break;
			case Configs.FAIL:
				ToastUtil.showToast(context, "修改失败", Toast.LENGTH_SHORT);
				break;
			case Configs.ERROR:
				netError();
				break;
			}
		};
	};
	private void updatePwd(final String oldPwd , final String newPwd) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// User name and both passwords pass through Uri.encode so characters such as &
					// or spaces cannot split the query; for example, a password a&b is sent as
					// a%26b.
					String jsonData = SyncHttp.httpGet(
							"http://mobile.school-portal.example/ChangePwdWebService.asmx/UpdatePwd?schooltag="
									+ userBean.schoolLogo+"&userName="+Uri.encode(userBean.userName)+"&oldPasswd="+Uri.encode(oldPwd)+"&newPasswd="+Uri.encode(newPwd),
									"");
					SysPrintUtil.pt("json==获取到的服务器数据为:", jsonData);
					resultStr = JsonUtils.getStringData(jsonData);
                    // Any response that arrives without an exception counts as SUCCESS; resultStr
                    // then holds the text the handler shows.
                    msg.what = Configs.SUCCESS;
                   
				} catch (Exception e) {
					SysPrintUtil.pt("数据异常", e.toString());

					e.printStackTrace();
					msg.what = Configs.ERROR;
				}
				handler.sendMessage(msg);

			}
		}).start();
	}

}
