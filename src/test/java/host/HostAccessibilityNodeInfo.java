/*
 * Shadows AccessibilityNodeInfo so its two find methods search the node tree in memory. Both share
 * find, a depth-first walk that lists a node before its children and collects every match into one
 * list.
 */
package host;

import android.view.accessibility.AccessibilityNodeInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's window content as an accessibility service queries it: a node finds the nodes below it (itself
 * included) by text or by view id. (Robolectric's own asks a connection to the system, which there is none of.)
 */
@Implements(AccessibilityNodeInfo.class)
public class HostAccessibilityNodeInfo extends ShadowAccessibilityNodeInfo {
    @RealObject
    private AccessibilityNodeInfo node;

    @Implementation
    protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
        return find(node, text, false, new ArrayList<AccessibilityNodeInfo>());
    }

    @Implementation
    protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String id) {
        return find(node, id, true, new ArrayList<AccessibilityNodeInfo>());
    }

    private static List<AccessibilityNodeInfo> find(AccessibilityNodeInfo node, String key, boolean byId,
            List<AccessibilityNodeInfo> found) {
        // Text matches by case-sensitive substring, so the key "stop" finds a node reading "Force
        // stop"; a view id must equal the key in full. A node with no text or id is not matched,
        // but its children are still searched.
        CharSequence value = byId ? node.getViewIdResourceName() : node.getText();
        if (value != null && (byId ? value.toString().equals(key) : value.toString().contains(key))) {
            found.add(node);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            find(node.getChild(i), key, byId, found);
        }
        return found;
    }
}
