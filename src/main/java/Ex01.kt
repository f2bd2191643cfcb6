/*
 * Writes a one-sheet .xls file to out/report.xls with a PNG stretched across one tall row, after
 * printing the working directory and parsing a YAML file whose result goes unused. The nesting
 * helpers, like ReportBuilder.report, just run their block. loadPicture must add the image bytes
 * to the workbook before main can anchor the picture.
 */
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import org.apache.poi.hssf.usermodel.HSSFClientAnchor
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.ClientAnchor

/**
 * Runs the block once, right away; row, column and chart do the same, so nesting them only orders
 * the calls.
 */
fun page(callback: () -> Unit ) {
    callback()
}
fun row(callback: () -> Unit ) {
    callback()
}

fun column(callback: () -> Unit ) {
    callback()
}

fun chart(callback: () -> Unit ) {
    callback()
}


fun test() {
    val path = System.getProperty("user.dir")
    print(path)

    loadYaml("src/main/resources/yaml/menu.yaml")

    ReportBuilder().report {
        page {
            row {
                column {
                    chart {

                    }
                }

            }

        }

    }

}
fun main(args: Array<String>) {

    val path = System.getProperty("user.dir")
    print(path)

    loadYaml("src/main/resources/yaml/menu.yaml")

    var rowIdx = 1

    val workbook = HSSFWorkbook()
    val out = FileOutputStream("out/report.xls")

    try {
        val sheet = workbook.createSheet("report")
        // Index 1 is the sheet's second row; the height below is in twentieths of a point, so 2600
        // gives 130 points.
        val rowhead = sheet.createRow(rowIdx)
        // 行高さ
        rowhead.setHeight((26 * 100).toShort());

        val patriarch = sheet.createDrawingPatriarch()
        // Zero offsets make the picture span from column 0 of row 1 up to the start of column 7 of
        // row 2, that is cells A2 to G2.
        val anchor = HSSFClientAnchor(0, 0, 0, 0,
            0.toShort(), rowIdx, 7.toShort(), rowIdx + 1)
        anchor.anchorType = ClientAnchor.AnchorType.DONT_MOVE_DO_RESIZE
        patriarch.createPicture(anchor,
            loadPicture("src/main/resources/image/rpt_1849732369521567600.png", workbook))



        workbook.write(out);

    } finally {
        out.close()
        workbook.close()
    }

}

@Throws(IOException::class)
fun loadPicture(path: String, wb: HSSFWorkbook): Int {
    // Copies the file one byte at a time into memory, then returns the index the workbook assigns
    // to the PNG.
    FileInputStream(path).use { fis ->
        ByteArrayOutputStream().use { bos ->
            var c = fis.read()
            while (c != -1) {
                bos.write(c)
                c = fis.read()
            }
            return wb.addPicture(bos.toByteArray(),
                HSSFWorkbook.PICTURE_TYPE_PNG)
        }
    }
}


/**
 * Expects a map at the YAML root; if chartList is missing, the non-null cast throws.
 */
fun loadYaml(filename: String): List<*> {
    val mapper= ObjectMapper(YAMLFactory())
    val data: HashMap<*,*> = mapper.readValue(File(filename), HashMap::class.java);
    return data["chartList"] as List<*>;

}
