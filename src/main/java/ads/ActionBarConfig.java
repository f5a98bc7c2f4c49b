/*
 * Reads action bar layout settings from support-library resources, the app's target SDK and the
 * device configuration, all through the Context passed to create. shouldEmbedTabs chooses between
 * two boolean resources based on the target SDK. getActionBarHeight uses shouldEmbedTabs to decide
 * whether the styled height is capped. The other getters each read one resource or one device
 * setting.
 */
package ads;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.appcompat.R;
import android.view.ViewConfiguration;

public class ActionBarConfig {

    private Context context;

    private ActionBarConfig(Context context) {
        this.context = context;
    }

    public static ActionBarConfig create(Context context) {
        return new ActionBarConfig(context);
    }


    public boolean shouldEmbedTabs() {
        boolean shouldEmbedTabs;
        // Apps targeting SDK 16 or higher read the main resource; older targets read the pre-JB
        // variant, so the same device can answer differently for two apps.
        if (context.getApplicationInfo().targetSdkVersion >= 16) {
            shouldEmbedTabs = context.getResources().getBoolean(R.bool.abc_action_bar_embed_tabs);
        } else {
            shouldEmbedTabs = context.getResources().getBoolean(R.bool.abc_action_bar_embed_tabs_pre_jb);
        }
        return shouldEmbedTabs;
    }

    public int getHalfScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    public int getActionBarHeight() {
        TypedArray a = context.obtainStyledAttributes(null,
                R.styleable.ActionBar,
                R.attr.actionBarStyle, 0);
        // The default 0 is returned when the action bar style sets no height, and then the cap
        // below has no effect.
        int height = a.getLayoutDimension(R.styleable.ActionBar_height, 0);
        final Resources res = context.getResources();
        // Whenever tabs are not embedded, the height is capped by a separate dimension. For
        // example, a styled 56px against a 48px cap yields 48.
        if (!shouldEmbedTabs()) {
            // Tabs not embedded: cap the height at the stacked action bar max height.
            height = Math.min(height,
                    res.getDimensionPixelSize(R.dimen.abc_action_bar_stacked_max_height));
        }
        // The TypedArray goes back to the system here, so it must not be read after this line;
        // height was already copied out.
        a.recycle();
        return height;
    }

    public int getMaxActionButtons() {
        return context.getResources().getInteger(R.integer.abc_max_action_buttons);
    }

    public boolean needsOverflowMenu() {
        // From KitKat onward this is always true; on older releases it is true only when the
        // device has no permanent menu key.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ||
                !ViewConfigurationCompat.hasPermanentMenuKey(ViewConfiguration.get(context));
    }

    public boolean isLegacyTarget() {
        return context.getApplicationInfo().targetSdkVersion < 14;
    }

    /**
     * Returns the max width for stacked tabs.
     *
     * @return max stacked tab width.
     */
    public int getStackedTabMaxWidth() {
        return context.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_stacked_tab_max_width);
    }
}
