/*
 * Maps one row of the ggcl table through ORMLite annotations. GgclDao reads and writes these rows.
 */
package com.newclean.ads.internal.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One ad placement row of the server config: the ad unit id (tag) a partner and style use at a
 * position, tried in priority order.
 */
@DatabaseTable(tableName = "ggcl")
public class GgclBean {
    /**
     * The database assigns it on insert, so new beans leave it unset.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String tag;
    /**
     * Queries filter on this column, and priority orders the rows within it.
     */
    @DatabaseField
    public int position;
    @DatabaseField
    public int style;
    @DatabaseField
    public int partner;
    @DatabaseField
    public int priority;
    @DatabaseField
    public String key;
}
