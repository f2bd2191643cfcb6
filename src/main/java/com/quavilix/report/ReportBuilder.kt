/*
 * Holds shared sheet helpers for the chart writers. getOrCreateRow lets several charts write into
 * the same rows. loadPicture adds an image file to the workbook and returns the index that
 * createPicture needs.
 */
package com.quavilix.report

import java.io.ByteArrayOutputStream
import java.io.FileInputStream

import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.Row
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.ss.usermodel.Workbook

// HSSF's createRow replaces a row that is already there: charts side by side share their rows.
fun Sheet.getOrCreateRow(rownum: Int): Row = getRow(rownum) ?: createRow(rownum)

/**
 * Copies the file byte by byte into memory and registers it as a PNG, whatever the file holds.
 * Both streams are closed in finally even when reading or addPicture throws. A missing file throws
 * from FileInputStream.
 */
fun loadPicture(path: String, wb: Workbook): Int {
    var fis: FileInputStream? = null
    var bos: ByteArrayOutputStream? = null
    var pictureIndex: Int
    try {
        fis = FileInputStream(path)
        bos = ByteArrayOutputStream()
        var c : Int
        c = fis.read()
        while (c!=-1) {
            bos.write(c)
            c = fis.read()
        }
        pictureIndex =
            wb.addPicture(bos.toByteArray(), HSSFWorkbook.PICTURE_TYPE_PNG)
    } finally {
        fis?.close()
        bos?.close()
    }
    return pictureIndex

}
