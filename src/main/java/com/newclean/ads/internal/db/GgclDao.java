/*
 * Wraps an ORMLite RuntimeExceptionDao for GgclBean. OrmDBHelper builds the one instance, and
 * callers use it to look up a tag, list a position's rows by priority, clear the table or insert
 * rows.
 */
package com.newclean.ads.internal.db;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The placement rows. Queries pass their values as parameters.
 */
public class GgclDao {
    private final RuntimeExceptionDao<GgclBean, Integer> dao;

    /**
     * Package-private, so only code in this package, such as OrmDBHelper, creates it.
     */
    GgclDao(RuntimeExceptionDao<GgclBean, Integer> dao) {
        this.dao = dao;
    }

    /** The ad unit id stored for this position, style and partner, or null when there is none. */
    public String getTag(int position, int style, int partner) {
        try {
            // No ordering is set, so when several rows share position, style and partner, the
            // shown code does not fix which row's tag queryForFirst returns.
            GgclBean bean = dao.queryBuilder().where().eq("position", new SelectArg(position))
                    .and().eq("style", new SelectArg(style))
                    .and().eq("partner", new SelectArg(partner)).queryForFirst();
            return bean != null ? bean.tag : null;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The rows of one position, lowest priority value first. */
    public ArrayList<GgclBean> getGgclListByPriority(int position) throws SQLException {
        List<GgclBean> rows = dao.queryBuilder().orderBy("priority", true)
                .where().eq("position", new SelectArg(position)).query();
        // Copied into an ArrayList because that is the declared return type.
        return new ArrayList<GgclBean>(rows);
    }

    public void delTabGgcl() throws SQLException {
        // A delete builder with no where clause removes every row.
        dao.deleteBuilder().delete();
    }

    public void insert(GgclBean bean) {
        // RuntimeExceptionDao rethrows SQL errors as unchecked exceptions, so a failed insert
        // throws here.
        dao.create(bean);
    }
}
