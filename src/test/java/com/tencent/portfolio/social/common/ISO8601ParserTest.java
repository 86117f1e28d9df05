package com.tencent.portfolio.social.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.portfolio.utils.ValueUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/**
 * The creation time a new private letter stores reads back as the moment it was made.
 */
@RunWith(RobolectricTestRunner.class)
public class ISO8601ParserTest {

    @Test
    public void currentTimeReadsBackAsNow() {
        long before = System.currentTimeMillis();
        String stamp = ISO8601Parser.currentIso8601();
        Date read = ValueUtils.parseDateTime(stamp);
        assertNotNull(stamp, read);
        assertTrue(stamp, Math.abs(read.getTime() - before) < 5000L);
    }
}
