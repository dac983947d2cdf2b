/*
 * Declares the app's Room database over seven entity tables at schema version 8 and hands out one
 * shared instance. init and reset only queue work on Room's query executor, so both return before
 * the database is opened or cleared.
 */
package com.alvatec.farmuser.external.room_sqlite;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.alvatec.farmuser.external.room_sqlite.dao.MsgOverviewDao;
import com.alvatec.farmuser.external.room_sqlite.dao.StaffUserDao;
import com.alvatec.farmuser.external.room_sqlite.entity.BatchEntity;
import com.alvatec.farmuser.external.room_sqlite.entity.FarmEntity;
import com.alvatec.farmuser.external.room_sqlite.entity.MsgOverviewEntity;
import com.alvatec.farmuser.external.room_sqlite.entity.MsgOverviewIndexedEntity;
import com.alvatec.farmuser.external.room_sqlite.entity.NoticeEntity;
import com.alvatec.farmuser.external.room_sqlite.entity.StaffUserEntity;
import com.alvatec.farmuser.external.room_sqlite.entity.TaskEntity;

/**
 * >>>>>>-The DataBase for this module -<<<<<<<<<
 */
@Database(entities = {StaffUserEntity.class, FarmEntity.class,BatchEntity.class, MsgOverviewEntity.class,
        NoticeEntity.class, MsgOverviewIndexedEntity.class, TaskEntity.class}, version = 8)
public abstract class DataBase extends RoomDatabase {

    public abstract StaffUserDao staffUserDao();
    public abstract MsgOverviewDao msgOverviewDao();

    // Room refuses database work on the main thread, so both run on its query executor.
    public void init() {
        // Getting the writable database forces creation or migration now rather than at the first
        // query.
        getQueryExecutor().execute(() -> getOpenHelper().getWritableDatabase());
    }

    public void reset() {
        // clearAllTables deletes the rows of every entity table but keeps the schema and version.
        getQueryExecutor().execute(this::clearAllTables);
    }

    private volatile static DataBase instance;

    // The check is double-checked on a volatile field; the application context is passed so the
    // singleton does not keep the caller's context.
    public static DataBase getInstance(final Context context){
        if(instance == null) {
            synchronized (DataBase.class) {
                if(instance == null) {
                    // When the stored version has no migration path to 8, the tables are dropped
                    // and recreated, discarding all stored rows.
                    instance = Room.databaseBuilder(context.getApplicationContext(), DataBase.class, "nbi_farmUser.db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}
