package com.tencent.portfolio.stockdetails.template.factory;

import static org.junit.Assert.assertEquals;

import com.tencent.portfolio.stockdetails.Section1ProviderIndexHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The Hong Kong index page's tabs: an index that is not on the news-tab shield list keeps its
 * news tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HkIndexTemplateFactoryTest {

    @Test
    public void indexOffTheShieldListKeepsNewsTab() {
        boolean shielded = HkIndexTemplateFactory.isNewsTabShielded("hkHSI");

        assertEquals(Collections.singletonList("新闻"),
                Section1ProviderIndexHelper.getTabNameList(shielded, false, false, false));
    }
}
