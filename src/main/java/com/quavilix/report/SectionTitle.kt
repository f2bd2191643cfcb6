/*
 * Writes a section title spanning the layout's bounds. It creates height rows from top, merges
 * them over columns left to right - 1, and puts the title string from chartData["data"] in the
 * top-left cell. It returns the number of rows used.
 */
package com.quavilix.report

import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.ss.util.CellRangeAddress

class SectionTitle(override val layout: ChartLayout): AbstractChart(layout){
    fun toExcelRow(sheet: Sheet, top: Int, cellStyle: Map<String, CellStyle>, imgDirPath: String): Int {
        var curRow = top

        // Excel row create
        for (i in 1 .. layout.bounds.height) {
            println("row created at $curRow")
            sheet.getOrCreateRow(curRow ++).run {
                // Cells are created up to right inclusive, but the merge below stops at right - 1.
                for (col in layout.bounds.left .. layout.bounds.right) {
                    createCell(col)
                }
            }
        }
        // After the loop, curRow - height equals top, so the merge covers exactly the rows just
        // created.
        sheet.addMergedRegion(CellRangeAddress(curRow - layout.bounds.height, curRow - 1, layout.bounds.left, layout.bounds.right - 1))

        // data fill
        sheet.getRow(curRow - layout.bounds.height)
                .getCell(layout.bounds.left)
                .run {
                    setCellValue(layout.chartData["data"] as String)
                    setCellStyle( cellStyle["title"])
                }
        return layout.bounds.height
    }
}
