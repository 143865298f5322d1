/*
 * Loads a picture from a url into an ImageView and keeps each decoded bitmap in a memory cache
 * keyed by url. A hit is shown at once. A miss shows defaultImage, then downloads on a new thread
 * and posts the result to the main looper, because views may only be touched there.
 */
package com.example.wtApp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public enum BitmapManager {
	INSTANCE;

	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void loadBitmap(final String url, final ImageView imageView, int defaultImage, boolean flag) {
		Bitmap cached;
		synchronized (cache) {
			cached = cache.get(url);
		}
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(defaultImage);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// A stream that does not decode gives null: nothing is cached and the default
					// image stays.
					if (bitmap != null) {
						synchronized (cache) {
							cache.put(url, bitmap);
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					// A failed download is only logged; the default image stays, and the next call
					// for this url tries again.
					SysPrintUtil.pt("图片加载失败", url);
				}
			}
		}).start();
	}
}
