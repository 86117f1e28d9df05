/*
 * Hosts two fragments in R.id.content_fragment, a stock edit screen and a group management screen,
 * and switches between them with a radio group. initViews wires the back button and the tabs, then
 * picks the starting tab from the "index" intent extra, defaulting to stock edit. showFragment is
 * the single switching path: it hides the current fragment, finds or creates the target by its
 * class-name tag, and adds or shows it in one transaction. currentFragment tracks which fragment
 * is visible.
 */
package com.tencent.portfolio.groups.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.func_GroupViewModule.R;

public class GroupManagementActivity extends TPBaseFragmentActivity {
    public static final String INTENT_KEY_FIRST_INDEX = "firstShowPos";
    /**
     * Its value matches the literal "index" key read in initViews, so the two must change
     * together.
     */
    public static final String INTENT_KEY_FRAGMENT_INDEX = "index";
    public static final String INTENT_KEY_SELECTED_CODE = "selectedCode";
    public static final String TAG_GROUP_MANAGEMENT = "group_management";
    public static final String TAG_STOCK_EDIT_MANAGEMENT = "stock_edit";
    private View coordinatorLayout;
    /**
     * Null until the first showFragment call; after that, the fragment currently shown.
     */
    private TPBaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_and_group_management_layout);
        initViews();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key code 4 is Android's KEYCODE_BACK. A back release that passes isValidKeyUp closes the
        // activity; any other key returns false and is left unhandled.
        if (keyCode != 4 || !isValidKeyUp(keyCode)) {
            return false;
        }
        closeSelf();
        return true;
    }

    private void initViews() {
        this.coordinatorLayout = findViewById(R.id.my_groups_coordinatorLayout);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupManagementActivity.this.closeSelf();
            }
        });
        ((RadioGroup) findViewById(R.id.stock_management_checkBox)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two tab buttons are ignored. Only the group tab logs a report
                // event, and it does so even when the tab is checked from code below.
                if (checkedId == R.id.stock_management_button) {
                    GroupManagementActivity.this.showFragment(GroupManagementActivity.TAG_STOCK_EDIT_MANAGEMENT);
                } else if (checkedId != R.id.group_management_button) {
                } else {
                    CBossReporter.reportEventName("portfolio_managetab_click");
                    GroupManagementActivity.this.showFragment(GroupManagementActivity.TAG_GROUP_MANAGEMENT);
                }
            }
        });
        String indexValue = TAG_STOCK_EDIT_MANAGEMENT;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // When the extra is not a String, getString returns null. That null, like any value
            // other than stock_edit, selects the group tab.
            if (bundle != null && bundle.containsKey("index")) {
                indexValue = bundle.getString("index");
            }
        }
        if (TAG_STOCK_EDIT_MANAGEMENT.equals(indexValue)) {
            // Stock edit is shown directly and then receives the intent extras as arguments; after
            // the showFragment call, currentFragment is a StockEditGroupsFragment.
            showFragment(TAG_STOCK_EDIT_MANAGEMENT);
            ((StockEditGroupsFragment) this.currentFragment).setArguments(intent.getExtras());
            return;
        }
        ((RadioGroup) findViewById(R.id.stock_management_checkBox)).check(R.id.group_management_button);
    }

    private void closeSelf() {
        TPActivityHelper.closeActivity(this);
    }

    // Hides the current fragment and shows (adding if needed) the one for the given tag
    private void showFragment(String flag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        TPBaseFragment hiddenFragment = this.currentFragment;
        if (hiddenFragment != null) {
            fragmentTransaction.hide(hiddenFragment);
        }
        TPBaseFragment disappearingFragment = this.currentFragment;
        if (disappearingFragment != null) {
            disappearingFragment.onDisappear();
        }
        // The tag resolves to 0 for stock edit and 1 for group management. Any other tag keeps -1
        // and leaves currentFragment unchanged, so the fragment just hidden is shown again.
        int fragmentIndex = -1;
        int hashCode = flag.hashCode();
        if (hashCode != -373349885) {
            if (hashCode == 665595283 && flag.equals(TAG_STOCK_EDIT_MANAGEMENT)) {
                fragmentIndex = 0;
            }
        } else if (flag.equals(TAG_GROUP_MANAGEMENT)) {
            fragmentIndex = 1;
        }
        if (fragmentIndex != 0) {
            if (fragmentIndex == 1) {
                // The lookup uses the class name, which is the tag given when the fragment is
                // added, so a fragment already in the manager is reused rather than added twice.
                this.currentFragment = (TPBaseFragment) getSupportFragmentManager().findFragmentByTag(GroupSettingFragment.class.getName());
                if (this.currentFragment == null) {
                    this.currentFragment = new GroupSettingFragment();
                }
            }
        } else {
            this.currentFragment = (TPBaseFragment) getSupportFragmentManager().findFragmentByTag(StockEditGroupsFragment.class.getName());
            if (this.currentFragment == null) {
                this.currentFragment = new StockEditGroupsFragment();
            }
        }
        TPBaseFragment appearingFragment = this.currentFragment;
        if (appearingFragment != null) {
            appearingFragment.onAppear();
        }
        // A new fragment is added under its class name; one that is already added is only shown.
        if (!this.currentFragment.isAdded()) {
            fragmentTransaction.add(R.id.content_fragment, this.currentFragment, this.currentFragment.getClass().getName());
        } else {
            fragmentTransaction.show(this.currentFragment);
        }
        fragmentTransaction.commit();
    }
}
