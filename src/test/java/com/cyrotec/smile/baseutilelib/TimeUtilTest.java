package com.cyrotec.smile.baseutilelib;

import org.junit.Test;

import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

/** The server's times are 24-hour: afternoon hours keep their value both ways. */
public class TimeUtilTest {
    @Test
    public void afternoonTimesKeepTheirHour() {
        long afternoon = new GregorianCalendar(2026, 11, 17, 15, 5, 0).getTimeInMillis();
        assertEquals("2026-12-17 15:05:00", TimeUtil.getTimeStr(afternoon));
        assertEquals("15:5", TimeUtil.getTimeStr2("2026-12-17 15:05:00"));
        assertEquals("12:0", TimeUtil.getTimeStr2("2026-12-17 12:00:00"));
    }
}
