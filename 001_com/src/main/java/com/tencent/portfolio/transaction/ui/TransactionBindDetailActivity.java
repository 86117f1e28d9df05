/*
 * Runs a broker-account binding screen. It shows the broker passed in the Intent and lets the user
 * pick an account type allowed by the broker's bind flags. The account name is typed with the
 * system keyboard; the password is typed with in-app number, letter and symbol keyboards; a
 * disclaimer must be accepted. Submitting takes an RSA public key, cached in TradeUserInfoManager
 * or fetched through TransactionCallCenter, encrypts the password and sends a bind request. A
 * successful bind saves or removes the remembered account name, then fetches the bound-broker
 * list. If the broker is in that list it becomes the selected broker, isBindSuccess is set and a
 * broadcast is sent.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.cipher.TPRSA;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.data.TradeBindOrUnbindData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.widget.BottomSheetDialog;
import com.tencent.portfolio.widget.CommonNavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own TextWatcher for the account field and its own click and touch listener
 * for the password box and every key of the in-app keyboards. It is also the delegate for the
 * RSA-key, bind and bound-list requests, so most events arrive at the methods further down rather
 * than at separate listener objects.
 */
public class TransactionBindDetailActivity extends TransactionBaseFragmentActivity implements TextWatcher, View.OnClickListener, View.OnTouchListener,
        TransactionCallCenter.GetBoundBrokersDelegate, TransactionCallCenter.GetRSAPuplicDelegate, TransactionCallCenter.TradeBindOrUnbindDelegate {

    private static final String TAG = "TransactionBindDetailActivity";

    /**
     * Keyboard type codes accepted by showKeyboard; any other value makes showKeyboard do nothing.
     * The number keyboard comes up first because mKeyboarType starts at KNumberKeyboardType.
     */
    public static final int KNumberKeyboardType = 0;
    public static final int KEnglishKeyboardType = 1;

    public static final int KSymbleKeyboardType = 2;

    /**
     * Request codes passed to showRequestFail and checked in onLoginResult:
     * CODE_REQUEST_BINDACCOUNT replays the whole submit path after a login,
     * CODE_REQUEST_GETBROKERS repeats only the bound-broker list fetch.
     */
    private static final int CODE_REQUEST_BINDACCOUNT = 101;
    private static final int CODE_REQUEST_GETBROKERS = 102;

    private EditText mInputAccountView;
    private TransactionPasswordEditView mInputPasswordView = null;
    private ImageView mBrokerIcon;
    private TextView mBrokerName;
    private TextView mBrokerTypeTv;
    private RelativeLayout mAccountRemeberPartView = null;// 记住账号 按钮区域
    private ImageView mAccountRemeberImg = null;// 记住账号 选择按钮
    private TextView mAccountRememberTextView = null;// 记住账号 文案
    private RelativeLayout mPwVisiableView = null;//密码可见 图标区域
    private ImageView mPasswardShowImg = null;// 密码显示 按钮
    private TextView mPasswordShowTextView = null;// 密码可见 文案
    private boolean isSelectedRemeber = false;// 是否记住账号
    private boolean isSelectedRemeberTemp = false;// 是否记住账号 暂存
    private View mBrokerTypeContainer;
    /**
     * Selected account type code. -1 means none chosen yet and keeps the submit button disabled;
     * 1, 2, 3 and 5 are the codes the type sheet offers and updateBrokerTypeUI labels. The code is
     * also the middle part of the shared-preferences key for a remembered account name.
     */
    private int mBrokerType = -1;
    private LinearLayout mEngKeyboard = null;// 英文键盘
    private LinearLayout mNumKeyboard = null;// 数字/符号键盘
    private LinearLayout mSymbleKeyboard = null;
    /**
     * True from showKeyboard until hideKeyboard; onKeyUp checks it first so any key release closes
     * the in-app keyboard before Back can close the screen.
     */
    private boolean isPassKeyboardShow = false;// 是否显示键盘
    /**
     * Last keyboard type shown; tapping the password box reopens this type rather than always the
     * number keyboard.
     */
    private int mKeyboarType = KNumberKeyboardType;// 显示的键盘类型
    private boolean mShiftOn = false;// 英文键盘大小写
    private TextView mForgetPwTv;
    /**
     * Broker parcel read from the Intent under "BrokerInfo"; null-checked throughout, and needed
     * for the preference key, the type bit flags, the logo and the bind request.
     */
    private BrokerInfoData mBindBrokerData;
    private Button mSubmitBtn;
    private boolean isShowPassward = false;// 密码是否可见
    /**
     * Account name last loaded from preferences or copied from the field; remeberAccount writes
     * this value, not the field text.
     */
    private String mAccountInfo = null;// 记住账号的账户名
    /**
     * Copy of what the user last typed in the account field. While it is non-empty, switching
     * account type keeps the typed name instead of loading a stored one.
     */
    private String mAccountInfoTemp = null;// 记住账号 暂存
    private LinearLayout mDisclaimerView = null;// 免责声明区域
    private ImageView mDisclaimerSelectImg = null;// 免责声明 选择按钮
    private TextView mDisclaimerTxt = null;// 免责声明 文案
    /**
     * Acceptance starts true, so the box is drawn checked and the submit button can enable without
     * any tap on the disclaimer.
     */
    private boolean isKownDisclaimer = true;// 是否已阅读 免责声明
    /**
     * Handle from executeGetBoundBrokersList, kept so a pending list request can be cancelled
     * before a new one starts and in onDestroy; a value of -1 is treated as a request that did not
     * start.
     */
    private Integer mHandleId;
    /**
     * Set only when a freshly fetched bound list contains this broker; cleared in onStop and by
     * the read in isBindingBrokerActivity, so a success is reported at most once.
     */
    private boolean isBindSuccess = false;

    /**
     * Returns a vertically flipped copy of the bottom third of the image with an alpha fade over
     * its height. Example: a 90 px tall image gives source rows 60 to 89, turned upside down into
     * a 30 px bitmap. Because of integer division, a height below 3 asks for zero rows, which
     * Bitmap.createBitmap rejects with an exception.
     */
    public static Bitmap createReflectedImage(Bitmap originalImage){
        if (originalImage !=null) {
            int width = originalImage.getWidth();
            int height = originalImage.getHeight();

            // preScale(1, -1) mirrors on the y axis only, so createBitmap flips the region while
            // cutting it out.
            Matrix matrix = new Matrix();
            // 矩阵方式翻转图像
            matrix.preScale(1, -1);

            // 创建反射图像的图片
            Bitmap reflectionBitmap = Bitmap.createBitmap(originalImage,0,height / 3 * 2, width,height/3, matrix, false);
            // The canvas writes into the reflected bitmap itself, so the masking below changes the
            // returned pixels directly.
            Canvas canvas = new Canvas(reflectionBitmap);
            canvas.drawBitmap(reflectionBitmap, 0, 0, null);

            Paint paint = new Paint();
            // The gradient spans from the top of the reflection to one pixel past its bottom,
            // between the two colours given. Only its alpha matters under DST_IN, which keeps each
            // existing pixel scaled by the source alpha at that row.
            LinearGradient shader = new LinearGradient(0, 0, 0, reflectionBitmap.getHeight() + 1,
                    0x30ffffff, 0x00ffffff, Shader.TileMode.MIRROR);
            paint.setShader(shader);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            // Filling the whole reflection rectangle with the masking paint applies the fade to
            // every pixel.
            canvas.drawRect(0, 0, width, height / 3,paint);
            return reflectionBitmap;
        }
        // A null image returns null without creating any bitmap.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, and initData must run before the
        // views read mAccountInfo and mBindBrokerData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_bindbroker_detail_layout);
        initData(getIntent());

        // A stored account name for this user and broker means the remember box starts checked.
        if(!TextUtils.isEmpty(mAccountInfo)){
            isSelectedRemeber = true;
        }

        //顶部导航栏
        CommonNavigationView topNavigationView = (CommonNavigationView) findViewById(R.id.transaction_login_view);
        topNavigationView.setTitle("交易登录", 2);
        topNavigationView.setRefreshBtnShow(false);

        // Forget-password opens a dialog filled with the broker's name and phone field; nothing
        // happens without broker data or when the dialog factory returns null.
        mForgetPwTv = (TextView) findViewById(R.id.tv_login_forgetpassword);
        if(mForgetPwTv != null){
            mForgetPwTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mBindBrokerData != null){
                        TransactionForgetPwDialog dialog = TransactionForgetPwDialog.createDialog(TransactionBindDetailActivity.this);
                        if(dialog != null){
                            dialog.setForgetPwContent(mBindBrokerData.mBrokerName,mBindBrokerData.mTel).show();
                        }
                    }
                }
            });
        }

        //券商Icon
        mBrokerIcon = (ImageView) findViewById(R.id.iv_broker_icon);
        //券商名称
        mBrokerName = (TextView) findViewById(R.id.iv_broker_name);
        // Missing broker data and an empty broker name both show "--".
        if(mBindBrokerData != null){
            if(TextUtils.isEmpty(mBindBrokerData.mBrokerName)){
                mBrokerName.setText("--");
            }else{
                mBrokerName.setText(mBindBrokerData.mBrokerName);
            }
        }else{
            mBrokerName.setText("--");
        }

        //券商账户类型
        mBrokerTypeTv = (TextView) findViewById(R.id.tv_account_type);
        // The hint colour is taken from the current skin resources rather than the layout.
        mBrokerTypeTv.setHintTextColor(SkinResourcesUtils.getColor(R.color.hk_trade_login_empty_text_color));
        mBrokerTypeContainer = (View) findViewById(R.id.ll_account_type);
        if(mBrokerTypeContainer != null){
            mBrokerTypeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is built from the broker's mCanBindType bit flags, each bit adding
                    // one entry with its own type code: bit 1 gives code 2, bit 2 gives code 1,
                    // bit 8 gives code 3, bit 4 gives code 5. Example: mCanBindType 5 has bits 1
                    // and 4, so the sheet offers code 2 and then code 5. With no broker data or no
                    // bits set the sheet opens empty.
                    List<BottomSheetDialog.SheetItem> items = new ArrayList<BottomSheetDialog.SheetItem>();
                    if (mBindBrokerData!=null){
                        if((mBindBrokerData.mCanBindType & 1) ==1){
                            BottomSheetDialog.SheetItem item = new BottomSheetDialog.SheetItem("资金账户",2);
                            items.add(item);
                        }
                        if((mBindBrokerData.mCanBindType & 2) ==2){
                            BottomSheetDialog.SheetItem item2 = new BottomSheetDialog.SheetItem("客户代码",1);
                            items.add(item2);
                        }
                        if((mBindBrokerData.mCanBindType & 8) ==8){
                            BottomSheetDialog.SheetItem item3 = new BottomSheetDialog.SheetItem("深A股东",3);
                            items.add(item3);
                        }
                        if((mBindBrokerData.mCanBindType & 4) ==4){
                            BottomSheetDialog.SheetItem item4 = new BottomSheetDialog.SheetItem("沪A股东",5);
                            items.add(item4);
                        }
                    }

                    // 创建BottomSheetDialog
                    BottomSheetDialog dialog = new BottomSheetDialog(TransactionBindDetailActivity.this);
                    // 设置是否可以取消BottomSheetDialog
                    dialog.setCancelable(true)
                            // 设置是否可取消外部触摸
                            .setCanceledOnTouchOutside(true);




                    // The listener receives the code stored in the chosen SheetItem, not its
                    // position, so which is compared directly with mBrokerType.
                    dialog.setSheetItems(items, new BottomSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClickItem(int which) {
                            // Picking the current type again only refreshes the label. Any other
                            // type hides the password, loads the account field for the new type
                            // and clears the typed password.
                            if(mBrokerType != which){
                                // With the watcher detached, the setText calls below do not copy a
                                // loaded name into mAccountInfoTemp, so the next type switch still
                                // looks up stored names instead of treating the loaded one as
                                // typed.
                                if(mInputAccountView != null){// 保证不触发账户名输入的回调
                                    mInputAccountView.removeTextChangedListener(TransactionBindDetailActivity.this);
                                }
                                isShowPassward = false;// 默认密码不可见
                                reDrawPasswardView(mPasswardShowImg, isShowPassward);
                                mBrokerType = which;
                                if(mBindBrokerData != null){
                                    // The stored name for the new type is looked up only when
                                    // nothing has been typed, with the same user|type|broker key
                                    // remeberAccount writes; for example user "123", type 2 and
                                    // broker "B1" read key "123|2|B1". A typed name stays in the
                                    // field unchanged.
                                    if(TextUtils.isEmpty(mAccountInfoTemp)){
                                        PortfolioLogin loginInterface = (PortfolioLogin)
                                                ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                                        // Without a login the user part of the key is empty,
                                        // giving a key such as "|2|B1".
                                        String userId = loginInterface.isLogin() ? loginInterface.getUserUIN() : "";
                                        mAccountInfo = PConfiguration.sSharedPreferences.getString(userId + "|" + mBrokerType + "|" + mBindBrokerData.mBrokerID, null);
                                        if (!TextUtils.isEmpty(mAccountInfo)) {
                                            if(mInputAccountView != null){
                                                mInputAccountView.setText(mAccountInfo);
                                            }
                                            isSelectedRemeber = true;// 记住选择
                                            if(mAccountRemeberImg != null){
                                                reDrawAccountView(mAccountRemeberImg, isSelectedRemeber);
                                            }
                                        } else {
                                            // No stored name: mAccountInfoTemp is empty on this
                                            // branch, so the field ends up empty and the remember
                                            // box returns to the user's last manual choice.
                                            mAccountInfo = mAccountInfoTemp;
                                            if(mInputAccountView != null){
                                                mInputAccountView.setText(mAccountInfo);
                                            }
                                            isSelectedRemeber = isSelectedRemeberTemp;
                                            if(mAccountRemeberImg != null){
                                                reDrawAccountView(mAccountRemeberImg, isSelectedRemeber);
                                            }
                                        }
                                    }
                                }else{
                                    // Without broker data no key can be built, so the field is
                                    // emptied and the remember box unchecked.
                                    if(mInputAccountView != null){
                                        mInputAccountView.setText("");
                                    }
                                    isSelectedRemeber = false;// 移除记住选择
                                    if(mAccountRemeberImg != null){
                                        reDrawAccountView(mAccountRemeberImg, isSelectedRemeber);
                                    }
                                }
                                if(mInputAccountView != null){// 保证不触发账户名输入的回调
                                    // Reattached on every type change, whichever branch ran above,
                                    // so later typing is tracked again.
                                    mInputAccountView.addTextChangedListener(TransactionBindDetailActivity.this);
                                }
                                if(mInputPasswordView != null){
                                    // A password typed for one account type is never carried over
                                    // to another.
                                    mInputPasswordView.clear_all_values();
                                }
                            }
                            // Runs for every pick, including the current type, so the label always
                            // matches mBrokerType.
                            updateBrokerTypeUI();
                        }
                    });
                    dialog.show();
                }
            });
        }updateBrokerTypeUI();

        //账户名
        mInputAccountView = (EditText) findViewById(R.id.et_account_name_inputbox);
        if(mInputAccountView != null){
            // Prefills the name read in initData; the TextWatcher is added only further down, so
            // this prefill is not copied into mAccountInfoTemp.
            mInputAccountView.setText(mAccountInfo);
            mInputAccountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // showKeyboard turns focus-in-touch-mode off, so it has to be turned back on
                    // here before the account field can take focus again.
                    mInputAccountView.setFocusableInTouchMode(true);// 获焦
                    mInputAccountView.requestFocus();// 获焦

                    if (mInputPasswordView != null) {
                        mInputPasswordView.setDrawCursor(false);
                        // The password change listener is installed again with the same effect as
                        // in the setup below, so password edits keep updating the submit button.
                        mInputPasswordView.setOnTextChangeListener(new TransactionPasswordEditView.OnTextChangeListener() {
                            @Override
                            public void onTextChanged() {
                                updateSubmitBtn();
                            }
                        });
                    }
                    //隐藏密码键盘
                    hideKeyboard();
                    //显示系统键盘
                    showSoftInput();
                }
            });
            // From here on every account edit runs afterTextChanged, which updates mAccountInfo,
            // mAccountInfoTemp and the submit button.
            mInputAccountView.addTextChangedListener(this);
        }

        // 保存账户
        mAccountRemeberPartView = (RelativeLayout) findViewById(R.id.trade_account_remeber);
        mAccountRemeberImg = (ImageView) findViewById(R.id.trade_account_remeber_selecte_img);
        mAccountRememberTextView = (TextView) findViewById(R.id.trade_account_remeber_selecte_string);// 保存账户 文案
        if (mAccountRemeberPartView != null) {
            mAccountRemeberPartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the remember row flips the choice and saves it in
                    // isSelectedRemeberTemp, so a later type switch with no stored name can
                    // restore it.
                    isSelectedRemeber = !isSelectedRemeber;
                    isSelectedRemeberTemp = isSelectedRemeber;// 暂存 记住账户
                    // Unchecking through reDrawAccountView also writes to preferences; the
                    // remembered name itself is written or removed only after a successful bind,
                    // in remeberAccount.
                    reDrawAccountView(mAccountRemeberImg, isSelectedRemeber);
                }
            });
        }

        // 密码
        mInputPasswordView = (TransactionPasswordEditView) findViewById(R.id.et_account_password_inputbox);
        if(mInputPasswordView != null){
            // Long clicks are turned off on the password box; its ordinary click reaches onClick,
            // which opens the in-app keyboard.
            mInputPasswordView.setHintTextColor(SkinResourcesUtils.getColor(R.color.common_geryorwhite_color));
            mInputPasswordView.setLongClickable(false);
            mInputPasswordView.setOnClickListener(this);
            // Each password edit re-evaluates the submit button.
            mInputPasswordView.setOnTextChangeListener(new TransactionPasswordEditView.OnTextChangeListener() {
                @Override
                public void onTextChanged() {
                    updateSubmitBtn();
                }
            });

            // 标记记住密码状态
            if (mAccountInfo != null && !mAccountInfo.equals("")) {
                isSelectedRemeber = true;
                if(mInputPasswordView != null){
                    mInputPasswordView.requestFocus();
                }
            }
        }

        // 密码可见按钮
        mPasswardShowImg = (ImageView) findViewById(R.id.trade_pass_visibler_selecte_img);
        mPasswordShowTextView = (TextView) findViewById(R.id.trade_pass_visible_selecte_string);// 密码可见 文案
        mPwVisiableView = (RelativeLayout) findViewById(R.id.trade_pass_visible);
        if (mPwVisiableView != null) {
            mPwVisiableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the visibility row flips isShowPassward; reDrawPasswardView applies
                    // it to the password box and the row's image and label.
                    isShowPassward = !isShowPassward;
                    reDrawPasswardView(mPasswardShowImg, isShowPassward);
                }
            });
        }

        //重置记住按钮状态
        if (isSelectedRemeber) {
            mAccountRemeberImg.setImageDrawable(
                    SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_selected));
        } else {
            mAccountRemeberImg.setImageDrawable(
                    SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_unselected));
        }

        //绑定按钮
        mSubmitBtn = (Button) findViewById(R.id.btn_login_submit);
        // The submit click repeats the checks of updateSubmitBtn in the same order, disclaimer,
        // account type, account name, password, and explains the first one that fails with a
        // toast.
        if(mSubmitBtn != null){
            mSubmitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击登录检测免责声明
                    if (!isKownDisclaimer) {
                        Toast.makeText(getApplicationContext(),"请阅读并同意《免责声明》",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(mBrokerType < 0){
                        Toast.makeText(getApplicationContext(),"请选择账号类型",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(mInputAccountView == null || TextUtils.isEmpty(mInputAccountView.getText())){
                        Toast.makeText(getApplicationContext(),"请正确输入用户名",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(mInputPasswordView == null || TextUtils.isEmpty(mInputPasswordView.edit_value())){
                        Toast.makeText(getApplicationContext(),"请正确输入密码",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The confirm click is reported before any network work starts.
                    CBossReporter.reportEventName("add_broker_account_confirm_click");

                    // 获取RSA公钥
                    showTransactionProgressDialog(0);
                    // The progress dialog stays up across the key fetch and the bind request; it
                    // is dismissed on the failure paths below and when the bind completes.
                    String rsaPulic = TradeUserInfoManager.INSTANCE.getRsaPublicKey();

                    // Without a cached key any pending key request is cancelled before a new one
                    // starts. A false return from executeGetRSAPuplic means no request started;
                    // login is offered only when the user is not logged in.
                    if(TextUtils.isEmpty(rsaPulic)){
                        TransactionCallCenter.shared().cancelGetRSAPuplicRequest();
                        if (!TransactionCallCenter.shared().executeGetRSAPuplic(TransactionBindDetailActivity.this)) {
                            dismissTransactionProgressDialog();
                            boolean isLogin = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin();
                            if (!isLogin) {
                                showPortfolioLoginDialog();
                            }
                        }
                    }else{
                        // With a cached key the password is encrypted and sent at once, and
                        // onGetRSAPublicComplete is not involved.
                        sendPwByRsa(rsaPulic);
                    }
                }
            });
        }
        // 初始化免责声明
        initDeclaimerView();


        // 初始化英文键盘数据
        initEngKeyBoard();
        // 初始化数字/符号键盘数据
        initNumKeyBoard();
        // 初始化数字/符号2键盘数据
        initSymbleKeyBoard();

        //更新券商Logo
        updateBrokerLogo();

        // Sets the initial button state once every view exists; from then on text changes and
        // disclaimer taps keep it current.
        updateSubmitBtn();

    }

    // 更新按钮状态
    private void updateSubmitBtn(){
        // Enabled only when the account text and password are non-empty, the disclaimer is
        // accepted and a type code of 0 or more is set; if any of the views is missing the button
        // stays disabled.
        if(mInputAccountView != null && !TextUtils.isEmpty(mInputAccountView.getText().toString()) &&
                mInputPasswordView != null && !TextUtils.isEmpty(mInputPasswordView.edit_value()) &&
                isKownDisclaimer && mBrokerType >= 0){
            if(mSubmitBtn != null){
                mSubmitBtn.setEnabled(true);
            }
        }else{
            if(mSubmitBtn != null){
                mSubmitBtn.setEnabled(false);
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance takes the new Intent's broker and its remembered account name, then
        // reloads the logo.
        initData(intent);
        updateBrokerLogo();
    }

    private void initDeclaimerView() {
        mDisclaimerSelectImg = (ImageView) findViewById(R.id.trade_disclaimer_select_box);
        mDisclaimerTxt = (TextView) findViewById(R.id.trade_disclaimer_string);
        // The initial image follows isKownDisclaimer, which starts true.
        if (isKownDisclaimer) {
            mDisclaimerSelectImg.setImageDrawable(
                    SkinResourcesUtils.getDrawable(R.drawable.trade_decaler_box_selected));
        } else {
            mDisclaimerSelectImg.setImageDrawable(
                    SkinResourcesUtils.getDrawable(R.drawable.trade_decaler_box_unselect));
        }
        // 已阅读并同意选择框
        if (mDisclaimerSelectImg != null) {
            mDisclaimerSelectImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The checkbox and the whole disclaimer row toggle the same flag, and both
                    // recheck the submit button because acceptance is one of its conditions.
                    isKownDisclaimer = !isKownDisclaimer;
                    reDrawDisclaimerView(mDisclaimerSelectImg, isKownDisclaimer);
                    updateSubmitBtn();
                }
            });
        }

        // 免责声明栏目
        mDisclaimerView = (LinearLayout) findViewById(R.id.trade_disclaimer);
        if(mDisclaimerView != null){
            mDisclaimerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isKownDisclaimer = !isKownDisclaimer;
                    reDrawDisclaimerView(mDisclaimerSelectImg, isKownDisclaimer);
                    updateSubmitBtn();
                }
            });
        }

        // 免责声明文案
        mDisclaimerTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the disclaimer screen with the same broker parcel under "BrokerInfo", the
                // key initData reads.
                Bundle bundle = new Bundle();
                bundle.putParcelable("BrokerInfo", mBindBrokerData);
                TPActivityHelper.showActivity(TransactionBindDetailActivity.this,
                        TransactionBrokerMzsmActivity.class, bundle);
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // A bind success therefore reaches isBindingBrokerActivity only while the activity has not
        // been stopped since it was recorded.
        isBindSuccess = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The key, bind and bound-list requests are cancelled when the activity is destroyed; the
        // list request is cancelled by its saved handle, and only if one was started.
        TransactionCallCenter.shared().cancelGetRSAPuplicRequest();
        TransactionCallCenter.shared().cancelBindOrUnbindRequest();
        if (mHandleId!=null)
            TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);

        if(mInputPasswordView != null){
            mInputPasswordView.onDestroy();
            // Once the field is null, onClick returns at its first check, so key presses cannot
            // reach the released password view.
            mInputPasswordView = null;
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean keyupRet = false;
        // While the in-app keyboard is up, any key release just hides it and returns false.
        // Otherwise a valid Back release closes the activity and reports the key handled, and any
        // other key goes to the base class.
        if (isPassKeyboardShow) {
            hideKeyboard();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            TPActivityHelper.closeActivity(this);
            keyupRet = true;
        }else{
            keyupRet = super.onKeyUp(keyCode, event);
        }

        return keyupRet;
    }

    /**
     * Reads the broker parcel and, when present, the remembered account name under
     * user|type|broker. On the first call from onCreate mBrokerType is still -1, so the key looks
     * like "123|-1|B1". Without a login the user part is empty; without broker data mAccountInfo
     * keeps its previous value.
     */
    private void initData(Intent intent){
        mBindBrokerData = (BrokerInfoData) intent.getParcelableExtra("BrokerInfo");
        if(mBindBrokerData != null){
            PortfolioLogin loginInterface = (PortfolioLogin)
                    ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            boolean isQQLogin = loginInterface.isLogin();
            String userId = "";
            if(isQQLogin){
                userId = loginInterface.getUserUIN();
            }

            mAccountInfo = PConfiguration.sSharedPreferences.getString(userId + "|" + mBrokerType + "|" + mBindBrokerData.mBrokerID, null);
        }
    }


    // 账户区域：重画记住账户部分view
    private void reDrawAccountView(ImageView imageView, boolean isSelected) {
        // Draws the remember box and the label colour for the given state. The unchecked branch
        // also writes null under the key equal to the broker ID, which SharedPreferences treats as
        // removing that key, and commit() writes it synchronously.
        if (isSelected) {
            imageView.setImageDrawable(
                    SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_selected));
            mAccountRememberTextView.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_page_hk_label_selected_color));
        } else {
            imageView.setImageDrawable(
                    SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_unselected));
            mAccountRememberTextView.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_page_hk_label_un_selected_color));

            // 移除本地保存账号信息
            if(mBindBrokerData != null){
                PConfiguration.sSharedPreferences.edit().putString(mBindBrokerData.mBrokerID, null).commit();
            }
        }
    }

    // 免责声明区域：重画免责声明选择框
    private void reDrawDisclaimerView(ImageView imageView, boolean isSelected) {
        if (isSelected) {
            imageView.setImageDrawable(
                    SkinResourcesUtils.getDrawable(R.drawable.trade_decaler_box_selected));
        } else {
            imageView.setImageDrawable(
                    SkinResourcesUtils.getDrawable(R.drawable.trade_decaler_box_unselect));
        }
    }

    /**
     * Writes mAccountInfo under user|type|broker when isReserve is true and removes that key
     * otherwise; a logged-in user "123" with type 5 and broker "B1" uses "123|5|B1". Nothing is
     * stored without broker data. It runs only from onTradeBindOrUnbindComplete, so the name is
     * kept only for accounts the server accepted.
     */
    private void remeberAccount(boolean isReserve) {
        PortfolioLogin loginInterface = (PortfolioLogin)
                ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        boolean isQQLogin = loginInterface.isLogin();
        String userId = "";
        if(isQQLogin){
            userId = loginInterface.getUserUIN();
        }
        if(mBindBrokerData != null){
            if (isReserve) {
                PConfiguration.sSharedPreferences.edit().putString(userId + "|" + mBrokerType + "|" + mBindBrokerData.mBrokerID, mAccountInfo).commit();
            } else {
                PConfiguration.sSharedPreferences.edit().remove(userId + "|" + mBrokerType + "|" + mBindBrokerData.mBrokerID).commit();
            }
        }
    }


    /**
     * Only afterTextChanged reacts to edits; the other two TextWatcher callbacks do nothing.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, including a setText made while the watcher is attached, copies the field
        // into both mAccountInfo and mAccountInfoTemp; this is why the type sheet detaches the
        // watcher before loading a stored name.
        mAccountInfo = mInputAccountView.getText().toString();
        mAccountInfoTemp = mAccountInfo;
        updateSubmitBtn();
    }



    // 密码区域：重画密码可见部分view
    private void reDrawPasswardView(ImageView imageView, boolean isSelected) {
        // Checked means visible, so setAsPassword receives the negation of the state. The hidden
        // branch also writes null under the bare broker ID, as reDrawAccountView does, before
        // masking the password again.
        if (isSelected) {
            // 设置显示密码
            if(mInputPasswordView != null){
                mInputPasswordView.setAsPassword(!isSelected);
            }
            imageView.setImageDrawable(
                    SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_selected));
            mPasswordShowTextView.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_page_hk_label_selected_color));
        } else {
            imageView.setImageDrawable(
                    SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_unselected));
            mPasswordShowTextView.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_page_hk_label_un_selected_color));

            // 移除本地保存账号信息
            if(mBindBrokerData != null){
                PConfiguration.sSharedPreferences.edit().putString(mBindBrokerData.mBrokerID, null).commit();
            }
            // 设置隐藏密码
            if(mInputPasswordView != null){
                mInputPasswordView.setAsPassword(!isSelected);
            }
        }
    }

    /** 初始化英文键盘
     *
     */
    private void initEngKeyBoard() {
        // Wires the letter keyboard: the 123 switch, shift, delete, space, done and the 26 letter
        // keys all report to onClick, which picks the character by view ID.
        mEngKeyboard = (LinearLayout) findViewById(R.id.trade_loginview_pass_eng_keyboard);
        if (mEngKeyboard != null) {
            // 屏蔽点击穿透
            mEngKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // 键盘英文小写、数字、符号切换按钮
            Button engKeyTo123Button = (Button) mEngKeyboard.findViewById(R.id.eng_key_123);
            if (engKeyTo123Button != null) {
                engKeyTo123Button.setOnClickListener(this);
            }

            RelativeLayout engKeyShiftView = (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Shift);// 键盘大小写shift部分
            if (engKeyShiftView != null) {
                engKeyShiftView.setOnClickListener(this);
            }

            RelativeLayout engKeyDelMore = (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Del);// 删除更多
            if (engKeyDelMore != null) {
                engKeyDelMore.setOnClickListener(this);
                // Long-pressing delete clears the whole password. Returning false leaves the long
                // press unconsumed, so Android still delivers the ordinary click on release, which
                // then runs del_one_value on the cleared value.
                engKeyDelMore.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (mInputPasswordView != null) {
                            mInputPasswordView.clear_all_values();
                        }
                        return false;
                    }
                });
            }

            Button engKeySpace = (Button) mEngKeyboard.findViewById(R.id.eng_key_Space);// 空格
            if (engKeySpace != null) {
                engKeySpace.setOnClickListener(this);
            }

            Button engKeyComplete = (Button) mEngKeyboard.findViewById(R.id.eng_key_complete);// 完成
            if (engKeyComplete != null) {
                engKeyComplete.setOnClickListener(this);
            }

            // Letter keys also get onTouch, which returns false, so touches still reach the normal
            // click handling.
            Button engKeyA = (Button) mEngKeyboard.findViewById(R.id.eng_key_A);
            if (engKeyA != null) {
                engKeyA.setOnClickListener(this);
                engKeyA.setOnTouchListener(this);
            }

            Button engKeyB = (Button) mEngKeyboard.findViewById(R.id.eng_key_B);
            if (engKeyB != null) {
                engKeyB.setOnClickListener(this);
                engKeyB.setOnTouchListener(this);
            }

            Button engKeyC = (Button) mEngKeyboard.findViewById(R.id.eng_key_C);
            if (engKeyC != null) {
                engKeyC.setOnClickListener(this);
                engKeyC.setOnTouchListener(this);
            }

            Button engKeyD = (Button) mEngKeyboard.findViewById(R.id.eng_key_D);
            if (engKeyD != null) {
                engKeyD.setOnClickListener(this);
                engKeyD.setOnTouchListener(this);
            }

            Button engKeyE = (Button) mEngKeyboard.findViewById(R.id.eng_key_E);
            if (engKeyE != null) {
                engKeyE.setOnClickListener(this);
                engKeyE.setOnTouchListener(this);
            }

            Button engKeyF = (Button) mEngKeyboard.findViewById(R.id.eng_key_F);
            if (engKeyF != null) {
                engKeyF.setOnClickListener(this);
                engKeyF.setOnTouchListener(this);
            }

            Button engKeyG = (Button) mEngKeyboard.findViewById(R.id.eng_key_G);
            if (engKeyG != null) {
                engKeyG.setOnClickListener(this);
                engKeyG.setOnTouchListener(this);
            }

            Button engKeyH = (Button) mEngKeyboard.findViewById(R.id.eng_key_H);
            if (engKeyH != null) {
                engKeyH.setOnClickListener(this);
                engKeyH.setOnTouchListener(this);
            }

            Button engKeyI = (Button) mEngKeyboard.findViewById(R.id.eng_key_I);
            if (engKeyI != null) {
                engKeyI.setOnClickListener(this);
                engKeyI.setOnTouchListener(this);
            }

            Button engKeyJ = (Button) mEngKeyboard.findViewById(R.id.eng_key_J);
            if (engKeyJ != null) {
                engKeyJ.setOnClickListener(this);
                engKeyJ.setOnTouchListener(this);
            }

            Button engKeyK = (Button) mEngKeyboard.findViewById(R.id.eng_key_K);
            if (engKeyK != null) {
                engKeyK.setOnClickListener(this);
                engKeyK.setOnTouchListener(this);
            }

            Button engKeyL = (Button) mEngKeyboard.findViewById(R.id.eng_key_L);
            if (engKeyL != null) {
                engKeyL.setOnClickListener(this);
                engKeyL.setOnTouchListener(this);
            }

            Button engKeyM = (Button) mEngKeyboard.findViewById(R.id.eng_key_M);
            if (engKeyM != null) {
                engKeyM.setOnClickListener(this);
                engKeyM.setOnTouchListener(this);
            }

            Button engKeyN = (Button) mEngKeyboard.findViewById(R.id.eng_key_N);
            if (engKeyN != null) {
                engKeyN.setOnClickListener(this);
                engKeyN.setOnTouchListener(this);
            }

            Button engKeyO = (Button) mEngKeyboard.findViewById(R.id.eng_key_O);
            if (engKeyO != null) {
                engKeyO.setOnClickListener(this);
                engKeyO.setOnTouchListener(this);
            }

            Button engKeyP = (Button) mEngKeyboard.findViewById(R.id.eng_key_P);
            if (engKeyP != null) {
                engKeyP.setOnClickListener(this);
                engKeyP.setOnTouchListener(this);
            }

            Button engKeyQ = (Button) mEngKeyboard.findViewById(R.id.eng_key_Q);
            if (engKeyQ != null) {
                engKeyQ.setOnClickListener(this);
                engKeyQ.setOnTouchListener(this);
            }

            Button engKeyR = (Button) mEngKeyboard.findViewById(R.id.eng_key_R);
            if (engKeyR != null) {
                engKeyR.setOnClickListener(this);
                engKeyR.setOnTouchListener(this);
            }

            Button engKeyS = (Button) mEngKeyboard.findViewById(R.id.eng_key_S);
            if (engKeyS != null) {
                engKeyS.setOnClickListener(this);
                engKeyS.setOnTouchListener(this);
            }

            Button engKeyT = (Button) mEngKeyboard.findViewById(R.id.eng_key_T);
            if (engKeyT != null) {
                engKeyT.setOnClickListener(this);
                engKeyT.setOnTouchListener(this);
            }

            Button engKeyU = (Button) mEngKeyboard.findViewById(R.id.eng_key_U);
            if (engKeyU != null) {
                engKeyU.setOnClickListener(this);
                engKeyU.setOnTouchListener(this);
            }

            Button engKeyV = (Button) mEngKeyboard.findViewById(R.id.eng_key_V);
            if (engKeyV != null) {
                engKeyV.setOnClickListener(this);
                engKeyV.setOnTouchListener(this);
            }

            Button engKeyW = (Button) mEngKeyboard.findViewById(R.id.eng_key_W);
            if (engKeyW != null) {
                engKeyW.setOnClickListener(this);
                engKeyW.setOnTouchListener(this);
            }

            Button engKeyX = (Button) mEngKeyboard.findViewById(R.id.eng_key_X);
            if (engKeyX != null) {
                engKeyX.setOnClickListener(this);
                engKeyX.setOnTouchListener(this);
            }

            Button engKeyY = (Button) mEngKeyboard.findViewById(R.id.eng_key_Y);
            if (engKeyY != null) {
                engKeyY.setOnClickListener(this);
                engKeyY.setOnTouchListener(this);
            }

            Button engKeyZ = (Button) mEngKeyboard.findViewById(R.id.eng_key_Z);
            if (engKeyZ != null) {
                engKeyZ.setOnClickListener(this);
                engKeyZ.setOnTouchListener(this);
            }
        }
    }

    /** 初始化数字/符号键盘
     *
     */
    private void initNumKeyBoard() {
        // Wires the number/symbol keyboard: digits, symbol keys, extra punctuation, delete, space,
        // done, the abc switch and the switch to the second symbol keyboard, all handled in
        // onClick by view ID.
        mNumKeyboard = (LinearLayout) findViewById(R.id.trade_loginview_pass_num_keyboard);
        if (mNumKeyboard != null) {
            // 屏蔽点击穿透
            mNumKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // abc键盘切换
            Button numKeyToabcButton = (Button) mNumKeyboard.findViewById(R.id.num_key_abc);
            if (numKeyToabcButton != null) {
                numKeyToabcButton.setOnClickListener(this);
            }

            // 删除
            RelativeLayout numKeyDelMore = (RelativeLayout) mNumKeyboard.findViewById(R.id.num_key_Del);
            if (numKeyDelMore != null) {
                numKeyDelMore.setOnClickListener(this);
                // Same long-press rule as the letter keyboard: the password is cleared, then the
                // release click deletes one more character from the empty value.
                numKeyDelMore.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (mInputPasswordView != null) {
                            mInputPasswordView.clear_all_values();
                        }
                        return false;
                    }
                });
            }

            // 空格
            Button numKeySpace = (Button) mNumKeyboard.findViewById(R.id.num_key_Space);
            if (numKeySpace != null) {
                numKeySpace.setOnClickListener(this);
            }

            // 完成
            Button numKeyComplete = (Button) mNumKeyboard.findViewById(R.id.num_key_complete);
            if (numKeyComplete != null) {
                numKeyComplete.setOnClickListener(this);
            }

            // 数字键盘0-9
            Button numKey1 = (Button) mNumKeyboard.findViewById(R.id.num_key_1);
            if (numKey1 != null) {
                numKey1.setOnClickListener(this);
                numKey1.setOnTouchListener(this);
            }

            Button numKey2 = (Button) mNumKeyboard.findViewById(R.id.num_key_2);
            if (numKey2 != null) {
                numKey2.setOnClickListener(this);
                numKey2.setOnTouchListener(this);
            }

            Button numKey3 = (Button) mNumKeyboard.findViewById(R.id.num_key_3);
            if (numKey3 != null) {
                numKey3.setOnClickListener(this);
                numKey3.setOnTouchListener(this);
            }

            Button numKey4 = (Button) mNumKeyboard.findViewById(R.id.num_key_4);
            if (numKey4 != null) {
                numKey4.setOnClickListener(this);
                numKey4.setOnTouchListener(this);
            }

            Button numKey5 = (Button) mNumKeyboard.findViewById(R.id.num_key_5);
            if (numKey5 != null) {
                numKey5.setOnClickListener(this);
                numKey5.setOnTouchListener(this);
            }

            Button numKey6 = (Button) mNumKeyboard.findViewById(R.id.num_key_6);
            if (numKey6 != null) {
                numKey6.setOnClickListener(this);
                numKey6.setOnTouchListener(this);
            }

            Button numKey7 = (Button) mNumKeyboard.findViewById(R.id.num_key_7);
            if (numKey7 != null) {
                numKey7.setOnClickListener(this);
                numKey7.setOnTouchListener(this);
            }

            Button numKey8 = (Button) mNumKeyboard.findViewById(R.id.num_key_8);
            if (numKey8 != null) {
                numKey8.setOnClickListener(this);
                numKey8.setOnTouchListener(this);
            }

            Button numKey9 = (Button) mNumKeyboard.findViewById(R.id.num_key_9);
            if (numKey9 != null) {
                numKey9.setOnClickListener(this);
                numKey9.setOnTouchListener(this);
            }

            Button numKey0 = (Button) mNumKeyboard.findViewById(R.id.num_key_0);
            if (numKey0 != null) {
                numKey0.setOnClickListener(this);
                numKey0.setOnTouchListener(this);
            }

            // 数字键盘符号1-8
            Button numKeyDeinmiter = (Button) mNumKeyboard.findViewById(R.id.num_key_delimiter);
            if (numKeyDeinmiter != null) {
                numKeyDeinmiter.setOnClickListener(this);
                numKeyDeinmiter.setOnTouchListener(this);
            }

            Button numKeySlash = (Button) mNumKeyboard.findViewById(R.id.num_key_slash);
            if (numKeySlash != null) {
                numKeySlash.setOnClickListener(this);
                numKeySlash.setOnTouchListener(this);
            }

            Button numKeyColon = (Button) mNumKeyboard.findViewById(R.id.num_key_colon);
            if (numKeyColon != null) {
                numKeyColon.setOnClickListener(this);
                numKeyColon.setOnTouchListener(this);
            }

            Button numKeySemicolon = (Button) mNumKeyboard.findViewById(R.id.num_key_semicolon);
            if (numKeySemicolon != null) {
                numKeySemicolon.setOnClickListener(this);
                numKeySemicolon.setOnTouchListener(this);
            }

            Button numKeyFrontBrackets = (Button) mNumKeyboard.findViewById(R.id.num_key_front_brackets);
            if (numKeyFrontBrackets != null) {
                numKeyFrontBrackets.setOnClickListener(this);
                numKeyFrontBrackets.setOnTouchListener(this);
            }

            Button numKeyAfterBrackets = (Button) mNumKeyboard.findViewById(R.id.num_key_after_brackets);
            if (numKeyAfterBrackets != null) {
                numKeyAfterBrackets.setOnClickListener(this);
                numKeyAfterBrackets.setOnTouchListener(this);
            }

            Button numKeyHuobi = (Button) mNumKeyboard.findViewById(R.id.num_key_huobi);
            if (numKeyHuobi != null) {
                numKeyHuobi.setOnClickListener(this);
                numKeyHuobi.setOnTouchListener(this);
            }

            Button numKeyAddress = (Button) mNumKeyboard.findViewById(R.id.num_key_address);
            if (numKeyAddress != null) {
                numKeyAddress.setOnClickListener(this);
                numKeyAddress.setOnTouchListener(this);
            }

            // 数字键盘符号-额外2个
            Button numKeyAt = (Button) mNumKeyboard.findViewById(R.id.num_key_at);
            if (numKeyAt != null) {
                numKeyAt.setOnClickListener(this);
                numKeyAt.setOnTouchListener(this);
            }

            Button numKeyDoubleQuote = (Button) mNumKeyboard.findViewById(R.id.num_key_double_quotes);
            if (numKeyDoubleQuote != null) {
                numKeyDoubleQuote.setOnClickListener(this);
                numKeyDoubleQuote.setOnTouchListener(this);
            }

            // 更多符号切换
            Button numKeySymble = (Button) mNumKeyboard.findViewById(R.id.num_key_symble);
            if (numKeySymble != null) {
                numKeySymble.setOnClickListener(this);
                numKeySymble.setOnTouchListener(this);
            }

            // 数字键盘符号额外符号2个dot,comma
            Button numKeyDot = (Button) mNumKeyboard.findViewById(R.id.num_key_dot);
            if (numKeyDot != null) {
                numKeyDot.setOnClickListener(this);
                numKeyDot.setOnTouchListener(this);
            }

            Button mnumKeyComma = (Button) mNumKeyboard.findViewById(R.id.num_key_comma);
            if (mnumKeyComma != null) {
                mnumKeyComma.setOnClickListener(this);
                mnumKeyComma.setOnTouchListener(this);
            }

            // 数字键盘符号额外符号3个questionmark,exclamationmark,apos
            Button mnumKeyQuestionMark = (Button) mNumKeyboard.findViewById(R.id.num_key_question_mark);
            if (mnumKeyQuestionMark != null) {
                mnumKeyQuestionMark.setOnClickListener(this);
                mnumKeyQuestionMark.setOnTouchListener(this);
            }

            Button mnumKeyExclamationMark = (Button) mNumKeyboard.findViewById(R.id.num_key_exclamation_mark);
            if (mnumKeyExclamationMark != null) {
                mnumKeyExclamationMark.setOnClickListener(this);
                mnumKeyExclamationMark.setOnTouchListener(this);
            }

            Button mnumKeyAposMark = (Button) mNumKeyboard.findViewById(R.id.num_key_apos);
            if (mnumKeyAposMark != null) {
                mnumKeyAposMark.setOnClickListener(this);
                mnumKeyAposMark.setOnTouchListener(this);
            }
        }
    }

    /** 初始化数字/符号2键盘
     *
     */
    private void initSymbleKeyBoard() {
        // Wires the second symbol keyboard the same way, with switches back to the letter and
        // number keyboards.
        mSymbleKeyboard = (LinearLayout) findViewById(R.id.trade_loginview_pass_symble_keyboard);
        if (mSymbleKeyboard != null) {
            // 屏蔽点击穿透
            mSymbleKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // abc键盘切换
            Button symbleKeyToabcButton = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_abc);
            // The abc switch has only a click listener, while the 123 switch below also gets the
            // pass-through touch listener; both end in showKeyboard.
            if (symbleKeyToabcButton != null) {
                symbleKeyToabcButton.setOnClickListener(this);
            }

            // 数字键盘切换
            Button symbleKeyTo123Button = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_123);
            if (symbleKeyTo123Button != null) {
                symbleKeyTo123Button.setOnClickListener(this);
                symbleKeyTo123Button.setOnTouchListener(this);
            }

            // 删除
            RelativeLayout symbleKeyDelMore = (RelativeLayout) mSymbleKeyboard.findViewById(R.id.symble_key_Del);
            if (symbleKeyDelMore != null) {
                symbleKeyDelMore.setOnClickListener(this);
                symbleKeyDelMore.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (mInputPasswordView != null) {
                            mInputPasswordView.clear_all_values();
                        }
                        return false;
                    }
                });
            }

            // 空格
            Button symbleKeySpace = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_Space);
            if (symbleKeySpace != null) {
                symbleKeySpace.setOnClickListener(this);
            }

            // 完成
            Button symbleKeyComplete = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_complete);
            if (symbleKeyComplete != null) {
                symbleKeyComplete.setOnClickListener(this);
            }

            // symble键盘符号
            Button symbleKeyFrontFrame = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_front_frame);
            if (symbleKeyFrontFrame != null) {
                symbleKeyFrontFrame.setOnClickListener(this);
                symbleKeyFrontFrame.setOnTouchListener(this);
            }

            Button symbleKeyAfterFrame = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_after_frame);
            if (symbleKeyAfterFrame != null) {
                symbleKeyAfterFrame.setOnClickListener(this);
                symbleKeyAfterFrame.setOnTouchListener(this);
            }

            Button symbleKeyFrontBraces = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_front_braces);
            if (symbleKeyFrontBraces != null) {
                symbleKeyFrontBraces.setOnClickListener(this);
                symbleKeyFrontBraces.setOnTouchListener(this);
            }

            Button symbleKeyAfterBraces = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_after_braces);
            if (symbleKeyAfterBraces != null) {
                symbleKeyAfterBraces.setOnClickListener(this);
                symbleKeyAfterBraces.setOnTouchListener(this);
            }

            Button symbleKeyPound = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_pound);
            if (symbleKeyPound != null) {
                symbleKeyPound.setOnClickListener(this);
                symbleKeyPound.setOnTouchListener(this);
            }

            Button symbleKeyPercent = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_percent);
            if (symbleKeyPercent != null) {
                symbleKeyPercent.setOnClickListener(this);
                symbleKeyPercent.setOnTouchListener(this);
            }

            Button symbleKeyAbovAangleBrackets = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_above_angle_brackets);
            if (symbleKeyAbovAangleBrackets != null) {
                symbleKeyAbovAangleBrackets.setOnClickListener(this);
                symbleKeyAbovAangleBrackets.setOnTouchListener(this);
            }

            Button symbleKeyAsterisk = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_asterisk);
            if (symbleKeyAsterisk != null) {
                symbleKeyAsterisk.setOnClickListener(this);
                symbleKeyAsterisk.setOnTouchListener(this);
            }

            Button symbleKeyPlus = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_plus);
            if (symbleKeyPlus != null) {
                symbleKeyPlus.setOnClickListener(this);
                symbleKeyPlus.setOnTouchListener(this);
            }

            Button symbleKeyEquals = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_equals);
            if (symbleKeyEquals != null) {
                symbleKeyEquals.setOnClickListener(this);
                symbleKeyEquals.setOnTouchListener(this);
            }

            Button symbleKeyUnderline = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_underline);
            if (symbleKeyUnderline != null) {
                symbleKeyUnderline.setOnClickListener(this);
                symbleKeyUnderline.setOnTouchListener(this);
            }

            Button symbleKeyBacklasla = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_backslash);
            if (symbleKeyBacklasla != null) {
                symbleKeyBacklasla.setOnClickListener(this);
                symbleKeyBacklasla.setOnTouchListener(this);
            }

            Button symbleKeyVertical = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_vertical);
            if (symbleKeyVertical != null) {
                symbleKeyVertical.setOnClickListener(this);
                symbleKeyVertical.setOnTouchListener(this);
            }

            Button symbleKeyNot = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_not);
            if (symbleKeyNot != null) {
                symbleKeyNot.setOnClickListener(this);
                symbleKeyNot.setOnTouchListener(this);
            }

            Button symbleKeyFrontAngleBrackets = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_front_angle_brackets);
            if (symbleKeyFrontAngleBrackets != null) {
                symbleKeyFrontAngleBrackets.setOnClickListener(this);
                symbleKeyFrontAngleBrackets.setOnTouchListener(this);
            }

            Button symbleKeyAfterAngleBrackets = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_after_angle_brackets);
            if (symbleKeyAfterAngleBrackets != null) {
                symbleKeyAfterAngleBrackets.setOnClickListener(this);
                symbleKeyAfterAngleBrackets.setOnTouchListener(this);
            }

            Button symbleKeyHuobi1 = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_huobi_ouyuan);
            if (symbleKeyHuobi1 != null) {
                symbleKeyHuobi1.setOnClickListener(this);
                symbleKeyHuobi1.setOnTouchListener(this);
            }

            Button symbleKeyHuobi2 = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_huobi_yingpound);
            if (symbleKeyHuobi2 != null) {
                symbleKeyHuobi2.setOnClickListener(this);
                symbleKeyHuobi2.setOnTouchListener(this);
            }
            Button symbleKeyHuobi3 = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_huobi_japan);
            if (symbleKeyHuobi3 != null) {
                symbleKeyHuobi3.setOnClickListener(this);
                symbleKeyHuobi3.setOnTouchListener(this);
            }

            Button symbleKeyOrigin = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_origin);
            if (symbleKeyOrigin != null) {
                symbleKeyOrigin.setOnClickListener(this);
                symbleKeyOrigin.setOnTouchListener(this);
            }

            // symble键盘符号额外2个dot,comma
            Button symbleKeyDot = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_dot);
            if (symbleKeyDot != null) {
                symbleKeyDot.setOnClickListener(this);
                symbleKeyDot.setOnTouchListener(this);
            }

            Button symbleKeyComma = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_comma);
            if (symbleKeyComma != null) {
                symbleKeyComma.setOnClickListener(this);
                symbleKeyComma.setOnTouchListener(this);
            }

            // symble键盘符号额外3个questionmark,exclamationmark,apos
            Button symbleKeyQuestionMark = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_question_mark);
            if (symbleKeyQuestionMark != null) {
                symbleKeyQuestionMark.setOnClickListener(this);
                symbleKeyQuestionMark.setOnTouchListener(this);
            }

            Button symbleKeyExclamationMark = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_exclamation_mark);
            if (symbleKeyExclamationMark != null) {
                symbleKeyExclamationMark.setOnClickListener(this);
                symbleKeyExclamationMark.setOnTouchListener(this);
            }

            Button symbleKeyApos = (Button) mSymbleKeyboard.findViewById(R.id.symble_key_apos);
            if (symbleKeyApos != null) {
                symbleKeyApos.setOnClickListener(this);
                symbleKeyApos.setOnTouchListener(this);
            }

        }
    }

    /**
     * 显示系统软键盘
     */
    public void showSoftInput() {
        // Focus has to be on the account field before InputMethodManager.showSoftInput, which
        // opens the system keyboard for that view with no flags.
        mInputAccountView.requestFocus();
        final InputMethodManager inputManager = (InputMethodManager) mInputAccountView
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mInputAccountView, 0);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the system keyboard tied to the account field's window so it does not cover the
        // in-app password keyboard.
        imm.hideSoftInputFromWindow(mInputAccountView.getWindowToken(), 0); // 强制隐藏键盘
    }

    /**
     * 显示键盘
     *
     * @param keyboardType 0:数字键盘
     *                     1:英文键盘
     *                     2:符号键盘
     */
    public void showKeyboard(int keyboardType) {
        // Unknown types are ignored entirely, leaving the flag, the focus and the layouts as they
        // were.
        if (keyboardType == KNumberKeyboardType ||
                keyboardType == KEnglishKeyboardType ||
                keyboardType == KSymbleKeyboardType) {
            isPassKeyboardShow = true;

            // Taking focus away from the account field keeps the system keyboard from opening
            // while the in-app one is used.
            if (mInputAccountView != null) {
                mInputAccountView.setFocusableInTouchMode(false);// 取消获焦
                mInputAccountView.clearFocus();// 失去焦点
            }
            // The mask layer is looked up on each call rather than kept in a field; hideKeyboard
            // hides the same view.
            LinearLayout maskLayer = (LinearLayout) findViewById(R.id.keyboard_mask_layer);
            if (maskLayer != null) {
                maskLayer.setVisibility(View.VISIBLE);
            }
            mKeyboarType = keyboardType;

            // Exactly one of the three layouts becomes visible. Every branch also turns shift off
            // and resets the shift key background and the letter labels, so the letter keyboard
            // always opens in lower case.
            if (mKeyboarType == KNumberKeyboardType) {
                if (mNumKeyboard != null) {
                    mNumKeyboard.setVisibility(View.VISIBLE);
                }
                if (mEngKeyboard != null) {
                    mEngKeyboard.setVisibility(View.GONE);
                    mShiftOn = false;
                    RelativeLayout engInputCaseView =
                            (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Shift);
                    if (engInputCaseView != null) {
                        engInputCaseView.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                    }
                    setEngKeyCase(mShiftOn);
                }
                if (mSymbleKeyboard != null) {
                    mSymbleKeyboard.setVisibility(View.GONE);
                }
            } else if (mKeyboarType == KEnglishKeyboardType) {
                if (mNumKeyboard != null) {
                    mNumKeyboard.setVisibility(View.GONE);
                }
                if (mSymbleKeyboard != null) {
                    mSymbleKeyboard.setVisibility(View.GONE);
                }
                if (mEngKeyboard != null) {
                    mShiftOn = false;
                    setEngKeyCase(mShiftOn);
                    RelativeLayout engInputCaseView =
                            (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Shift);
                    if (engInputCaseView != null) {
                        engInputCaseView.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                    }
                    mEngKeyboard.setVisibility(View.VISIBLE);
                }
            } else if (mKeyboarType == KSymbleKeyboardType) {
                if (mSymbleKeyboard != null) {
                    mSymbleKeyboard.setVisibility(View.VISIBLE);
                }
                if (mNumKeyboard != null) {
                    mNumKeyboard.setVisibility(View.GONE);
                }
                if (mEngKeyboard != null) {
                    mEngKeyboard.setVisibility(View.GONE);
                    mShiftOn = false;
                    RelativeLayout engInputCaseView =
                            (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Shift);
                    if (engInputCaseView != null) {
                        engInputCaseView.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                    }
                    setEngKeyCase(mShiftOn);
                }
            }
        }
    }

    /**
     * 隐藏密码键盘
     */
    public void hideKeyboard() {
        // Only the flag and the mask layer change; the layouts keep their own visibility and
        // mKeyboarType keeps the last type for the next tap on the password box.
        isPassKeyboardShow = false;

        LinearLayout maskLayer = (LinearLayout) findViewById(R.id.keyboard_mask_layer);
        if (maskLayer != null) {
            maskLayer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置英文键盘大写或小写
     *
     * @param beUpperCase 是否大写
     */
    public void setEngKeyCase(boolean beUpperCase) {
        // Relabels the 26 letter keys. onClick reads mShiftOn on its own, so labels and typed case
        // match only because both are set from the same value at every call site.
        if (mEngKeyboard != null) {
            Button engKeyA = (Button) mEngKeyboard.findViewById(R.id.eng_key_A);
            if (engKeyA != null) {
                engKeyA.setText(beUpperCase ? "A" : "a");
            }
            Button engKeyB = (Button) mEngKeyboard.findViewById(R.id.eng_key_B);
            if (engKeyB != null) {
                engKeyB.setText(beUpperCase ? "B" : "b");
            }
            Button engKeyC = (Button) mEngKeyboard.findViewById(R.id.eng_key_C);
            if (engKeyC != null) {
                engKeyC.setText(beUpperCase ? "C" : "c");
            }
            Button engKeyD = (Button) mEngKeyboard.findViewById(R.id.eng_key_D);
            if (engKeyD != null) {
                engKeyD.setText(beUpperCase ? "D" : "d");
            }
            Button engKeyE = (Button) mEngKeyboard.findViewById(R.id.eng_key_E);
            if (engKeyE != null) {
                engKeyE.setText(beUpperCase ? "E" : "e");
            }
            Button engKeyF = (Button) mEngKeyboard.findViewById(R.id.eng_key_F);
            if (engKeyF != null) {
                engKeyF.setText(beUpperCase ? "F" : "f");
            }
            Button engKeyG = (Button) mEngKeyboard.findViewById(R.id.eng_key_G);
            if (engKeyG != null) {
                engKeyG.setText(beUpperCase ? "G" : "g");
            }
            Button engKeyH = (Button) mEngKeyboard.findViewById(R.id.eng_key_H);
            if (engKeyH != null) {
                engKeyH.setText(beUpperCase ? "H" : "h");
            }
            Button engKeyI = (Button) mEngKeyboard.findViewById(R.id.eng_key_I);
            if (engKeyI != null) {
                engKeyI.setText(beUpperCase ? "I" : "i");
            }
            Button engKeyJ = (Button) mEngKeyboard.findViewById(R.id.eng_key_J);
            if (engKeyJ != null) {
                engKeyJ.setText(beUpperCase ? "J" : "j");
            }
            Button engKeyK = (Button) mEngKeyboard.findViewById(R.id.eng_key_K);
            if (engKeyK != null) {
                engKeyK.setText(beUpperCase ? "K" : "k");
            }
            Button engKeyL = (Button) mEngKeyboard.findViewById(R.id.eng_key_L);
            if (engKeyL != null) {
                engKeyL.setText(beUpperCase ? "L" : "l");
            }
            Button engKeyM = (Button) mEngKeyboard.findViewById(R.id.eng_key_M);
            if (engKeyM != null) {
                engKeyM.setText(beUpperCase ? "M" : "m");
            }
            Button engKeyN = (Button) mEngKeyboard.findViewById(R.id.eng_key_N);
            if (engKeyN != null) {
                engKeyN.setText(beUpperCase ? "N" : "n");
            }
            Button engKeyO = (Button) mEngKeyboard.findViewById(R.id.eng_key_O);
            if (engKeyO != null) {
                engKeyO.setText(beUpperCase ? "O" : "o");
            }
            Button engKeyP = (Button) mEngKeyboard.findViewById(R.id.eng_key_P);
            if (engKeyP != null) {
                engKeyP.setText(beUpperCase ? "P" : "p");
            }
            Button engKeyQ = (Button) mEngKeyboard.findViewById(R.id.eng_key_Q);
            if (engKeyQ != null) {
                engKeyQ.setText(beUpperCase ? "Q" : "q");
            }
            Button engKeyR = (Button) mEngKeyboard.findViewById(R.id.eng_key_R);
            if (engKeyR != null) {
                engKeyR.setText(beUpperCase ? "R" : "r");
            }
            Button engKeyS = (Button) mEngKeyboard.findViewById(R.id.eng_key_S);
            if (engKeyS != null) {
                engKeyS.setText(beUpperCase ? "S" : "s");
            }
            Button engKeyT = (Button) mEngKeyboard.findViewById(R.id.eng_key_T);
            if (engKeyT != null) {
                engKeyT.setText(beUpperCase ? "T" : "t");
            }
            Button engKeyU = (Button) mEngKeyboard.findViewById(R.id.eng_key_U);
            if (engKeyU != null) {
                engKeyU.setText(beUpperCase ? "U" : "u");
            }
            Button engKeyV = (Button) mEngKeyboard.findViewById(R.id.eng_key_V);
            if (engKeyV != null) {
                engKeyV.setText(beUpperCase ? "V" : "v");
            }
            Button engKeyW = (Button) mEngKeyboard.findViewById(R.id.eng_key_W);
            if (engKeyW != null) {
                engKeyW.setText(beUpperCase ? "W" : "w");
            }
            Button engKeyX = (Button) mEngKeyboard.findViewById(R.id.eng_key_X);
            if (engKeyX != null) {
                engKeyX.setText(beUpperCase ? "X" : "x");
            }
            Button engKeyY = (Button) mEngKeyboard.findViewById(R.id.eng_key_Y);
            if (engKeyY != null) {
                engKeyY.setText(beUpperCase ? "Y" : "y");
            }
            Button engKeyZ = (Button) mEngKeyboard.findViewById(R.id.eng_key_Z);
            if (engKeyZ != null) {
                engKeyZ.setText(beUpperCase ? "Z" : "z");
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Returns early once onDestroy has released the password view; every case below writes to
        // it or changes the keyboard.
        if (mInputPasswordView == null) {
            return;
        }

        switch (v.getId()) {
            // 密码输入区域
            case R.id.et_account_password_inputbox: {
                // Tapping the password box shows its cursor, hides the system keyboard and reopens
                // the last in-app keyboard type.
                mInputPasswordView.setDrawCursor(true);
                hideSoftInput();
                showKeyboard(mKeyboarType);
            }
            break;
            // 绘制键盘区域

            //*********************默认数字键盘***********************
            /* 数字输入键盘 0-9**/
            case R.id.num_key_0:// 数字0
                // Each character key appends a fixed string through input_value; keys that switch
                // layouts call showKeyboard instead.
                mInputPasswordView.input_value("0");
                break;
            case R.id.num_key_1:// 数字1
                mInputPasswordView.input_value("1");
                break;
            case R.id.num_key_2:// 数字2
                mInputPasswordView.input_value("2");
                break;
            case R.id.num_key_3:// 数字3
                mInputPasswordView.input_value("3");
                break;
            case R.id.num_key_4:// 数字4
                mInputPasswordView.input_value("4");
                break;
            case R.id.num_key_5:// 数字5
                mInputPasswordView.input_value("5");
                break;
            case R.id.num_key_6:// 数字6
                mInputPasswordView.input_value("6");
                break;
            case R.id.num_key_7:// 数字7
                mInputPasswordView.input_value("7");
                break;
            case R.id.num_key_8:// 数字8
                mInputPasswordView.input_value("8");
                break;
            case R.id.num_key_9:// 数字9
                mInputPasswordView.input_value("9");
                break;
            // 数字键盘符号 1-8
            case R.id.num_key_huobi:
                mInputPasswordView.input_value("$");
                break;
            case R.id.num_key_delimiter:
                mInputPasswordView.input_value("-");
                break;
            case R.id.num_key_slash:
                mInputPasswordView.input_value("/");
                break;
            case R.id.num_key_colon:
                mInputPasswordView.input_value(":");
                break;
            case R.id.num_key_semicolon:
                mInputPasswordView.input_value(";");
                break;
            case R.id.num_key_front_brackets:
                mInputPasswordView.input_value("(");
                break;
            case R.id.num_key_after_brackets:
                mInputPasswordView.input_value(")");
                break;
            case R.id.num_key_address:
                mInputPasswordView.input_value("&");
                break;
            // 数字键盘符号-额外按键
            case R.id.num_key_at:
                mInputPasswordView.input_value("@");
                break;
            case R.id.num_key_double_quotes:
                mInputPasswordView.input_value("\"");
                break;
            // This key switches to the second symbol keyboard rather than typing a character,
            // although it also carries the touch listener.
            case R.id.num_key_symble:
                showKeyboard(KSymbleKeyboardType);
                break;
            // 数字键盘符号- 额外符号
            case R.id.num_key_dot:
                mInputPasswordView.input_value(".");
                break;
            case R.id.num_key_comma:
                mInputPasswordView.input_value(",");
                break;
            case R.id.num_key_question_mark:
                mInputPasswordView.input_value("?");
                break;
            case R.id.num_key_exclamation_mark:
                mInputPasswordView.input_value("!");
                break;
            case R.id.num_key_apos:
                mInputPasswordView.input_value("'");
                break;

            // 系统键
            case R.id.num_key_Del:// 数字删除键
                // The delete keys of all three keyboards remove one character through
                // del_one_value.
                mInputPasswordView.del_one_value();
                break;
            case R.id.num_key_abc:// abc键盘
                showKeyboard(KEnglishKeyboardType);
                break;
            case R.id.num_key_Space:// 数字空格键
                mInputPasswordView.input_value(" ");
                break;
            // Done only hides the keyboard through hideKeyboard; the typed password is kept.
            case R.id.num_key_complete:// 完成
                hideKeyboard();
                break;

            //************************切换英文键盘*************************
            /** 英文26个字母输入键盘 **/
            case R.id.eng_key_A:// 英文a
                // Letter case comes from mShiftOn at press time; with shift on, eng_key_A types
                // "A", otherwise "a".
                mInputPasswordView.input_value(mShiftOn ? "A" : "a");
                break;
            case R.id.eng_key_B:// 英文b
                mInputPasswordView.input_value(mShiftOn ? "B" : "b");
                break;
            case R.id.eng_key_C:// 英文c
                mInputPasswordView.input_value(mShiftOn ? "C" : "c");
                break;
            case R.id.eng_key_D:// 英文d
                mInputPasswordView.input_value(mShiftOn ? "D" : "d");
                break;
            case R.id.eng_key_E:// 英文e
                mInputPasswordView.input_value(mShiftOn ? "E" : "e");
                break;
            case R.id.eng_key_F:// 英文f
                mInputPasswordView.input_value(mShiftOn ? "F" : "f");
                break;
            case R.id.eng_key_G:// 英文g
                mInputPasswordView.input_value(mShiftOn ? "G" : "g");
                break;
            case R.id.eng_key_H:// 英文h
                mInputPasswordView.input_value(mShiftOn ? "H" : "h");
                break;
            case R.id.eng_key_I:// 英文i
                mInputPasswordView.input_value(mShiftOn ? "I" : "i");
                break;
            case R.id.eng_key_J:// 英文j
                mInputPasswordView.input_value(mShiftOn ? "J" : "j");
                break;
            case R.id.eng_key_K:// 英文k
                mInputPasswordView.input_value(mShiftOn ? "K" : "k");
                break;
            case R.id.eng_key_L:// 英文l
                mInputPasswordView.input_value(mShiftOn ? "L" : "l");
                break;
            case R.id.eng_key_M:// 英文m
                mInputPasswordView.input_value(mShiftOn ? "M" : "m");
                break;
            case R.id.eng_key_N:// 英文n
                mInputPasswordView.input_value(mShiftOn ? "N" : "n");
                break;
            case R.id.eng_key_O:// 英文o
                mInputPasswordView.input_value(mShiftOn ? "O" : "o");
                break;
            case R.id.eng_key_P:// 英文p
                mInputPasswordView.input_value(mShiftOn ? "P" : "p");
                break;
            case R.id.eng_key_Q:// 英文q
                mInputPasswordView.input_value(mShiftOn ? "Q" : "q");
                break;
            case R.id.eng_key_R:// 英文r
                mInputPasswordView.input_value(mShiftOn ? "R" : "r");
                break;
            case R.id.eng_key_S:// 英文s
                mInputPasswordView.input_value(mShiftOn ? "S" : "s");
                break;
            case R.id.eng_key_T:// 英文t
                mInputPasswordView.input_value(mShiftOn ? "T" : "t");
                break;
            case R.id.eng_key_U:// 英文u
                mInputPasswordView.input_value(mShiftOn ? "U" : "u");
                break;
            case R.id.eng_key_V:// 英文v
                mInputPasswordView.input_value(mShiftOn ? "V" : "v");
                break;
            case R.id.eng_key_W:// 英文w
                mInputPasswordView.input_value(mShiftOn ? "W" : "w");
                break;
            case R.id.eng_key_X:// 英文x
                mInputPasswordView.input_value(mShiftOn ? "X" : "x");
                break;
            case R.id.eng_key_Y:// 英文y
                mInputPasswordView.input_value(mShiftOn ? "Y" : "y");
                break;
            case R.id.eng_key_Z:// 英文z
                mInputPasswordView.input_value(mShiftOn ? "Z" : "z");
                break;
            /** 英文键盘系统键 **/
            case R.id.eng_key_Del:// 删除键
                mInputPasswordView.del_one_value();
                break;
            case R.id.eng_key_Space:// 空格键
                mInputPasswordView.input_value(" ");
                break;
            case R.id.eng_key_complete:// 键盘关闭按钮
                hideKeyboard();

                break;
            case R.id.eng_key_123:// 键盘切换数字键盘按钮
            {
                showKeyboard(KNumberKeyboardType);
            }
            break;
            case R.id.eng_key_Shift:// 键盘大小写切换按钮
            {
                // Shift toggles and stays on until pressed again or until showKeyboard resets it;
                // the key's background shows the state and setEngKeyCase relabels the letters.
                mShiftOn = !mShiftOn;
                if (mShiftOn) {
                    v.setBackgroundResource(
                            R.drawable.searchbox_engkey_shift_checked_selector);
                } else {
                    v.setBackgroundResource(
                            R.drawable.searchbox_engkey_shift_selector);
                }
                setEngKeyCase(mShiftOn);
            }
            break;
            //************************切换符号键盘*************************
            case R.id.symble_key_huobi_ouyuan:
                // Currency signs and other symbols from the second symbol keyboard; its
                // punctuation keys type the same characters as the matching keys on the number
                // keyboard.
                mInputPasswordView.input_value("€");
                break;
            case R.id.symble_key_huobi_yingpound:
                mInputPasswordView.input_value("£");
                break;
            case R.id.symble_key_huobi_japan:
                mInputPasswordView.input_value("¥");
                break;
            case R.id.symble_key_not:
                mInputPasswordView.input_value("~");
                break;
            case R.id.symble_key_underline:
                mInputPasswordView.input_value("_");
                break;
            case R.id.symble_key_plus:
                mInputPasswordView.input_value("+");
                break;
            case R.id.symble_key_vertical:
                mInputPasswordView.input_value("|");
                break;
            case R.id.symble_key_asterisk:
                mInputPasswordView.input_value("*");
                break;
            case R.id.symble_key_pound:
                mInputPasswordView.input_value("#");
                break;
            case R.id.symble_key_equals:
                mInputPasswordView.input_value("=");
                break;
            case R.id.symble_key_percent:
                mInputPasswordView.input_value("%");
                break;
            case R.id.symble_key_origin:
                mInputPasswordView.input_value("•");
                break;
            case R.id.symble_key_above_angle_brackets:
                mInputPasswordView.input_value("^");
                break;
            case R.id.symble_key_question_mark:
                mInputPasswordView.input_value("?");
                break;
            case R.id.symble_key_exclamation_mark:
                mInputPasswordView.input_value("!");
                break;
            case R.id.symble_key_apos:
                mInputPasswordView.input_value("'");
                break;
            case R.id.symble_key_comma:
                mInputPasswordView.input_value(",");
                break;
            case R.id.symble_key_dot:
                mInputPasswordView.input_value(".");
                break;
            case R.id.symble_key_backslash:
                mInputPasswordView.input_value("\\");
                break;
            case R.id.symble_key_front_frame:
                mInputPasswordView.input_value("[");
                break;
            case R.id.symble_key_after_frame:
                mInputPasswordView.input_value("]");
                break;
            case R.id.symble_key_front_angle_brackets:
                mInputPasswordView.input_value("<");
                break;
            case R.id.symble_key_after_angle_brackets:
                mInputPasswordView.input_value(">");
                break;
            case R.id.symble_key_front_braces:
                mInputPasswordView.input_value("{");
                break;
            case R.id.symble_key_after_braces:
                mInputPasswordView.input_value("}");
                break;


            /** 符号键盘系统键 **/
            case R.id.symble_key_Del:// 删除键
                mInputPasswordView.del_one_value();
                break;
            case R.id.symble_key_Space:// 空格键
                mInputPasswordView.input_value(" ");
                break;
            case R.id.symble_key_complete:// 键盘关闭按钮
                hideKeyboard();

                break;
            case R.id.symble_key_abc:// 键盘切换英文键盘按钮
            {
                showKeyboard(KEnglishKeyboardType);
            }
            break;
            case R.id.symble_key_123:// 键盘切换数字键盘按钮
            {
                showKeyboard(KNumberKeyboardType);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touch is never consumed, so each key's click listener still fires.
        return false;
    }

    @Override
    protected boolean checkBrokerInfoNull() {
        // Always returns false for this screen.
        return false;
    }

    /**
     * Maps the type code to its label; -1 and any code not listed clear the text. The codes match
     * those the type sheet offers.
     */
    private void updateBrokerTypeUI(){
        switch(mBrokerType){
            case 2:
                if(mBrokerTypeTv != null){
                    mBrokerTypeTv.setText("资金账户");
                }
                break;
            case 1:
                if(mBrokerTypeTv != null){
                    mBrokerTypeTv.setText("客户代码");
                }
                break;
            case 5:
                if(mBrokerTypeTv != null){
                    mBrokerTypeTv.setText("沪A股东");
                }
                break;
            case 3:
                if(mBrokerTypeTv != null){
                    mBrokerTypeTv.setText("深A股东");
                }
                break;
            default:
                if(mBrokerTypeTv != null){
                    mBrokerTypeTv.setText("");
                }
            break;
        }
    }

    private void updateBrokerLogo(){
        // The default logo is shown first, so the icon is not blank while the remote one loads or
        // when no logo URL is set.
        Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transaction_broker_logo_default);
        if(mBrokerIcon != null){
            mBrokerIcon.setImageBitmap(defaultBitmap);
        }

        if(mBindBrokerData != null && !TextUtils.isEmpty(mBindBrokerData.mLogoUrlLogin)){
            // ImageLoader may return a bitmap at once, which is set directly; otherwise the
            // callback sets the image later on the view it was given, when both are non-null.
            Bitmap tempBitmap = ImageLoader.loadWithFlags(this.mBindBrokerData.mLogoUrlLogin, this.mBrokerIcon, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap image, ImageView imageView, String url) {
                        if(image != null && imageView != null){
                            imageView.setImageBitmap(image);
                        }
                }
            }, true, true, false);
            if(tempBitmap != null){
                mBrokerIcon.setImageBitmap(tempBitmap);
            }
        }
    }

    /**
     * Encrypts the password with the Base64-decoded public key through TPRSA.encode,
     * Base64-encodes the cipher bytes and sends them with the broker ID, account type and account
     * name through syncTradeBindOrUnbind. The outcome comes back in onTradeBindOrUnbindComplete or
     * onTradeBindOrUnbindFailed.
     */
    private void sendPwByRsa(String rsaKey){
        try {
            String username = null;
            // Empty fields become null here; only the password is checked before sending.
            if (mInputAccountView != null && !TextUtils.isEmpty(mInputAccountView.getText())) {
                username = mInputAccountView.getText().toString();
            }

            String password = null;
            if (mInputPasswordView != null && !TextUtils.isEmpty(mInputPasswordView.edit_value())) {
                password = mInputPasswordView.edit_value();
            }
            // The password is turned into bytes with the platform default charset, UTF-8 on
            // Android, before encryption.
            if (!TextUtils.isEmpty(password)) {


                // 用RSA公钥加密密码
                byte[] bClient = TPRSA.encode(Base64.decode(rsaKey, Base64.DEFAULT), password.getBytes());
                // Nothing is sent when encryption returns null or broker data is missing. A false
                // return means the request did not start, and login is offered only when the user
                // is not logged in.
                if(bClient != null && mBindBrokerData != null){
                    boolean isExcute = TransactionCallCenter.shared().syncTradeBindOrUnbind(true, mBindBrokerData.mBrokerID, mBrokerType, username,
                            new String(Base64.encode(bClient, Base64.DEFAULT)), TransactionBindDetailActivity.this);
                    if (!isExcute) {
                        dismissTransactionProgressDialog();
                        boolean isLogin = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin();
                        if (!isLogin) {
                            showPortfolioLoginDialog();
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a key that fails to decode or encrypt, drops the cached key
            // so the next submit fetches a fresh one, and asks the user to enter the password
            // again.
            dismissTransactionProgressDialog();
            TradeUserInfoManager.INSTANCE.saveRsaPublicKey(null);
            TransactionPromptDialog.createDialog(TransactionBindDetailActivity.this)
                    .setPromptContent("加密密钥过期，请重新输入密码验证。")
                    .setPositiveBtn("确定", null).show();
            QLog.e(TAG,"RSA encoding error -- " + e.getLocalizedMessage());
        }
    }

    @Override
    protected boolean isBindingBrokerActivity() {
        // Read-and-clear: a success is reported once, then this reads false until another bound
        // list confirms the broker.
        boolean result = isBindSuccess;
        isBindSuccess = false;
        return result;
    }

    @Override
    public void onTradeBindOrUnbindComplete(TradeBindOrUnbindData result, boolean next, long requestId) {
        QLog.d("transaction_tag","");
        // The remembered name is saved or removed only now that the server accepted the bind, with
        // the current mBrokerType in the key.
        remeberAccount(isSelectedRemeber);// 保存用户名逻辑

        dismissTransactionProgressDialog();
        showRequestSuccess("绑定成功");
        //获取绑定券商列表
        if(mHandleId != null){
            TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
        }

        // Any earlier list request is cancelled and a new one started; onGetBoundBrokersComplete
        // decides whether the broker shows up as bound.
        mHandleId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);

        // The null check comes first because comparing the Integer with -1 unboxes it.
        if(mHandleId != null && mHandleId == -1){
            dismissTransactionProgressDialog();
            boolean isLogin = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin();
            if (!isLogin) {
                showPortfolioLoginDialog();
            }
        }

    }

    @Override
    public void onTradeBindOrUnbindFailed(int connectionError, int requestError, int userError, String userMsg) {
        QLog.d("transaction_tag","connectionError: " + connectionError + " | requestError: " + requestError + " | userError: " + userError);
        dismissTransactionProgressDialog();
        // Failures go to the base class with CODE_REQUEST_BINDACCOUNT, the code onLoginResult
        // answers by replaying the submit path.
        showRequestFail(connectionError,requestError,userError,userMsg, CODE_REQUEST_BINDACCOUNT, FAILED_TYPE_CODE_DEFAULT);
    }

    @Override
    public void onGetRSAPublicComplete(String publicKey, boolean next, long requestId) {
        QLog.d("transaction_tag","");
        // A non-empty key is cached for later submits and used at once; an empty key ends the flow
        // with only the progress dialog dismissed.
        if(!TextUtils.isEmpty(publicKey)){
            TradeUserInfoManager.INSTANCE.saveRsaPublicKey(publicKey);
            sendPwByRsa(publicKey);
        } else{
            dismissTransactionProgressDialog();
        }
    }

    @Override
    public void onGetRSAPublicFailed(int connectionError, int requestError, int userError, String userMsg) {
        QLog.d("transaction_tag","connectionError: " + connectionError + " | requestError: " + requestError + " | userError: " + userError);
        dismissTransactionProgressDialog();
        // Key-fetch failures use the bind request code too, so a login started from here also
        // replays the whole submit path.
        showRequestFail(connectionError,requestError,userError,userMsg, CODE_REQUEST_BINDACCOUNT, FAILED_TYPE_CODE_DEFAULT);
    }

    @Override
    public void onGetBoundBrokersComplete(BrokerBountData result, boolean next, long requestId) {
        QLog.d("transaction_tag","");
        // Scans the bound brokers for this screen's broker ID. At the first match it stores both
        // broker lists and the matching entry as the selected broker, sets isBindSuccess and
        // broadcasts, then stops. If the ID is absent nothing changes.
        if(result != null && result.mHasBindBrokers != null) {
            if(mBindBrokerData != null && !TextUtils.isEmpty(mBindBrokerData.mBrokerID)){
                for (int i = 0; i < result.mHasBindBrokers.size(); i++) {
                    if(result.mHasBindBrokers.get(i) != null){
                        String brokerId = result.mHasBindBrokers.get(i).mBrokerID;
                        String bindBrokerId = mBindBrokerData.mBrokerID;
                        // equals is called on this screen's non-empty ID, so list entries with a
                        // null ID simply do not match.
                        if (bindBrokerId.equals(brokerId)) {
                            TradeUserInfoManager.INSTANCE.saveBrokersInfo(result.mHasBindBrokers, result.mCanBindBrokers);
                            TradeUserInfoManager.INSTANCE.saveSelectBroker(result.mHasBindBrokers.get(i));
                            isBindSuccess = true;
                            // The second argument is a receiver permission, so only receivers
                            // holding it get the intent.
                            sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_BINDBROKER_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                            break;
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onGetBoundBrokersFailed(int connectionError, int requestError, int userError, String userMsg) {
        QLog.d("transaction_tag","connectionError: " + connectionError + " | requestError: " + requestError + " | userError: " + userError);
        // Only the failure report happens here; onTradeBindOrUnbindComplete already dismissed the
        // progress dialog before starting this request.
        showRequestFail(connectionError,requestError,userError,userMsg, CODE_REQUEST_GETBROKERS, FAILED_TYPE_CODE_DEFAULT);
    }

    @Override
    protected void onLoginResult(int requestCode) {
        super.onLoginResult(requestCode);
        // After a login started from a bound-list failure, the list fetch is repeated with the
        // same cancel-and-restart rule as after a bind.
        if(requestCode == CODE_REQUEST_GETBROKERS){
            if(mHandleId != null){
                TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
            }

            mHandleId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);

            if(mHandleId != null && mHandleId == -1){
                dismissTransactionProgressDialog();
                boolean isLogin = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin();
                if (!isLogin) {
                    showPortfolioLoginDialog();
                }
            }
        }else if(requestCode == CODE_REQUEST_BINDACCOUNT){
            // Replays the submit path after a login: the disclaimer, name and password checks
            // return silently instead of showing toasts, the account type is not checked here, and
            // the key comes from the cache or a fresh fetch.
            if (!isKownDisclaimer) {
                return;
            }

            if(mInputAccountView == null || TextUtils.isEmpty(mInputAccountView.getText())){
                return;
            }

            if(mInputPasswordView == null || TextUtils.isEmpty(mInputPasswordView.edit_value())){
                return;
            }

            // 显示加载框
            showTransactionProgressDialog(0);

            // 获取本地保存的公钥
            String rsaPulic = TradeUserInfoManager.INSTANCE.getRsaPublicKey();
            if(TextUtils.isEmpty(rsaPulic)){
                //获取RSA公钥
                TransactionCallCenter.shared().cancelGetRSAPuplicRequest();
                // This fetch reports to an anonymous delegate rather than the activity: success
                // caches the key and sends, while an empty key or a failure only dismisses the
                // progress dialog, without showRequestFail.
                if (!TransactionCallCenter.shared().executeGetRSAPuplic(new TransactionCallCenter.GetRSAPuplicDelegate() {
                    @Override
                    public void onGetRSAPublicComplete(String publicKey, boolean next, long requestId) {
                        if (!TextUtils.isEmpty(publicKey)) {
                            TradeUserInfoManager.INSTANCE.saveRsaPublicKey(publicKey);
                            sendPwByRsa(publicKey);
                        } else {
                            dismissTransactionProgressDialog();
                        }
                    }

                    @Override
                    public void onGetRSAPublicFailed(int connectionError, int requestError, int userError, String userMsg) {
                        dismissTransactionProgressDialog();
                    }
                })) {
                    // A false return means no key request started; the dialog is dismissed and
                    // login offered only to a user who is not logged in.
                    dismissTransactionProgressDialog();
                    boolean isLogin = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin();
                    if (!isLogin) {
                        showPortfolioLoginDialog();
                    }
                }
            }else{
                // With a cached key the password is encrypted and sent at once.
                sendPwByRsa(rsaPulic);
            }
        }
    }

}
