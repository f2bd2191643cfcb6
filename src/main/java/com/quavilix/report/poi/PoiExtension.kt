/*
 * Builds a fixed set of named cell styles for an Apache POI workbook, which report code looks up
 * by key such as "header" or "cell_right". Every style and font is registered in the given
 * workbook, so each call to createStyles adds new objects to it and the map is only valid for that
 * workbook. Bordered table styles go through the private setBaseStyle helper. The title, subject
 * and formula styles set their properties directly and have no borders.
 */
package com.quavilix.report.poi

import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.Font
import org.apache.poi.ss.usermodel.IndexedColors
import org.apache.poi.ss.usermodel.Workbook

fun createStyles(wb: Workbook): Map<String, CellStyle> {
    // Keys are unique, and each put stores a different CellStyle instance, even when several are
    // built through the reused tableCellStyle variable.
    val styles = HashMap<String, CellStyle>()

    var titleFont = wb.createFont()
    titleFont.fontHeightInPoints = 18.toShort()
    // The font size is set in points, so a value of 18 becomes a height of 360 in twentieths of a
    // point.
    titleFont.boldweight = Font.BOLDWEIGHT_BOLD
    var titleStyle = wb.createCellStyle()
    titleStyle.alignment = CellStyle.ALIGN_CENTER
    titleStyle.verticalAlignment = CellStyle.VERTICAL_CENTER
    titleStyle.setFont(titleFont)
    titleStyle.wrapText = true
    styles.put("title", titleStyle)

    var bodyFont1 = wb.createFont()
    bodyFont1.fontHeightInPoints = 12.toShort()
    bodyFont1.boldweight = Font.BOLDWEIGHT_BOLD
    var bodyStyle1 = wb.createCellStyle()
    bodyStyle1.alignment = CellStyle.ALIGN_LEFT
    bodyStyle1.verticalAlignment = CellStyle.VERTICAL_CENTER
    bodyStyle1.setFont(bodyFont1)
    bodyStyle1.wrapText = true
    styles.put("subject1", bodyStyle1)

    var tableHeaderFont = wb.createFont()
    tableHeaderFont.fontHeightInPoints = 9.toShort()
    tableHeaderFont.color = IndexedColors.WHITE.index
    var headerStyle = wb.createCellStyle()
    // setBaseStyle also sets alignment to centre and wrapText to true by default, so the header is
    // centred with thin black borders.
    headerStyle.setBaseStyle()
    headerStyle.verticalAlignment = CellStyle.VERTICAL_CENTER
    headerStyle.fillForegroundColor = IndexedColors.GREY_50_PERCENT.index
    headerStyle.fillPattern = CellStyle.SOLID_FOREGROUND
    headerStyle.setFont(tableHeaderFont)
    headerStyle.wrapText = true
    styles.put("header", headerStyle)

    // This one font is shared by the cell_center, cell_left, cell_right, cell_right_int, formula
    // and formula_2 styles, so changing it changes all six.
    var tableCellFont = wb.createFont()
    tableCellFont.fontHeightInPoints = 9.toShort()

    var tableCellStyle = wb.createCellStyle()
    tableCellStyle.verticalAlignment = CellStyle.VERTICAL_CENTER
    tableCellStyle.setBaseStyle()
    tableCellStyle.setFont(tableCellFont)
    styles.put("cell_center", tableCellStyle)

    tableCellStyle = wb.createCellStyle()
    tableCellStyle.verticalAlignment = CellStyle.VERTICAL_CENTER
    tableCellStyle.setBaseStyle(alignment = CellStyle.ALIGN_LEFT)
    tableCellStyle.setFont(tableCellFont)
    tableCellStyle.wrapText = true
    styles.put("cell_left", tableCellStyle)

    tableCellStyle = wb.createCellStyle()
    tableCellStyle.verticalAlignment = CellStyle.VERTICAL_CENTER
    tableCellStyle.setBaseStyle(alignment = CellStyle.ALIGN_RIGHT)
    tableCellStyle.setFont(tableCellFont)
    // getFormat returns the index for "0.00", creating it if it is not already present, so a value
    // of 3.14159 displays as 3.14.
    tableCellStyle.dataFormat = wb.createDataFormat().getFormat("0.00")
    styles.put("cell_right", tableCellStyle)

    tableCellStyle = wb.createCellStyle()
    tableCellStyle.verticalAlignment = CellStyle.VERTICAL_CENTER
    tableCellStyle.setBaseStyle(alignment = CellStyle.ALIGN_RIGHT)
    tableCellStyle.setFont(tableCellFont)
    // This style has no data format, so numbers keep the default display (for example 3.5 is not
    // padded to 3.50).
    styles.put("cell_right_int", tableCellStyle)

    var cellFonts6 = wb.createFont()
    cellFonts6.fontHeightInPoints = 6.toShort()
    tableCellStyle = wb.createCellStyle()
    tableCellStyle.verticalAlignment = CellStyle.VERTICAL_TOP
    // wrapText is not set here, but the helper's default turns it on.
    tableCellStyle.setBaseStyle(alignment = CellStyle.ALIGN_LEFT)
    tableCellStyle.setFont(cellFonts6)
    styles.put("cell_left_font6", tableCellStyle)

    // The footer styles are never passed to setBaseStyle, so they have fill and number format but
    // no borders.
    var footerStyle = wb.createCellStyle()
    footerStyle.alignment = CellStyle.ALIGN_CENTER
    footerStyle.verticalAlignment = CellStyle.VERTICAL_CENTER
    footerStyle.fillForegroundColor = IndexedColors.GREY_25_PERCENT.index
    footerStyle.fillPattern = CellStyle.SOLID_FOREGROUND
    footerStyle.dataFormat = wb.createDataFormat().getFormat("0.00")
    footerStyle.setFont(tableCellFont);
    styles.put("formula", footerStyle)

    footerStyle = wb.createCellStyle()
    footerStyle.alignment = CellStyle.ALIGN_CENTER
    footerStyle.verticalAlignment = CellStyle.VERTICAL_CENTER
    footerStyle.fillForegroundColor = IndexedColors.GREY_40_PERCENT.index
    footerStyle.fillPattern = CellStyle.SOLID_FOREGROUND
    footerStyle.dataFormat = wb.createDataFormat().getFormat("0.00")
    footerStyle.setFont(tableCellFont);
    styles.put("formula_2", footerStyle)

    return styles
}

// Sets alignment, wrapping and the same border on all four sides.
private fun CellStyle.setBaseStyle(alignment: Short = CellStyle.ALIGN_CENTER,
                               border: Short = CellStyle.BORDER_THIN,
                               borderColor: Short = IndexedColors.BLACK.index,
                               wrapText: Boolean = true) {
    this.alignment = alignment
    this.wrapText = wrapText
    // Each side receives the same thickness and colour, so a single argument controls the whole
    // outline.
    this.borderRight = border
    this.rightBorderColor = borderColor
    this.borderLeft = border
    this.leftBorderColor = borderColor
    this.borderTop = border
    this.topBorderColor = borderColor
    this.borderBottom = border
    this.bottomBorderColor = borderColor
}
