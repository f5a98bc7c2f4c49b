/*
 * Reuses CleanResultActivity for the unlock result, titled with R.string.result; the result type
 * comes from the AD_POSITION extra and defaults to 9.
 */
package com.peltetia.newproject.cleaner.lock.unlock;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.main.CleanResultActivity;

public class UnLockFinishActivity extends CleanResultActivity {

    @Override
    public int getTitleResId() {
        return R.string.result;
    }

    @Override
    public int getResultType() {
        return getIntent().getIntExtra("AD_POSITION", 9);
    }
}
