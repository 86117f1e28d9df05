/*
 * Round-trips typed values through a properties file in the app's files directory. One instance
 * sets and saves the values, and a second instance on the same file loads them and reads them
 * back. A second test loads a file that does not exist and expects the load to fail and each
 * getter to return the caller's default.
 */
package com.tencent.rfix.loader.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Hot fix: the patch-info properties file is written under its lock and read back; a missing file reads as defaults. */
@RunWith(RobolectricTestRunner.class)
public class AbsPropertiesTest {

    /**
     * Both tests share this directory, and the missing-file test relies on absent.info never being
     * written in it.
     */
    private final File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rfix/patch");

    @Test
    public void savedValuesAreReadBackByAFreshInstance() {
        File file = new File(dir, "patch.info");
        AbsProperties props = new AbsProperties(file, true);
        props.setIntProperty("config_id", 42);
        props.setLongProperty("install_time", 1234567890123L);
        props.setBooleanProperty("enable", true);
        // A null value is stored here, and the read-back below expects an empty string instead of
        // null.
        props.setProperty("patch_path", null);
        assertTrue(props.saveProps());

        // A fresh instance proves the values came from the file and not from the writer's memory;
        // writer and reader both pass true as the second argument.
        AbsProperties read = new AbsProperties(file, true);
        assertTrue(read.loadProps());
        assertEquals(42, read.getInt("config_id", 0));
        assertEquals(1234567890123L, read.getLong("install_time", 0));
        assertTrue(read.getBoolean("enable", false));
        assertEquals("", read.getString("patch_path"));
    }

    @Test
    public void aMissingFileLoadsNothingAndGivesTheDefaults() {
        AbsProperties props = new AbsProperties(new File(dir, "absent.info"));
        assertFalse(props.loadProps());
        assertEquals(-1, props.getInt("config_id", -1));
        assertFalse(props.containsKey("config_id"));
    }
}
