package ads;

import com.newclean.ads.internal.db.GgclBean;

import java.util.ArrayList;

/**
 * The placement rows used while the server config has given none for a position: none are built
 * in, so the position has no ad sources.
 */
public class DefaultConfigProvider {
    public static ArrayList<GgclBean> getDefaultBeans(int position) {
        return new ArrayList<GgclBean>();
    }
}
