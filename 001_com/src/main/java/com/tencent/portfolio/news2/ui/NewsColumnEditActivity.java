/*
 * Hosts the news column editor: on creation it places NewsColumnManagerFragment in the layout's
 * fragment container. When the user leaves by the return button or the back key, it saves the
 * edited columns through the CNews2Column singleton, announces the column change and closes. Both
 * exit paths run the same saveAndClose, so they persist and notify in the same way.
 */
package com.tencent.portfolio.news2.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.data.CNews2Column;

import java.util.ArrayList;

public class NewsColumnEditActivity extends TPBaseFragmentActivity
{
    /**
     * Fragments that showFragment selects by index; initFragments puts a single entry at index 0.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>(2);

    /**
     * The fragment shown last, which showFragment hides before it shows another.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_column_setting);

        bindReturnClick();
        initFragments();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Handled only when isValidKeyUp accepts the back key; otherwise, and for every
                // other key, the method returns false.
                if (isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
                    saveAndClose();
                    result = true;
                }
                break;
        }
        return result;
    }

    private void bindReturnClick() {
        LinearLayout returnLayout = findViewById(R.id.my_group_setting_return_layout);
        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndClose();
            }
        });
    }

    private void initFragments() {
        NewsColumnManagerFragment columnManager = new NewsColumnManagerFragment();
        fragments.add(columnManager);
        showFragment(0);
    }

    /**
     * Reports the edit event, saves before announcing the column change, and closes the activity
     * last.
     */
    private void saveAndClose() {
        CBossReporter.reportEventName("newspage_columnedit");
        CNews2Column.shared().saveDataAfterEidt();
        CNews2Column.shared().notifyColumnChange();
        TPActivityHelper.closeActivity(this);
    }

    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        // Reuses any instance already registered under the class-name tag, such as one restored by
        // the fragment manager, instead of adding the list entry as a second copy.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragments.get(index).getClass().getName());
        if (fragment == null) {
            fragment = fragments.get(index);
        }
        currentFragment = fragment;

        // A fragment not yet added goes in under its class name as tag, which is the tag the
        // lookup above searches for; an added one is only shown.
        if(!fragment.isAdded()) {
            transaction.add(R.id.my_group_setting_fragment, fragment, fragment.getClass().getName());
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }
}
