/*
 * Places a chart image in a merged block of rows with a fixed height. It creates the rows and
 * cells, merges them, and anchors a picture over the same area. The picture is loaded from
 * imgDirPath using only the file-name part of the layout's "data" path. It returns the number of
 * rows used.
 */
package com.quavilix.report

import org.apache.poi.hssf.usermodel.HSSFClientAnchor
import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.ClientAnchor
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.ss.util.CellRangeAddress

class TimeSChart(override val layout: ChartLayout): AbstractChart(layout){
    fun toExcelRow(sheet: Sheet, top: Int, cellStyle: Map<String, CellStyle>, imgDirPath: String): Int {
        var curRow = top

        // Excel row create
        for (row in 1 .. layout.bounds.height) {
            sheet.getOrCreateRow(curRow ++).run {
                // Each row is 18 points, so the image height is 18 times bounds.height points.
                this.setHeightInPoints(18.0f)

                for (col in layout.bounds.left .. layout.bounds.right) {
                    createCell(col)
                }
            }
        }
        sheet.addMergedRegion(CellRangeAddress(curRow - layout.bounds.height, curRow - 1, layout.bounds.left, layout.bounds.right - 1))

        // Images
        val drawing = sheet.createDrawingPatriarch()
        // In HSSF, row offsets run 0..255, so dy2 255 ends the picture at the bottom of row curRow
        // - 1. With dx2 0 at column right, the picture covers columns left to right - 1.
        val anchor = HSSFClientAnchor(0, 0, 0, 255,
                layout.bounds.left.toShort(), top, layout.bounds.right.toShort(), curRow - 1)
        anchor.anchorType = ClientAnchor.AnchorType.DONT_MOVE_DO_RESIZE
        var imageName = layout.chartData["data"] as String
        // Only the part after the last "/" is kept, so "charts/a/cpu.png" becomes "cpu.png", which
        // is then read from imgDirPath.
        imageName = imageName.split("/").last()
        val imageFilePath = "$imgDirPath/$imageName"

        drawing.createPicture( anchor,loadPicture(imageFilePath, sheet.workbook))

        return layout.bounds.height
    }
}
