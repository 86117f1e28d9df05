/*
 * Adds a cookie and persists it, then adds a Max-Age=0 cookie with the same name and domain and
 * persists again. A new store must then return no cookie for that URI.
 */
package com.tencent.adcore.network;

import static org.junit.Assert.assertTrue;

import com.tencent.adcore.utility.AdCoreUtils;

import java.net.HttpCookie;
import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersistentCookieStoreTest {

    @Test
    public void aCookieTheServerDeletedStaysDeletedAfterFlushAndRestart() throws Exception {
        // The static context is set before any store is built.
        AdCoreUtils.CONTEXT = RuntimeEnvironment.getApplication();
        URI uri = new URI("https://ad.example.com/report");
        PersistentCookieStore store = new PersistentCookieStore();
        store.add(uri, HttpCookie.parse("Set-Cookie: sid=abc; Domain=.example.com; Max-Age=3600").get(0));
        store.persistCookies();

        store.add(uri, HttpCookie.parse("Set-Cookie: sid=; Domain=.example.com; Max-Age=0").get(0));
        store.persistCookies();

        // A new instance starts with nothing in memory, so the empty list shows that the deletion
        // reached the persisted data as well.
        assertTrue(new PersistentCookieStore().get(uri).isEmpty());
    }
}
