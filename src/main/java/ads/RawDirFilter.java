/*
 * Accepts only directories named exactly "raw"; files and names in other letter cases are
 * rejected.
 */
package ads;

import java.io.File;
import java.io.FileFilter;

final class RawDirFilter implements FileFilter {

	@Override
	public final boolean accept(final File pathname) {
		String name = pathname.getName();
		if (name.equals("raw") && pathname.isDirectory()) {
			return true;
		} else {
			return false;
		}
	}
}
