/*
 * Holds the chart layouts stacked in one report column, in list order.
 */
package com.quavilix.report

data class ReportColumn(
    val layoutList: List<ChartLayout>,
)
