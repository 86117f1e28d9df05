package com.tencent.portfolio.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.remotecontrol.data.JSJJPreloadInfo;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlStaticData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The preloads the static remote configuration lists: each finished download marks its entry
 * loaded and moves on to the next entry not yet loaded, and the chain ends quietly when every
 * later entry is loaded already.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlAgentCenterTest {

    private RemoteControlAgentCenter center;
    private RomoteCtrlStaticData savedStatic;

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        center = RemoteControlAgentCenter.getInstance();
        savedStatic = center.staticData;
    }

    @After
    public void tearDown() {
        center.staticData = savedStatic;
    }

    private static JSJJPreloadInfo preload(String url, boolean loaded) {
        JSJJPreloadInfo info = new JSJJPreloadInfo();
        info.mDownLoadUrl = url;
        info.mMD5 = "0";
        info.isLoadAready = loaded;
        return info;
    }

    @Test
    public void aDownloadWhoseFollowersAreAllLoadedEndsTheChain() {
        RomoteCtrlStaticData data = new RomoteCtrlStaticData();
        data.mJSJJPreloads.add(preload("https://static.example/a.js", false));
        data.mJSJJPreloads.add(preload("https://static.example/b.js", true));
        data.mJsjjJSDownloadPos = 0;
        center.staticData = data;

        center.onDownloadSuccess("https://static.example/a.js", null);

        assertTrue(data.mJSJJPreloads.get(0).isLoadAready);
        assertEquals(1, data.mJsjjJSDownloadPos);
    }
}
