/*
 * Shows a web comment page in a WebView and handles the login pop-up window that the page opens.
 * The URL comes from the "url" argument that getInstance sets. Cookies are enabled, third-party
 * ones too, and multiple windows are allowed. UriChromeClient builds the pop-up as a second
 * WebView stacked in mContainer. When a loaded URL shows that login succeeded, or when the pop-up
 * closes, onLoginFbsuccess reloads the comment URL in the main view. UriWebView shows and hides
 * the progress view and retries failed loads.
 */
package com.vn.taldelia.manga;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telpoo.frame.delegate.Idelegate;
import com.vn.taldelia.R;
import com.vn.taldelia.custom.MyFragment;

public class FragmentComment extends MyFragment {
	private WebView mWebView;
	private WebView mWebview;
	private WebView mWebviewPop;
	private FrameLayout mContainer;
	private LinearLayout parentLayout;
	Idelegate onLoginFbsuccess;

	int countError = 0;
	private String mUrlComment = "";
	View progress;

	/**
	 * The URL goes into the arguments rather than a field, so it survives when the fragment is
	 * recreated.
	 */
	public static FragmentComment getInstance(String url) {
		FragmentComment fragmentComment = new FragmentComment();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		fragmentComment.setArguments(bundle);
		return fragmentComment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.layout_fragment_comment, container, false);
		// Cookie
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		mWebView = (WebView) rootView.findViewById(R.id.webviewcomment);

		progress = rootView.findViewById(R.id.progress);
		progress.setVisibility(View.VISIBLE);

		// Third-party cookie acceptance is set per WebView and exists only from Lollipop on; older
		// versions rely on setAcceptCookie alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView,
					true);
		}
		mWebView.setWebChromeClient(new UriChromeClient());
		mContainer = (FrameLayout) rootView.findViewById(R.id.webview_frame);

		// Without a url argument, no settings are applied, nothing is loaded and onLoginFbsuccess
		// stays null.
		if (getArguments() != null) {
			mUrlComment = getArguments().getString("url");
			WebSettings webSettings = mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setAppCacheEnabled(true);

			// With multiple windows supported, a window.open call from the page goes to
			// onCreateWindow instead of replacing the current page.
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setSupportMultipleWindows(true);
			mWebView.setWebViewClient(new UriWebView());

			onLoginFbsuccess = new Idelegate() {

				@Override
				public void callBack(Object value, int where) {
					mWebView.loadUrl(mUrlComment);
				}
			};
			mWebView.loadUrl(mUrlComment);

		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	class UriChromeClient extends WebChromeClient {

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {

			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			Log.e(TAG, "onCreateWindow web chrome");
			// The pop-up reuses this chrome client, so any window it opens or closes is handled
			// here too.
			mWebviewPop = new WebView(getActivity());
			mWebviewPop.setVerticalScrollBarEnabled(false);
			mWebviewPop.setHorizontalScrollBarEnabled(false);
			mWebviewPop.setWebChromeClient(this);

			mWebviewPop.setWebViewClient(new UriWebView());

			mWebviewPop.getSettings().setJavaScriptEnabled(true);
			mWebviewPop.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			mContainer.addView(mWebviewPop);
			// The transport in resultMsg hands the new WebView back to the opener; sending the
			// message completes window creation, and returning true reports that a window was
			// made.
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(mWebviewPop);
			resultMsg.sendToTarget();

			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

			// The check runs only at full progress. A non-null mWebviewPop means a pop-up was
			// opened, so the comments are reloaded after login.
			if (newProgress == 100 && view.getUrl().contains("login_success")) {
				if (mWebviewPop != null) {

					mWebView.loadUrl(mUrlComment);
				}
			}
		}

		@Override
		public void onCloseWindow(WebView window) {
			Log.d("onCloseWindow", "called");
			Log.e(TAG, "onCloseWindow" + window.getUrl());
			// The pop-up is hidden, removed and destroyed, and then the comment page is reloaded
			// to pick up the new login cookies.
			mWebviewPop.setVisibility(View.GONE);
			mContainer.removeView(window);
			window.destroy();
			onLoginFbsuccess.callBack(0, 0);
		}
	}

	class UriWebView extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// countError counts errors across every load of this fragment. Errors one to four
			// reload the comment URL; from the fifth on, only the progress view is hidden.
			countError++;
			if (countError < 5) {
				Log.d(TAG, "failed");
				mWebView.loadUrl(mUrlComment);
			} else {
				progress.setVisibility(View.GONE);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Navigation is loaded inside the view that asked for it, not handed to an outside
			// browser.
			view.loadUrl(url);
			Log.d(TAG, "shouldOverrideUrlLoading");
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// Adding an empty string turns a null URL into the text "null", so indexOf never runs
			// on null. The check matches the login success page in either view.
			if (("" + view.getUrl()).indexOf("plugins/login_success.php") != -1) {
				if (mWebviewPop != null) {
					mWebviewPop.setVisibility(View.GONE);
				}
				Log.d(TAG, "onPageFinished");
				onLoginFbsuccess.callBack(0, 0);
			}
			progress.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progress.setVisibility(View.VISIBLE);

		}

		public void onReceivedSslError(WebView view,
				final SslErrorHandler handler, SslError error) {
			Log.d("onReceivedSslError", "onReceivedSslError");
		}

	}

}
