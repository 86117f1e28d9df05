/*
 * Checks that a pool provider built for a recyclable item type gives the test thread the same pool
 * on repeated calls and gives a separately started worker thread a different pool.
 */
package com.tencent.rmonitor.looper.meta;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.tencent.bugly.common.utils.RecyclablePool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The pools of the lag monitor: the main thread and the others never share one. */
@RunWith(RobolectricTestRunner.class)
public class PoolProviderTest {

    /**
     * A minimal recyclable with nothing to reset, so the provider has a concrete type to pool.
     */
    public static class Item extends RecyclablePool.Recyclable {
        @Override
        public void reset() {
        }
    }

    @Test
    public void theMainThreadKeepsItsPoolAndOtherThreadsGetAnother() throws Exception {
        PoolProvider provider = new PoolProvider(Item.class, 4);
        RecyclablePool mainPool = provider.getPool();
        AtomicReference<RecyclablePool> workerPool = new AtomicReference<>();
        Thread worker = new Thread(() -> workerPool.set(provider.getPool()));
        worker.start();
        // join ends the worker before the check, so the pool it stored is visible to the test
        // thread.
        worker.join();

        assertSame(mainPool, provider.getPool());
        assertNotSame(mainPool, workerPool.get());
    }
}
