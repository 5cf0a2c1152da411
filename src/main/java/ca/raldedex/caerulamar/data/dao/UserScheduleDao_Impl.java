/*
 * Implements UserScheduleDao against SQLite. Inserts replace rows by id inside a transaction, and
 * deleteAll reuses one prepared statement. The shift lookup binds the employee and the instant,
 * then maps the first matching row into a UserSchedule. Dates pass through Converters in both
 * directions, so start and end are stored as epoch milliseconds and nulls survive the round trip.
 */
package ca.raldedex.caerulamar.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ca.raldedex.caerulamar.data.Converters;
import ca.raldedex.caerulamar.data.entities.UserSchedule;

import java.util.Date;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserScheduleDao_Impl implements UserScheduleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserSchedule> __insertionAdapterOfUserSchedule;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserScheduleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserSchedule = new EntityInsertionAdapter<UserSchedule>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a schedule with an existing id overwrite the old row, so a resync never
        // fails on duplicate ids.
        return "INSERT OR REPLACE INTO `user_schedule` (`id`,`employeeRef`,`assignedPosition`,`start`,`end`,`payPeriodRef`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSchedule value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEmployeeRef());
        // Nullable fields get bindNull rather than a placeholder value, so the column holds SQL
        // NULL.
        if (value.getAssignedPosition() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAssignedPosition());
        }
        final Long _tmp;
        // The Date goes through Converters: a start of 1 700 000 000 000 ms is bound as that long,
        // and a null Date stays NULL.
        _tmp = Converters.dateToTimestamp(value.getStart());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getEnd());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        // payPeriodRef has no null check, matching its NOT NULL column.
        stmt.bindLong(6, value.getPayPeriodRef());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from user_schedule";
        return _query;
      }
    };
  }

  @Override
  public void create(final UserSchedule userSchedule) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserSchedule.insert(userSchedule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The prepared statement is taken before the transaction and returned in finally, so it can be
    // reused even after a failed delete.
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
  public UserSchedule loadScheduleByEmployeeId(final long employeeId, final long time) {
    // The instant is bound as a parameter and compared with both columns. For example, time 1 000
    // lies between start 900 and end 1 200 and matches, while 1 201 does not.
    final String _sql = "SELECT * FROM user_schedule WHERE employeeRef = ? AND ? BETWEEN `start` AND `end` LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, employeeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmployeeRef = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeRef");
      final int _cursorIndexOfAssignedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "assignedPosition");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfPayPeriodRef = CursorUtil.getColumnIndexOrThrow(_cursor, "payPeriodRef");
      final UserSchedule _result;
      // Only the first row is read; with no covering shift the result is null, which Repository
      // treats as having no schedule.
      if(_cursor.moveToFirst()) {
        _result = new UserSchedule();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpEmployeeRef;
        _tmpEmployeeRef = _cursor.getLong(_cursorIndexOfEmployeeRef);
        _result.setEmployeeRef(_tmpEmployeeRef);
        final String _tmpAssignedPosition;
        if (_cursor.isNull(_cursorIndexOfAssignedPosition)) {
          _tmpAssignedPosition = null;
        } else {
          _tmpAssignedPosition = _cursor.getString(_cursorIndexOfAssignedPosition);
        }
        _result.setAssignedPosition(_tmpAssignedPosition);
        final Date _tmpStart;
        final Long _tmp;
        // getLong cannot report NULL, so isNull is checked first and null is passed to Converters,
        // keeping a missing start or end as a null Date.
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStart);
        }
        _tmpStart = Converters.fromTimestamp(_tmp);
        _result.setStart(_tmpStart);
        final Date _tmpEnd;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEnd);
        }
        _tmpEnd = Converters.fromTimestamp(_tmp_1);
        _result.setEnd(_tmpEnd);
        final long _tmpPayPeriodRef;
        _tmpPayPeriodRef = _cursor.getLong(_cursorIndexOfPayPeriodRef);
        _result.setPayPeriodRef(_tmpPayPeriodRef);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the query object to Room's pool after the cursor is closed.
      _statement.release();
    }
  }
}
