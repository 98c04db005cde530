/*
 * Maps DCBean entities to rows of the DCBEAN table for greenDAO. The Properties ordinals give each
 * field's column position, createTable builds the columns in that same order, and the bind and
 * read methods use those positions, with statement indexes one higher because SQLite binds from 1.
 * An insert binds the entity, and updateKeyAfterInsert then writes the new row id back into
 * entity.id. Null fields stay unbound after clearBindings, so they are stored as SQL NULL, and
 * reads turn NULL back into null.
 */
package com.greendao.cx;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelritec.internal.DCBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DCBEAN".
 */
public class DCBeanDao extends AbstractDao<DCBean, Long> {

    public static final String TABLENAME = "DCBEAN";

    /**
     * Properties of entity DCBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal, 0 to 2, must match both the column order in createTable and the offsets
         * used when reading a cursor. Only Id is flagged as the primary key, and it maps to the
         * _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Timestamp = new Property(1, String.class, "timestamp", false, "TIMESTAMP");
        public final static Property Info = new Property(2, String.class, "info", false, "INFO");
    }

    public DCBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite never reuses the ids of deleted rows, and a null id on insert
        // lets SQLite assign the next one.
        db.execSQL("CREATE TABLE " + constraint + "\"DCBEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIMESTAMP\" TEXT," + // 1: timestamp
                "\"INFO\" TEXT);"); // 2: info
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DCBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DCBean entity) {
        // clearBindings resets all three slots to NULL, so a reused statement never keeps a value
        // from the previous entity when a field is now null.
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.timestamp != null) {
            stmt.bindString(2, entity.timestamp);
        }
        if (entity.info != null) {
            stmt.bindString(3, entity.info);
        }
    }

    /**
     * These are the same bindings as the DatabaseStatement version above, for the SQLiteStatement
     * path, and the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DCBean entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.timestamp != null) {
            stmt.bindString(2, entity.timestamp);
        }
        if (entity.info != null) {
            stmt.bindString(3, entity.info);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start after other columns in a joined cursor, and
        // offset+0 is always _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DCBean readEntity(Cursor cursor, int offset) {
        return new DCBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // timestamp
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // info
        );
    }

    @Override
    public void readEntity(Cursor cursor, DCBean entity, int offset) {
        // Refills an existing entity in place, using the same column order as the constructor call
        // above.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.timestamp = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.info = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(DCBean entity, long rowId) {
        // greenDAO calls this after an insert with SQLite's new row id, for example 42, which
        // becomes entity.id and the key returned to the identity scope.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(DCBean entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(DCBean entity) {
        // Unlike getKey, entity must not be null here.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() on DCBean entities.
        return true;
    }
}
