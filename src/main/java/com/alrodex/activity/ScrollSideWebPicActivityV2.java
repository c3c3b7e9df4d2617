/*
 * Full-screen pager for a list of remote images passed in the intent under "imglist", with an
 * "n/total" label. onStart prefixes each path with WSConfig.MAIN_ADDRESS and installs a URL-backed
 * adapter whose PhotoView pages are filled asynchronously by the Universal Image Loader singleton
 * set up in onCreate. onPageSelected keeps the label in step with the pager. loadImgByMultiTasking
 * instead downloads every image on its own thread through the shared runnable, gathers the bitmaps
 * in a handler, and only then installs a bitmap-backed adapter; the threads and the handler share
 * imgindex and finished.
 */
package com.alrodex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrodex.util.CommonUtils;
import com.alrodex.util.WSConfig;
import com.alrodex.widgets.fragment.HackyViewPager;
import com.alrodex.widgets.fragment.NewsInfoFragment;
import com.alrodex.widgets.fragment.ZoomableImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ScrollSideWebPicActivityV2 extends Activity implements ViewPager.OnPageChangeListener {

	// Layout Declaration;
	private TextView indexTv;
	ViewPager vp;
	/**
	 * Built once, either from URLs in onStart or from bitmaps in setFirstAdapter; both paths skip
	 * creation when it is already set.
	 */
	ViewPagerAdapter vpa;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;

	// Data Declaration;
	private StringBuilder sb = new StringBuilder();
	String[] imArray;
	Handler handler;

	final int DOWNPIC = 0x1;
	/**
	 * Shared download cursor: it starts at -1, so the first runnable call fetches index 0.
	 */
	int imgindex = -1;
	/**
	 * Downloads handled so far; the bitmap adapter goes in once this reaches the image count.
	 */
	int finished = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scroll_side_web_pic_activity_v2);
		vp = (HackyViewPager) this.findViewById(R.id.img_vp);
		vp.setOnPageChangeListener(this);
		indexTv = (TextView) this.findViewById(R.id.txt_index);
		
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc()
				.showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.default_news_small).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions).build();
		// Initialized here, before onStart builds pages that call displayImage on this same
		// singleton.
		ImageLoader.getInstance().init(config);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Intent intent = this.getIntent();
		this.imArray = intent.getStringArrayExtra("imglist");
		// A missing "imglist" extra gives length 0, so nothing is prefixed and imArray stays null.
		for (int i = 0, len = imArray == null ? 0 : imArray.length; i < len; i++) {
			imArray[i] = WSConfig.MAIN_ADDRESS + imArray[i];
		}
		if (imArray != null && imArray.length > 0) {
			Log.i("URL", imArray[0].toString());
		}
		int picindex = intent.getIntExtra("pic_index", 0);
		intent.getStringExtra("current_image");
		if (imArray != null) {
			int mCount = imArray.length;
			// Only the first onStart that has images builds the adapter; later calls keep the
			// existing pages.
			if (mCount > 0 && this.vpa == null) {
				vpa = new ViewPagerAdapter(imArray);
				vp.setAdapter(vpa);
				vp.setCurrentItem(picindex, true);
				// The label is 1-based: pic_index 0 with 5 images shows "1/5".
				indexTv.setText(String.format("%d/%d", picindex + 1, mCount));
			} 
		}

	}

	/**
	 * replaceAll treats WSConfig.TEST_ADDRESS as a regular expression and removes every match,
	 * then one copy is put back in front. A path with or without that prefix therefore yields a
	 * single prefixed URL.
	 */
	private View getImageView(String partname, int index) {
		FrameLayout fmlayout = new FrameLayout(this);
		FrameLayout.LayoutParams fmParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		fmParams.gravity = Gravity.CENTER;
		ImageView iv = new ImageView(this);
		iv.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		fmlayout.addView(iv, fmParams);
		iv.setScaleType(ImageView.ScaleType.CENTER);
		setOnfailImage(R.drawable.default_news);
		partname = partname.replaceAll(WSConfig.TEST_ADDRESS, "");
		imageLoader.displayImage(WSConfig.TEST_ADDRESS + partname, iv, options,
				new NewsInfoFragment.AnimateFirstDisplayListener());
		return fmlayout;
	}

	private View getImageView2(String partname, int index) {
		LayoutInflater lt = this.getLayoutInflater();
		partname.replaceAll(WSConfig.TEST_ADDRESS, "");
		return null;

	}

	public void setOnfailImage(int drawable) {
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.showImageForEmptyUri(drawable).showStubImage(drawable)
				.showImageOnFail(drawable).cacheOnDisc().build();
	}

	/**
	 * getCount prefers bitmaps, so the page count becomes imglist.length. The pager is given the
	 * adapter even when it already existed.
	 */
	private void setFirstAdapter(Bitmap[] imglist) {
		if (imglist != null) {
			if (vpa == null) {
				vpa = new ViewPagerAdapter(imglist);
				vpa.setArray(this.imArray);
				vpa.setAbitmap(imglist);
			}
			vp.setAdapter(vpa);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	// 显示当前图片位置
	@Override
	public void onPageSelected(int index) {
		int count = vpa.getCount();
		// Modulo keeps the label within 1..count: index 2 of 5 pages shows "3/5".
		int pageindex = index % count + 1;
		sb.setLength(0);
		sb.append(pageindex).append('/').append(count);
		indexTv.setText(sb.toString());
	}

	/**
	 * Reads the URL content as a stream and decodes it. If the URL is malformed, the read throws
	 * or decoding gives null, the finally block decodes defRscId instead, so no exception reaches
	 * the caller.
	 */
	public Bitmap loadImageFromUrl(String url, int defRscId) {
		Bitmap bitmap = null;
		try {
			URL imageUrl = new URL(url);
			InputStream stream = (InputStream) imageUrl.getContent();
			bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(getResources(), defRscId);
			}
		}
		return bitmap;
	}

	class ViewPagerAdapter extends PagerAdapter {

		private List<View> viewlist;
		private LayoutInflater lt;
		private Bitmap[] aBitmap;
		private String[] array;

		public ViewPagerAdapter(List<View> viewlist) {
			this.viewlist = viewlist;
			this.lt = getLayoutInflater();
		}

		public ViewPagerAdapter(Bitmap[] abitmap) {
			this.aBitmap = abitmap;
			this.lt = getLayoutInflater();
		}

		/**
		 * Copies the URLs into a new array, so later changes to the caller's array are not seen;
		 * null leaves the count at 0.
		 */
		public ViewPagerAdapter(String[] array) {
			if (array != null) {
				int len = array.length;
				this.array = new String[len];
				for (int i = 0; i < len; i++) {
					this.array[i] = array[i];
				}
			}
		}

		@Override
		public int getCount() {
			// Bitmaps take precedence over URLs when both are set, which is the state
			// setFirstAdapter leaves them in.
			if (aBitmap != null) {
				return aBitmap.length;
			} else if (array != null) {
				return array.length;
			} else {
				return 0;
			}
		}

		public void setAbitmap(Bitmap[] abitmap) {
			this.aBitmap = abitmap;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a new PhotoView loaded asynchronously from the URL array and tagged
			// with a URL; the shared listener animates its first display.
			int index = position % getCount();
			PhotoView photoView = new PhotoView(container.getContext());
			photoView.setLayoutParams(vl);
			imageLoader.displayImage(
					array[position], photoView,
					animeDispListener);
			photoView.setTag(this.array[index]);
			container.addView(photoView,ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}
		final ViewGroup.LayoutParams vl = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		final NewsInfoFragment.AnimateFirstDisplayListener animeDispListener = new NewsInfoFragment.AnimateFirstDisplayListener();

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		public void setArray(String[] array) {
			this.array = array;
		}

		/**
		 * Prepends host unless oldurl already starts with it: "a.jpg" with host "H/" gives
		 * "H/a.jpg", while "H/a.jpg" comes back unchanged.
		 */
		String formatUrls(String oldurl, String host) {
			StringBuilder sb = new StringBuilder();
			boolean hashost = oldurl.startsWith(host);

			if (hashost == false) {
				sb.append(host).append(oldurl);
				oldurl = sb.toString();
			}
			return oldurl;
		}
	}

	private View createItemView(View parentview, Bitmap bm) {
		ZoomableImageView zoomImgv = ((ZoomableImageView) parentview
				.findViewById(R.id.zoom_imgv));
		zoomImgv.setImageBitmap(bm);
		return parentview;

	}

	private void closeprogress(ProgressDialog pd) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}

	Runnable runnable = new Runnable() {

		// Every thread runs this one Runnable instance, so they all lock this object, making each
		// increment of imgindex and the read of its URL a single step.
		final Object obj = new Object();

		@Override
		public void run() {
			synchronized (obj) {
				++imgindex;
				final String url = imArray[imgindex];
				Bitmap bm = loadImageFromUrl(url, R.drawable.default_news);

				Message msg = new Message();
				Bundle bundle = new Bundle();
				// The bitmap is keyed by its URL and arg1 carries its index, which the handler
				// uses to store it.
				bundle.putParcelable(imArray[imgindex], bm);
				msg.what = DOWNPIC;
				msg.arg1 = imgindex;
				msg.setData(bundle);
				// handler is assigned in loadImgByMultiTasking before any thread starts.
				handler.sendMessage(msg);
			}
		}
	};

	// 点击图片时提示其标签
	View.OnClickListener imgvClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!CommonUtils.isFastDoubleClick()) {
				String tag = (String) v.getTag();
				if (!TextUtils.isEmpty(tag)) {
					Toast.makeText(ScrollSideWebPicActivityV2.this, tag,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	// 多线程下载图片
	@SuppressLint("HandlerLeak")
	void loadImgByMultiTasking(final int picindex, final int mCount) {

		// Runs only when there are images and not all have been handled: mCount 4 with finished 4
		// starts nothing.
		if (mCount > 0 && finished < mCount) {
			final ProgressDialog progressdialog = new ProgressDialog(this);
			progressdialog.setMessage(this
					.getString(R.string.progress_dialog_message));
			progressdialog.setIndeterminate(true);
			progressdialog.setCancelable(true);

			// Bound to the calling thread's looper, so views are updated on that thread; Abitmap
			// holds one slot per image, indexed by msg.arg1.
			handler = new Handler() {

				Bitmap[] Abitmap = new Bitmap[mCount];

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case DOWNPIC:
						Bundle bundle = msg.getData();
						Abitmap[msg.arg1] = (Bitmap) bundle
								.getParcelable(imArray[msg.arg1]);
						// 设置每一页元素
						finished++;
						// Only the last download installs the adapter, moves to picindex and
						// closes the dialog.
						if (finished >= mCount) {
							setFirstAdapter(Abitmap);
							vp.setCurrentItem(picindex, true);
							indexTv.setText(String.format("%d/%d",
									picindex + 1, mCount));
							closeprogress(progressdialog);
						}
						break;
					}
				}
			};

			progressdialog.show();
			// One thread per image, all on the shared runnable; which image a thread fetches
			// depends on when it takes the lock.
			final Thread[] ths = new Thread[mCount];
			for (int i = 0; i < mCount; i++) {
				ths[i] = new Thread(runnable);
				ths[i].start();
			}
		}
	}

}
