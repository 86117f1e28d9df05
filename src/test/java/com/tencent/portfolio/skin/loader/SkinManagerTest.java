package com.tencent.portfolio.skin.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.SkinLoaderListener;
import com.tencent.portfolio.skin.utils.SkinFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Switching skins as the app and the skin page do: the start copies the skin packages the app
 * ships in its assets (skin/skin_res_white_545.skin, skin_res_panda_545.skin, built by aapt from
 * 001_com/src/main/skin) and loads the saved one (panda when nothing is saved); a view registered on
 * a screen takes the loaded package's colour, the white package's once it is loaded, and the app's
 * own colour again when the black skin comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {

    /** A screen on the app's base activity, which registers itself for skin changes. */
    public static class QuoteScreen extends TPBaseActivity {
        @Override
        public String getPageId() {
            return "quote";
        }
    }

    @Test
    public void registeredViewTakesTheLoadedSkinsColour() throws Exception {
        BaseAppSetup.attach();
        assertTrue(new File(SkinFileUtils.getWhiteSkinPath()).exists());
        assertTrue(SkinManager.getInstance().isSkinLoaded());
        QuoteScreen screen = Robolectric.buildActivity(QuoteScreen.class).setup().get();
        TextView label = new TextView(screen);
        screen.setContentView(label);
        screen.dynamicAddView(label, "textColor", R.color.tp_color_heavy_gray);
        // the panda skin shows the quote screens dark: light main text
        assertEquals(0xFFF0F1F5, label.getCurrentTextColor());

        List<String> events = new ArrayList<>();
        SkinManager.getInstance().loadSkin(SkinFileUtils.getWhiteSkinPath(), new SkinLoaderListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailed(String errMsg) {
                events.add("failed");
            }
        });

        assertEquals("[start, success]", events.toString());
        assertEquals("com.tencent.portfolio.skin.white", SkinManager.getInstance().getSkinPackageName());
        // the white skin: dark main text on light pages
        assertEquals(0xFF262E40, label.getCurrentTextColor());

        SkinManager.getInstance().refreshTheme();
        assertFalse(SkinManager.getInstance().isSkinLoaded());
        assertEquals(0xFF333333, label.getCurrentTextColor());
    }

    @Test
    public void startRecopiesTheSkinsWhenEitherPackageIsMissing() throws Exception {
        android.app.Application app = BaseAppSetup.attach();
        File white = new File(SkinFileUtils.getWhiteSkinPath());
        File panda = new File(SkinFileUtils.getPandaSkinPath());
        white.getParentFile().mkdirs();

        // both packages in place: the start keeps them
        Files.write(white.toPath(), new byte[]{1});
        Files.write(panda.toPath(), new byte[]{2});
        SkinManager.getInstance().init(app);
        assertEquals(1, white.length());
        assertEquals(1, panda.length());

        // the panda package missing: the skin folder is made again from the app's assets
        panda.delete();
        SkinManager.getInstance().init(app);
        assertTrue(white.length() > 1);
        assertTrue(panda.length() > 1);
    }
}
