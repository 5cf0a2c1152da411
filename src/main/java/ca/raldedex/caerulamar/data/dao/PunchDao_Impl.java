/*
 * Implements PunchDao over a RoomDatabase. Writes go through insertion and deletion adapters or a
 * shared statement, each inside a transaction. Reads bind their arguments into a pooled query,
 * walk the cursor and rebuild Punch objects column by column. Dates pass through Converters as
 * nullable Long timestamps, and synced is stored as 1 or 0. Every method first checks that it is
 * not inside a suspending transaction, and every cursor, query and shared statement is given back
 * in a finally block, so a failing call does not leak them.
 */
package ca.raldedex.caerulamar.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ca.raldedex.caerulamar.data.Converters;
import ca.raldedex.caerulamar.data.entities.Punch;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One instance serves one database. The three write helpers are built once in the constructor and
 * reused by every call, so the instance keeps no per-call state.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PunchDao_Impl implements PunchDao {
  // Database that every call runs against; it also owns the transactions begun and ended below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Punch> __insertionAdapterOfPunch;

  private final EntityDeletionOrUpdateAdapter<Punch> __deletionAdapterOfPunch;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PunchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds a Punch into the nine placeholders of the insert. The bind indexes 1 to 9 must follow
    // the column order of the SQL text exactly, or values land in the wrong columns.
    this.__insertionAdapterOfPunch = new EntityInsertionAdapter<Punch>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes a zero id as NULL instead of 0, and OR REPLACE removes any row that
        // conflicts on a unique key, such as the same id, before inserting the new one.
        return "INSERT OR REPLACE INTO `punch` (`id`,`punchId`,`punchIn`,`punchOut`,`employeeRef`,`scheduleRef`,`positionRef`,`payPeriodRef`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Punch value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPunchId());
        final Long _tmp;
        // The converter can return null, and a null binds SQL NULL instead of a number. An open
        // punch therefore stores NULL in punchOut, which the punchOut is null filter of
        // loadPunchByEmployeeIdAndPunchOut depends on.
        _tmp = Converters.dateToTimestamp(value.getPunchIn());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getPunchOut());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        stmt.bindLong(5, value.getEmployeeRef());
        stmt.bindLong(6, value.getScheduleRef());
        stmt.bindLong(7, value.getPositionRef());
        stmt.bindLong(8, value.getPayPeriodRef());
        final int _tmp_2;
        // true is stored as 1 and false as 0, so loadAllUnsynced's synced = 0 matches exactly the
        // punches saved with synced false.
        _tmp_2 = value.isSynced() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
      }
    };
    // Deletion matches on id alone. The other fields of the passed Punch are ignored, and an id
    // with no row deletes nothing without failing.
    this.__deletionAdapterOfPunch = new EntityDeletionOrUpdateAdapter<Punch>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `punch` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Punch value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Reusable statement for the table wipe; it must be acquired before use and released
    // afterwards so later calls can take it again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from punch";
        return _query;
      }
    };
  }

  @Override
  public void create(final Punch punch) {
    // Throws if called while a suspending transaction is active, before any database work starts.
    __db.assertNotSuspendingTransaction();
    // The write runs in its own transaction. Without the setTransactionSuccessful call,
    // endTransaction rolls it back, so an exception thrown by insert leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPunch.insert(punch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Punch punch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the punch's id into the DELETE and executes it inside the same commit-or-rollback
      // pattern as create.
      __deletionAdapterOfPunch.handle(punch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and released only after endTransaction
    // in the finally block, so it goes back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Punch> loadAll() {
    final String _sql = "SELECT * FROM punch";
    // Takes a query object with zero bound arguments from Room's pool; release in the finally
    // block returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop. A missing column throws here, before
      // any Punch is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPunchId = CursorUtil.getColumnIndexOrThrow(_cursor, "punchId");
      final int _cursorIndexOfPunchIn = CursorUtil.getColumnIndexOrThrow(_cursor, "punchIn");
      final int _cursorIndexOfPunchOut = CursorUtil.getColumnIndexOrThrow(_cursor, "punchOut");
      final int _cursorIndexOfEmployeeRef = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeRef");
      final int _cursorIndexOfScheduleRef = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleRef");
      final int _cursorIndexOfPositionRef = CursorUtil.getColumnIndexOrThrow(_cursor, "positionRef");
      final int _cursorIndexOfPayPeriodRef = CursorUtil.getColumnIndexOrThrow(_cursor, "payPeriodRef");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      // The list is presized to the row count. An empty table yields an empty list, never null.
      final List<Punch> _result = new ArrayList<Punch>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Punch _item;
        _item = new Punch();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpPunchId;
        _tmpPunchId = _cursor.getLong(_cursorIndexOfPunchId);
        _item.setPunchId(_tmpPunchId);
        final Date _tmpPunchIn;
        final Long _tmp;
        // The NULL check comes first because getLong alone cannot tell a NULL column from a stored
        // 0. Skipping it would turn a missing time into a real Date instead of null.
        if (_cursor.isNull(_cursorIndexOfPunchIn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPunchIn);
        }
        _tmpPunchIn = Converters.fromTimestamp(_tmp);
        _item.setPunchIn(_tmpPunchIn);
        final Date _tmpPunchOut;
        final Long _tmp_1;
        // Same NULL handling for punchOut, so a punch that is still open comes back with a null
        // punchOut.
        if (_cursor.isNull(_cursorIndexOfPunchOut)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPunchOut);
        }
        _tmpPunchOut = Converters.fromTimestamp(_tmp_1);
        _item.setPunchOut(_tmpPunchOut);
        final long _tmpEmployeeRef;
        _tmpEmployeeRef = _cursor.getLong(_cursorIndexOfEmployeeRef);
        _item.setEmployeeRef(_tmpEmployeeRef);
        final long _tmpScheduleRef;
        _tmpScheduleRef = _cursor.getLong(_cursorIndexOfScheduleRef);
        _item.setScheduleRef(_tmpScheduleRef);
        final long _tmpPositionRef;
        _tmpPositionRef = _cursor.getLong(_cursorIndexOfPositionRef);
        _item.setPositionRef(_tmpPositionRef);
        final long _tmpPayPeriodRef;
        _tmpPayPeriodRef = _cursor.getLong(_cursorIndexOfPayPeriodRef);
        _item.setPayPeriodRef(_tmpPayPeriodRef);
        final boolean _tmpSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
        // Any nonzero value reads as true, so 1 round-trips to synced true and 0 to false.
        _tmpSynced = _tmp_2 != 0;
        _item.setSynced(_tmpSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on success and on exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Punch> loadAllUnsynced() {
    // Only rows with synced equal to 0 are returned. The row mapping below repeats loadAll's, so a
    // column added to Punch must be mirrored in all four readers here.
    final String _sql = "SELECT * FROM punch WHERE synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPunchId = CursorUtil.getColumnIndexOrThrow(_cursor, "punchId");
      final int _cursorIndexOfPunchIn = CursorUtil.getColumnIndexOrThrow(_cursor, "punchIn");
      final int _cursorIndexOfPunchOut = CursorUtil.getColumnIndexOrThrow(_cursor, "punchOut");
      final int _cursorIndexOfEmployeeRef = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeRef");
      final int _cursorIndexOfScheduleRef = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleRef");
      final int _cursorIndexOfPositionRef = CursorUtil.getColumnIndexOrThrow(_cursor, "positionRef");
      final int _cursorIndexOfPayPeriodRef = CursorUtil.getColumnIndexOrThrow(_cursor, "payPeriodRef");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final List<Punch> _result = new ArrayList<Punch>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Punch _item;
        _item = new Punch();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpPunchId;
        _tmpPunchId = _cursor.getLong(_cursorIndexOfPunchId);
        _item.setPunchId(_tmpPunchId);
        final Date _tmpPunchIn;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPunchIn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPunchIn);
        }
        _tmpPunchIn = Converters.fromTimestamp(_tmp);
        _item.setPunchIn(_tmpPunchIn);
        final Date _tmpPunchOut;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPunchOut)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPunchOut);
        }
        _tmpPunchOut = Converters.fromTimestamp(_tmp_1);
        _item.setPunchOut(_tmpPunchOut);
        final long _tmpEmployeeRef;
        _tmpEmployeeRef = _cursor.getLong(_cursorIndexOfEmployeeRef);
        _item.setEmployeeRef(_tmpEmployeeRef);
        final long _tmpScheduleRef;
        _tmpScheduleRef = _cursor.getLong(_cursorIndexOfScheduleRef);
        _item.setScheduleRef(_tmpScheduleRef);
        final long _tmpPositionRef;
        _tmpPositionRef = _cursor.getLong(_cursorIndexOfPositionRef);
        _item.setPositionRef(_tmpPositionRef);
        final long _tmpPayPeriodRef;
        _tmpPayPeriodRef = _cursor.getLong(_cursorIndexOfPayPeriodRef);
        _item.setPayPeriodRef(_tmpPayPeriodRef);
        final boolean _tmpSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp_2 != 0;
        _item.setSynced(_tmpSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Punch loadPunchByEmployeeId(final long employeeId) {
    final String _sql = "SELECT * FROM punch WHERE employeeRef = ?";
    // One placeholder, so the query is acquired with capacity 1 and employeeId is bound at index
    // 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, employeeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPunchId = CursorUtil.getColumnIndexOrThrow(_cursor, "punchId");
      final int _cursorIndexOfPunchIn = CursorUtil.getColumnIndexOrThrow(_cursor, "punchIn");
      final int _cursorIndexOfPunchOut = CursorUtil.getColumnIndexOrThrow(_cursor, "punchOut");
      final int _cursorIndexOfEmployeeRef = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeRef");
      final int _cursorIndexOfScheduleRef = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleRef");
      final int _cursorIndexOfPositionRef = CursorUtil.getColumnIndexOrThrow(_cursor, "positionRef");
      final int _cursorIndexOfPayPeriodRef = CursorUtil.getColumnIndexOrThrow(_cursor, "payPeriodRef");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final Punch _result;
      // Only the first row is mapped. The query has no ORDER BY or LIMIT, so when an employee has
      // several punches, which one is returned is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new Punch();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpPunchId;
        _tmpPunchId = _cursor.getLong(_cursorIndexOfPunchId);
        _result.setPunchId(_tmpPunchId);
        final Date _tmpPunchIn;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPunchIn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPunchIn);
        }
        _tmpPunchIn = Converters.fromTimestamp(_tmp);
        _result.setPunchIn(_tmpPunchIn);
        final Date _tmpPunchOut;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPunchOut)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPunchOut);
        }
        _tmpPunchOut = Converters.fromTimestamp(_tmp_1);
        _result.setPunchOut(_tmpPunchOut);
        final long _tmpEmployeeRef;
        _tmpEmployeeRef = _cursor.getLong(_cursorIndexOfEmployeeRef);
        _result.setEmployeeRef(_tmpEmployeeRef);
        final long _tmpScheduleRef;
        _tmpScheduleRef = _cursor.getLong(_cursorIndexOfScheduleRef);
        _result.setScheduleRef(_tmpScheduleRef);
        final long _tmpPositionRef;
        _tmpPositionRef = _cursor.getLong(_cursorIndexOfPositionRef);
        _result.setPositionRef(_tmpPositionRef);
        final long _tmpPayPeriodRef;
        _tmpPayPeriodRef = _cursor.getLong(_cursorIndexOfPayPeriodRef);
        _result.setPayPeriodRef(_tmpPayPeriodRef);
        final boolean _tmpSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp_2 != 0;
        _result.setSynced(_tmpSynced);
      } else {
        // No matching row gives null, so callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Punch loadPunchByEmployeeIdAndPunchOut(final long employeeId, final long start,
      final long end) {
    // BETWEEN includes both bounds. With start 1000 and end 2000, punchIn values of 1000 and 2000
    // both match, while 2001 does not.
    final String _sql = "SELECT * FROM punch WHERE employeeRef = ? AND punchOut is null AND punchIn BETWEEN ? AND ?";
    // Three placeholders, bound in SQL order: employeeId at 1, start at 2 and end at 3. Swapping
    // start and end makes BETWEEN match nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, employeeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPunchId = CursorUtil.getColumnIndexOrThrow(_cursor, "punchId");
      final int _cursorIndexOfPunchIn = CursorUtil.getColumnIndexOrThrow(_cursor, "punchIn");
      final int _cursorIndexOfPunchOut = CursorUtil.getColumnIndexOrThrow(_cursor, "punchOut");
      final int _cursorIndexOfEmployeeRef = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeRef");
      final int _cursorIndexOfScheduleRef = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleRef");
      final int _cursorIndexOfPositionRef = CursorUtil.getColumnIndexOrThrow(_cursor, "positionRef");
      final int _cursorIndexOfPayPeriodRef = CursorUtil.getColumnIndexOrThrow(_cursor, "payPeriodRef");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final Punch _result;
      // When more than one open punch falls in the window, only the first row is mapped; the rest
      // are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Punch();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpPunchId;
        _tmpPunchId = _cursor.getLong(_cursorIndexOfPunchId);
        _result.setPunchId(_tmpPunchId);
        final Date _tmpPunchIn;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPunchIn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPunchIn);
        }
        _tmpPunchIn = Converters.fromTimestamp(_tmp);
        _result.setPunchIn(_tmpPunchIn);
        final Date _tmpPunchOut;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPunchOut)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPunchOut);
        }
        _tmpPunchOut = Converters.fromTimestamp(_tmp_1);
        _result.setPunchOut(_tmpPunchOut);
        final long _tmpEmployeeRef;
        _tmpEmployeeRef = _cursor.getLong(_cursorIndexOfEmployeeRef);
        _result.setEmployeeRef(_tmpEmployeeRef);
        final long _tmpScheduleRef;
        _tmpScheduleRef = _cursor.getLong(_cursorIndexOfScheduleRef);
        _result.setScheduleRef(_tmpScheduleRef);
        final long _tmpPositionRef;
        _tmpPositionRef = _cursor.getLong(_cursorIndexOfPositionRef);
        _result.setPositionRef(_tmpPositionRef);
        final long _tmpPayPeriodRef;
        _tmpPayPeriodRef = _cursor.getLong(_cursorIndexOfPayPeriodRef);
        _result.setPayPeriodRef(_tmpPayPeriodRef);
        final boolean _tmpSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp_2 != 0;
        _result.setSynced(_tmpSynced);
      } else {
        // null means the employee has no open punch whose punchIn lies inside start to end.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
