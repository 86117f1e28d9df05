/*
 * Checks that PackingHelper.packFiles keeps only the newest files that fit a byte limit, and that
 * RequestUtil.cutTo trims text to a UTF-8 byte limit. The log helper writes a zero-filled file of
 * a given size and modification time. The entries helper lists the names in the zip in stored
 * order.
 */
package com.tencent.tddiag.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.tddiag.util.RequestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** What goes into an upload: the packing size limit and the byte cut of texts sent with it. */
@RunWith(RobolectricTestRunner.class)
public class PackingRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private File log(File dir, String name, int size, long modified) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // The assert makes the test fail early if the filesystem refuses the time, instead of
        // packing in a wrong order.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private List<String> entries(File zip) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> e = zipFile.entries();
            while (e.hasMoreElements()) {
                names.add(e.nextElement().getName());
            }
        }
        return names;
    }

    @Test
    public void overTheLimitOnlyTheNewestFilesThatFitArePacked() throws IOException {
        File dir = new File(context.getFilesDir(), "logs-over");
        dir.mkdirs();
        File oldest = log(dir, "a.log", 4, 1_000_000L);
        File middle = log(dir, "b.log", 4, 2_000_000L);
        File newest = log(dir, "c.log", 4, 3_000_000L);

        // Three 4-byte files and a limit of 10: c gives 4 and b gives 8, while a would make 12, so
        // a is left out and the newest comes first.
        File zip = PackingHelper.INSTANCE.packFiles(context, Arrays.asList(oldest, middle, newest), 10);

        assertEquals(Arrays.asList("c.log", "b.log"), entries(zip));
    }

    @Test
    public void withinTheLimitEveryFileIsPackedInTheGivenOrder() throws IOException {
        File dir = new File(context.getFilesDir(), "logs-fit");
        dir.mkdirs();
        File first = log(dir, "a.log", 4, 3_000_000L);
        File second = log(dir, "b.log", 4, 1_000_000L);

        // 4 + 4 equals the limit of 8, so both files fit.
        File zip = PackingHelper.INSTANCE.packFiles(context, Arrays.asList(first, second), 8);

        assertEquals(Arrays.asList("a.log", "b.log"), entries(zip));
    }

    @Test
    public void textsAreCutToTheByteLimitWithoutOverrunningIt() {
        assertEquals("ab", RequestUtil.cutTo("ab", 8));
        // ASCII letters are one byte each, so ten letters are cut to the first eight.
        assertEquals("abcdefgh", RequestUtil.cutTo("abcdefghij", 8));

        // Each of these characters takes three bytes in UTF-8, so only two (6 bytes) fit in 8. A
        // third would need 9 bytes.
        String cut = RequestUtil.cutTo("\u4e2d\u6587\u4e2d\u6587\u4e2d\u6587", 8);
        assertTrue(cut.startsWith("\u4e2d"));
        assertTrue(cut.getBytes(StandardCharsets.UTF_8).length <= 8);
    }
}
