/*
 * Runs the junk scan and clean as EventBus subscribers on async threads, registered and
 * unregistered by the owning service. A ScanTickEvent is answered with ScanReadyEvent once the
 * service has started. A ScanLoopDoneEvent starts one storage walk that collects every entry into
 * a list, then posts the entries part by part. A JunkFinishEvent clears the shared scanning flag,
 * which the walk and the posting loop check often. Each JunkNodeHolder posted by the clean deletes
 * its paths, skipping whitelisted ones.
 */
package core;

import ads.IgnoreManager;
import ads.JunkScanEvent;
import ads.PathEvent;
import ads.StatusEvent;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.peltetia.newproject.cleaner.common.NewCleanerLocalService;
import com.peltetia.newproject.cleaner.common.util.CacheMapFactory;
import com.peltetia.newproject.cleaner.common.util.ResourceInfo;
import com.peltetia.newproject.cleaner.junk.JCActivity;
import com.peltetia.newproject.cleaner.junk.model.BaseJunk;
import com.peltetia.newproject.cleaner.junk.model.JunkFinishEvent;
import com.peltetia.newproject.cleaner.junk.model.ScanReadyEvent;
import com.peltetia.newproject.cleaner.junk.model.JunkNodeHolder;
import com.peltetia.newproject.cleaner.junk.model.JunkPathGroup;
import com.peltetia.newproject.cleaner.junk.model.ScanLoopDoneEvent;
import com.peltetia.newproject.cleaner.junk.model.ScanTickEvent;
import com.peltetia.newproject.cleaner.junk.model.JunkEntry;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The local service's junk engine. It answers the junk screen's ping, walks the storage roots for
 * junk when asked, and deletes each entry the clean posts. The type of a posted entry picks its
 * group on the junk screen: 2 app junk (app caches, temporary files, leftover app folders), 1
 * thumbnail caches, 5 APK files, 10 ad caches.
 */
public class TaskManager {
	/** Entry type and StatusEvent of each scan part, in the order they are posted. */
	private static final int[][] PARTS = { { 2, 2 }, { 5, 3 }, { 1, 4 }, { 10, 5 } };
	/**
	 * A regular file whose lower-case name ends in one of these is app junk of type 2.
	 */
	private static final String[] TEMP_SUFFIXES = { ".tmp", ".temp", ".log" };
	/**
	 * Lower-case folder names that count as ad caches of type 10; such folders are not walked
	 * into.
	 */
	private static final List<String> AD_FOLDERS = Arrays.asList(".adcache", "adcache", "ad_cache", ".ads");
	private final NewCleanerLocalService service;
	/**
	 * Volatile because the scan thread reads it while another EventBus thread may clear it on
	 * JunkFinishEvent.
	 */
	private volatile boolean scanning = false;
	/**
	 * Time of the last PathEvent, shared by every walk level so the 100 ms limit holds across the
	 * whole scan.
	 */
	private long lastPathTime = 0;

	public TaskManager(NewCleanerLocalService service) {
		this.service = service;
	}

	/**
	 * Checks isRegistered first, since EventBus throws on a second register of the same
	 * subscriber.
	 */
	public void register() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void unregister() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * The engine is ready once the service has loaded the installed apps.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(ScanTickEvent event) {
		// Before the service has started, the ping gets no answer.
		if (service.isStarted()) {
			EventBus.getDefault().post(new ScanReadyEvent());
		}
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(ScanLoopDoneEvent event) {
		// The flag keeps a second request from starting while a scan runs.
		if (!scanning) {
			scanning = true;
			scan();
			// Reset when scan returns, whether it finished or stopped early.
			scanning = false;
		}
	}

	/**
	 * The junk screen stopped waiting, so nothing more is walked or posted.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(JunkFinishEvent event) {
		// The walk and the posting loop check the flag between files and posts, so they stop at
		// the next check.
		scanning = false;
	}

	/**
	 * Deletes one cleaned entry: a memory entry stops its app, the clipboard entry (the expanded
	 * one) clears the clipboard, any other entry deletes its files and folders.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(JunkNodeHolder holder) {
		BaseJunk junk = holder.getJunk();
		JunkEntry item = (JunkEntry) junk.getData();
		// The clipboard is cleared with an empty plain-text clip; for the other memory entries,
		// item.name is the package whose background processes are killed.
		if (item.cjType == 4) {
			if (item.expanded) {
				ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
			} else {
				((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(item.name);
			}
			return;
		}
		// A set, so a path named by absPath, by files and by the group is deleted only once.
		Set<String> paths = new HashSet<String>();
		if (item.absPath != null) {
			paths.add(item.absPath);
		}
		if (item.files != null) {
			paths.addAll(item.files);
		}
		if (junk instanceof JunkPathGroup) {
			paths.addAll(((JunkPathGroup) junk).getPaths());
		}
		// The whitelist is rebuilt for each entry, so changes made since the scan still count.
		List<String> whitelist = getWhitelist(new CacheMapFactory(service).getPaths());
		for (String path : paths) {
			delete(new File(path), whitelist);
		}
	}

	/**
	 * One walk of the storage roots finds every kind of junk. Then each part that the junk screen
	 * has not marked done (a group cleaned a moment ago is) posts its entries and its StatusEvent.
	 */
	private void scan() {
		// The flags line up with PARTS by index: systemScanDone with type 2, apkScanDone with 5,
		// scanJunkDone with 1, cacheSizeDone with 10. With apkScanDone set, no APK entries and no
		// StatusEvent 3 are posted.
		boolean[] done = { JCActivity.systemScanDone, JCActivity.apkScanDone, JCActivity.scanJunkDone,
				JCActivity.cacheSizeDone };
		List<String> roots = new CacheMapFactory(service).getPaths();
		List<String> whitelist = getWhitelist(roots);
		Map<String, List<ResourceInfo>> cacheMap = ((NewCleanApplication) service.getApplication()).getCacheMap();
		List<JunkEntry> found = new ArrayList<JunkEntry>();
		// The cache map lists the cache folders of every installed app.
		for (List<ResourceInfo> caches : cacheMap.values()) {
			for (ResourceInfo cache : caches) {
				// Each app cache is app junk of type 2, labelled with the cache's name; empty or
				// whitelisted caches give no entry.
				addEntry(found, 2, 2, new File(cache.path), cache.name, whitelist);
			}
		}
		Set<String> leftovers = new HashSet<String>();
		for (String root : roots) {
			walk(new File(root), root, cacheMap, whitelist, found, leftovers);
		}
		// The data folders of removed apps make one entry, which the junk screen names.
		if (!leftovers.isEmpty()) {
			long size = 0;
			for (String path : leftovers) {
				size += sizeOf(new File(path), whitelist);
			}
			// The first path is whichever one the HashSet yields first, with no ordering.
			String first = leftovers.iterator().next();
			JunkEntry item = new JunkEntry(2, null, size, first, leftovers.size(), true, first, first, first, null);
			item.subType = 41;
			item.files = leftovers;
			item.level = 2;
			item.type = 2;
			found.add(item);
		}
		// Each part scans the whole found list for its type and posts its StatusEvent only after
		// all its entries. A cleared flag stops before the next post.
		for (int i = 0; i < PARTS.length; i++) {
			if (done[i]) {
				continue;
			}
			for (JunkEntry item : found) {
				if (!scanning) {
					return;
				}
				if (item.type == PARTS[i][0]) {
					EventBus.getDefault().post(new JunkScanEvent(item));
				}
			}
			if (!scanning) {
				return;
			}
			EventBus.getDefault().post(new StatusEvent(PARTS[i][1]));
		}
	}

	private void walk(File dir, String root, Map<String, List<ResourceInfo>> cacheMap, List<String> whitelist,
			List<JunkEntry> found, Set<String> leftovers) {
		// listFiles is null for a plain file, an unreadable folder or a missing path, so such a
		// path adds nothing.
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		// At most one path every 100 ms, enough for the scan screen to follow.
		if (System.currentTimeMillis() - lastPathTime > 100) {
			lastPathTime = System.currentTimeMillis();
			EventBus.getDefault().post(new PathEvent(dir.getPath()));
		}
		// True only for this root's Android/data folder, whose subfolders are checked as leftovers
		// and never walked into.
		boolean dataDir = dir.getPath().equals(new File(root, "Android/data").getPath());
		for (File file : files) {
			if (!scanning) {
				return;
			}
			String path = file.getPath();
			// Whitelisted paths are skipped whole, folders included.
			if (isWhitelisted(path, whitelist)) {
				continue;
			}
			String name = file.getName().toLowerCase(Locale.US);
			// Example: root /sdcard and path /sdcard/DCIM/.thumbnails give DCIM/.thumbnails, the
			// label used for folder entries.
			String relative = path.substring(root.length() + 1);
			if (file.isDirectory()) {
				if (dataDir) {
					// An installed app's folder holds the cache the cache map lists; the folder
					// of an app that is gone is a leftover.
					if (!cacheMap.containsKey(file.getName()) && sizeOf(file, whitelist) > 0) {
						leftovers.add(path);
					}
				} else if (name.equals(".thumbnails")) {
					addEntry(found, 1, 2, file, relative, whitelist);
				} else if (AD_FOLDERS.contains(name)) {
					addEntry(found, 10, 2, file, relative, whitelist);
				} else {
					walk(file, root, cacheMap, whitelist, found, leftovers);
				}
			} else if (name.endsWith(".apk")) {
				addEntry(found, 5, 1, file, file.getName(), whitelist);
			} else {
				for (String suffix : TEMP_SUFFIXES) {
					if (name.endsWith(suffix)) {
						addEntry(found, 2, 2, file, file.getName(), whitelist);
						// Only the first matching suffix adds the file, so it is never listed
						// twice.
						break;
					}
				}
			}
		}
	}

	/**
	 * Adds an entry for a file or folder that holds something; the path is its name, which keeps
	 * entries apart in a group.
	 */
	private void addEntry(List<JunkEntry> found, int type, int cjType, File file, String label, List<String> whitelist) {
		// Whitelisted paths and empty files or folders measure 0 and give no entry.
		long size = sizeOf(file, whitelist);
		if (size > 0) {
			String path = file.getPath();
			JunkEntry item = new JunkEntry(cjType, null, size, path, 1, true, path, label, path, null);
			item.level = 2;
			item.type = type;
			found.add(item);
		}
	}

	/**
	 * The whitelist is IgnoreManager's junk whitelist. An entry is an absolute path, or a path
	 * inside a storage root.
	 */
	private List<String> getWhitelist(List<String> roots) {
		List<String> entries = new ArrayList<String>(IgnoreManager.getInstance(service).getJunkPatches());
		// Package names from the service join the ignore list, so each also becomes a folder path
		// under every root.
		entries.addAll(service.getPackages());
		List<String> whitelist = new ArrayList<String>();
		for (String entry : entries) {
			if (TextUtils.isEmpty(entry)) {
				continue;
			}
			for (String root : roots) {
				// Example: with root /sdcard, the entry Download/x becomes /sdcard/Download/x and
				// /sdcard/y stays as it is; each entry adds one path per root.
				whitelist.add(entry.startsWith(root) ? entry : new File(root, entry).getPath());
			}
		}
		return whitelist;
	}

	private static boolean isWhitelisted(String path, List<String> whitelist) {
		for (String entry : whitelist) {
			// The slash keeps /sdcard/abc from matching the entry /sdcard/ab.
			if (path.equals(entry) || path.startsWith(entry + "/")) {
				return true;
			}
		}
		return false;
	}

	private static long sizeOf(File file, List<String> whitelist) {
		if (isWhitelisted(file.getPath(), whitelist)) {
			return 0;
		}
		// A folder that cannot be listed measures 0, and a file measures its length; folders sum
		// their children.
		File[] children = file.listFiles();
		if (children == null) {
			return file.isFile() ? file.length() : 0;
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child, whitelist);
		}
		return size;
	}

	/**
	 * Deletes a file, or a folder with what it holds; whitelisted paths inside stay, and so does
	 * the folder that holds them.
	 */
	private static void delete(File file, List<String> whitelist) {
		if (isWhitelisted(file.getPath(), whitelist)) {
			return;
		}
		// Children go first, so the folder is empty when its own delete runs; a failed delete is
		// ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child, whitelist);
			}
		}
		file.delete();
	}
}
