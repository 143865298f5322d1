/*
 * Shows the school entries beyond the five on the main screen in a grid, under the top banner
 * passed in the intent. It trims the received list, then hands the remainder and the screen height
 * to MoreGridAdapter.
 */
package com.example.wtApp.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.example.wtApp.adapter.MoreGridAdapter;
import com.example.wtApp.bean.IndexDataBean;
import com.example.wtApp.bean.ScreenSize;
import com.example.wtApp.util.ScreenSizeUtil;
import com.wt.wtApp.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MoreActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private GridView gridView;
	private LayoutInflater mInflater;
	private RelativeLayout headLeft, headRela;
	private ScreenSize screenSize = null;
	private FinalBitmap fb1;
	private List<IndexDataBean.ArrayBean> arrayList;
	private  String topBanner_url = "";
	private String img_host = "http://mobile.schoolinfo.example/";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_activity);
		initView();
	}

	private void initView() {
		if (getIntent() != null) {
			arrayList = (List<IndexDataBean.ArrayBean>) getIntent()
					.getSerializableExtra("list");
			// skip the first five entries, which the main screen already shows
			for (int i = 0; i < 5 && arrayList != null && !arrayList.isEmpty(); i++) {
				// Always removes index 0, so five passes drop the first five, for example 8
				// entries leave 3; the emptiness check stops early on shorter lists.
				arrayList.remove(0);
			}
			topBanner_url = getIntent().getStringExtra("topBanner_url");
		}
		fb1 = FinalBitmap.create(context);
		fb1.configLoadingImage(R.drawable.title);
		fb1.configLoadfailImage(R.drawable.title);
		screenSize = ScreenSizeUtil.getScreenSize(context);
		mInflater = LayoutInflater.from(context);
		headRela = (RelativeLayout) findViewById(R.id.head_rela);
		headLeft = (RelativeLayout) findViewById(R.id.head_left);
		headLeft.setOnClickListener(this);

		// Banner URL is the image host plus the path received from the main screen.
		fb1.display(headRela, img_host + topBanner_url);

		gridView = (GridView) findViewById(R.id.city_grid_item_grid);
		// Without a list extra the grid gets no adapter and stays empty.
		if (arrayList != null) {
			MoreGridAdapter gridAdapter = new MoreGridAdapter(context,topBanner_url,screenSize.screenH);
			gridView.setAdapter(gridAdapter);
			gridAdapter.addList(arrayList, false);
			gridAdapter.notifyDataSetChanged();
		}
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
