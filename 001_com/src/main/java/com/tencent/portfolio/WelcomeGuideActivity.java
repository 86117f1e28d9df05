/*
 * Runs the welcome guide: a horizontal image pager drives two linked text pagers, and leaving the
 * guide is a short timed step. onCreate reads the only_finish_self extra and builds the pagers,
 * adapters and listeners. The touch listener then calls onFinishActivity, which starts the timer
 * once, and timeTicked either opens the main stock screen or only closes this one. The fields
 * currentPage, touchDownX, imageAdapter and pageIndicator are shared with the listener classes,
 * which read and write them.
 */
package com.tencent.portfolio;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTimer;
import com.tencent.foundation.framework.TPTimer.TPTimerCallBack;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.widget.widget.TPPageIndicator;
import com.tencent.portfolio.guidepage.FadeoutPageTransformer;
import com.tencent.portfolio.guidepage.FixedSpeedScroller;
import com.tencent.portfolio.guidepage.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class WelcomeGuideActivity extends TPBaseActivity implements TPTimer.TPTimerCallBack {
    int currentPage;

    private WelcomeGuideActivity$guideBotTextAdapter bottomTextAdapter;

    private WelcomeGuideActivity$guideTopTextAdapter topTextAdapter;

    WelcomeGuideActivity$imageAdapter imageAdapter;

    TPPageIndicator pageIndicator;

    private ViewPager imagePager;

    private ArrayList<View> imagePageViews;

    int touchDownX;

    private ViewPager bottomTextPager;

    private ArrayList<View> bottomTextViews;

    private ViewPager topTextPager;

    private ArrayList<View> topTextViews;

    private TPTimer finishTimer = new TPTimer(this);

    private boolean finishPending = false;

    private boolean onlyFinishSelf = false;
    private boolean openWithSwitchIndex = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 removes the window title; Android requires it to be requested before
        // setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.guidepage_vertical);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, onlyFinishSelf keeps its false default, so leaving the guide also
            // opens the main screen.
            this.onlyFinishSelf = extras.getBoolean("only_finish_self");
        }
        // Must run after setContentView because it looks up the pagers by id; it also creates
        // imageAdapter, which the next check reads.
        onPrepareFinish();
        // The indicator is looked up only when there is more than one image page; otherwise
        // pageIndicator stays null, which is why every use of it checks for null.
        if (this.imageAdapter != null && this.imageAdapter.getCount() > 1) {
            this.pageIndicator = (TPPageIndicator) findViewById(R.id.page_indicator);
        }
        if (this.pageIndicator != null) {
            // The indicator takes the highest page index, so three pages give a maximum of 2.
            this.pageIndicator.setMaxPage(this.imagePager.getAdapter().getCount() - 1);
            this.pageIndicator.setVisibility(0);
        }
    }

    public void onPrepareFinish() {
        this.imagePager = (ViewPager) findViewById(R.id.horizontal_viewPager);
        this.bottomTextPager = (ViewPager) findViewById(R.id.bottomTextPager);
        this.topTextPager = (ViewPager) findViewById(R.id.topTextPager);
        this.imagePageViews = new ArrayList();
        this.bottomTextViews = new ArrayList();
        this.topTextViews = new ArrayList();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService("layout_inflater");
        this.bottomTextAdapter = new WelcomeGuideActivity$guideBotTextAdapter(this, getApplicationContext());
        this.bottomTextPager.setAdapter(this.bottomTextAdapter);
        // Any reflection failure is only printed; the text pagers keep their default scroller and
        // setup continues with the adapters below.
        try {
            // Replace the text pagers' scroller through reflection to get fixed scroll durations
            Field declaredField = ViewPager.class.getDeclaredField("a");
            declaredField.setAccessible(true);
            AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(this.topTextPager.getContext(), accelerateInterpolator);
            FixedSpeedScroller fixedSpeedScroller2 = new FixedSpeedScroller(this.bottomTextPager.getContext(), accelerateInterpolator);
            fixedSpeedScroller.setDuration(250);
            fixedSpeedScroller2.setDuration(150);
            declaredField.set(this.topTextPager, fixedSpeedScroller);
            declaredField.set(this.bottomTextPager, fixedSpeedScroller2);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        }
        this.topTextAdapter = new WelcomeGuideActivity$guideTopTextAdapter(this, getApplicationContext());
        this.topTextPager.setAdapter(this.topTextAdapter);
        this.imageAdapter = new WelcomeGuideActivity$imageAdapter(this, getApplicationContext());
        this.imagePager.setAdapter(this.imageAdapter);
        this.imagePager.setPageTransformer(true, new FadeoutPageTransformer());
        // Both listeners read imageAdapter and pageIndicator through this activity; the page
        // listener keeps currentPage, which the touch listener compares with getCount() - 2.
        this.imagePager.setOnPageChangeListener(new WelcomeGuideActivity$1(this));
        this.imagePager.setOnTouchListener(new WelcomeGuideActivity$2(this));
        this.imagePager.setLinkedPagers(this.bottomTextPager, this.topTextPager);
    }

    @Override
    public void onDestroy() {
        // Stopping and clearing the timer means later calls to onFinishActivity or timeTicked skip
        // it through their null checks.
        if (this.finishTimer != null) {
            this.finishTimer.stopTimer();
            this.finishTimer = null;
        }
        super.onDestroy();
    }

    public void onFinishActivity() {
        // finishPending makes repeated calls start the timer only once until timeTicked clears the
        // flag; after onDestroy the timer is null and nothing starts.
        if (!this.finishPending) {
            this.finishPending = true;
            if (this.finishTimer != null) {
                this.finishTimer.startTimer(0.2f);
            }
        }
    }

    @Override
    public void timeTicked(TPTimer tPTimer) {
        // Clearing the flag and stopping the timer lets a later call arm it again.
        this.finishPending = false;
        if (this.finishTimer != null) {
            this.finishTimer.stopTimer();
        }
        // With only_finish_self set, the guide closes without opening another screen.
        if (!this.onlyFinishSelf) {
            if (this.openWithSwitchIndex) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.putExtra("switch_index", 3);
                intent.setClass(PConfiguration.sApplicationContext, QQStockActivity.class);
                intent.setFlags(335544320);
                PConfiguration.sApplicationContext.startActivity(intent);
            } else {
                TPActivityHelper.showActivity(this, QQStockActivity.class, null, 100, 110);
            }
        }
        // Zero animations make the guide close without an exit transition.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        QLog.d("onKeyDown in Activity");
        // Only key code 4, the back key, is handled, and only when isValidKeyUp accepts it; it is
        // consumed either way, so back does nothing unless only_finish_self was set.
        if (i == 4 && isValidKeyUp(i)) {
            if (this.onlyFinishSelf) {
                TPActivityHelper.closeActivity(this);
            }
            return true;
        }
        return false;
    }
}
