/*
 * Builds a float animation from varargs values and boxes them for the generic evaluator. On each
 * frame it pushes the current value into the target through a reflective Property, looked up on
 * first use.
 */
package ads;

import android.animation.FloatEvaluator;
import android.util.Property;

/**
 * An AnimationItem that sets its value on a named float property of its target (such as "alpha"
 * or "scaleX" of a view, through setAlpha or setScaleX) on every frame.
 */
public class ObjectAnimatorCompat extends AnimationItem {
    private Object target;
    private String propertyName;
    private Property<Object, Float> property;

    public static ObjectAnimatorCompat ofFloat(Object target, String propertyName, float... values) {
        ObjectAnimatorCompat anim = new ObjectAnimatorCompat();
        // setValues takes Objects, so each float is boxed; with the values 0f and 1f the evaluator
        // interpolates from 0.0 to 1.0.
        Object[] boxed = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            boxed[i] = values[i];
        }
        anim.setValues(new FloatEvaluator(), boxed);
        anim.target = target;
        anim.propertyName = propertyName;
        anim.addFrameListener(new AnimationFrameListener() {
            @Override
            public void onAnimationFrame(AnimationItem animation) {
                ((ObjectAnimatorCompat) animation).setPropertyValue();
            }
        });
        return anim;
    }

    @SuppressWarnings("unchecked")
    private void setPropertyValue() {
        // The Property is looked up on the first frame and cached after that, so an unknown
        // property name fails here rather than in ofFloat.
        if (property == null) {
            property = Property.of((Class<Object>) target.getClass(), Float.class, propertyName);
        }
        property.set(target, (Float) getValue());
    }
}
