/*
 * Event with an Int board id and a non-null board name.
 */
package com.alvatec.farmuser.data

data class EventRefreshBoardList2(
        val boardId: Int,
        val boardName: String
)
