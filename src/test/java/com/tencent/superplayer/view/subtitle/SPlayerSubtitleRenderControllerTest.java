/*
 * Places a test video view, with two subtitle renders already attached, in an activity and hands
 * it to a subtitle controller. The test then idles the main looper before and after laying out the
 * render view. Afterwards exactly one subtitle render must remain among the video view's direct
 * children, and it must be the controller's own render.
 */
package com.tencent.superplayer.view.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.superplayer.view.ISPlayerVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Subtitles: a controller's subtitle view takes the place of every subtitle view left on the video view. */
@RunWith(RobolectricTestRunner.class)
public class SPlayerSubtitleRenderControllerTest {

    /**
     * A FrameLayout video view whose render view is a plain child View; its width and height come
     * from that child's layout, and its surface is always null.
     */
    static class VideoView extends FrameLayout implements ISPlayerVideoView {
        final View render;

        VideoView(Context context) {
            super(context);
            render = new View(context);
            addView(render);
        }

        @Override
        public View getRenderView() {
            return render;
        }

        @Override
        public int getRenderViewWidth() {
            return render.getWidth();
        }

        @Override
        public int getRenderViewHeight() {
            return render.getHeight();
        }

        @Override
        public Surface getSurface() {
            return null;
        }
    }

    /**
     * Collects only the direct children that implement the subtitle render interface, without
     * searching nested views.
     */
    private static List<View> subtitleViews(FrameLayout layout) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ISPlayerSubtitleRender) {
                views.add(layout.getChildAt(i));
            }
        }
        return views;
    }

    @Test
    public void theControllersViewReplacesAllEarlierSubtitleViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoView videoView = new VideoView(activity);
        videoView.addView(new SPlayerSubtitleRender(activity));
        videoView.addView(new SPlayerSubtitleRender(activity));
        // The video view is attached to the activity window before the controller receives it.
        activity.setContentView(videoView);
        SPlayerSubtitleRenderController controller = new SPlayerSubtitleRenderController(activity, "main");

        controller.updateVideoView(videoView);
        // Idling runs whatever was posted to the main looper after updateVideoView.
        shadowOf(Looper.getMainLooper()).idle();
        // Lays the render view out at 960 × 540 so it has a nonzero size, then idles again to run
        // anything posted since.
        videoView.render.layout(0, 0, 960, 540);
        shadowOf(Looper.getMainLooper()).idle();

        List<View> left = subtitleViews(videoView);
        // The two renders added up front must be gone, leaving only the controller's render.
        assertEquals(1, left.size());
        assertSame(controller.getSubTitleRender(), left.get(0));
    }
}
