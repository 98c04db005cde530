/*
 * Shows a titled web page built from the launching intent's "title", "type" and "payInfo" extras.
 * When type is 1, payInfo is rendered directly as HTML markup; otherwise it is loaded as a URL. A
 * progress dialog is shown just before loading starts, and the chrome client dismisses it once
 * progress reports 100. The close button and the system back key end the activity the same way:
 * both set RESULT_OK with an empty intent, so the caller cannot tell them apart.
 */
package com.pelritec.sdk.view.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.BaseActivity;

/**
 * H5页面。
 */
public class ScancodeH5Activity extends BaseActivity {
	
	public static final int REQUESTCODE = 1000;
	
	/**
	 * Created in onCreate before any load begins, and dismissed from onProgressChanged when
	 * progress reaches 100.
	 */
	public ProgressDialog progressDialog;
	
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(CommonUtils.getLayoutId(this, "ly_h5_webview"));
		Intent intent = getIntent();
		((TextView)findViewById(CommonUtils.getViewId(this, "tv_title"))).setText(intent.getStringExtra("title"));
		
		// The back arrow is hidden, so the page can only be left through the close button or the
		// system back key.
		findViewById(CommonUtils.getViewId(this, "tv_back")).setVisibility(View.GONE);
		findViewById(CommonUtils.getViewId(this, "tv_close")).setOnClickListener(closeListener);
		WebView webview = (WebView)findViewById(CommonUtils.getViewId(this, "webview"));
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		// Every page is fetched from the network and never served from the WebView cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Each navigation, including links tapped in the page, is loaded in this same
				// WebView. Returning true keeps the system from handing the URL to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if(newProgress==100){
					// Progress can reach 100 more than once, for example on redirects, so the
					// dialog is dismissed only while it is still showing.
					if(progressDialog.isShowing()){
						progressDialog.dismiss();
					}
				}
			}
		});
		
		int type = intent.getIntExtra("type", 0);
		// The dialog is assigned before loading starts, so onProgressChanged never sees a null
		// field.
		progressDialog = ProgressDialog.show(this, null, "loading...");
		// The extra defaults to 0 when it is absent, so the URL branch is the default.
		if(type == 1){
			webview.loadData(intent.getStringExtra("payInfo"), "text/html; charset=UTF-8", "utf-8");
		}else{
			webview.loadUrl(intent.getStringExtra("payInfo"));
		}
	}
	
	public View.OnClickListener closeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent resultIntent = new Intent();
			ScancodeH5Activity.this.setResult(RESULT_OK, resultIntent);
			ScancodeH5Activity.this.finish();
		}
	};
	
	/**
	 * 捕获系统返回，关闭页面。
	 */
	@Override
	public void onBackPressed() {
		// This gives the same result as closeListener.
		Intent resultIntent = new Intent();
		ScancodeH5Activity.this.setResult(RESULT_OK, resultIntent);
		finish();
	}
}
