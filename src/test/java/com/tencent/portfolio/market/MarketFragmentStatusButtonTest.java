/*
 * Builds the status button from an empty attribute set, as inflation from a layout would, and only
 * then gives it its segment labels. It checks that there is one child for each ';'-separated label
 * and that the second segment shows the second label.
 */
package com.tencent.portfolio.market;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.foundation.BaseAppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The segmented button of the market pages, inflated from a layout. */
@RunWith(RobolectricTestRunner.class)
public class MarketFragmentStatusButtonTest {

    @Test
    public void aLayoutWithoutContentInflatesAndTakesItsContentLater() {
        BaseAppSetup.attach();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        MarketFragmentStatusButton button = new MarketFragmentStatusButton(activity,
                Robolectric.buildAttributeSet().build());
        // The content string holds two labels split on ';'. The index 1 is passed along with it,
        // and the asserts read the child count and the label of buttons[1].
        button.setContentAndIndex("行业;概念", 1);

        assertEquals(2, button.getChildCount());
        assertEquals("概念", ((TextView) button.buttons[1].getChildAt(0)).getText().toString());
    }
}
