/*
 * Checks each getter of CrashDetailBeanWrap by putting a distinct value into its private field
 * through reflection and reading it back, so a getter wired to the wrong field fails.
 */
package com.tencent.feedback.wrap;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Field;

/**
 * A crash record's getters: each gives the field it is named after.
 */
public class CrashDetailBeanWrapTest {

    /**
     * getDeclaredField looks only at fields declared on CrashDetailBeanWrap itself and throws
     * NoSuchFieldException for any other name; setAccessible lets the private field be written.
     */
    private static void set(CrashDetailBeanWrap wrap, String name, Object value) throws Exception {
        Field field = CrashDetailBeanWrap.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(wrap, value);
    }

    @Test
    public void gettersGiveTheirOwnFields() throws Exception {
        CrashDetailBeanWrap wrap = new CrashDetailBeanWrap();
        set(wrap, "processId", 4321L);
        set(wrap, "userId", "user-1");
        set(wrap, "appVersion", "11.21.0");
        set(wrap, "sessionId", "session-1");
        set(wrap, "tag", "tag-1");
        set(wrap, "logFile", "crash.log");
        set(wrap, "dumpFile", "crash.dmp");

        // Each expected value is unique among the seven fields, so a mix-up between two getters
        // cannot pass.
        assertEquals(4321L, wrap.getProcessId());
        assertEquals("user-1", wrap.getUserId());
        assertEquals("11.21.0", wrap.getAppVersion());
        assertEquals("session-1", wrap.getSessionId());
        assertEquals("tag-1", wrap.getTag());
        assertEquals("crash.log", wrap.getLogFile());
        assertEquals("crash.dmp", wrap.getDumpFile());
    }
}
