/*
 * Hosts the in-app browser: a list of WebView tabs, one of which (webView) is current, framed by a
 * bottom bar, a two-page pop menu, a tab panel and an exit bar. Clicks from the bar and menu
 * buttons all arrive in onViewClick, which dispatches on view id and then closes the overlays the
 * action leaves out of date. The pop menu, tab panel and exit bar share one dimming shade view.
 * The shade appears with the first overlay and goes away only when none of the three is visible.
 * Lifecycle methods pair setup and teardown of a floating system-window button, two broadcast
 * receivers and a logging service. An update check runs from checkAppUpdate through a background
 * task and is judged by checkVersionUpdate.
 */
package com.renmelio.explorer.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.parser.UpdateParser;
import com.renmelio.explorer.service.LogService;
import com.renmelio.explorer.ui.BookmarkDialog;
import com.renmelio.explorer.ui.RenmelioWebChromeClient;
import com.renmelio.explorer.ui.RenmelioWebView;
import com.renmelio.explorer.ui.RenmelioWebViewClient;
import com.renmelio.explorer.ui.UpdateDialog;
import com.renmelio.explorer.utils.AppConfig;
import com.renmelio.explorer.utils.AppManager;
import com.renmelio.explorer.utils.AppVersionUtil;
import com.renmelio.explorer.utils.ChannelUtils;
import com.renmelio.explorer.utils.DensityUtil;
import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.utils.TaskExecutor;
import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.vo.BookMark;
import com.renmelio.explorer.vo.GetRequestParam;
import com.renmelio.explorer.vo.History;
import com.renmelio.explorer.vo.RequestVo;
import com.renmelio.explorer.vo.UpdateInfo;
import com.lidroid.xutils.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class WebViewActivity extends BaseActivity {

	ImageView backButton;
	ImageView forwardButton;
	ImageView exitFullScreenButton;

	public ProgressBar progressBar;
	// The tab currently shown; navigation, reload and bookmark actions act on this view only.
	WebView webView;
	float downX;
	float downY;
	protected Map updateResponse;
	protected UpdateInfo updateInfo;

	// Every open tab; webView is one of these entries, and renderPageList shows them in list order
	// with 1-based numbers.
	List<WebView> webViews = new ArrayList<WebView>();
	LinearLayout container;
	private Intent serviceIntent;
	private BroadcastReceiver actionReceiver, downReceiver;
	private LinearLayout pagesLayout;
	private ImageButton addPageButton;
	LinearLayout pageContainer;
	protected Handler handler = new WebViewHandler(this);
	private Button exitButton;
	private Button flashButton;
	private Button bookmarkButton;
	private Button addBookmarkButton;
	private Button fullScreenButton;
	private Button personCenterButton;
	private Button feedbackButton;
	private Button updateButton;
	private Button aboutButton;
	UpdateDialog updateDialog;

	LinearLayout exitBar;
	private Button yesExitButton;
	private Button noExitButton;
	private View shadeView;
	private ImageView windowsButton;
	private ImageView menuButton;
	private ImageView homeButton;
	private Animation slideInAnim;
	private Animation slideOutAnim;
	private Animation fadeInAnim;
	private Animation fadeOutAnim;
	// Set only by the refresh menu action, so onRefreshFinished reacts to refreshes the user asked
	// for and not to every page load.
	public boolean refreshing = false;
	ImageButton floatButton;
	// Static, so the floating button's window manager and placement params are shared by all
	// instances of this activity.
	static WindowManager windowManager;
	static WindowManager.LayoutParams windowParams;
	// Tracks whether floatButton is attached so add and remove stay paired across onPause,
	// onResume and onDestroy. WindowManager rejects adding a view that is already attached, or
	// removing one that is not.
	private boolean floatViewAdded = false;
	LinearLayout bottomBar;
	private View toolsTab;
	private View setTab;
	ViewPager viewPager;
	private ArrayList<View> pageViews;
	ImageView cursorView;
	// Pixel width of the tab cursor bitmap, measured once in initCursor.
	int cursorWidth;
	// Left inset that centres the cursor under the first of the two menu tabs; initCursor shows
	// the arithmetic.
	int cursorOffset = 0;
	int tabIndex = 0;
	RelativeLayout popMenu;
	// Shared by every tab row built in renderPageList; each row's tag holds its index in webViews.
	private View.OnClickListener pageClickListener = new TabSwitchListener(
			this);
	private View.OnTouchListener webTouchListener = new WebViewTouchListener(
			this);

	// Builds the home page URL by appending the CHANNEL metadata value as the cnl query parameter,
	// so the channel value goes with every home load.
	public String getHomeUrl() {

		return "http://wap.novelsite.example/3g?cnl="
				+ ChannelUtils.getMetaValue(this,
						"CHANNEL");
	}

	// Uses the same channel suffix as getHomeUrl, but points at the info page of the book whose id
	// comes from the bookid string resource. This is the default first page when the launching
	// intent has no url extra.
	final String getBookInfoUrl() {
		return "http://wap.novelsite.example/3g/novelinfo/"
				+ getString(R.string.bookid)
				+ ".html?cnl="
				+ ChannelUtils.getMetaValue(this,
						"CHANNEL");
	}

	// Handles clicks from the bottom bar, exit bar and both menu pages. Each case performs its
	// action, then hides the overlays that should not stay open over the result, mostly through
	// hide methods whose shade logic depends on the other overlays' visibility.
	@Override
	@SuppressLint("NewApi")
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ye_exit:
			
				finish();
			
			break;
		case R.id.btn_no_exit:
			hideExitBar();
			break;
		case R.id.iv_back:
			if (popMenu.getVisibility() == View.VISIBLE) {
				hidePopMenu();
			}
			// When history runs out, the back arrow turns grey and stops taking clicks; no case in
			// this method re-enables it.
			if (webView.canGoBack()) {

				webView.goBack();

			} else {
				ToastUtils.showToast(context, "已回退到首页");
				backButton.setImageResource(R.drawable.arrow_left_gray);
				backButton.setClickable(false);
			}
			hidePagesPanel();
			break;
		case R.id.iv_next:
			if (popMenu.getVisibility() == View.VISIBLE) {
				hidePopMenu();
			}
			// Mirrors the back case, but for forward history.
			if (webView.canGoForward()) {
				webView.goForward();
			} else {
				ToastUtils.showToast(context, "已无法前进");
				forwardButton.setImageResource(R.drawable.arrow_right_gray);
				forwardButton.setClickable(false);
			}
			hidePagesPanel();
			break;
		case R.id.iv_menu:
			if (popMenu.getVisibility() == View.VISIBLE) {
				hidePopMenu();
			} else {
				showPopMenu();
			}
			if (exitBar.getVisibility() == View.VISIBLE) {
				hideExitBar();
			}
			hidePagesPanel();
			break;
		case R.id.iv_windows:
			if (pagesLayout.getVisibility() == View.VISIBLE) {
				hidePagesPanel();

			} else {
				showPagesPanel();
			}
			if (popMenu.getVisibility() == View.VISIBLE) {
				hidePopMenu();
			}
			if (exitBar.getVisibility() == View.VISIBLE) {
				hideExitBar();
			}
			break;
		case R.id.iv_home:
			if (popMenu.getVisibility() == View.VISIBLE) {
				hidePopMenu();
			}
			hidePagesPanel();
			webView.loadUrl(getHomeUrl());
			break;
		case R.id.iv_exit_full_screen:
			// Restores the container to sit above the bottom bar and unpins the exit bar from the
			// parent bottom (a rule value of 0 removes the rule). This undoes what btn_full_screen
			// set.
			RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			parm.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_bar);
			container.setLayoutParams(parm);
			RelativeLayout.LayoutParams exitBarParams = (RelativeLayout.LayoutParams) exitBar
					.getLayoutParams();
			exitBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			exitBar.setLayoutParams(exitBarParams);
			parm.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_bar);
			Animation exitFullScreenAnimOut = AnimationUtils
					.loadAnimation(context,
							R.anim.translate_alpha_out_tobottom_anim);
			Animation exitFullScreenAnimIn = AnimationUtils.loadAnimation(
					context, R.anim.translate_alpha_in_frombottom_anim);
			// The slide-out animation of the exit-full-screen button is given to
			// ExitFullScreenAnimListener together with the matching slide-in animation.
			exitFullScreenAnimOut
					.setAnimationListener(new ExitFullScreenAnimListener(this,
							exitFullScreenAnimIn));
			exitFullScreenButton.startAnimation(exitFullScreenAnimOut);
			// Clearing FLAG_FULLSCREEN brings back the status bar, and clearing
			// FLAG_LAYOUT_NO_LIMITS keeps the window within the screen decorations again.
			WindowManager.LayoutParams exitP = getWindow().getAttributes();
			exitP.flags = (exitP.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN));
			getWindow().setAttributes(exitP);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			if (popMenu.getVisibility() == View.VISIBLE) {
				hidePopMenu();
			}
			break;
		case R.id.btn_feedback:
			startActivity(new Intent(context, FeedbackActivity.class));
			hidePopMenu();

			break;
		case R.id.btn_update:

			// The dialog opens before the check starts, so the asynchronous result finds
			// updateDialog non-null and can report either outcome into it.
			showUpdateDialog();
			checkAppUpdate();
			hidePopMenu();
			break;
		case R.id.btn_about:
			startActivity(new Intent(context, AboutActivity.class));
			hidePopMenu();
			break;
		case R.id.btn_bookmark:

			// Request code 123 is matched in onActivityResult, where result 124 carries a History
			// and result 125 a BookMark to load.
			startActivityForResult(new Intent(getApplicationContext(),
					BookmarkAndHistoryActivity.class), 123);

			hidePopMenu();
			break;
		case R.id.btn_flash:
			// The flag is set before reloading, so onRefreshFinished decides when to hide the
			// loading indicator that showLoading puts up.
			refreshing = true;
			webView.reload();
			showLoading();
			hidePopMenu();
			hidePagesPanel();
			break;
		case R.id.btn_person_center:
			// Parses the site cookie string by hand. For example, "uid=42; uname=ann" splits on
			// ";" into "uid=42" and " uname=ann", and each piece is split on "=" and trimmed. A
			// piece with no "=", or with an extra "=" in its value, does not have length 2 and is
			// dropped.
			String cookieValue = CookieManager.getInstance().getCookie(
					"http://wap.novelsite.example");
			if (null != cookieValue) {
				Map cookiesMap = new HashMap();
				String[] keys = cookieValue.split(";");
				for (String key : keys) {
					String[] kv = key.split("=");
					if (kv.length == 2) {
						cookiesMap.put(kv[0].trim(), kv[1].trim());
					}
				}
				String uid = (String) cookiesMap.get("uid");
				// A uid cookie counts as logged in. Otherwise LoginActivity is started with a cls
				// extra naming the user centre class.
				if (uid != null) {
					startActivity(new Intent(context, UserCenterActivty.class));
				} else {
					Intent intent = new Intent(context, LoginActivity.class);
					// Class.toString() yields "class " followed by the fully qualified name, so
					// element 1 of the space split is that name, e.g.
					// com.renmelio.explorer.activity.UserCenterActivty.
					intent.putExtra("cls", UserCenterActivty.class.toString()
							.split(" ")[1]);
					startActivity(intent);
				}
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("cls", UserCenterActivty.class.toString()
						.split(" ")[1]);
				startActivity(intent);
			}
			hidePopMenu();
			break;
		case R.id.btn_add_bookmark:
			// The dialog is filled in with the current tab's title and URL. The OK and cancel
			// listeners receive the dialog itself so they can act on it and dismiss it.
			final BookmarkDialog dialog = new BookmarkDialog(this);
			dialog.setTitle(webView.getTitle());
			dialog.setUrl(webView.getUrl());
			dialog.getWindow().setWindowAnimations(
					R.style.AnimationPreview);
			dialog.setButtonListener(R.id.btn_ok, new BookmarkSaveListener(
					this, dialog));
			dialog.setButtonListener(R.id.btn_cancel,
					new DialogDismissListener(this, dialog));
			dialog.show();
			hidePopMenu();
			break;
		case R.id.btn_full_screen:
			// Gives the container the whole parent with no ABOVE rule, so it covers the bottom
			// bar's space, and pins the exit bar to the parent bottom.
			RelativeLayout.LayoutParams fullScreenParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);

			container.setLayoutParams(fullScreenParam);
			RelativeLayout.LayoutParams exitBarEnterFullScreenParams = (RelativeLayout.LayoutParams) exitBar
					.getLayoutParams();
			exitBarEnterFullScreenParams.addRule(
					RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.rl_p);
			exitBar.setLayoutParams(exitBarEnterFullScreenParams);
			Animation fullScreenAnimOut = AnimationUtils.loadAnimation(context,
					R.anim.translate_alpha_out_tobottom_anim);
			Animation fullScreenAnimIn = AnimationUtils.loadAnimation(context,
					R.anim.translate_alpha_in_frombottom_anim);
			fullScreenAnimOut
					.setAnimationListener(new FullScreenAnimListener(this,
							fullScreenAnimIn));
			// The bottom bar's slide-out animation passes the slide-in animation to
			// FullScreenAnimListener to run after it.
			bottomBar.startAnimation(fullScreenAnimOut);
			// FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window lay
			// out past the screen decorations; iv_exit_full_screen reverses both.
			WindowManager.LayoutParams p = getWindow().getAttributes();
			p.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(p);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			if (popMenu.getVisibility() == View.VISIBLE) {
				hidePopMenu();
			}
			break;
		case R.id.btn_exit:
			showExitBar();
			hidePopMenu();

			break;
		default:
			break;
		}

	}

	public void onRefreshFinished() {
		// Does nothing unless refreshing is set. A refresh started from the menu hides the loading
		// indicator and shows a toast once, and the flag is cleared so later loads stay silent.
		if (refreshing) {
			hideLoading();
			ToastUtils.showToast(this, "刷新完成");
			refreshing = false;
		}
	}

	// The show and hide methods share lazily loaded slide and fade animations. Here the shade
	// fades out only when neither the pop menu nor the pages panel is still visible, so closing
	// one overlay never uncovers another.
	final void hideExitBar() {
		if (slideOutAnim == null) {
			slideOutAnim = AnimationUtils.loadAnimation(context,
					R.anim.translate_alpha_out_tobottom_anim);
		}
		exitBar.startAnimation(slideOutAnim);
		exitBar.setVisibility(View.GONE);
		if (popMenu.getVisibility() != View.VISIBLE
				&& pagesLayout.getVisibility() != View.VISIBLE) {
			if (fadeOutAnim == null) {
				fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
			}
			shadeView.startAnimation(fadeOutAnim);
			shadeView.setVisibility(View.GONE);
		}
	}

	// The shade fades in only if neither the pop menu nor the pages panel already holds it, so an
	// existing shade is not faded in a second time.
	private void showExitBar() {
		if (slideInAnim == null) {
			slideInAnim = AnimationUtils.loadAnimation(context,
					R.anim.translate_alpha_in_frombottom_anim);
		}
		exitBar.startAnimation(slideInAnim);
		exitBar.setVisibility(View.VISIBLE);
		if (popMenu.getVisibility() != View.VISIBLE
				&& pagesLayout.getVisibility() != View.VISIBLE) {
			if (fadeInAnim == null) {
				fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
			}
			shadeView.startAnimation(fadeInAnim);
			shadeView.setVisibility(View.VISIBLE);
		}
	}

	// Follows the same shade rule as showExitBar, but checks the exit bar and pages panel.
	private void showPopMenu() {
		if (slideInAnim == null) {
			slideInAnim = AnimationUtils.loadAnimation(context,
					R.anim.translate_alpha_in_frombottom_anim);
		}
		popMenu.startAnimation(slideInAnim);
		popMenu.setVisibility(View.VISIBLE);
		if (exitBar.getVisibility() != View.VISIBLE
				&& pagesLayout.getVisibility() != View.VISIBLE) {
			if (fadeInAnim == null) {
				fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
			}
			shadeView.startAnimation(fadeInAnim);
			shadeView.setVisibility(View.VISIBLE);
		}
	}

	// Does not test the menu's own visibility, so each call starts the slide-out animation. The
	// shade is dropped only when the exit bar and pages panel are both hidden.
	final void hidePopMenu() {
		if (slideOutAnim == null) {
			slideOutAnim = AnimationUtils.loadAnimation(context,
					R.anim.translate_alpha_out_tobottom_anim);
		}
		popMenu.startAnimation(slideOutAnim);
		popMenu.setVisibility(View.GONE);
		if (exitBar.getVisibility() != View.VISIBLE
				&& pagesLayout.getVisibility() != View.VISIBLE) {
			if (fadeOutAnim == null) {
				fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
			}
			shadeView.startAnimation(fadeOutAnim);
			shadeView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	// Needs initViews to have run, since it adds the first tab to container and uses the arrow
	// buttons. The arrows start grey and unclickable because a new tab has no history.
	@Override
	public void initData() {
		// The first tab becomes both the current view and entry 0 of webViews.
		webView = new RenmelioWebView(this);
		setupWebView(webView);
		webViews.add(webView);
		container.addView(webView);
		showFloatButton();
		clearSplashCache();
		registerActionReceiver();
		backButton.setImageResource(R.drawable.arrow_left_gray);
		forwardButton.setImageResource(R.drawable.arrow_right_gray);
		backButton.setClickable(false);
		forwardButton.setClickable(false);
	}

	// One receiver handles all of these navigation and page-state actions, and onDestroy
	// unregisters it.
	private void registerActionReceiver() {
		IntentFilter filter = new IntentFilter("com.renmelio.explorer.to.fee");
		filter.addAction("com.renmelio.explorer.to.intro");
		filter.addAction("com.renmelio.explorer.to.usercenter");
		filter.addAction("com.renmelio.explorer.to.login");
		filter.addAction("com.renmelio.explorer.to.openvip");
		filter.addAction("com.renmelio.explorer.refreshpage");
		filter.addAction("com.renmelio.explorer.can.go.back");
		filter.addAction("com.renmelio.explorer.can.go.forward.back");
		filter.addAction("com.renmelio.explorer.can.go.forward");
		actionReceiver = new ActionBroadcastReceiver(this);
		registerReceiver(actionReceiver, filter);
	}

	// Besides deleting any cached splash image, this starts the background update check, so every
	// launch checks for an update.
	private void clearSplashCache() {
		checkAppUpdate();
		File splashFile = new File(getCacheDir(), "splash.png");
		if (splashFile.exists()) {
			splashFile.delete();
		}
	}

	// Builds a new dialog on each call and stores it in updateDialog, where checkVersionUpdate
	// looks for it.
	private void showUpdateDialog() {
		updateDialog = new UpdateDialog(this);
		updateDialog.getWindow().setWindowAnimations(
				R.style.AnimationPreview);
		updateDialog.setButtonListener(R.id.tv_yes,
				new UpgradeDownloadListener(this));
		updateDialog.setButtonListener(R.id.tv_no, new DismissClickListener(
				this));
		updateDialog.show();
	}

	// Gives the listener classes of this package access to setupWebView.
	static void setupWebViewFor(WebViewActivity activity, WebView view) {
		activity.setupWebView(view);
	}

	// Configures a tab's WebView and starts its first load. Every tab, including ones set up
	// through setupWebViewFor, gets this activity's clients, touch listener, context menu and
	// download listener.
	private void setupWebView(WebView webView) {
		webView.setWebChromeClient(new RenmelioWebChromeClient(this));
		webView.setWebViewClient(new RenmelioWebViewClient(this, this));
		final WebSettings settings = webView.getSettings();
		settings.setUserAgentString(AppConfig.getUserAgent(context));
		settings.setJavaScriptEnabled(true);
		// The local_obj bridge is added only from API 17, where page JavaScript can reach only
		// methods annotated with JavascriptInterface.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			webView.addJavascriptInterface(new ActivityHolder(this), "local_obj");
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// The database and the app cache share one directory inside the app's private files dir.
		String appCachePath = getFilesDir().getAbsolutePath() + "/webcache";
		settings.setDatabasePath(appCachePath);
		settings.setAppCachePath(appCachePath);
		settings.setAppCacheEnabled(true);

		settings.setPluginsEnabled(true);

		webView.setOnTouchListener(webTouchListener);
		// The first page is the intent's url extra, or else the book info page; the home page is
		// used only when there is no intent at all. Every call reads the activity's intent, so
		// each tab set up here starts on the same page as the launching one.
		Intent intent = getIntent();
		if (intent != null) {
			String url = intent.getStringExtra("url");
			if (url != null) {
				webView.loadUrl(url);
			} else
				webView.loadUrl(getBookInfoUrl());
		} else
			webView.loadUrl(getHomeUrl());
		webView.setOnCreateContextMenuListener(new WebViewContextMenuListener(
				this));
		webView.setDownloadListener(new DownloadStartListener(this));
	}

	// Wires only the bar and exit-bar buttons; the menu page buttons get this listener in
	// initPopMenuPages.
	@Override
	public void bindListeners() {
		backButton.setOnClickListener(this);// 左
		forwardButton.setOnClickListener(this);// 右
		menuButton.setOnClickListener(this);// 菜单.很多的按钮
		windowsButton.setOnClickListener(this);// 窗口
		homeButton.setOnClickListener(this);// 首页
		exitFullScreenButton.setOnClickListener(this);
		yesExitButton.setOnClickListener(this);
		noExitButton.setOnClickListener(this);
	}

	// Caches views from activity_explorer, so it must run after setLayout's setContentView and
	// before initData and bindListeners, which use these fields.
	@Override
	public void initViews() {
		container = (LinearLayout) findViewById(R.id.linear_container);
		backButton = (ImageView) findViewById(R.id.iv_back);
		forwardButton = (ImageView) findViewById(R.id.iv_next);
		menuButton = (ImageView) findViewById(R.id.iv_menu);
		windowsButton = (ImageView) findViewById(R.id.iv_windows);
		homeButton = (ImageView) findViewById(R.id.iv_home);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		bottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
		exitFullScreenButton = (ImageView) findViewById(R.id.iv_exit_full_screen);
		pagesLayout = (LinearLayout) findViewById(R.id.linear_pages);
		addPageButton = (ImageButton) findViewById(R.id.btn_add);
		pageContainer = (LinearLayout) findViewById(R.id.page_container);
		exitBar = (LinearLayout) findViewById(R.id.ll_exit);
		yesExitButton = (Button) findViewById(R.id.btn_ye_exit);
		noExitButton = (Button) findViewById(R.id.btn_no_exit);
		shadeView = findViewById(R.id.view_shade);
	}

	@Override
	public void setLayout() {
		// The analytics calls are wrapped so that a missing native library, a failed static
		// initialiser or an absent class cannot stop the activity from starting.
		try {
			MobclickAgent.updateOnlineConfig(this);
			MobclickAgent.openActivityDurationTrack(false);
		} catch (UnsatisfiedLinkError | ExceptionInInitializerError e) {
		} catch (NoClassDefFoundError e) {
			System.out.println(e.getLocalizedMessage());
		}
		// The logging service started here is stopped with the same intent in onDestroy.
		serviceIntent = new Intent(this, LogService.class);
		startService(serviceIntent);

		setContentView(R.layout.activity_explorer);
		// initPopMenu looks up views, so it must follow setContentView.
		initPopMenu();
		registerDownReceiver();
	}

	private void registerDownReceiver() {
		IntentFilter downFilter = new IntentFilter("com.renmelio.explorer.on.down");
		// A separate receiver for the on.down action, also unregistered in onDestroy.
		downReceiver = new HideMenusReceiver(this);
		registerReceiver(downReceiver, downFilter);
	}

	private void initPopMenu() {
		popMenu = (RelativeLayout) findViewById(R.id.rl_pop_menu);

		// The menu is 192 dp tall, converted to pixels for the device density, and anchored above
		// the bottom bar.
		int popMenuHeight = DensityUtil.dip2px(context, 192.0F);
		RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, popMenuHeight);
		popMenu.setLayoutParams(parm);
		parm.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_bar);
		initCursor(popMenu);
		initPopMenuPages(popMenu);
	}

	// Adds a charge button as a system-alert window, which needs the overlay permission. The
	// window takes no focus and lets touches outside it pass to what lies beneath.
	private void showFloatButton() {
		floatButton = new ImageButton(this);
		floatButton.setBackgroundResource(R.drawable.charge_icon_normal);
		windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);

		windowParams = new WindowManager.LayoutParams();
		windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; // 设置window
																	// type
		windowParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明

		// 设置Window flag
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		// 设置悬浮窗的长得宽
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT; // 设置悬浮窗口长宽数据
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		floatButton.setOnTouchListener(new FloatingButtonTouchListener(this));
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// On a screen 1080 pixels wide, x is 1080 / 2 - 30 = 510.
		int screenWidth = dm.widthPixels;
		windowParams.x = screenWidth / 2 - 30;

		windowManager.addView(floatButton, windowParams);
		floatViewAdded = true;
	}

	// First refreshes uid and user name from the cookie. A user missing either goes to login with
	// a cls extra naming ChargeActivity; everyone else goes straight to ChargeActivity.
	final void openChargePage() {
		syncUserInfoFromCookie();
		AppManager appManager = AppManager.getInstance();
		Intent intent = new Intent();

		if (TextUtils.isEmpty(appManager.getUid())
				|| TextUtils.isEmpty(appManager.getUserName())) {
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("cls", ChargeActivity.class.toString().split(" ")[1]);
		} else {
			intent.setClass(this, ChargeActivity.class);
		}
		startActivity(intent);
	}

	// Uses the same cookie parsing as the person-centre case. An empty or missing cookie clears
	// both AppManager values, and a cookie without uname or uid stores null for that value.
	final void syncUserInfoFromCookie() {
		AppManager appManager = AppManager.getInstance();
		String cookieValue = CookieManager.getInstance().getCookie(
				"http://wap.novelsite.example");
		if (!TextUtils.isEmpty(cookieValue)) {
			Map cookiesMap = new HashMap();
			String[] keys = cookieValue.split(";");
			for (String key : keys) {
				String[] kv = key.split("=");
				if (kv.length == 2) {
					cookiesMap.put(kv[0].trim(), kv[1].trim());
				}
			}
			appManager.setUserName((String) cookiesMap.get("uname"));
			appManager.setUid((String) cookiesMap.get("uid"));
		} else {
			appManager.setUserName(null);
			appManager.setUid(null);
		}
	}

	// Shows the open-link choices near the touch point, anchored to the back arrow. The offsets
	// pull the popup left near the right edge and up when there is room above.
	final void showTipsPopup(int x, int y, final String url) {
		View view = LayoutInflater.from(this).inflate(R.layout.popup_tips,
				null);
		int oX = 130;
		int oY = 150;
		final PopupWindow pop = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView taBgBtn = (TextView) view.findViewById(R.id.tips_bgopen);
		TextView taOpenBtn = (TextView) view.findViewById(R.id.tips_winopen);
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, on a 1080-pixel screen x = 1000 exceeds 950 and becomes 870. A y of 100 is
		// under 150 and is kept, while y = 400 becomes 250.
		if (x > dm.widthPixels - oX) {
			x -= oX;
		}
		if (y >= oY) {
			y -= oY;
		}
		pop.showAsDropDown(findViewById(R.id.iv_back), x, y);

		// Both choices receive the link URL and the popup, so they can act on the link and then
		// close the popup.
		taBgBtn.setOnClickListener(new OpenInNewWindowListener(this, url, pop));
		taOpenBtn.setOnClickListener(new NewWindowShowListener(this, url, pop));

	}

	// Rebuilds the tab list each time the panel opens, so titles and URLs are current. Unlike the
	// other show methods, it reloads the fade-in animation on every call.
	private void showPagesPanel() {
		initPagesPanel();
		if (slideInAnim == null) {
			slideInAnim = AnimationUtils.loadAnimation(context,
					R.anim.translate_alpha_in_frombottom_anim);
		}
		pagesLayout.startAnimation(slideInAnim);
		pagesLayout.setVisibility(View.VISIBLE);
		if (popMenu.getVisibility() != View.VISIBLE
				&& exitBar.getVisibility() != View.VISIBLE) {
			fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
			shadeView.startAnimation(fadeInAnim);
			shadeView.setVisibility(View.VISIBLE);
		}
	}

	final void hidePagesPanel() {
		// Does nothing when the panel is already hidden, so callers can call it without checking
		// first.
		if (pagesLayout.getVisibility() == View.VISIBLE) {
			if (slideOutAnim == null) {
				slideOutAnim = AnimationUtils.loadAnimation(context,
						R.anim.translate_alpha_out_tobottom_anim);
			}
			pagesLayout.startAnimation(slideOutAnim);
			pagesLayout.setVisibility(View.GONE);
			if (popMenu.getVisibility() != View.VISIBLE
					&& exitBar.getVisibility() != View.VISIBLE) {
				if (fadeOutAnim == null) {
					fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
				}
				shadeView.startAnimation(fadeOutAnim);
				shadeView.setVisibility(View.GONE);
			}
		}
	}

	private void initPagesPanel() {
		renderPageList(pageContainer);
		// Sets the add-tab listener again on every open; the new listener replaces the previous
		// one.
		addPageButton.setOnClickListener(new NewTabListener(this));

	}

	// Gives the listener classes of this package access to renderPageList.
	static void renderPageListFor(WebViewActivity activity, LinearLayout layout) {
		activity.renderPageList(layout);
	}

	// Rebuilds every row from scratch, so the indices in the tags always match the current
	// positions in webViews. Both the row and its close icon carry that index, for
	// TabSwitchListener and TabCloseListener.
	private void renderPageList(LinearLayout container) {
		if (container != null) {
			WebView tabWebView;
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			container.removeAllViews();
			for (int pageindex = 0; pageindex < webViews.size(); pageindex++) {
				tabWebView = webViews.get(pageindex);
				View pageView = LayoutInflater.from(this).inflate(
						R.layout.popup_page_item, null);
				pageView.setTag(pageindex);
				pageView.setOnClickListener(pageClickListener);
				LinearLayout pageBg = (LinearLayout) pageView
						.findViewById(R.id.page_item_bg);
				ImageView close = (ImageView) pageView
						.findViewById(R.id.page_item_del);
				TextView title = (TextView) pageView
						.findViewById(R.id.webviewtitle);
				TextView url = (TextView) pageView
						.findViewById(R.id.webviewurl);
				// The close icon is hidden when only one tab exists, so the last tab cannot be
				// closed from this list.
				if (webViews.size() == 1) {
					close.setVisibility(View.GONE);
				}
				close.setOnClickListener(new TabCloseListener(this, container));
				close.setTag(pageindex);
				// The current tab gets the selected background and orange text; the others are
				// grey.
				if (webView == tabWebView) {
					pageBg.setBackgroundResource(R.drawable.page_selected);
					close.setImageResource(R.drawable.page_del);
					title.setTextColor(0xffeb6100);
					url.setTextColor(0xffeb6100);
				} else {
					pageBg.setBackgroundResource(R.drawable.page_normal_bg);
					close.setImageResource(R.drawable.page_del_gray);
					title.setTextColor(0xff878787);
					url.setTextColor(0xff878787);
				}
				// Rows read like "2,Title" for the second tab, and String.valueOf turns a missing
				// URL into the text "null".
				title.setText((pageindex + 1) + "," + tabWebView.getTitle());
				url.setText(String.valueOf(tabWebView.getUrl()));
				container.addView(pageView, params);

			}
		}

	}

	// Builds the two ViewPager pages, tools at index 0 and settings at index 1. Each tab label
	// selects its index, and CursorPageChangeListener follows swipes. The person-centre button
	// sits on the tools page but is wired together with the settings buttons.
	private void initPopMenuPages(View v) {
		toolsTab = v.findViewById(R.id.tv_tools);
		setTab = v.findViewById(R.id.tv_set);
		toolsTab.setOnClickListener(new PageSelectListener(this, 0));
		setTab.setOnClickListener(new PageSelectListener(this, 1));
		viewPager = (ViewPager) v.findViewById(R.id.vPager);
		pageViews = new ArrayList<View>();

		View tools = View.inflate(this, R.layout.layout_tools, null);
		flashButton = (Button) tools.findViewById(R.id.btn_flash);
		exitButton = (Button) tools.findViewById(R.id.btn_exit);
		bookmarkButton = (Button) tools.findViewById(R.id.btn_bookmark);
		addBookmarkButton = (Button) tools.findViewById(R.id.btn_add_bookmark);
		fullScreenButton = (Button) tools.findViewById(R.id.btn_full_screen);
		personCenterButton = (Button) tools.findViewById(R.id.btn_person_center);
		flashButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		bookmarkButton.setOnClickListener(this);
		addBookmarkButton.setOnClickListener(this);
		fullScreenButton.setOnClickListener(this);
		pageViews.add(tools);
		View set = View.inflate(this, R.layout.layout_set, null);
		aboutButton = (Button) set.findViewById(R.id.btn_about);
		feedbackButton = (Button) set.findViewById(R.id.btn_feedback);
		updateButton = (Button) set.findViewById(R.id.btn_update);
		aboutButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		personCenterButton.setOnClickListener(this);
		pageViews.add(set);
		viewPager.setAdapter(new ViewPagerAdapter(this, pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new CursorPageChangeListener(this));
	}

	// Places the cursor under the first tab label. With a 1080-pixel screen and a 100-pixel bar
	// bitmap, offset = (540 - 100) / 2 = 220, which centres it in the left half.
	private void initCursor(View v) {
		cursorView = (ImageView) v.findViewById(R.id.cursor);
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.bar).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		cursorOffset = (dm.widthPixels / 2 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorView.setImageMatrix(matrix);

	}

	// Back closes the pop menu or pages panel first, then walks the tab's history, then toggles
	// the exit bar. It never finishes the activity; in this class only btn_ye_exit does.
	@Override
	public void onBackPressed() {
		if (popMenu.getVisibility() == View.VISIBLE) {
			hidePopMenu();
		} else if (pagesLayout.getVisibility() == View.VISIBLE) {
			hidePagesPanel();
		} else {
			if (webView.canGoBack()) {
				webView.goBack();
			} else if (webView.canGoBack()) {
				webView.goBack();
			} else if (exitBar.getVisibility() == View.VISIBLE) {
				hideExitBar();
			}else {
				showExitBar();
			}
		}
	}



	@Override
	protected void onDestroy() {
		// Detaches the floating button if attached, unregisters both receivers and stops the log
		// service before the analytics kill call; the analytics call is guarded like the one in
		// setLayout.
		if (windowManager != null && floatViewAdded) {
			windowManager.removeView(floatButton);
			floatViewAdded = false;
		}
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
		}
		if (downReceiver != null) {
			unregisterReceiver(downReceiver);
		}
		if (serviceIntent != null) {
			stopService(serviceIntent);
		}
		try {
			MobclickAgent.onKillProcess(context);
		} catch (UnsatisfiedLinkError | ExceptionInInitializerError e) {
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The floating window is detached whenever the activity leaves the foreground, and
		// onResume attaches it again.
		if (windowManager != null && floatViewAdded) {
			windowManager.removeView(floatButton);
			floatViewAdded = false;
		}
	}

	@Override
	protected void onResume() {
		if (windowManager != null && floatViewAdded == false) {
			windowManager.addView(floatButton, windowParams);
			floatViewAdded = true;
		}
		// homekeydown comes from prefs. When it is true and the network is up, the intent's url
		// reloads and the channel preferences are refreshed. The flag is cleared even when the
		// network is down, so a missed refresh is not retried.
		boolean needRefresh = prefs.getBoolean("homekeydown", false);
		if (needRefresh) {
			boolean isNetworkAvailable = HttpRequester
					.isNetworkAvailable(this);
			if (isNetworkAvailable) {
				Intent intent = getIntent();
				if (intent != null) {
					String url = intent.getStringExtra("url");
					if (url != null) {
						webView.loadUrl(url);
					}
				}
				ChannelUtils
						.updatePreferences(this, prefs, null);

			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("homekeydown", false);
			editor.commit();
		}
		super.onResume();
	}

	@Override
	protected void onReady() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Handles the result from the bookmark screen. Results 124 and 125 are expected to carry a
		// history or bookmark extra, whose URL loads into the current tab.
		switch (requestCode) {
		case 123:
			switch (resultCode) {
			case 124:
				History history = (History) data.getSerializableExtra("history");
				webView.loadUrl(history.getUrl());
				break;
			case 125:
				BookMark bookmark = (BookMark) data
						.getSerializableExtra("bookmark");
				webView.loadUrl(bookmark.getUrl());
				break;
			default:
				break;
			}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void checkAppUpdate() {
		// Encodes the request parameters with ChannelUtils.encodeParams, then runs a
		// LoadConfigTask on TaskExecutor against the URL in the update string resource, parsing
		// the reply with UpdateParser.
		GetRequestParam getParam = new GetRequestParam();
		String params = ChannelUtils.encodeParams(getParam,
				this);

		RequestVo vo = new RequestVo();
		ChannelUtils.getMetaValue(context, "CHANNEL").toLowerCase();
		vo.requestUrl = getString(R.string.update);
		vo.context = this;
		vo.jsonParser = new UpdateParser();
		TaskExecutor.getInstance().execute(new LoadConfigTask(this, vo, params));

	}

	// Registers the cached splash file for deletion at normal VM exit rather than deleting it now;
	// clearSplashCache is what deletes it right away.
	final void deleteSplashOnExit() {
		String splashPath = getApplicationContext().getCacheDir() + "/splash.png";
		File file=new File(splashPath);
		file.deleteOnExit();
	}

	protected void downloadSplash(String imageUrl) {
		// Downloads into the same cache path that clearSplashCache and deleteSplashOnExit remove,
		// with both boolean download options set to false.
		HttpUtils httpUtils = new HttpUtils();
		String splashPath = getApplicationContext().getCacheDir() + "/splash.png";
		httpUtils.download(imageUrl, splashPath, false, false,
				new EmptyRequestCallback(this));

	}

	/**
	 * 检查版本更新
	 */
	protected void checkVersionUpdate() {

		// Needs updateInfo set first. A server version that cannot be parsed leaves
		// latestVersionCode at -1, which any installed version meets, so the app counts as up to
		// date. For example, installed 5 with server "7" offers the new version, while server "5"
		// reports latest.
		int currentVersionCode = AppVersionUtil.getVersionCode(this);
		String latestVersion = updateInfo.getAppversion();
		int latestVersionCode = -1;
		try {
			latestVersionCode = Integer.parseInt(latestVersion);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (currentVersionCode >= latestVersionCode) {
			// With no dialog open, an up-to-date result shows nothing. A newer version creates the
			// dialog before filling in its version name.
			if (updateDialog != null) {
				updateDialog.showLatestVersion();
			}
		} else {
			if (updateDialog == null) {
				showUpdateDialog();
			}
			String versionName = updateInfo.getVersionname();
			if (versionName != null) {
				updateDialog.showNewVersion(versionName);
			}
			
		}

	}

}
