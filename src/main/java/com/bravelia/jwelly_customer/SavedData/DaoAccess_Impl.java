/*
 * Implements DaoAccess over a RoomDatabase. The constructor builds one insert adapter and one
 * delete adapter that bind ShareData fields to SQL parameters, and insertAll and deleteWord each
 * wrap their adapter call in a transaction. GetTagno runs a query and copies every cursor row into
 * a new ShareData. All three methods share the same database and may not be called inside a
 * suspending transaction.
 */
package com.bravelia.jwelly_customer.SavedData;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoAccess_Impl implements DaoAccess {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ShareData> __insertionAdapterOfShareData;

    private final EntityDeletionOrUpdateAdapter<ShareData> __deletionAdapterOfShareData;

    public DaoAccess_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfShareData = new EntityInsertionAdapter<ShareData>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an itemid of 0 into NULL so SQLite assigns the next
                // autoincrement key. A nonzero itemid is inserted as given, and OR ABORT makes a
                // repeated itemid fail with a constraint exception instead of overwriting the row.
                return "INSERT OR ABORT INTO `share_data` (`itemid`,`idesc`,`tagno`,`image`,`selected`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShareData value) {
                stmt.bindLong(1, value.getItemid());
                // Null strings are bound as SQL NULL because bindString does not accept null.
                if (value.getIdesc() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIdesc());
                }
                if (value.getTagno() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTagno());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImage());
                }
                // The boolean is stored as 1 or 0, matching the NOT NULL INTEGER selected column.
                final int _tmp;
                _tmp = value.getSelected() ? 1 : 0;
                stmt.bindLong(5, _tmp);
            }
        };
        this.__deletionAdapterOfShareData = new EntityDeletionOrUpdateAdapter<ShareData>(__db) {
            @Override
            public String createQuery() {
                // Only itemid is matched, so a ShareData with other fields changed still deletes
                // its row, and one whose itemid is not in the table deletes nothing.
                return "DELETE FROM `share_data` WHERE `itemid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShareData value) {
                stmt.bindLong(1, value.getItemid());
            }
        };
    }

    @Override
    public void insertAll(ShareData words) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfShareData.insert(words);
            // Marking success before endTransaction commits the change; if the adapter throws,
            // this line is skipped and endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteWord(ShareData words) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfShareData.handle(words);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ShareData> GetTagno() {
        final String _sql = "select * from share_data ORDER BY itemid DESC ";
        // The pooled statement takes no bind arguments and is released in the finally block
        // alongside the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved once by name before the loop; a missing column throws
            // instead of reading the wrong field.
            final int _cursorIndexOfItemid = CursorUtil.getColumnIndexOrThrow(_cursor, "itemid");
            final int _cursorIndexOfIdesc = CursorUtil.getColumnIndexOrThrow(_cursor, "idesc");
            final int _cursorIndexOfTagno = CursorUtil.getColumnIndexOrThrow(_cursor, "tagno");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            // An empty table yields an empty list, never null.
            final List<ShareData> _result = new ArrayList<ShareData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ShareData _item;
                _item = new ShareData();
                final int _tmpItemid;
                _tmpItemid = _cursor.getInt(_cursorIndexOfItemid);
                _item.setItemid(_tmpItemid);
                final String _tmpIdesc;
                _tmpIdesc = _cursor.getString(_cursorIndexOfIdesc);
                _item.setIdesc(_tmpIdesc);
                final String _tmpTagno;
                _tmpTagno = _cursor.getString(_cursorIndexOfTagno);
                _item.setTagno(_tmpTagno);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final boolean _tmpSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelected);
                // Any nonzero stored value reads back as true; for example 1 becomes true and 0
                // becomes false.
                _tmpSelected = _tmp != 0;
                _item.setSelected(_tmpSelected);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
