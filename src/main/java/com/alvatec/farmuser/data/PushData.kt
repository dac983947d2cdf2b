/*
 * Holds five push identifiers as nullable strings.
 */
package com.alvatec.farmuser.data

import android.os.Bundle

data class PushData(
    var scene_id:String?,
    var farm_id:String?,
    var plan_id: String?,
    var msg_id: String?,
    var recovery_id : String?){

    /**
     * Copies all five fields into a new Bundle under keys matching the field names. Null fields
     * are stored as null.
     */
    fun getData() : Bundle {
        val ret = Bundle()
        ret.putString("scene_id",scene_id)
        ret.putString("farm_id",farm_id)
        ret.putString("plan_id",plan_id)
        ret.putString("msg_id",msg_id)
        ret.putString("recovery_id",recovery_id)
        return ret
    }
}
