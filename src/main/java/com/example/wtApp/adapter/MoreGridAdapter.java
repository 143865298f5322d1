/*
 * Shows IndexDataBean.ArrayBean items as grid cells, each sized to a quarter of the screen height
 * and inflated fresh on every getView call. addList either appends or replaces the list, and it
 * does not call notifyDataSetChanged, so callers must. Each cell loads a small icon into its
 * ImageView through BitmapManager and a larger image into its container through FinalBitmap; both
 * paths are appended to img_host. Tapping a cell starts WebActivity with the item's URLs, its name
 * and the banner URL given to the constructor.
 */
package com.example.wtApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.wtApp.activity.WebActivity;
import com.example.wtApp.bean.IndexDataBean;
import com.example.wtApp.util.BitmapManager;
import com.wt.wtApp.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MoreGridAdapter extends BaseAdapter {
	private List<IndexDataBean.ArrayBean> list = new ArrayList<IndexDataBean.ArrayBean>();
	private LayoutInflater inflater;
	private FinalBitmap fb1;
	private String topBanner_url = "";
	private String img_host = "http://mobile.example/";
	private Context context;
	private int screenHeight;

	public MoreGridAdapter(Context context, String topBanner_url, int screenHeight) {
		this.topBanner_url = topBanner_url;
		this.context = context;
		this.screenHeight = screenHeight;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fb1 = FinalBitmap.create(context);
	}

	/**
	 * With isLoad true the items are appended: 8 shown plus 8 loaded gives 16. With false the
	 * field takes the caller's list itself, so later changes the caller makes to that list show up
	 * here.
	 */
	public void addList(List<IndexDataBean.ArrayBean> mlist, boolean isLoad) {
		if (isLoad) {
			list.addAll(mlist);
		} else {
			list = mlist;
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<IndexDataBean.ArrayBean> getAll() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.more_view_item, null);
		LinearLayout linear = (LinearLayout) view.findViewById(R.id.more_view_item_linear1);
		ImageView img = (ImageView) view.findViewById(R.id.more_view_item_img1);
		TextView name = (TextView) view.findViewById(R.id.more_view_item_text1);
		LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) linear.getLayoutParams();
		// Integer division: a screenHeight of 1920 gives 480-pixel cells.
		linearParam.height = screenHeight / 4;
		linear.setLayoutParams(linearParam);
		if (list != null && list.size() > 0) {
			final IndexDataBean.ArrayBean bean = list.get(position);
			name.setText(bean.name);
			// default_img shows until the small image arrives.
			BitmapManager.INSTANCE.loadBitmap((img_host + bean.small_img_url), img, R.drawable.default_img, true);
			// The loading and failure images are set on the shared FinalBitmap before every
			// display call, so they apply to this request.
			fb1.configLoadingImage(R.drawable.main_img3);
			fb1.configLoadfailImage(R.drawable.main_img3);
			fb1.display(linear, img_host + bean.img_url);
			// bean is final and captured, so each click opens the item for this cell's position.
			linear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, WebActivity.class);
					// The extras carry the login URL, target URL, banner URL and title for
					// WebActivity.
					intent.putExtra("loginUrl", bean.login_url);
					intent.putExtra("Url", bean.url);
					intent.putExtra("topBanner_url", topBanner_url);
					intent.putExtra("titleName", bean.name);
					context.startActivity(intent);
				}
			});
		}
		return view;
	}
}
