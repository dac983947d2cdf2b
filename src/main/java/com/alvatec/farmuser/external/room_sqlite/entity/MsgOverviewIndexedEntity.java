package com.alvatec.farmuser.external.room_sqlite.entity;

import androidx.room.Entity;
import androidx.room.Index;

/**
 * This composite index serves filters on owner_user_id alone or on both owner columns.
 */
@Entity(indices = {@Index({"owner_user_id", "owner_farm_id"})})
public class MsgOverviewIndexedEntity {

}
