/*
 * Result screen for the memory boost flow: supplies its title string and result type 3 to
 * CleanResultActivity.
 */
package com.peltetia.newproject.cleaner.boost;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.main.CleanResultActivity;

public class PBFinishActivity extends CleanResultActivity {

	@Override
	public int getTitleResId() {
		return R.string.title_memory_boost;
	}

	@Override
	public int getResultType() {
		return 3;
	}

}
