package com.tencent.portfolio.func_kuiklymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;
import com.sd.router.RouterFactory;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.portfolio.bossreport.BossReportModule;
import com.tencent.qqstock.kuikly.pages.usercenterbgsetting.UserCenterBgSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * A "Kuikly" link opens the Kuikly host screen, which shows the page its info names: the host's
 * render view reaches the page registry's entry, which registers its pages on its first call; the
 * pages the code opens by name are found under those names.
 */
@RunWith(RobolectricTestRunner.class)
public class KuiklyCommonActivityTest {

    @Before
    public void setUp() {
        RouterFactory.getInstance().init(BaseAppSetup.attach());
        // the app's start registers the report module the host screen reports its page to
        ModuleManager.a(BossReportComponent.class, new BossReportModule());
    }

    @Test
    public void aKuiklyLinkOpensThePageItNames() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(RouterFactory.getInstance().jumpToScheme(from,
                "qqstock://Kuikly?info=" + Uri.encode("{\"p_key\":\"UserCenterBgSetting\"}")));
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(KuiklyCommonActivity.class.getName(), page.getComponent().getClassName());

        Robolectric.buildActivity(KuiklyCommonActivity.class, page).setup();
        assertTrue(PagerManager.INSTANCE.getPager(BridgeManager.INSTANCE.currentPageIdOf()) instanceof UserCenterBgSetting);
        for (String name : new String[] {"QSStockDetailUSEarningsDisclosureListPage", "QSStockDetailTipsConfigPage",
                "QSStockTipsSettingPage", "CStockDetailAZSStockListDetailPage", "CStockDetailHKZSStockListDetailPage",
                "StockImporterHomePage", "StockImporterResultPage", "StockImporterExampleImportPage"}) {
            assertTrue(name, BridgeManager.INSTANCE.isPageExist(name));
        }
    }

    /** The camera answers OK but left no picture at the expected path: the host screen stays up. */
    @Test
    public void aCameraResultWithNoPictureDoesNotCrash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KuiklyCommonActivity.class)
                .putExtra(RouterFactory.getInstance().getPageInfoParamName(), "{\"p_key\":\"UserCenterBgSetting\"}");
        KuiklyCommonActivity page = Robolectric.buildActivity(KuiklyCommonActivity.class, intent).setup().get();
        // no picture file: decoding gives null, as on a device
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        page.onActivityResult(KuiklyCommonActivity.REQUEST_CODE_PICK_FROM_CAMERA, Activity.RESULT_OK, null);
        assertFalse(page.isFinishing());
    }
}
