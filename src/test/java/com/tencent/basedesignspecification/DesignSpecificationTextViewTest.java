package com.tencent.basedesignspecification;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.TypedValue;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The design spec's text view as the generated (X2C) layouts set it up: the size in dp from its
 * size style, grown with the user's font gear only where the layout lets it, and capped at gear 3
 * where the layout says so.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignSpecificationTextViewTest {

    private static float dp(Application app, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, app.getResources().getDisplayMetrics());
    }

    @Test
    public void textSizeFollowsTheStyleAndTheUsersFontGear() {
        Application app = BaseAppSetup.attach();
        // the user's font setting as the server hands it over: gear 5 of 5
        AppUserConfigAgent.shared().applyServerGlobalFontSizeMode(5);
        try {
            DesignSpecificationTextView fixed = new DesignSpecificationTextView(app);
            fixed.setTextSizeStyle(TextSizeStyle.M);
            DesignSpecificationTextView growing = new DesignSpecificationTextView(app);
            growing.setTextSizeAndHeightX2C(14);
            growing.enableTextViewFontGearX2C(1);
            DesignSpecificationTextView capped = new DesignSpecificationTextView(app);
            capped.setTextSizeAndHeightX2C(14);
            capped.enableTextViewFontGearX2C(3);

            assertEquals(dp(app, 14f), fixed.getTextSize(), 0.01f);
            assertEquals(dp(app, 14f * 1.29f), growing.getTextSize(), 0.01f);
            assertEquals(dp(app, 14f * 1.1f), capped.getTextSize(), 0.01f);
        } finally {
            AppUserConfigAgent.shared().applyServerGlobalFontSizeMode(1);
        }
    }
}
