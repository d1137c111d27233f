package com.valteren.whpe.qrcode.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * The current local time as yyyyMMddHHmmss, the format of Head.currentTime.
     */
    @JvmStatic
    fun getYYYYMMddHHmmss(): String = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
}
