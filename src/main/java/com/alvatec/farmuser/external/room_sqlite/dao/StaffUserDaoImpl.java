/*
 * Room-style adapters for StaffUserEntity, built against the given database. The insert writes all
 * thirteen columns with INSERT OR REPLACE, so a row that conflicts on a key is replaced rather
 * than rejected. The delete removes rows by their token value. Fields bind by 1-based index in
 * column-list order, and null strings bind SQL NULL.
 */
package com.alvatec.farmuser.external.room_sqlite.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvatec.farmuser.external.room_sqlite.entity.StaffUserEntity;

public final class StaffUserDaoImpl implements StaffUserDao {
  public StaffUserDaoImpl(RoomDatabase __db) {
    new EntityInsertionAdapter<StaffUserEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `StaffUserEntity` (`token`,`thumb_url`,`green_amount`,`money`,`user_id`,`phone`,`phone_prefix`,`email`,`role_id`,`role_level`,`role_name`,`user_name`,`tel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StaffUserEntity value) {
        if (value.token == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.token);
        }
        if (value.thumbUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.thumbUrl);
        }
        // greenAmount is bound as a long without a null check, so it always writes a number, never
        // NULL.
        stmt.bindLong(3, value.greenAmount);
        if (value.money == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.money);
        }
        if (value.userId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.userId);
        }
        if (value.phone == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.phone);
        }
        if (value.phonePrefix == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.phonePrefix);
        }
        if (value.email == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.email);
        }
        if (value.roleId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.roleId);
        }
        if (value.roleLevel == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.roleLevel);
        }
        if (value.roleName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.roleName);
        }
        if (value.userName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.userName);
        }
        if (value.tel == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.tel);
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder takes the token, and the statement deletes every row holding that
        // value.
        final String _query = "delete from StaffUserEntity where token = ?";
        return _query;
      }
    };
  }
}
