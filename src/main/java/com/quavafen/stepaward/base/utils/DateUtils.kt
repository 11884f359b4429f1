/*
 * Converts between epoch milliseconds and date strings with SimpleDateFormat, using Locale.US and
 * the default time zone. On failure it returns "" or 0 instead of throwing. isSameDay and
 * getDateString work through formatTime's "yyyy-MM-dd" output.
 */
package com.quavafen.stepaward.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    const val MILLIS_PER_MINUTE: Long = 60 * 1000
    const val MILLIS_PER_SECOND: Long = 1000
    const val MILLIS_PER_HOUR: Long = 60 * 60 * 1000
    /**
     * Equals 86,400,000.
     */
    const val MILLIS_PER_DAY: Long = 24 * 60 * 60 * 1000

    /**
     * timeB defaults to now. An empty string from formatTime marks a formatting failure and gives
     * false.
     */
    fun isSameDay(timeA: Long, timeB: Long = System.currentTimeMillis()): Boolean {
        return try {
            val dayA = formatTime(timeA, "yyyy-MM-dd")
            val dayB = formatTime(timeB, "yyyy-MM-dd")

            if (dayA.isEmpty() || dayB.isEmpty()) {
                false
            } else {
                dayA == dayB
            }
        } catch (ex: Exception) {
            false
        }
    }

    /**
     * 转换成时间戳
     */
    fun parseToMillis(time: String, type: String): Long {
        return try {
            // A new formatter on each call means no SimpleDateFormat instance is shared between
            // threads.
            val sdr = SimpleDateFormat(type, Locale.US)
            val date = sdr.parse(time)
            date.time
        } catch (ex: Exception) {
            // An unparseable string gives 0, the same value the epoch instant itself would give.
            0L
        }
    }

    /**
     * 时间戳转时间
     */
    fun formatTime(millis: Long, type: String): String {
        return try {
            SimpleDateFormat(type, Locale.US).format(Date(millis))
        } catch (ex: Exception) {
            ""
        }
    }

    /**
     * Today in the default time zone, as "yyyy-MM-dd".
     */
    @JvmStatic
    fun getDateString(): String = formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
}
