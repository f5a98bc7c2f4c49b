package ads;

import android.view.View;

/**
 * Both accessors go through the view's ViewAnimator, creating it on first use, and read or write
 * its alpha value.
 */
final class ViewAlphaProperty extends FloatProperty<View> {

    ViewAlphaProperty(String name) {
        super(name);
    }

    @Override
    public Float get(View object) {
        return ViewAnimator.getOrCreate(object).getAlpha();
    }

    @Override
    public void setValue(View object, float value) {
        ViewAnimator.getOrCreate(object).setAlpha(value);
    }


}
