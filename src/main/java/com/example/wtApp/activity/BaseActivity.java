/*
 * Base for the app's activities: on creation each one stores itself in context and registers with
 * the shared ExitApplication instance, and netError lets subclasses report a failed request with a
 * toast.
 */
package com.example.wtApp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.example.wtApp.app.ExitApplication;
import com.example.wtApp.util.NetworkCheckUtil;
import com.example.wtApp.util.ToastUtil;
import com.wt.wtApp.R;

public  class BaseActivity extends Activity {

	public Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		ExitApplication.getInstance().addActivity(this);
	}


	/**
	 * Picks the message by connectivity: with no network it shows the network error string,
	 * otherwise the failure is reported as a data error.
	 */
	public void netError() {
		if (!NetworkCheckUtil.isNetworkConnected(context)) {
			ToastUtil.showToast(context,
					getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
		} else {
			ToastUtil.showToast(context,
					getResources().getString(R.string.data_error), Toast.LENGTH_SHORT);
		}
	}
}
