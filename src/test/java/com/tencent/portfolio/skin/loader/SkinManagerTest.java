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
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Switching skins as the skin page does: a view registered on a screen with its text colour takes
 * the white skin package's colour once the package is loaded, and the app's own colour again when
 * the black skin comes back.
 * The package (test resource skin/skin_res_white_545.skin) is what aapt makes of a manifest of
 * package com.tencent.portfolio.skin.white and one colour, common_text_content_color = #FF2E7CF6.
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
    public void registeredViewTakesTheOtherSkinsColour() throws Exception {
        BaseAppSetup.attach();
        QuoteScreen screen = Robolectric.buildActivity(QuoteScreen.class).setup().get();
        TextView label = new TextView(screen);
        screen.setContentView(label);
        screen.dynamicAddView(label, "textColor", R.color.common_text_content_color);
        assertEquals(0xFF333333, label.getCurrentTextColor());

        // the skin packages are copied out of the app's assets into the skin folder
        File skin = new File(SkinFileUtils.getWhiteSkinPath());
        skin.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("skin/skin_res_white_545.skin")) {
            Files.copy(in, skin.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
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
        assertTrue(SkinManager.getInstance().isSkinLoaded());
        assertEquals(0xFF2E7CF6, label.getCurrentTextColor());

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
        assertTrue(white.exists());
        assertTrue(panda.exists());

        // the panda package missing: the skin folder is made again from the app's assets (the
        // host's assets hold no skin package, so nothing stale is left)
        panda.delete();
        SkinManager.getInstance().init(app);
        assertFalse(white.exists());
    }
}
