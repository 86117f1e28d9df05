/*
 * Full-screen safe-mode activity with two swipe-locked pages: an intro page whose button moves to
 * the second page, and a page built by FixPageModel. It listens for the patch-status and
 * version-check broadcasts, merges the patch status into SafeModelManager and refreshes the page.
 * It also starts the version check. Back exits the whole process.
 */
package com.tencent.portfolio.safemodel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.NoScrollViewPager;

public class SafeModelActivity extends Activity {

  /**
   * Both actions go through this receiver. The patch status is synced into SafeModelManager.status
   * before the page redraws, so the page sees the merged state.
   */
  BroadcastReceiver statusReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      SafeModelManager.getInstance().syncTinkerStatus();
      pageModel.refreshPageState();
    }
  };

  private LayoutInflater inflater;
  private NoScrollViewPager viewPager;
  private FixPageModel pageModel;
  private boolean receiverRegistered;

  @Override protected void onCreate(Bundle b) {
    super.onCreate(b);
    setContentView(R.layout.safe_model_layout);
    inflater = LayoutInflater.from(this);
    viewPager = (NoScrollViewPager) findViewById(R.id.scrolllayout);
    // Built before the receiver is registered, because onReceive dereferences pageModel.
    pageModel = new FixPageModel(this, viewPager);
    // A limit of 3 exceeds the two pages, so neither page is ever destroyed and recreated.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setNoScroll(true);
    if (!receiverRegistered) {
      receiverRegistered = true;
      IntentFilter f = new IntentFilter();
      f.addAction("TINKER_PATCH_STATUS_BROADCAST");
      f.addAction("VERSION_CHECK_STATUS_BROADCAST");
      registerReceiver(statusReceiver, f);
    }

    setupPager();
    // Runs after registration so the first VERSION_CHECK_STATUS_BROADCAST sent by the manager is
    // received. The activity becomes the manager's broadcast context.
    SafeModelManager.getInstance().init(this);

  }

  @Override protected void onResume() {
    super.onResume();

  }


  /**
   * Every key-up is consumed by returning true, and back triggers a full exit.
   */
  @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      exit();
    }
    return true;
  }

  /**
   * Shows the next page of the pager (the fix page leads to the version update page).
   */
  public void toNextPage() {
    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
  }

  public void exit() {
    TPActivityHelper.closeActivity(this);
    // Ends the process right after closing the activity, rather than returning to any earlier
    // screen.
    System.exit(0);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (receiverRegistered) {
      receiverRegistered = false;
      unregisterReceiver(statusReceiver);
    }
  }

  private void setupPager() {
    viewPager.setAdapter(new PagerAdapter() {
      @Override public int getCount() {
        return 2;
      }


      @Override public boolean isViewFromObject(View v, Object o) {
        return v == o;
      }

      @Override public Object instantiateItem(ViewGroup parent, int i) {
        if (i == 0) {
          View page1 = inflater.inflate(R.layout.safe_model_page1_layout, parent, false);

          page1.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              // Swiping is disabled, so this button is the way to reach the second page.
              viewPager.setCurrentItem(1, true);
            }
          });

          parent.addView(page1);
          return page1;
        } else {
          // The second page's view comes from pageModel, which owns its contents and state.
          View v = pageModel.getPageView();
          parent.addView(v);
          return v;
        }

      }

      @Override public void destroyItem(ViewGroup parent, int i, Object object) {
        parent.removeView((View) object);
      }
    });
    viewPager.setCurrentItem(0);
  }
}
