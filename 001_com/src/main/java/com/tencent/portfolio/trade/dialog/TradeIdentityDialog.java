/*
 * Shows a dialog where the user picks one trade identity from a list, with a free-text box in a
 * list footer for the entry whose code is "99". On creation the list is filled and the entry whose
 * code equals the account's occu_type is preselected. Item clicks update the adapter's selected
 * index and mSelectIdentity, then show or hide the footer and soft keyboard. Text typed in the
 * footer is capped at mOtherLength characters, and OK is enabled only if it is at least two CJK
 * ideographs. OK writes the footer text into the chosen item's remark and hands the item to the
 * registered listener.
 */
package com.tencent.portfolio.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.transaction.account.data.LoginAccountData;

import java.util.ArrayList;

public class TradeIdentityDialog extends Dialog {
  private Context mContext;

  private View mTradeDialogLayout;
  private View mBottomView;
  private EditText mOtherEditView;
  private TextView mOtherTipsView;
  private TextView mOkTxt;

  private ListView mListView;
  private TradeIdentityAdapter mListViewAdapter = null;

  private ArrayList<TradeIdentityItem> mIdentityList;
  private LoginAccountData mLoginAccountData;
  private TradeIdentityItem mSelectIdentity;
  private IOperationListener mOperationListener;

  /**
   * Maximum length of the free text; the text watcher cuts longer input back to this many
   * characters.
   */
  private int mOtherLength = 32;

  public interface IOperationListener {
    void onConfirmClick(TradeIdentityItem item);
  }

  // 列表项单击
  private AdapterView.OnItemClickListener onListItemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
      // The ListView position counts a header row ahead of the adapter's items, so subtracting one
      // maps position 1 to item 0.
      checkItem(position - 1);
    }
  };

  public TradeIdentityDialog(Context context, ArrayList<TradeIdentityItem> identityList,
                             LoginAccountData accountData) {
    super(context, R.style.myGroupDialogStyle);
    mContext = context;
    mIdentityList = identityList;
    mLoginAccountData = accountData;
  }

  public void setOperationListener(IOperationListener listener) {
    mOperationListener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadDialogUI();
  }

  private void loadDialogUI() {
    LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mTradeDialogLayout = mInflater.inflate(R.layout.trade_identity_view, null);
    initView();
  }

  private void initView() {
    PullToRefreshListView pullListView =
            (PullToRefreshListView) mTradeDialogLayout.findViewById(R.id.trade_identity_choose_listview);
    pullListView.setCrashTag(pullListView.getRefreshableView(), "MyGroupChooseActivity");
    // Pull-to-refresh is turned off, so the widget serves only as a plain list.
    pullListView.setMode(PullToRefreshBase.Mode.DISABLED);

    mBottomView = getLayoutInflater().inflate(R.layout.trade_identity_view_bottom, mListView, false);
    mOtherEditView = (EditText) mBottomView.findViewById(R.id.trade_identity_other_edit);
    mOtherTipsView = (TextView) mBottomView.findViewById(R.id.trade_identity_other_tips);
    // The tip stays hidden until typed text fails the check in updateTipsChange.
    showOtherTipsView(false);

    mListView = pullListView.getRefreshableView();
    mListViewAdapter = new TradeIdentityAdapter(mContext);

    // The footer is added before setAdapter, which older Android releases require. It starts
    // hidden until the "99" entry is chosen.
    mListView.addFooterView(mBottomView);
    mBottomView.setVisibility(View.GONE);

    mListViewAdapter.setItems(mIdentityList);
    mListView.setAdapter(mListViewAdapter);
    mListView.setDivider(null);
    mListView.setOnItemClickListener(onListItemClickListener);

    mOkTxt = (TextView) mTradeDialogLayout.findViewById(R.id.alert_dialog_button_ok);
    mOkTxt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        confirmClick();
      }
    });

    // 关闭按钮
    ImageView closeImg = (ImageView) mTradeDialogLayout.findViewById(R.id.trade_identity_close);
    closeImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    // 初始选中状态
    setOKBtnEnable(false);
    mOtherEditView.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String sourceString = s.toString();
        try {
          Editable editable = mOtherEditView.getText();
          int len = editable.length();
          // Over the limit, the text is cut to mOtherLength characters and the cursor is restored,
          // clamped to the new end. For example, 35 characters with the cursor at 35 become 32
          // with the cursor at 32. setText re-enters this watcher with the shortened text, which
          // then takes the else branch and updates the tip and OK button.
          if (len > mOtherLength) {

            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            // 新截取的内容
            String newStr = str.substring(0, mOtherLength);
            mOtherEditView.setText(newStr);
            editable = mOtherEditView.getText();

            // 新文本长度
            int newLen = editable.length();
            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
              selEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
          } else {
            updateTipsChange(sourceString);
          }
        } catch (Exception e) {
          QLog.e(e.getMessage());
        }
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }});


    // getSelectPositon also stores the matched item in mSelectIdentity, which the "99" check below
    // relies on.
    int index = getSelectPositon();
    if (index != -1) {
      mListViewAdapter.setSelectedPosition(index);
      mListViewAdapter.notifyDataSetChanged();
      mListView.setSelection(index);

      // 设置确认按钮
      setOKBtnEnable(true);

      // The OK button is enabled first. setText then runs the watcher, which may switch OK off
      // again if the saved remark fails the text check.
      if (isOther(mSelectIdentity)) {
        // 设置自定义文字
        mOtherEditView.setText(mSelectIdentity.remark);
        mBottomView.setVisibility(View.VISIBLE);
      }
    }

    setContentView(mTradeDialogLayout);
  }

  /**
   * Returns the index of the first item whose code equals the account's occu_type and stores that
   * item in mSelectIdentity. Returns -1 when the account data or its code is missing or empty,
   * when the list is null, or when nothing matches.
   */
  private int getSelectPositon() {
    String accountOccuType = "";
    if (mLoginAccountData != null && !TextUtils.isEmpty(mLoginAccountData.occu_type)) {
      accountOccuType = mLoginAccountData.occu_type;
    }

    if (TextUtils.isEmpty(accountOccuType)
        || mIdentityList == null) {
      return -1;
    }

    int count = mIdentityList.size();
    for (int index = 0; index < count; index++) {
      TradeIdentityItem item = mIdentityList.get(index);
      if (accountOccuType.equals(item.code)) {
        mSelectIdentity = item;
        return index;
      }
    }

    return -1;
  }

  /**
   * Runs after the selected index changes. Rows are redrawn, and the item is copied into
   * mSelectIdentity only when the index lies inside the list, so an index equal to the list size
   * keeps the previous item. OK is enabled for any selection, then updateBottomView may turn it
   * off again for the "99" entry.
   */
  private void updataAdapterData() {
    mListViewAdapter.notifyDataSetChanged();
    int index = mListViewAdapter.getSelectedPosition();
    if (index != -1 && index < mIdentityList.size()) {
      mSelectIdentity = mIdentityList.get(index);
    }

    if (index != -1) {
      setOKBtnEnable(true);
    } else {
      // 还没有选
      setOKBtnEnable(false);
    }

    updateBottomView();
  }

  /**
   * For the "99" entry the footer is shown. Existing text is set again with its cursor kept, so
   * the watcher rechecks it and sets OK. Otherwise a saved remark fills the box, or OK goes off
   * when there is none. Any other entry hides the footer and keyboard but leaves the typed text in
   * place.
   */
  private void updateBottomView() {
    if (isOther(mSelectIdentity)) {
      mBottomView.setVisibility(View.VISIBLE);

      String str = mOtherEditView.getText().toString();
      // 有非空的字符串
      if (!TextUtils.isEmpty(str)) {
        try {
          // 得到新的当前的光标位置
          int pos = Selection.getSelectionEnd(mOtherEditView.getText());
          mOtherEditView.setText(str);

          Selection.setSelection(mOtherEditView
                  .getText(), pos);
        } catch (Exception e) {
          QLog.e(e.getMessage());
        }
      } else if (mSelectIdentity.remark != null && mSelectIdentity.remark.length() >= 1) {
        // 有其它文字的情况
        setOKBtnEnable(true);
        mOtherEditView.setText(mSelectIdentity.remark);
      } else {
        setOKBtnEnable(false);
      }

      //设置软键盘
      showSoftKeyboard();
    } else {
      mBottomView.setVisibility(View.GONE);
      //隐藏软键盘
      hideSoftKeyBoard();
    }
  }

  private boolean isOther(TradeIdentityItem item) {
    if (item != null && "99".equals(item.code)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Does nothing without a listener. The footer text is written into the selected item's remark
   * even for entries other than "99", and the dialog stays open.
   */
  private void confirmClick() {
    if (mOperationListener != null) {
      mSelectIdentity.remark = mOtherEditView.getText().toString();
      mOperationListener.onConfirmClick(mSelectIdentity);
    }
  }

  private void checkItem(int index) {
    mListViewAdapter.setSelectedPosition(index);
    updataAdapterData();
  }

  private void refreshListView() {
    if (mListViewAdapter != null) {
      mListViewAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void show() {
    super.show();
    // Redraws the rows after super.show(), by which point onCreate has built the adapter.
    refreshListView();
  }

  /**
   * 隐藏软键盘
   */
  private void hideSoftKeyBoard() {
    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null && getWindow() != null && getWindow().getDecorView() != null) {
      imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
  }

  /**
   * 延迟显示软键盘
   */
  private void showSoftKeyboard() {
    if (getWindow() != null && getWindow().getDecorView() != null) {
      // The 100 ms delay requests focus and the keyboard after the footer has been made visible.
      getWindow().getDecorView().postDelayed(new Runnable() {
        @Override
        public void run() {
          InputMethodManager imm =
                  (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
          if (imm != null) {
            mOtherEditView.requestFocus();
            imm.showSoftInput(mOtherEditView, 0);
          }
        }
      }, 100);
    }
  }

  /**
   * The text colour follows the enabled state, so a disabled OK looks greyed out.
   */
  private void setOKBtnEnable(boolean btnEnable) {
    mOkTxt.setEnabled(btnEnable);
    if (btnEnable) {
      mOkTxt.setTextColor(0xFF007AFF);
    } else {
      mOkTxt.setTextColor(0xFFB2B2B2);
    }
  }

  /**
   * Showing the tip also scrolls the list to the last item's position, toward the footer that
   * holds the tip.
   */
  private void showOtherTipsView(boolean btnEnable) {
    if (btnEnable) {
      mOtherTipsView.setVisibility(View.VISIBLE);
      if (mListView != null && mIdentityList.size() > 0) {
        mListView.setSelection(mIdentityList.size() - 1);
      }
    } else {
      mOtherTipsView.setVisibility(View.GONE);
    }
  }

  /**
   * 判断字符串是否全是汉字
   */
  private Boolean isAllChinese(String s) {
    // Returns false for null or empty input. Otherwise it returns true only if every char lies in
    // U+4E00–U+9FA5, checked one char at a time, so characters stored as surrogate pairs fail.
    Boolean b = true;
    if (s != null && s.length() > 0) {
      int len = s.length();
      for (int i = 0; i < len; i++) {
        String str = s.substring(i, i + 1);
        if (!str.matches("[\u4E00-\u9FA5]")) {
          b = false;
          break;
        }
      }
    } else {
      b = false;
    }
    return b;
  }

  /**
   * This is the rule for enabling OK from the free text: the text must be non-empty and made only
   * of CJK ideographs, at least two of them. One ideograph keeps OK off and shows no tip. Any
   * other character keeps OK off and shows the tip.
   */
  private void updateTipsChange(String um) {
    if (um != null && um.length() > 0) {
      if (isAllChinese(um)) {
        showOtherTipsView(false);

        if (um.length() >= 2) {
          setOKBtnEnable(true);
        } else {
          setOKBtnEnable(false);
        }
      } else {
        setOKBtnEnable(false);
        showOtherTipsView(true);
      }
    } else {
      showOtherTipsView(false);
      setOKBtnEnable(false);
    }
  }
}
