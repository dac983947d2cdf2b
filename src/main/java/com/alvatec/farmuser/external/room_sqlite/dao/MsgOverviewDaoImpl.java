/*
 * Room-style adapters for MsgOverviewEntity, built against the given database. The constructor
 * creates three statements over the six columns: an insert that replaces on conflict, an update
 * keyed by self_auto_id, and a delete of every row for a user and farm pair. The insert and update
 * bind fields by 1-based index in the same order as their column lists. A null string field binds
 * SQL NULL.
 */
package com.alvatec.farmuser.external.room_sqlite.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvatec.farmuser.external.room_sqlite.entity.MsgOverviewEntity;

public final class MsgOverviewDaoImpl implements MsgOverviewDao {
  public MsgOverviewDaoImpl(RoomDatabase __db) {
    new EntityInsertionAdapter<MsgOverviewEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity whose selfAutoId is still 0 does not
        // write a literal 0 key. A conflicting key makes INSERT OR REPLACE swap out the existing
        // row.
        return "INSERT OR REPLACE INTO `MsgOverviewEntity` (`msg_type`,`unread`,`latest`,`self_auto_id`,`owner_user_id`,`owner_farm_id`) VALUES (?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MsgOverviewEntity value) {
        if (value.msgType == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.msgType);
        }
        if (value.unread == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.unread);
        }
        if (value.latest == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.latest);
        }
        // selfAutoId is bound as a long with no null check, because it is a primitive in the
        // binding. A value of 0 becomes NULL through the query's nullif.
        stmt.bindLong(4, value.selfAutoId);
        if (value.ownerUserId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.ownerUserId);
        }
        if (value.ownerFarmId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ownerFarmId);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<MsgOverviewEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint violation and undoes its changes.
        return "UPDATE OR ABORT `MsgOverviewEntity` SET `msg_type` = ?,`unread` = ?,`latest` = ?,`self_auto_id` = ?,`owner_user_id` = ?,`owner_farm_id` = ? WHERE `self_auto_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MsgOverviewEntity value) {
        if (value.msgType == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.msgType);
        }
        if (value.unread == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.unread);
        }
        if (value.latest == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.latest);
        }
        stmt.bindLong(4, value.selfAutoId);
        if (value.ownerUserId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.ownerUserId);
        }
        if (value.ownerFarmId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ownerFarmId);
        }
        // The id is bound a second time for the WHERE clause, so the row is matched by the
        // entity's own id. The same value also rewrites self_auto_id at index 4.
        stmt.bindLong(7, value.selfAutoId);
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Its two placeholders take the user id and then the farm id, and the statement removes
        // every matching overview row at once.
        final String _query = "delete from MsgOverviewEntity where owner_user_id = ? AND owner_farm_id = ?";
        return _query;
      }
    };
  }
}
