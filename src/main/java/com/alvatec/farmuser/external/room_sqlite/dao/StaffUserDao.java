/*
 * Room data-access interface behind DataBase_Impl.staffUserDao; it declares no queries.
 */
package com.alvatec.farmuser.external.room_sqlite.dao;

import androidx.room.Dao;

@Dao
public interface StaffUserDao {
}
