/*
 * Builds the short indicator panel inside a real activity and loads it twice, first with seven
 * indicators and then with nine. It then checks that the cells with ids view7 and view8 are
 * visible. Skin, storage and configuration are initialised from the activity's application before
 * the panel is constructed. The helper builds technology data that holds only a list of blank
 * indicators, so the two loads differ in count alone. The panel must therefore re-show cells it
 * hid on the first load, not only fill them.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiagnosisShortIndicatorPanelViewTest {

    /** Seven indicators, then nine: the cells left empty by the first load show again. */
    @Test
    public void reloadWithMoreIndicatorsShowsTheirCells() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SkinManager.getInstance().init(activity.getApplication());
        MMKV.initialize(activity.getApplication());
        PConfigurationCore.initConfig(activity.getApplication());
        DiagnosisShortIndicatorPanelView panel = new DiagnosisShortIndicatorPanelView(activity);
        // The smaller load comes first, so the second load has to undo whatever hiding the first
        // one did.
        panel.setTechnologyData(technologyData(7));
        panel.setTechnologyData(technologyData(9));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.diagnosis_press_support_panel_view7).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.diagnosis_press_support_panel_view8).getVisibility());
    }

    /**
     * Each indicator is a default-constructed bean, and the list length is the only thing that
     * varies.
     */
    private static HSDiagnosisTechnologyData technologyData(int count) {
        List<HSDiagnosisTechnologyData.TechIndicatorBean.TechIndicatorsBean> indicators = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            indicators.add(new HSDiagnosisTechnologyData.TechIndicatorBean.TechIndicatorsBean());
        }
        HSDiagnosisTechnologyData.TechIndicatorBean techIndicator = new HSDiagnosisTechnologyData.TechIndicatorBean();
        techIndicator.setIndicators(indicators);
        HSDiagnosisTechnologyData data = new HSDiagnosisTechnologyData();
        data.setTechIndicator(techIndicator);
        return data;
    }
}
