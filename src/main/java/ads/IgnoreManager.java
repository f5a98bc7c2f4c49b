/*
 * Keeps the user's app ignore choices and junk whitelist entries in a SQLite database and answers
 * EventBus events about them. One shared instance, made by getInstance, opens the databases in its
 * constructor and loads in-memory sets of default, extra, system, ignored and unignored package
 * names. Selection and deselection events write a package's state row and update the ignored and
 * unignored sets together, so getAllPackages reflects the change without a new query. Action
 * events reply by posting a SelectionState built from these sets and fresh database reads. Events
 * arrive only after register, and unregister drops the singleton so the next getInstance rebuilds
 * everything.
 */
package ads;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.peltetia.newproject.cleaner.boost.bean.ProcessCleaner;
import com.peltetia.newproject.cleaner.common.util.DatabaseManager;
import com.peltetia.newproject.cleaner.common.util.PackageLists;

public class IgnoreManager {
	/**
	 * Shared instance; unregister clears it, so the next getInstance builds a new one.
	 */
	private static IgnoreManager instance = null;
	/**
	 * Set only when getInstance creates the instance, and read by the constructor, so it has to be
	 * assigned before new IgnoreManager() runs.
	 */
	private static Context appContext = null;
	private AssetDatabaseHelper dbHelper = null;
	private SQLiteDatabase ignoreDb = null;
	/**
	 * Holds the userigorelist and junkwhitelist tables; every read and write below goes through it
	 * and is skipped when it is null.
	 */
	private SQLiteDatabase db = null;

	private Set<String> defaultPackages = new HashSet<String>();
	private Set<String> extraPackages = new HashSet<String>();
	private Set<String> systemPackages = new HashSet<String>();
	/**
	 * In-memory copies of the state 1 and state 2 rows, loaded once in the constructor and then
	 * kept in step by ignorePackage and allowPackage.
	 */
	private Set<String> ignoredPackages = new HashSet<String>();
	private Set<String> unignoredPackages = new HashSet<String>();
	/**
	 * Shared by the two junk whitelist queries; both are synchronized, so they never use it at the
	 * same time.
	 */
	private Cursor cursor = null;

	/**
	 * 获取IgnoreManager单例
	 * 
	 * @param appContext
	 *            应用程序上下文
	 * @return IgnoreManager实例
	 */
	public static synchronized IgnoreManager getInstance(Context appContext) {
		// Only the first call's context is kept; later calls return the existing instance and
		// ignore their argument.
		if (instance == null) {
			IgnoreManager.appContext = appContext;
			instance = new IgnoreManager();
		}
		return instance;
	}

	/**
	 * 构造函数
	 */
	public IgnoreManager() {
		dbHelper = new AssetDatabaseHelper(appContext);
		ignoreDb = dbHelper.openDatabase("ignorecougardefdb");
		db = DatabaseManager.getInstance(appContext).openDatabase("cougarigoredb");
		systemPackages = PackageLists.getSystemPackages();
		String homePackage = ProcessCleaner.getHomePackage(appContext);
		if (homePackage != null) {
			systemPackages.add(homePackage);
		}
		defaultPackages = KnownAppPackages.getKnownPackages();
		extraPackages = PackageLists.getExtraPackages(appContext);
		// Runs after db is opened; if db is null, both loads return empty sets.
		ignoredPackages = getIgnoredPackageSet();
		unignoredPackages = getAllowedPackageSet();
	}

	/**
	 * 获取当前忽略的App应用包名List(已忽略、默认和额外的包名，去掉取消忽略的包名)
	 * 
	 * @return 忽略的App应用包名列表
	 */
	public final synchronized List<String> getAllPackages() {
		// Overlaps are kept and removeAll then drops every copy: with ignored {a}, default {a, b},
		// extra {c} and unignored {b}, the result is [a, a, c].
		List<String> all = new ArrayList<String>();
		try {
			all.addAll(ignoredPackages);
			all.addAll(defaultPackages);
			all.addAll(extraPackages);
			all.removeAll(unignoredPackages);
		} catch (Exception e) {
		}
		return all;
	}

	/**
	 * 获取保存在数据库中的忽略App应用包名Set列表
	 */
	public final synchronized Set<String> getIgnoredPackageSet() {
		Set<String> list = new HashSet<String>();
		try {
			// State 1 rows are ignored packages; if the query fails, the set holds whatever was
			// read before the exception, possibly nothing.
			if (db != null) {
				Cursor cursor = db.rawQuery(
						"select pkgname from userigorelist where state=? order by id desc",
						new String[] { "1" });
				while (cursor.moveToNext()) {
					list.add(cursor.getString(0));
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 获取保存在数据库中的忽略App应用包名List列表
	 */
	public final synchronized List<String> getIgnoredPackageList() {
		// Same query as the set version, but the list keeps the newest id first and keeps any
		// repeated names.
		List<String> list = new ArrayList<String>();
		try {
			if (db != null) {
				Cursor cursor = db.rawQuery(
						"select pkgname from userigorelist where state=? order by id desc",
						new String[] { "1" });
				while (cursor.moveToNext()) {
					list.add(cursor.getString(0));
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 获取保存在数据库中的取消忽略App应用包名Set列表
	 */
	public final synchronized Set<String> getAllowedPackageSet() {
		Set<String> list = new HashSet<String>();
		try {
			// State 2 rows are packages the user has taken off the ignore list.
			if (db != null) {
				Cursor cursor = db.rawQuery(
						"select pkgname from userigorelist where state=? order by id desc",
						new String[] { "2" });
				while (cursor.moveToNext()) {
					list.add(cursor.getString(0));
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 获取保存在数据库中的取消忽略App应用包名List列表
	 */
	public final synchronized List<String> getAllowedPackageList() {
		List<String> list = new ArrayList<String>();
		try {
			if (db != null) {
				Cursor cursor = db.rawQuery(
						"select pkgname from userigorelist where state=? order by id desc",
						new String[] { "2" });
				while (cursor.moveToNext()) {
					list.add(cursor.getString(0));
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 根据当前动作发送包名选择状态
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(ActionEvent event) {
		// Single replies with the allowed list and multiple with the ignored list; both also carry
		// the current union and the live extra set, and an action matching neither posts nothing.
		if (event.getAction() == ActionEvent.ACTION_SINGLE) {
			EventBus.getDefault()
					.post(new SelectionState(getAllPackages(), extraPackages,
							getAllowedPackageList(), SelectionState.TYPE_SINGLE));
		}
		if (event.getAction() == ActionEvent.ACTION_MULTIPLE) {
			EventBus.getDefault()
					.post(new SelectionState(getAllPackages(), extraPackages,
							getIgnoredPackageList(),
							SelectionState.TYPE_MULTIPLE));
		}
	}

	/**
	 * 取消忽略事件中的包名
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(PackageSelectedEvent event) {
		try {
			// A selected package is un-ignored; any exception is dropped so the async handler
			// never throws.
			allowPackage(event.getText());
		} catch (Exception e) {
		}
	}

	/**
	 * 忽略事件中的包名
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(PackageDeselectedEvent event) {
		try {
			// A deselected package is marked ignored.
			ignorePackage(event.getPackageName());
		} catch (Exception e) {
		}
	}

	/**
	 * 根据类型保存垃圾白名单
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(JunkWhitelistEntry event) {
		// Type one is saved only when the asset database opened, though the write itself goes to
		// db.
		if (JunkWhitelistEntry.TYPE_ONE == event.getType() && ignoreDb != null) {
			saveJunkPatch(event.getName());
		}
		if (JunkWhitelistEntry.TYPE_TWO == event.getType()) {
			// The name goes to patch, pkgName to package, and description to descript.
			saveJunkRule(event.getName(), event.getPkgName(),
					event.getDescription());
		}
		if (JunkWhitelistEntry.TYPE_THREE == event.getType()) {
			saveJunkDescriptor(event.getName(), event.getPkgName(),
					event.getDescription());
		}
	}

	/**
	 * 注册EventBus
	 */
	public void register() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * 清除单例并注销EventBus
	 */
	public void unregister() {
		instance = null;
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * 将包名标记为取消忽略(state=2)
	 * 
	 * @param pkg
	 */
	private synchronized void allowPackage(String pkg) {
		// A null package or missing database does nothing; the sets change only after execSQL
		// returns, so a failed write leaves them matching the table.
		if (db != null && pkg != null) {
			try {
				db.execSQL(
						"insert or replace into userigorelist(pkgname,state) values(?,2);commit;",
						new Object[] { pkg });
				ignoredPackages.remove(pkg);
				unignoredPackages.add(pkg);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 将包名标记为忽略(state=1)
	 * 
	 * @param pkg
	 */
	private synchronized void ignorePackage(String pkg) {
		// Mirror of allowPackage with state 1: the package moves from the unignored set to the
		// ignored set.
		if (db != null && pkg != null) {
			try {
				db.execSQL(
						"insert or replace into userigorelist(pkgname,state) values(?,1);commit;",
						new Object[] { pkg });
				ignoredPackages.add(pkg);
				unignoredPackages.remove(pkg);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 获取type=1的白名单路径
	 * 
	 * @return 白名单路径列表
	 */
	public final synchronized List<String> getJunkPatches() {
		List<String> list = new ArrayList<String>();
		try {
			if (db != null) {
				// Reads the patch column of type 1 rows through the shared cursor field.
				cursor = db.query("junkwhitelist",
						new String[] { "patch" }, "type=?",
						new String[] { "1" }, null, null, null, null);
				while (cursor.moveToNext()) {
					list.add(cursor.getString(cursor.getColumnIndex("patch")));
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 获取type为2或3的白名单路径
	 * 
	 * @return 白名单路径列表
	 */
	public final synchronized List<String> getJunkWhitelist() {
		List<String> list = new ArrayList<String>();
		try {
			if (db != null) {
				// Only patch is kept from each row, ordered by package, so type 2 and type 3
				// entries come back mixed in one list.
				cursor = db.rawQuery(
						"select  package,patch,descript from  junkwhitelist where type in(2,3)  order by package",
						null);
				while (cursor.moveToNext()) {
					list.add(cursor.getString(cursor.getColumnIndex("patch")));
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 保存type=1的白名单路径
	 * 
	 * @param patch
	 *            白名单路径
	 */
	private synchronized void saveJunkPatch(String patch) {
		try {
			// Deleting first leaves one type 1 row per patch after each save.
			if (db != null) {
				// 保存白名单
				db.execSQL("delete from  junkwhitelist where patch=? and type=1;",
						new Object[] { patch });
				db.execSQL("insert into junkwhitelist(patch,type) values(?,1);commit;",
						new Object[] { patch });
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 保存type=2的白名单
	 * 
	 * @param patch
	 *            白名单路径
	 * @param pkg
	 *            所属包名
	 * @param desc
	 *            描述
	 */
	private synchronized void saveJunkRule(String patch, String pkg, String desc) {
		// The delete matches both patch and package, so one path can be whitelisted for several
		// packages, each with one type 2 row.
		try {
			if (db != null) {
				// 保存白名单
				db.execSQL("delete from  junkwhitelist where patch=? and package=? and type=2;",
						new Object[] { patch, pkg });
				db.execSQL("insert into junkwhitelist(patch,package,descript,type) values(?,?,?,2);commit;",
						new Object[] { patch, pkg, desc });
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 保存type=3的白名单
	 * 
	 * @param patch
	 *            白名单路径
	 * @param pkg
	 *            所属包名
	 * @param desc
	 *            描述
	 */
	private synchronized void saveJunkDescriptor(String patch, String pkg,
			String desc) {
		// Same delete-then-insert as saveJunkRule, for type 3 rows.
		try {
			if (db != null) {
				// 保存白名单
				db.execSQL("delete from  junkwhitelist where patch=? and package=? and type=3;",
						new Object[] { patch, pkg });
				db.execSQL("insert into junkwhitelist(patch,package,descript,type) values(?,?,?,3);commit;",
						new Object[] { patch, pkg, desc });
			}
		} catch (Exception e) {
		}
	}
}
