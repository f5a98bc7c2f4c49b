/*
 * Declares a class with no fields or methods.
 */
package ads;

public class EmptyHolder {
}
