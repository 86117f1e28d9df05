package com.tencent.portfolio.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.bossreport.BossReportModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The font size page on a theme change: the font setting part is built again in place of the old
 * one, so the page keeps one font fragment however often the theme changes.
 */
@RunWith(RobolectricTestRunner.class)
public class PortfolioFontSizeActivityTest {

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        ModuleManager.a(BossReportComponent.class, new BossReportModule());
    }

    @Test
    public void aThemeChangeReplacesTheFontFragmentInsteadOfAddingOne() {
        PortfolioFontSizeActivity page = Robolectric.buildActivity(PortfolioFontSizeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        page.onThemeUpdate();
        page.onThemeUpdate();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
    }
}
