/*
 * Immutable event holding one package name, set once in the constructor.
 */
package ads;

/**
 * Adds an extra row, for the given package, to the boost list.
 */
public class ProcessAddedEvent {
	private final String packageName;

	public ProcessAddedEvent(final String value) {
		packageName = value;
	}

	public String getPackageName() {
		return packageName;
	}

}
