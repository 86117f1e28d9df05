package com.tencent.portfolio.gesturepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.portfolio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Setting the gesture password: the pattern is drawn on the 3x3 grid twice; when both drawings
 * match, its MD5 is stored; a different second drawing starts over, and a pattern of fewer than
 * three nodes is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordMainActivityTest {

    private GesturePasswordMainActivity activity;
    private DrawLineView drawLineView;
    private TextView prompt;

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        PConfiguration.sSharedPreferences.edit().remove("gesture_password_tag").commit();
        activity = Robolectric.buildActivity(GesturePasswordMainActivity.class).setup().get();
        ViewGroup body = activity.findViewById(R.id.body_layout);
        drawLineView = (DrawLineView) body.getChildAt(0);
        prompt = activity.findViewById(R.id.gesture_password_textview);
    }

    @After
    public void tearDown() {
        PConfiguration.sSharedPreferences.edit().remove("gesture_password_tag").commit();
        GesturePasswordManager.instance = null;
    }

    /** Draws through the given nodes (1..9, row by row) as a finger would. */
    private void draw(int... nodes) {
        int cell = drawLineView.getLayoutParams().width / 3;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            float x = ((nodes[i] - 1) % 3) * cell + cell / 2f;
            float y = ((nodes[i] - 1) / 3) * cell + cell / 2f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            drawLineView.onTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
        drawLineView.onTouchEvent(MotionEvent.obtain(t, t + nodes.length, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String stored() {
        return PConfiguration.sSharedPreferences.getString("gesture_password_tag", null);
    }

    @Test
    public void aPatternDrawnTwiceAlikeIsStoredAsItsHash() {
        // 1 to 3 passes over 2, which is taken in on the way; then down to 6 and 9
        draw(1, 3, 6, 9);
        assertEquals("请再次绘制解锁图案", prompt.getText().toString());
        assertNull(stored());

        draw(1, 3, 6, 9);
        assertEquals(TPMD5.md5String("12369"), stored());
        assertEquals("", prompt.getText().toString());
    }

    @Test
    public void aDifferentSecondDrawingStartsOverAndAShortPatternIsRefused() {
        draw(1, 2, 3);
        draw(7, 8, 9);
        assertEquals("与上次输入不一致，请重新设置", prompt.getText().toString());
        assertNull(stored());
        // the next drawing is a first one again
        draw(7, 8, 9);
        assertEquals("请再次绘制解锁图案", prompt.getText().toString());

        draw(4, 5);
        assertEquals("密码太短，最少3位，请重新输入", prompt.getText().toString());
        draw(7, 8, 9);
        assertEquals(TPMD5.md5String("789"), stored());
    }

    @Test
    public void theToastDoesNotShowTheDrawnPattern() {
        draw(7, 8, 9);
        // the pattern itself must not be shown, only one mark per node
        assertEquals("设置密码为：***", ShadowToast.getTextOfLatestToast());
    }
}
