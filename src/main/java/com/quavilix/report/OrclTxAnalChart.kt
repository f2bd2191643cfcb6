/*
 * Reserves bounds.height rows of 18 points from row top, creates their cells across the bounds and
 * merges the block. It then draws a PNG picture over the block. The file name is the last path
 * segment of chartData "data", looked up under imgDirPath and loaded through loadPicture.
 */
package com.quavilix.report

import org.apache.poi.hssf.usermodel.HSSFClientAnchor
import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.ClientAnchor
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.ss.util.CellRangeAddress

class OrclTxAnalChart(
    override val layout: ChartLayout
) : AbstractChart(layout) {
    fun toExcelRow(sheet: Sheet, top: Int, cellStyle: Map<String, CellStyle>, imgDirPath: String): Int {
        var _top = top
        for (j in 1..layout.bounds.height) {
            val row = sheet.getOrCreateRow(_top++)
            row.heightInPoints = 18f
            for (i in layout.bounds.left..layout.bounds.right){
                row.createCell(i)
            }
        }
        sheet.addMergedRegion(CellRangeAddress(
            _top - layout.bounds.height,
            _top-1 ,
            layout.bounds.left,
            layout.bounds.right-1,
        ))

        val patriarch = sheet.createDrawingPatriarch();
        // The anchor runs from column left at row top to column right at the last reserved row. A
        // dy2 of 255 is HSSF's full row height, so the picture reaches the bottom of that row.
        val anchor = HSSFClientAnchor(
            0, 0, 0, 255, layout.bounds.left.toShort(), top, layout.bounds.right.toShort(), _top-1
        )

        // The picture keeps its cells but resizes when they resize.
        anchor.anchorType = ClientAnchor.AnchorType.DONT_MOVE_DO_RESIZE
        var imageName = layout.chartData.get("data") as String
        // Any directories in the stored path are ignored: "a/b/c.png" becomes "c.png".
        imageName = imageName.split("/").last()
        val imageFilePath = imgDirPath + "/" + imageName

        patriarch.createPicture(anchor, loadPicture(imageFilePath, sheet.workbook))
        return layout.bounds.height
    }
}
