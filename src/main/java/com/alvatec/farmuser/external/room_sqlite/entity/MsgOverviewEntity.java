package com.alvatec.farmuser.external.room_sqlite.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * The message overview of one type for an owner (user and farm). It takes its key, the owner
 * columns and their index from MsgOverviewIndexedEntity. A selfAutoId of 0 lets SQLite assign the
 * key on insert.
 */
@Entity(inheritSuperIndices = true)
public class MsgOverviewEntity extends MsgOverviewIndexedEntity {
    @ColumnInfo(name = "msg_type")
    public String msgType;
    public String unread;
    public String latest;
}
