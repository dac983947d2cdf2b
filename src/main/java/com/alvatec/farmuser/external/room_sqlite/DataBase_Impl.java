/*
 * Opens, creates, checks and clears the app's SQLite database for Room, and hands out its two
 * DAOs. createOpenHelper wires a RoomOpenHelper delegate whose steps Room calls in turn:
 * createAllTables on a new file, dropAllTables on a destructive migration, onValidateSchema after
 * a migration, and onOpen each time the file opens. The list of seven tables is repeated in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so adding or renaming a table means changing all five, and the identity hash, together. The DAO
 * getters build each implementation lazily, once, and share it across threads.
 */
package com.alvatec.farmuser.external.room_sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import com.alvatec.farmuser.external.room_sqlite.dao.MsgOverviewDao;
import com.alvatec.farmuser.external.room_sqlite.dao.MsgOverviewDaoImpl;
import com.alvatec.farmuser.external.room_sqlite.dao.StaffUserDao;
import com.alvatec.farmuser.external.room_sqlite.dao.StaffUserDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's implementation of DataBase, written in the form room-compiler 2.2.5 generates;
 * Room.databaseBuilder loads it by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataBase_Impl extends DataBase {
  // Cached DAO instance, null until staffUserDao first runs; volatile so a thread that skips the
  // lock still sees a fully built object.
  private volatile StaffUserDao _staffUserDao;

  // Same lazy, volatile cache, filled by msgOverviewDao.
  private volatile MsgOverviewDao _msgOverviewDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares schema version 8 with the version stored in the file to choose
    // between creating, migrating or just opening. Both hash arguments after the delegate equal
    // the value createAllTables writes into room_master_table; on open Room compares the stored
    // hash with them and refuses a file whose hash differs, so a schema change must update the
    // hash in all three places.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // user_id is the primary key and the only NOT NULL text column, so inserting an existing
        // user_id conflicts with that row; green_amount is NOT NULL because the entity maps it to
        // a primitive int.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StaffUserEntity` (`token` TEXT, `thumb_url` TEXT, `green_amount` INTEGER NOT NULL, `money` TEXT, `user_id` TEXT NOT NULL, `phone` TEXT, `phone_prefix` TEXT, `email` TEXT, `role_id` TEXT, `role_level` TEXT, `role_name` TEXT, `user_name` TEXT, `tel` TEXT, PRIMARY KEY(`user_id`))");
        // AUTOINCREMENT keeps ids from being reused: with rows 1, 2 and 3, deleting 3 and
        // inserting again gives 4, not 3.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FarmEntity` (`self_auto_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BatchEntity` (`self_auto_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The entity's own fields come first, then those of MsgOverviewIndexedEntity;
        // onValidateSchema compares columns by name, so this order does not matter to it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MsgOverviewEntity` (`msg_type` TEXT, `unread` TEXT, `latest` TEXT, `self_auto_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner_user_id` TEXT, `owner_farm_id` TEXT)");
        // A non-unique composite index; SQLite can use it for lookups by owner_user_id alone or
        // together with owner_farm_id, but not by owner_farm_id alone. Its name must match the
        // Index built in onValidateSchema.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MsgOverviewEntity_owner_user_id_owner_farm_id` ON `MsgOverviewEntity` (`owner_user_id`, `owner_farm_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NoticeEntity` (`self_auto_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MsgOverviewIndexedEntity` (`self_auto_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner_user_id` TEXT, `owner_farm_id` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MsgOverviewIndexedEntity_owner_user_id_owner_farm_id` ON `MsgOverviewIndexedEntity` (`owner_user_id`, `owner_farm_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TaskEntity` (`self_auto_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // room_master_table holds the identity hash; dropAllTables leaves it in place and the
        // INSERT OR REPLACE below overwrites its row, so recreating the tables never adds a second
        // hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb32013d93b30207d2999293dab77856')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for a destructive migration: every table is dropped with all its data, and
        // createAllTables then builds them anew.
        _db.execSQL("DROP TABLE IF EXISTS `StaffUserEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `FarmEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `BatchEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `MsgOverviewEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `NoticeEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `MsgOverviewIndexedEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `TaskEntity`");
        // Builder callbacks hear of the data loss only after every drop has run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables, so builder callbacks can seed rows into the new tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that work started by the tracker or by the callbacks below
        // finds the open database.
        mDatabase = _db;
        // Sets up change tracking on this connection for the tables listed in
        // createInvalidationTracker, so observed queries are told of writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the FTS sync triggers Room keeps before any migration runs; no table in this
        // schema is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after a migration, as no FTS triggers exist.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each table in turn against what the entities expect, reading the actual table with
      // TableInfo.read; the first mismatch ends the check with a message listing both forms, and
      // Room then fails the open instead of using the file.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsStaffUserEntity = new HashMap<String, TableInfo.Column>(13);
        _columnsStaffUserEntity.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaffUserEntity.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The arguments are name, SQL type, NOT NULL, position in the primary key (0 when not part
        // of it), default value and source.
        _columnsStaffUserEntity.put("green_amount", new TableInfo.Column("green_amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaffUserEntity.put("money", new TableInfo.Column("money", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // user_id is the first and only primary-key column, hence position 1.
        _columnsStaffUserEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaffUserEntity.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaffUserEntity.put("phone_prefix", new TableInfo.Column("phone_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaffUserEntity.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaffUserEntity.put("role_id", new TableInfo.Column("role_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaffUserEntity.put("role_level", new TableInfo.Column("role_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaffUserEntity.put("role_name", new TableInfo.Column("role_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaffUserEntity.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaffUserEntity.put("tel", new TableInfo.Column("tel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStaffUserEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStaffUserEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStaffUserEntity = new TableInfo("StaffUserEntity", _columnsStaffUserEntity, _foreignKeysStaffUserEntity, _indicesStaffUserEntity);
        final TableInfo _existingStaffUserEntity = TableInfo.read(_db, "StaffUserEntity");
        // TableInfo equality compares the column map, foreign keys and indices, so a missing index
        // or a changed nullability also counts as a mismatch.
        if (! _infoStaffUserEntity.equals(_existingStaffUserEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "StaffUserEntity(com.alvatec.farmuser.external.room_sqlite.entity.StaffUserEntity).\n"
                  + " Expected:\n" + _infoStaffUserEntity + "\n"
                  + " Found:\n" + _existingStaffUserEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsFarmEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsFarmEntity.put("self_auto_id", new TableInfo.Column("self_auto_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFarmEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFarmEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFarmEntity = new TableInfo("FarmEntity", _columnsFarmEntity, _foreignKeysFarmEntity, _indicesFarmEntity);
        final TableInfo _existingFarmEntity = TableInfo.read(_db, "FarmEntity");
        if (! _infoFarmEntity.equals(_existingFarmEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "FarmEntity(com.alvatec.farmuser.external.room_sqlite.entity.FarmEntity).\n"
                  + " Expected:\n" + _infoFarmEntity + "\n"
                  + " Found:\n" + _existingFarmEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsBatchEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsBatchEntity.put("self_auto_id", new TableInfo.Column("self_auto_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBatchEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBatchEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBatchEntity = new TableInfo("BatchEntity", _columnsBatchEntity, _foreignKeysBatchEntity, _indicesBatchEntity);
        final TableInfo _existingBatchEntity = TableInfo.read(_db, "BatchEntity");
        if (! _infoBatchEntity.equals(_existingBatchEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BatchEntity(com.alvatec.farmuser.external.room_sqlite.entity.BatchEntity).\n"
                  + " Expected:\n" + _infoBatchEntity + "\n"
                  + " Found:\n" + _existingBatchEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsMsgOverviewEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsMsgOverviewEntity.put("msg_type", new TableInfo.Column("msg_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgOverviewEntity.put("unread", new TableInfo.Column("unread", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgOverviewEntity.put("latest", new TableInfo.Column("latest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgOverviewEntity.put("self_auto_id", new TableInfo.Column("self_auto_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgOverviewEntity.put("owner_user_id", new TableInfo.Column("owner_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgOverviewEntity.put("owner_farm_id", new TableInfo.Column("owner_farm_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMsgOverviewEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMsgOverviewEntity = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag and the columns in order; listing owner_farm_id
        // first would not match the index createAllTables makes.
        _indicesMsgOverviewEntity.add(new TableInfo.Index("index_MsgOverviewEntity_owner_user_id_owner_farm_id", false, Arrays.asList("owner_user_id","owner_farm_id")));
        final TableInfo _infoMsgOverviewEntity = new TableInfo("MsgOverviewEntity", _columnsMsgOverviewEntity, _foreignKeysMsgOverviewEntity, _indicesMsgOverviewEntity);
        final TableInfo _existingMsgOverviewEntity = TableInfo.read(_db, "MsgOverviewEntity");
        if (! _infoMsgOverviewEntity.equals(_existingMsgOverviewEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MsgOverviewEntity(com.alvatec.farmuser.external.room_sqlite.entity.MsgOverviewEntity).\n"
                  + " Expected:\n" + _infoMsgOverviewEntity + "\n"
                  + " Found:\n" + _existingMsgOverviewEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsNoticeEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsNoticeEntity.put("self_auto_id", new TableInfo.Column("self_auto_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoticeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoticeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoticeEntity = new TableInfo("NoticeEntity", _columnsNoticeEntity, _foreignKeysNoticeEntity, _indicesNoticeEntity);
        final TableInfo _existingNoticeEntity = TableInfo.read(_db, "NoticeEntity");
        if (! _infoNoticeEntity.equals(_existingNoticeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "NoticeEntity(com.alvatec.farmuser.external.room_sqlite.entity.NoticeEntity).\n"
                  + " Expected:\n" + _infoNoticeEntity + "\n"
                  + " Found:\n" + _existingNoticeEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsMsgOverviewIndexedEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsMsgOverviewIndexedEntity.put("self_auto_id", new TableInfo.Column("self_auto_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgOverviewIndexedEntity.put("owner_user_id", new TableInfo.Column("owner_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgOverviewIndexedEntity.put("owner_farm_id", new TableInfo.Column("owner_farm_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMsgOverviewIndexedEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMsgOverviewIndexedEntity = new HashSet<TableInfo.Index>(1);
        _indicesMsgOverviewIndexedEntity.add(new TableInfo.Index("index_MsgOverviewIndexedEntity_owner_user_id_owner_farm_id", false, Arrays.asList("owner_user_id","owner_farm_id")));
        final TableInfo _infoMsgOverviewIndexedEntity = new TableInfo("MsgOverviewIndexedEntity", _columnsMsgOverviewIndexedEntity, _foreignKeysMsgOverviewIndexedEntity, _indicesMsgOverviewIndexedEntity);
        final TableInfo _existingMsgOverviewIndexedEntity = TableInfo.read(_db, "MsgOverviewIndexedEntity");
        if (! _infoMsgOverviewIndexedEntity.equals(_existingMsgOverviewIndexedEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MsgOverviewIndexedEntity(com.alvatec.farmuser.external.room_sqlite.entity.MsgOverviewIndexedEntity).\n"
                  + " Expected:\n" + _infoMsgOverviewIndexedEntity + "\n"
                  + " Found:\n" + _existingMsgOverviewIndexedEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsTaskEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsTaskEntity.put("self_auto_id", new TableInfo.Column("self_auto_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskEntity = new TableInfo("TaskEntity", _columnsTaskEntity, _foreignKeysTaskEntity, _indicesTaskEntity);
        final TableInfo _existingTaskEntity = TableInfo.read(_db, "TaskEntity");
        if (! _infoTaskEntity.equals(_existingTaskEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "TaskEntity(com.alvatec.farmuser.external.room_sqlite.entity.TaskEntity).\n"
                  + " Expected:\n" + _infoTaskEntity + "\n"
                  + " Found:\n" + _existingTaskEntity);
        }
        // Reached only when all seven tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bb32013d93b30207d2999293dab77856", "bb32013d93b30207d2999293dab77856");
    // The helper gets the context and file name from the builder's configuration, and
    // RoomOpenHelper as its callback, which runs the delegate's steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory set on the builder decides which SQLite implementation opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps stay empty because the schema declares no FTS tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these seven tables are watched; a table missing from this list would not notify
    // observers of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "StaffUserEntity","FarmEntity","BatchEntity","MsgOverviewEntity","NoticeEntity","MsgOverviewIndexedEntity","TaskEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven DELETEs commit together or, on any failure, none does; their order does not
      // matter since no table has foreign keys.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `StaffUserEntity`");
      _db.execSQL("DELETE FROM `FarmEntity`");
      _db.execSQL("DELETE FROM `BatchEntity`");
      _db.execSQL("DELETE FROM `MsgOverviewEntity`");
      _db.execSQL("DELETE FROM `NoticeEntity`");
      _db.execSQL("DELETE FROM `MsgOverviewIndexedEntity`");
      _db.execSQL("DELETE FROM `TaskEntity`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws, closing the transaction before the cleanup below.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the emptied pages reach the main file before
      // VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction; if the caller had an outer transaction open,
      // endTransaction left it open and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StaffUserDao staffUserDao() {
    // Fast path: once built, the DAO is returned without locking.
    if (_staffUserDao != null) {
      return _staffUserDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO while this
        // one waited; without it two instances could be created.
        if(_staffUserDao == null) {
          _staffUserDao = new StaffUserDaoImpl(this);
        }
        return _staffUserDao;
      }
    }
  }

  @Override
  public MsgOverviewDao msgOverviewDao() {
    // Same double-checked construction as staffUserDao, on the same lock.
    if (_msgOverviewDao != null) {
      return _msgOverviewDao;
    } else {
      synchronized(this) {
        if(_msgOverviewDao == null) {
          _msgOverviewDao = new MsgOverviewDaoImpl(this);
        }
        return _msgOverviewDao;
      }
    }
  }
}
