package com.alvatec.farmuser.external.room_sqlite.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.alvatec.farmuser.external.room_sqlite.entity.StaffUserEntity;

@Dao
public interface StaffUserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(StaffUserEntity... users);

    @Query("delete from StaffUserEntity where token = :token")
    void deleteByToken(String token);
}
