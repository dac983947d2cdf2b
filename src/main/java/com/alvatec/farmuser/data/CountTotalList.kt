package com.alvatec.farmuser.data

//finished	integer
//总数	total	integer
data class CountTotalList(
    var finished: Int,
    var total: Int
)
