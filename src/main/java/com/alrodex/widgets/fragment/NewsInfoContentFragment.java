/*
 * Shows one news article in a WebView, lets the user open its pictures in a gallery activity, and
 * shares the article to Weibo or WeChat. onCreateView sets up the WebView and calls init, which
 * shows a progress dialog, loads WSConfig.NEWINFO_CONTENT plus the "link" argument, and starts a
 * background Jsoup fetch of the same URL whose image sources become picUrlArray. When a page
 * finishes loading, injected script sends each image click to
 * ImageClickJavascriptInterface.openImage, which needs picUrlArray to be filled already. Share
 * results come in through handleShareAnswer, which passes the intent to the Weibo and WeChat SDKs;
 * they call back onResponse and onResp.
 */
package com.alrodex.widgets.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.alrodex.activity.GJJMainActivity;
import com.alrodex.activity.R;
import com.alrodex.activity.ScrollSideWebPicActivityV2;
import com.alrodex.db.DatabaseHelper;
import com.alrodex.util.GetDataAsyncTask;
import com.alrodex.util.WSConfig;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class NewsInfoContentFragment extends BaseFragment implements
		View.OnClickListener, IWeiboHandler.Response, IWXAPIEventHandler {
	private TextView titletv;
	private Button backImageView;
	private WebView webView;
	private ProgressDialog progressdialog;
	private ImageView titleImgv;
	private Button newbackbtn;
	private String[] picUrlArray;
	private Button share_btn; // 分享按钮
	private TextView weibo;// 新浪微博
	private TextView shoucang;// 收藏
	private View myView;
	/**
	 * These three are static, so every instance shares them, and they hold whatever the most
	 * recent onCreateView read from its arguments.
	 */
	public static String shareUrl = "";
	public static String shareTitle = "";
	public static String pubDate = "";
	private PopupWindow popMore; // 微信收藏，新浪微博分享

	// 微信分享
	private IWXAPI api;
	public static final String WX_ID = "YOUR_WX_APP_ID";
	private String currentUrl;
	private DatabaseHelper databaseHelper;
	private final String IMG_TAG = "img";
	private final String SRC_TAG = "src";
	private final String SHARE_CONTENT = "sharecontent";
	private SQLiteDatabase db = null;
	/**
	 * Holds the "link" argument. captureHtmltag and openImage both use NEWINFO_CONTENT plus this
	 * value as the page prefix they strip from image sources.
	 */
	private String subUrl; // 用于获取图片网址用

	// 部分新闻内容是图片，点击图片进入大图界面
	class HtmlElementCaptureTask extends
			GetDataAsyncTask<String, String[]> {

		/**
		 * getDataInBackground returns the img src values of the page at params[0]. With no
		 * parameter, or when the fetch throws IOException, it returns an empty array.
		 * finishGetData stores the result in picUrlArray; until then openImage shows the "not
		 * loaded yet" toast.
		 */
		GetDataAsyncTask.DataTaskHandler<String, String[]> dth = new GetDataAsyncTask.DataTaskHandler<String, String[]>() {

			@Override
			public String[] getDataInBackground(String... params) {
				String[] arrays = new String[0];
				try {
					if (params.length > 0) {
						arrays = captureHtmltag(params[0], "img", "src");

					}

				} catch (IOException e) {
					doOnException(e);
				}
				return arrays;
			}

			@Override
			public void finishGetData(String[] result) {
				picUrlArray = result;

			}

		};

		public HtmlElementCaptureTask() {
			super();

			this.dataTaskHandler = dth;
		}

		@Override
		public void doOnException(Throwable result) {

		}

	}

	// end HtmlElementCaptureTask

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The WeChat API is created and registered here in onCreate, ahead of onCreateView, so the
		// share handler and handleShareAnswer can use it.
		api = WXAPIFactory.createWXAPI(getActivity(), WX_ID, false);
		api.registerApp(WX_ID);
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.newsinfo_content_layout,
				container, false);
		Bundle bArgs = getArguments();
		titletv = (TextView) view.findViewById(R.id.top_title_tv);
		this.titletv.setText("乌鲁木齐住房公积金网");
		shareTitle = bArgs.getString("titletext");
		shareUrl = bArgs.getString("link");
		pubDate = bArgs.getString("pubDate");

		newbackbtn = (Button) view.findViewById(R.id.new_back_btn);
		newbackbtn.setOnClickListener(this);

		titleImgv = (ImageView) view.findViewById(R.id.gjj_title_imgv);
		titleImgv.setVisibility(View.GONE);

		this.webView = (WebView) view.findViewById(R.id.showcontentwebview);

		this.share_btn = (Button) view.findViewById(R.id.share_btn);
		this.share_btn.setOnClickListener(this);

		this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setBuiltInZoomControls(true);
		this.webView.getSettings().setSupportZoom(true);

		this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		this.webView.getSettings().setDomStorageEnabled(true);

		String cacheDirPath = getActivity().getDir("cache",
				Context.MODE_PRIVATE).getPath();
		webView.getSettings().setAppCachePath(cacheDirPath);

		this.webView.getSettings().setAppCacheEnabled(true);
		this.webView.getSettings().setAllowFileAccess(true);
		this.webView.setLongClickable(true);
		this.webView.clearCache(true);
		this.webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);
		this.webView.requestFocusFromTouch();
		// This overrides the LOAD_DEFAULT set above, so cached content is preferred over the
		// network; clearCache just above has already emptied the cache, though.
		this.webView.getSettings().setCacheMode(
				WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// myURL is the full article address, and it is the page URL sent in the WeChat share.
		myURL = WSConfig.NEWINFO_CONTENT + bArgs.getString("link");
		// The name "imageclicklistener" must match window.imageclicklistener in the script that
		// addImageClickListner injects.
		this.webView.addJavascriptInterface(new ImageClickJavascriptInterface(getActivity()),
				"imageclicklistener");
		init();

		return view;
	}

	/**
	 * The retry button in showDialog runs this again. Each run creates a new progress dialog,
	 * reloads the page and starts a new capture task, whose result replaces picUrlArray.
	 */
	public void init() {
		progressdialog = new ProgressDialog(getActivity());
		progressdialog.setMessage("正在加载数据,请稍后...");
		progressdialog.setIndeterminate(true);
		progressdialog.setCancelable(true);

		progressdialog.show();

		Bundle bArgs = getArguments();
		this.webView.setWebViewClient(new MyWebViewClient());
		this.webView.loadUrl(WSConfig.NEWINFO_CONTENT
				+ bArgs.getString("link"));
		// subUrl must be set before the task executes, because captureHtmltag reads it on the
		// background thread to strip image prefixes.
		subUrl = bArgs.getString("link");

		HtmlElementCaptureTask task = new HtmlElementCaptureTask();
		task.execute(WSConfig.NEWINFO_CONTENT + bArgs.getString("link"));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_back_btn:
			/**
			 * 返回到跳转进来的页面
			 */

			String fromtag = basebundle.getString("fromTag");
			FragmentManager fm = getFragmentManager();

			// fromTag names the fragment that opened this one. The transaction removes this
			// fragment and shows that one again, and the activity then records it as the last
			// fragment for tabindex.
			Fragment fromfgmt = fm.findFragmentByTag(fromtag); // 从哪个tag跳进来的

			FragmentTransaction ft = fm.beginTransaction();

			ft.setCustomAnimations(R.anim.fading_in, R.anim.fading_out);
			ft.remove(this).show(fromfgmt);

			ft.commit();
			((GJJMainActivity) getActivity()).setLastFgmtTag(basebundle.getInt("tabindex"), fromtag);
			break;
		case R.id.weibo:
			// The Weibo API is created on each tap and kept in mWeiboShareAPI, so
			// handleShareAnswer forwards to Weibo only after at least one Weibo tap.
			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(getActivity(),
					"YOUR_WEIBO_APP_KEY");
			mWeiboShareAPI.registerApp();
			// sendMultiMessage acts only on hasText, so this sends a text message made of the
			// title and the article URL.
			boolean tag = sendMultiMessage(true, false, true, false, false,
					false);
			if (tag) {
				popMore.dismiss();
			} else {
				Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.shoucang:
			popMore.dismiss();
			// Builds a WeChat webpage message pointing at myURL, with the article title and the
			// app logo as its thumbnail.
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = myURL;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = shareTitle;
			Bitmap thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.gjjlogo);
			msg.thumbData = Util.bmpToByteArray(thumb, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction id is "webpage" followed by the current millisecond clock.
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			req.scene = 1;
			api.sendReq(req);

			break;

		case R.id.share_btn:
			showPopDown(v);

			break;

		}
	}

	/**
	 * Called from onReceivedError. Confirming calls init again, which reloads the page and shows a
	 * new progress dialog; cancelling closes the current progress dialog.
	 */
	public void showDialog(String description) {
		new AlertDialog.Builder(getActivity())
				.setTitle("数据加载失败，请重新加载")
				.setMessage(description)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								init();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								progressdialog.dismiss();
							}
						}).create().show();

	}

	class MyWebViewClient extends WebViewClient {
		/**
		 * Every link tapped in the article loads inside this WebView. Returning true stops the
		 * system from passing it to another app.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The click handlers can only be attached once the page has finished, because the
			// script binds the img elements present at that moment. This also runs for every page
			// reached through links.
			addImageClickListner();
			if (progressdialog.isShowing()) {
				progressdialog.dismiss();
			}
		}

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// Any SSL error cancels the load.
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			showDialog(description);
		}
	}

	@Override
	public void dobackKeyPressed() {

		// The back key takes the same path as the on-screen back button.
		onClick(newbackbtn);
	}

	/**
	 * Linear search that returns the first index equal to currentimg, or -1 if there is none. For
	 * example, ["a.jpg","b.jpg"] with "b.jpg" gives 1.
	 */
	private int indexofPic4webv(String[] array, String currentimg) {
		for (int i = 0; i < array.length; i++) {
			if (currentimg.equals(array[i])) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Fetches url with Jsoup using a 10-second timeout and collects the attr value of each tag
	 * element; an empty or null url gives an empty array. A value that contains the prefix
	 * NEWINFO_CONTENT+subUrl keeps only the text after the prefix's first occurrence, so
	 * "P/img/a.jpg" with prefix P becomes "/img/a.jpg". Any other value is kept unchanged.
	 */
	String[] captureHtmltag(String url, String tag, String attr)
			throws IOException {
		String[] values = new String[0];
		try {
			if (!TextUtils.isEmpty(url)) {
				Document doc = Jsoup.connect(url).timeout(10000).get();
				Elements eles = doc.getElementsByTag(tag);
				int size = eles.size();
				values = new String[size];
				/*
				 * 图片的url，需要去处理，来自jsoup解析后，会多出来相同的前缀，导致无法访问，需要去掉
				 */
				for (int i = 0; i < eles.size(); i++) {
					String src = eles.get(i).attr(attr);
					int start = src.indexOf(WSConfig.NEWINFO_CONTENT
							+ subUrl);
					values[i] = start >= 0 ? src.substring(start
							+ (WSConfig.NEWINFO_CONTENT + subUrl).length())
							: src;

				}
			}

		} catch (IOException e) {
			e.printStackTrace();

			// Rethrown so the task handler can fall back to its empty array.
			throw e;
		}

		return values;
	}

	public class ImageClickJavascriptInterface {
		private Context context;

		public ImageClickJavascriptInterface(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void openImage(String imgsrc) {
			// This is called from page JavaScript rather than from Android UI code, and it reads
			// picUrlArray, which the capture task sets when it finishes.
			if (picUrlArray != null && picUrlArray.length > 0) {
				Intent intent = new Intent();
				intent.putExtra("current_image", imgsrc);
				intent.putExtra("imglist", picUrlArray);
				// The browser's this.src is absolute, so the page prefix and MAIN_ADDRESS are
				// removed to match the stored form. If nothing matches, pic_index is -1.
				intent.putExtra("pic_index", indexofPic4webv(picUrlArray, imgsrc
						.replace(WSConfig.NEWINFO_CONTENT + subUrl, "").replace(WSConfig.MAIN_ADDRESS, "")));

				intent.setClass(context, ScrollSideWebPicActivityV2.class);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, "数据尚未加载完，请稍后再试！", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	/**
	 * Runs script in the loaded page that gives each img an onclick calling openImage with its
	 * resolved src.
	 */
	private void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，
		// 在点击的时候调用本地接口传递url过去

		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{"
				+ "    objs[i].onclick=function()  " + "    {  "
				+ "        window.imageclicklistener.openImage(this.src);  "
				+ "    }  " + "}" + "})()");
	}

	private IWeiboShareAPI mWeiboShareAPI;
	private String myURL = "";

	private TextObject getTextObj() {
		Bundle bArgs = getArguments();
		TextObject textObject = new TextObject();
		// The text is the title, a space, then the full article URL.
		textObject.text = bArgs.getString("titletext") + " "
				+ WSConfig.NEWINFO_CONTENT + bArgs.getString("link");
		return textObject;

	}

	private boolean sendMultiMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo,
			boolean hasVoice) {
		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		if (hasText) {
			weiboMessage.textObject = getTextObj();
		}
		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		// The transaction is the current millisecond clock, which keeps each request's id
		// distinct.
		request.multiMessage = weiboMessage;
		// 3.发送请求消息到微博，唤起微博分享界面
		return mWeiboShareAPI.sendRequest(request);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes 0, 1 and 2 show a matching toast; any other code shows nothing.
		switch (baseResp.errCode) {
		case 0:
			Toast.makeText(getActivity(), "ERR_OK", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(getActivity(), "ERR_CANCEL", Toast.LENGTH_SHORT)
					.show();
			break;
		case 2:
			Toast.makeText(getActivity(), "ERR_FAIL", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	private void showPopDown(View lineview) {
		// 添加布局文件
		if (popMore == null) {
			final LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			myView = inflater.inflate(R.layout.more_list, null);
			popMore = new PopupWindow(myView, 292, 157);
			weibo = (TextView) myView.findViewById(R.id.weibo);
			shoucang = (TextView) myView.findViewById(R.id.shoucang);

		}

		popMore.setFocusable(true);
		popMore.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popMore.setBackgroundDrawable(new BitmapDrawable());
		WindowManager windowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		// Half the screen width minus half the popup width. On a 720-pixel screen this is
		// 360-146=214, and the doubled offset of 428 places the 292-pixel popup flush with the
		// right edge (428+292=720).
		int xPos = windowManager.getDefaultDisplay().getWidth() / 2
				- popMore.getWidth() / 2;
		Log.i("coder", "windowManager.getDefaultDisplay().getWidth()/2:"
				+ windowManager.getDefaultDisplay().getWidth() / 2);
		Log.i("coder", "popupWindow.getWidth()/2:" + popMore.getWidth() / 2);
		Log.i("coder", "xPos:" + xPos);
		popMore.showAsDropDown(getActivity().findViewById(R.id.news_top),
				xPos * 2, 0);
		weibo.setOnClickListener(this);
		shoucang.setOnClickListener(this);
	}

	private String buildTransaction(final String type) {
		// A null type yields just the millisecond clock; otherwise the type is prefixed to it.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 微博、微信分享的回复：微博的交给onResponse，微信的交给onResp
	 */
	public void handleShareAnswer(Intent intent) {
		// Weibo handling is skipped until a Weibo tap has created its API. WeChat handling always
		// runs, because api is set in onCreate.
		if (mWeiboShareAPI != null) {
			mWeiboShareAPI.handleWeiboResponse(intent, this);
		}
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Maps the WeChat result code to a message resource, with errcode_unknown for any code not
		// listed, and shows it as a long toast.
		int result = 0;

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
	}

}
