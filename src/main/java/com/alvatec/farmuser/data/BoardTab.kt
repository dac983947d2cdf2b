/*
 * Plain mutable holder for one board's id, name, comment and chart number.
 */
package com.alvatec.farmuser.data

data class BoardTab(var board_id:Int, var name:String?, var comment:String?, var chart_num:Int)
