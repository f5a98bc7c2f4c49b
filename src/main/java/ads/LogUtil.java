/*
 * Static wrappers that write messages to Android's log at info and warn levels.
 */
package ads;

import android.util.Log;

public class LogUtil {
	public static void info(String tag, String info) {
		Log.i(tag, info);
	}
	
	public static void warn(String tag, String info) {
		Log.w(tag, info);
	}
}
