/*
 * Exercises MidProvider as other apps reach it. Inserting under key 11 stores the mid entity's
 * JSON. getType then serves as the read channel: key 1 gives the bare mid, key 2 the entity with
 * its device fields blanked, and missing or non-numeric keys give error codes. MidService.getMid
 * reads the same stored mid.
 */
package com.tencent.mid.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Other apps share the device's mid through the provider: key 11 stores it, key 1 reads it back. */
@RunWith(RobolectricTestRunner.class)
public class MidProviderTest {

    @Test
    public void aMidInsertedUnderKey11IsReadBackUnderKeys1And2() {
        // Robolectric builds and creates the provider so that it has a context.
        MidProvider provider = Robolectric.buildContentProvider(MidProvider.class).create().get();
        ContentValues values = new ContentValues();
        values.put("mid", "{\"mid\":\"f3a9c1\",\"imei\":\"860000\",\"ts\":1700000000000}");

        // insert returns null even when the value is stored; the following reads show that it was.
        assertNull(provider.insert(Uri.parse("content://mid.test/11"), values));

        // getType is the read channel here; key 1 gives only the mid field.
        assertEquals("f3a9c1", provider.getType(Uri.parse("content://mid.test/1")));
        assertEquals("f3a9c1", MidService.getMid(provider.getContext()));
        // the full entity is handed out with its device fields blanked
        String full = provider.getType(Uri.parse("content://mid.test/2"));
        assertEquals("f3a9c1", MidEntity.fromJson(full).getMid());
        // The device value from the inserted JSON must not appear in the handed-out entity.
        assertEquals(-1, full.indexOf("860000"));
    }

    @Test
    public void keysThatAreMissingOrNotNumbersGiveTheErrorCodes() {
        MidProvider provider = Robolectric.buildContentProvider(MidProvider.class).create().get();

        // An empty key gives "-1", a non-numeric key "-2", and an unused numeric key an empty
        // string.
        assertEquals("-1", provider.getType(Uri.parse("content://mid.test/")));
        assertEquals("-2", provider.getType(Uri.parse("content://mid.test/abc")));
        assertEquals("", provider.getType(Uri.parse("content://mid.test/7")));
    }
}
