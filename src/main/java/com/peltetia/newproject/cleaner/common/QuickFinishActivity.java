/*
 * Shows, in readable units, the static byte count that ClearMemoryService stored. A tap anywhere
 * on the root closes it.
 */
package com.peltetia.newproject.cleaner.common;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;

/**
 * Result of the home-screen shortcut: the memory ClearMemoryService freed. A tap closes it.
 */
public class QuickFinishActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_finish);
		TextView sizeText = (TextView) findViewById(R.id.quick_finish_size);
		// formatFileSize picks the unit for the size. This shows 0 before any clean has finished.
		sizeText.setText(Formatter.formatFileSize(this, ClearMemoryService.freedMemory));
		findViewById(R.id.quick_finish_root).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		finish();
		// Zero transitions, so the screen closes with no animation.
		overridePendingTransition(0, 0);
	}
}
