/*
 * Plays the device for tests: it keeps every activity controller it opens and one controller per
 * service class it starts, so close can destroy them at the end. startService polls the app's
 * start requests and runs the one asked for. runUntil advances the main looper's clock while
 * background threads work and tears down screens that finished, and close destroys whatever is
 * left and empties both collections. A test calls open or startService, then runUntil as needed,
 * and close last.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the host device does for the tests that play it: installs apps, opens screens, starts the services the app
 * asks for, runs the main looper while the app's background threads work, and closes what is left open.
 */
public final class Host {
    /**
     * Captured when the Host is built, so it must be created inside a running Robolectric test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller open returned, finished or not; destroy skips those already destroyed.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * One controller per service class, so a second start of the same service reuses the instance
     * already created.
     */
    private final Map<Class<?>, ServiceController<?>> running = new HashMap<>();

    /** Installs an app labelled "App " + its package, with the platform's default app icon. */
    public void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "App " + pkg;
        // Flags stay 0 here, unlike the test classes' own install helpers, which set
        // FLAG_INSTALLED.
        shadowOf(app.getPackageManager()).installPackage(info);
        // An icon is registered as well, so code that loads this package's icon gets a drawable.
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, app.getDrawable(android.R.drawable.sym_def_app_icon));
    }

    /**
     * The app's requests to start a service, as the host recorded them. Robolectric copies its record without a
     * lock while the Facebook SDK's thread may add to it, so a copy that met such an add is taken again.
     */
    public static List<Intent> startedServices(Application app) {
        // Retries without limit; it returns only once a copy completes with no concurrent add
        // interrupting it.
        while (true) {
            try {
                return shadowOf(app).getAllStartedServices();
            } catch (ConcurrentModificationException e) {
                // read again
            }
        }
    }

    /** Opens the screen with the intent given, or a plain one as the home screen's buttons start it. */
    public <A extends Activity> ActivityController<A> open(Class<A> type, Intent... intent) {
        // setup takes the screen through create, start and resume; any intent after the first is
        // ignored.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent.length > 0 ? intent[0] : new Intent(app, type)).setup();
        opened.add(controller);
        return controller;
    }

    /** Waits for the app's request to start the service and starts it, creating it unless it already runs. */
    public void startService(Class<? extends Service> type) throws InterruptedException {
        // Up to 500 polls with a 10 ms sleep on each empty one, about 5 s in all;
        // getNextStartedService removes what it returns, so requests for other services are
        // dropped while searching.
        for (int i = 0; i < 500; i++) {
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent == null) {
                Thread.sleep(10);
            } else if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                if (!running.containsKey(type)) {
                    running.put(type, Robolectric.buildService(type, intent).create());
                }
                // Flags 0 and start id 1 on every call, so the service sees the same start id each
                // time.
                running.get(type).startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("the app did not ask for " + type.getSimpleName());
    }

    /** Destroys the screens the app left and the services it started, as the system does once they are done. */
    public void close() {
        // Destroys every open screen, finished or not, before the services.
        destroy(false);
        for (ServiceController<?> service : running.values()) {
            service.destroy();
        }
        opened.clear();
        // Emptied so the same Host can be used again without destroying anything twice.
        running.clear();
    }

    private void destroy(boolean finishedOnly) {
        for (ActivityController<?> controller : opened) {
            // With finishedOnly set, only finishing screens are torn down; pause, stop and destroy
            // run in the lifecycle order a finishing activity goes through.
            if (!controller.get().isDestroyed() && (controller.get().isFinishing() || !finishedOnly)) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Runs the main looper, moving the clock on by step each round and destroying the screens that finished, until
     * done holds (at most about 10 s).
     */
    public void runUntil(Duration step, BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper clock by step and sleeps 20 ms of real time, so 500 rounds
        // give background threads about 10 s; with a 100 ms step the looper clock moves up to 50
        // s.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            destroy(true);
            Thread.sleep(20);
        }
        // One more idle runs what is already due without moving the clock, then done is checked a
        // last time.
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
