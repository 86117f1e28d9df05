package com.tencent.portfolio.pf.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;

/**
 * Reading a plugin list: Chinese text that crosses the 4096-byte read boundary comes back whole.
 */
public class IOUtilTest {

    @Test
    public void multibyteTextAcrossTheBufferIsKept() throws Exception {
        StringBuilder text = new StringBuilder("ab");
        for (int i = 0; i < 2000; i++) {
            text.append("\u63d2\u4ef6");
        }
        byte[] bytes = text.toString().getBytes("UTF-8");

        assertEquals(text.toString(), IOUtil.readAsString(new ByteArrayInputStream(bytes)));
    }
}
