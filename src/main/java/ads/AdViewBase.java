/*
 * Adds an abstract getView to AdViewHolder; each subclass decides how its root view is made and
 * returned.
 */
package ads;

import android.content.Context;
import android.view.View;

/**
 * An ad holder that keeps the root view it made.
 */
public abstract class AdViewBase extends AdViewHolder {

    public AdViewBase(AdHolder owner, Context context) {
        super(owner, context);
    }

    public abstract View getView();
}
