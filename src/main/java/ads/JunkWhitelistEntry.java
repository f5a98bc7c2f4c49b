/*
 * Immutable whitelist record; the constructor does not check that type is one of the three
 * constants, and it stores pkgName and description as given, null included.
 */
package ads;

/**
 * A junk whitelist entry for IgnoreManager. The type is the junkwhitelist type: 1 a path alone,
 * 2 and 3 a path with its package (pkgName) and a description.
 */
public class JunkWhitelistEntry {
	/**
	 * Values of the type field described above; TYPE_ONE entries need only the name.
	 */
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	private final int type;
	private final String name;
	private final String pkgName;
	private final String description;

	public JunkWhitelistEntry(final int type, final String name, final String pkgName, final String description) {
		this.type = type;
		this.name = name;
		this.pkgName = pkgName;
		this.description = description;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getDescription() {
		return description;
	}

}
