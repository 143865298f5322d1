/*
 * Checks the home screen built from the school's settings: its texts, colour and pictures, which
 * tiles show, what a tile or the more button opens, the web screen's sign-in and leaving with two
 * back presses. Every test but one starts from a saved account through home(); that one uses a
 * school that sends no data.
 */
package com.example.wtApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.wtApp.activity.MainActivity;
import com.example.wtApp.activity.MoreActivity;
import com.example.wtApp.activity.WebActivity;
import com.wt.wtApp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class HomeTest extends AppTestBase {
	/**
	 * TILES[i] is the tile labelled by texts[i], so this order must match names and texts below:
	 * main_activity_linear1 is the third tile and shows names[2].
	 */
	private static final int[] TILES = { R.id.main_activity_index, R.id.main_activity_more,
			R.id.main_activity_linear1, R.id.main_activity_linear2, R.id.main_activity_linear3 };

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The width of a picture loaded from the school's server (the placeholders of res/ are 16 or 40 wide). */
	private static int loadedWidth(Drawable drawable) {
		// A drawable that is not a bitmap, such as a colour, gives 0, so it never matches a loaded
		// width.
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : 0;
	}

	@Test
	public void homeShowsTheSchoolAndItsFirstFiveEntries() throws Exception {
		final MainActivity main = home("demo", "zhang", "123456");
		View root = main.getWindow().getDecorView();
		assertEquals("示范中学", text(root, R.id.head_title));
		assertEquals("欢迎登录示范中学门户", text(root, R.id.hy));
		assertEquals("© 示范中学 版权所有", text(root, R.id.main_activity_bq));
		assertEquals(Color.parseColor("#E8F5E9"), ((ColorDrawable) root.findViewById(R.id.linear).getBackground()).getColor());
		String[] names = { "课表", "成绩", "考试", "通知", "公文" };
		int[] texts = { R.id.index_text1, R.id.index_text2, R.id.index_text3, R.id.index_text4, R.id.index_text5 };
		for (int i = 0; i < 5; i++) {
			assertEquals(names[i], text(root, texts[i]));
			assertEquals(View.VISIBLE, root.findViewById(TILES[i]).getVisibility());
		}
		final ImageView logo = (ImageView) main.findViewById(R.id.head_logo);
		final ImageView banner = (ImageView) main.findViewById(R.id.main_activity_banner_rela);
		final ImageView icon = (ImageView) main.findViewById(R.id.index_img5);
		// 12, 60 and 30 are the widths of the server's pictures, not the placeholders' 16 or 40,
		// so this waits until every download has replaced its placeholder: the logo, the banner,
		// the fifth icon, the header background and the background of the third tile.
		waitFor(() -> loadedWidth(logo.getDrawable()) == 12 && loadedWidth(banner.getDrawable()) == 60
				&& loadedWidth(icon.getDrawable()) == 12
				&& loadedWidth(main.findViewById(R.id.head_rela).getBackground()) == 60
				&& loadedWidth(main.findViewById(R.id.main_activity_linear3).getBackground()) == 30);
	}

	@Test
	public void homeHidesTheTilesThatHaveNoEntry() throws Exception {
		MainActivity main = home("small", "li", "abc123"); // a school that sends no background colour
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_activity_more).getVisibility());
		// A tile with no entry is INVISIBLE, so it keeps its place in the layout, unlike GONE.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.main_activity_linear1).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.main_activity_linear3).getVisibility());

		click(main, R.id.main_activity_more_linear);
		waitForToast("暂无更多数据");
		// With no entries beyond the tiles, the more button only toasts and starts nothing.
		assertNull(nextStarted());
	}

	@Test
	public void homeWithoutTheSchoolsDataSaysSo() throws Exception {
		saveAccount("closed", "zhang", "123456");
		launch();
		MainActivity main = next(MainActivity.class);
		waitForToast("未获取到数据");
		// On failure the home content stays GONE, so home() would time out here; this is why the
		// test goes through launch and next itself.
		assertEquals(View.GONE, main.findViewById(R.id.main_activity_rela).getVisibility());
	}

	@Test
	public void aTileOpensItsEntry() throws Exception {
		MainActivity main = home("demo", "zhang", "123456");
		click(main, R.id.main_activity_linear1);
		// main_activity_linear1 is TILES[2], so the intent carries the third entry's title, its
		// system's login address and page, and the banner path that WebActivity appends to its
		// image host.
		Intent intent = nextStarted();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://jw.demo.example/jwxt", intent.getStringExtra("loginUrl"));
		assertEquals("http://jw.demo.example/jwxt/home.html", intent.getStringExtra("Url"));
		assertEquals("考试", intent.getStringExtra("titleName"));
		assertEquals("pic/top.png", intent.getStringExtra("topBanner_url"));
	}

	@Test
	public void moreShowsTheEntriesAfterTheFirstFive() throws Exception {
		MainActivity main = home("demo", "zhang", "123456");
		click(main, R.id.main_activity_more_linear);
		MoreActivity more = next(MoreActivity.class);
		GridView grid = (GridView) more.findViewById(R.id.city_grid_item_grid);
		ListAdapter adapter = grid.getAdapter();
		// The grid holds only the entries after the five that the tiles show, and item 1 is the
		// second of them.
		assertEquals(2, adapter.getCount());
		View item = adapter.getView(1, null, grid);
		assertEquals("选课", text(item, R.id.more_view_item_text1));

		item.findViewById(R.id.more_view_item_linear1).performClick();
		Intent intent = nextStarted();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("选课", intent.getStringExtra("titleName"));
		assertEquals("http://jw.demo.example/jwxt", intent.getStringExtra("loginUrl"));
	}

	@Test
	public void webScreenSignsInThenShowsTheEntry() throws Exception {
		// main_activity_linear2 is TILES[3], so the web screen's title is names[3].
		click(home("demo", "zhang", "123456"), R.id.main_activity_linear2);
		final WebActivity web = next(WebActivity.class);
		assertEquals("通知", text(web.getWindow().getDecorView(), R.id.head_title));
		waitFor(() -> loadedWidth(web.findViewById(R.id.head_rela).getBackground()) == 60);
		WebView webView = (WebView) web.findViewById(R.id.web_activity_webView);
		ShadowWebView shadow = shadowOf(webView);
		// The first load is the system's login address plus /Login, with the saved account as the
		// query.
		assertEquals("http://oa.demo.example/oa/Login?userName=zhang&passwd=123456", shadow.getLastLoadedUrl());
		// The test calls onPageFinished itself; after the sign-in page the client loads the
		// entry's Url.
		shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
		assertEquals("http://oa.demo.example/oa/home.html", shadow.getLastLoadedUrl());
		// A second finished page loads nothing, because isLogin is already set.
		shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
		assertEquals("http://oa.demo.example/oa/home.html", shadow.getLastLoadedUrl());

		click(web, R.id.head_left);
		assertTrue(web.isFinishing());
	}

	@Test
	public void backTwiceOnHomeClosesTheApp() throws Exception {
		MainActivity main = home("demo", "zhang", "123456");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The first back press only toasts the sign_out text and keeps the screen open; the second
		// press finishes it.
		assertEquals(main.getString(R.string.sign_out), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}
}
