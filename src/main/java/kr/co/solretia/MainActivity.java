/*
 * Main screen of the hybrid app: a WebView page framed by native controls. onCreate derives the
 * section URLs from the app_url resource, builds the side menu list from pipe-separated resources,
 * sets up the chosen menu theme, registers JsBridge and wires the toolbar buttons. onStart then
 * loads the first page once, preferring a link handed over in the intent. Page scripts reach
 * native code through JsBridge and toolbarHandler, which ends in setToolbarVisible and its four
 * toolbar runnables. The overrides adapt HybridActy's navigation highlight, menu layouts, clicks
 * and sharing.
 */
package kr.co.solretia;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenleren.arcmenu.view.ArcFrameLayout;
import com.fenleren.arcmenu.view.CircleLineFrameLayout;
import com.fenleren.arcmenu.view.MenuItemData;
import com.fenleren.hybridlib.HybridActy;
import com.fenleren.hybridlib.model.AppConfig;
import com.fenleren.hybridlib.model.MenuItem;
import com.fenleren.hybridlib.network.UploadFileTask;
import com.fenleren.hybridlib.util.AppLog;
import com.fenleren.hybridlib.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends HybridActy {

    /**
     * Set after the first page load in onStart. Later onStart calls, such as after returning from
     * another activity, therefore do not reload the page.
     */
    private boolean urlLoaded = false;
    /**
     * Link taken from the launching intent. It is kept until onStart loads it, then cleared to
     * null.
     */
    private String pendingLink = null;
    
	/**
	 * Filled in onCreate. Each section URL is the app_url resource with a path appended directly.
	 */
	private String baseUrl = "";
	private String searchUrl = "";
	private String shoppingUrl = "";
	private String kinUrl = "";
	private String mgrUrl = "";
	
	/**
	 * Section buttons whose text colour updateNavButtons switches to mark the current section.
	 */
	private TextView shoppingButton;
	private TextView kinButton;
	private TextView mgrButton;
	
	/**
	 * The areaToolbar layout, shown and hidden by setToolbarVisible. It is package-private so the
	 * toolbar runnables can reach it.
	 */
	ViewGroup toolbar;

    /**
     * Built during activity construction on the main thread, so its messages are handled there.
     * JsBridge posts to it from WebView's JavaScript thread.
     */
    public Handler toolbarHandler = new ToolbarHandler(this);
    
	/**
	 * Every navigation in this class goes through here, including script strings built by
	 * getJavaLoad.
	 */
	private void loadPage(String url) {
		webView.loadUrl(url);
	}
	
	/**
	 * Slides the toolbar over 300 ms. Showing makes it VISIBLE first, moves it to translationY 0,
	 * and only then anchors swipeRefresh below it. Hiding first detaches swipeRefresh so the
	 * content fills the top, moves the toolbar up by its own height, then sets it GONE. Example: a
	 * 150 px toolbar hides by moving to -150. Before layout the height is 0, so a hide shows no
	 * movement.
	 */
	final void setToolbarVisible(boolean visible) {
		AppLog.d("showToolbarAnimation : " + visible);
		
		if (visible) {
			toolbar.animate().translationY(0).withStartAction(new ShowToolbarRunnable(this)).withEndAction(new AttachBelowToolbarRunnable(this)).setDuration(300);
		} else {
			toolbar.animate().translationY(-toolbar.getHeight()).withStartAction(new DetachToolbarRunnable(this)).withEndAction(new HideToolbarRunnable(this)).setDuration(300);
		}
	}
	
	/**
	 * Resets all three section buttons to white, then colours at most one by URL prefix. The
	 * checks run in the order shopping, kin, mgr, and the first match wins. Example: base +
	 * "shop/cate?id=3" highlights shoppingButton. base + "shop/search" matches none and leaves all
	 * three white, as does an empty URL.
	 */
	@Override
	protected void updateNavButtons(int index, WebView view, String url) {
	  shoppingButton.setTextColor(Color.WHITE);
	  kinButton.setTextColor(Color.WHITE);
	  mgrButton.setTextColor(Color.WHITE);
	  
	  if (!StringUtils.isEmpty(url)) {
  	  int targetColor = Color.parseColor("#FFCBB07B");
  	  if (url.startsWith(shoppingUrl)) {
  	    shoppingButton.setTextColor(targetColor);
  	  } else if (url.startsWith(kinUrl)) {
  	    kinButton.setTextColor(targetColor);
  	  } else if (url.startsWith(mgrUrl)) {
  	    mgrButton.setTextColor(targetColor);
  	  }
	  }
	  
	  // The base class's own navigation update runs after the colouring, whatever the URL.
	  super.updateNavButtons(index, view, url);
	}

	/**
	 * Always loads the app_url resource, the same page onStart loads when no link is pending.
	 */
	@Override
	public void goHome() {
		loadPage(getString(R.string.app_url));
	}
	
	/**
	 * Uses fixed 40-dimension icons for the circle layout. It adds one com_menu trigger, then six
	 * items paired with button ids: menu, back, forward, refresh, share and home.
	 */
	@Override
	public void initCircleDown(CircleLineFrameLayout mCircleLineFrameLayout) {
		int width = getResources().getDimensionPixelSize(R.dimen.length_40);
		int height = getResources().getDimensionPixelSize(R.dimen.length_40);

		MenuItemData menu = new MenuItemData(R.drawable.com_menu, width, height);
		mCircleLineFrameLayout.addMenu(menu);
		
		ArrayList<MenuItemData> menuItemList = new ArrayList<MenuItemData>();
		menuItemList.add(new MenuItemData(R.drawable.btn_menu, width,
				height, R.id.btnMenu));
		menuItemList.add(new MenuItemData(R.drawable.btn_prev, width,
				height, R.id.btnHistoryBack));
		menuItemList.add(new MenuItemData(R.drawable.btn_next, width,
				height, R.id.btnHistoryForward));
		menuItemList.add(new MenuItemData(R.drawable.btn_refresh,
				width, height, R.id.btnRefresh));
		menuItemList.add(new MenuItemData(R.drawable.btn_share, width,
				height, R.id.btnShare));
		menuItemList.add(new MenuItemData(R.drawable.btn_home, width,
				height, R.id.btnHome));

		mCircleLineFrameLayout.addMenuItem(menuItemList, this);
	}

	/**
	 * Unlike initCircleDown, this sizes items from the web view. It takes the view's width minus
	 * padding on both sides and divides by ArcFrameLayout.getMenuItemCount() plus one, using
	 * integer division. Example: width 1080 and padding 30 give 1020, and a count of 6 gives 1020
	 * / 7 = 145 px square. The web view must already be laid out, because getWidth returns 0
	 * before that.
	 */
	@Override
	public void initCircleLeft(CircleLineFrameLayout mCircleLineFrameLayout) {
		int padding = getResources()
				.getDimensionPixelSize(R.dimen.length_10);
		int width = (webView.getWidth() - (padding * 2))
				/ (ArcFrameLayout.getMenuItemCount() + 1);
		int height = (webView.getWidth() - (padding * 2))
				/ (ArcFrameLayout.getMenuItemCount() + 1);

		MenuItemData menu = new MenuItemData(R.drawable.com_menu, width,
				height);
		mCircleLineFrameLayout.addMenu(menu);

		ArrayList<MenuItemData> menuItemList = new ArrayList<MenuItemData>();
		menuItemList.add(new MenuItemData(R.drawable.btn_menu, width,
				height, R.id.btnMenu));
		menuItemList.add(new MenuItemData(R.drawable.btn_prev, width,
				height, R.id.btnHistoryBack));
		menuItemList.add(new MenuItemData(R.drawable.btn_next, width,
				height, R.id.btnHistoryForward));
		menuItemList.add(new MenuItemData(R.drawable.btn_refresh, width,
				height, R.id.btnRefresh));
		menuItemList.add(new MenuItemData(R.drawable.btn_share, width,
				height, R.id.btnShare));
		menuItemList.add(new MenuItemData(R.drawable.btn_home, width,
				height, R.id.btnHome));

		mCircleLineFrameLayout.addMenuItem(menuItemList, this);
	}

	/**
	 * Same sizing and item order as initCircleLeft; only the layout passed in differs.
	 */
	@Override
	public void initCircleRight(CircleLineFrameLayout mCircleLineFrameLayout) {
		int padding = getResources()
				.getDimensionPixelSize(R.dimen.length_10);
		int width = (webView.getWidth() - (padding * 2))
				/ (ArcFrameLayout.getMenuItemCount() + 1);
		int height = (webView.getWidth() - (padding * 2))
				/ (ArcFrameLayout.getMenuItemCount() + 1);

		MenuItemData menu = new MenuItemData(R.drawable.com_menu, width,
				height);
		mCircleLineFrameLayout.addMenu(menu);
		
		ArrayList<MenuItemData> menuItemList = new ArrayList<MenuItemData>();
		menuItemList.add(new MenuItemData(R.drawable.btn_menu, width,
				height, R.id.btnMenu));
		menuItemList.add(new MenuItemData(R.drawable.btn_prev, width,
				height, R.id.btnHistoryBack));
		menuItemList.add(new MenuItemData(R.drawable.btn_next, width,
				height, R.id.btnHistoryForward));
		menuItemList.add(new MenuItemData(R.drawable.btn_refresh, width,
				height, R.id.btnRefresh));
		menuItemList.add(new MenuItemData(R.drawable.btn_share, width,
				height, R.id.btnShare));
		menuItemList.add(new MenuItemData(R.drawable.btn_home, width,
				height, R.id.btnHome));

		mCircleLineFrameLayout.addMenuItem(menuItemList, this);
	}

	/**
	 * Sector arc: a 70-dimension com_menu trigger over the bg_menu background. It adds six
	 * 30-dimension items in the same order as the circle menus.
	 */
	@Override
	public void initSectorArc(ArcFrameLayout mArcFrameLayout) {
		int width = getResources().getDimensionPixelSize(R.dimen.length_30);
		int height = getResources().getDimensionPixelSize(R.dimen.length_30);
		
		int menuSize = getResources().getDimensionPixelSize(R.dimen.length_70);
		
		mArcFrameLayout.setMenuBg(R.drawable.bg_menu);
		
		MenuItemData menu = new MenuItemData(R.drawable.com_menu,
				menuSize, menuSize);
		mArcFrameLayout.addMenu(menu);
		
		ArrayList<MenuItemData> menuItemList = new ArrayList<MenuItemData>();
		menuItemList.add(new MenuItemData(R.drawable.btn_menu, width,
				height, R.id.btnMenu));
		menuItemList.add(new MenuItemData(R.drawable.btn_prev, width,
				height, R.id.btnHistoryBack));
		menuItemList.add(new MenuItemData(R.drawable.btn_next, width,
				height, R.id.btnHistoryForward));
		menuItemList.add(new MenuItemData(R.drawable.btn_refresh,
				width, height, R.id.btnRefresh));
		menuItemList.add(new MenuItemData(R.drawable.btn_share, width,
				height, R.id.btnShare));
		menuItemList.add(new MenuItemData(R.drawable.btn_home, width,
				height, R.id.btnHome));

		mArcFrameLayout.addMenuItem(menuItemList, this);
	}

	/**
	 * Same as initSectorArc, except that no menu background is set.
	 */
	@Override
	public void initSectorCircle(ArcFrameLayout mArcFrameLayout) {
		int width = getResources().getDimensionPixelSize(R.dimen.length_30);
		int height = getResources().getDimensionPixelSize(R.dimen.length_30);
		
		int menuSize = getResources().getDimensionPixelSize(R.dimen.length_70);
		
		MenuItemData menu = new MenuItemData(R.drawable.com_menu,
				menuSize, menuSize);
		mArcFrameLayout.addMenu(menu);
		
		ArrayList<MenuItemData> menuItemList = new ArrayList<MenuItemData>();
		menuItemList.add(new MenuItemData(R.drawable.btn_menu, width,
				height, R.id.btnMenu));
		menuItemList.add(new MenuItemData(R.drawable.btn_prev, width,
				height, R.id.btnHistoryBack));
		menuItemList.add(new MenuItemData(R.drawable.btn_next, width,
				height, R.id.btnHistoryForward));
		menuItemList.add(new MenuItemData(R.drawable.btn_refresh,
				width, height, R.id.btnRefresh));
		menuItemList.add(new MenuItemData(R.drawable.btn_share, width,
				height, R.id.btnShare));
		menuItemList.add(new MenuItemData(R.drawable.btn_home, width,
				height, R.id.btnHome));

		mArcFrameLayout.addMenuItem(menuItemList, this);
	}

	/**
	 * Request codes 202 and 203 share one path. On RESULT_OK the returned Uri is resolved to a
	 * file path and uploaded by UploadFileTask to AppConfig's upload address, and
	 * FileUploadCallback reports the response to the page. Any other result calls the success
	 * function with "cancel". Other request codes go to the base class.
	 */
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		
		switch (requestCode) {
		
		case 202:
		case 203:

			if (resultCode == RESULT_OK) {
				Uri imageUri = data.getData();

				String realPath = StringUtils.getRealPathFromURI(
						MainActivity.this, imageUri);
				// The upload address is the task's only execute parameter.
				new UploadFileTask(MainActivity.this,
						new FileUploadCallback(this), realPath)
						.execute(new String[] { AppConfig.getInstance().getFileUpload() });
			} else {
				webView.loadUrl(StringUtils.getJavaLoad(
						AppConfig.getInstance().getSuccFn(), "cancel"));
			}

			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * Handles the toolbar buttons registered in onCreate. btnTopMenu runs the page's menuOpen()
	 * script, btnLogo goes home, and the section buttons open their URLs. Any other id falls
	 * through to the base class.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTopMenu:
			loadPage(StringUtils.getJavaLoad("menuOpen()"));
			break;
			
		case R.id.btnLogo:
		  goHome();
		  break;
		  
		case R.id.btnSearch:
		  loadPage(searchUrl);
      break;
      
    case R.id.btnShopping:
      loadPage(shoppingUrl);
      break;
    case R.id.btnKin:
      loadPage(kinUrl);
      break;
    case R.id.btnMgr:
      loadPage(mgrUrl);
      break;
      
		default:
			super.onClick(v);
		}
	}

  /**
   * super.onCreate runs first, before the inherited webView, progressText, menuItems and
   * application are used below.
   */
  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		baseUrl = getString(R.string.app_url);
		// Paths are joined with no separator, so app_url must end in "/" for these to be paths
		// under it.
		searchUrl = baseUrl + "shop/search";
		shoppingUrl = baseUrl + "shop/cate";
		kinUrl = baseUrl + "board/articleList?bid=knowin";
		mgrUrl = baseUrl + "setting/pageView?code=mnger";
		
		// Only stored here; onStart does the loading.
		pendingLink = getIntent().getStringExtra("link");
		
		progressText.setText(R.string.loading);
		

		// The three resources are parallel lists split on "|" and matched by position.
		String menuName = getResources().getString(R.string.menu_name);
		String menuUrl = getResources().getString(R.string.menu_url);
		String menuIcon = getResources().getString(R.string.menu_icon);

		/**
		 * 메뉴 데이터 구성.
		 */
		if (!StringUtils.isEmpty(menuUrl) && !StringUtils.isEmpty(menuName)) {
			String decodeUrls = "";

			try {
				// The whole URL list is decoded before it is split.
				decodeUrls = URLDecoder.decode(menuUrl, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// The pipe is escaped because split takes a regular expression. Example: names "A|B"
			// and URLs "u1|u2" give the items (A, u1) and (B, u2).
			String[] names = menuName.split("\\|");
			String[] urls = decodeUrls.split("\\|");
			String[] icons = null;

			if (!StringUtils.isEmpty(menuIcon)) {
				icons = menuIcon.split("\\|");
			}

			// The URL count drives the loop. names, and icons when present, need at least as many
			// entries, or indexing throws ArrayIndexOutOfBoundsException.
			for (int i = 0; i < urls.length; i++) {
				MenuItem item = new MenuItem(names[i], urls[i]);

				if (icons != null && !StringUtils.isEmpty(icons[i])) {
					// Icon entries are drawable resource names looked up at runtime. getIdentifier
					// yields 0 for a name that does not exist.
					item.setIconRes(getResources().getIdentifier(
							icons[i], "drawable", getPackageName()));
				}

				menuItems.add(item);
			}
		}
		
		// theme_menu selects the menu style. A value matching none of the branches sets up no menu
		// here.
		String menuTheme = getString(R.string.theme_menu);
		if ("bar".equals(menuTheme)
				|| "now_bar".equals(menuTheme)) {
			findViewById(R.id.areaBar).setVisibility(View.VISIBLE);
			
			findViewById(R.id.areaBar).setBackgroundResource(R.drawable.bg_menu_bar);
			
			List<ViewGroup> menuList = new ArrayList<ViewGroup>();
			menuList.add((ViewGroup) findViewById(R.id.btnHistoryBack));
			menuList.add((ViewGroup) findViewById(R.id.btnHistoryForward));
			menuList.add((ViewGroup) findViewById(R.id.btnHome));
			menuList.add((ViewGroup) findViewById(R.id.btnRefresh));
			menuList.add((ViewGroup) findViewById(R.id.btnMenu));
			menuList.add((ViewGroup) findViewById(R.id.btnShare));
			menuList.add((ViewGroup) findViewById(R.id.btnNow));
			
			// In "now_bar", btnNow replaces btnShare only when application.isGood() returns true.
			// Otherwise the theme behaves like "bar".
			if ("bar".equals(menuTheme)) {
				findViewById(R.id.btnShare).setVisibility(View.VISIBLE);
				findViewById(R.id.btnNow).setVisibility(View.GONE);
			} else if ("now_bar"
					.equals(menuTheme)) {
				if (application.isGood()) {
					findViewById(R.id.btnShare).setVisibility(View.GONE);
					findViewById(R.id.btnNow).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.btnShare).setVisibility(View.VISIBLE);
					findViewById(R.id.btnNow).setVisibility(View.GONE);
				}
			}

			// Each bar button's first child gets the icon for its id. All seven ids listed above
			// have a branch, so none of them is left with iconRes 0.
			for (int i = 0; i < menuList.size(); i++) {
				ViewGroup barItem = menuList.get(i);
				int iconRes = 0;

				if (barItem.getId() == R.id.btnHistoryBack) {
					iconRes = R.drawable.btn_prev;
				} else if (barItem.getId() == R.id.btnHistoryForward) {
					iconRes = R.drawable.btn_next;
				} else if (barItem.getId() == R.id.btnHome) {
					iconRes = R.drawable.btn_home;
				} else if (barItem.getId() == R.id.btnRefresh) {
					iconRes = R.drawable.btn_refresh;
				} else if (barItem.getId() == R.id.btnShare) {
					iconRes = R.drawable.btn_share;
				} else if (barItem.getId() == R.id.btnNow) {
					iconRes = R.drawable.btn_now;
				} else if (barItem.getId() == R.id.btnMenu) {
					iconRes = R.drawable.btn_menu;
				}

				barItem.getChildAt(0).setBackgroundResource(iconRes);
			}
		} else if ("sector".equals(menuTheme)) {
		  showSectorArc();
		} else if ("circle".equals(menuTheme)) {
		  showSectorCircle();
		} else if ("dot_ver_right".equals(menuTheme)) {
		  showDotBarSide(false);
		} else if ("dot_ver_left".equals(menuTheme)) {
		  showDotBarSide(true);
		} else if ("dot_bar_right".equals(menuTheme)) {
		  // Posted rather than called, so it runs from the web view's message queue after onCreate
		  // returns.
		  webView.post(new DotBarRightRunnable(this));
		} else if ("dot_bar_left".equals(menuTheme)) {
		  webView.post(new DotBarLeftRunnable(this));
		}
		
		// Pages call the bridge as window.HybridIfEx, and its messages go to toolbarHandler.
		webView.addJavascriptInterface(new JsBridge(this, toolbarHandler), "HybridIfEx");
		
		// These buttons route their clicks to this class's onClick.
		toolbar = (ViewGroup) findViewById(R.id.areaToolbar);
		findViewById(R.id.btnTopMenu).setOnClickListener(this);
		findViewById(R.id.btnLogo).setOnClickListener(this);
		findViewById(R.id.btnSearch).setOnClickListener(this);
		
    shoppingButton = (TextView) findViewById(R.id.btnShopping);
    shoppingButton.setOnClickListener(this);
    kinButton = (TextView) findViewById(R.id.btnKin);
    kinButton.setOnClickListener(this);
    mgrButton = (TextView) findViewById(R.id.btnMgr);
    mgrButton.setOnClickListener(this);
	}
  
  @Override
  protected void onStart() {
    super.onStart();
    
    if (!urlLoaded) {
      if (!StringUtils.isEmpty(pendingLink)) {
        if (!pendingLink.startsWith("http://") && !pendingLink.startsWith("https://")) {
          pendingLink = "http://" + pendingLink;
        }

        loadPage(pendingLink);
        pendingLink = null;
      } else {

        loadPage(getString(R.string.app_url));
      }
      
      urlLoaded = true;
    }
  }

	/**
	 * Shares the web view's current URL as plain text through the system chooser, titled with
	 * send_to.
	 */
	@Override
	public void sendShare() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent,
				getString(R.string.send_to)));
	}
	
}
