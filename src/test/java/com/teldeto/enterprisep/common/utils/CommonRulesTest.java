/*
 * Pins down small shared helpers: mobile-number validation, MD5 formatting, a per-event throttle,
 * relative-time text, date parsing and the emoji input filter. The tests are independent except
 * that the throttle's TimeIntervalUtil instance remembers the first call it was given.
 */
package com.teldeto.enterprisep.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import com.teldeto.enterprisep.common.listener.EmojiInputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonRulesTest {

    @Test
    public void mobileNumbersAreElevenDigitsStartingWithOne() {
        assertTrue(UtilsRegex.checkMobile("13800138000"));
        // Embedded spaces still pass; ten digits, a hyphenated landline number and null all fail
        // without an exception.
        assertTrue(UtilsRegex.checkMobile("138 0013 8000"));
        assertFalse(UtilsRegex.checkMobile("1380013800"));
        assertFalse(UtilsRegex.checkMobile("010-62345678"));
        assertFalse(UtilsRegex.checkMobile(null));
    }

    @Test
    public void md5IsUpperCaseHex() {
        // The digest of "abc" is the standard MD5 test vector, so this fixes both the algorithm
        // and the upper-case hex form.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", MD5Utills.getMd5Value("abc"));
    }

    @Test
    public void throttleRefusesASecondCallWithinTheInterval() {
        TimeIntervalUtil util = TimeIntervalUtil.get();
        // The first request for this time point is allowed and an immediate second one is refused,
        // since no interval has passed between them.
        assertTrue(util.avalible(TimePointEnum.REQUEST_APP_UPDATE_WHILE_MAIN_ACTIVITY_RESUME));
        assertFalse(util.avalible(TimePointEnum.REQUEST_APP_UPDATE_WHILE_MAIN_ACTIVITY_RESUME));
    }

    @Test
    public void timeSummaryClimbsFromMinutesToDays() {
        long now = System.currentTimeMillis();
        // Each case subtracts from the same now; one minute ago still falls in the most recent
        // bucket, then the text steps through minutes, hours and days.
        assertEquals("刚刚", UtilsDate.getTimeSummary(now - 60_000L));
        assertEquals("10分钟前", UtilsDate.getTimeSummary(now - 10 * 60_000L));
        assertEquals("5小时前", UtilsDate.getTimeSummary(now - 5 * 3_600_000L));
        assertEquals("3天前", UtilsDate.getTimeSummary(now - 3 * 86_400_000L));
    }

    @Test
    public void dateTextParsesToMillisAndBadTextToZero() {
        // The round trip through getDateString must give back identical text; a slash-separated
        // date does not parse and comes back as 0 rather than throwing.
        long t = UtilsDate.StringTOLong("2020-01-02 03:04:05");
        assertEquals("2020-01-02 03:04:05", UtilsDate.getDateString(t));
        assertEquals(0, UtilsDate.StringTOLong("2020/01/02"));
    }

    @Test
    public void emojiIsDroppedFromTypedText() {
        Application app = RuntimeEnvironment.getApplication();
        EditText et = new EditText(app);
        et.setFilters(new InputFilter[]{new EmojiInputFilter(app)});
        // The escaped pair is a surrogate pair forming one emoji; the filter removes both halves
        // and keeps the text on either side.
        et.setText("备注\uD83D\uDE00ok");
        assertEquals("备注ok", et.getText().toString());
    }
}
