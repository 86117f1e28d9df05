/*
 * Hosts one message-box fragment, chosen from the launching intent's extras, and keeps it in step
 * with MessageCenterDB. onCreate reads the extras, wires the back and clear buttons, and adds
 * either the price-reminder or the stock-competition fragment. It then registers mContentObserver
 * with the database instance, and onDestroy unregisters it. Database change types go to the
 * matching fragment by their high byte. The clear button asks for confirmation before telling the
 * current fragment to refresh.
 */
package com.tencent.portfolio.msgbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.messagebox.R;

public class MessageCenterActivity
  extends TPBaseFragmentActivity
  implements MessageFragmentListener
{
  public static final String FRAGMENT_TAG_ASTOCK = "astock";
  public static final String FRAGMENT_TAG_MESSAGE = "message";
  public static final String INTENT_OPEN_MESSAGE_BOX = "intent_to_open_message_box";
  public static final String OPEN_A_STOCK_COMPETITION = "open_a_stock_competition";
  public static final String OPEN_STOCK_PRICE_REMIND = "open_stock_price_remind";
  private ImageView backButton;
  private Button clearButton;
  private Fragment currentFragment;
  private boolean fromNotification = false;
  private StocksCompetitiveFragment mACompetitiveFragment;
  /**
   * Built with a no-argument Handler while the activity is constructed, so onChange is posted to
   * the thread that created the activity rather than run on the dispatching thread.
   */
  private ContentObserver mContentObserver = new ContentObserver(new Handler())
  {
    @Override
    public void onChange(boolean paramAnonymousBoolean, int paramAnonymousInt)
    {
      super.onChange(paramAnonymousBoolean, paramAnonymousInt);
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("MessageCenterActivity -- onChange: ");
      localStringBuilder.append(paramAnonymousInt);
      QLog.d(localStringBuilder.toString());
      // Bits 16 to 23 of the type pick the target. For 0x010005, the mask gives 0x010000 = 65536,
      // which goes to the reminder fragment, while 131072 (0x020000) goes to the competition
      // fragment. A fragment that was never opened is null and is skipped.
      if ((mMessageReminderFragment != null) && ((0xFF0000 & paramAnonymousInt) == 65536)) {
        mMessageReminderFragment.handleSyncResult(paramAnonymousBoolean, paramAnonymousInt);
      }
      if ((mACompetitiveFragment != null) && ((0xFF0000 & paramAnonymousInt) == 131072)) {
        mACompetitiveFragment.handleDbChange(paramAnonymousBoolean, paramAnonymousInt);
      }
    }
  };
  private MessageReminderFragment mMessageReminderFragment;
  private boolean openACompetition = false;
  private boolean openStockPriceRemind = false;
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.messagecenter_activity);
    Object localObject = getIntent();
    if (localObject != null)
    {
      paramBundle = ((Intent)localObject).getExtras();
      if (paramBundle != null)
      {
        // Only exact string matches set the flags; a missing extra or missing bundle leaves them
        // false.
        localObject = paramBundle.getString("intent_from_path");
        if ((localObject != null) && (((String)localObject).equals("notification"))) {
          fromNotification = true;
        }
        localObject = paramBundle.getString("intent_to_open_message_box");
        // One extra is checked against both values, so at most one of the two open flags can be
        // set.
        if ((localObject != null) && (((String)localObject).equals("open_stock_price_remind"))) {
          openStockPriceRemind = true;
        }
        if ((localObject != null) && (((String)localObject).equals("open_a_stock_competition"))) {
          openACompetition = true;
        }
      }
    }
    // Registration comes last, after the fragment fields that onChange reads have been assigned.
    setupViews();
    setupFragment();
    MessageCenterDB.getInstance(getApplicationContext()).registerContentObserver(mContentObserver);
  }
  
  private void setupViews()
  {
    backButton = ((ImageView)findViewById(R.id.MessagCenter_NaviBtn_Back));
    backButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        MessageCenterActivity.this.exitPage();
      }
    });
    clearButton = ((Button)findViewById(R.id.MessagCenter_NaviBtn_Clear));
    clearButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        // The left button is confirm and the right is cancel; each path acts first and then
        // reports its own event name.
        CommonAlertDialog dialog = new CommonAlertDialog(MessageCenterActivity.this, "", MessageCenterActivity.this.getResources().getString(R.string.alert_clear_messages), "确认", "取消");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener()
        {
          @Override
          public void dialogLeftListener()
          {
            doPositiveClick();
            CBossReporter.reportEventName("base.message.stockremind.reset.confirm.click");
          }
          
          @Override
          public void dialogRightListener()
          {
            doNegativeClick();
            CBossReporter.reportEventName("base.message.stockremind.reset.cancel.click");
          }
        });
        dialog.showDialog();
        CBossReporter.reportEventName("base.message.stockremind.reset.click");
      }
    });
  }
  
  private void setupFragment()
  {
    FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
    // Price remind takes priority over competition. If neither flag is set, nothing is added,
    // currentFragment stays null and the empty transaction still commits.
    if (openStockPriceRemind)
    {
      mMessageReminderFragment = new MessageReminderFragment();
      mMessageReminderFragment.setListener(this);
      currentFragment = mMessageReminderFragment;
      localFragmentTransaction.add(R.id.msg_layout_fragment, mMessageReminderFragment, "message");
      localFragmentTransaction.show(mMessageReminderFragment);
    }
    else if (openACompetition)
    {
      mACompetitiveFragment = new StocksCompetitiveFragment();
      mACompetitiveFragment.setListener(this);
      currentFragment = mACompetitiveFragment;
      localFragmentTransaction.add(R.id.msg_layout_fragment, mACompetitiveFragment, "astock");
      localFragmentTransaction.show(mACompetitiveFragment);
    }
    localFragmentTransaction.commit();
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Pairs with the registration in onCreate; without it the observer, which refers to this
    // activity, stays registered with the database instance.
    MessageCenterDB.getInstance(getApplicationContext()).unregisterObserver(mContentObserver);
  }
  
  public void doPositiveClick()
  {
    // Null when no fragment was opened; otherwise the fragment is cast to
    // MessageFragementInterface and asked to refresh.
    if (currentFragment != null) {
      ((MessageFragementInterface)currentFragment).refresh();
    }
  }
  
  @Override
  public void onBackPressed()
  {
    // The back key takes the same exit path as the back button.
    exitPage();
  }
  
  @Override
  public void onUpdateClearBtn(boolean paramBoolean, MessageFragementInterface paramMessageFragementInterface)
  {
    // Only the fragment currently shown may enable or disable the clear button; calls from any
    // other MessageFragementInterface are ignored, as they are when the button is null.
    if (currentFragment == paramMessageFragementInterface)
    {
      Button localButton = clearButton;
      if (localButton != null) {
        localButton.setClickable(paramBoolean);
      }
    }
  }
  
  private void exitPage()
  {
    // When isAtEndOfStack reports true, the qqstock home scheme is opened before this activity
    // closes.
    if (TPActivityHelper.isAtEndOfStack(this)) {
      RouterFactory.getInstance().jumpToSchemeWithBundle((Context)this, "qqstock://QQStock", (Bundle)null);
    }
    TPActivityHelper.closeActivity(this);
  }
  
  /**
   * Cancel does nothing here beyond the event that the dialog listener reports.
   */
  public void doNegativeClick() {}
  
  @Override
  public String getPageId()
  {
    return "xiaoxihezi/stock";
  }
}
