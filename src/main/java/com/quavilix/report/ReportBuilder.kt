package com.quavilix.report

import java.io.ByteArrayOutputStream
import java.io.FileInputStream

import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.Workbook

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
