/*
 * Shows the notice screen before opening an account with one broker. It reads the broker id and
 * name from the intent, titles the page with the name, and keeps Next enabled only while the
 * acknowledgement box is ticked. Next passes the broker id, name, enter type and image-size level
 * to AccountMainActivity, and the agreement line opens AccountContractListActivity. On creation it
 * also requests the broker's bank list through AccountCallCenter and fills two text views with
 * joined bank names. Any pending request is cancelled before a new one starts and when the screen
 * is destroyed.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.tradex.hs.account.data.BankInfoData;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;

import java.util.List;

public class AccountNoticeActivity extends AccountBaseFragmentActivity {

    private ImageView mAccountNoticeSelect;
    private ImageView mAccountCancel;
    /**
     * Acknowledgement flag. It starts false, is flipped by the tick box, and drives both the box
     * image and the Next button through updateSelectImg.
     */
    private boolean isKownNotice;
    private Button mAccountNoticeNext;
    private TextView mTitleTv;
    private String mTitleStr;

    private LinearLayout mBankListLL;
    private TextView mBankManyQsTv;
    private TextView mBankOneQsTv;
    private TextView mAccountContractTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_notice_activity);
        // parseIntent must run before initView and getBankList, because the title uses mQsName and
        // the request and click bundles use mQsId.
        parseIntent();
        initView();
        getBankList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that getIntent() in parseIntent returns the new extras.
        // isKownNotice is not reset, so the tick state carries over and is only redrawn.
        setIntent(intent);
        parseIntent();
        updateSelectImg();
    }

    private void parseIntent()
    {
        Intent intent = getIntent();
        // getStringExtra gives null for a missing extra, so mQsId or mQsName can be null here.
        mQsId = intent.getStringExtra("qs_id");
        mQsName = intent.getStringExtra("qs_name");
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.account_notice_title);
        // With no qs_name extra, string concatenation inserts the text "null" into the title.
        mTitleStr = "开通"+mQsName+"账户";
        mTitleTv.setText(mTitleStr);
        mAccountCancel = (ImageView) this.findViewById(R.id.account_notice_cancel);
        if (mAccountCancel != null)
        {
            mAccountCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(AccountNoticeActivity.this);
                }
            });
        }

        mAccountNoticeSelect = (ImageView) this
                .findViewById(R.id.account_notice_select_box);
        if (mAccountNoticeSelect != null) {
            // This runs while mAccountNoticeNext is still unassigned, so only the box image is
            // drawn here and the button update is skipped.
            updateSelectImg();
            mAccountNoticeSelect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each tap toggles the flag, then redraws the box and enables or disables Next
                    // together.
                    isKownNotice = !isKownNotice;
                    updateSelectImg();
                }
            });
        }
        mAccountNoticeNext = (Button) this
                .findViewById(R.id.account_notice_next);
        if (mAccountNoticeNext != null) {
            mAccountNoticeNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    // mEnterType and mImageDefinition are read at click time, so they carry
                    // whatever the activity holds then.
                    Bundle bd = new Bundle();
                    bd.putString("qs_id", mQsId);
                    bd.putString("qs_name", mQsName);
                    bd.putInt("enter_type", mEnterType);
                    bd.putString("image_size_level", mImageDefinition);

                    TPActivityHelper.showActivity(AccountNoticeActivity.this, AccountMainActivity.class, bd, 102, 110);
                }
            });
        }

        //银行列表与协议区域控件
        mBankListLL = (LinearLayout) this.findViewById(R.id.account_bank_list_ll);
        mBankManyQsTv = (TextView) this.findViewById(R.id.account_bank_many_qs);
        mBankOneQsTv = (TextView) this.findViewById(R.id.account_bank_one_qs);
        mAccountContractTv = (TextView) this.findViewById(R.id.account_contract_tv);
        if(mAccountContractTv != null){
            // Html.fromHtml turns the br tag into a line break, the u tag into underlining, and
            // the lt/gt entities into angle brackets around the agreement name.
            mAccountContractTv.setText(Html.fromHtml("我同意提供个人信息给证券公司用于证券开户,<br>并已阅读且同意<u>&lt;全部开户业务协议&gt;</u>"));
            mAccountContractTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bd = new Bundle();
                    bd.putString("qs_id", mQsId);
                    bd.putString("qs_name", mQsName);
                    bd.putInt("enter_type", mEnterType);
                    // contract_type and need_text are sent as strings, not ints, so the receiver
                    // must read them with getString.
                    bd.putString("contract_type", "30");
                    bd.putString("need_text", "1");
                    TPActivityHelper.showActivity(AccountNoticeActivity.this, AccountContractListActivity.class, bd, 102, 110);
                }
            });
        }

        // This second call is what first disables Next. The earlier call ran before the button was
        // looked up, so it skipped updateNextBtn.
        updateSelectImg();
    }

    public void getBankList(){
        final StringBuilder sbManyQs = new StringBuilder();
        final StringBuilder sbOneQs = new StringBuilder();
        // Cancelling first leaves at most one bank-list callback outstanding from this call
        // center.
        AccountCallCenter.shared().cancelGetBankListRequest();
        boolean bResult = AccountCallCenter.shared().executeGetBankList(mQsId, new AccountCallCenter.GetBankListDelegate() {
            @Override
            public void onGetBankListComplete(List<BankInfoData> bankInfoList, boolean isFromCache, long time) {
                // Closes the progress dialog that was shown when the request started.
                dismissTransactionProgressDialog();
                if(bankInfoList != null){
                    for(int i =0;i<bankInfoList.size();i++){
                        BankInfoData bankInfoData = bankInfoList.get(i);
                        // Every bank goes into the full list, and banks whose oneToMany is "1"
                        // also go into the single-broker list. Example: bank A with "1" and bank B
                        // with "0" give many "A、B" and one "A".
                        if("1".equals(bankInfoData.oneToMany)){
                            sbOneQs.append(bankInfoData.bankName+"、");
                        }
                        sbManyQs.append(bankInfoData.bankName+"、");
                    }
                    // Each append adds exactly one trailing 、 character, so deleteCharAt removes
                    // only that separator. An empty bank list leaves both builders empty.
                    if(sbManyQs.length()>0){
                        sbManyQs.deleteCharAt(sbManyQs.length()-1);
                    }
                    if(sbOneQs.length()>0){
                        sbOneQs.deleteCharAt(sbOneQs.length()-1);
                    }
                    if(mBankManyQsTv != null){
                        mBankManyQsTv.setText(sbManyQs.toString());
                    }
                    if(mBankOneQsTv!=null){
                        // The suffix is always appended. If no bank matched, the text consists of
                        // the suffix alone.
                        mBankOneQsTv.setText(sbOneQs.toString()+ "只允许关联一家券商账户");
                    }
                }
            }

            @Override
            public void onGetBankListFailed(int reqCode, int errorCode, int qsErrorCode, String errorStr) {
                dismissTransactionProgressDialog();
                // On failure the bank list container is hidden instead of showing empty text, and
                // the failure is then reported through showRequestFail.
                if(mBankListLL != null){
                    mBankListLL.setVisibility(View.GONE);
                }
                showRequestFail(reqCode, errorCode, qsErrorCode, errorStr);
                QLog.dd("robin", "onGetBankListFailed");
            }
        });

        // A true result means a request was started, so progress is shown until one of the two
        // callbacks dismisses it.
        if (bResult)
        {
            showTransactionProgressDialog(0);
        }
        else
        {
            // When no request was started, a login dialog is offered only to a logged-out user.
            // Otherwise nothing is shown.
            if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn())
            {
                showPortfolioLoginDialog();
            }
        }
    }

    private void updateSelectImg() {
        // The box image always mirrors isKownNotice. The Next button is updated only after it has
        // been looked up.
        if (isKownNotice) {
            mAccountNoticeSelect
                    .setImageResource(R.drawable.account_disclaimer_selcted);
        }
        else
        {
            mAccountNoticeSelect
                    .setImageResource(R.drawable.account_disclaimer_unselcted);
        }

        if (mAccountNoticeNext != null) {
            updateNextBtn();
        }

    }

    private void updateNextBtn() {
        // Disabling is enough to block taps. When the box is ticked, both enabled and clickable
        // are set to true.
        if (!isKownNotice) {
            mAccountNoticeNext.setEnabled(false);
        }
        else
        {
            mAccountNoticeNext.setEnabled(true);
            mAccountNoticeNext.setClickable(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any bank-list request still pending when the screen is destroyed.
        AccountCallCenter.shared().cancelGetBankListRequest();
    }
}
