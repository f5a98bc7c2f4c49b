/*
 * Screen measure helpers: the status bar height, dp and pixel conversions, and a full-width popup
 * sized to the screen minus that bar. getStatusBarHeight tries the activity's window first, then a
 * platform dimension found by reflection, then a fixed 38.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import java.lang.reflect.Field;

public class DisplayUtil {
	/**
	 * 获取状态栏高度
	 * 
	 * @param context
	 *            上下文
	 * @return 状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		// A non-Activity context skips this step and leaves the height at 0.
		if (context instanceof Activity) {
			Rect rect = new Rect();
			((Activity) context).getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(rect);
			statusBarHeight = rect.top;
		}

		if (statusBarHeight == 0) {
			try {
				// Reflection reads the id of the platform status_bar_height dimension; each caught
				// exception is only printed and leaves the height at 0.
				Class<?> clazz = Class.forName("com.android.internal.R$dimen");
				Field field = clazz.getField("status_bar_height");
				Object obj = clazz.newInstance();
				int fieldValue = (Integer) field.get(obj);
				statusBarHeight = context.getResources()
						.getDimensionPixelSize(fieldValue);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}

			if (statusBarHeight == 0) {
				statusBarHeight = 38;
			}
		}
		return statusBarHeight;
	}

	public static int pxToDp(Context ctx, float px) {
		float scale = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 50 px at density 3.0 gives 16.67 plus
		// 0.5, which truncates to 17 dp.
		return (int) (px / scale + 0.5f);
	}

	public static int dpToPx(Context ctx, int dp) {
		float scale = ctx.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	public static PopupWindow createPopupWindow(View contentView, Context context) {
		int statusBarHeight = getStatusBarHeight(context);
		// The popup height leaves out the status bar, e.g. 1920 px tall with a 72 px bar gives
		// 1848.
		int deviceHeight = context.getResources().getDisplayMetrics().heightPixels - statusBarHeight;
		PopupWindow p = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, deviceHeight, true);
		// A fully transparent background is set, and with clipping off the popup may extend past
		// the screen edges.
		p.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
		p.setClippingEnabled(false);
		
		return p;
	} 
}
