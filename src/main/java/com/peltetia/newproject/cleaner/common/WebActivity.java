/*
 * Inflates the web layout, wires the close bar to CloseClickListener and loads the "url" extra
 * into the WebView once.
 */
package com.peltetia.newproject.cleaner.common;

import android.os.Bundle;
import android.webkit.WebView;

import com.peltetia.newproject.cleaner.R;

/**
 * Shows the page given by the "url" extra; the close bar finishes the screen.
 */
public class WebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		findViewById(R.id.web_close).setOnClickListener(new CloseClickListener(this));
		WebView webView = (WebView) findViewById(R.id.web_view);
		String url = getIntent().getStringExtra("url");
		// Without the extra the WebView stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
