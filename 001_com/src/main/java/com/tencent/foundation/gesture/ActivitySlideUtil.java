/*
 * Installs swipe gestures on an activity through SmartSwipe. One lets a slide close the activity;
 * the other routes to an in-app scheme through RouterFactory once the swipe reports itself opened.
 */
package com.tencent.foundation.gesture;

import android.app.Activity;
import android.os.Bundle;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;
import com.billy.android.swipe.consumer.BezierBackConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;

public class ActivitySlideUtil {
    /**
     * 左滑关闭当前的activity
     */
    public void enableLeftSlideToClose(Activity activity) {
        // removeAllConsumers runs first, so any gesture already installed on this activity,
        // including the one from enableRightSlideToJumpQQStock, is dropped before the sliding-back
        // consumer is added.
        SmartSwipe.a(activity).removeAllConsumers().addConsumer(
                        new ActivitySlidingBackConsumer(activity)).b(1 / 2.0f).w()
                .a(ActivitySlidingBackConsumer.class);
    }

    /**
     * 右滑跳转到 qqstock://QQStock?info={"mainTabIndex":"1001"}
     */
    public void enableRightSlideToJumpQQStock(Activity activity) {
        // Nothing is removed here, so this consumer is added next to any already on the activity;
        // each call adds another one.
        SmartSwipe.a(activity).addConsumer(new BezierBackConsumer())
                .x().b(new SimpleSwipeListener() {
                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer,
                                              int direction) {
                        Bundle bundle = new Bundle();
                        // The JSON goes through RouterUtil.encode before it is appended to the URL. The
                        // bundle passed along is empty.
                        RouterFactory.getInstance().jumpToSchemeWithCodes(activity, "qqstock://QQStock?info=" + RouterUtil.encode("{\"mainTabIndex\":\"1001\"}"), bundle, 111, 101);
                    }
                });
    }
}
