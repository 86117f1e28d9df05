/*
 * Shows a password screen for a trade order with its own in-app keyboard, then reports the entered
 * password or a cancellation to TradePasswordManager and closes itself. onCreate reads the trader
 * info and dealer type from the intent extras, sets the title and wires each key it finds in the
 * layout to the shared onClick dispatcher, which either inserts a character into the
 * TradePasswordEditView or switches between the number, English and symbol layouts. showKeyboard,
 * hideKeyboard, onClick and onKeyUp share the keyboardVisible, keyboardType and engKeyUpperCase
 * fields, so the visible layout, the letter case and the back-key behaviour stay in step. A
 * broadcast receiver registered in onCreate and removed in onDestroy finishes the screen when
 * either of two app-foreground actions arrives.
 */
package com.tencent.portfolio.trade.hk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.trade.hk.TradePasswordManager;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.tradebase.TradeBaseActivity;

/**
 * Acts as its own click and touch listener, so one onClick switch on view ids handles the password
 * field, all three keyboards and their control keys. The OK and Cancel buttons use separate
 * anonymous listeners instead.
 */
public class TradePasswordActivity extends TradeBaseActivity implements View.OnClickListener, View.OnTouchListener {


    /**
     * Deserialized from the "DealerInfo" extra in onCreate; submitPassword reads its
     * mPasswordStrRules regex and mPasswordTips message to validate the input.
     */
    private HKTraderInfo traderInfo;
    /**
     * The only holder of the typed text; every key press ends in insertText, deleteChar or
     * clearInput on it. onDestroy releases it and sets it to null, and onClick returns early once
     * it is null.
     */
    private TradePasswordEditView passwordEditView = null;

    /**
     * Remembers the last layout shown, so tapping the password field again reopens that same
     * layout; only showKeyboard writes it, and only with one of the three K...KeyboardType values.
     */
    private int keyboardType = 1;//默认为英文键盘

    /**
     * Used only as the anchor view for the toasts that submitPassword shows on empty or
     * rule-breaking input.
     */
    private RelativeLayout passwordKeyboardMaskLayer = null;

    /**
     * onClick reads this flag, not the button labels, to choose between upper and lower case, so
     * it must be changed together with setEngKeyCase; showKeyboard resets it to false on every
     * call.
     */
    private boolean engKeyUpperCase = false;//初始化英文键盘为小写
    /**
     * Set by showKeyboard and cleared by hideKeyboard; onKeyUp checks it so that the back key
     * first closes the keyboard instead of cancelling the order.
     */
    private boolean keyboardVisible = false; //自定义键盘是否显示

    /**
     * The three keyboard layouts are found once in the setup methods and then shown or hidden by
     * showKeyboard; any of them may be null if the layout lacks that id, and every use is
     * null-checked.
     */
    private LinearLayout engKeyboardLayout = null;
    private LinearLayout numKeyboardLayout = null;//数字键盘
    private LinearLayout symbolKeyboardLayout = null;//符号键盘

    private TextView titleView = null;
    private Button cancelButton = null;
    private Button okButton = null;

    /**
     * Kept from onCreate so the same extras are handed back to TradePasswordManager.notifyResult
     * on both submit and cancel.
     */
    private Bundle intentExtras = null;
    /**
     * Compared with TODAY_COMMISSION_TYPE_MODIFY and TODAY_COMMISSION_TYPE_CANCEL in setupViews to
     * pick the title; any other value, including null, gives the place-order title.
     */
    private String dealerType = null;

    /**
     * Non-null only between registerForegroundReceiver and unregisterForegroundReceiver, which
     * lets the latter skip a second unregister.
     */
    private TradeGoForegroundReceiver foregroundReceiver = null;

    /**
     * The only keyboard types showKeyboard accepts; any other int makes it return without changing
     * state.
     */
    public final static int KNumberKeyboardType = 0;
    public final static int KEnglishKeyboardType = 1;
    public final static int KSymbleKeyboardType = 2;
    /**
     * String values matched against the "DealerType" extra; equals is called on the constant, so a
     * missing extra simply falls through to the default title.
     */
    public final static String TODAY_COMMISSION_TYPE_MODIFY = "1";//改单
    public final static String TODAY_COMMISSION_TYPE_CANCEL = "2";//撤单

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The log tag and text are only diagnostic output and do not affect behaviour.
        QLog.de("mira", "TradeLoginActivity create" + this);
        super.onCreate(savedInstanceState);

        // The content view must be set before setupViews, because every findViewById call there
        // searches this layout.
        setContentView(R.layout.trade_password_and_keyboard_view);

        // The extras are read without a null check, so the launching code is expected to always
        // supply them together with the DealerInfo entry.
        intentExtras = getIntent().getExtras();
        // The cast assumes the serialized object is an HKTraderInfo; submitPassword later
        // dereferences traderInfo whenever the password is non-empty.
        traderInfo = (HKTraderInfo) intentExtras.getSerializable("DealerInfo");
        dealerType = intentExtras.getString("DealerType");

        //UI
        setupViews();
        //前台广播监听
        registerForegroundReceiver();
    }

    /**
     * Releases the edit view before dropping the reference, then unregisters the receiver that
     * onCreate registered, so the registration is paired within one activity lifetime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the field is null, and onClick ignores any late clicks because of its early
        // null check.
        if (passwordEditView != null) {
            passwordEditView.release();
            passwordEditView = null;
        }
        // Safe to reach even if registration never happened, since the helper only acts on a
        // non-null receiver.
        unregisterForegroundReceiver();
    }

    /**
     * Builds the static part of the screen: title, password field, OK and Cancel buttons, then all
     * three keyboards. The keyboards start out however the layout declares them; nothing here
     * calls showKeyboard.
     */
    private void setupViews() {
        //页面名称
        titleView = (TextView) findViewById(R.id.trade_password_title);
        if (titleView != null) {
            // Example: DealerType "1" gives the modify-order title, "2" the cancel-order title,
            // and anything else the buy/sell order title.
            if (TODAY_COMMISSION_TYPE_MODIFY.equals(dealerType)) {
                titleView.setText("更改委托");
            } else if (TODAY_COMMISSION_TYPE_CANCEL.equals(dealerType)) {
                titleView.setText("取消委托");
            } else {
                titleView.setText("买卖下单");
            }
        }

        //键盘相关
        passwordKeyboardMaskLayer = (RelativeLayout) findViewById(R.id.password_keyboard_mask_layer);
        // The field is not a normal text input here; clicks on it are routed to onClick, which
        // opens the custom keyboard instead of the system one.
        passwordEditView = (TradePasswordEditView) findViewById(R.id.trade_passward_input_editview);
        if (passwordEditView != null) {
            // Disabling long click keeps the field from starting a long-press action, so the only
            // interaction left is the plain click that opens the in-app keyboard.
            passwordEditView.setLongClickable(false);
            // The cursor setting and the empty tip are handled inside TradePasswordEditView; this
            // activity only turns them on.
            passwordEditView.setDrawCursor(true);
            // Routes the tap to the trade_passward_input_editview case of onClick, which calls
            // showKeyboard with the remembered keyboardType.
            passwordEditView.setOnClickListener(this);
            //空密码的提示
            passwordEditView.setEmptyShowTips("请输入交易密码");
            // Gives the field focus as soon as the screen opens, before any key has been pressed.
            passwordEditView.requestFocus();
        }

        //确定、取消按钮
        cancelButton = (Button) findViewById(R.id.trade_passward_button_cancel);
        okButton = (Button) findViewById(R.id.trade_passward_button_ok);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder();
                }
            });
        }
        if (okButton != null) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitPassword();
                }
            });
        }

        // 英文键盘
        setupEngKeyboard();

        // 数字键盘
        setupNumKeyboard();

        // 符号键盘
        setupSymbolKeyboard();
    }

    /**
     * Finds the English layout and its keys and wires them to this activity. Letter keys get both
     * click and touch listeners; shift, delete, space, complete and 123 get only a click listener.
     */
    private void setupEngKeyboard() {
        engKeyboardLayout = (LinearLayout) findViewById(R.id.trade_loginview_pass_eng_keyboard);
        if (engKeyboardLayout != null) {
            // An empty click listener still makes the layout clickable, so taps on gaps between
            // keys are consumed by the keyboard rather than reaching views behind it.
            engKeyboardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The key views are held only as locals; setEngKeyCase and showKeyboard look them up
            // again by id when they need them.
            RelativeLayout shiftBtn;
            RelativeLayout deleteBtn;
            Button spaceBtn;
            Button completeBtn;

            Button aBtn, bBtn, cBtn, dBtn, eBtn, fBtn, gBtn, hBtn, iBtn, jBtn, kBtn, lBtn, mBtn;
            Button nBtn, oBtn, pBtn, qBtn, rBtn, sBtn, tBtn, uBtn, vBtn, wBtn, xBtn, yBtn, zBtn;
            Button btn_123;

            // Shift and delete are RelativeLayouts rather than Buttons, so the casts must match
            // the layout file or findViewById results will fail to cast.
            shiftBtn = (RelativeLayout) engKeyboardLayout.findViewById(R.id.eng_key_Shift);
            deleteBtn = (RelativeLayout) engKeyboardLayout.findViewById(R.id.eng_key_Del);
            spaceBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_Space);
            completeBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_complete);

            aBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_A);
            bBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_B);
            cBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_C);
            dBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_D);
            eBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_E);
            fBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_F);
            gBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_G);
            hBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_H);
            iBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_I);
            jBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_J);
            kBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_K);
            lBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_L);
            mBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_M);
            nBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_N);
            oBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_O);
            pBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_P);
            qBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_Q);
            rBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_R);
            sBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_S);
            tBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_T);
            uBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_U);
            vBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_V);
            wBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_W);
            xBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_X);
            yBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_Y);
            zBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_Z);

            // The 123 key switches to the number layout through onClick's eng_key_123 case.
            btn_123 = (Button) engKeyboardLayout.findViewById(R.id.eng_key_123);

            // Shift toggles case in onClick and also swaps its own background, which is why
            // onClick receives the view and changes it directly.
            if (shiftBtn != null) {
                shiftBtn.setOnClickListener(this);
            }

            // A short press deletes one character through onClick, while a long press clears the
            // whole field.
            if (deleteBtn != null) {
                deleteBtn.setOnClickListener(this);
                // Uses the field directly rather than onClick, because clearing the whole input
                // has no case in the shared dispatcher.
                deleteBtn.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (passwordEditView != null) {
                            passwordEditView.clearInput();
                        }
                        // Returning false leaves the long press unconsumed, so the framework can
                        // still deliver a click on release, which reaches onClick's delete case
                        // after the field has been cleared.
                        return false;
                    }
                });
            }
            if (spaceBtn != null) {
                spaceBtn.setOnClickListener(this);
            }
            if (completeBtn != null) {
                completeBtn.setOnClickListener(this);
            }

            // Each letter key follows the same pattern: click inserts the letter via onClick and
            // the touch listener returns false, so it never blocks the click.
            if (aBtn != null) {
                aBtn.setOnClickListener(this);
                aBtn.setOnTouchListener(this);
            }
            if (bBtn != null) {
                bBtn.setOnClickListener(this);
                bBtn.setOnTouchListener(this);
            }
            if (cBtn != null) {
                cBtn.setOnClickListener(this);
                cBtn.setOnTouchListener(this);
            }
            if (dBtn != null) {
                dBtn.setOnClickListener(this);
                dBtn.setOnTouchListener(this);
            }
            if (eBtn != null) {
                eBtn.setOnClickListener(this);
                eBtn.setOnTouchListener(this);
            }
            if (fBtn != null) {
                fBtn.setOnClickListener(this);
                fBtn.setOnTouchListener(this);
            }
            if (gBtn != null) {
                gBtn.setOnClickListener(this);
                gBtn.setOnTouchListener(this);
            }
            if (hBtn != null) {
                hBtn.setOnClickListener(this);
                hBtn.setOnTouchListener(this);
            }
            if (iBtn != null) {
                iBtn.setOnClickListener(this);
                iBtn.setOnTouchListener(this);
            }
            if (jBtn != null) {
                jBtn.setOnClickListener(this);
                jBtn.setOnTouchListener(this);
            }
            if (kBtn != null) {
                kBtn.setOnClickListener(this);
                kBtn.setOnTouchListener(this);
            }
            if (lBtn != null) {
                lBtn.setOnClickListener(this);
                lBtn.setOnTouchListener(this);
            }
            if (mBtn != null) {
                mBtn.setOnClickListener(this);
                mBtn.setOnTouchListener(this);
            }
            if (nBtn != null) {
                nBtn.setOnClickListener(this);
                nBtn.setOnTouchListener(this);
            }
            if (oBtn != null) {
                oBtn.setOnClickListener(this);
                oBtn.setOnTouchListener(this);
            }
            if (pBtn != null) {
                pBtn.setOnClickListener(this);
                pBtn.setOnTouchListener(this);
            }
            if (qBtn != null) {
                qBtn.setOnClickListener(this);
                qBtn.setOnTouchListener(this);
            }
            if (rBtn != null) {
                rBtn.setOnClickListener(this);
                rBtn.setOnTouchListener(this);
            }
            if (sBtn != null) {
                sBtn.setOnClickListener(this);
                sBtn.setOnTouchListener(this);
            }
            if (tBtn != null) {
                tBtn.setOnClickListener(this);
                tBtn.setOnTouchListener(this);
            }
            if (uBtn != null) {
                uBtn.setOnClickListener(this);
                uBtn.setOnTouchListener(this);
            }
            if (vBtn != null) {
                vBtn.setOnClickListener(this);
                vBtn.setOnTouchListener(this);
            }
            if (wBtn != null) {
                wBtn.setOnClickListener(this);
                wBtn.setOnTouchListener(this);
            }
            if (xBtn != null) {
                xBtn.setOnClickListener(this);
                xBtn.setOnTouchListener(this);
            }
            if (yBtn != null) {
                yBtn.setOnClickListener(this);
                yBtn.setOnTouchListener(this);
            }
            if (zBtn != null) {
                zBtn.setOnClickListener(this);
                zBtn.setOnTouchListener(this);
            }

            // Only a click listener is needed here since this key changes layouts and does not
            // insert text.
            if (btn_123 != null) {
                btn_123.setOnClickListener(this);
            }

        }
    }

    /**
     * Finds the number layout, which holds digits plus common punctuation, and wires its keys the
     * same way as the English keyboard: character keys get click and touch listeners, control keys
     * only click.
     */
    private void setupNumKeyboard() {
        numKeyboardLayout = (LinearLayout) findViewById(R.id.trade_loginview_pass_num_keyboard);
        if (numKeyboardLayout != null) {
            // As with the English layout, an empty listener makes the whole keyboard area absorb
            // taps that miss a key.
            numKeyboardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            Button num_key_0, num_key_1, num_key_2, num_key_3, num_key_4, num_key_5;
            Button num_key_6, num_key_7, num_key_8, num_key_9;

            Button num_key_minus, num_key_slash, num_key_colon, num_key_semicolon, num_key_front_brackets, num_key_after_brackets;
            Button num_key_huobi, num_key_address, num_key_at, num_key_double_quotes;
            Button num_key_point, num_key_wellhao, num_key_comma, num_key_question_mark, num_key_exclamatory_mark, num_key_apos;

            RelativeLayout num_key_delete;
            Button num_key_complete;
            Button num_key_space;
            Button num_key_abc;//switch

            // abc returns to the English layout, complete hides the keyboard, space inserts a
            // blank, and delete removes one character.
            num_key_abc = (Button) numKeyboardLayout.findViewById(R.id.num_key_abc);
            num_key_complete = (Button) numKeyboardLayout.findViewById(R.id.num_key_complete);
            num_key_space = (Button) numKeyboardLayout.findViewById(R.id.num_key_Space);
            num_key_delete = (RelativeLayout) numKeyboardLayout.findViewById(R.id.num_key_Del);

            num_key_0 = (Button) numKeyboardLayout.findViewById(R.id.num_key_0);
            num_key_1 = (Button) numKeyboardLayout.findViewById(R.id.num_key_1);
            num_key_2 = (Button) numKeyboardLayout.findViewById(R.id.num_key_2);
            num_key_3 = (Button) numKeyboardLayout.findViewById(R.id.num_key_3);
            num_key_4 = (Button) numKeyboardLayout.findViewById(R.id.num_key_4);
            num_key_5 = (Button) numKeyboardLayout.findViewById(R.id.num_key_5);
            num_key_6 = (Button) numKeyboardLayout.findViewById(R.id.num_key_6);
            num_key_7 = (Button) numKeyboardLayout.findViewById(R.id.num_key_7);
            num_key_8 = (Button) numKeyboardLayout.findViewById(R.id.num_key_8);
            num_key_9 = (Button) numKeyboardLayout.findViewById(R.id.num_key_9);

            // This field is named minus but is found by the num_key_delimiter id, which onClick
            // maps to "-".
            num_key_minus = (Button) numKeyboardLayout.findViewById(R.id.num_key_delimiter);
            num_key_slash = (Button) numKeyboardLayout.findViewById(R.id.num_key_slash);
            num_key_colon = (Button) numKeyboardLayout.findViewById(R.id.num_key_colon);
            num_key_semicolon = (Button) numKeyboardLayout.findViewById(R.id.num_key_semicolon);
            num_key_front_brackets = (Button) numKeyboardLayout.findViewById(R.id.num_key_front_brackets);
            num_key_after_brackets = (Button) numKeyboardLayout.findViewById(R.id.num_key_after_brackets);

            num_key_huobi = (Button) numKeyboardLayout.findViewById(R.id.num_key_huobi);
            num_key_address = (Button) numKeyboardLayout.findViewById(R.id.num_key_address);
            num_key_at = (Button) numKeyboardLayout.findViewById(R.id.num_key_at);
            num_key_double_quotes = (Button) numKeyboardLayout.findViewById(R.id.num_key_double_quotes);

            num_key_point = (Button) numKeyboardLayout.findViewById(R.id.num_key_dot);
            // Found by the num_key_symble id; in onClick that id opens the symbol keyboard rather
            // than inserting a character.
            num_key_wellhao = (Button) numKeyboardLayout.findViewById(R.id.num_key_symble);
            num_key_comma = (Button) numKeyboardLayout.findViewById(R.id.num_key_comma);
            num_key_question_mark = (Button) numKeyboardLayout.findViewById(R.id.num_key_question_mark);
            num_key_exclamatory_mark = (Button) numKeyboardLayout.findViewById(R.id.num_key_exclamation_mark);
            num_key_apos = (Button) numKeyboardLayout.findViewById(R.id.num_key_apos);

            // The abc key only switches layouts, so it has no touch listener.
            if (num_key_abc != null) {
                num_key_abc.setOnClickListener(this);
            }

            if (num_key_complete != null) {
                num_key_complete.setOnClickListener(this);
            }

            if (num_key_space != null) {
                num_key_space.setOnClickListener(this);
            }

            // Same short-press and long-press split as the English delete key: one character on
            // click, the whole field on long press.
            if (num_key_delete != null) {
                num_key_delete.setOnClickListener(this);
                num_key_delete.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (passwordEditView != null) {
                            passwordEditView.clearInput();
                        }
                        // Returning false here has the same effect as on the English delete key,
                        // so a click can still follow the clear.
                        return false;
                    }
                });
            }

            // Digits 0 to 9 each insert their own character through the matching onClick case.
            if (num_key_0 != null) {
                num_key_0.setOnClickListener(this);
                num_key_0.setOnTouchListener(this);
            }

            if (num_key_1 != null) {
                num_key_1.setOnClickListener(this);
                num_key_1.setOnTouchListener(this);
            }

            if (num_key_2 != null) {
                num_key_2.setOnClickListener(this);
                num_key_2.setOnTouchListener(this);
            }

            if (num_key_3 != null) {
                num_key_3.setOnClickListener(this);
                num_key_3.setOnTouchListener(this);
            }

            if (num_key_4 != null) {
                num_key_4.setOnClickListener(this);
                num_key_4.setOnTouchListener(this);
            }

            if (num_key_5 != null) {
                num_key_5.setOnClickListener(this);
                num_key_5.setOnTouchListener(this);
            }

            if (num_key_6 != null) {
                num_key_6.setOnClickListener(this);
                num_key_6.setOnTouchListener(this);
            }

            if (num_key_7 != null) {
                num_key_7.setOnClickListener(this);
                num_key_7.setOnTouchListener(this);
            }

            if (num_key_8 != null) {
                num_key_8.setOnClickListener(this);
                num_key_8.setOnTouchListener(this);
            }

            if (num_key_9 != null) {
                num_key_9.setOnClickListener(this);
                num_key_9.setOnTouchListener(this);
            }


            // The punctuation keys below map one to one onto insertText calls in onClick, keyed by
            // view id rather than by the button text.
            if (num_key_minus != null) {
                num_key_minus.setOnClickListener(this);
                num_key_minus.setOnTouchListener(this);
            }

            if (num_key_slash != null) {
                num_key_slash.setOnClickListener(this);
                num_key_slash.setOnTouchListener(this);
            }

            if (num_key_colon != null) {
                num_key_colon.setOnClickListener(this);
                num_key_colon.setOnTouchListener(this);
            }

            if (num_key_semicolon != null) {
                num_key_semicolon.setOnClickListener(this);
                num_key_semicolon.setOnTouchListener(this);
            }

            if (num_key_front_brackets != null) {
                num_key_front_brackets.setOnClickListener(this);
                num_key_front_brackets.setOnTouchListener(this);
            }

            if (num_key_after_brackets != null) {
                num_key_after_brackets.setOnClickListener(this);
                num_key_after_brackets.setOnTouchListener(this);
            }

            if (num_key_huobi != null) {
                num_key_huobi.setOnClickListener(this);
                num_key_huobi.setOnTouchListener(this);
            }

            if (num_key_address != null) {
                num_key_address.setOnClickListener(this);
                num_key_address.setOnTouchListener(this);
            }

            if (num_key_at != null) {
                num_key_at.setOnClickListener(this);
                num_key_at.setOnTouchListener(this);
            }

            if (num_key_double_quotes != null) {
                num_key_double_quotes.setOnClickListener(this);
                num_key_double_quotes.setOnTouchListener(this);
            }

            //symbol
            if (num_key_wellhao != null) {
                // Unlike its neighbours, this key opens the symbol layout, even though it is
                // registered like a character key.
                num_key_wellhao.setOnClickListener(this);
                num_key_wellhao.setOnTouchListener(this);
            }

            if (num_key_point != null) {
                num_key_point.setOnClickListener(this);
                num_key_point.setOnTouchListener(this);
            }

            if (num_key_comma != null) {
                num_key_comma.setOnClickListener(this);
                num_key_comma.setOnTouchListener(this);
            }

            if (num_key_question_mark != null) {
                num_key_question_mark.setOnClickListener(this);
                num_key_question_mark.setOnTouchListener(this);
            }

            if (num_key_exclamatory_mark != null) {
                num_key_exclamatory_mark.setOnClickListener(this);
                num_key_exclamatory_mark.setOnTouchListener(this);
            }

            if (num_key_apos != null) {
                num_key_apos.setOnClickListener(this);
                num_key_apos.setOnTouchListener(this);
            }

        }
    }

    /**
     * Finds the symbol layout and wires its keys; its abc and 123 keys return to the English and
     * number layouts, and delete, space and complete behave as on the other two keyboards.
     */
    private void setupSymbolKeyboard() {
        symbolKeyboardLayout = (LinearLayout) findViewById(R.id.trade_loginview_pass_symble_keyboard);
        if (symbolKeyboardLayout != null) {
            // The empty listener again makes gaps between symbol keys absorb taps.
            symbolKeyboardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            Button btn_ABC, btn_123;
            Button btn_front_square_brackets, btn_after_square_brackets, btn_front_braces, btn_after_braces;
            Button btn_goalpost, btn_percent, btn_brace_above, btn_star, btn_add, btn_equal, btn_horizontal_line;
            Button btn_slash, btn_vertical, btn_approximate, btn_front_angle_brackets, btn_after_angle_brackets;
            Button btn_EURO_Sysbol, btn_PUND_Sysbol, btn_YEN_Sysbol, btn_origin;
            Button btn_dot, btn_comma, btn_question_mark, btn_exclamatory_mark, btn_single_quotation_marks;
            RelativeLayout btnDelete;
            Button btnComplet;
            Button btnSpace;

            // Control keys first, then the symbol keys in the order they appear below; each field
            // name is paired with an id, and onClick chooses the character by that id.
            btnDelete = (RelativeLayout) symbolKeyboardLayout.findViewById(R.id.symble_key_Del);
            btnSpace = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_Space);
            btn_ABC = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_abc);
            btnComplet = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_complete);

            btn_123 = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_123);
            btn_front_square_brackets = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_front_frame);
            btn_after_square_brackets = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_after_frame);
            btn_front_braces = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_front_braces);
            btn_after_braces = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_after_braces);

            // The goalpost field is bound to the symble_key_pound id, which onClick maps to "#".
            btn_goalpost = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_pound);
            btn_percent = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_percent);
            btn_brace_above = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_above_angle_brackets);
            btn_star = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_asterisk);
            btn_add = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_plus);
            btn_equal = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_equals);

            btn_horizontal_line = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_underline);
            btn_slash = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_backslash);
            btn_vertical = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_vertical);
            btn_approximate = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_not);
            btn_front_angle_brackets = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_front_angle_brackets);
            btn_after_angle_brackets = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_after_angle_brackets);

            // Currency keys insert the euro, pound and yen signs, and the origin key inserts a
            // bullet character.
            btn_EURO_Sysbol = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_huobi_ouyuan);
            btn_PUND_Sysbol = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_huobi_yingpound);
            btn_YEN_Sysbol = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_huobi_japan);
            btn_origin = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_origin);

            btn_dot = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_dot);
            btn_comma = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_comma);
            btn_question_mark = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_question_mark);
            btn_exclamatory_mark = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_exclamation_mark);
            btn_single_quotation_marks = (Button) symbolKeyboardLayout.findViewById(R.id.symble_key_apos);

            // Same short-press and long-press split as on the other two keyboards.
            if (btnDelete != null) {
                btnDelete.setOnClickListener(this);
                btnDelete.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (passwordEditView != null) {
                            passwordEditView.clearInput();
                        }
                        // As on the other delete keys, returning false lets a click follow the
                        // long press.
                        return false;
                    }
                });
            }
            if (btnSpace != null) {
                btnSpace.setOnClickListener(this);
            }
            if (btnComplet != null) {
                btnComplet.setOnClickListener(this);
            }
            // abc switches to the English layout; its case is reset to lowercase by showKeyboard.
            if (btn_ABC != null) {
                btn_ABC.setOnClickListener(this);
            }

            // The 123 key here has a touch listener as well as a click listener, unlike the
            // English keyboard's 123 key; onClick still only switches layouts.
            if (btn_123 != null) {
                btn_123.setOnClickListener(this);
                btn_123.setOnTouchListener(this);
            }
            if (btn_front_square_brackets != null) {
                btn_front_square_brackets.setOnClickListener(this);
                btn_front_square_brackets.setOnTouchListener(this);
            }
            if (btn_after_square_brackets != null) {
                btn_after_square_brackets.setOnClickListener(this);
                btn_after_square_brackets.setOnTouchListener(this);
            }
            if (btn_front_braces != null) {
                btn_front_braces.setOnClickListener(this);
                btn_front_braces.setOnTouchListener(this);
            }
            if (btn_after_braces != null) {
                btn_after_braces.setOnClickListener(this);
                btn_after_braces.setOnTouchListener(this);
            }

            if (btn_goalpost != null) {
                btn_goalpost.setOnClickListener(this);
                btn_goalpost.setOnTouchListener(this);
            }
            if (btn_percent != null) {
                btn_percent.setOnClickListener(this);
                btn_percent.setOnTouchListener(this);
            }
            if (btn_brace_above != null) {
                btn_brace_above.setOnClickListener(this);
                btn_brace_above.setOnTouchListener(this);
            }
            if (btn_star != null) {
                btn_star.setOnClickListener(this);
                btn_star.setOnTouchListener(this);
            }
            if (btn_add != null) {
                btn_add.setOnClickListener(this);
                btn_add.setOnTouchListener(this);
            }
            if (btn_equal != null) {
                btn_equal.setOnClickListener(this);
                btn_equal.setOnTouchListener(this);
            }

            if (btn_horizontal_line != null) {
                btn_horizontal_line.setOnClickListener(this);
                btn_horizontal_line.setOnTouchListener(this);
            }
            if (btn_slash != null) {
                btn_slash.setOnClickListener(this);
                btn_slash.setOnTouchListener(this);
            }
            if (btn_vertical != null) {
                btn_vertical.setOnClickListener(this);
                btn_vertical.setOnTouchListener(this);
            }
            if (btn_approximate != null) {
                btn_approximate.setOnClickListener(this);
                btn_approximate.setOnTouchListener(this);
            }
            if (btn_front_angle_brackets != null) {
                btn_front_angle_brackets.setOnClickListener(this);
                btn_front_angle_brackets.setOnTouchListener(this);
            }
            if (btn_after_angle_brackets != null) {
                btn_after_angle_brackets.setOnClickListener(this);
                btn_after_angle_brackets.setOnTouchListener(this);
            }


            if (btn_EURO_Sysbol != null) {
                btn_EURO_Sysbol.setOnClickListener(this);
                btn_EURO_Sysbol.setOnTouchListener(this);
            }
            if (btn_PUND_Sysbol != null) {
                btn_PUND_Sysbol.setOnClickListener(this);
                btn_PUND_Sysbol.setOnTouchListener(this);
            }
            if (btn_YEN_Sysbol != null) {
                btn_YEN_Sysbol.setOnClickListener(this);
                btn_YEN_Sysbol.setOnTouchListener(this);
            }
            if (btn_origin != null) {
                btn_origin.setOnClickListener(this);
                btn_origin.setOnTouchListener(this);
            }

            if (btn_dot != null) {
                btn_dot.setOnClickListener(this);
                btn_dot.setOnTouchListener(this);
            }
            if (btn_comma != null) {
                btn_comma.setOnClickListener(this);
                btn_comma.setOnTouchListener(this);
            }
            if (btn_question_mark != null) {
                btn_question_mark.setOnClickListener(this);
                btn_question_mark.setOnTouchListener(this);
            }
            if (btn_exclamatory_mark != null) {
                btn_exclamatory_mark.setOnClickListener(this);
                btn_exclamatory_mark.setOnTouchListener(this);
            }
            if (btn_single_quotation_marks != null) {
                btn_single_quotation_marks.setOnClickListener(this);
                btn_single_quotation_marks.setOnTouchListener(this);
            }

        }
    }

    /**
     * Reports a failed result with a null password, passing back the extras this screen was
     * started with, then closes. It is reached from the Cancel button and from the back key when
     * no keyboard is showing.
     */
    private void cancelOrder() {
        //取消按钮
        TradePasswordManager.getInstance().notifyResult(false, null, intentExtras);
        // The manager is notified before the activity closes, so the result is delivered even
        // though this screen is going away.
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Validates the typed password and, when it passes, reports it with a true flag and closes the
     * screen. On failure it shows a two-second toast over the mask layer and returns, so the
     * screen stays open for another try.
     */
    private void submitPassword() {

        //密码非空及规则校验
        String loginPassword = null;
        // Without an edit view the checks are skipped and loginPassword stays null when it is
        // reported.
        if (passwordEditView != null) {
            loginPassword = passwordEditView.getInputText();
            // The empty check runs first, so the rules regex is never matched against an empty
            // string. Example: "" gives the must-not-be-empty toast; "abc" goes on to the rules
            // check.
            if (loginPassword == null || loginPassword.length() == 0) {
                TPToast.showToast(passwordKeyboardMaskLayer, "密码不能为空", 2.0f);
                // Redraws the field after the toast, so it can show its empty-state tip or current
                // text again.
                passwordEditView.invalidate();
                return;
            } else if (!loginPassword.matches(traderInfo.mPasswordStrRules) && traderInfo.mPasswordTips != null) {
                // A password that does not match mPasswordStrRules is rejected only when
                // mPasswordTips is non-null, so the toast always has a message to show.
                TPToast.showToast(passwordKeyboardMaskLayer, traderInfo.mPasswordTips, 2.0f);
                passwordEditView.invalidate();
                return;
            }
        }

        // Reached only after both checks pass; the manager receives the plain password string
        // along with the original extras.
        TradePasswordManager.getInstance().notifyResult(true, loginPassword, intentExtras);
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Chooses among three outcomes for a released key: close the keyboard, cancel the order on
     * back, or let the base class handle it.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 先处理键盘关闭
        if (keyboardVisible) {
            // Any key release while the keyboard is open only closes it, so the first back press
            // hides the keyboard and a second one cancels the order.
            hideKeyboard();
            // Returns false so the event counts as not handled.
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            // 返回键。 完成跳转
            cancelOrder();
            // isValidKeyUp comes from the base activity and must accept the key before the back
            // press cancels the order.
            return true;
        } else {
            // 交回给系统处理。比如搜索键
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Central dispatcher for the password field and every keyboard key. Most cases insert one
     * fixed string, the delete keys remove one character, and the layout keys call showKeyboard or
     * hideKeyboard.
     */
    @Override
    public void onClick(View view) {
        // Every case works on the edit view, so all clicks are ignored once onDestroy has cleared
        // it.
        if (passwordEditView == null) {
            return;
        }

        switch (view.getId()) {
            // Reopens the layout stored in keyboardType, which starts as English and then follows
            // the user's last switch.
            case R.id.trade_passward_input_editview: {
                showKeyboard(keyboardType);
                break;
            }
            // Digit keys insert exactly one character each; the text is fixed by the id and not
            // read from the button label.
            case R.id.num_key_1: {
                passwordEditView.insertText("1");
                break;
            }
            case R.id.num_key_2: {
                passwordEditView.insertText("2");
                break;
            }
            case R.id.num_key_3: {
                passwordEditView.insertText("3");
                break;
            }
            case R.id.num_key_4: {
                passwordEditView.insertText("4");
                break;
            }
            case R.id.num_key_5: {
                passwordEditView.insertText("5");
                break;
            }
            case R.id.num_key_6: {
                passwordEditView.insertText("6");
                break;
            }
            case R.id.num_key_7: {
                passwordEditView.insertText("7");
                break;
            }
            case R.id.num_key_8: {
                passwordEditView.insertText("8");
                break;
            }
            case R.id.num_key_9: {
                passwordEditView.insertText("9");
                break;
            }
            case R.id.num_key_0: {
                passwordEditView.insertText("0");
                break;
            }
            // The num_key_delimiter id inserts a hyphen.
            case R.id.num_key_delimiter: {
                passwordEditView.insertText("-");
                break;
            }
            case R.id.num_key_slash: {
                passwordEditView.insertText("/");
                break;
            }
            case R.id.num_key_colon: {
                passwordEditView.insertText(":");
                break;
            }
            case R.id.num_key_semicolon: {
                passwordEditView.insertText(";");
                break;
            }
            case R.id.num_key_front_brackets: {
                passwordEditView.insertText("(");
                break;
            }
            case R.id.num_key_after_brackets: {
                passwordEditView.insertText(")");
                break;
            }
            // This id belongs to a key on the number keyboard but switches to the symbol layout
            // instead of typing.
            case R.id.num_key_symble: {
                showKeyboard(KSymbleKeyboardType);
                break;
            }
            case R.id.num_key_huobi: {
                passwordEditView.insertText("$");
                break;
            }
            case R.id.num_key_address: {
                passwordEditView.insertText("&");
                break;
            }
            case R.id.num_key_at: {
                passwordEditView.insertText("@");
                break;
            }
            case R.id.num_key_double_quotes: {
                passwordEditView.insertText("\"");
                break;
            }
            case R.id.num_key_dot: {
                passwordEditView.insertText(".");
                break;
            }
            case R.id.num_key_comma: {
                passwordEditView.insertText(",");
                break;
            }
            case R.id.num_key_question_mark: {
                passwordEditView.insertText("?");
                break;
            }
            case R.id.num_key_exclamation_mark: {
                passwordEditView.insertText("!");
                break;
            }
            case R.id.num_key_apos: {
                passwordEditView.insertText("'");
                break;
            }
            case R.id.num_key_Space: {
                passwordEditView.insertText(" ");
                break;
            }
            case R.id.num_key_Del: {
                passwordEditView.deleteChar();
                break;
            }
            // Switching to English also resets the letters to lowercase inside showKeyboard.
            case R.id.num_key_abc: {
                showKeyboard(KEnglishKeyboardType);
                break;
            }
            // Complete only hides the keyboard; it does not submit, which still needs the OK
            // button.
            case R.id.num_key_complete: {
                hideKeyboard();
                break;
            }

            //英文
            case R.id.eng_key_123: {
                // Leaving the English layout clears any shift state, so returning later shows
                // lowercase letters again.
                showKeyboard(KNumberKeyboardType);
                break;
            }

            // Each letter case uses engKeyUpperCase, not the button text. Example: after one shift
            // press, tapping A inserts "A"; after a second press it inserts "a".
            case R.id.eng_key_A: {
                passwordEditView.insertText(engKeyUpperCase ? "A" : "a");
                break;
            }

            case R.id.eng_key_B: {
                passwordEditView.insertText(engKeyUpperCase ? "B" : "b");
                break;
            }

            case R.id.eng_key_C: {
                passwordEditView.insertText(engKeyUpperCase ? "C" : "c");
                break;
            }

            case R.id.eng_key_D: {
                passwordEditView.insertText(engKeyUpperCase ? "D" : "d");
                break;
            }

            case R.id.eng_key_E: {
                passwordEditView.insertText(engKeyUpperCase ? "E" : "e");
                break;
            }

            case R.id.eng_key_F: {
                passwordEditView.insertText(engKeyUpperCase ? "F" : "f");
                break;
            }

            case R.id.eng_key_G: {
                passwordEditView.insertText(engKeyUpperCase ? "G" : "g");
                break;
            }

            case R.id.eng_key_H: {
                passwordEditView.insertText(engKeyUpperCase ? "H" : "h");
                break;
            }

            case R.id.eng_key_I: {
                passwordEditView.insertText(engKeyUpperCase ? "I" : "i");
                break;
            }

            case R.id.eng_key_J: {
                passwordEditView.insertText(engKeyUpperCase ? "J" : "j");
                break;
            }

            case R.id.eng_key_K: {
                passwordEditView.insertText(engKeyUpperCase ? "K" : "k");
                break;
            }

            case R.id.eng_key_L: {
                passwordEditView.insertText(engKeyUpperCase ? "L" : "l");
                break;
            }

            case R.id.eng_key_M: {
                passwordEditView.insertText(engKeyUpperCase ? "M" : "m");
                break;
            }

            case R.id.eng_key_N: {
                passwordEditView.insertText(engKeyUpperCase ? "N" : "n");
                break;
            }

            case R.id.eng_key_O: {
                passwordEditView.insertText(engKeyUpperCase ? "O" : "o");
                break;
            }

            case R.id.eng_key_P: {
                passwordEditView.insertText(engKeyUpperCase ? "P" : "p");
                break;
            }
            case R.id.eng_key_Q: {
                passwordEditView.insertText(engKeyUpperCase ? "Q" : "q");
                break;
            }

            case R.id.eng_key_R: {
                passwordEditView.insertText(engKeyUpperCase ? "R" : "r");
                break;
            }

            case R.id.eng_key_S: {
                passwordEditView.insertText(engKeyUpperCase ? "S" : "s");
                break;
            }

            case R.id.eng_key_T: {
                passwordEditView.insertText(engKeyUpperCase ? "T" : "t");
                break;
            }

            case R.id.eng_key_U: {
                passwordEditView.insertText(engKeyUpperCase ? "U" : "u");
                break;
            }

            case R.id.eng_key_V: {
                passwordEditView.insertText(engKeyUpperCase ? "V" : "v");
                break;
            }
            case R.id.eng_key_W: {
                passwordEditView.insertText(engKeyUpperCase ? "W" : "w");
                break;
            }

            case R.id.eng_key_X: {
                passwordEditView.insertText(engKeyUpperCase ? "X" : "x");
                break;
            }

            case R.id.eng_key_Y: {
                passwordEditView.insertText(engKeyUpperCase ? "Y" : "y");
                break;
            }
            case R.id.eng_key_Z: {
                passwordEditView.insertText(engKeyUpperCase ? "Z" : "z");
                break;
            }
            // Shift toggles the flag, swaps its own background between checked and unchecked
            // drawables, then relabels all letters so the keys match what onClick will insert.
            case R.id.eng_key_Shift: {
                // The flag is flipped first, because both the background choice and setEngKeyCase
                // read the new value.
                engKeyUpperCase = !engKeyUpperCase;
                if (engKeyUpperCase) {
                    view.setBackgroundResource(R.drawable.searchbox_engkey_shift_checked_selector);
                } else {
                    view.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                }
                // Without this call the labels would disagree with the case the letter cases
                // insert.
                setEngKeyCase(engKeyUpperCase);
                break;
            }
            case R.id.eng_key_Space: {
                passwordEditView.insertText(" ");
                break;
            }
            // All three delete ids reach the same deleteChar call on a short press.
            case R.id.eng_key_Del: {
                passwordEditView.deleteChar();
                break;
            }
            case R.id.eng_key_complete: {
                hideKeyboard();
                break;
            }
            //符号
            case R.id.symble_key_123: {
                // The symbol keyboard can go to either the number or the English layout.
                showKeyboard(KNumberKeyboardType);
                break;
            }
            case R.id.symble_key_abc: {
                showKeyboard(KEnglishKeyboardType);
                break;
            }
            // Short-press delete on the symbol layout; its long press clears the field through the
            // listener set in setupSymbolKeyboard.
            case R.id.symble_key_Del: {
                passwordEditView.deleteChar();
                break;
            }
            case R.id.symble_key_complete: {
                hideKeyboard();
                break;
            }
            case R.id.symble_key_front_frame: {
                //左中括号
                passwordEditView.insertText("[");
                break;
            }

            case R.id.symble_key_after_frame: {
                //右中括号
                passwordEditView.insertText("]");
                break;
            }

            case R.id.symble_key_front_braces: {
                //左花括号
                passwordEditView.insertText("{");
                break;
            }
            case R.id.symble_key_after_braces: {
                //右花括号
                passwordEditView.insertText("}");
                break;
            }
            case R.id.symble_key_pound: {
                //#
                passwordEditView.insertText("#");
                break;
            }
            case R.id.symble_key_percent: {
                //百分号
                passwordEditView.insertText("%");
                break;
            }
            case R.id.symble_key_above_angle_brackets: {
                //向上尖括号
                passwordEditView.insertText("^");
                break;
            }
            case R.id.symble_key_asterisk: {
                //*
                passwordEditView.insertText("*");
                break;
            }
            case R.id.symble_key_plus: {
                //加号
                passwordEditView.insertText("+");
                break;
            }
            case R.id.symble_key_equals: {
                //等号
                passwordEditView.insertText("=");
                break;
            }
            case R.id.symble_key_underline: {
                //下划线
                passwordEditView.insertText("_");
                break;
            }
            case R.id.symble_key_backslash: {
                //反斜杠
                passwordEditView.insertText("\\");
                break;
            }
            case R.id.symble_key_vertical: {
                //竖线
                passwordEditView.insertText("|");
                break;
            }
            case R.id.symble_key_not: {
                //波浪号
                passwordEditView.insertText("~");
                break;
            }
            case R.id.symble_key_front_angle_brackets: {
                //左尖括号
                passwordEditView.insertText("<");
                break;
            }
            case R.id.symble_key_after_angle_brackets: {
                //右尖括号
                passwordEditView.insertText(">");
                break;
            }
            // These insert non-ASCII characters, so the password may contain more than plain ASCII
            // text before the rules check in submitPassword.
            case R.id.symble_key_huobi_ouyuan: {
                //货币符号欧元符号
                passwordEditView.insertText("€");
                break;
            }
            case R.id.symble_key_huobi_yingpound: {
                //货币符号英镑符号
                passwordEditView.insertText("£");
                break;
            }
            case R.id.symble_key_huobi_japan: {
                //日元符号
                passwordEditView.insertText("¥");
                break;
            }
            case R.id.symble_key_origin: {
                //原点
                passwordEditView.insertText("•");
                break;
            }
            case R.id.symble_key_dot: {
                //点
                passwordEditView.insertText(".");
                break;
            }
            case R.id.symble_key_comma: {
                //逗号
                passwordEditView.insertText(",");
                break;
            }
            case R.id.symble_key_question_mark: {
                //问号
                passwordEditView.insertText("?");
                break;
            }
            case R.id.symble_key_exclamation_mark: {
                //叹号
                passwordEditView.insertText("!");
                break;
            }
            case R.id.symble_key_apos: {
                //单引号
                passwordEditView.insertText("'");
                break;
            }
            // Space inserts a single blank, the same as on the other two keyboards.
            case R.id.symble_key_Space: {
                passwordEditView.insertText(" ");
                break;
            }
        }
    }

    /**
     * Registered on most character keys and on the symbol 123 key.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false never consumes the touch, so the button's normal pressed state and the
        // click sent to onClick still happen.
        return false;
    }


    //显示键盘
    public void showKeyboard(int keyboardType) {
        // Rejects any type other than the three constants before touching any state, so
        // keyboardType can only hold a valid value.
        if (keyboardType != KNumberKeyboardType && keyboardType != KEnglishKeyboardType && keyboardType != KSymbleKeyboardType) {
            return;
        }

        // Marks the keyboard open before the layouts change, so onKeyUp will hide it on the next
        // key release.
        keyboardVisible = true;

        //遮罩
        LinearLayout maskLayout = (LinearLayout) findViewById(R.id.keyboard_mask_layer);
        // The mask layer is the only view hideKeyboard changes, so showing it here is what makes
        // the keyboard appear again.
        if (maskLayout != null) {
            maskLayout.setVisibility(View.VISIBLE);
        }

        // Stored so the next tap on the password field reopens this same layout.
        this.keyboardType = keyboardType;

        // Each branch shows one layout and hides the other two, and every branch resets English to
        // lowercase, so switching layouts always drops shift.
        if (keyboardType == KNumberKeyboardType) {
            //数字键盘
            if (numKeyboardLayout != null) {
                numKeyboardLayout.setVisibility(View.VISIBLE);
            }
            // The English layout is hidden first and then reset, so its shift state is cleared
            // even while it is not visible.
            if (engKeyboardLayout != null) {
                engKeyboardLayout.setVisibility(View.GONE);

                //重置键盘大小写状态
                engKeyUpperCase = false;
                //重置shift图标
                RelativeLayout shiftKey;
                shiftKey = (RelativeLayout) engKeyboardLayout.findViewById(R.id.eng_key_Shift);
                if (shiftKey != null) {
                    shiftKey.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                }
                // Relabels the letters to match the reset flag; the shift background was just
                // restored to its unchecked drawable.
                setEngKeyCase(engKeyUpperCase);
            }
            if (symbolKeyboardLayout != null) {
                symbolKeyboardLayout.setVisibility(View.GONE);
            }
        } else if (keyboardType == KEnglishKeyboardType) {
            //英文键盘
            if (numKeyboardLayout != null) {
                numKeyboardLayout.setVisibility(View.GONE);
            }
            if (symbolKeyboardLayout != null) {
                symbolKeyboardLayout.setVisibility(View.GONE);
            }
            // Resets case and shift icon before making the layout visible, so it never appears
            // with stale uppercase labels. Example: shift on, switch to 123, then abc gives
            // lowercase keys.
            if (engKeyboardLayout != null) {
                //重置键盘大小写状态
                engKeyUpperCase = false;
                //重置shift图标
                RelativeLayout shiftKey;
                shiftKey = (RelativeLayout) engKeyboardLayout.findViewById(R.id.eng_key_Shift);
                if (shiftKey != null) {
                    shiftKey.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                }
                // Uses the just-reset flag, so this always relabels the keys to lowercase.
                setEngKeyCase(engKeyUpperCase);
                //显示
                engKeyboardLayout.setVisibility(View.VISIBLE);
            }
        } else if (keyboardType == KSymbleKeyboardType) {
            //符号键盘
            if (symbolKeyboardLayout != null) {
                // Shows symbols and hides the number layout; the English branch below also resets
                // case as it hides.
                symbolKeyboardLayout.setVisibility(View.VISIBLE);
            }
            if (numKeyboardLayout != null) {
                numKeyboardLayout.setVisibility(View.GONE);
            }
            if (engKeyboardLayout != null) {
                engKeyboardLayout.setVisibility(View.GONE);

                //重置键盘大小写状态
                engKeyUpperCase = false;
                //重置shift图标
                RelativeLayout shiftKey;
                shiftKey = (RelativeLayout) engKeyboardLayout.findViewById(R.id.eng_key_Shift);
                if (shiftKey != null) {
                    shiftKey.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                }
                setEngKeyCase(engKeyUpperCase);
            }
        }

    }

    /**
     * Only hides the mask layer and clears the flag; the three keyboard layouts keep the
     * visibility showKeyboard last set, so tapping the field shows the same one again.
     */
    public void hideKeyboard() {
        keyboardVisible = false;

        // The mask layer is looked up again on each call instead of being cached in a field.
        LinearLayout maskLayout = (LinearLayout) findViewById(R.id.keyboard_mask_layer);
        if (maskLayout != null) {
            maskLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the label of each of the 26 letter keys found in the English layout to upper or lower
     * case. It changes only the labels; callers must keep engKeyUpperCase matching, since onClick
     * reads the flag.
     */
    public void setEngKeyCase(boolean upperCase) {
        if (engKeyboardLayout != null) {
            Button aBtn, bBtn, cBtn, dBtn, eBtn, fBtn, gBtn, hBtn, iBtn, jBtn, kBtn, lBtn, mBtn;
            Button nBtn, oBtn, pBtn, qBtn, rBtn, sBtn, tBtn, uBtn, vBtn, wBtn, xBtn, yBtn, zBtn;

            // Each key is looked up again by id and skipped if missing, so a layout without some
            // letters does not fail here.
            aBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_A);
            if (aBtn != null) {
                aBtn.setText(upperCase ? "A" : "a");
            }
            bBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_B);
            if (bBtn != null) {
                bBtn.setText(upperCase ? "B" : "b");
            }
            cBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_C);
            if (cBtn != null) {
                cBtn.setText(upperCase ? "C" : "c");
            }
            dBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_D);
            if (dBtn != null) {
                dBtn.setText(upperCase ? "D" : "d");
            }
            eBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_E);
            if (eBtn != null) {
                eBtn.setText(upperCase ? "E" : "e");
            }
            fBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_F);
            if (fBtn != null) {
                fBtn.setText(upperCase ? "F" : "f");
            }
            gBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_G);
            if (gBtn != null) {
                gBtn.setText(upperCase ? "G" : "g");
            }
            hBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_H);
            if (hBtn != null) {
                hBtn.setText(upperCase ? "H" : "h");
            }
            iBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_I);
            if (iBtn != null) {
                iBtn.setText(upperCase ? "I" : "i");
            }
            jBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_J);
            if (jBtn != null) {
                jBtn.setText(upperCase ? "J" : "j");
            }
            kBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_K);
            if (kBtn != null) {
                kBtn.setText(upperCase ? "K" : "k");
            }
            lBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_L);
            if (lBtn != null) {
                lBtn.setText(upperCase ? "L" : "l");
            }
            mBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_M);
            if (mBtn != null) {
                mBtn.setText(upperCase ? "M" : "m");
            }
            nBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_N);
            if (nBtn != null) {
                nBtn.setText(upperCase ? "N" : "n");
            }
            oBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_O);
            if (oBtn != null) {
                oBtn.setText(upperCase ? "O" : "o");
            }
            pBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_P);
            if (pBtn != null) {
                pBtn.setText(upperCase ? "P" : "p");
            }
            qBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_Q);
            if (qBtn != null) {
                qBtn.setText(upperCase ? "Q" : "q");
            }
            rBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_R);
            if (rBtn != null) {
                rBtn.setText(upperCase ? "R" : "r");
            }
            sBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_S);
            if (sBtn != null) {
                sBtn.setText(upperCase ? "S" : "s");
            }
            tBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_T);
            if (tBtn != null) {
                tBtn.setText(upperCase ? "T" : "t");
            }
            uBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_U);
            if (uBtn != null) {
                uBtn.setText(upperCase ? "U" : "u");
            }
            vBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_V);
            if (vBtn != null) {
                vBtn.setText(upperCase ? "V" : "v");
            }
            wBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_W);
            if (wBtn != null) {
                wBtn.setText(upperCase ? "W" : "w");
            }
            xBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_X);
            if (xBtn != null) {
                xBtn.setText(upperCase ? "X" : "x");
            }
            yBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_Y);
            if (yBtn != null) {
                yBtn.setText(upperCase ? "Y" : "y");
            }
            zBtn = (Button) engKeyboardLayout.findViewById(R.id.eng_key_Z);
            if (zBtn != null) {
                zBtn.setText(upperCase ? "Z" : "z");
            }
        }
    }

    //app从后台过来处理
    private void registerForegroundReceiver() {
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as this activity instance.
        foregroundReceiver = new TradeGoForegroundReceiver();
        IntentFilter filter = new IntentFilter();
        // Both actions lead to the same result in the receiver: the activity finishes.
        filter.addAction("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_ACTION");
        filter.addAction("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_QUIT_ACTION");
        // With a permission given, only broadcasters holding that permission can deliver these
        // actions; the null scheduler means onReceive runs on the main thread.
        registerReceiver(foregroundReceiver, filter, "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST", null);
    }

    /**
     * Clears the field after unregistering, so a second call does nothing.
     */
    private void unregisterForegroundReceiver() {
        if (foregroundReceiver != null) {
            unregisterReceiver(foregroundReceiver);
            foregroundReceiver = null;
        }
    }

    /**
     * An inner class, so it can reach the enclosing activity through TradePasswordActivity.this.
     */
    public class TradeGoForegroundReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The screen finishes directly, without calling notifyResult as cancelOrder does, so
            // TradePasswordManager gets no result from this path.
            if (intent.getAction().equals("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_ACTION")) {
                TradePasswordActivity.this.finish();
            } else if (intent.getAction().equals("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_QUIT_ACTION")) {
                // The quit action has the same effect as the foreground action.
                TradePasswordActivity.this.finish();
            }
        }
    }

}
