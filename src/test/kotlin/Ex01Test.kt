/*
 * Tests run the Ex01 entry point by reflection and read its workbook back, and check that the
 * nested report builder blocks each run once.
 */
import java.io.File
import java.io.FileInputStream
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import org.apache.poi.hssf.usermodel.HSSFPicture
import org.apache.poi.hssf.usermodel.HSSFWorkbook

class Ex01Test {
    @Test
    fun `main writes out report xls holding the picture`() {
        // main writes into out/, so the folder must exist first.
        File("out").mkdirs()
        // Ex01Kt is the class Kotlin generates for the top-level main in Ex01.kt; it is invoked
        // with no arguments.
        Class.forName("Ex01Kt").getMethod("main", Array<String>::class.java).invoke(null, arrayOf<String>())
        HSSFWorkbook(FileInputStream("out/report.xls")).use { wb ->
            assertTrue(wb.getSheet("report").drawingPatriarch.children.single() is HSSFPicture)
        }
    }

    @Test
    fun `the nested report blocks run and test() returns`() {
        var ran = 0
        // The counter reaches 1 only if each enclosing block calls its nested block exactly once.
        ReportBuilder().report { page { row { column { chart { ran++ } } } } }
        assertEquals(1, ran)
        test()
    }
}
