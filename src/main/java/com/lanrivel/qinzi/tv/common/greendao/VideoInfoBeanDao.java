/*
 * Maps VideoInfoBean objects to rows of VIDEO_INFO_BEAN, keyed by a caller-assigned string id. The
 * Properties columns fix the index order used throughout: id, name, position at cursor offsets 0
 * to 2, and at statement bind positions 1 to 3. greenDAO calls bindValues when writing and readKey
 * and readEntity when reading. The caller's id remains the key after an insert, rather than the
 * SQLite row id.
 */
package com.lanrivel.qinzi.tv.common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanrivel.qinzi.tv.bean.VideoInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_INFO_BEAN" (entity VideoInfoBean, key id), in the shape greenDAO 3.2.2
 * generates it.
 */
public class VideoInfoBeanDao extends AbstractDao<VideoInfoBean, String> {

    public static final String TABLENAME = "VIDEO_INFO_BEAN";

    /**
     * Properties of entity VideoInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds a positional index, field name, primary-key flag and column name.
         * The index must match the cursor offsets and bind positions below.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Position = new Property(2, int.class, "position", false, "POSITION");
    }


    public VideoInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public VideoInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is the TEXT primary key. POSITION is NOT NULL, matching the entity's primitive int.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_INFO_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"POSITION\" INTEGER NOT NULL );"); // 2: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoInfoBean entity) {
        // Bindings are cleared first so that a null id or name is left as SQL NULL instead of
        // keeping the previous entity's value in a reused statement.
        stmt.clearBindings();

        String id = entity.getId();
        // A null id stays unbound, so it is written as NULL, which the NOT NULL primary key
        // rejects.
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Position is always bound, widened to a long, since a primitive int cannot be null.
        stmt.bindLong(3, entity.getPosition());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoInfoBean entity) {
        // Same binding as the overload above, for Android's SQLiteStatement.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getPosition());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is nonzero when the row
        // also carries other tables' columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public VideoInfoBean readEntity(Cursor cursor, int offset) {
        // The isNull checks turn SQL NULL into Java null for the two text columns.
        VideoInfoBean entity = new VideoInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2) // position
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoInfoBean entity, int offset) {
        // Refills an existing object in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPosition(cursor.getInt(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(VideoInfoBean entity, long rowId) {
        // The string id is the key, so the SQLite row id passed in is not used.
        return entity.getId();
    }

    @Override
    public String getKey(VideoInfoBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoInfoBean entity) {
        // Only the id is checked; unlike getKey, this method has no null-entity branch.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update existing rows of this entity.
        return true;
    }

}
