/*
 * Writes a table chart into the sheet, starting at row top. It writes one caption row, then one
 * row per data map, or a single merged "No Data Found" row when there is no data. Each column
 * spans cellPerColumn adjacent cells that are merged into one region. Only the first cell of a
 * block holds the value; the other cells only receive a style. The return value is the number of
 * sheet rows used, so the caller can work out the next top.
 */
package com.quavilix.report

import kotlin.math.max

import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.ss.util.CellRangeAddress

class NeoGridChart(
    override val layout: ChartLayout
) : AbstractChart(layout) {
    fun toExcelRow(sheet: Sheet, top: Int, cellStyle: Map<String, CellStyle>, imgDirPath: String ): Int {
        var _top = top

        var columns = layout.chartData.get("columns") as List<Map<String,Any>>
        // Columns typed "empty" are dropped before widths are computed, so they take no cells and
        // no caption.
        columns = columns.filter { col -> col.get("type") != "empty"}
        val rows = layout.chartData.get("data") as List<Map<String,Any>>

        // Each column's share of the chart width, never below 1. For example, width 10 and 3
        // columns give 3 cells each, and width 2 and 5 columns give 0, which is raised to 1.
        val cellPerColumn = max(1, layout.bounds.width / max(1, columns.size))

        // column captions
        val headerRow = sheet.getOrCreateRow(_top++);
        headerRow.heightInPoints = 20f;
        // j runs from bounds.left, so j minus left is the column index. With left 2 and 3 cells
        // per column, column 1 covers cells 5 to 7.
        for (j in layout.bounds.left until layout.bounds.left + columns.size) {
            for (cpc in 0 until cellPerColumn) {
                var cell = headerRow.createCell(layout.bounds.left + (j-layout.bounds.left) * cellPerColumn + cpc)
                if(cpc==0) cell.setCellValue(columns.get(j-layout.bounds.left)["caption"] as String?)
                cell.cellStyle = cellStyle["header"];
            }
            // A single-cell block is not merged; POI rejects a merged region of only one cell.
            if (cellPerColumn >= 2) sheet.addMergedRegion(CellRangeAddress(
                _top - 1,
                _top - 1,
                layout.bounds.left + (j-layout.bounds.left) * cellPerColumn,
                layout.bounds.left + (j-layout.bounds.left) * cellPerColumn + cellPerColumn - 1
            ))
        }
        if(rows.size == 0){
            val emptyRow = sheet.getOrCreateRow(_top++)
            // The bound is exclusive. max(1, …) keeps at least one block wide even when every
            // column was filtered out.
            val lastColIndex = layout.bounds.left + max(1, columns.size) * cellPerColumn
            for (j in layout.bounds.left until lastColIndex ) emptyRow.createCell(j)
            sheet.addMergedRegion(
                CellRangeAddress(_top-1, _top-1, layout.bounds.left, lastColIndex - 1)
            )
            emptyRow.getCell(layout.bounds.left).setCellValue("No Data Found")
            // Two rows were used: the caption row and the message row.
            return 2
        }

        for (rowIdx in 0 until rows.size) {
            val excelRow = sheet.getOrCreateRow(_top++)
            for (j in layout.bounds.left until layout.bounds.left + columns.size) {
                for (cpc in 0 until cellPerColumn) {
                    val cell = excelRow.createCell(layout.bounds.left + (j - layout.bounds.left) * cellPerColumn + cpc)
                    // Only the first name in targetColNames is used as the key into the row map.
                    val targetColNames = columns.get(j-layout.bounds.left)["targetColNames"] as List<String>
                    if (cpc == 0) {
                        if(columns.get(j-layout.bounds.left)["type"]=="Number"){
                            val cellValue = rows[rowIdx].get(targetColNames.get(0))
                            // Int and Long values get the "cell_right_int" style, and any other
                            // Number gets "cell_right". Each is written as a double.
                            when(cellValue){
                                is Int, is Long -> {
                                    cell.setCellValue(cellValue.toDouble())
                                    cell.setCellStyle(cellStyle.get("cell_right_int"))
                                }
                                is Double -> {
                                    cell.setCellValue(cellValue.toDouble())
                                    cell.setCellStyle(cellStyle.get("cell_right"))
                                }
                                is Number -> {
                                    cell.setCellValue(cellValue.toDouble())
                                    cell.setCellStyle(cellStyle.get("cell_right"))
                                }
                                else -> {
                                    // A value in a Number column that is not numeric is printed to
                                    // standard output, and the cell stays blank and unstyled.
                                    println(cellValue)
                                }
                            }
                        }else{
                            // String
                            var cellText = rows[rowIdx].get(targetColNames.get(0))?.toString() ?: ""
                            cell.setCellValue(cellText)
                            cell.setCellStyle(cellStyle.get("cell_left"))
                            // Long text makes the row taller, at half a point per character: 240
                            // characters give 120 points. A later column in the same row can set
                            // the height again.
                            if(cellText.length > 100){
                                excelRow.setHeightInPoints((cellText.length / 2).toFloat())
                            }
                        }
                    } else {
                        // Filler cells in a block take the style that matches the value's type, so
                        // the merged region is styled like its first cell.
                        val cellValue = rows[rowIdx].get(targetColNames.get(0))
                        when(cellValue){
                            is Int, is Long -> {
                                cell.setCellStyle(cellStyle.get("cell_right_int"))
                            }
                            is Double -> {
                                cell.setCellStyle(cellStyle.get("cell_right"))
                            }
                            is Number -> {
                                cell.setCellStyle(cellStyle.get("cell_right"))
                            }
                            else -> {
                                cell.setCellStyle(cellStyle.get("cell_left"))
                            }
                        }
                    }
                }
                if (cellPerColumn >= 2) sheet.addMergedRegion(CellRangeAddress(
                    _top - 1, _top - 1,
                    layout.bounds.left + (j-layout.bounds.left) * cellPerColumn,
                    layout.bounds.left + (j-layout.bounds.left) * cellPerColumn + cellPerColumn - 1
                ))
            }
        }

        // The caption row plus one row per data map.
        return rows.size + 1
    }
}
