/*
 * Result screen for junk cleaning that gives CleanResultActivity the junk-clean title and result
 * type 4.
 */
package com.peltetia.newproject.cleaner.junk;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.main.CleanResultActivity;

public class JCFinishActivity extends CleanResultActivity {
	
	@Override
	public int getTitleResId() {
		return R.string.title_junk_clean;
	}
	
	@Override
	public int getResultType() {
		return 4;
	}

}
