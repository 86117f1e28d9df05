/*
 * The single test builds the dialog through the nested Builder with two build() calls, shows it
 * and idles the main looper. It then searches the latest dialog's decor view with the generic find
 * helper for the title, the text, the picture and the button. Clicking the button must call the
 * listener and close the dialog, after another idle.
 */
package com.tencent.basedesignspecification.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.TextImageMixedDialogBuilder;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The design spec's text-and-picture dialog as the OCR screens open it (title, text, picture, one
 * button): shown with its text and picture, and its button calls the screen back and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TextImageMixedDialogBuilderTest {

    /**
     * Matches by class and, when text is non-null, by exact text, so a non-null text is only
     * meaningful for TextView types. With a null text the first view of the type in depth-first
     * order is returned; with no match, null.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void dialogShowsTextAndPictureAndItsButtonCallsBack() {
        BaseAppSetup.attach();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();

        // The Single bottom menu has one button, labelled with the center text.
        TPBaseSpecificationAlertDialog dialog = new TextImageMixedDialogBuilder.Builder(activity, true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                .setContentText("照片不清晰，请重新拍摄")
                .setCenterText("重新拍摄")
                .setImageRes(R.drawable.common_specification_toast_bg)
                .setMenuItemClickListener((index, text) -> clicks.add(text))
                .setTitle("上传失败")
                .build()
                .build();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(content, TextView.class, "上传失败"));
        assertNotNull(find(content, TextView.class, "照片不清晰，请重新拍摄"));
        // The first ImageView found; a non-null drawable shows that the resource passed to
        // setImageRes was applied.
        ImageView picture = find(content, ImageView.class, null);
        assertNotNull(picture);
        assertNotNull(picture.getDrawable());

        find(content, TextView.class, "重新拍摄").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The item listener received the clicked button's text, and only once.
        assertEquals("[重新拍摄]", clicks.toString());
        assertFalse(dialog.isShowing());
    }
}
