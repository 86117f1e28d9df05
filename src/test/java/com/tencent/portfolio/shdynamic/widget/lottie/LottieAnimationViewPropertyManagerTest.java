/*
 * Writes a zip to a temporary folder with data.json as its first entry and a 10 by 10 PNG under
 * images/ as its second. It then calls the private loadCompositionFromZip through reflection with
 * the zip's path. The test expects a composition that has the JSON's width and a decoded bitmap
 * for the image asset the JSON names, so the images that come after the JSON in the zip must still
 * be attached.
 */
package com.tencent.portfolio.shdynamic.widget.lottie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.airbnb.lottie.LottieComposition;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A downloaded Lottie zip is read entry by entry: the animation JSON and then its images.
 */
@RunWith(RobolectricTestRunner.class)
public class LottieAnimationViewPropertyManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Smallest animation JSON the test needs: 10 by 10, frames 0 to 30 at 30 fps, no layers, and
     * one image asset image_0 whose folder "images/" plus file "img_0.png" match the second zip
     * entry's name.
     */
    private static final String JSON = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":10,\"h\":10,"
            + "\"assets\":[{\"id\":\"image_0\",\"w\":10,\"h\":10,\"u\":\"images/\",\"p\":\"img_0.png\"}],"
            + "\"layers\":[]}";

    @Test
    public void aZipWithItsJsonBeforeItsImagesLoads() throws Exception {
        File zip = folder.newFile("anim.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("data.json"));
            out.write(JSON.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("images/img_0.png"));
            // The PNG bytes are written straight into the open zip entry, and closeEntry ends that
            // entry afterwards.
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.closeEntry();
        }

        // A null constructor argument is enough here because only the zip-loading method is
        // called.
        LottieAnimationViewPropertyManager manager = new LottieAnimationViewPropertyManager(null);
        Method load = LottieAnimationViewPropertyManager.class
                .getDeclaredMethod("loadCompositionFromZip", String.class, String.class);
        load.setAccessible(true);
        // invoke wraps anything the method throws in InvocationTargetException, which fails the
        // test; the second argument is the string "animation_zip".
        LottieComposition composition = (LottieComposition) load.invoke(manager, zip.getPath(), "animation_zip");

        assertNotNull(composition);
        assertNotNull(composition.getImages().get("image_0").getBitmap());
        // The bounds width comes from the JSON's "w" of 10, so it shows that the JSON entry was
        // parsed.
        assertEquals(10, composition.getBounds().width());
    }
}
