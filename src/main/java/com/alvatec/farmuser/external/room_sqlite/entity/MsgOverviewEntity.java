package com.alvatec.farmuser.external.room_sqlite.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The message overview of one type for an owner (user and farm). It takes the owner index from
 * MsgOverviewIndexedEntity. A selfAutoId of 0 lets SQLite assign the key on insert.
 */
@Entity(inheritSuperIndices = true)
public class MsgOverviewEntity extends MsgOverviewIndexedEntity {
    @ColumnInfo(name = "msg_type")
    public String msgType;
    public String unread;
    public String latest;
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "self_auto_id")
    public long selfAutoId;
    @ColumnInfo(name = "owner_user_id")
    public String ownerUserId;
    @ColumnInfo(name = "owner_farm_id")
    public String ownerFarmId;
}
