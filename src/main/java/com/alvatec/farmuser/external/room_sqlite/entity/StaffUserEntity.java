package com.alvatec.farmuser.external.room_sqlite.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A staff user kept on the device. user_id is the key, so saving the same user again replaces the
 * row; the fields are declared in the column order of the DAO's insert.
 */
@Entity
public class StaffUserEntity {
    public String token;
    @ColumnInfo(name = "thumb_url")
    public String thumbUrl;
    @ColumnInfo(name = "green_amount")
    public int greenAmount;
    public String money;
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "user_id")
    public String userId = "";
    public String phone;
    @ColumnInfo(name = "phone_prefix")
    public String phonePrefix;
    public String email;
    @ColumnInfo(name = "role_id")
    public String roleId;
    @ColumnInfo(name = "role_level")
    public String roleLevel;
    @ColumnInfo(name = "role_name")
    public String roleName;
    @ColumnInfo(name = "user_name")
    public String userName;
    public String tel;
}
