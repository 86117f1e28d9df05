/*
 * Builds the sheet on a plain activity and adds two rows with separate addItems calls: the first
 * row has id 1, the second id 2, and each call has its own listener. After show(), the test reads
 * the private "dialog" field to reach the row container, checks that both rows are present, and
 * taps the first one. The tap must reach only the first listener, so a later addItems call must
 * not replace the listener of rows added earlier.
 */
package com.tencent.portfolio.social.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The community's bottom sheet: rows added by two addItems calls are both shown, and each row
 * reports its tap to the listener it was added with.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityBottomSheetDialogTest {

    @Test
    public void aRowFromTheFirstCallReportsToItsOwnListener() {
        BaseAppSetup.attach();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity is enough to host the sheet's dialog.
        CommunityBottomSheetDialog sheet = new CommunityBottomSheetDialog(activity);

        final List<String> taps = new ArrayList<>();
        // Each SheetItem pairs the label shown in the row with the id that is passed back to the
        // listener.
        List<CommunityBottomSheetDialog.SheetItem> first = Arrays.asList(
                new CommunityBottomSheetDialog.SheetItem("复制", 1));
        List<CommunityBottomSheetDialog.SheetItem> second = Arrays.asList(
                new CommunityBottomSheetDialog.SheetItem("举报", 2));
        sheet.addItems(first, new CommunityBottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int id) {
                taps.add("first:" + id);
            }
        });
        sheet.addItems(second, new CommunityBottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int id) {
                taps.add("second:" + id);
            }
        });
        sheet.show();

        // The sheet keeps its Dialog in a private field named "dialog"; after show() the rows are
        // the children of bottom_sheet_dialog_ll.
        LinearLayout rows = ReflectionHelpers.<Dialog>getField(sheet, "dialog").findViewById(R.id.bottom_sheet_dialog_ll);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(0).performClick();

        // Exactly one entry: a tap on the first row must not also fire the second listener.
        assertEquals(Arrays.asList("first:1"), taps);
    }
}
