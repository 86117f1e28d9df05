/*
 * Opens BitmapShareInputActivity with empty ShareParams and a ten-character summary, types 125
 * characters into its input, and checks the remaining-count label.
 */
package com.tencent.portfolio.share.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.share.R;
import com.tencent.portfolio.share.data.ShareParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapShareInputActivityTest {

    @Test
    public void theSummaryLengthComesOffTheInputLimit() {
        Application app = BaseAppSetup.attach();
        Intent intent = new Intent(app, BitmapShareInputActivity.class);
        intent.putExtra("share_params", new ShareParams());
        intent.putExtra("summary", "0123456789");
        BitmapShareInputActivity page = Robolectric.buildActivity(BitmapShareInputActivity.class, intent).setup().get();

        ((EditText) page.findViewById(R.id.share_input_txt)).setText("x".repeat(125));

        // A count of 5 after 125 typed characters with a 10-character summary means the summary's
        // length comes off the limit: 140 - 10 - 125 = 5.
        assertEquals("可输入5个字", ((TextView) page.findViewById(R.id.share_the_remaning_words)).getText().toString());
    }
}
