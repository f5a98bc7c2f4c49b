package ads;

/**
 * A junk whitelist entry for IgnoreManager. The weight is the junkwhitelist type: 1 a path alone,
 * 2 and 3 a path with its package (pkgName) and a description (adUnitId).
 */
public class AdInfo {
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	private final int weight;
	private final String name;
	private final String pkgName;
	private final String adUnitId;

	public AdInfo(final int weight, final String name, final String pkgName, final String adUnitId) {
		this.weight = weight;
		this.name = name;
		this.pkgName = pkgName;
		this.adUnitId = adUnitId;
	}

	public int getWeight() {
		return weight;
	}

	public String getName() {
		return name;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

}
