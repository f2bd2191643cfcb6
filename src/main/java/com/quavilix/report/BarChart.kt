/*
 * Lays out cells for a chart's rows, merges them and pins the named image over the merged area. It
 * returns the height so the caller can start the next block below.
 */
package com.quavilix.report

import org.apache.poi.hssf.usermodel.HSSFClientAnchor
import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.ClientAnchor
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.ss.util.CellRangeAddress

class BarChart(override val layout: ChartLayout) : AbstractChart(layout) {


    fun toExcelRow(sheet: Sheet, top: Int, cellStyle: Map<String, CellStyle>, imgDirPath: String): Int {

        var currentRow = top
        for(rowNo in 1..this.layout.bounds.height) {
            val row = sheet.getOrCreateRow(currentRow++)
            row.setHeightInPoints(18F)
            for(col in layout.bounds.left..layout.bounds.right){

                row.createCell(col)

            }
        }
        // After the loop currentRow is top + height, so the merge covers rows top to top + height
        // - 1 and columns left to right - 1. For example, top 3, height 2, left 1 and width 4
        // merge rows 3–4 and columns 1–4.
        sheet.addMergedRegion(CellRangeAddress(
            currentRow - layout.bounds.height, currentRow - 1,
            layout.bounds.left, layout.bounds.right - 1));

        val patriarch = sheet.createDrawingPatriarch()
        // In HSSF offsets, a dy2 of 255 is the full row height, so the image reaches the bottom of
        // the last row and ends where column right begins.
        val anchor = HSSFClientAnchor(0, 0, 0, 255,
            layout.bounds.left.toShort(), top, layout.bounds.right.toShort(), currentRow - 1)
        anchor.anchorType = ClientAnchor.AnchorType.DONT_MOVE_DO_RESIZE

        // Only the text after the last slash is kept, so a stored a/b/c.png resolves to
        // imgDirPath/c.png.
        var imageName = layout.chartData["data"] as String
        imageName = imageName.split("/").last()
        val imageFilePath = imgDirPath + "/" + imageName

        patriarch.createPicture(anchor,
            loadPicture(imageFilePath, sheet.workbook))

        return this.layout.bounds.height


    }
}
