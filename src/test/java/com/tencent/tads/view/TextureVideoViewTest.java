/*
 * Measures a TextureVideoView with a given video size under one square measure spec, then reads
 * the x and y scale of its transform. The expected scales show the video being fitted to the view
 * with its ratio kept, then scaled up along one axis to fill the square.
 */
package com.tencent.tads.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureVideoViewTest {

    private static float[] measure(int videoWidth, int videoHeight, int size, int mode) {
        TextureVideoView view = new TextureVideoView(RuntimeEnvironment.getApplication());
        view.videoWidth = videoWidth;
        view.videoHeight = videoHeight;
        // The same spec is used for width and height, so the view is square.
        int spec = View.MeasureSpec.makeMeasureSpec(size, mode);
        view.measure(spec, spec);
        assertEquals(size, view.getMeasuredWidth());
        assertEquals(size, view.getMeasuredHeight());
        float[] values = new float[9];
        // A null argument makes getTransform return a new Matrix holding the view's transform.
        view.getTransform(null).getValues(values);
        return new float[]{values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y]};
    }

    @Test
    public void exactSizeCropsTheVideoAroundTheCentreKeepingItsRatio() {
        // portrait 1080x1920 in 1000x1000: fitted to 562x1000 (integer division), stretched 1000/562 in height
        float[] tall = measure(1080, 1920, 1000, View.MeasureSpec.EXACTLY);
        assertEquals(1f, tall[0], 1e-4f);
        // 1000 * 1080 / 1920 is 562.5 and truncates to 562, so the height scale is 1000/562, about
        // 1.779.
        assertEquals(1000f / 562f, tall[1], 1e-4f);

        // landscape 1920x1080: fitted to 1000x562, stretched 1000/562 in width
        float[] wide = measure(1920, 1080, 1000, View.MeasureSpec.EXACTLY);
        assertEquals(1000f / 562f, wide[0], 1e-4f);
        assertEquals(1f, wide[1], 1e-4f);

        // same ratio as the view: no scaling
        float[] square = measure(720, 720, 1000, View.MeasureSpec.EXACTLY);
        assertEquals(1f, square[0], 1e-4f);
        assertEquals(1f, square[1], 1e-4f);
    }
}
