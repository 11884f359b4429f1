/*
 * Checks DateUtils' format-parse round trip, its same-day test, today's date string and the values
 * it returns for bad text or patterns.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void formatsParsesAndComparesDays() {
        long noon = DateUtils.INSTANCE.parseToMillis("2026-12-16 12:00", "yyyy-MM-dd HH:mm");
        assertEquals("2026-12-16 12:00", DateUtils.INSTANCE.formatTime(noon, "yyyy-MM-dd HH:mm"));

        // From noon, adding 11 hours lands at 23:00 on the same day, while adding 12 hours reaches
        // midnight and the next day.
        assertTrue(DateUtils.INSTANCE.isSameDay(noon, noon + 11 * DateUtils.MILLIS_PER_HOUR));
        assertFalse(DateUtils.INSTANCE.isSameDay(noon, noon + 12 * DateUtils.MILLIS_PER_HOUR));
        assertEquals(DateUtils.INSTANCE.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"), DateUtils.getDateString());
    }

    @Test
    public void badInputGivesTheFallbackValues() {
        // A bad date text or a bad pattern parses to 0, and a bad pattern formats to an empty
        // result.
        assertEquals(0L, DateUtils.INSTANCE.parseToMillis("not a date", "yyyy-MM-dd"));
        assertEquals(0L, DateUtils.INSTANCE.parseToMillis("2026-12-16", "not a pattern"));
        assertEquals("", DateUtils.INSTANCE.formatTime(0L, "not a pattern"));
    }
}
