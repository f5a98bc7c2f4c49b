/*
 * Keeps one ViewAnimator per view in a static weak map, so repeated lookups for the same view
 * return the same object.
 */
package ads;

import android.view.View;

import java.util.WeakHashMap;

/**
 * The animated properties of one view, one instance per view.
 */
public final class ViewAnimator {
    private static final WeakHashMap<View, ViewAnimator> ANIMATORS = new WeakHashMap<View, ViewAnimator>();
    private final View view;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator getOrCreate(View view) {
        ViewAnimator animator = ANIMATORS.get(view);
        if (animator == null) {
            animator = new ViewAnimator(view);
            ANIMATORS.put(view, animator);
        }
        return animator;
    }

    public float getAlpha() {
        // Alpha is read from and written to the view directly, with no cached copy.
        return view.getAlpha();
    }

    public void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }
}
