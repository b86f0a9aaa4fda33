package com.zenratia.realpercussion.Class;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Checks how Utils.milliSecondsToTimer formats times. 3725400 ms is 1 h 2 min 5.4 s, which gives
 * "1:2:05": minutes are not padded, seconds are padded and the fraction is dropped.
 */
public class UtilsTest {

    @Test
    public void timerShowsHoursOnlyWhenThereAreAndPadsSeconds() {
        assertEquals("1:05", Utils.milliSecondsToTimer(65000));
        assertEquals("10:30", Utils.milliSecondsToTimer(630000));
        assertEquals("1:2:05", Utils.milliSecondsToTimer(3725400));
    }
}
