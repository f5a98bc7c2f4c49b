/*
 * Built by AdHolder.createView. The holder's position is copied at construction, so a later
 * setPosition on the holder does not change adId.
 */
package ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts one loaded ad in a container: createView makes the view the container holds, bindAd fills
 * it with the ad and returns it. This plain holder shows an ad that is itself a view, moving it
 * out of a container that showed it before.
 */
public class AdViewHolder {
    public final AdHolder owner;
    final Context context;
    /**
     * The position the ad is shown at.
     */
    final int adId;

    public AdViewHolder(AdHolder owner, Context context) {
        this.owner = owner;
        this.context = context;
        this.adId = owner.getPosition();
    }

    public View createView(ViewGroup viewGroup) {
        View view = (View) owner.getAd();
        // A view can have only one parent. Detaching it first lets the new container's addView
        // succeed instead of throwing IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public View bindAd(Object ad) {
        // Returns the given ad unchanged as the view.
        return (View) ad;
    }
}
