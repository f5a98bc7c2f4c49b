/*
 * Copies a database file bundled in the app's assets into a directory under the files dir, then
 * opens it with Android's SQLiteDatabase and keeps the handle in a map keyed by asset name. The
 * constructor must run first, because it sets the static directory path that openDatabase and
 * migrateLegacyDatabase both read. Each openDatabase call first runs the legacy migration and then
 * copies the asset again over any earlier copy. Changes written to the copy are therefore lost at
 * the next open.
 */
package ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class AssetDatabaseHelper {
	private static String TAG = "AssetsDatabase";
	private static String databaseDirFormat = "";
	private static AssetDatabaseHelper instance = null;
	/**
	 * Keyed by asset name, so opening the same name again replaces the earlier entry.
	 */
	private Map openDatabases = new HashMap();
	private Context context = null;

	public AssetDatabaseHelper(final Context value) {
		context = value;

		final File f = context.getFilesDir();
		// This field is static and each construction overwrites it, so the most recently built
		// helper sets the path for all instances.
		databaseDirFormat = f.getAbsolutePath() + "/database";
	}

	private boolean copyAsset(final String assetName, final String outFileName) {
		InputStream in = null;
		OutputStream out = null;

		try {
			in = context.getAssets().open(assetName);

			try {
				// If the output file can't be created, the method returns false, and the finally
				// block still closes the asset stream.
				out = new FileOutputStream(outFileName);
			} catch (final Exception e) {
				e.printStackTrace();
				return false;
			}

			int read;
			final byte[] buffer = new byte[1024];
			// Copies in chunks of up to 1024 bytes until read returns no more data.
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}

			try {
				in.close();
			} catch (final Exception e) {
				e.printStackTrace();
			}

			out.close();

			return true;
		} catch (final Exception e) {
			// a failed copy is reported by returning false
		} finally {
			// The finally block runs on every path, including the early false return, so any
			// stream that was opened gets closed.
			if (in != null) {
				try {
					in.close();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		}

		return false;
	}

	private String getDatabaseDir() {
		// The package name fills a specifier only if the path contains one; a plain path such as
		// files/database comes back unchanged.
		return String.format(databaseDirFormat,
				context.getApplicationInfo().packageName);
	}

	/**
	 * 数据库文件从asset copy到文件系统，然后打开数据库修改数据，再打开每次都要重新复制
	 */
	public final SQLiteDatabase openDatabase(final String name) {
		if (context == null)
			return null;

		migrateLegacyDatabase();

		final String dirPath = getDatabaseDir();
		final String outPath = getDatabaseDir() + "/" + name;
		final File dbFile = new File(outPath);
		final File dirFile = new File(dirPath);
		// Returns null when the directory is missing and can't be created.
		if (!dirFile.exists() && !dirFile.mkdirs())
			return null;

		// A missing asset or a failed write returns null before any database is opened.
		if (!copyAsset(name, outPath))
			return null;

		// Opened read-write, and NO_LOCALIZED_COLLATORS skips setting up the locale collator.
		final SQLiteDatabase db = SQLiteDatabase.openDatabase(outPath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		if (db == null)
			return null;

		openDatabases.put(name, db);

		return db;
	}

	/**
	 * Moves processwhite.db out of the database directory into the app's
	 * databases/cougarigoredb, then deletes it. Skipped if indbstrpatch exists relative to the
	 * working directory, or the source is absent.
	 */
	public final void migrateLegacyDatabase() {
		// Resolved against the parent of the files dir, so the file lands in the app data
		// directory's databases folder.
		final String targetDbName = "databases/cougarigoredb";
		final String legacyDbName = "/processwhite.db";
		final String targetPath = context.getFilesDir().getParent() + "/" + targetDbName;
		// This relative path resolves against the process working directory, not against any app
		// directory.
		final File patchFile = new File("indbstrpatch");
		final File oldFile = new File(databaseDirFormat + legacyDbName);
		// Copies only when the marker file is absent and the legacy file exists; otherwise the
		// method does nothing.
		if (!patchFile.exists() && oldFile.exists()) {
			// The databases folder must exist before the output stream opens.
			new File(targetPath).getParentFile().mkdirs();
			try (final InputStream fis = new FileInputStream(
						oldFile.getAbsolutePath());
					final FileOutputStream fos = new FileOutputStream(targetPath)) {
				final byte[] buffer = new byte[1444];
				while (true) {
					final int len = fis.read(buffer);
					if (len == -1) {
						break;
					}
					fos.write(buffer, 0, len);
				}
				// The legacy file is deleted only after a complete copy; if any exception occurs
				// it stays, and the next call tries again.
				oldFile.delete();
			} catch (final FileNotFoundException e) {
				e.printStackTrace();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	}
}
