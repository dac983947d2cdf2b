/*
 * Holds an id and a name. pinyin and checked are body properties, so equals, hashCode and copy
 * ignore them.
 */
package com.alvatec.farmuser.data

data class Machine(var id:Int,var name:String?){
    var pinyin:String = ""
    var checked:Boolean = false
}
