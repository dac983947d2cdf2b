package com.alvatec.farmuser.data

/**
 * One kind of message in the message-centre overview: its type (3 farming-task messages, 1 alarms, as
 * setRead sends them), how many are unread and the title of the latest one.
 */
data class MessageOverview(val msg_type: Int, val unread: Int, val latest: String?)
