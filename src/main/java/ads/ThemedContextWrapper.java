/*
 * Wraps a context with its own theme, given either as a style resource id or as a ready Theme. The
 * theme is built lazily: on first use getTheme copies the base context's theme and then applies
 * the style, falling back to Theme_AppCompat_Light when no id was given. getSystemService hands
 * out a LayoutInflater cloned into this wrapper, so inflated views use its theme. Other services
 * come from the base context.
 */
package ads;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources.Theme;
import android.support.v7.appcompat.R;
import android.view.LayoutInflater;

public class ThemedContextWrapper extends ContextWrapper {

    private int themeResId;
    private Theme theme;
    private LayoutInflater inflater;

    public ThemedContextWrapper(Context base, int themeId) {
        super(base);
        this.themeResId = themeId;
    }

    public ThemedContextWrapper(Context base, Theme theme) {
        super(base);
        this.theme = theme;
    }

    private void initTheme() {
        // A new theme starts as a copy of the base theme, so the style is layered over it rather
        // than over an empty theme.
        boolean isNew = (theme == null);
        if (isNew) {
            theme = getResources().newTheme();
            final Theme baseTheme = getBaseContext().getTheme();
            if (baseTheme != null) {
                theme.setTo(baseTheme);
            }
        }
        onApplyTheme(theme, themeResId, isNew);
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                // Cloned once and cached. Cloning into this wrapper is what makes inflation
                // resolve attributes against this context's theme.
                inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            return inflater;
        } else {
            return getBaseContext().getSystemService(name);
        }
    }

    @Override
    public Theme getTheme() {
        if (theme != null) {
            return theme;
        } else {
            // Zero means no style was given, so the AppCompat light style is used.
            if (themeResId == 0) {
                themeResId = R.style.Theme_AppCompat_Light;
            }
            initTheme();
            return theme;
        }
    }

    @Override
    public void setTheme(int resid) {
        // Setting the same id again does nothing. A new id is applied over the existing theme when
        // one exists, because initTheme only creates a theme when it is null.
        if (themeResId != resid) {
            themeResId = resid;
            initTheme();
        }
    }

    public int getThemeResId() {
        return themeResId;
    }

    protected void onApplyTheme(Theme theme, int themeResId, boolean first) {
        // With force set to true, the style overrides attributes the theme already defines.
        theme.applyStyle(themeResId, true);
    }
}
