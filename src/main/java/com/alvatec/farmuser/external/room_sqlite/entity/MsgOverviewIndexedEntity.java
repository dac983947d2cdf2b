package com.alvatec.farmuser.external.room_sqlite.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * This composite index serves filters on owner_user_id alone or on both owner columns.
 */
@Entity(indices = {@Index({"owner_user_id", "owner_farm_id"})})
public class MsgOverviewIndexedEntity {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "self_auto_id")
    public long selfAutoId;
    @ColumnInfo(name = "owner_user_id")
    public String ownerUserId;
    @ColumnInfo(name = "owner_farm_id")
    public String ownerFarmId;
}
