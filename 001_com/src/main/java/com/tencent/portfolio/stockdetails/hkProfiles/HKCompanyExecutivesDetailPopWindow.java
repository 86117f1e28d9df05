/*
 * Shows one company executive at a time in a bottom popup, with previous and next controls to step
 * through a list of items. The constructor inflates and pre-measures the layout, binds the views,
 * then passes the list and starting index to setData, which stores them and calls updateContent to
 * fill in the name, the background text and the neighbouring names. The caller then invokes
 * showWithAnimation, which slides the content up from below while fading the host activity's
 * window to half alpha. dismiss plays the reverse and closes the window only when that animation
 * ends. Navigation clicks move currentIndex by one inside the list bounds and refresh the content.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.OrientationDetectPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class HKCompanyExecutivesDetailPopWindow extends OrientationDetectPopupWindow {
    private final Activity activity;
    private final View contentView;
    private final ViewGroup decorView;

    private ScrollView scrollView;
    private DesignSpecificationTextView nameText;
    private DesignSpecificationTextView detailsText;
    private DesignSpecificationTextView preNameText;
    private IconfontTextView backButton;
    private DesignSpecificationTextView nextNameText;
    private IconfontTextView nextButton;
    private ValueAnimator dismissAnimator;

    private ValueAnimator showAnimator;
    /**
     * Height of the content once shown; it stays -1 until showWithAnimation runs, and any value of
     * 0 or less makes dismiss close at once without animating.
     */
    private int measuredHeight = -1;

    private List<HKCompanyExecutivesListData.HKCompanyExecutivesItem> items;
    /**
     * Position of the executive on screen; showPrevious, showNext and the guard in updateContent
     * keep it between 0 and items.size() - 1.
     */
    private int currentIndex;

    HKCompanyExecutivesDetailPopWindow(Activity activity,
                                       List<HKCompanyExecutivesListData.HKCompanyExecutivesItem> items,
                                       int currentIndex) {
        // Placeholder values, replaced by setData at the end of the constructor.
        this.items = new ArrayList<>();
        this.currentIndex = 0;

        this.activity = activity;
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        contentView = LayoutInflater.from(activity).inflate(R.layout.hk_company_executives_details_popwindow_layout,
                decorView,
                false);

        // Measures with the screen width as an exact width and the decor view height as a ceiling,
        // so the content height is known before any layout pass.
        contentView.measure(View.MeasureSpec.makeMeasureSpec((int) JarEnv.sScreenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decorView.getMeasuredHeight(), View.MeasureSpec.AT_MOST));

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setOutsideTouchable(true);
        setFocusable(true);
        // Before Android M a PopupWindow needs a background drawable for outside touches to
        // dismiss it, so an empty BitmapDrawable is set there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setBackgroundDrawable(new BitmapDrawable());
        }

        bindViews(contentView);
        setData(items, currentIndex);
    }

    void showWithAnimation() {
        final float startTranslationY;
        final float startAlpha = 1f;
        showAtLocation(decorView,
                Gravity.BOTTOM, 0, 0);
        // Read from the constructor's measure call; it is also the distance dismiss slides the
        // content back down.
        measuredHeight = contentView.getMeasuredHeight();

        // With a height of 0 the window is still shown, but without sliding or dimming.
        if (measuredHeight > 0) {
            contentView.setTranslationY(measuredHeight);
            startTranslationY = contentView.getTranslationY();
            // Cancels a running show animation so that two animators never drive the translation
            // at the same time.
            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.cancel();
            }
            final FloatEvaluator evaluator = new FloatEvaluator();
            showAnimator = ValueAnimator.ofFloat(0f, 1f);
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    // Interpolates the translation from the full height to 0 and the alpha from 1
                    // to 0.5; for a height of 600 at fraction 0.5 this gives a translation of 300
                    // and an alpha of 0.75.
                    float translationY = evaluator.evaluate(fraction, startTranslationY, 0);
                    float alpha = evaluator.evaluate(fraction, startAlpha, 0.5f);

                    setWindowAlpha(alpha);
                    contentView.setTranslationY(translationY);
                }
            });

            showAnimator.start();
        }
    }

    @Override
    public void dismiss() {
        // Animates only when showWithAnimation recorded a positive height; otherwise the else
        // branch restores full alpha and closes immediately.
        if (measuredHeight > 0) {
            if (dismissAnimator != null && dismissAnimator.isRunning()) {
                dismissAnimator.cancel();
            }
            final FloatEvaluator evaluator = new FloatEvaluator();
            dismissAnimator = ValueAnimator.ofFloat(0f, 1f);
            dismissAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    // Mirrors the show animation: translation goes from 0 down to the full height,
                    // and alpha goes from 0.5 back to 1.
                    float translationY = evaluator.evaluate(fraction, 0, measuredHeight);
                    float alpha = evaluator.evaluate(fraction, 0.5, 1);

                    setWindowAlpha(alpha);
                    contentView.setTranslationY(translationY);
                }
            });
            dismissAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setWindowAlpha(1f);
                    // The real close happens through super.dismiss at the end of the animation,
                    // because calling dismiss here would start another animation.
                    HKCompanyExecutivesDetailPopWindow.super.dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            dismissAnimator.start();
        } else {
            setWindowAlpha(1f);
            super.dismiss();
        }
    }

    private void bindViews(View itemView) {
        // The close button dismisses; for each direction, the neighbour's name and its arrow
        // button are wired to the same navigation method.
        itemView.findViewById(R.id.close_btn).setOnClickListener(view -> onCloseClick(view));

        scrollView = (ScrollView) itemView.findViewById(R.id.hk_company_executives_scroll_view);
        nameText = (DesignSpecificationTextView) itemView.findViewById(R.id.hk_company_executives_name_text);
        detailsText = (DesignSpecificationTextView) itemView.findViewById(R.id.hk_company_executives_details_text);

        preNameText = (DesignSpecificationTextView) itemView.findViewById(R.id.hk_company_executives_pre_name_text);
        backButton = (IconfontTextView) itemView.findViewById(R.id.company_executives_back_btn);
        preNameText.setOnClickListener(view -> onPreNameClick(view));
        backButton.setOnClickListener(view -> onBackClick(view));

        nextNameText = (DesignSpecificationTextView) itemView.findViewById(R.id.hk_company_executives_next_name_text);
        nextButton = (IconfontTextView) itemView.findViewById(R.id.company_executives_next_btn);
        nextNameText.setOnClickListener(view -> onNextNameClick(view));
        nextButton.setOnClickListener(view -> onNextClick(view));
    }

    /**
     * Close this pop up window.
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Show the previous item if exist.
     */
    private void onPreNameClick(View view) {
        showPrevious();
    }

    /**
     * Show the previous item if exist.
     */
    private void onBackClick(View view) {
        showPrevious();
    }

    /**
     * Show the next item if exist.
     */
    private void onNextNameClick(View view) {
        showNext();
    }

    /**
     * Show the next item if exist.
     */
    private void onNextClick(View view) {
        showNext();
    }

    /**
     * Set the data to display.
     *
     * @param items        The list of all data.
     * @param currentIndex The index to start with.
     */
    private void setData(List<HKCompanyExecutivesListData.HKCompanyExecutivesItem> items, int currentIndex) {
        this.items = items;
        this.currentIndex = currentIndex;

        updateContent();
    }

    /**
     * Display the previous item if exist.
     */
    private void showPrevious() {
        // Does nothing at the first item.
        if (currentIndex > 0) {
            currentIndex--;
            updateContent();
        }
    }

    /**
     * Display the next item if exist.
     */
    private void showNext() {
        // Stops at the last index; with 5 items the index never goes past 4.
        if (currentIndex < items.size() - 1) {
            currentIndex++;
            updateContent();
        }
    }

    private void updateContent() {
        // Returns without touching any view when the list is null or the index falls outside it,
        // for example index 3 in a 3-item list.
        if (items == null || (currentIndex < 0) || (currentIndex > items.size() - 1)) {
            return;
        }

        final HKCompanyExecutivesListData.HKCompanyExecutivesItem currentItem = items.get(currentIndex);

        if (currentItem != null) {
            // Update the name title
            if (nameText != null) {
                nameText.setText(currentItem.getDname());
            }

            // Update the details text content
            if (detailsText != null) {
                detailsText.setText(currentItem.getBackground());
                // Posting defers the scroll until the new text has been laid out, so each item
                // starts at the top instead of keeping the previous item's scroll position.
                detailsText.post(new Runnable() {
                    @Override
                    public void run() {
                        // scroll to the top if the text is too long to display fully
                        scrollView.fullScroll(View.FOCUS_UP);
                    }
                });
            }
        }

        /* Show pre button */
        if (currentIndex == 0) {
            preNameText.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.INVISIBLE);
        } else {
            HKCompanyExecutivesListData.HKCompanyExecutivesItem preItem = items.get(currentIndex - 1);
            if (preItem != null) {
                preNameText.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                preNameText.setText(preItem.getDname());
            }
        }

        /* Show next button */
        if (currentIndex == items.size() - 1) { // reached the last item
            nextNameText.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            HKCompanyExecutivesListData.HKCompanyExecutivesItem nextItem = items.get(currentIndex + 1);

            if (nextItem != null) {
                nextNameText.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);

                nextNameText.setText(nextItem.getDname());
            }
        }
    }

    /**
     * Changes the host activity's window, not the popup; any alpha other than exactly 1 adds
     * FLAG_DIM_BEHIND and 1 clears it, which is why dismissal always ends by setting 1.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }
}
