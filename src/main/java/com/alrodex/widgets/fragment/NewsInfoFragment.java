/*
 * Shows a news list under a five-page picture pager and loads both from two web service addresses
 * on a background thread. The results come back through a main-thread Handler. onResume either
 * starts a load through init or reattaches an adapter kept from an earlier view, and the refresh
 * button runs the same runnable. The runnable writes the shared fields list and view_list, then
 * sends message 1 followed by 2 or 4, so the pager is built before the list is filled or reloaded.
 * Tapping a list row or a pager page opens a NewsInfoContentFragment through addFragment, which
 * hides this fragment and reports the new one to the hosting activity.
 */
package com.alrodex.widgets.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.alrodex.activity.GJJMainActivity;
import com.alrodex.activity.R;
import com.alrodex.adapter.GirdPointAdapter;
import com.alrodex.adapter.NewsApapter;
import com.alrodex.bean.News_View;
import com.alrodex.bean.News_new;
import com.alrodex.http.HttpUtil;
import com.alrodex.parse.ParseJSON;
import com.alrodex.util.ImageLoaderTool;
import com.alrodex.util.NetUtil;
import com.alrodex.util.WSConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NewsInfoFragment extends Fragment implements View.OnClickListener,
		GJJMainActivity.FragmentNotification {
	private ListView newslstview;
	private List<News_new> list;
	private List<News_View> view_list;
	private NewsApapter apapter;
	private TextView titletv;
	private Button newbackbtn;// 这个按钮将不显示
	private ImageButton refresh_btn;
	private ProgressBar headprogressBar, listProgressBar;
	/**
	 * addFragment looks up the content fragment by this tag, so later taps reuse the fragment
	 * already registered under it instead of stacking new ones.
	 */
	private final String newsinfo_cnt_tagname = "newsinfo_content_fragment";
	private FrameLayout frameLayout;
	private ViewPager img_vp;
	/**
	 * The pager always has this many pages, whatever the size of view_list: getCount, setData and
	 * the dot grid all use it.
	 */
	private int top_count = 5;
	/**
	 * Page views indexed by pager position. setData replaces this list before it sets a new pager
	 * adapter, so the adapter always reads the current views.
	 */
	private ArrayList<View> arrayList;
	private GridView gv_point;
	private GirdPointAdapter girdPointAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.newsinfo_fgmt, container, false);
		Bundle bArgs = getArguments();

		titletv = (TextView) view.findViewById(R.id.top_title_tv);
		// The fragment must be created with an arguments Bundle, because a null bundle makes this
		// call throw.
		titletv.setText(bArgs.getString("titletext"));
		newbackbtn = (Button) view.findViewById(R.id.new_back_btn);
		newbackbtn.setOnClickListener(this);
		newbackbtn.setVisibility(View.GONE);// 不显示
		// progress 进度条
		listProgressBar = (ProgressBar) view
				.findViewById(R.id.newsList_progressBar);
		refresh_btn = (ImageButton) view.findViewById(R.id.news_refresh_btn);
		refresh_btn.setOnClickListener(this);
		headprogressBar = (ProgressBar) view
				.findViewById(R.id.news_progressBar);
		newslstview = (ListView) view.findViewById(R.id.newsListView);
		gv_point = (GridView) view.findViewById(R.id.gv_point);
		img_vp = (ViewPager) view.findViewById(R.id.img_vp);
		frameLayout = (FrameLayout) view.findViewById(R.id.news_frame);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (NetUtil.checkNet(getActivity())) {
			// The view is rebuilt each time, but the adapter field survives. If it already holds
			// rows, it is reattached, with the pager rebuilt on a new view, instead of fetching
			// again. A null or empty adapter triggers a full load.
			if (apapter == null || apapter.getCount() < 1) {
				init();
			} else {
				headprogressBar.setVisibility(View.GONE);
				listProgressBar.setVisibility(View.GONE);
				refresh_btn.setVisibility(View.VISIBLE);
				newslstview.setAdapter(apapter);
				newslstview.setOnItemClickListener(adptItemclickListener);
				if (img_vp.getAdapter() == null) {
					setData();
				}
			}
		} else {
			// With no network nothing is loaded. The spinners are hidden and the refresh button is
			// shown so the user can retry.
			Toast.makeText(getActivity(), R.string.nonet, Toast.LENGTH_SHORT)
					.show();
			headprogressBar.setVisibility(View.GONE);
			listProgressBar.setVisibility(View.GONE);
			refresh_btn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_back_btn:
			getActivity().onBackPressed();
			break;
		case R.id.news_refresh_btn:
			// The spinners are shown before the network check, and the else branch reverts them at
			// once when there is no connection.
			refresh_btn.setVisibility(View.GONE);
			headprogressBar.setVisibility(View.VISIBLE);
			listProgressBar.setVisibility(View.VISIBLE);
			if (NetUtil.checkNet(getActivity())) {
				refresh();
			} else {
				Toast.makeText(getActivity(), R.string.nonet,
						Toast.LENGTH_SHORT).show();
				headprogressBar.setVisibility(View.GONE);
				listProgressBar.setVisibility(View.GONE);
				refresh_btn.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * Reached only through message 2, which the runnable sends when it saw no adapter. It wraps
	 * the current list in a new adapter.
	 */
	private void fillListView() {
		apapter = new NewsApapter(getActivity(), list);
		newslstview.setAdapter(apapter);
		newslstview.setOnItemClickListener(adptItemclickListener);
	}

	AdapterView.OnItemClickListener adptItemclickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (NetUtil.checkNet(getActivity()) == true) {
				// The row is read from the adapter it was checked against: a refresh assigns the
				// new list before message 2 or 4 hands it to the adapter.
				if (position >= 0 && position < apapter.getCount()) {
					News_new news = (News_new) apapter.getItem(position);
					NewsInfoContentFragment newcntFgmt = new NewsInfoContentFragment();
					Bundle bundle = new Bundle();
					bundle.putString("titletext", news.getTitle());
					// The item id travels under the key "link". fromTag passes this fragment's tag
					// so the content fragment knows where it came from.
					bundle.putString("link", news.getId());
					bundle.putString("pubDate", news.getPubDate());
					bundle.putString("fromTag", getTag());
					newcntFgmt.setArguments(bundle);
					addFragment(newcntFgmt, bundle, R.id.relLayout1,
							newsinfo_cnt_tagname);
				}
			} else {
				Toast.makeText(getActivity(), R.string.nonet,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Message 1 always arrives before 2 or 4. Its setData call builds the pager from view_list.
	 * Message 2 creates the list adapter on the first load, and 4 reloads the existing one.
	 * Messages that arrive after the fragment has left its activity are dropped.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 1:// 返回消息（根据Thread 获取到的数据）
				headprogressBar.setVisibility(View.GONE);
				listProgressBar.setVisibility(View.GONE);
				refresh_btn.setVisibility(View.VISIBLE);
				setData();
				break;
			case 2:// 将list 的数据导入到ListView里面
				fillListView();
				break;
			case 3:// 加载数据失败
				Toast.makeText(getActivity(), "加载数据失败，请刷新",
						Toast.LENGTH_SHORT).show();
				headprogressBar.setVisibility(View.GONE);
				listProgressBar.setVisibility(View.GONE);
				refresh_btn.setVisibility(View.VISIBLE);
				break;
			case 4:// list 中的数据 转换成ListView
				// The runnable sends 4 only after it has seen a non-null adapter. The else branch
				// only reports a failed refresh.
				if (apapter != null) {
					apapter.setData(list);
					newslstview.setAdapter(apapter);
					newslstview.setOnItemClickListener(adptItemclickListener);
					// Rebuilds the pager from the view_list that the same load just wrote.
					setData();
				} else {
					Toast.makeText(getActivity(), R.string.refreshfaild,
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// Drops any queued message with the same code. If two loads overlap, a pending
			// duplicate is discarded rather than handled twice.
			removeMessages(msg.what);
		};
	};

	/**
	 * Runs off the main thread and assigns list and view_list directly, and the handler reads them
	 * later. Example: the list is fetched but the pictures fail. The runnable sends 3 for the
	 * toast, sets view_list to empty, and then sends 1 and 2 or 4, so the list shows and all five
	 * pages use the default picture. An exception sends only 3 and leaves the adapter and pager as
	 * they were.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			try {
				list = ParseJSON.getNewsList(HttpUtil
						.getString(WSConfig.NEWINFOLISTURL));
				// img_vp
				view_list = ParseJSON.getViewImage(HttpUtil
						.getString(WSConfig.NEWINFO_VIEW));
				if (list != null && view_list != null) {
					if (apapter == null) {
						handler.sendEmptyMessage(1);
						handler.sendEmptyMessage(2);// 将list的数据导入到ListView里
					} else {
						handler.sendEmptyMessage(1);
						handler.sendEmptyMessage(4);// list 中的数据 转换成ListView
					}
				} else {
					// 数据获取失败，用空列表代替
					handler.sendEmptyMessage(3);
					// If both fetches returned null, only list is replaced. view_list stays null,
					// and getImageView treats null like an empty list.
					if (list == null) {
						list = new ArrayList<News_new>();
						if (apapter == null) {
							handler.sendEmptyMessage(1);
							handler.sendEmptyMessage(2);// 将list的数据导入到ListView里
						} else {
							handler.sendEmptyMessage(1);
							handler.sendEmptyMessage(4);// list 中的数据 转换成ListView
						}
					} else {
						view_list = new ArrayList<News_View>();
						if (apapter == null) {
							handler.sendEmptyMessage(1);
							handler.sendEmptyMessage(2);// 将list的数据导入到ListView里
						} else {
							handler.sendEmptyMessage(1);
							handler.sendEmptyMessage(4);// list 中的数据 转换成ListView
						}
					}
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(3);
				e.printStackTrace();
			}
		}
	};

	/**
	 * Starts a new loading thread on each call. The spinners stay visible until message 1 or 3
	 * hides them.
	 */
	public void init() {
		listProgressBar.setVisibility(View.VISIBLE);
		refresh_btn.setVisibility(View.GONE);// 刷新按钮不可点击
		headprogressBar.setVisibility(View.VISIBLE);// 进度条出来开始转动
		new Thread(runnable).start();
		// 启动线程。读取数据
	}

	/**
	 * Runs the same steps as init. It is called from the refresh button after the network check.
	 */
	public void refresh() {
		listProgressBar.setVisibility(View.VISIBLE);
		refresh_btn.setVisibility(View.GONE);// 刷新按钮不可点击
		headprogressBar.setVisibility(View.VISIBLE);// 进度条出来开始转动
		new Thread(runnable).start();// 启动线程
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Always hides this fragment. With no fragment under the tag, the new one is added. A hidden
	 * old one is only shown again, without barg. An old one that is not added gets barg and is
	 * added again, or is reattached if it is detached. Each of these paths calls onAddFragment
	 * before the commit.
	 */
	private void addFragment(final Fragment newfgmt, final Bundle barg,
			final int id, final String tag) {
		FragmentManager fm = getFragmentManager();
		Fragment oldfgmt = fm.findFragmentByTag(tag);
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.fading_in, R.anim.fading_out);
		ft.hide(this);
		if (oldfgmt == null) {
			newfgmt.setArguments(barg);
			ft.add(id, newfgmt, tag);
			onAddFragment(tag, newfgmt);
		} else {
			if (oldfgmt.isAdded()) {
				if (oldfgmt.isHidden()) {
					ft.show(oldfgmt);
				} else if (oldfgmt.isDetached()) {
					ft.detach(oldfgmt);
				}
			} else {
				if (!oldfgmt.isDetached()) {
					oldfgmt.setArguments(barg);
					ft.add(id, oldfgmt, tag);
				} else {
					ft.attach(oldfgmt);
				}
			}
			onAddFragment(tag, oldfgmt);
		}
		ft.commit();
	}

	/**
	 * Only BaseFragment instances are reported to the activity. tabindex comes from this
	 * fragment's own arguments and is 0 if the key is absent.
	 */
	public void onAddFragment(final String tag, final Fragment fgmt) {
		GJJMainActivity gjjactivity = (GJJMainActivity) getActivity();
		if (fgmt instanceof BaseFragment) {
			int tabindex = getArguments().getInt("tabindex");
			gjjactivity.doOnAddFragment(tabindex, tag, fgmt);
		}
	}

	public void onRemoveFragment(final String tag, final Fragment fgmt) {
	}

	/**
	 * Builds top_count pages. getImageView takes each page's picture from view_list; a page past
	 * its end shows the default picture. The dot grid gets one dot per page.
	 */
	private void setData() {
		arrayList = new ArrayList<View>();
		for (int i = 0; i < top_count; i++) {
			arrayList.add(getImageView(i));
		}
		// ViewPager 适配器
		img_vp.setAdapter(new ViewPagerAdapter());
		img_vp.setOnPageChangeListener(changeListener);
		// ViewPager 下面的点点点
		girdPointAdapter = new GirdPointAdapter(getActivity(), arrayList.size());
		gv_point.setAdapter(girdPointAdapter);
	}
	/**
	 * Only page selection is handled. It moves the highlighted dot to the page just shown.
	 */
	private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			changePoint(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	/**
	 * The page index is passed straight through, which works because setData sizes the dot grid by
	 * arrayList.size(), which equals top_count.
	 */
	private void changePoint(int index) {
		girdPointAdapter.setSelectIndex(index);
	}

	/**
	 * Returns a LinearLayout that fills the page and holds one ImageView. FIT_XY stretches the
	 * picture to the page size. The loader's init is called before each displayImage call. When
	 * the fragment has no activity, the result is null.
	 */
	private View getImageView(int index) {
		View view = null;
		if (getActivity() == null) {
			view = null;
		} else {
			LinearLayout linear = new LinearLayout(getActivity());
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			view = linear;
			final ImageView iv = new ImageView(getActivity());
			linear.addView(iv, linearParams);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// index runs from 0 to top_count - 1. With three entries in view_list, pages 0 to 2
			// show their pictures and pages 3 and 4 take the else branch.
			if (view_list != null && view_list.size() > index) {
				News_View news_View = view_list.get(index);
				ImageLoaderTool.imageLoader
						.init(ImageLoaderConfiguration
								.createDefault(getActivity()));
				ImageLoaderTool.imageLoader.displayImage(
						news_View.getImg_url(), iv,
						ImageLoaderTool.getCustomOption(R.drawable.default_larg),
						new AnimateFirstDisplayListener());
				iv.setFocusableInTouchMode(false);
				iv.setFocusable(false);
			} else {
				// With no pager data for this page, a new News_View is used instead of list data,
				// so the default_larg option still applies.
				News_View news_View = new News_View();
				ImageLoaderTool.imageLoader
						.init(ImageLoaderConfiguration
								.createDefault(getActivity()));
				ImageLoaderTool.imageLoader.displayImage(
						news_View.getImg_url(), iv,
						ImageLoaderTool.getCustomOption(R.drawable.default_larg),
						new AnimateFirstDisplayListener());
				iv.setFocusableInTouchMode(false);
				iv.setFocusable(false);
			}
		}
		return view;
	}

	/**
	 * The views come from arrayList rather than being created here, so setData must fill arrayList
	 * before it sets this adapter.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return top_count;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so a plain identity
			// comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Opens the item with the id from view_list at this page. Title and date are left
			// empty. Nothing happens while view_list holds no entry for this page.
			arrayList.get(position).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (view_list != null && view_list.size() > position) {
						NewsInfoContentFragment newcntFgmt = new NewsInfoContentFragment();
						Bundle bundle = new Bundle();
						bundle.putString("titletext", "");
						bundle.putString("link", view_list.get(position).getId());
						bundle.putString("pubDate", "");
						bundle.putString("fromTag", getTag());
						newcntFgmt.setArguments(bundle);
						addFragment(newcntFgmt, bundle, R.id.relLayout1,
								newsinfo_cnt_tagname);
					}
				}
			});
			container.addView(arrayList.get(position));
			return arrayList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added, and the view stays in arrayList
			// for when the page is shown again.
			container.removeView(arrayList.get(position));
		}

	}

	/**
	 * displayedImages is static, so it is shared by every listener and fragment in the process.
	 * Each URI fades in over 500 ms only on its first successful load, and later loads of that URI
	 * show without the animation.
	 */
	public static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
