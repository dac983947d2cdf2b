/*
 * Lets the user pick a chart for a board. getUserChartList loads the chart categories, and
 * addBoardChart turns a chosen ChartList into a nested map request body and sends it. boardId is a
 * plain mutable field that callers set before calling addBoardChart, because the body reads it at
 * call time.
 */
package com.alvatec.farmuser.data.viewmodel.board

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.ChartCategory
import com.alvatec.farmuser.data.ChartList
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

class SelectChartViewModel(private val repository: Repository, private val context: Context) :
    ViewModel() {

    /**
     * Defaults to 0 until a caller assigns the target board.
     */
    var boardId = 0
    var boardName = ""

    fun addBoardChart(chartList: ChartList, observer: Observer<Any>) {
        // The body is built before the launch, so a later change to boardId does not alter a
        // request already started.
        val body =  hashMapOf<String, Any>().apply{
            put("board_id", boardId)
            put("chart_id", chartList.chart_id)
            put("option", arrayListOf<Map<String, Any>>().apply {
                chartList.option?.forEach { option ->
                    add(hashMapOf<String, Any>().apply {
                        // Null option fields become empty strings because the map values are
                        // non-null Any. A null option or default list produces an empty array and
                        // keeps the key.
                        put("title", option.title ?: "")
                        put("field", option.field ?: "")
                        put("value", option.value ?: "")
                        put("value_api", option.value_api ?: "")
                        put("default", arrayListOf<Map<String, Any>>().apply {
                            option.default?.forEach { sub ->
                                add(hashMapOf<String, Any>().apply {
                                    put("value", sub.value ?: "")
                                    put("value_api", sub.value_api ?: "")
                                })
                            }
                        })
                    })
                }
            })
        }
            viewModelScope.safeLaunch(observer){repository.addBoardChart(body)}
    }

    fun getUserChartList(observer: Observer<List<ChartCategory>>) {
        viewModelScope.safeLaunch(observer) { repository.getUserChartList() }
    }

}
