package com.tencent.foundation.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import android.widget.Toast;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's plain toast (TPToast.shortTimeShow, used from every part): the message is shown on the
 * toast's own layout for the short duration.
 */
@RunWith(RobolectricTestRunner.class)
public class TPToastTest {

    @Test
    public void shortToastShowsTheMessage() {
        BaseAppSetup.attach();

        TPToast.shortTimeShow("已保存到相册");

        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
        TextView text = toast.getView().findViewById(R.id.tp_toast_txt);
        assertEquals("已保存到相册", text.getText().toString());
    }
}
