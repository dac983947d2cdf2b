package com.alvatec.farmuser.external.room_sqlite.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A table of the database that no code reads or writes yet, so it holds only its key.
 */
@Entity
public class BatchEntity {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "self_auto_id")
    public long selfAutoId;
}
