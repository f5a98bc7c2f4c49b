/*
 * Lets subclasses write a primitive-float setter while Property callers pass a boxed Float, which
 * set unboxes, so a null Float throws there.
 */
package ads;

import android.util.Property;

/**
 * A float property of an object, set with a primitive float.
 */
public abstract class FloatProperty<T> extends Property<T, Float> {

    public FloatProperty(String name) {
        super(Float.class, name);
    }

    public abstract void setValue(T object, float value);

    @Override
    public final void set(T object, Float value) {
        setValue(object, value);
    }
}
