/*
 * Wraps a single int that can be read through getValue.
 */
package ads;

public class ValueHolder {

    int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
