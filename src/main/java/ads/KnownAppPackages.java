/*
 * Supplies a fixed list of ten package names as a set.
 */
package ads;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Messaging and mail apps, which the boost list leaves unselected until the user selects them.
 */
public class KnownAppPackages {
	private static final String[] PACKAGES = { "com.whatsapp", "com.facebook.orca", "com.tencent.mm",
			"jp.naver.line.android", "org.telegram.messenger", "com.viber.voip", "com.skype.raider",
			"com.google.android.gm", "com.google.android.apps.messaging", "com.android.mms" };

	public static Set<String> getKnownPackages() {
		// Returns a new HashSet on each call, so a caller can change it without touching the array
		// or the sets other callers hold.
		return new HashSet<String>(Arrays.asList(PACKAGES));
	}

}
