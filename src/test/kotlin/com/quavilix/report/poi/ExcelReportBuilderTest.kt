/*
 * Tests build the sample report once through Ex02's main, write it to a temporary .xls file and
 * read it back with HSSF. The shared sheet is then checked for titles, grid cells, pictures, print
 * setup and page breaks. Other tests drive NeoGridChart and ExcelReportBuilder.toExcelRow directly
 * on fresh in-memory sheets, using small ChartLayouts built by layout().
 */
package com.quavilix.report.poi

import com.quavilix.report.ChartLayout
import com.quavilix.report.NeoGridChart
import com.quavilix.report.YamlDataProvider
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import org.apache.poi.hssf.usermodel.HSSFSheet
import org.apache.poi.hssf.usermodel.HSSFWorkbook

/**
 * Every test that needs the full sample reads this YAML file.
 */
const val SAMPLE = "src/main/resources/yaml/report.yaml"

class ExcelReportBuilderTest {
    companion object {
        // The sample, written once the way the README starts it (Ex02), and read back.
        val sheet: HSSFSheet by lazy {
            // The temporary file is removed when the JVM exits, so test runs leave no output
            // behind.
            val xls = File.createTempFile("report_sample", ".xls").apply { deleteOnExit() }
            // The arguments follow Ex02's order: YAML path, image folder, output path.
            Class.forName("Ex02Kt").getMethod("main", Array<String>::class.java)
                .invoke(null, arrayOf(SAMPLE, "src/main/resources/image", xls.path))
            // The stream is closed once the workbook is loaded; the sheet stays usable because
            // HSSF holds the workbook in memory.
            xls.inputStream().use { HSSFWorkbook(it) }.getSheet("Report")
        }

        /**
         * toString returns the cell text for string cells; a missing row or cell throws a
         * NullPointerException.
         */
        fun text(row: Int, col: Int) = sheet.getRow(row).getCell(col).toString()

        /**
         * Gives a chart with id "c" and bounds 4 wide by 2 high at the origin; chartData is set
         * after construction, not passed in the map.
         */
        fun layout(type: String, chartData: Map<String, Any>) = ChartLayout(mapOf("chartId" to "c", "chartType" to type,
            "bounds" to mapOf("left" to 0, "top" to 0, "width" to 4, "height" to 2))).apply { this.chartData = chartData }
    }

    @Test
    fun `makeExcel writes every chart of the sample`() {
        assertEquals("Daily Transaction Report", text(0, 0))
        // Rows 2 to 7 of column 4 hold the summary values, one per row.
        assertEquals(listOf("2026-12-11 09:00", "Seoul", "was01", "2026-12-10 00:00~2026-12-10 23:59", "admin", "10"),
            (2..7).map { text(it, 4) })
        // the grid: the empty Memo column is left out, Number cells are numeric
        assertEquals(listOf("Service", "Count", "Avg (s)", "/order"), listOf(0, 8, 16).map { text(18, it) } + text(20, 0))
        assertEquals(listOf(45.0, 1.5), listOf(8, 16).map { sheet.getRow(20).getCell(it).numericCellValue })
        // The drawing patriarch is expected to hold exactly four shapes.
        assertEquals(4, sheet.drawingPatriarch.children.size)
    }

    @Test
    fun `charts side by side keep each other's cells`() {
        assertEquals(listOf("Create Date", ">> Transactions per Hour"), listOf(0, 12).map { text(2, it) })
    }

    @Test
    fun `print settings and the page break reach the sheet`() {
        assertTrue(sheet.printSetup.landscape && sheet.horizontallyCenter)
        // The PageBreaker becomes a row break after row 7.
        assertTrue(sheet.isRowBroken(7))
    }

    @Test
    fun `report hands on the layout as pages, rows and columns`() {
        var chartIds = listOf<Any>()
        // The callback receives the laid-out pages, which are flattened here into nested lists of
        // chart ids.
        ExcelReportBuilder(YamlDataProvider(SAMPLE)).report { pages ->
            chartIds = pages.map { it.rowList.map { row -> row.columns.map { column -> column.layoutList.map { it.chartId } } } }
        }
        // the bar chart starts inside the summary's row; columns go by left; the PageBreaker row is not output
        assertEquals(listOf(
            listOf(listOf(listOf("title")), listOf(listOf("summary"), listOf("label", "bar"))),
            listOf(listOf(listOf("timeS"), listOf("txAnal")), listOf(listOf("grid")), listOf(listOf("orclTx")))
        ), chartIds)
    }

    @Test
    fun `a grid with no rows says No Data Found`() {
        val sheet = HSSFWorkbook().createSheet()
        val columns = listOf(mapOf("caption" to "A", "type" to "String", "targetColNames" to listOf("A")))
        val grid = layout("NeoGridChart", mapOf("columns" to columns, "data" to listOf<Any>()))
        // Two rows are added for an empty grid: the header and the message row.
        assertEquals(2, NeoGridChart(grid).toExcelRow(sheet, 0, createStyles(sheet.workbook), ""))
        assertEquals("No Data Found", sheet.getRow(1).getCell(0).stringCellValue)
    }

    @Test
    fun `a grid keeps Long numbers, leaves missing values empty and takes only empty columns`() {
        val sheet = HSSFWorkbook().createSheet()
        val columns = listOf(mapOf("caption" to "A", "type" to "String", "targetColNames" to listOf("A")),
            mapOf("caption" to "N", "type" to "Number", "targetColNames" to listOf("N")))
        val grid = layout("NeoGridChart", mapOf("columns" to columns, "data" to listOf(mapOf("N" to 3000000000L))))
        assertEquals(2, NeoGridChart(grid).toExcelRow(sheet, 0, createStyles(sheet.workbook), ""))
        // The String column has no value in the data row, so its cell holds the empty string.
        assertEquals("", sheet.getRow(1).getCell(0).stringCellValue)
        // 3000000000 does not fit in an Int; the Long comes back as the double 3.0E9 in cell 2.
        assertEquals(3.0E9, sheet.getRow(1).getCell(2).numericCellValue)
        assertEquals("General", sheet.getRow(1).getCell(2).cellStyle.dataFormatString)
        val empty = layout("NeoGridChart", mapOf("columns" to listOf(mapOf("type" to "empty")), "data" to listOf<Any>()))
        // A grid with only an "empty" column still reports two rows.
        assertEquals(2, NeoGridChart(empty).toExcelRow(sheet, 2, createStyles(sheet.workbook), ""))
    }

    @Test
    fun `an unknown chartType adds no rows`() {
        val sheet = HSSFWorkbook().createSheet()
        val builder = ExcelReportBuilder(YamlDataProvider(SAMPLE))
        // No rows are written for an unknown type, and the sheet stays empty.
        assertEquals(0, builder.toExcelRow(layout("PieChart", mapOf()), sheet, 0, mapOf()))
        assertEquals(0, sheet.physicalNumberOfRows)
    }
}
