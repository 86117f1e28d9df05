/*
 * Activity that shows one GroupManagerFragment in a container view and closes itself when a
 * LinearLayout is tapped or the back key is released. onCreate sets the content view, then wires
 * the click listener, then fills the fragment list and shows entry 0. The listener lookup needs
 * the content view, so setContentView must come first. switchFragment hides the current fragment
 * and reuses any fragment the manager already holds under the same class-name tag. It then adds or
 * shows that fragment in one transaction.
 */
package com.tencent.portfolio.groups.setting;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;

import java.util.ArrayList;

public class MyGroupSettingActivity
  extends TPBaseFragmentActivity
{
  private Fragment currentFragment;
  private ArrayList<Fragment> fragments = new ArrayList(2);
  
  private void onFinishActivity()
  {
    this.fragments.add(new GroupManagerFragment());
    switchFragment(0);
  }
  
  private void onPrepareFinish()
  {
    ((LinearLayout)findViewById(2131689994)).setOnClickListener(new MyGroupSettingActivity$1(this));
  }
  
  private void switchFragment(int index)
  {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    if (currentFragment != null) {
      transaction.hide(currentFragment);
    }
    // The lookup by class-name tag finds a fragment the manager already holds, so a restored one
    // is reused instead of a second copy being added.
    Fragment existing = getSupportFragmentManager().findFragmentByTag(((Fragment)fragments.get(index)).getClass().getName());
    Fragment fragment;
    if (existing == null) {
      fragment = (Fragment)fragments.get(index);
    } else {
      fragment = existing;
    }
    currentFragment = fragment;
    if (!fragment.isAdded())
    {
      // The first show adds the fragment with its class name as tag, which the lookup above
      // depends on.
      transaction.add(2131689997, currentFragment, currentFragment.getClass().getName());
    }
    else
    {
      transaction.show(currentFragment);
    }
    transaction.commit();
  }
  
  final void onGoingFront()
  {
    TPActivityHelper.closeActivity(this);
  }
  
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    boolean handled;
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (isValidKeyUp(KeyEvent.KEYCODE_BACK)))
    {
      onGoingFront();
      handled = true;
    }
    else
    {
      handled = false;
    }
    return handled;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130968653);
    onPrepareFinish();
    onFinishActivity();
  }
}
