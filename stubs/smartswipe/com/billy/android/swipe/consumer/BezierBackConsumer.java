// Stand-in for SmartSwipe (com.billy.android.swipe): edge swipes on an activity, under the short member names the app calls.
package com.billy.android.swipe.consumer;

import com.billy.android.swipe.SwipeConsumer;

/** An edge swipe that only reports opening; the page itself does not move. */
public class BezierBackConsumer extends SwipeConsumer {
}
