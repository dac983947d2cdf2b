package com.alvatec.farmuser.external.room_sqlite.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.alvatec.farmuser.external.room_sqlite.entity.MsgOverviewEntity;

@Dao
public interface MsgOverviewDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MsgOverviewEntity... overviews);

    @Update
    void update(MsgOverviewEntity... overviews);

    @Query("delete from MsgOverviewEntity where owner_user_id = :ownerUserId AND owner_farm_id = :ownerFarmId")
    void deleteByOwner(String ownerUserId, String ownerFarmId);
}
