/*
 * Checks that PluginDownloadActivity passes the metadata its update task received to the plugin
 * manager's install call when a download completes. A PluginManager subclass placed in the static
 * sInstance slot records what installPlugin gets. The test then feeds metadata to the task,
 * reports completion with a jar path, and compares the recorded metadata by identity.
 */
package com.tencent.portfolio.plugin.update;

import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.pf.loader.PluginInfo;
import com.tencent.portfolio.pf.loader.PluginManager;
import com.tencent.portfolio.pf.update.SinglePluginUpdateTask;
import com.tencent.portfolio.pf.update.data.PluginMetaData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The plugin update screen: a finished download is installed with the metadata it was made from.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginDownloadActivityTest {

    @After
    public void forget() {
        // The recording subclass sits in a static slot, so clearing it after each test keeps it
        // from reaching later tests that read PluginManager.sInstance.
        PluginManager.sInstance = null;
    }

    @Test
    public void aFinishedDownloadIsInstalledWithItsMetadata() {
        BaseAppSetup.attach();
        // A one-element array lets the anonymous subclass store a value, because it can only
        // capture locals that are effectively final.
        final PluginMetaData[] installed = new PluginMetaData[1];
        PluginManager.sInstance = new PluginManager() {
            @Override
            public PluginInfo installPlugin(String path, PluginMetaData metaData) {
                installed[0] = metaData;
                return null;
            }
        };
        PluginDownloadActivity activity = Robolectric.buildActivity(PluginDownloadActivity.class,
                new Intent().putExtra("plugin", "demo")).setup().get();
        PluginMetaData meta = new PluginMetaData();
        meta.plugin = "demo";

        // The activity's task is replaced with one the test builds, so the metadata handed to it
        // next is the object expected at install.
        activity.updateTask = new SinglePluginUpdateTask("demo", 1, activity);
        activity.updateTask.onMetaDataReceived(meta);
        activity.onComplete("/data/demo.jar");
        // assertSame checks identity: install must get this very object, not an equal copy.
        assertSame(meta, installed[0]);
    }
}
