/*
 * Writes a fixed six-row summary block into a sheet, starting at a given row. The first loop
 * creates the rows and merges each into a label region and a value region. The later steps write a
 * header-styled label and a value from the layout's "data" map into the first cell of each region.
 * They depend on the first loop having created those cells. The method returns six, the number of
 * rows it used.
 */
package com.quavilix.report

import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.ss.util.CellRangeAddress

class ReportSummary(override val layout: ChartLayout): AbstractChart(layout){
    fun toExcelRow(sheet: Sheet, top: Int, cellStyle: Map<String, CellStyle>, imgDirPath: String): Int {
        var curRow = top

        // Excel row create
        val summaryRowCnt = 6
        // Integer division: with left 0, right 8 and width 8, cellWidth is 2. Labels then merge
        // columns 0..2 and values merge columns 3..7.
        val cellWidth = layout.bounds.width / 4
        for (row in 1 .. summaryRowCnt) {
            // Post-increment gives curRow - 1 as the row just created, which the two merges below
            // use.
            sheet.getOrCreateRow(curRow ++).run {
                // Cells run from left to right - 1, which matches the last column of the value
                // merge.
                for (col in layout.bounds.left .. layout.bounds.right - 1) {
                    createCell(col).run {
                        setCellStyle( cellStyle["cell_left"])
                    }
                }
            }
            sheet.addMergedRegion(CellRangeAddress(curRow -1, curRow -1, layout.bounds.left, layout.bounds.left + cellWidth))
            sheet.addMergedRegion(CellRangeAddress(curRow -1, curRow -1, layout.bounds.left + cellWidth + 1, layout.bounds.right - 1))
        }

        // Data Fill

        val data = layout.chartData["data"] as Map<String, String>
        //Create Date
        sheet.getRow(top)
                .getCell(layout.bounds.left)
                .run {
                    setCellValue("Create Date")
                    setCellStyle(cellStyle["header"])
                }
        // The value goes in the first column of the value region, because a merged region shows
        // its top-left cell.
        sheet.getRow(top)
                .getCell(layout.bounds.left + cellWidth + 1)
                .run {
                    setCellValue(data["CREATION_TIME"])
                    setCellStyle(cellStyle["cell_left"])
                }

        //Group Name
        sheet.getRow(top+1)
                .getCell(layout.bounds.left)
                .run {
                    setCellValue("Group Name")
                    setCellStyle(cellStyle["header"])
                }
        sheet.getRow(top+1)
                .getCell(layout.bounds.left + cellWidth + 1)
                .run {
                    setCellValue(data["SC_GROUP_NAME"])
                    setCellStyle(cellStyle["cell_left"])
                }

        //Server Name
        sheet.getRow(top+2)
                .getCell(layout.bounds.left)
                .run {
                    setCellValue("Server Name")
                    setCellStyle(cellStyle["header"])
                }
        sheet.getRow(top+2)
                .getCell(layout.bounds.left + cellWidth + 1)
                .run {
                    setCellValue(data["SC_NAME"])
                    setCellStyle(cellStyle["cell_left"])
                }

        //Search Condition
        sheet.getRow(top+3)
                .getCell(layout.bounds.left)
                .run {
                    setCellValue("Search Condition")
                    setCellStyle(cellStyle["header"])
                }
        sheet.getRow(top+3)
                .getCell(layout.bounds.left + cellWidth + 1)
                .run {
                    // A missing key is concatenated as the text "null", so the range still shows
                    // its "~" separator.
                    setCellValue(data["SC_FROM_TIME"] + "~" + data["SC_TO_TIME"])    //string date
                    setCellStyle(cellStyle["cell_left"])
                }

        // Create User
        sheet.getRow(top+4)
                .getCell(layout.bounds.left)
                .run {
                    setCellValue("Create User")
                    setCellStyle(cellStyle["header"])
                }
        sheet.getRow(top+4)
                .getCell(layout.bounds.left + cellWidth + 1)
                .run {
                    setCellValue(data["USER_ID"])
                    setCellStyle(cellStyle["cell_left"])
                }

        // topN Rows
        sheet.getRow(top+5)
                .getCell(layout.bounds.left)
                .run {
                    setCellValue("Top-N Rows")
                    setCellStyle(cellStyle["header"])
                }
        sheet.getRow(top+5)
                .getCell(layout.bounds.left + cellWidth + 1)
                .run {
                    setCellValue(data["TOPN_ROWS"])
                    setCellStyle(cellStyle["cell_left"])
                }

        // The caller can add this to its current row to find where the next block starts.
        return summaryRowCnt
    }

}
