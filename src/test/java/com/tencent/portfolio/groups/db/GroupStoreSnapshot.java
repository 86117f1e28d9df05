package com.tencent.portfolio.groups.db;

import com.tencent.foundation.utility.TPAsyncOpration;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * For tests that set a group list the store keeps too: what the user's group store held when taken,
 * written back by restore(), which waits for the store's thread (its queue ends with the test).
 */
public final class GroupStoreSnapshot {

    private final ArrayList<PortfolioGroupData> stored = MyStockDBHelper.INSTANCE.getUserAllGroupData();

    public void restore() throws InterruptedException {
        MyStockDBHelper.INSTANCE.removeAllGroupData();
        MyStockDBHelper.INSTANCE.setAllGroupData(stored);
        CountDownLatch written = new CountDownLatch(1);
        String thread = ReflectionHelpers.getStaticField(MyStockDBHelper.class, "ASYNC_OPERATION_WRITE_MYGROUPS");
        TPAsyncOpration.shared().startWorkerThread(thread, null, new TPAsyncOpration.IAsyncCallback() {
            @Override
            public Object asyncExecute(Object param) {
                written.countDown();
                return null;
            }

            @Override
            public void onExecuteComplete(long token, long returnCode, Object result) {
            }
        });
        written.await(10, TimeUnit.SECONDS);
    }
}
