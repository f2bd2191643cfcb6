/*
 * Runs ExcelReportBuilder.makeExcel with the first three command-line arguments, in order.
 */
import com.quavilix.report.poi.ExcelReportBuilder

fun main(args: Array<String>) {
    ExcelReportBuilder.makeExcel(args[0], args[1], args[2])
}
