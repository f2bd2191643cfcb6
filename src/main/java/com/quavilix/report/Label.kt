/*
 * Renders a label as a merged block whose top-left cell shows ">> " plus the chart data in the
 * subject1 style, and returns the number of rows used.
 */
package com.quavilix.report

import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.ss.util.CellRangeAddress

class Label(override val layout: ChartLayout) : AbstractChart(layout) {

    fun toExcelRow(sheet: Sheet, top: Int, cellStyle: Map<String, CellStyle>, imgDirPath: String): Int {

        var currentRow = top
        for(rowNo in 1..this.layout.bounds.height) {
            val row = sheet.getOrCreateRow(currentRow++)

            for(col in layout.bounds.left..layout.bounds.right){

                row.createCell(col)

            }
        }
        sheet.addMergedRegion(CellRangeAddress(
            currentRow - layout.bounds.height, currentRow - 1,
            layout.bounds.left, layout.bounds.right - 1));

        // This is the block's first row and its left cell; only this top-left cell's value shows
        // in a merged region.
        val cell = sheet.getRow(currentRow - layout.bounds.height)
            .getCell(layout.bounds.left)
        cell.setCellValue(">> " + this.layout.chartData["data"] as String)
        cell.setCellStyle(cellStyle["subject1"])

        return this.layout.bounds.height


    }

}
