/*
 * Holds the chart layouts of one report row and derives the row's top (-1 when empty), its height
 * (the tallest layout) and its columns, made by grouping layouts by left edge in ascending order.
 */
package com.quavilix.report

data class ReportRow(
        val layoutList: MutableList<ChartLayout>
) {
    val top by lazy { if (layoutList.size == 0) -1 else layoutList[0].bounds.top }
    /**
     * Like top, this is computed once on first access, so layouts appended later change height but
     * not columns or top.
     */
    val columns by lazy {
        layoutList
                .groupBy { it.bounds.left }
                .entries
                .sortedBy { it.key }
                .map {
                    ReportColumn(it.value)
                }
    }
    val height get() = layoutList.map { it.bounds.height }.maxOrNull() ?: 0

    val isPageBreaker get() = layoutList[0].chartType == "PageBreaker"

    override fun toString(): String
    = "ReportRow(${columns.map{ it.toString() }.joinToString("\n")})"


    fun append(layout: ChartLayout) {
        layoutList += layout
    }

}
