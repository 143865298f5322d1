/*
 * Builds the home screen for the stored user's school. initView binds the views, then getData
 * fetches the school's index data on a worker thread and posts the outcome to handler. On the main
 * thread, the handler fills titles, colours, banners and up to five tiles, and wires each tile to
 * open WebActivity. The indexBean field is written by the worker thread and read by onClick, so it
 * stays null until a fetch has parsed. The header and "more" taps pass the entry list on to
 * SetActivity or MoreActivity, and the back key exits only on a second press within five seconds.
 */
package com.example.wtApp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.wtApp.app.ExitApplication;
import com.example.wtApp.bean.Configs;
import com.example.wtApp.bean.IndexDataBean;
import com.example.wtApp.bean.ScreenSize;
import com.example.wtApp.bean.UserBean;
import com.example.wtApp.util.BitmapManager;
import com.example.wtApp.util.JsonUtils;
import com.example.wtApp.util.ScreenSizeUtil;
import com.example.wtApp.util.SyncHttp;
import com.example.wtApp.util.SysPrintUtil;
import com.example.wtApp.util.ToastUtil;
import com.example.wtApp.util.UserInfoUtil;
import com.wt.wtApp.R;

import java.io.Serializable;

import net.tsz.afinal.FinalBitmap;

public class MainActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private TextView headTitle,bqText, hy, text1, text2, text3, text4, text5;
	private LinearLayout linear, moreLin, proLinear, linear1, linear2, linear3,
			moreLinear, linearBg;
	private RelativeLayout headRela, indexRela, headRight;
	private ImageView headLogo, bannerRela, img1, img2, img3, img4, img5;
	/**
	 * imgs, texts and views are parallel by position: index i in each array is tile i, matching
	 * entry i of the fetched list.
	 */
	private ImageView[] imgs = null;
	private TextView[] texts = null;
	private View[] views = null;
	private RelativeLayout mainRela;
	private UserBean userBean;
	private ScreenSize screenSize;
	private FinalBitmap fb;
	/**
	 * Assigned by the worker thread in getData even when the fetch ends in FAIL, so onClick checks
	 * both it and its list before use.
	 */
	private IndexDataBean indexBean;

	private String img_host = "http://mobile.schoolinfo.example/";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		initView();

	}

	private void initView() {
		fb = FinalBitmap.create(context);
		screenSize = ScreenSizeUtil.getScreenSize(context);
		userBean = UserInfoUtil.getUserInfo(context);
		headTitle = (TextView) findViewById(R.id.head_title);
		headRight = (RelativeLayout) findViewById(R.id.head_right);
		headLogo = (ImageView) findViewById(R.id.head_logo);
		bannerRela = (ImageView) findViewById(R.id.main_activity_banner_rela);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerRela.getLayoutParams();
		// Banner height is one tenth of screen width, for example 1080 px wide gives a 108 px
		// banner.
		params.height = screenSize.screenW * 1 / 10;
		bannerRela.setLayoutParams(params);
		mainRela = (RelativeLayout) findViewById(R.id.main_activity_rela);
		proLinear = (LinearLayout) findViewById(R.id.progress_linear);
		linearBg = (LinearLayout) findViewById(R.id.linear);
		headRela = (RelativeLayout) findViewById(R.id.head_rela);
		indexRela = (RelativeLayout) findViewById(R.id.main_activity_index);

		moreLinear = (LinearLayout) findViewById(R.id.main_activity_more);
		linear1 = (LinearLayout) findViewById(R.id.main_activity_linear1);
		linear2 = (LinearLayout) findViewById(R.id.main_activity_linear2);
		linear3 = (LinearLayout) findViewById(R.id.main_activity_linear3);
		moreLin = (LinearLayout) findViewById(R.id.main_activity_more_linear);
		img1 = (ImageView) findViewById(R.id.index_img1);
		img2 = (ImageView) findViewById(R.id.index_img2);
		img3 = (ImageView) findViewById(R.id.index_img3);
		img4 = (ImageView) findViewById(R.id.index_img4);
		img5 = (ImageView) findViewById(R.id.index_img5);
		hy = (TextView) findViewById(R.id.hy);
		text1 = (TextView) findViewById(R.id.index_text1);
		text2 = (TextView) findViewById(R.id.index_text2);
		text3 = (TextView) findViewById(R.id.index_text3);
		text4 = (TextView) findViewById(R.id.index_text4);
		text5 = (TextView) findViewById(R.id.index_text5);
		bqText = (TextView) findViewById(R.id.main_activity_bq);
		imgs = new ImageView[] { img1, img2, img3, img4, img5 };
		texts = new TextView[] { text1, text2, text3, text4, text5 };
		// indexRela is tile 0 and moreLinear is tile 1, so the "more" area also shows entry 1 and
		// opens its page once the handler attaches listeners.
		views = new View[] { indexRela, moreLinear, linear1, linear2, linear3 };
		headRight.setOnClickListener(this);
		moreLin.setOnClickListener(this);
		// Runs after every view is bound, because the handler's reply touches these fields as soon
		// as it arrives.
		getData(userBean.schoolLogo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.head_right:
			// The list goes to SetActivity only when it has entries; otherwise SetActivity opens
			// without extras.
			if (indexBean != null
					&& indexBean.array != null&& indexBean.array.size() > 0 ) {
				Intent intent = new Intent(context, SetActivity.class);
				intent.putExtra("list",(Serializable)indexBean.array);
				intent.putExtra("topBanner_url",indexBean.topBanner_url);
				startActivity(intent);
			} else {
				Intent intent = new Intent(context, SetActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.main_activity_more_linear:
			// MoreActivity drops the first five entries, so it is opened only when the list has
			// more than three.
			if (indexBean != null
					&& indexBean.array != null&& indexBean.array.size() > 3 ) {
				Intent intent = new Intent(context, MoreActivity.class);
				intent.putExtra("list",(Serializable)indexBean.array);
				intent.putExtra("topBanner_url",indexBean.topBanner_url);
				startActivity(intent);
			} else {
				ToastUtil.showToast(context, "暂无更多数据",
						Toast.LENGTH_SHORT);
			}
			break;
		case R.id.main_activity_index:
			Intent intent = new Intent(context, WebActivity.class);
			startActivity(intent);
			break;
		case R.id.main_activity_linear1:
			Intent intent1 = new Intent(context, WebActivity.class);
			startActivity(intent1);
			break;
		case R.id.main_activity_linear2:
			Intent intent2 = new Intent(context, WebActivity.class);
			startActivity(intent2);
			break;
		case R.id.main_activity_linear3:
			Intent intent3 = new Intent(context, WebActivity.class);
			startActivity(intent3);
			break;

		}
	}

	private void getData(final String schoolLogo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// One message carries the outcome: SUCCESS with the bean, FAIL for an empty school
				// name, or ERROR for any exception.
				Message msg = new Message();
				try {
					String jsonData = SyncHttp
							.httpGet(
									"http://mobile.schoolinfo.example/MySchoolInfo.asmx/GetSchoolInfo?schooltag="
											+ schoolLogo, "");
					SysPrintUtil.pt("json==" + "获取到的服务器数据为:", jsonData);
					indexBean = JsonUtils.getJsonList(jsonData,
							IndexDataBean.class);
					// A null school name, a null parse result or a network failure throws here or
					// earlier, and is reported as ERROR rather than FAIL.
					if (!indexBean.schoolname.equals("")) {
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
				// Posting through handler moves the outcome onto the main thread, where the views
				// may be changed.
				handler.sendMessage(msg);
			}
		}).start();
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The progress bar is hidden for every outcome, including FAIL and ERROR.
			proLinear.setVisibility(View.GONE);
			switch (msg.what) {
			case Configs.SUCCESS:

				mainRela.setVisibility(View.VISIBLE);
				// This local shadows the field but refers to the same object the worker thread
				// stored.
				final IndexDataBean indexBean = (IndexDataBean) msg.obj;
				headTitle.setText(indexBean.schoolname);
				hy.setText(indexBean.welcomeText);
				bqText.setText(indexBean.copyright);
				try {
					linearBg.setBackgroundColor(Color
							.parseColor(indexBean.backgroundColor));
				} catch (RuntimeException e) {
					// an empty or malformed colour keeps the layout's background
				}
				// FinalBitmap's loading and failure images apply to the display calls that follow,
				// so they are set again before each group of images.
				fb.configLoadingImage(R.drawable.title);
				fb.configLoadfailImage(R.drawable.title);
				fb.display(headRela, img_host + indexBean.topBanner_url);
				BitmapManager.INSTANCE.loadBitmap(img_host
						+ indexBean.banner_url, bannerRela, R.drawable.main_img1,
						true);
				BitmapManager.INSTANCE.loadBitmap(img_host + indexBean.logo_url,
						headLogo, R.drawable.white_img, true);

				// With n entries, tiles n through 4 are hidden; for example, 3 entries hides
				// linear2 and linear3, which are views[3] and views[4]. With 0 or 5+ entries,
				// nothing is hidden.
				if (indexBean.array != null) {
					// hide the tiles that have no entry
					if (indexBean.array.size() == 1) {
						moreLinear.setVisibility(View.INVISIBLE);
						linear1.setVisibility(View.INVISIBLE);
						linear2.setVisibility(View.INVISIBLE);
						linear3.setVisibility(View.INVISIBLE);
					} else if (indexBean.array.size() == 2) {
						linear1.setVisibility(View.INVISIBLE);
						linear2.setVisibility(View.INVISIBLE);
						linear3.setVisibility(View.INVISIBLE);
					} else if (indexBean.array.size() == 3) {
						linear2.setVisibility(View.INVISIBLE);
						linear3.setVisibility(View.INVISIBLE);
					} else if (indexBean.array.size() == 4) {
						linear3.setVisibility(View.INVISIBLE);

					}
					for (int i = 0; i < indexBean.array.size(); i++) {
						final IndexDataBean.ArrayBean arrayBean = indexBean.array
								.get(i);
						// Only the first five entries get a tile; the rest are reachable only
						// through MoreActivity.
						if (i < 5) {
							texts[i].setText(arrayBean.name);
							fb.configLoadingImage(R.drawable.main_img3);
							fb.configLoadfailImage(R.drawable.main_img3);
							fb.display(views[i], img_host + arrayBean.img_url);

							fb.configLoadingImage(R.drawable.default_img);
							fb.configLoadfailImage(R.drawable.default_img);
							fb.display(imgs[i], img_host + arrayBean.small_img_url);
						}
					}

					// With fewer than five entries, only tiles that have an entry get a listener,
					// and these send no banner or title extras.
					if (indexBean.array.size() < 5) {
						for (int i = 0; i < indexBean.array.size(); i++) {
							// The index is copied into a final local so the anonymous listener can
							// capture it.
							final int finalI = i;
							views[i].setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(context,
											WebActivity.class);

									intent.putExtra("loginUrl", indexBean.array
											.get(finalI).login_url);
									intent.putExtra("Url", indexBean.array.get(
											finalI).url);
									startActivity(intent);
								}
							});
						}
					} else {
						// With five or more entries, all five tiles get listeners, and each also
						// passes the banner and the entry name as a title.
						for (int i = 0; i < views.length; i++) {
							final int finalI = i;
							views[i].setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(context,
											WebActivity.class);
									intent.putExtra("loginUrl", indexBean.array
											.get(finalI).login_url);
									intent.putExtra("Url", indexBean.array.get(
											finalI).url);
									intent.putExtra("topBanner_url",indexBean.topBanner_url);
									intent.putExtra("titleName",indexBean.array.get(finalI).name);
									startActivity(intent);
								}
							});
						}
					}

				}

				break;
			case Configs.FAIL:
				ToastUtil.showToast(context, "未获取到数据", Toast.LENGTH_SHORT);
				break;
			case Configs.ERROR:
				netError();
				break;
			}
		}

	};
	/**
	 * Time of the last back press that showed the exit prompt; it starts at 0, so the first press
	 * always prompts.
	 */
	private long firstClick;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandler = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long secondClick = System.currentTimeMillis();
			// A press more than 5000 ms after the last prompt prompts again and restarts the
			// window; a press within it exits, for example 3000 ms later.
			if (secondClick - firstClick > 5000) {
				ToastUtil.showToast(this,
						getResources().getString(R.string.sign_out), Toast.LENGTH_SHORT);
				firstClick = secondClick;
			} else {
				ExitApplication.getInstance().exit();
			}
		} else {
			isHandler = super.onKeyDown(keyCode, event);
		}
		// Back presses are always consumed (true); other keys get the default handling.
		return isHandler;
	}
}
