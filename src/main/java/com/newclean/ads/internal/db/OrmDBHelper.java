/*
 * Opens the SQLite file newclean_ads.db at schema version 1 as a process-wide singleton. It
 * creates the ggcl table when the file is first made and hands out one cached GgclDao.
 */
package com.newclean.ads.internal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;

import java.sql.SQLException;

/**
 * The ad database, opened on first use with the application's context.
 */
public class OrmDBHelper extends OrmLiteSqliteOpenHelper {
    /**
     * The single instance, created lazily under the class lock.
     */
    private static OrmDBHelper helper;
    private GgclDao ggclDao;

    private OrmDBHelper(Context context) {
        super(context, "newclean_ads.db", null, 1);
    }

    /**
     * Synchronized so two threads cannot both see null and build two helpers. The context comes
     * from NewCleanApplication.getAppContext().
     */
    public static synchronized OrmDBHelper getHelper() {
        if (helper == null) {
            helper = new OrmDBHelper(NewCleanApplication.getAppContext());
        }
        return helper;
    }

    /**
     * Built once per helper and reused after that.
     */
    public synchronized GgclDao getGgclDao() {
        if (ggclDao == null) {
            RuntimeExceptionDao<GgclBean, Integer> dao = getRuntimeExceptionDao(GgclBean.class);
            ggclDao = new GgclDao(dao);
        }
        return ggclDao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Runs only when the database file is first created. A failure is rethrown unchecked,
            // so the open fails instead of going on without the table.
            TableUtils.createTable(connectionSource, GgclBean.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
