package com.tencent.portfolio.transaction.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The trade prompt: a prompt with a title and a button but no content text still appears.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionPromptDialogTest {

    @Test
    public void promptWithoutContentIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(activity)
                .setPromptTitle("提示")
                .setPositiveBtn("确定", null);
        dialog.show();

        assertTrue(dialog.isShowing());
    }
}
