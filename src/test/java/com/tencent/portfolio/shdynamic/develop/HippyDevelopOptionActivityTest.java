/*
 * Checks that deleting a Hippy binding from the developer options also removes it from the file
 * the bindings are stored in. The test stores one binding and opens the options page. It then
 * calls the list's long-press listener for row 0 and clicks the "删除" entry of the dialog that
 * appears. After the main looper has run, it reads the stored map back and expects the key to be
 * gone. clickText finds the entry by its text and clicks the nearest view, up the parent chain,
 * that has a click listener.
 */
package com.tencent.portfolio.shdynamic.develop;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The Hippy developer options: a binding deleted from its long-press menu stays deleted in the
 * stored bindings, which the next start reads.
 */
@RunWith(RobolectricTestRunner.class)
public class HippyDevelopOptionActivityTest {

    @Test
    public void aDeletedBindingIsGoneFromTheStoredBindings() {
        BaseAppSetup.attach();
        // The binding is added and saved before the page is built, so the page starts with it; the
        // long press below targets position 0.
        HippyDynamicBindUtils.INSTANCE.addBind("demo", "https://dev.example/?appName=demo");
        HippyDynamicBindUtils.INSTANCE.saveCache();
        HippyDevelopOptionActivity page = Robolectric.buildActivity(HippyDevelopOptionActivity.class).setup().get();

        ListView list = page.findViewById(R.id.listView);
        // The listener is called directly with a null row view, so the page's handler can only use
        // the position and list it is given.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        clickText(menu.getWindow().getDecorView(), "删除");
        // Runs the work that the click posted to the main thread before the file is read, so the
        // assert sees the state after the delete.
        shadowOf(Looper.getMainLooper()).idle();

        Map<?, ?> stored = (Map<?, ?>) TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath("hippyDevelopCache", 8577914));
        assertFalse(stored.containsKey("demo"));
    }

    /**
     * Depth-first search of the view tree. A TextView whose text equals the label is clicked
     * through itself or its closest ancestor with a click listener, because the label may sit
     * inside a clickable row. Returns true once a click is performed, and false if no view has
     * that text or no view up the chain has a listener.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
