/*
 * Implements the user table's queries on top of Room. The constructor prepares an
 * insert-or-replace adapter, a delete-by-id adapter and a reusable delete-all statement, and each
 * write wraps its statement in a transaction. Reads map every cursor row into a User, turning the
 * stored 0 or 1 back into pictureRequired. loadAll returns LiveData that the invalidation tracker
 * reruns whenever the user table changes, while the other reads run at once on the calling thread.
 */
package ca.raldedex.caerulamar.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ca.raldedex.caerulamar.data.entities.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that inserting a User whose id already exists overwrites that row
        // instead of failing, which lets sync rewrite users by id.
        return "INSERT OR REPLACE INTO `user` (`id`,`employeeRef`,`pictureRequired`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEmployeeRef());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        _tmp = value.isPictureRequired() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Matches by primary key only: the other fields of the passed User are ignored, and an
        // unknown id deletes nothing.
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from user";
        return _query;
      }
    };
  }

  @Override
  public void create(final User user) {
    __db.assertNotSuspendingTransaction();
    // The transaction makes the single insert atomic and lets it join a transaction the caller
    // already opened.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired outside the transaction and released in finally, so the
    // next deleteAll can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every user row in one statement; on an empty table it simply affects zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<User>> loadAll() {
    final String _sql = "SELECT * FROM user";
    // The statement lives as long as the LiveData's callable, so it is released in finalize rather
    // than after the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only the user table; false means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"user"}, false, new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        // Runs again each time the table changes and returns a new list; an empty table gives an
        // empty list, not null.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query, so the mapping does not depend on
          // the column order of SELECT *.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmployeeRef = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeRef");
          final int _cursorIndexOfPictureRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureRequired");
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final User _item;
            _item = new User();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpEmployeeRef;
            _tmpEmployeeRef = _cursor.getLong(_cursorIndexOfEmployeeRef);
            _item.setEmployeeRef(_tmpEmployeeRef);
            final boolean _tmpPictureRequired;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPictureRequired);
            _tmpPictureRequired = _tmp != 0;
            _item.setPictureRequired(_tmpPictureRequired);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public User loadUserById(final long id) {
    // Looks up by the row's primary key, not by employeeRef, and gives null when no row matches.
    final String _sql = "SELECT * FROM user WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmployeeRef = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeRef");
      final int _cursorIndexOfPictureRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureRequired");
      final User _result;
      if(_cursor.moveToFirst()) {
        _result = new User();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpEmployeeRef;
        _tmpEmployeeRef = _cursor.getLong(_cursorIndexOfEmployeeRef);
        _result.setEmployeeRef(_tmpEmployeeRef);
        final boolean _tmpPictureRequired;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPictureRequired);
        _tmpPictureRequired = _tmp != 0;
        _result.setPictureRequired(_tmpPictureRequired);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The one-shot query statement is released only after the cursor closes, returning it to
      // Room's shared pool.
      _statement.release();
    }
  }

  @Override
  public User loadUserByEmployeeId(final long employeeId) {
    // Because employeeRef is not unique in the schema, LIMIT 1 picks one row when several users
    // share it, and which row SQLite returns is not fixed.
    final String _sql = "SELECT * FROM user WHERE employeeRef = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, employeeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmployeeRef = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeRef");
      final int _cursorIndexOfPictureRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureRequired");
      final User _result;
      if(_cursor.moveToFirst()) {
        _result = new User();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpEmployeeRef;
        _tmpEmployeeRef = _cursor.getLong(_cursorIndexOfEmployeeRef);
        _result.setEmployeeRef(_tmpEmployeeRef);
        final boolean _tmpPictureRequired;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPictureRequired);
        _tmpPictureRequired = _tmp != 0;
        _result.setPictureRequired(_tmpPictureRequired);
      } else {
        // A null result lets Repository.record treat the employee as unknown.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
