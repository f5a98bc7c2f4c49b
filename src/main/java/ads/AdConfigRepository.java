/*
 * Turns stored ad slot rows into AdConfig objects. loadBeans reads a type's rows in priority order
 * from the database and falls back to DefaultConfigProvider's beans when none are stored.
 * loadConfigs maps each row to an AdConfig, taking the ad unit id from the database tag or, when
 * that is empty, from AdUnitIds.
 */
package ads;

import com.newclean.ads.internal.db.GgclBean;
import com.newclean.ads.internal.db.OrmDBHelper;
import com.peltetia.newproject.cleaner.common.util.StringUtil;

import java.util.ArrayList;

public class AdConfigRepository {
	private static AdConfig toAdConfig(GgclBean b) {
		AdConfig cfg = new AdConfig();
		cfg.setPartner(b.partner);
		cfg.setStyle(b.style);
		String adUnitId = OrmDBHelper.getHelper().getGgclDao().getTag(b.position, b.style, b.partner);
		
		if (StringUtil.isEmpty(adUnitId)) {
			adUnitId = AdUnitIds.getAdUnitId(b);
		}
		
		cfg.setAdUnitId(adUnitId);
		return cfg;
	}
	
	public static ArrayList<GgclBean> loadBeans(int type) {
		ArrayList<GgclBean> list = null;
		try {
			list = OrmDBHelper.getHelper().getGgclDao().getGgclListByPriority(type);
			// An empty result counts the same as null, so a type with no stored rows still gets
			// the default list.
			if (list == null || list.size() <= 0) {
				list = DefaultConfigProvider.getDefaultBeans(type);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	public static ArrayList<AdConfig> loadConfigs(int type) {
		ArrayList<AdConfig> list = null;
		ArrayList<GgclBean> beans = loadBeans(type);
		// A null from loadBeans is passed on as null, not as an empty list, so callers must check
		// for it.
		if (beans != null) {
			list = new ArrayList<AdConfig>();
			for (GgclBean b : beans) {
				list.add(toAdConfig(b));
			}
		}
		return list;
	}

}
