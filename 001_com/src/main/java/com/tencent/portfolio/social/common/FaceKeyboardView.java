/*
 * Connects an expression panel in the hosting Activity to a text editor, switching between the
 * panel and the soft keyboard. All views are found by id in the Activity, so the Context must be
 * an Activity whose content view already has these ids. A five-page FaceKeyboardPagerAdapter has
 * five dot indicators. The selector text toggles the panel on and off. The visibility of
 * expressionsLayout is the only record of whether the panel is open. The window uses
 * SOFT_INPUT_ADJUST_PAN while the panel is open and SOFT_INPUT_ADJUST_RESIZE once the keyboard
 * returns.
 */
package com.tencent.portfolio.social.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.control.GestureViewPager;
import com.tencent.portfolio.function_EditorModle.R;

public class FaceKeyboardView {
    /**
     * Called only when a selector tap opens the expression panel, not when a tap goes back to the
     * keyboard.
     */
    public interface FaceKeyboardViewClickListener {
        void onKeyboardSwitch();
    }

    private Context mContext;
    private FragmentManager fragmentManager;

    private GestureViewPager expressionPager;
    private View expressionsLayout;
    private FaceKeyboardPagerAdapter adapter;

    /**
     * The selector shows the keyboard label while the panel is open, since a tap then returns to
     * the keyboard, and the smile label otherwise.
     */
    private int mKeyboardLabelResId = R.string.keyboard;
    private int mExpressionLabelResId = R.string.smile;
    /**
     * The highlight and normal dot backgrounds; setIndicatorDrawables can replace them, and the
     * change shows from the next page selection on.
     */
    private int mCurrentDrawableResId = R.drawable.circle_expression_viewpager_ball_highlight;
    private int mUnCurrentDrawableResId = R.drawable.circle_expression_viewpager_ball_normal;

    private TextView mKeyboardSelectText;
    /**
     * The editor that focus and the soft keyboard are aimed at; at lookup it is cast to
     * SocialSuperEditText, so the view with that id must be of that type.
     */
    private View mEtSubjectView;

    private FaceKeyboardViewClickListener clickListener;

    public void setClickListener(FaceKeyboardViewClickListener listener) {
        this.clickListener = listener;
    }

    public FaceKeyboardView(Context context, FragmentManager fragmentManager) {
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        // init runs inside the constructor, so the Activity must have its layout inflated before
        // this object is built.
        init();
    }

    public void init() {
        // Five dots to match the adapter's five pages; updateIndicators ignores any array of
        // another length.
        final ImageView[] imageViews = new ImageView[5];
        imageViews[0] = (ImageView) ((Activity)mContext).findViewById(R.id.viewpage_indicator0);
        imageViews[1] = (ImageView) ((Activity)mContext).findViewById(R.id.viewpage_indicator1);
        imageViews[2] = (ImageView) ((Activity)mContext).findViewById(R.id.viewpage_indicator2);
        imageViews[3] = (ImageView) ((Activity)mContext).findViewById(R.id.viewpage_indicator3);
        imageViews[4] = (ImageView) ((Activity)mContext).findViewById(R.id.viewpage_indicator4);
        adapter = new FaceKeyboardPagerAdapter(fragmentManager, 5, mContext);
        expressionPager = (GestureViewPager) ((Activity)mContext).findViewById(R.id.expression_keyboard_pager);
        // The pager height comes from the stored panel height minus paddings and indicator; see
        // createPagerLayoutParams.
        expressionPager.setLayoutParams(createPagerLayoutParams());
        expressionPager.setAdapter(adapter);
        expressionPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // Dots change only when a page is selected; nothing here sets them for the first
                // page.
                updateIndicators(imageViews, index);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        TextView keyboardSwitcher = (TextView) ((Activity)mContext).findViewById(R.id.selector_keyboard_expression);
        bindKeyboardSelector(keyboardSwitcher);
        expressionsLayout = ((Activity)mContext).findViewById(R.id.expressions_layout);
        mEtSubjectView = (SocialSuperEditText) ((Activity)mContext).findViewById(R.id.publishSubject_editText);
        mEtSubjectView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the editor brings back the keyboard and hides the panel. Returning
                // false leaves the event to the editor, so focus and cursor placement still
                // happen.
                if ( motionEvent.getAction() == MotionEvent.ACTION_UP ) {
                    showEditorInput();
                }
                return false;
            }
        });
    }

    private void bindKeyboardSelector(TextView keyboardSelector) {
        // Without a selector view, no click handler is bound.
        if (keyboardSelector == null) return;

        this.mKeyboardSelectText = keyboardSelector;
        this.mKeyboardSelectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectorClicked();
            }
        });
    }

    private LinearLayout.LayoutParams createPagerLayoutParams() {
        // Reads the panel height saved under this preference key, or the default dimension if none
        // is saved. The pager gets what remains, e.g. 800 - 20 - 20 - 40 = 720 px.
        int panelHeight = PConfigurationCore.sSharedPreferences.getInt("com.tencent.portfolio.circle.ui.expression.keyboard.height", mContext.getResources().getDimensionPixelOffset(R.dimen.circle_expression_keyboard_default_height));
        int topPaddingHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.circle_expression_keyboard_padding_top_height);
        int bottomPaddingHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.circle_expression_keyboard_padding_bottom_height);
        int indicatorHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.circle_expression_keyboard_bottom_indicator_height);
        int pagerHeight = panelHeight - topPaddingHeight - bottomPaddingHeight - indicatorHeight;
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pagerHeight);
    }

    private void updateIndicators(final ImageView[] imageViews, int index) {
        if (imageViews == null || imageViews.length != 5) return;

        for (int i = 0; i < imageViews.length; i++) {
            // With index 2, dot 2 gets the highlight background and dots 0, 1, 3 and 4 get the
            // normal one.
            if (imageViews[i] != null && i == index) {
                imageViews[i].setBackgroundResource(this.mCurrentDrawableResId);
            } else {
                imageViews[i].setBackgroundResource(this.mUnCurrentDrawableResId);
            }
        }
    }

    private void onSelectorClicked() {
        // Acts as a toggle: an open panel gives way to the keyboard; otherwise the panel opens and
        // the listener is told.
        if (isExpressionShowing()) {
            showEditorInput();
        } else {
            openExpressionPanel();
            if (clickListener != null) {
                clickListener.onKeyboardSwitch();
            }
        }
    }

    /**
     * Milliseconds between asking for the keyboard and hiding the panel.
     */
    private static final int EXPRESSION_HIDDEN_DELAY = 200;
    private void showEditorInput() {
        mEtSubjectView.requestFocus();
        InputMethodManager manager = (InputMethodManager) mEtSubjectView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(mEtSubjectView, 0);
        // new Handler() binds to the calling thread's Looper, so this must run on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The panel is hidden and ADJUST_RESIZE restored only after the delay, not at the
                // same moment the keyboard is requested.
                hideExpressionView();
                ((Activity)mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }, EXPRESSION_HIDDEN_DELAY);
    }

    /**
     * Both branches hide the panel and show the keyboard with ADJUST_RESIZE; true only postpones
     * showSoftInput by 100 ms.
     */
    public void setExpressionMode(boolean isExpression) {
        hideExpressionView();
        if (isExpression) {
            showTextInputDelayed();
        } else {
            showTextInput();
        }
    }

    private void openExpressionPanel() {
        // Opening an already open panel does nothing, so the mode and layout are not reset twice.
        if (isExpressionShowing()) return;

        showExpressionView();
        ((Activity)mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        hideSoftInput();
        // The pager height is applied again, so a stored panel height that changed since init
        // takes effect.
        refreshPagerLayout();
    }

    private void showTextInput() {
        ((Activity)mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mEtSubjectView.requestFocus();

        InputMethodManager manager = (InputMethodManager) mEtSubjectView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(mEtSubjectView, 0);
    }

    private void showTextInputDelayed() {
        ((Activity)mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mEtSubjectView.requestFocus();

        final InputMethodManager manager = (InputMethodManager) mEtSubjectView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.showSoftInput(mEtSubjectView, 0);
            }
        }, 100);
    }

    public void hideSoftInput() {
        // Focus is requested first; the keyboard is then hidden through the editor's application
        // window token.
        mEtSubjectView.requestFocus();

        InputMethodManager manager = (InputMethodManager) mEtSubjectView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mEtSubjectView.getApplicationWindowToken(), 0);
    }

    public void setIndicatorDrawables(int currentResId, int unCurrentResId) {
        this.mCurrentDrawableResId = currentResId;
        this.mUnCurrentDrawableResId = unCurrentResId;
    }

    private void showExpressionView() {
        if (expressionsLayout != null) {
            expressionsLayout.setVisibility(View.VISIBLE);
        }
        // Throws if bindKeyboardSelector found no selector, because mKeyboardSelectText is then
        // still null.
        mKeyboardSelectText.setText(mKeyboardLabelResId);
    }

    public void hideExpressionView() {
        // Only a visible layout is set to GONE. The label goes back to the expression label in
        // every case.
        if (expressionsLayout != null && expressionsLayout.getVisibility() == View.VISIBLE) {
            expressionsLayout.setVisibility(View.GONE);
        }
        mKeyboardSelectText.setText(mExpressionLabelResId);
    }

    public void collapseExpression() {
        // The keyboard is always hidden; the panel is hidden only if it is open, which leaves
        // nothing open.
        hideSoftInput();
        if (isExpressionShowing()) {
            hideExpressionView();
        }
    }

    public boolean isExpressionShowing() {
        // A missing layout counts as not showing.
        return (expressionsLayout != null && expressionsLayout.getVisibility() == View.VISIBLE);
    }

    private void refreshPagerLayout() {
        if (expressionPager != null) {
            expressionPager.setLayoutParams(createPagerLayoutParams());
        }
    }
}
