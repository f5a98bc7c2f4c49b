/*
 * Tests PowerAccessibilityService against fake window trees: each window() call puts a single node
 * under a new root and sends a window-state-changed event, and the test then reads which clicks
 * and global actions the service made. With a target package set, the service clicks an enabled
 * Force stop, then the confirmation's android:id/button1, then goes Back. A disabled Force stop
 * leads to a report posted to the URL in the cleaner.report.url system property, which a local
 * HttpServer captures.
 */
package com.peltetia.newproject.cleaner.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.sun.net.httpserver.HttpServer;

import host.HostAccessibilityNodeInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostAccessibilityNodeInfo.class)
public class PowerAccessibilityServiceTest {
    private HttpServer server;

    @After
    public void stopServer() {
        // Cleared before the server stops, so no later test picks up this test's URL.
        System.clearProperty("cleaner.report.url");
        server.stop(0);
    }

    /** The app's details page, or its confirmation dialog, in front: one node with the text or the view id. */
    private static AccessibilityNodeInfo window(PowerAccessibilityService service, AccessibilityNodeInfo node) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        shadowOf(root).addChild(node);
        shadowOf(service).setRootInActiveWindow(root);
        // The event makes the service look at the new root; the node is returned so its performed
        // actions can be checked.
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        return node;
    }

    private static AccessibilityNodeInfo node(String text, String id, boolean enabled) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setText(text);
        node.setViewIdResourceName(id);
        node.setEnabled(enabled);
        return node;
    }

    @Test
    public void pressesForceStopConfirmsGoesBackAndReportsAnAppItCannotStop() throws Exception {
        // Capacity one: a second report would make add() throw inside the handler.
        BlockingQueue<String> reports = new ArrayBlockingQueue<>(1);
        // Port 0 lets the system choose a free port, read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                reports.add(new String(body.readAllBytes(), StandardCharsets.UTF_8));
            }
            // -1 sends a response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("cleaner.report.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
        PowerAccessibilityService service = Robolectric.buildService(PowerAccessibilityService.class).create().get();
        // buildService does not connect an accessibility service, so the test calls
        // onServiceConnected itself.
        service.onServiceConnected();

        PowerAccessibilityService.setTargetPackage("com.app.one");
        AccessibilityNodeInfo stop = window(service, node("Force stop", null, true));
        AccessibilityNodeInfo ok = window(service, node("OK", "android:id/button1", true));
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(stop).getPerformedActions());
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(ok).getPerformedActions());
        // Back runs once, after the confirmation is pressed.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());

        PowerAccessibilityService.setTargetPackage("com.app.two");
        window(service, node("Force stop", null, false));
        // The handler runs on the server's own threads, so the test waits up to ten seconds; poll
        // returns null if nothing arrived.
        String report = reports.poll(10, TimeUnit.SECONDS);
        // Only the part before the first '&' is checked; it names the package that could not be
        // stopped.
        assertEquals("data=com.app.two", report.substring(0, report.indexOf('&')));
        // Back runs a second time, so the service also leaves a page it could not act on.
        assertEquals(2, shadowOf(service).getGlobalActionsPerformed().size());
    }
}
