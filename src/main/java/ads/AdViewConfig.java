/*
 * An immutable value built by AdViewConfigBuilder. The package-private constructor and fields keep
 * its creation and reading inside this package. Any id that was left unset is 0.
 */
package ads;

/**
 * The layout of a native ad and the ids of its title, icon, media, call-to-action and body views.
 */
public class AdViewConfig {
    final int layoutId;
    final int titleId;
    final int iconId;
    final int mediaId;
    final int callToActionId;
    final int bodyId;

    AdViewConfig(int layoutId, int titleId, int iconId, int mediaId, int callToActionId, int bodyId) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.iconId = iconId;
        this.mediaId = mediaId;
        this.callToActionId = callToActionId;
        this.bodyId = bodyId;
    }
}
