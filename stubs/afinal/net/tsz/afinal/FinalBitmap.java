/*
 * Stand-in for the afinal library's FinalBitmap, which no package registry
 * serves: only the members that the app calls. display() shows the loading
 * image, loads the picture from the url off the main thread and shows it (the
 * image of an ImageView, the background of any other view), or the fail image.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class FinalBitmap {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int loadingImage, failImage;

	private FinalBitmap(Context context) {
		this.context = context;
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		failImage = resId;
		return this;
	}

	/**
	 * Each call downloads again on a new thread and keeps no cache, unlike afinal's FinalBitmap,
	 * which caches loaded bitmaps in memory and on disk.
	 */
	public void display(final View view, final String url) {
		final int fail = failImage;
		show(view, null, loadingImage);
		new Thread(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					// shown as the fail image
				}
				final Bitmap loaded = bitmap;
				handler.post(new Runnable() {
					public void run() {
						show(view, loaded, fail);
					}
				});
			}
		}).start();
	}

	private void show(View view, Bitmap bitmap, int resId) {
		if (view instanceof ImageView) {
			if (bitmap != null) {
				((ImageView) view).setImageBitmap(bitmap);
			} else if (resId != 0) {
				((ImageView) view).setImageResource(resId);
			}
		} else if (bitmap != null) {
			view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		} else if (resId != 0) {
			view.setBackgroundResource(resId);
		}
	}
}
