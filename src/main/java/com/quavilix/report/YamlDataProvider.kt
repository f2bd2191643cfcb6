/*
 * Reads a YAML report description and turns its layout entries into pages. Each layout is given
 * its chart data by id. Layouts are then grouped into rows by top position, and the rows are
 * packed into pages that are split at page-breaker rows. The file is parsed lazily, once, on first
 * use.
 */
package com.quavilix.report

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory
import java.io.File

class YamlDataProvider(yamlFile: String) {

    /**
     * The file is opened only on first access, so a missing or malformed file fails at that point
     * rather than at construction.
     */
    private val reportData: HashMap<*, *> by lazy {
        val yf = File(yamlFile)
        val mapper = ObjectMapper(YAMLFactory())
        return@lazy mapper.readValue(yf, HashMap::class.java)
    }

    @Suppress("UNCHECKED_CAST")
    val chartDataMap: Map<String, Map<String, Any>>
        get() = reportData["printInfoList"] as Map<String, Map<String, Any>>

    val chartList: List<ChartLayout> by lazy {
        @Suppress("UNCHECKED_CAST") val jsonChartList = reportData["layoutInfoList"] as List<Map<String, Any>>
        return@lazy jsonChartList.map {
            ChartLayout(it)
        }
    }

    val pages: List<ReportPage> by lazy {
        // curRow and curPage carry state between fold steps; because pages is lazy, the folds run
        // only once.
        var    curRow = ReportRow(ArrayList())
        var curPage: ReportPage? = null
        return@lazy chartList.map {
            // The !! throws when a layout's chartId has no entry in printInfoList.
            it.chartData =  chartDataMap[it.chartId]!!
            it
        }.groupBy { it.bounds.top }
                .entries
                .sortedBy { it.key }
                // charts starting inside the current row's span join that row
                .fold(ArrayList<ReportRow>()) {
                    memo, entry ->
                    if (entry.key in curRow.top until curRow.top + curRow.height) {
                        entry.value.forEach { layout ->
                            curRow.layoutList.add(layout)
                        }
                    } else {
                        val reportRow = ReportRow(entry.value.toMutableList())
                        memo.add(reportRow)
                        curRow = reportRow
                    }
                    memo
                }
                // a page-breaker row closes the current page
                .fold(ArrayList<ReportPage>()) { memo, aRow ->
                    if (curPage == null) {
                        val page = ReportPage()
                        curPage = page
                        memo.add(page)
                    }
                    // A breaker row is not added to any page; it clears curPage so the next row
                    // opens a new one.
                    if (aRow.isPageBreaker) {
                        curPage = null
                    } else {
                        curPage?.append(aRow)
                    }
                    memo
                }
    }
}
