/*
 * Turns report pages from a YamlDataProvider into an HSSF (.xls) workbook and writes it to a file.
 * workbook() must run first, because it creates the workbook and the shared cell styles; sheet()
 * then creates and selects a sheet and runs the layout block. appendReportRow keeps two cursors:
 * rownum, the next Excel row, and designRowIdx, where the last design row ended. It turns gaps in
 * the design into blank rows. Each layout is sent by chartType to a renderer that returns how many
 * rows it used, and save() writes the result to excelFileName.
 */
package com.quavilix.report.poi

import com.quavilix.report.BarChart
import com.quavilix.report.ChartLayout
import com.quavilix.report.Label
import com.quavilix.report.NeoGridChart
import com.quavilix.report.OrclTxAnalChart
import com.quavilix.report.ReportColumn
import com.quavilix.report.ReportPage
import com.quavilix.report.ReportRow
import com.quavilix.report.ReportSummary
import com.quavilix.report.SectionTitle
import com.quavilix.report.TimeSChart
import com.quavilix.report.TransactionAnalyzerChart
import com.quavilix.report.YamlDataProvider

import java.io.FileOutputStream

import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.Sheet

class ExcelReportBuilder(val dataProvider: YamlDataProvider) {
  lateinit var workbook: HSSFWorkbook
  lateinit var sheet: Sheet
  lateinit var excelFileName: String
  lateinit var imgDirPath: String

  lateinit var cusExcelStyles: Map<String, CellStyle>
  var fitToPage = true
  var horizontallyCenter = true
  var landscape = true

  fun report(f: ExcelReportBuilder.(pages: List<ReportPage>) -> Unit): ExcelReportBuilder {
    f(dataProvider.pages)
    return this
  }

  fun workbook(fileName: String,
               imgDirPath: String,
               f: ExcelReportBuilder.(pages: List<ReportPage>) -> Unit): ExcelReportBuilder {
    this.excelFileName = fileName
    this.imgDirPath = imgDirPath
    workbook = HSSFWorkbook()
    cusExcelStyles = createStyles(workbook)
    f(dataProvider.pages)
    return this
  }

  fun sheet(name: String, f: ExcelReportBuilder.() -> Unit) {
    val sheet = workbook.createSheet(name)
    this.sheet = sheet

    // column 너비 일괄 설정
    (0..23).forEach {
      // POI measures width in 1/256 of a character, so each of these 24 columns starts six
      // characters wide.
      sheet.setColumnWidth(it, 256 * 6)
    }
    f()
    // These settings are applied after f(), so values the block sets, as makeExcel does, take
    // effect on this sheet.
    sheet.fitToPage = fitToPage
    sheet.horizontallyCenter = horizontallyCenter
    sheet.printSetup.landscape = landscape
    (0..23).forEach {
      // Auto-sizing depends on cell content, so it must come after f() has filled the sheet.
      sheet.autoSizeColumn(it)
    }
  }

  private var rownum = 0
  private var designRowIdx = 0
  fun appendReportRow(target: Sheet, row: ReportRow) {
    // If the last row ended at design index 3 and this row's top is 5, two blank rows are added. A
    // zero or negative gap adds none.
    appendSpace(target, row.top - designRowIdx)
    designRowIdx = row.top + row.height
    val top = rownum
    // Every column starts at the same top row, and the tallest one sets the next rownum: columns
    // using 3 and 5 rows from top 10 give 15. An empty column list leaves rownum at top.
    val rowMaxBody = row.columns.fold(top) { acc, column ->
      Math.max(acc, top + appendReportColumn(target, column, top))
    }
    rownum = rowMaxBody
  }

  fun appendSpace(target: Sheet, spacing: Int) {
    if (spacing == 0) return
    (1..spacing).forEach {
      sheet.createRow(rownum++)
    }
  }

  fun appendReportColumn(target: Sheet, column: ReportColumn, top: Int): Int {
    var insertedRowCnt = 0
    column.layoutList.forEach {
      // The layouts in a column are stacked, each starting below the rows the earlier ones used.
      insertedRowCnt += toExcelRow(it, target, top + insertedRowCnt, cusExcelStyles)
    }
    return insertedRowCnt
  }

  fun appendPageBreak(target: Sheet) {
    // rownum is the next empty row, so the break goes after the last written row.
    target.setRowBreak(rownum - 1)
  }

  fun toExcelRow(cl: ChartLayout, sheet: Sheet, top: Int, cellStyle: Map<String, CellStyle>): Int {
    return when (cl.chartType) {
      "ReportSummary" -> ReportSummary(cl).toExcelRow(sheet, top, cellStyle, imgDirPath)
      "BarChart" -> BarChart(cl).toExcelRow(sheet, top, cellStyle, imgDirPath)
      "TimeSChart" -> TimeSChart(cl).toExcelRow(sheet, top, cellStyle, imgDirPath)
      "TransactionAnalyzerChart" -> TransactionAnalyzerChart(cl).toExcelRow(sheet, top, cellStyle, imgDirPath)
      "NeoGridChart" -> NeoGridChart(cl).toExcelRow(sheet, top, cellStyle, imgDirPath)
      "Label" -> Label(cl).toExcelRow(sheet, top, cellStyle, imgDirPath)
      "SectionTitle" -> SectionTitle(cl).toExcelRow(sheet, top, cellStyle, imgDirPath)
      "OrclTxAnalChart" -> OrclTxAnalChart(cl).toExcelRow(sheet, top, cellStyle, imgDirPath)
      else -> {
        // An unknown chartType uses no rows, so the layouts after it fill its place.
        println("${cl.chartType} not implemented!")
        0
      }
    }
  }

  fun save() {
    // use closes the stream even if writing throws.
    FileOutputStream(excelFileName).use {
      workbook.write(it)
    }
  }

  companion object {
    @JvmStatic
    fun makeExcel(dataFilePath: String,
                  imageDirPath: String,
                  excelFilePath: String) {
      // Puts every page on one "Report" sheet, row by row, with a page break after each page.
      ExcelReportBuilder(YamlDataProvider(dataFilePath))
          .workbook(excelFilePath, imageDirPath) { pages ->
            sheet("Report") {
              fitToPage = true
              horizontallyCenter = true
              landscape = true

              pages.forEach { page ->
                page.rowList.forEach { row ->
                  appendReportRow(sheet, row)
                }
                appendPageBreak(sheet)
              }
            }
          }
          .save()
    }
  }
}
