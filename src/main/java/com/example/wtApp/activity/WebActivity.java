/*
 * Shows one school system's page in a WebView under a header with the entry's title and a banner
 * picture. initView reads the four extras that the home screen puts on the intent, loads the
 * banner, then loads the system's Login address with the saved account. The WebViewClient's first
 * onPageFinished switches to the entry's Url once, so the sign-in page always comes first and the
 * entry page follows in the same WebView.
 */
package com.example.wtApp.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wtApp.bean.UserBean;
import com.example.wtApp.util.UserInfoUtil;
import com.wt.wtApp.R;

import net.tsz.afinal.FinalBitmap;

public class WebActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private RelativeLayout headLeft, headRela;
	private TextView headTitle;
	private WebView webView;
	private FinalBitmap fb1;
	private UserBean userBean;
	private String loginUrl = "", url = "", topBanner_url = "", titleName = "";
	/**
	 * Set on the first finished page; after that onPageFinished loads nothing, so the entry page
	 * does not trigger another load when it finishes.
	 */
	private boolean isLogin = false;
	private String img_host = "http://mobile.schoolinfo.example/";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		initView();
	}

	private void initView() {
		// getStringExtra gives null for an extra that was not put, so a missing extra replaces the
		// empty default with null.
		if (getIntent() != null) {
			loginUrl = getIntent().getStringExtra("loginUrl");
			url = getIntent().getStringExtra("Url");
			topBanner_url = getIntent().getStringExtra("topBanner_url");
			titleName = getIntent().getStringExtra("titleName");
		}
		fb1 = FinalBitmap.create(context);
		fb1.configLoadingImage(R.drawable.title);
		fb1.configLoadfailImage(R.drawable.title);
		userBean = UserInfoUtil.getUserInfo(context);
		headRela = (RelativeLayout) findViewById(R.id.head_rela);
		headLeft = (RelativeLayout) findViewById(R.id.head_left);
		headTitle = (TextView) findViewById(R.id.head_title);
		headTitle.setText(titleName);
		// topBanner_url is appended to img_host, so it must be a relative path such as the test's
		// pic/top.png.
		fb1.display(headRela, img_host + topBanner_url);
		headLeft.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.web_activity_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// sign in first, in the WebView so that it keeps the session, then show the page
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String finishedUrl) {
				if (!isLogin) {
					isLogin = true;
					view.loadUrl(url);
				}
			}
		});
		// Uri.encode escapes & and +, so a password holding them arrives as one parameter instead
		// of splitting the query or turning + into a space.
		webView.loadUrl(loginUrl + "/Login?userName=" + Uri.encode(userBean.userName)
				+ "&passwd=" + Uri.encode(userBean.passWord));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		}
	}
}
