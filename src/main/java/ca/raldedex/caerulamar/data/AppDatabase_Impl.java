/*
 * Supplies the concrete Room database. createOpenHelper hands Room a RoomOpenHelper whose delegate
 * creates or drops the three tables and runs any registered callbacks. createInvalidationTracker
 * names the tables that LiveData queries watch, and clearAllTables empties them. Each DAO getter
 * builds its implementation on first use and returns that same instance afterwards, using
 * double-checked locking over volatile fields.
 */
package ca.raldedex.caerulamar.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ca.raldedex.caerulamar.data.dao.PunchDao;
import ca.raldedex.caerulamar.data.dao.PunchDao_Impl;
import ca.raldedex.caerulamar.data.dao.UserDao;
import ca.raldedex.caerulamar.data.dao.UserDao_Impl;
import ca.raldedex.caerulamar.data.dao.UserScheduleDao;
import ca.raldedex.caerulamar.data.dao.UserScheduleDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that a DAO assigned inside the synchronized block is seen fully built by threads
  // that read it without the lock.
  private volatile UserDao _userDao;

  private volatile UserScheduleDao _userScheduleDao;

  private volatile PunchDao _punchDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) carries schema version 1, matching AppDatabase; RoomOpenHelper compares it with
    // the stored version when opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `employeeRef` INTEGER NOT NULL, `pictureRequired` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_schedule` (`id` INTEGER NOT NULL, `employeeRef` INTEGER NOT NULL, `assignedPosition` TEXT, `start` INTEGER, `end` INTEGER, `payPeriodRef` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Only punch uses AUTOINCREMENT, so local punch ids come from SQLite and are never reused.
        // The user and user_schedule tables keep whatever id the inserted object carries, and
        // employeeRef has no unique constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS `punch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `punchId` INTEGER NOT NULL, `punchIn` INTEGER, `punchOut` INTEGER, `employeeRef` INTEGER NOT NULL, `scheduleRef` INTEGER NOT NULL, `positionRef` INTEGER NOT NULL, `payPeriodRef` INTEGER NOT NULL, `synced` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // RoomOpenHelper reads this stored identity hash back on later opens to check the schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1c3a9e0d7f42e8a6c4f1b2d3e5a7c9')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `user`");
        db.execSQL("DROP TABLE IF EXISTS `user_schedule`");
        db.execSQL("DROP TABLE IF EXISTS `punch`");
        // Callbacks hear of the destructive migration only after all three tables are dropped.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored and the invalidation tracker is set up on it before user
        // callbacks run, so those callbacks already see a usable database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b1c3a9e0d7f42e8a6c4f1b2d3e5a7c9", "a1d0c6e83f027327d8461063f4ac58a6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables or views; only the three named
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","user_schedule","punch");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the deletes, the checkpoint and VACUUM all block on disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction covers all three deletes, so the tables are emptied together or not at
      // all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `user_schedule`");
      _db.execSQL("DELETE FROM `punch`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed delete; the full WAL checkpoint copies logged changes into the
      // main database file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // No lock is taken once the DAO exists. The second null check inside the lock stops two
    // threads that both saw null from building two instances.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public UserScheduleDao userScheduleDao() {
    if (_userScheduleDao != null) {
      return _userScheduleDao;
    } else {
      synchronized(this) {
        if(_userScheduleDao == null) {
          _userScheduleDao = new UserScheduleDao_Impl(this);
        }
        return _userScheduleDao;
      }
    }
  }

  @Override
  public PunchDao punchDao() {
    if (_punchDao != null) {
      return _punchDao;
    } else {
      synchronized(this) {
        if(_punchDao == null) {
          _punchDao = new PunchDao_Impl(this);
        }
        return _punchDao;
      }
    }
  }
}
