/*
 * Collects the layout id and the optional view ids, each setter returning the builder for
 * chaining. build copies the current values into a new AdViewConfig.
 */
package ads;

public class AdViewConfigBuilder {
    private final int layoutId;
    private int titleId;
    private int iconId;
    private int mediaId;
    private int callToActionId;
    private int bodyId;

    /**
     * The layout id is the only value that must be given.
     */
    public AdViewConfigBuilder(int layoutId) {
        this.layoutId = layoutId;
    }

    public AdViewConfigBuilder setTitleId(int titleId) {
        this.titleId = titleId;
        return this;
    }

    public AdViewConfigBuilder setIconId(int iconId) {
        this.iconId = iconId;
        return this;
    }

    public AdViewConfigBuilder setMediaId(int mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public AdViewConfigBuilder setCallToActionId(int callToActionId) {
        this.callToActionId = callToActionId;
        return this;
    }

    public AdViewConfigBuilder setBodyId(int bodyId) {
        this.bodyId = bodyId;
        return this;
    }

    /**
     * Any id that was never set stays 0. The builder can be reused, and later setter calls do not
     * change configs that were already built.
     */
    public AdViewConfig build() {
        return new AdViewConfig(layoutId, titleId, iconId, mediaId, callToActionId, bodyId);
    }
}
