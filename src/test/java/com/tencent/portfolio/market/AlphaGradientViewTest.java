package com.tencent.portfolio.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The orange flash behind a moved stock in the market's movement list. */
@RunWith(RobolectricTestRunner.class)
public class AlphaGradientViewTest {

    @Test
    public void theFlashFadesInFullyBeforeItFadesOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowChoreographer.setPaused(true);
        AlphaGradientView view = new AlphaGradientView(activity);

        view.playFadeAnimation();
        frames(7);
        float afterFadeIn = view.getAlpha();
        frames(7);

        assertEquals(1f, afterFadeIn, 0.01f);
        assertEquals(0f, view.getAlpha(), 0.01f);
    }

    /** With the choreographer paused, each idle step draws one frame 100 ms after the last. */
    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
