/*
 * Shows a provider's sign-in page in a WebView that is built in code rather than inflated. The int
 * argument given to getInstance picks the page.
 */
package com.vn.taldelia.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vn.taldelia.custom.MyFragment;
import com.vn.taldelia.net.MyUrl;

/**
 * Sign-in page of a provider in a WebView: 1 Facebook, 0 Google.
 */
public class LoginWebviewFm extends MyFragment {

	public static LoginWebviewFm getInstance(int type) {
		LoginWebviewFm fm = new LoginWebviewFm();
		Bundle bundle = new Bundle();
		// The type is kept in the arguments bundle, so the choice survives when the fragment is
		// recreated.
		bundle.putInt("type", type);
		fm.setArguments(bundle);
		return fm;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps redirects loading inside this WebView instead of handing
		// them to another app.
		webView.setWebViewClient(new WebViewClient());
		// Type 1 loads loginFacebook, and any other value, not only 0, loads loginGoogle.
		webView.loadUrl(getArguments().getInt("type") == 1 ? MyUrl.loginFacebook : MyUrl.loginGoogle);
		v = webView;
		return v;
	}
}
