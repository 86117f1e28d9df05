/*
 * Each test builds the dialog with the nested Builder and two build() calls; the second returns
 * the dialog. After the show and after each click the main looper is idled so posted callbacks and
 * the dismissal run. Views are found by their exact text with findText in the decor view of
 * ShadowDialog.getLatestDialog(). Callbacks append to a string list, so one assertion checks both
 * which events happened and their order.
 */
package com.tencent.basedesignspecification.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.foundation.BaseAppSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The design spec's text dialog as a screen opens it (title, text, two buttons): shown over the
 * activity with its texts in place, a button calls the screen back and closes the dialog, and the
 * life-cycle listener hears the show and one dismiss.
 */
@RunWith(RobolectricTestRunner.class)
public class PureTextDialogBuilderTest {

    private Activity activity;

    /**
     * The app setup is attached before the activity is created, and each test gets its own
     * activity.
     */
    @Before
    public void setUp() {
        BaseAppSetup.attach();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Searches depth-first and returns the first TextView whose whole text equals the given text,
     * or null. The match is exact, so "删除" finds the button and not the title "删除分组" or the
     * content text that starts with "删除".
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void dialogShowsItsTextsAndAButtonCallsBackAndCloses() {
        List<String> events = new ArrayList<>();
        // The Double bottom menu gives the two buttons whose labels come from setLeftTextStr and
        // setRightTextStr.
        TPBaseSpecificationAlertDialog dialog = new PureTextDialogBuilder.Builder(activity, true, ContentStyle.MultiLine, BottomMenuStyle.Double)
                .setTitleStr("删除分组")
                .setContentStr("删除后分组内的股票将移出")
                .setLeftTextStr("取消")
                .setRightTextStr("删除")
                .setCancelable(true)
                .setMenuClickListener(new IDialogMenuClickListener() {
                    @Override
                    public void onLeftClick() {
                        events.add("left");
                    }

                    @Override
                    public void onRightClick() {
                        events.add("right");
                    }
                })
                .setLifeCycleListener(new IDialogLifeCycleListener() {
                    @Override
                    public void onShow(DialogInterface d) {
                        events.add("show");
                    }

                    @Override
                    public void onDismiss(DialogInterface d) {
                        events.add("dismiss");
                    }
                })
                .build()
                .build();

        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        // The dialog's views are read from the window of the latest dialog Robolectric recorded,
        // which is the one just shown.
        Dialog shown = ShadowDialog.getLatestDialog();
        View content = shown.getWindow().getDecorView();
        TextView title = findText(content, "删除分组");
        TextView text = findText(content, "删除后分组内的股票将移出");
        assertNotNull(title);
        assertNotNull(text);
        assertNotNull(findText(content, "取消"));
        // with a title the text is set smaller than the title
        assertTrue(title.getTextSize() > text.getTextSize());

        // Clicks the right-hand button; its callback should run before the dismissal.
        findText(content, "删除").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // Exactly one dismiss is expected, although the click both calls the screen back and
        // closes the dialog.
        assertEquals("[show, right, dismiss]", events.toString());
    }

    @Test
    public void dialogShownAgainAfterClosingShowsItsTextsAgain() {
        List<String> events = new ArrayList<>();
        // No menu listener is set here, so only life-cycle events are recorded.
        TPBaseSpecificationAlertDialog dialog = new PureTextDialogBuilder.Builder(activity, true, ContentStyle.MultiLine, BottomMenuStyle.Double)
                .setTitleStr("删除分组")
                .setContentStr("删除后分组内的股票将移出")
                .setLeftTextStr("取消")
                .setRightTextStr("删除")
                .setLifeCycleListener(new IDialogLifeCycleListener() {
                    @Override
                    public void onShow(DialogInterface d) {
                        events.add("show");
                    }

                    @Override
                    public void onDismiss(DialogInterface d) {
                        events.add("dismiss");
                    }
                })
                .build()
                .build();

        // a screen keeps its dialog and opens it again after the user closed it
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing with the left button ends the first showing before the same object is shown
        // again.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(content, "删除分组"));
        assertNotNull(findText(content, "删除后分组内的股票将移出"));
        // One show per showing and one dismiss between them; the texts checked above must be
        // present in the second showing too.
        assertEquals("[show, dismiss, show]", events.toString());
    }
}
