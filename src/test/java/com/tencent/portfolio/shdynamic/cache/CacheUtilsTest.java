package com.tencent.portfolio.shdynamic.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The dynamic pages' request cache: a cached answer read from its file is served only while it
 * is younger than the caller's cache time, also after the read has put it into memory.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    @Test
    public void anAnswerReadFromItsFileKeepsItsAgeInMemory() {
        Context context = RuntimeEnvironment.application;
        String key = "quote_list";
        assertTrue(CacheUtils.putFileCache(context, key, "{\"price\":1}"));
        File file = new File(CacheUtils.getVersionedCacheDir(context), key);
        assertTrue(file.setLastModified(System.currentTimeMillis() - 10000));

        // ten seconds old: fresh for a cache time of twenty seconds
        assertEquals("{\"price\":1}", CacheUtils.getCache(context, key, 20000));
        // and stale for a cache time of five seconds
        assertNull(CacheUtils.getCache(context, key, 5000));
    }
}
