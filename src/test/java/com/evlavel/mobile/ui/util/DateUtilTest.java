package com.evlavel.mobile.ui.util;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import org.junit.Test;

/** The signs the bill, package and meeting screens rest on. */
public class DateUtilTest {

    @Test
    public void dayIntervalsAreFirstMinusSecond() throws Exception {
        assertEquals(-3, DateUtil.getIntIntervalDates("2012-08-29", "2012-09-01"));
        assertEquals(3, DateUtil.getIntIntervalDates("2012-03-26", "2012-03-23"));
        // a package still valid for 2 days; the time after the date does not count
        assertEquals(2, DateUtil.getIntervalDates("2012-09-01 00:00:00", "2012-08-30 23:59:59"));
        // newest first in the sort comparators
        assertEquals(-60, DateUtil.getIntervalSeconds("2012-08-29 20:31:22", "2012-08-29 20:30:22"));
    }

    @Test
    public void timeIntervalsAreSecondMinusFirst() {
        Date start = DateUtil.stringToDate("2012-08-29 20:00:00", "yyyy-MM-dd HH:mm:ss");
        Date now = DateUtil.stringToDate("2012-08-29 21:59:30", "yyyy-MM-dd HH:mm:ss");
        assertEquals(119, DateUtil.getIntervalMinutes(start, now));
        assertEquals(1, DateUtil.getIntervalHour(start, now));
        assertEquals(-119, DateUtil.getIntervalMinutes(now, start));
        assertEquals(null, DateUtil.stringToDate("not a date", "yyyy-MM-dd HH:mm:ss"));
    }
}
