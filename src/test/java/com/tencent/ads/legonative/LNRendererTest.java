/*
 * Renders JSON layouts with a renderer built on the application context and a null second
 * argument, then checks the views it returns. A layout without a head still renders in portrait, a
 * ratio sets a child's height from its width, and a frame-layout child's padding ends up as its
 * margins.
 */
package com.tencent.ads.legonative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LNRendererTest {

    private final LNRenderer renderer = new LNRenderer(RuntimeEnvironment.getApplication(), null);

    @Test
    public void layoutWithoutHeadRendersWithTheDefaultPortraitTemplate() throws Exception {
        View view = renderer.render(new JSONObject("{\"body\":{\"view\":\"framelayout\"}}"));

        assertNotNull(view);
        assertTrue(renderer.isVertical());
    }

    @Test
    public void ratioGivenBeforeWidthSizesTheHeightFromThatWidth() throws Exception {
        // head sets a 750x1334 design size; the child lists ratio before width in the JSON, and
        // its height must still follow the width.
        ViewGroup page = (ViewGroup) renderer.render(new JSONObject(
                "{\"head\":{\"width\":750,\"height\":1334},"
                        + "\"body\":{\"view\":\"framelayout\",\"subviews\":["
                        + "{\"view\":\"text\",\"ratio\":0.5,\"width\":300}]}}"));

        ViewGroup.LayoutParams params = page.getChildAt(0).getLayoutParams();
        assertTrue(params.width > 0);
        // The height is the final width times 0.5, cut to int: a width of 401 gives 200.
        assertEquals((int) (params.width * 0.5f), params.height);
    }

    @Test
    public void paddingOfAWidgetInAFrameLayoutIsKeptAsItsMargins() throws Exception {
        ViewGroup page = (ViewGroup) renderer.render(new JSONObject(
                "{\"head\":{\"width\":750,\"height\":1334},"
                        + "\"body\":{\"view\":\"framelayout\",\"subviews\":["
                        + "{\"view\":\"text\",\"padding\":\"10px,20px,30px,40px\"}]}}"));

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) page.getChildAt(0).getLayoutParams();
        // The four comma-separated values map to left, top, right and bottom in that order; in
        // this environment 10px stays 10.
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(30, params.rightMargin);
        assertEquals(40, params.bottomMargin);
    }
}
