package com.quavilix.report

/**
 * Keeps report rows in append order in a mutable list that callers can also change directly.
 */
data class ReportPage(val rowList: MutableList<ReportRow> = mutableListOf()) {

    fun append(row: ReportRow) {
        this.rowList.add(row)
    }
}
