/*
 * Auto-advances the owning view's ViewPager by posting delayed messages to itself every MSG_DELAY
 * milliseconds. MSG_UPDATE_IMAGE moves one page forward, and at the last URL index it sends
 * MSG_KEEP_SILENT, which schedules nothing and so stops the cycle. MSG_BREAK_SILENT restarts the
 * cycle, and MSG_PAGE_CHANGED adopts the swiped-to page from arg1 before scheduling the next
 * advance. The view is held through a WeakReference, so pending messages do not keep it alive.
 */
package com.tencent.portfolio.news2.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class NewsFocusListFlashView$ImageHandler extends Handler {
    protected final static int MSG_UPDATE_IMAGE = 1;
    protected final static int MSG_KEEP_SILENT = 2;
    protected final static int MSG_BREAK_SILENT = 3;
    protected final static int MSG_PAGE_CHANGED = 4;

    //轮播间隔时间
    protected final static long MSG_DELAY = 2000;

    //使用弱引用避免Handler泄露
    private WeakReference<NewsFocusListFlashView> viewRef;
    private int currentPage = 0;

    protected NewsFocusListFlashView$ImageHandler(WeakReference<NewsFocusListFlashView> viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        NewsFocusListFlashView view = viewRef.get();
        // Rereads the pager's current item on every message, so a manual swipe is respected.
        if (view != null && view.viewPager != null) currentPage = view.viewPager.getCurrentItem();
        if (view != null){
            // Past page 0, any queued advance is dropped, so only the message scheduled below
            // stays pending and advances cannot pile up.
            if (view.imageHandler.hasMessages(MSG_UPDATE_IMAGE) && currentPage > 0){
                view.imageHandler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    currentPage ++;
                    view.viewPager.setCurrentItem(currentPage,false);
                    // With three URLs starting at page 0, the pages go 1, then 2; 2 equals size-1,
                    // so KEEP_SILENT is queued and the rotation stops.
                    if (currentPage == view.imageUrls.size() - 1) view.imageHandler.sendEmptyMessageDelayed(MSG_KEEP_SILENT, MSG_DELAY);
                    else view.imageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    //只要不发送消息就暂停了
                    break;
                case MSG_BREAK_SILENT:
                    view.imageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    //记录当前的页号，防止滑动后，照成轮播的时候重显之前的图片
                    currentPage = msg.arg1;
                    view.imageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                default:
                    break;
            }
        }
    }
}
