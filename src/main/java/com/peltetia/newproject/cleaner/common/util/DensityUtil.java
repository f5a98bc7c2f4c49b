/*
 * Converts dp to whole pixels, truncating: 10.5 dp at density 1.5 gives 15.75, returned as 15.
 */
package com.peltetia.newproject.cleaner.common.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtil {
	public static int toPx(float dp, Resources resources) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}
}
