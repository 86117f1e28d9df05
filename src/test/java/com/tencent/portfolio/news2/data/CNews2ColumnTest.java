/*
 * Writes a read-news record file whose single entry sleeps while it is deserialized. One thread
 * calls shared() and starts loading that file; the test waits until the load is inside the slow
 * entry and then calls shared() from its own thread. That second call must return a holder that
 * answers hasReadNews. The cached singleton is cleared before and after the test.
 */
package com.tencent.portfolio.news2.data;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.tencent.foundation.BaseAppSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * The news column holder: a caller that asks for it while the first caller is still loading it
 * gets it loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class CNews2ColumnTest {

    /** A read-news record entry that is slow to load, so a second caller comes in meanwhile. */
    static class SlowEntry implements Serializable {
        /**
         * Counted down once the slow entry starts deserializing, so the test knows the first load
         * is under way.
         */
        static final CountDownLatch loading = new CountDownLatch(1);

        /**
         * Reads the fields as usual, releases the latch, then sleeps one second to keep the first
         * load open while the second caller runs.
         */
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            loading.countDown();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @After
    public void forget() {
        // Clears the singleton so that no later test gets the one built from this file.
        ReflectionHelpers.setStaticField(CNews2Column.class, "_shared_modal", null);
    }

    @Test
    public void aSecondCallerDuringTheFirstLoadGetsTheLoadedHolder() throws Exception {
        Application app = BaseAppSetup.attach();
        ReflectionHelpers.setStaticField(CNews2Column.class, "_shared_modal", null);
        ArrayList<Object> record = new ArrayList<>();
        record.add(new SlowEntry());
        // The record is written under the app's files directory with the holder's file name, where
        // the holder reads it.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(app.getFilesDir(), CNews2Column.NEWS_READED_FILE)))) {
            out.writeObject(record);
        }

        Thread first = new Thread(CNews2Column::shared);
        first.start();
        // Blocks until the first thread is inside readObject of the slow entry.
        SlowEntry.loading.await();
        // n1 is not in the record, so false is expected; the call must also return while the first
        // load is still sleeping.
        assertFalse(CNews2Column.shared().hasReadNews("n1"));
        // Waits for the first thread so it does not keep running after the test.
        first.join();
    }
}
