/*
 * Drives an identity review form in a trading-account opening flow. It prefills the ID name,
 * address and number, the occupation and the education from the shared LoginAccountData, then
 * collects tax residency, the actual controller and beneficiary answers, and any bad integrity
 * records. Text changes and option taps funnel into updateNextStep, which enables the next-step
 * button only when hasInputAllInfo passes. Pressing that button first copies the form into
 * LoginAccountData through updateUploadData, then sends a save request whose callback either shows
 * a failure dialog or moves to the video step. Bad integrity records are fetched on first demand
 * and cached, and each item's selected flag holds the user's choice for the record dialog and for
 * the upload.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.trade.dialog.TradeIdentityDialog;
import com.tencent.portfolio.trade.dialog.TradeIdentityItem;
import com.tencent.portfolio.transaction.account.data.BadIntegrityRecordDataBean;
import com.tencent.portfolio.transaction.account.data.LoginAccountData;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;
import com.tencent.portfolio.transaction.account.utils.AccountUrlConstants;
import com.tencent.portfolio.widget.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that also acts as the shared TextWatcher and editor-action listener for most of its
 * EditTexts, so one afterTextChanged re-checks the button for all of them.
 */
public class ReviewIDFragment extends AccountMainBaseFragment implements TextWatcher, TextView.OnEditorActionListener {

    /**
     * Type keys passed to showBasicInfoSelectDialog; they decide whether a picked sheet item is
     * written as occupation or as education.
     */
    private static final String BASE_INFO_TYPE_OCCUPATION = "1";
    private static final String BASE_INFO_TYPE_EDUCATION = "2";

    /**
     * Dialog kinds for showSelectPeopleDialog; they only choose which title and warning text are
     * shown.
     */
    private static int SELECT_PEOPLE_DIALOG_TYPE_OWNER = 1;
    private static int SELECT_PEOPLE_DIALOG_TYPE_BENEFICIARY = 2;

    private View mOccupationContainer;
    private TextView mOccupationTv;
    private List<BottomSheetDialog.SheetItem> mOccupationList;

    private View mEducationContainer;
    private TextView mEducationTv;
    private List<BottomSheetDialog.SheetItem> mEducationList;

    /**
     * Occupation choices handed to TradeIdentityDialog; initIdentityContent replaces this list
     * each time onCreateView runs.
     */
    private ArrayList<TradeIdentityItem> mIdentityList = new ArrayList<>();

    private EditText mIDCardNameEt;
    private EditText mIDCardAddressEt;
    private EditText mIDCardIdEt;

    private View mOwnerContainer;
    private TextView mOwnerTv;
    private View mBeneficiaryContainer;
    private TextView mBeneficiaryTv;
    private View mIntegrityRecordContainer;
    private TextView mIntegrityRecordTv;

    private LinearLayout mTaxInChinaLl;
    private ImageView mTaxInChinaImg;
    private LinearLayout mTaxNotInChinaLl;
    private ImageView mTaxNotInChinaImg;
    private LinearLayout mTaxInChinaAndForeignLl;
    private ImageView mTaxInChinaAndForeignImg;
    /**
     * Tax residency choice kept as three flags. The click handlers keep at most one of them true,
     * and all false means nothing is chosen, which keeps the next-step button disabled.
     */
    private boolean mIsTaxInChina = false;
    private boolean mIsNotTaxInChina = false;
    private boolean mIsTaxInChinaAndForeign = false;

    private EditText mEnglishNameEt;
    private EditText mBornDateEt;
    private EditText mCurrentAddressEt;
    private EditText mBornAddressEt;
    private EditText mTaxCountryEt;
    private LinearLayout mHasTaxerIdLl;
    private ImageView mHasTaxerIdImg;
    private EditText mForeignTaxerIdEt;
    private LinearLayout mForeignNotGrantIdLl;
    private ImageView mForeignNotGrantIdImg;
    private LinearLayout mTaxerNotGetIdLl;
    private ImageView mTaxerNotGetIdImg;
    private EditText mTaxerNotGetIdReasonEt;
    /**
     * How a dual resident accounts for a foreign tax number. Like the residency flags, at most one
     * is true, and they only count when mIsTaxInChinaAndForeign is set.
     */
    private boolean mIsHasTaxId = false;
    private boolean mIsForeignNotGrantId = false;
    private boolean mIsTaxerNotGetId = false;
    private LinearLayout mTaxerInChinaAndForeignInfoLl;

    private BottomSheetDialog mBottomSheetDialog;
    private Button mNextStepBtn;

    private AlertDialog mSelectPeopleDialog;
    private AlertDialog mAgeFailedDialog;
    /**
     * Starts true and drives both the summary text on the record row and the bad_record value sent
     * on save. The integrity dialog turns it off when an item is picked and back on when none is
     * left.
     */
    private boolean mHasNoBadRecord = true;
    private BadIntegrityRecordListAdapter mListAdapter;
    private AlertDialog mIntegrityRecordDialog;
    private TextView mIntegrityDialogKnownButton;
    /**
     * Null until requestBadRecordData gets a non-empty answer. The selected flag on each item is
     * the user's choice, read by the dialog and by updateUploadData.
     */
    private List<BadIntegrityRecordDataBean.DataBean> mBadIntegrityRecordList;
    /**
     * Held so that a new lookup or onDestroyView can cancel the request still in flight.
     */
    private TPAsyncCommonRequest mBadRecordRequest = null;

    /**
     * Builds the view, prefills it and wires every control. The button state is settled by the
     * final updateNextStep call, because text listeners that fire during the prefill run before
     * mNextStepBtn is assigned and so change nothing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        updateHeaderSection("确认身份信息", 0);

        // May be null; each prefill below checks it before reading a field.
        LoginAccountData accountData = getLoginAccountData();

        // Each sheet item pairs the shown label with the code stored on selection and a running
        // index.
        mOccupationList = new ArrayList<>();
        mOccupationList.add(new BottomSheetDialog.SheetItem("文教科卫专业人员", "01", 0));
        mOccupationList.add(new BottomSheetDialog.SheetItem("党政机关工作人员", "02", 1));
        mOccupationList.add(new BottomSheetDialog.SheetItem("企事业单位干部", "03", 2));
        mOccupationList.add(new BottomSheetDialog.SheetItem("行政企事业单位工人", "04", 3));
        mOccupationList.add(new BottomSheetDialog.SheetItem("农民", "05", 4));
        mOccupationList.add(new BottomSheetDialog.SheetItem("无业", "06", 5));
        mOccupationList.add(new BottomSheetDialog.SheetItem("个体", "07", 6));
        mOccupationList.add(new BottomSheetDialog.SheetItem("军人", "08", 7));
        mOccupationList.add(new BottomSheetDialog.SheetItem("学生", "09", 8));
        mOccupationList.add(new BottomSheetDialog.SheetItem("证券从业人员", "10", 9));
        mOccupationList.add(new BottomSheetDialog.SheetItem("离退休", "11", 10));
        mOccupationList.add(new BottomSheetDialog.SheetItem("其他", "99", 11));

        initIdentityContent();

        // These codes match the mapping used below to prefill mEducationTv and the value written
        // to education when the user picks an item.
        mEducationList = new ArrayList<>();
        mEducationList.add(new BottomSheetDialog.SheetItem("博士", "0", 0));
        mEducationList.add(new BottomSheetDialog.SheetItem("硕士", "1", 1));
        mEducationList.add(new BottomSheetDialog.SheetItem("本科", "2", 2));
        mEducationList.add(new BottomSheetDialog.SheetItem("大专", "3", 3));
        mEducationList.add(new BottomSheetDialog.SheetItem("中专", "4", 4));
        mEducationList.add(new BottomSheetDialog.SheetItem("高中", "5", 5));
        mEducationList.add(new BottomSheetDialog.SheetItem("初中以下", "6", 6));
        mEducationList.add(new BottomSheetDialog.SheetItem("其他", "Z", 7));

        View view = inflater.inflate(R.layout.account_review_id_fragment, container, false);

        mOccupationTv = (TextView) view.findViewById(R.id.account_occupation_tv);
        if (mOccupationTv != null) {
            // Shows the saved occupation label. The code itself is kept in occu_type, and that
            // code is what hasInputAllInfo checks.
            if (accountData != null && !TextUtils.isEmpty(accountData.occu_type_name)) {
                mOccupationTv.setText(accountData.occu_type_name);
            } else {
                mOccupationTv.setText("");
            }
        }
        mOccupationContainer = view.findViewById(R.id.account_occupation_rl);
        if (mOccupationContainer != null) {
            mOccupationContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Occupation is picked in TradeIdentityDialog, not in the bottom sheet used
                    // for education.
                    if (mOccupationTv != null) {
                        showBasicSelectDialog();
                    }
                }
            });
        }

        mEducationTv = (TextView) view.findViewById(R.id.account_education_tv);
        if (mEducationTv != null && accountData != null && !TextUtils.isEmpty(accountData.education)) {
            // Maps the stored education code back to its label. An unknown code shows the prompt
            // "请选择" (please choose). With no account data or no code, the text from the layout
            // stays.
            String edu = "请选择";
            if (accountData.education.equals("0")) {
                edu = "博士";
            } else if (accountData.education.equals("1")) {
                edu = "硕士";
            } else if (accountData.education.equals("2")) {
                edu = "本科";
            } else if (accountData.education.equals("3")) {
                edu = "大专";
            } else if (accountData.education.equals("4")) {
                edu = "中专";
            } else if (accountData.education.equals("5")) {
                edu = "高中";
            } else if (accountData.education.equals("6")) {
                edu = "初中以下";
            } else if (accountData.education.equals("Z")) {
                edu = "其他";
            }
            if (!TextUtils.isEmpty(edu)) {
                mEducationTv.setText(edu);
            }
        }
        mEducationContainer = view.findViewById(R.id.account_education_rl);
        if (mEducationContainer != null) {
            mEducationContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEducationTv != null) {
                        showBasicInfoSelectDialog(mEducationList, BASE_INFO_TYPE_EDUCATION);
                    }
                }
            });
        }

        mIDCardNameEt = (EditText) view.findViewById(R.id.et_review_idcard_name);
        if (mIDCardNameEt != null) {
            // The watcher is attached before setText, so the prefill triggers afterTextChanged.
            // That call finds mNextStepBtn still null and has no effect.
            mIDCardNameEt.addTextChangedListener(this);
            if (accountData != null && !TextUtils.isEmpty(accountData.cust_name)) {
                mIDCardNameEt.setText(accountData.cust_name);
            } else {
                mIDCardNameEt.setText("");
            }
            // Enter key presses in this field are consumed by onEditorAction.
            mIDCardNameEt.setOnEditorActionListener(this);
        }

        mIDCardAddressEt = (EditText) view.findViewById(R.id.et_review_idcard_address);
        if (mIDCardAddressEt != null) {
            mIDCardAddressEt.addTextChangedListener(this);
            if (accountData != null && !TextUtils.isEmpty(accountData.id_addr)) {
                mIDCardAddressEt.setText(accountData.id_addr);
            } else {
                mIDCardAddressEt.setText("");
            }
            mIDCardAddressEt.setOnEditorActionListener(this);
        }

        mIDCardIdEt = (EditText) view.findViewById(R.id.et_review_idcard_id);
        if (mIDCardIdEt != null) {
            mIDCardIdEt.addTextChangedListener(this);
            if (accountData != null && !TextUtils.isEmpty(accountData.id_code)) {
                mIDCardIdEt.setText(accountData.id_code);
            } else {
                mIDCardIdEt.setText("");
            }
            mIDCardIdEt.setOnEditorActionListener(this);
        }

        mOwnerContainer = view.findViewById(R.id.account_owner_ll);
        mOwnerTv = (TextView) view.findViewById(R.id.account_owner_tv);
        // Only opens the confirmation dialog; nothing on this row is written to the account data.
        mOwnerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPeopleDialog(SELECT_PEOPLE_DIALOG_TYPE_OWNER);
            }
        });

        mBeneficiaryContainer = view.findViewById(R.id.account_beneficiary_ll);
        mBeneficiaryTv = (TextView) view.findViewById(R.id.account_beneficiary_tv);
        mBeneficiaryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPeopleDialog(SELECT_PEOPLE_DIALOG_TYPE_BENEFICIARY);
            }
        });

        mIntegrityRecordContainer = view.findViewById(R.id.account_integrity_record_ll);
        mIntegrityRecordTv = (TextView) view.findViewById(R.id.account_integrity_record_tv);
        // Reflects mHasNoBadRecord, which starts true but keeps its value if this view is rebuilt
        // for the same fragment instance.
        if (mHasNoBadRecord) {
            mIntegrityRecordTv.setText("无不良记录");
        } else {
            mIntegrityRecordTv.setText("有不良记录");
        }
        mIntegrityRecordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record list is fetched once, and later taps reuse it with its selections. A
                // failed or empty answer leaves it null, so the next tap asks again.
                if (mBadIntegrityRecordList != null && mBadIntegrityRecordList.size() > 0) {
                    showIntegrityRecordDialog();
                } else {
                    requestBadRecordData();
                }
            }
        });

        // Sets up the tax residency section, including the birth date prefill taken from id_code.
        initTaxCountryView(view);

        mNextStepBtn = (Button) view.findViewById(R.id.account_review_id_nextstep);
        if (mNextStepBtn != null) {
            mNextStepBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the form into LoginAccountData before the request, because
                    // executeSaveBaseInfo is given that object rather than the views.
                    updateUploadData();

                    // Cancels any earlier save before a new one starts.
                    AccountCallCenter.shared().cancelSaveBaseInfoRequest();
                    if (getLoginAccountData() == null) {
                        return;
                    }
                    String appType = "300";
                    boolean isRequestSuccess = AccountCallCenter.shared().executeSaveBaseInfo(getQsId(),
                            getLoginAccountData().phone, appType, getLoginAccountData(), true, new AccountCallCenter.SaveBaseInfoDelegate() {
                                @Override
                                public void onSaveBaseInfoComplete(String qsId, boolean hasSetFaceInfo, long mStamp,
                                                                   int isOpenAccount, String failReason) {
                                    ReviewIDFragment.this.dismissTransactionProgressDialog();
                                    // A result code of 717 keeps the user on this screen and shows
                                    // the server's failReason in the one-button dialog; any other
                                    // code moves on to the video step.
                                    if (isOpenAccount == 717) {
                                        showAgeFailedDialog(failReason);
                                        return;
                                    }
                                    goToStep("VideoIndicatorFragment", null, false);
                                }

                                @Override
                                public void onSaveBaseInfoFailed(int stateCode, int arg1, int arg2, String failReason) {
                                    // The failure text is shown before the spinner is closed, and
                                    // the user stays on this screen with the form intact.
                                    ReviewIDFragment.this.showRequestFail(stateCode, arg1, arg2, failReason);
                                    ReviewIDFragment.this.dismissTransactionProgressDialog();
                                }
                            });
                    // A false return means the request was not sent, so the login dialog is shown
                    // instead of the progress spinner.
                    if (isRequestSuccess) {
                        showTransactionProgressDialog(0);
                    } else {
                        showPortfolioLoginDialog();
                    }
                }
            });
        }

        // First real evaluation of the button, now that mNextStepBtn is assigned.
        updateNextStep();

        return view;
    }

    /**
     * Fills the occupation choices for TradeIdentityDialog with the same labels and codes as
     * mOccupationList.
     */
    private void initIdentityContent() {
        mIdentityList = new ArrayList<>();
        mIdentityList.add(new TradeIdentityItem("文教科卫专业人员", "01", 0));
        mIdentityList.add(new TradeIdentityItem("党政机关工作人员", "02", 1));
        mIdentityList.add(new TradeIdentityItem("企事业单位干部", "03", 2));
        mIdentityList.add(new TradeIdentityItem("行政企事业单位工人", "04", 3));
        mIdentityList.add(new TradeIdentityItem("农民", "05", 4));
        mIdentityList.add(new TradeIdentityItem("无业", "06", 5));
        mIdentityList.add(new TradeIdentityItem("个体", "07", 6));
        mIdentityList.add(new TradeIdentityItem("军人", "08", 7));
        mIdentityList.add(new TradeIdentityItem("学生", "09", 8));
        mIdentityList.add(new TradeIdentityItem("证券从业人员", "10", 9));
        mIdentityList.add(new TradeIdentityItem("离退休", "11", 10));
        mIdentityList.add(new TradeIdentityItem("其他", "99", 11));

    }

    /**
     * Writes the form into the shared LoginAccountData. Every optional field is blanked first, so
     * a value from an earlier submission, such as a tax number typed under another residency
     * choice, is not sent again.
     */
    private void updateUploadData() {
        if (getLoginAccountData() == null) {
            return;
        }
        getLoginAccountData().bad_record = "";
        getLoginAccountData().bad_record_desc = "";
        getLoginAccountData().tax_type = "";
        getLoginAccountData().english_name = "";
        getLoginAccountData().current_place = "";
        getLoginAccountData().birth_place = "";
        getLoginAccountData().birth_date = "";
        getLoginAccountData().tax_country = "";
        getLoginAccountData().tax_number = "";
        getLoginAccountData().reason_type = "";
        getLoginAccountData().reason = "";

        // The ID name, address and number are always overwritten with what the fields hold now,
        // including edits made after the prefill.
        if (mIDCardNameEt != null) {
            getLoginAccountData().cust_name = mIDCardNameEt.getText().toString();
        }
        if (mIDCardAddressEt != null) {
            getLoginAccountData().id_addr = mIDCardAddressEt.getText().toString();
        }
        if (mIDCardIdEt != null) {
            getLoginAccountData().id_code = mIDCardIdEt.getText().toString();
        }
        // bad_record is "0" when there is no bad record. Otherwise it holds the codes of the
        // selected items joined by commas: selected codes A and C build "A,C," and the trailing
        // comma is cut to give "A,C".
        if (mHasNoBadRecord) {
            getLoginAccountData().bad_record = "0";
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mBadIntegrityRecordList.size(); i++) {
                BadIntegrityRecordDataBean.DataBean dataBean = mBadIntegrityRecordList.get(i);
                if (dataBean.selected) {
                    builder.append(dataBean.getCodeX() + ",");
                }
            }
            String badRecord = builder.toString();
            if (badRecord.endsWith(",")) {
                badRecord = badRecord.substring(0, badRecord.length() - 1);
            }
            getLoginAccountData().bad_record = badRecord;
        }

        // Only one tax_type is written, checked in this order, and with no residency option chosen
        // it stays empty. The foreign details below are sent only for the dual-resident type.
        if (mIsTaxInChina) {
            getLoginAccountData().tax_type = "1";//仅是中国税收居民
        } else if (mIsNotTaxInChina) {
            getLoginAccountData().tax_type = "2";//非中国税收居民
        } else if (mIsTaxInChinaAndForeign) {
            getLoginAccountData().tax_type = "3";//既是中国税收居民也是是其他国家/地区的税收居民

            if (mEnglishNameEt != null) {
                getLoginAccountData().english_name = mEnglishNameEt.getText().toString();
            }
            if (mBornDateEt != null) {
                getLoginAccountData().birth_date = mBornDateEt.getText().toString();
            }
            if (mCurrentAddressEt != null) {
                getLoginAccountData().current_place = mCurrentAddressEt.getText().toString();
            }
            if (mBornAddressEt != null) {
                getLoginAccountData().birth_place = mBornAddressEt.getText().toString();
            }
            if (mTaxCountryEt != null) {
                getLoginAccountData().tax_country = mTaxCountryEt.getText().toString();
            }
            // tax_number, reason_type and reason follow the single chosen sub-option, and reason
            // is sent only together with reason_type "7".
            if (mIsHasTaxId) {
                if (mForeignTaxerIdEt != null) {
                    getLoginAccountData().tax_number = mForeignTaxerIdEt.getText().toString();
                }
            } else if (mIsForeignNotGrantId) {
                getLoginAccountData().reason_type = "6";//拒绝向本人颁发
            } else if (mIsTaxerNotGetId) {
                getLoginAccountData().reason_type = "7";//由于相关国家法律原因无法取得
                if (mTaxerNotGetIdReasonEt != null) {
                    getLoginAccountData().reason = mTaxerNotGetIdReasonEt.getText().toString();
                }
            }
        }
    }

    /**
     * The single place that sets the button's enabled state; every watcher and option handler ends
     * up here.
     */
    private void updateNextStep() {
        if (mNextStepBtn != null) {
            if (hasInputAllInfo()) {
                mNextStepBtn.setEnabled(true);
            } else {
                mNextStepBtn.setEnabled(false);
            }
        }
    }

    /**
     * Required first: the three ID fields plus an occupation code and an education code, the codes
     * read from the account data rather than from the text views. Then the residency choice
     * decides: China-only passes, non-China never passes, and dual residency also needs English
     * name, birth date, current address, birth address, tax country and one tax-number option.
     * With no residency or no sub-option chosen, the method falls through to false.
     */
    private boolean hasInputAllInfo() {
        if (mIDCardNameEt == null || TextUtils.isEmpty(mIDCardNameEt.getText().toString())
                || mIDCardAddressEt == null || TextUtils.isEmpty(mIDCardAddressEt.getText().toString())
                || mIDCardIdEt == null || TextUtils.isEmpty(mIDCardIdEt.getText().toString())
                || getLoginAccountData() == null
                || TextUtils.isEmpty(getLoginAccountData().occu_type)
                || TextUtils.isEmpty(getLoginAccountData().education)) {
            return false;
        } else {
            if (mIsTaxInChina) {
                return true;
            } else if (mIsNotTaxInChina) {
                return false;
            } else if (mIsTaxInChinaAndForeign) {
                if (mEnglishNameEt == null || TextUtils.isEmpty(mEnglishNameEt.getText().toString())
                        || mBornDateEt == null || TextUtils.isEmpty(mBornDateEt.getText().toString())
                        || mCurrentAddressEt == null || TextUtils.isEmpty(mCurrentAddressEt.getText().toString())
                        || mBornAddressEt == null || TextUtils.isEmpty(mBornAddressEt.getText().toString())
                        || mTaxCountryEt == null || TextUtils.isEmpty(mTaxCountryEt.getText().toString())) {
                    return false;
                } else {
                    if (mIsHasTaxId) {
                        // The has-ID option needs the number typed in, and the cannot-obtain
                        // option below needs a reason, while the not-issued option needs nothing
                        // more.
                        return mForeignTaxerIdEt != null && !TextUtils.isEmpty(mForeignTaxerIdEt.getText());
                    } else if (mIsForeignNotGrantId) {
                        return true;
                    } else if (mIsTaxerNotGetId) {
                        return mTaxerNotGetIdReasonEt != null && !TextUtils.isEmpty(mTaxerNotGetIdReasonEt.getText());
                    }
                }
            }
        }
        return false;
    }

    /**
     * Wires the three residency options and the dual-residency detail section. Each option acts
     * like a radio button that can also be cleared: tapping the chosen one unselects it, tapping
     * another selects it and clears the rest, and then the images and the button are refreshed.
     */
    private void initTaxCountryView(View view) {
        mTaxInChinaLl = (LinearLayout) view.findViewById(R.id.tax_in_china_ll);
        mTaxInChinaImg = (ImageView) view.findViewById(R.id.tax_in_china_select_img);
        mTaxInChinaLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsTaxInChina) {
                    mIsTaxInChina = false;
                } else {
                    mIsTaxInChina = true;
                    mIsNotTaxInChina = false;
                    mIsTaxInChinaAndForeign = false;
                }
                updateTaxCountryOptionView();
            }
        });

        mTaxNotInChinaLl = (LinearLayout) view.findViewById(R.id.tax_not_in_china_ll);
        mTaxNotInChinaImg = (ImageView) view.findViewById(R.id.tax_not_in_china_select_img);
        mTaxNotInChinaLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsNotTaxInChina) {
                    mIsNotTaxInChina = false;
                } else {
                    mIsTaxInChina = false;
                    mIsNotTaxInChina = true;
                    mIsTaxInChinaAndForeign = false;
                }
                updateTaxCountryOptionView();
                // Shown on every tap of this option, even a tap that clears it. The message says
                // that non-China residents must open securities business at a broker branch.
                showAgeFailedDialog("非中国居民开通证券业务请去券商营业部办理");
            }
        });

        mTaxInChinaAndForeignLl = (LinearLayout) view.findViewById(R.id.tax_in_china_and_foreign_ll);
        mTaxInChinaAndForeignImg = (ImageView) view.findViewById(R.id.tax_in_china_and_foreign__select_img);
        mTaxInChinaAndForeignLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsTaxInChinaAndForeign) {
                    mIsTaxInChinaAndForeign = false;
                } else {
                    mIsTaxInChina = false;
                    mIsNotTaxInChina = false;
                    mIsTaxInChinaAndForeign = true;
                }
                updateTaxCountryOptionView();
            }
        });

        mTaxerInChinaAndForeignInfoLl = (LinearLayout) view.findViewById(R.id.taxer_in_china_and_foreign_info_ll);
        // Hidden until the dual-residency option is picked; after that, updateTaxCountryOptionView
        // controls its visibility.
        mTaxerInChinaAndForeignInfoLl.setVisibility(View.GONE);

        mEnglishNameEt = (EditText) view.findViewById(R.id.english_name_et);
        mEnglishNameEt.addTextChangedListener(this);
        mEnglishNameEt.setOnEditorActionListener(this);

        mBornDateEt = (EditText) view.findViewById(R.id.born_date_et);
        mBornDateEt.addTextChangedListener(this);
        mBornDateEt.setOnEditorActionListener(this);
        // The birth date is prefilled only from an id_code longer than 6 characters; shorter codes
        // leave the field empty.
        if (getLoginAccountData() != null && !TextUtils.isEmpty(getLoginAccountData().id_code)) {
            if (getLoginAccountData().id_code.length() > 6) {
                // The slice starts at index 6 and ends at 14, or at length minus 6 for codes of 14
                // chars or fewer. An 18-char code "110101199001011234" gives "19900101". A 15-char
                // code ends at 12 and its 6-digit date of a 19xx birth gets "19" in front. Codes of
                // 12 chars or fewer give an empty slice.
                int idLength = getLoginAccountData().id_code.length();
                int endIndex = idLength == 15 ? 12 : (idLength <= 14 ? Math.max(6, idLength - 6) : 14);
                mBornDateEt.setText((idLength == 15 ? "19" : "") + getLoginAccountData().id_code.substring(6, endIndex));
            }
        }

        mCurrentAddressEt = (EditText) view.findViewById(R.id.current_address_et);
        mCurrentAddressEt.addTextChangedListener(this);
        mCurrentAddressEt.setOnEditorActionListener(this);

        mBornAddressEt = (EditText) view.findViewById(R.id.born_address_et);
        mBornAddressEt.addTextChangedListener(this);
        mBornAddressEt.setOnEditorActionListener(this);

        mTaxCountryEt = (EditText) view.findViewById(R.id.tax_country_et);
        mTaxCountryEt.addTextChangedListener(this);
        mTaxCountryEt.setOnEditorActionListener(this);

        mHasTaxerIdLl = (LinearLayout) view.findViewById(R.id.has_tax_id_ll);
        mHasTaxerIdImg = (ImageView) view.findViewById(R.id.has_tax_id_img);
        mHasTaxerIdLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsHasTaxId) {
                    mIsHasTaxId = false;
                } else {
                    mIsHasTaxId = true;
                    mIsForeignNotGrantId = false;
                    mIsTaxerNotGetId = false;
                }
                updateHasNotTaxerIdView();
            }
        });
        mForeignTaxerIdEt = (EditText) view.findViewById(R.id.taxer_id_et);
        // Uses its own watcher instead of this class. Typing a non-empty number selects the
        // has-tax-ID option and clears the other two, then re-checks the button. Clearing the text
        // does not unselect the option.
        mForeignTaxerIdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The !mIsHasTaxId test skips the option redraw once the option is already on, so
                // later keystrokes only re-check the button.
                if (!TextUtils.isEmpty(mForeignTaxerIdEt.getText().toString()) && !mIsHasTaxId) {
                    mIsHasTaxId = true;
                    mIsForeignNotGrantId = false;
                    mIsTaxerNotGetId = false;

                    updateHasNotTaxerIdView();
                }

                updateNextStep();
            }
        });
        mForeignTaxerIdEt.setOnEditorActionListener(this);

        mForeignNotGrantIdLl = (LinearLayout) view.findViewById(R.id.tax_foreign_not_grant_id_ll);
        mForeignNotGrantIdImg = (ImageView) view.findViewById(R.id.tax_foreign_not_grant_id_select_img);
        mForeignNotGrantIdLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsForeignNotGrantId) {
                    mIsForeignNotGrantId = false;
                } else {
                    mIsForeignNotGrantId = true;
                    mIsTaxerNotGetId = false;
                    mIsHasTaxId = false;
                }
                updateHasNotTaxerIdView();
            }
        });

        mTaxerNotGetIdLl = (LinearLayout) view.findViewById(R.id.taxer_not_get_id_ll);
        mTaxerNotGetIdImg = (ImageView) view.findViewById(R.id.taxer_not_get_id_select_img);
        mTaxerNotGetIdLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsTaxerNotGetId) {
                    mIsTaxerNotGetId = false;
                } else {
                    mIsForeignNotGrantId = false;
                    mIsTaxerNotGetId = true;
                    mIsHasTaxId = false;
                }
                updateHasNotTaxerIdView();
            }
        });

        // Unlike the tax number field, typing a reason here does not select its option.
        mTaxerNotGetIdReasonEt = (EditText) view.findViewById(R.id.taxer_not_get_id_reason_et);
        mTaxerNotGetIdReasonEt.addTextChangedListener(this);
        mTaxerNotGetIdReasonEt.setOnEditorActionListener(this);

        // Syncs the images and the detail section with the current flags, which still hold earlier
        // values when the view is rebuilt for the same fragment instance.
        updateTaxCountryOptionView();
        updateHasNotTaxerIdView();
    }

    /**
     * Redraws the three tax-number option images from their flags, then re-checks the button, so
     * each handler that changes one of these flags calls it afterwards.
     */
    private void updateHasNotTaxerIdView() {
        if (mIsHasTaxId) {
            mHasTaxerIdImg.setImageResource(R.drawable.account_single_option_selected);
        } else {
            mHasTaxerIdImg.setImageResource(R.drawable.account_single_option_unselected);
        }

        if (mIsForeignNotGrantId) {
            mForeignNotGrantIdImg.setImageResource(R.drawable.account_single_option_selected);
        } else {
            mForeignNotGrantIdImg.setImageResource(R.drawable.account_single_option_unselected);
        }

        if (mIsTaxerNotGetId) {
            mTaxerNotGetIdImg.setImageResource(R.drawable.account_single_option_selected);
        } else {
            mTaxerNotGetIdImg.setImageResource(R.drawable.account_single_option_unselected);
        }

        updateNextStep();
    }

    /**
     * Does the same for residency, and shows the dual-resident detail section only while that
     * option is chosen. Fields in the hidden section keep their text, but updateUploadData sends
     * them only under that option.
     */
    private void updateTaxCountryOptionView() {
        if (mIsTaxInChina) {
            mTaxInChinaImg.setImageResource(R.drawable.account_single_option_selected);
        } else {
            mTaxInChinaImg.setImageResource(R.drawable.account_single_option_unselected);
        }
        if (mIsNotTaxInChina) {
            mTaxNotInChinaImg.setImageResource(R.drawable.account_single_option_selected);
        } else {
            mTaxNotInChinaImg.setImageResource(R.drawable.account_single_option_unselected);
        }
        if (mIsTaxInChinaAndForeign) {
            mTaxInChinaAndForeignImg.setImageResource(R.drawable.account_single_option_selected);
            mTaxerInChinaAndForeignInfoLl.setVisibility(View.VISIBLE);
        } else {
            mTaxInChinaAndForeignImg.setImageResource(R.drawable.account_single_option_unselected);
            mTaxerInChinaAndForeignInfoLl.setVisibility(View.GONE);
        }

        updateNextStep();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by the ID fields and most tax fields, so any edit re-evaluates the next-step button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateNextStep();
    }

    /**
     * Opens a new bottom sheet over the given items and stores it in the field that onDestroyView
     * closes. The type key decides where a pick goes: occupation writes both label and code,
     * education writes only the code, and both update the shown text. A position outside the list
     * is ignored, but the button is re-checked either way.
     */
    public void showBasicInfoSelectDialog(List<BottomSheetDialog.SheetItem> list, final String type) {
        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        mBottomSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);

        mBottomSheetDialog.setSheetItems(list, new BottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClickItem(int position) {
                if (type.equals(BASE_INFO_TYPE_OCCUPATION)) {
                    if (position < list.size() && mOccupationTv != null) {
                        mOccupationTv.setText(list.get(position).mText);

                        if (getLoginAccountData() != null) {
                            getLoginAccountData().occu_type_name = list.get(position).mText;
                            getLoginAccountData().occu_type = list.get(position).mCode;
                        }
                    }
                } else if (type.equals(BASE_INFO_TYPE_EDUCATION) && position < list.size() && mEducationTv != null) {
                    mEducationTv.setText(list.get(position).mText);

                    if (getLoginAccountData() != null) {
                        getLoginAccountData().education = list.get(position).mCode;
                    }
                }

                updateNextStep();
            }
        });
        mBottomSheetDialog.show();
    }

    /**
     * Picks the occupation through TradeIdentityDialog, which also receives the account data. On
     * confirm, the code goes to occu_type when account data exists; without it only the label
     * changes, and hasInputAllInfo still fails because it needs account data.
     */
    public void showBasicSelectDialog() {
        final LoginAccountData accountData = getLoginAccountData();
        final TradeIdentityDialog dialog = new TradeIdentityDialog(getActivity(), mIdentityList, accountData);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOperationListener(new TradeIdentityDialog.IOperationListener() {

            public void onCancelClick() {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick(TradeIdentityItem item) {
                dialog.dismiss();
                if (mOccupationTv != null) {
                    if (getLoginAccountData() != null) {
                        // "99" is the "other" option, whose text the user entered
                        if ("99".equals(item.code)) {
                            getLoginAccountData().occu_type_name = item.remark;
                            mOccupationTv.setText(item.remark);
                        } else {
                            getLoginAccountData().occu_type_name = item.name;
                            mOccupationTv.setText(item.name);
                        }
                        // occu_type is the field hasInputAllInfo requires, so a confirmed pick
                        // meets the occupation requirement.
                        getLoginAccountData().occu_type = item.code;
                    } else {
                        mOccupationTv.setText(item.name);
                    }
                }
            }
        });
    }

    /**
     * Cancels the save and bad-record requests and detaches and closes the bottom sheet as the
     * view is torn down. The request field is cleared so a later lookup starts fresh.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        AccountCallCenter.shared().cancelSaveBaseInfoRequest();

        if (mBadRecordRequest != null) {
            mBadRecordRequest.cancelRequest();
            mBadRecordRequest = null;
        }

        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.removeOnSheetItemClickListener();
            mBottomSheetDialog.dismiss();
            mBottomSheetDialog = null;
        }
    }

    /**
     * Consumes only Enter key events. Editor actions that arrive with a null event, as IME actions
     * can, return false and get the framework's usual handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    /**
     * 选择“实际控制人”和“账户的实际受益人”弹框
     */
    private void showSelectPeopleDialog(final int type) {
        // Refuses to stack a second copy while one is showing. A dismissed old dialog is dropped
        // and rebuilt from scratch, so its radio state always starts fresh.
        if (mSelectPeopleDialog != null && mSelectPeopleDialog.isShowing()) {
            return;
        } else if (mSelectPeopleDialog != null) {
            mSelectPeopleDialog = null;
        }

        View headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.account_select_people_dialog, null);
        mSelectPeopleDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle)).create();
        // The dialog is shown before its window content is set, because an AlertDialog builds its
        // own layout when first shown and would replace content set earlier.
        TPShowDialogHelper.show(mSelectPeopleDialog);
        mSelectPeopleDialog.getWindow().setContentView(headerView);
        //防止dialog退出
        mSelectPeopleDialog.setCanceledOnTouchOutside(false);

        ImageView cancel = (ImageView) mSelectPeopleDialog.findViewById(R.id.dialog_cancel);
        TextView title = (TextView) mSelectPeopleDialog.findViewById(R.id.dialog_title);
        LinearLayout buttonView = (LinearLayout) mSelectPeopleDialog.findViewById(R.id.alert_dialog_one_button_view);
        final TextView knownButton = (TextView) mSelectPeopleDialog.findViewById(R.id.alert_dialog_button_known);
        final ImageView myselfBtn = (ImageView) mSelectPeopleDialog.findViewById(R.id.myself_btn);
        final ImageView otherPeopleBtn = (ImageView) mSelectPeopleDialog.findViewById(R.id.other_people_btn);
        final TextView description = (TextView) mSelectPeopleDialog.findViewById(R.id.dialog_description);

        description.setVisibility(View.GONE);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPeopleDialog.dismiss();
            }
        });

        // Choosing oneself enables the confirm button. Choosing another person disables it and
        // shows the warning, so confirm closes the dialog only with oneself chosen; the cancel
        // icon closes it in either state.
        myselfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myselfBtn.setImageResource(R.drawable.account_single_option_selected);
                otherPeopleBtn.setImageResource(R.drawable.account_single_option_unselected);

                knownButton.setEnabled(true);
                knownButton.setTextColor(0xff468cff);
                description.setVisibility(View.GONE);
            }
        });

        otherPeopleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myselfBtn.setImageResource(R.drawable.account_single_option_unselected);
                otherPeopleBtn.setImageResource(R.drawable.account_single_option_selected);

                knownButton.setEnabled(false);
                knownButton.setTextColor(0xffbabbbc);
                description.setVisibility(View.VISIBLE);
            }
        });

        // The type only changes the texts. The title asks for the account's actual controller or
        // actual beneficiary, and the warning says the funds account cannot be opened if that
        // person is not oneself.
        if (type == SELECT_PEOPLE_DIALOG_TYPE_OWNER) {
            title.setText("请选择该账户的实际控制人");
            description.setText("“实际控制客户的自然人”为非本人，资金账户不能成功开立，请重新选择");
        } else if (type == SELECT_PEOPLE_DIALOG_TYPE_BENEFICIARY) {
            title.setText("请选择该账户的实际受益人");
            description.setText("“账户的实际受益自然人”为非本人，资金账户不能成功开立，请重新选择");
        }

        if (knownButton != null) {
            knownButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectPeopleDialog.dismiss();
                }
            });
        }
        // Called again after setup, when the dialog is already showing from the earlier call.
        TPShowDialogHelper.show(mSelectPeopleDialog);
    }

    /**
     * One-button message dialog used both for the 717 save result and for the non-China residency
     * notice. The text passed in becomes its title, and the button reads "确定" (OK).
     */
    private void showAgeFailedDialog(String des) {
        if (mAgeFailedDialog != null && mAgeFailedDialog.isShowing()) {
            return;
        } else if (mAgeFailedDialog != null) {
            mAgeFailedDialog = null;
        }

        View headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.account_age_failed_dialog, null);
        mAgeFailedDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle)).create();
        TPShowDialogHelper.show(mAgeFailedDialog);
        mAgeFailedDialog.getWindow().setContentView(headerView);
        //防止dialog退出
        mAgeFailedDialog.setCanceledOnTouchOutside(false);

        TextView title = (TextView) mAgeFailedDialog.findViewById(R.id.dialog_title);
        TextView knownButton = (TextView) mAgeFailedDialog.findViewById(R.id.alert_dialog_button_known);
        title.setText(des);
        knownButton.setText("确定");

        if (knownButton != null) {
            knownButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAgeFailedDialog.dismiss();
                }
            });
        }
        TPShowDialogHelper.show(mAgeFailedDialog);
    }

    /**
     * Lets the user pick bad records from mBadIntegrityRecordList or mark that there are none. The
     * "no bad record" box and the item list exclude each other: picking an item clears the box,
     * removing the last picked item or ticking the box restores it, and ticking the box clears all
     * item selections. Both callers reach this only with a non-empty list.
     */
    private void showIntegrityRecordDialog() {
        if (mIntegrityRecordDialog != null && mIntegrityRecordDialog.isShowing()) {
            return;
        } else if (mIntegrityRecordDialog != null) {
            mIntegrityRecordDialog = null;
        }

        View headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.account_bad_integrity_record_dialog, null);
        mIntegrityRecordDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.commonAlertDialogStyle)).create();
        TPShowDialogHelper.show(mIntegrityRecordDialog);
        mIntegrityRecordDialog.getWindow().setContentView(headerView);
        //防止dialog退出
        mIntegrityRecordDialog.setCanceledOnTouchOutside(false);

        mIntegrityDialogKnownButton = (TextView) mIntegrityRecordDialog.findViewById(R.id.alert_dialog_button_known);
        final LinearLayout noBadRecordLl = (LinearLayout) mIntegrityRecordDialog.findViewById(R.id.account_no_bad_record_ll);
        final ImageView mNoBadRecordImg = (ImageView) mIntegrityRecordDialog.findViewById(R.id.account_no_bad_record_select_box);
        ListView recordListView = (ListView) mIntegrityRecordDialog.findViewById(R.id.bad_integrity_record_lv);
        mListAdapter = new BadIntegrityRecordListAdapter(getActivity(), new BadIntegrityRecordListAdapter.OnItemClick() {
            @Override
            public void onItemClick(boolean isSelected) {
                // Scans for any remaining selection. The loop breaks on the first selected item
                // and reaches the else branch at the last index only if nothing is selected: with
                // items off, on, off it stops at index 1, and with all off it sets the flag at
                // index 2.
                if (isSelected) {
                    if (mHasNoBadRecord) {
                        mHasNoBadRecord = false;
                        mNoBadRecordImg.setImageResource(R.drawable.account_multiple_option_unselected);
                    }
                } else {
                    for (int i = 0; i < mBadIntegrityRecordList.size(); i++) {
                        BadIntegrityRecordDataBean.DataBean data = mBadIntegrityRecordList.get(i);
                        if (data.selected) {
                            break;
                        } else if (i == (mBadIntegrityRecordList.size() - 1)) {
                            mHasNoBadRecord = true;
                            mNoBadRecordImg.setImageResource(R.drawable.account_multiple_option_selected);
                        }
                    }
                }

                // Keeps the confirm button usable only when the choice is complete.
                updateIntegrityDialogKnownBtn();
            }
        });
        recordListView.setAdapter(mListAdapter);
        mListAdapter.updateView(mBadIntegrityRecordList);

        ImageView cancel = (ImageView) mIntegrityRecordDialog.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with the cancel icon and nothing picked falls back to no bad record, so
                // the dialog is not left with the flag off and no codes. The summary text stays as
                // it was.
                boolean anySelected = false;
                for (int i = 0; i < mBadIntegrityRecordList.size(); i++) {
                    if (mBadIntegrityRecordList.get(i).selected) {
                        anySelected = true;
                        break;
                    }
                }
                if (!anySelected) {
                    mHasNoBadRecord = true;
                }
                mIntegrityRecordDialog.dismiss();
            }
        });

        // The box image shows the flag carried over from earlier openings, because the list and
        // its selections are kept between openings.
        if (mHasNoBadRecord) {
            mNoBadRecordImg.setImageResource(R.drawable.account_multiple_option_selected);
        } else {
            mNoBadRecordImg.setImageResource(R.drawable.account_multiple_option_unselected);
        }

        noBadRecordLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking the box clears every item and refreshes the list. Unticking it leaves
                // nothing picked, so the confirm button stays disabled until an item is chosen.
                mHasNoBadRecord = !mHasNoBadRecord;
                if (mHasNoBadRecord) {
                    mNoBadRecordImg.setImageResource(R.drawable.account_multiple_option_selected);
                    for (int i = 0; i < mBadIntegrityRecordList.size(); i++) {
                        BadIntegrityRecordDataBean.DataBean data = mBadIntegrityRecordList.get(i);
                        data.selected = false;
                    }
                    mListAdapter.updateView(mBadIntegrityRecordList);
                } else {
                    mNoBadRecordImg.setImageResource(R.drawable.account_multiple_option_unselected);
                }
                updateIntegrityDialogKnownBtn();
            }
        });

        if (mIntegrityDialogKnownButton != null) {
            mIntegrityDialogKnownButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm writes the summary: "有不良记录" (has bad record) if any item is
                    // selected, otherwise "无不良记录", using the same scan as above that stops at the
                    // first selected item or at the last index.
                    mIntegrityRecordDialog.dismiss();
                    for (int i = 0; i < mBadIntegrityRecordList.size(); i++) {
                        BadIntegrityRecordDataBean.DataBean data = mBadIntegrityRecordList.get(i);
                        if (data.selected) {
                            mIntegrityRecordTv.setText("有不良记录");
                            break;
                        } else if (i == (mBadIntegrityRecordList.size() - 1)) {
                            mIntegrityRecordTv.setText("无不良记录");
                        }
                    }
                }
            });
        }

        TPShowDialogHelper.show(mIntegrityRecordDialog);
    }

    /**
     * Enables confirm when the box is ticked, or when it is unticked and at least one item is
     * selected, and disables it when the box is unticked and nothing is picked. It acts on the
     * button of the most recently built dialog.
     */
    private void updateIntegrityDialogKnownBtn() {
        if (!mHasNoBadRecord) {
            for (int i = 0; i < mBadIntegrityRecordList.size(); i++) {
                BadIntegrityRecordDataBean.DataBean data = mBadIntegrityRecordList.get(i);
                if (data.selected) {
                    mIntegrityDialogKnownButton.setEnabled(true);
                    mIntegrityDialogKnownButton.setTextColor(0xff468cff);
                    break;
                } else if (i == (mBadIntegrityRecordList.size() - 1)) {
                    mIntegrityDialogKnownButton.setEnabled(false);
                    mIntegrityDialogKnownButton.setTextColor(0xffbabbbc);
                }
            }
        } else {
            mIntegrityDialogKnownButton.setEnabled(true);
            mIntegrityDialogKnownButton.setTextColor(0xff468cff);
        }
    }

    /**
     * Fetches the user's possible bad integrity records for the current qs_id, cancelling any
     * earlier lookup first. It returns whether the request was sent, and the progress dialog is
     * shown only in that case.
     */
    private boolean requestBadRecordData() {
        if (mBadRecordRequest != null) {
            mBadRecordRequest.cancelRequest();
            mBadRecordRequest = null;
        }

        TPReqLoginStruct request = new TPReqLoginStruct(AccountUrlConstants.CHECK_BAD_INTEGRITY_RECORD);
        request.addPostParam("qs_id", this.getQsId());

        mBadRecordRequest = new TPAsyncCommonRequest();
        boolean isRequestSuccess = mBadRecordRequest.sendRequest(request, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback<BadIntegrityRecordDataBean>() {
            @Override
            public void commonRequestSuccess(BadIntegrityRecordDataBean ansObject, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                QLog.dd("ReviewIDFragment", "commonRequestSuccess");
                ReviewIDFragment.this.dismissTransactionProgressDialog();

                // Only a non-empty answer replaces the cached list and opens the dialog. An empty
                // or missing list just closes the spinner and leaves the summary text unchanged.
                if (ansObject != null && ansObject.getData() != null && ansObject.getData().size() != 0) {
                    mBadIntegrityRecordList = ansObject.getData();
                    showIntegrityRecordDialog();
                }
            }

            @Override
            public void commonRequestFail(int errorcode, int sortErrorCode, String errorinfo, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                QLog.dd("ReviewIDFragment", "commonRequestFail");
                // Failures only close the spinner. The list stays null, so the next tap on the row
                // asks again.
                ReviewIDFragment.this.dismissTransactionProgressDialog();
            }
        });

        if (isRequestSuccess) {
            showTransactionProgressDialog(0);
        }

        return isRequestSuccess;
    }

}
