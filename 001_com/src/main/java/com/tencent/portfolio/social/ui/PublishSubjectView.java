/*
 * A root layout that measures how far its height shrinks on a resize, stores that amount in shared
 * preferences, and uses the stored value to size the inner input area on its first layout.
 * onSizeChanged records the first non-zero height and saves the first later shrink. onLayout reads
 * the saved value, or a default dimension, once per instance, so a value saved by one instance
 * sizes later ones. The layout also catches the Back key before the input method sees it and sends
 * a completed press to the activity's cancelPublish.
 */
package com.tencent.portfolio.social.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.common.SocialSuperEditText;

public class PublishSubjectView extends RelativeLayout {
    private SocialSuperEditText editText    = null;
    private View emojiPanel                 = null;
    private View toolsPanel                 = null;
    private View inputPanel                 = null;
    private Context context;
    private boolean heightSaved             = false;
    private boolean firstLayout             = true;
    private int lastHeight                  = 0 ;
    private int keyboardHeight              = 0;

    public PublishSubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // This is the lower bound for a saved shrink: the sum of the four expression-keyboard
        // dimensions, computed once per instance.
        if (0 == keyboardHeight) {
            keyboardHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.circle_expression_keyboard_viewpage_height)
                    + this.context.getResources().getDimensionPixelOffset(R.dimen.circle_expression_keyboard_bottom_indicator_height)
                    + this.context.getResources().getDimensionPixelOffset(R.dimen.circle_expression_keyboard_padding_top_height)
                    + this.context.getResources().getDimensionPixelOffset(R.dimen.circle_expression_keyboard_padding_bottom_height);
        }
    }

    @Override
    protected void onSizeChanged(int wNow, int hNow, int wBefore, int hBefore) {
        super.onSizeChanged(wNow, hNow, wBefore, hBefore);

        // A change from zero height is the first real size, and it becomes the baseline for
        // measuring later shrinks.
        if (hNow!=0&&hBefore==0){
            lastHeight = hNow;
        }

        if (hNow!=0&&hBefore!=0&&hNow!=hBefore){
            // The shrink is saved at most once per instance and only when the height falls below
            // the baseline. For example, a baseline of 1800 falling to 1000 stores 800, while a
            // fall to 1500 with a 600 minimum stores 600.
            if (!heightSaved&&hNow<lastHeight){
                int heightP = lastHeight-hNow;
                heightP = heightP >= keyboardHeight ? heightP : keyboardHeight;
                PConfiguration.sSharedPreferences.edit().putInt("com.tencent.portfolio.circle.ui.expression.keyboard.height", Math.abs(heightP)).commit();
                heightSaved = true;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The sizing runs on the first layout pass only, so later resizes leave the inner height
        // as it was first set.
        if (!firstLayout)
            return;

        firstLayout = false;

        Resources r1 = PConfiguration.sApplicationContext.getResources();
        int heightKeyboard = PConfiguration.sSharedPreferences.getInt("com.tencent.portfolio.circle.ui.expression.keyboard.height",context.getResources().getDimensionPixelOffset(R.dimen.circle_expression_keyboard_default_height));
        int heightButton = r1.getDimensionPixelOffset(R.dimen.publish_btn_lyt_height);
        int heightButtonMarginTop = r1.getDimensionPixelOffset(R.dimen.publish_btn_lyt_marginTop);
        int heightTitleBar = r1.getDimensionPixelOffset(R.dimen.common_navigationbar_height);

        ViewGroup.LayoutParams lp = findViewById(R.id.publishSubject_input_lyt_inner).getLayoutParams();
        // The inner height is what remains after the title bar, the saved keyboard height, the
        // button row and its top margin. For a total of 1800 and values of 120, 800, 100 and 20,
        // it is 760.
        lp.height = (b-t) - heightTitleBar - heightKeyboard - heightButton - heightButtonMarginTop;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The context must be a PublishSubjectActivity, because this cast runs for every key
        // event.
        PublishSubjectActivity activity = (PublishSubjectActivity)context;
        if(activity != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            KeyEvent.DispatcherState state = getKeyDispatcherState();
            if (state != null) {
                // The first down press is consumed and tracked, so only a matching, uncancelled up
                // event cancels the publish. Held repeats and other keys fall through to the
                // default dispatch.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    state.startTracking(event, this);
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP
                        && !event.isCanceled() && state.isTracking(event)) {
                    activity.cancelPublish();
                    return true;
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
