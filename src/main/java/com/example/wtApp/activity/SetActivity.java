/*
 * Settings screen: it receives the entry list and banner path from the main screen. On creation it
 * logs into every entry's service with the stored user name and password on a worker thread. The
 * change-password row forwards the list, and logout stores an empty user before opening
 * LoginActivity.
 */
package com.example.wtApp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wtApp.bean.Configs;
import com.example.wtApp.bean.IndexDataBean;
import com.example.wtApp.bean.UserBean;
import com.example.wtApp.util.SyncHttp;
import com.example.wtApp.util.SysPrintUtil;
import com.example.wtApp.util.UserInfoUtil;
import com.wt.wtApp.R;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SetActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private RelativeLayout headLeft, headRela, changeRela, logoutRela;
	private TextView headTitle;
	private String topBanner_url = "";
	private FinalBitmap fb1;
	private UserBean userBean;
	private List<IndexDataBean.ArrayBean> arrayList;
	private String img_host = "http://mobile.schoolinfo.example/";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_activity);
		initView();
	}

	private void initView() {
		if (getIntent() != null) {
			arrayList = (List<IndexDataBean.ArrayBean>) getIntent()
					.getSerializableExtra("list");
			// The banner path may be absent when the main screen had no list, so the field starts
			// as an empty string.
			topBanner_url = getIntent().getStringExtra("topBanner_url");
		}
		fb1 = FinalBitmap.create(context);
		fb1.configLoadingImage(R.drawable.title);
		fb1.configLoadfailImage(R.drawable.title);
		userBean = UserInfoUtil.getUserInfo(context);
		headRela = (RelativeLayout) findViewById(R.id.head_rela);
		headLeft = (RelativeLayout) findViewById(R.id.head_left);
		headTitle = (TextView) findViewById(R.id.head_title);
		headTitle.setText("设置");
		changeRela = (RelativeLayout) findViewById(R.id.set_activity_change);
		logoutRela = (RelativeLayout) findViewById(R.id.set_activity_logout);

		fb1.display(headRela, img_host + topBanner_url);
		headLeft.setOnClickListener(this);
		changeRela.setOnClickListener(this);
		logoutRela.setOnClickListener(this);

		// Must run after userBean is loaded, because it reads the stored credentials.
		getLoginData(arrayList, userBean.userName, userBean.passWord);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.set_activity_change:
			// The change-password screen opens only when entries exist; otherwise the tap does
			// nothing.
			if (arrayList != null && arrayList.size() > 0) {
				Intent intent = new Intent(context, ChangePwdActivity.class);
				intent.putExtra("list", (Serializable) arrayList);
				startActivity(intent);
			}
			break;
		case R.id.set_activity_logout:
			// Overwrites the stored user with a blank UserBean before LoginActivity opens, so the
			// old credentials are no longer stored.
			UserInfoUtil.rememberUserInfo(context, new UserBean());
			Intent intent = new Intent(context, LoginActivity.class);
			startActivity(intent);
			break;
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
		}

	};

	/**
	 * Sends one login request per entry, in list order, on a worker thread and sends a message
	 * when done.
	 */
	private void getLoginData(final List<IndexDataBean.ArrayBean> arrayList,
			final String userName, final String passwd) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					if (arrayList != null && arrayList.size() > 0) {
						for (int i = 0; i < arrayList.size(); i++) {
							IndexDataBean.ArrayBean bean = arrayList.get(i);
							// Uri.encode escapes the user name and password so characters such as
							// & or = cannot split the query.
							String jsonData = SyncHttp.httpGet(
									bean.login_url + "/Login?userName="
											+ Uri.encode(userName) + "&passwd=" + Uri.encode(passwd),
									"");
							// Each response is only logged; nothing here checks whether the login
							// succeeded.
							SysPrintUtil.pt("json==" + "获取到的服务器数据为:", jsonData);

						}
					}

				} catch (Exception e) {
					SysPrintUtil.pt("数据异常", e.toString());
					e.printStackTrace();
					msg.what = Configs.ERROR;
				}
				// A message is sent whether the loop completed, was skipped or failed.
				handler.sendMessage(msg);
			}
		}).start();
	}

}
