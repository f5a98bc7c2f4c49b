/*
 * Handles a launch from a home-screen shortcut. It starts ClearMemoryService and logs an analytics
 * event with the country. It then places a circular clean view exactly over the shortcut icon's
 * on-screen bounds and animates it to 360 degrees. When that animation ends,
 * ShortCutAnimationListener moves on to QuickFinishActivity. Window transitions are turned off on
 * entry and exit so the circle seems to grow out of the icon itself.
 */
package com.peltetia.newproject.cleaner.main;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.BaseActivity;
import com.peltetia.newproject.cleaner.common.ClearMemoryService;
import com.peltetia.newproject.cleaner.common.LocationInfoBean;
import com.peltetia.newproject.cleaner.common.view.CircleCleanView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ShortCutActivity extends BaseActivity {

	private static final String tag = MainActivity.class.getSimpleName();

	/**
	 * On KITKAT and later this makes the status and navigation bars translucent, so the window
	 * draws under the status bar, and it returns 0. Older versions return the system status bar
	 * height, or 0 if that dimen is not found. Each call adds the flags again.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			int resourceId = getResources().getIdentifier("status_bar_height",
					"dimen", "android");
			if (resourceId > 0) {
				result = getResources().getDimensionPixelSize(resourceId);
			}
		}

		return result;
	}

	private RelativeLayout.LayoutParams alignToSourceBounds(View targetView,
			Rect sourceBounds){
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)targetView.getLayoutParams();
		// Source bounds are in screen coordinates; subtracting the status bar offset maps them
		// into the root layout. Example: an icon top of 300 px with a 48 px bar gives topMargin
		// 252.
		lp.topMargin = sourceBounds.top - getStatusBarHeight();
		lp.leftMargin = sourceBounds.left;
		lp.width = sourceBounds.right - sourceBounds.left;
		// Height copies width, keeping the circle square whatever the icon's height.
		lp.height = lp.width;
		
		return lp;
	}
	@Override
	public void onCreate(Bundle bundle) {

		super.onCreate(bundle);

		Intent intent = getIntent();
		
		startService(new Intent(this, ClearMemoryService.class));

		LocationInfoBean locationInfoBean = new LocationInfoBean(this);
     	HashMap<String, String> map = new HashMap<String, String>();
     	map.put("country", locationInfoBean.getCountry());
     	MobclickAgent.onEvent(this, "entry_shortcut_activity_count", map);

		// Without an intent nothing is drawn and the activity just finishes.
		if (intent != null) {
			// Suppresses the enter animation so the circle appears in place at once.
			overridePendingTransition(0, 0);
			setContentView(R.layout.sc_activity_layout);

			CircleCleanView cleanCircle = (CircleCleanView) this
					.findViewById(R.id.sc_circle_view);
			
			Rect rect = intent.getSourceBounds();
				
			RelativeLayout root = (RelativeLayout) this
					.findViewById(R.id.root);
			root.updateViewLayout(cleanCircle, alignToSourceBounds(cleanCircle, rect));

			cleanCircle.animateToAngle(360, new ShortCutAnimationListener(this));
		} else {
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with no exit animation; the key still passes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
    		overridePendingTransition(0, 0);
        }
 
        return super.onKeyDown(keyCode, event);
    }
}
