/*
 * chartType and chartId come from the map and Bounds is built lazily from its bounds entry.
 * chartData must be assigned before it is read, or the read throws.
 */
package com.quavilix.report

class ChartLayout(val map: Map<String,Any>) {

    val bounds: Bounds by lazy { Bounds(map["bounds"] as Map<String,Int>) }
    val chartType: String by map
    val chartId: String by map

    lateinit var chartData : Map<String,Any>

    override fun toString(): String {
        return "ChartLayout(" +
                "bounds=$bounds," +
                "chartType=$chartType," +
                "chartId=$chartId) " + "\n"

    }


}
