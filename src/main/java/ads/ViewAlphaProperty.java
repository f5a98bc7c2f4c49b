package ads;

import android.view.View;

/**
 * Both accessors go through the view's ViewAnimator, creating it on first use, and read or write
 * its Y value.
 */
final class ViewAlphaProperty extends FloatProperty<View> {

    ViewAlphaProperty(String name) {
        super(name);
    }

    @Override
    public Float get(View object) {
        return ViewAnimator.getOrCreate(object).getY();
    }

    @Override
    public void setValue(View object, float value) {
        ViewAnimator.getOrCreate(object).setY(value);
    }


}
