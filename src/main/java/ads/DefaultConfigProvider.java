/*
 * Builds the fallback placement list for one position: two rows that share the position's partner
 * code and differ in style and priority.
 */
package ads;

import com.newclean.ads.internal.db.GgclBean;

import java.util.ArrayList;

/**
 * The placement rows used while the server config has given none for a position: AdMob first,
 * then MoPub, as native ads (partner 3) or, at the launch position 10, as interstitials
 * (partner 4). Each row carries its own ad unit id.
 */
public class DefaultConfigProvider {
    public static ArrayList<GgclBean> getDefaultBeans(int position) {
        // Only position 10 gets partner 4; every other position, negatives included, gets 3.
        int partner = position == 10 ? 4 : 3;
        ArrayList<GgclBean> beans = new ArrayList<GgclBean>();
        beans.add(createBean(position, partner, 3, 1));
        beans.add(createBean(position, partner, 14, 2));
        return beans;
    }

    private static GgclBean createBean(int position, int partner, int style, int priority) {
        GgclBean bean = new GgclBean();
        bean.position = position;
        bean.partner = partner;
        bean.style = style;
        bean.priority = priority;
        // Example: position 5 yields the tags default-5-3-3 and default-5-3-14.
        bean.tag = "default-" + position + "-" + partner + "-" + style;
        return bean;
    }
}
