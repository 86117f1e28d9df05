/*
 * Feeds hand-picked vsync timestamps straight into the first metric collector version and checks
 * its frame, slow-frame and dropped-frame counts. A frame is expected to count only when a UI
 * refresh was marked before it, either by markSkipNext or by the refresh watcher's onDraw, and
 * only while the collector is not paused.
 */
package com.tencent.rmonitor.metrics.looper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vsync frame collector: which frames it counts and how it finds a slow one. */
@RunWith(RobolectricTestRunner.class)
public class FrameCollectorTest {

    /**
     * One vsync interval at 60 Hz in nanoseconds: 1,000,000,000 / 60 ≈ 16,666,667.
     */
    private static final long VSYNC = 16_666_667L;

    @Test
    public void aFrameOfThreeIntervalsAfterAUiRefreshIsOneSlowFrameDroppingTwo() {
        MetricCollectorImplV1 collector = new MetricCollectorImplV1();
        collector.start("QuoteActivity", 1L);

        collector.doFrame(1_000_000_000L);
        collector.markSkipNext();
        collector.doFrame(1_000_000_000L + VSYNC);
        collector.markSkipNext();
        // Trace: the first doFrame is the baseline, the second comes one interval later and is a
        // normal frame, and the third comes three intervals after that and is slow. Three
        // intervals span one rendered frame plus two dropped, which gives the counts 2, 1 and 2.
        collector.doFrame(1_000_000_000L + 4 * VSYNC);
        collector.stop();

        assertEquals(2, collector.getFrameCount());
        assertEquals(1, collector.getSlowFrameCount());
        assertEquals(2, collector.getDroppedFrames());
    }

    @Test
    public void framesWithoutAUiRefreshOrWhilePausedAreNotCounted() {
        MetricCollectorImplV1 collector = new MetricCollectorImplV1();
        collector.start("QuoteActivity", 1L);
        collector.doFrame(1_000_000_000L);
        // No refresh is marked before either call, so even the five-interval gap must not be
        // counted.
        collector.doFrame(1_000_000_000L + 5 * VSYNC);

        collector.pause();
        collector.markSkipNext();
        // markSkipNext while paused is expected not to let the next frame count.
        collector.doFrame(1_000_000_000L + 10 * VSYNC);

        assertEquals(0, collector.getFrameCount());
    }

    @Test
    public void framesAfterAUiRefreshCountAgainOnceResumed() {
        MetricCollectorImplV1 collector = new MetricCollectorImplV1();
        collector.start("QuoteActivity", 1L);
        collector.pause();
        collector.resume();

        collector.doFrame(1_000_000_000L);
        // Marks the UI refresh through the shared watcher instead of markSkipNext, and the frame
        // after it must count once the collector has resumed.
        UIRefreshWatcher.getInstance().onDraw();
        collector.doFrame(1_000_000_000L + VSYNC);
        collector.stop();

        assertEquals(1, collector.getFrameCount());
    }
}
