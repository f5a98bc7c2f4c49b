/*
 * init is an empty hook: calling it has no effect and the application argument is not read.
 */
package ads;

import android.app.Application;

/**
 * AppPrefs and the ad database take their context from the caller or, for OrmDBHelper, from
 * NewCleanApplication.getAppContext() when first used, which also covers the config fetch that
 * starts before this runs; nothing is left to set up here.
 */
public class AppInitializer {
    public static void init(Application application) {
    }
}
