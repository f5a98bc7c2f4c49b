/*
 * Shows the about screen: onCreate inflates activity_about, fills a text view with PrefsUtil's
 * version name and registers the back view, whose click finishes the activity.
 */
package com.peltetia.newproject.cleaner.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.BaseActivity;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout backButton;
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		backButton = (LinearLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		// 初始化versionText
		versionText = (TextView) findViewById(2131165299);
		versionText.setText(PrefsUtil.getVersionName());
	}

	@Override
	public void onClick(View v) {
		// Only the back view is registered with this listener, so any other id falls through to
		// the empty default.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}

	}

}
