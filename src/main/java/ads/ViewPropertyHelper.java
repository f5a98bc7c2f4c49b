/*
 * Static pass-throughs to View.setX, setY and setAlpha, with no checks on or conversion of the
 * values.
 */
package ads;

import android.view.View;

/**
 * Sets a view's position and alpha.
 */
public final class ViewPropertyHelper {

    public static void setX(View view, float x) {
        view.setX(x);
    }

    public static void setY(View view, float y) {
        view.setY(y);
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
