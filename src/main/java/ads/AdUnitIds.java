/*
 * Returns the row's tag field unchanged; no lookup or default value is applied.
 */
package ads;

import com.newclean.ads.internal.db.GgclBean;

/**
 * The ad unit id to use when the server config gave none for a row: no built-in id is known, so
 * the row's own tag (possibly empty) stays.
 */
public class AdUnitIds {
    public static String getAdUnitId(GgclBean bean) {
        return bean.tag;
    }
}
