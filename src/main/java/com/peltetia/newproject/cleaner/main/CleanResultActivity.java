/*
 * Abstract result screen shown after a clean or boost run. Subclasses supply the header string and
 * a result type. The result type also chooses which navigation button is hidden and which ad slot
 * is preloaded in onCreate, shown in adContainer on every resume and released in onDestroy. Size
 * text comes from intent extras, and the content layout spins with a constant-speed rotation.
 * Every navigation action starts its target screen and then finishes this one, so the result
 * screen never stays on the back stack.
 */
package com.peltetia.newproject.cleaner.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.boost.PBActivity;
import com.peltetia.newproject.cleaner.junk.JCActivity;
import com.newclean.ads.internal.service.AdCacheService;

public abstract class CleanResultActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout contentLayout;

	/** 大小 **/
	private TextView sizeText;
	private TextView cleanedText;
	/** 垃圾清理 **/
	private RelativeLayout junkButton;
	private RelativeLayout boostButton;
	/** home **/
	private TextView homeText;
	/** home **/
	private ImageView homeIcon;
	
	/**
	 * Package-private so HideTipTask can hide it; it must be assigned before that task runs.
	 */
	RelativeLayout tipLayout;
	
	private FrameLayout adContainer;

	private String title;

	private void initViews() {

		((TextView) findViewById(R.id.title_text)).setText(getTitleResId());
		sizeText = (TextView) findViewById(R.id.text_size);
		cleanedText = (TextView) findViewById(R.id.text_cleaned);
		junkButton = (RelativeLayout) findViewById(R.id.junk_button);
		junkButton.setOnClickListener(this);
		boostButton = (RelativeLayout) findViewById(R.id.boost_button);
		boostButton.setOnClickListener(this);
		homeText = (TextView) findViewById(R.id.cleanresult_title);
		homeIcon = (ImageView) findViewById(R.id.imageview_home);
		homeText.setOnClickListener(this);
		homeIcon.setOnClickListener(this);
		contentLayout = (LinearLayout)findViewById(R.id.content);
		adContainer = (FrameLayout) findViewById(R.id.ad_container);
		junkButton = (RelativeLayout) findViewById(R.id.junk_button);
		boostButton = (RelativeLayout) findViewById(R.id.boost_button);
		tipLayout = (RelativeLayout) findViewById(R.id.tip_layout);
		
		// A Handler created here binds to the main looper, so the tip is hidden on the UI thread
		// 1200 ms after setup.
		new Handler().postDelayed(new HideTipTask(this), 1200);


		// Type 4 hides the junk button and type 3 hides the boost button; any other type keeps
		// both.
		if(getResultType() == 4){
			junkButton.setVisibility(View.GONE);
		} else if(getResultType() == 3){
			boostButton.setVisibility(View.GONE);
		}

	}

	/**
	 * The bundle argument is not read; both values come from the launching intent. When
	 * "isJustCleaned" is true the fixed text replaces the size; otherwise the "size" extra is
	 * shown as given, and a missing extra yields null.
	 */
	private void showResultSize(Bundle bundle) {
		boolean isJustCleaned =  getIntent().getBooleanExtra("isJustCleaned", false);
		if (isJustCleaned){
			cleanedText.setText(R.string.just_cleaned);
			sizeText.setVisibility(View.GONE);
		}  
		else{
			String size = getIntent().getStringExtra("size");
			sizeText.setText(size);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
        // Back always lands on MainActivity rather than on whatever launched this screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title text and the home icon share one action.
		case R.id.cleanresult_title:
		case R.id.imageview_home:
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		case R.id.junk_button:
			startActivity(new Intent(this, JCActivity.class));
			finish();
			break;
		case R.id.boost_button:
			startActivity(new Intent(this, PBActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cleanresult_layout);
		title = getString(getTitleResId());
		initViews();
		showResultSize(savedInstanceState);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.view_rotate);
		// A linear interpolator keeps the rotation speed even, with no ease-in or ease-out.
		animation.setInterpolator(new LinearInterpolator());
		contentLayout.startAnimation(animation);
		//广告
		AdCacheService.preloadAd(getResultType());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		
		// Releases the same slot that onCreate preloaded and onResume showed.
		AdCacheService.releaseAd(this.getResultType());
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Adjust pause and resume follow the activity lifecycle, so session time counts only while
		// this screen is in front.
		Adjust.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, so the ad is shown again when the user returns to this screen.
		AdCacheService.showAd(this.getResultType(), adContainer);

		Adjust.onResume();
	}

	/**
	 * String resource for the header text.
	 */
	public abstract int getTitleResId();
	/**
	 * Picks the ad slot and, through values 3 and 4, the hidden button.
	 */
	public abstract int getResultType();
}
