/*
 * Shows a centred prompt with an optional title, HTML content and zero, one or two buttons. The
 * fluent setters store text and listeners and call updateText, which touches no views until
 * onCreate has looked them up. onCreate then calls updateText itself, so values set before the
 * first show still appear. A button click runs its listener first and then dismisses the dialog.
 * show, cancel and dismiss print any exception thrown by the base Dialog call instead of
 * rethrowing it.
 */
package com.tencent.portfolio.transaction.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.tpwidget.R;

public class TransactionPromptDialog extends Dialog {
    private View mBtnsContainer;
    private TextView mTitleTv;
    private TextView mContentTv;
    private View mContentBtnDivider;
    private View mBtnsDivider;
    private Button mPositiveBtn;
    private Button mNegativeBtn;
    private String mTitleStr;
    private String mContentStr;
    private String mPositiveBtnStr;
    private String mNegativeBtnStr;
    /**
     * Each listener runs before the dialog dismisses itself; null means the button only dismisses.
     */
    private TransactionPromptListener mPostiveListener;
    private TransactionPromptListener mNegativeListener;

    public TransactionPromptDialog(Context context) {
        super(context);

    }

    /**
     * Sets no content view; createDialog supplies the layout that onCreate looks up views in.
     */
    public TransactionPromptDialog(Context context, int theme) {
        super(context, theme);
    }

    public static TransactionPromptDialog createDialog(Context context) {
        TransactionPromptDialog promptDialog = new TransactionPromptDialog(context, R.style.TransactionPromptDialog);
        promptDialog.setContentView(R.layout.transaction_prompt_dialog_layout);
        promptDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Outside touches do not close it, but the back key still can, because cancelable keeps
        // the Dialog default.
        promptDialog.setCanceledOnTouchOutside(false);
        return promptDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs when the dialog is first created by show, after the content view is set, so the
        // views below exist only from then on.
        super.onCreate(savedInstanceState);

        mTitleTv = (TextView) findViewById(R.id.transaction_prompt_dialog_title);
        mContentTv = (TextView) findViewById(R.id.transaction_prompt_dialog_content);
        mBtnsContainer = findViewById(R.id.transaction_prompt_dialog_btns_container);
        mContentBtnDivider = findViewById(R.id.transaction_prompt_contentbtn_divider);
        mBtnsDivider = findViewById(R.id.transaction_prompt_dialog_btns_divider);

        mPositiveBtn = (Button) findViewById(R.id.transaction_prompt_dialog_positive_btn);
        mPositiveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPostiveListener != null) {
                    mPostiveListener.onBtnClicked();
                }
                // This is the class's own dismiss, so a failure while dismissing is printed rather
                // than thrown.
                dismiss();
            }
        });

        mNegativeBtn = (Button) findViewById(R.id.transaction_prompt_dialog_negative_btn);
        mNegativeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mNegativeListener != null) {
                    mNegativeListener.onBtnClicked();
                }
                dismiss();
            }
        });
        // Applies whatever the setters stored before the views existed.
        updateText();
    }

    /**
     * Null hides the title view; any other value, even an empty string, shows it.
     */
    public TransactionPromptDialog setPromptTitle(String title) {
        mTitleStr = title;
        updateText();
        return this;
    }

    public TransactionPromptDialog setPromptContent(String content) {
        mContentStr = content;
        updateText();
        return this;
    }

    /**
     * A null text removes this button from the layout on the next updateText; the listener may be
     * null.
     */
    public TransactionPromptDialog setPositiveBtn(String text, TransactionPromptListener listener) {
        mPositiveBtnStr = text;
        mPostiveListener = listener;
        updateText();
        return this;
    }

    public TransactionPromptDialog setNegativeBtn(String text, TransactionPromptListener listener) {
        mNegativeBtnStr = text;
        mNegativeListener = listener;
        updateText();
        return this;
    }

    /**
     * Applies the stored state to whichever views exist. Each view is checked for null, so this
     * can run before onCreate.
     */
    private void updateText() {
        if (mTitleTv != null) {
            if (mTitleStr != null) {
                mTitleTv.setVisibility(View.VISIBLE);
                mTitleTv.setText(mTitleStr);
            } else {
                mTitleTv.setVisibility(View.GONE);
            }

        }

        if (mContentTv != null) {
            // The content is parsed as HTML, and the link movement method makes links in it
            // clickable. A null content shows as empty text.
            mContentTv.setText(mContentStr != null ? Html.fromHtml(mContentStr) : "");
            mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Buttons have three layouts. With no texts, the divider above the buttons and the whole
        // row are hidden. With exactly one text, the row shows only that button, with no divider
        // between buttons. With both, everything is shown. Example: positive "OK" with a null
        // negative shows a single OK button.
        if (mPositiveBtnStr == null && mNegativeBtnStr == null) {
            if (mContentBtnDivider != null) {
                mContentBtnDivider.setVisibility(View.GONE);
            }
            if (mBtnsContainer != null) {
                mBtnsContainer.setVisibility(View.GONE);
            }
        } else {
            // Exactly one of the two is set here, because the both-null case was handled above.
            if (mPositiveBtnStr == null || mNegativeBtnStr == null) {
                if (mContentBtnDivider != null) {
                    mContentBtnDivider.setVisibility(View.VISIBLE);
                }
                if (mBtnsContainer != null) {
                    mBtnsContainer.setVisibility(View.VISIBLE);
                }
                if (mBtnsDivider != null) {
                    mBtnsDivider.setVisibility(View.GONE);
                }
                if (mPositiveBtnStr != null) {
                    if (mPositiveBtn != null) {
                        mPositiveBtn.setVisibility(View.VISIBLE);
                        mPositiveBtn.setText(mPositiveBtnStr);
                    }
                    if (mNegativeBtn != null) {
                        mNegativeBtn.setVisibility(View.GONE);
                    }
                } else {
                    if (mPositiveBtn != null) {
                        mPositiveBtn.setVisibility(View.GONE);
                    }
                    if (mNegativeBtn != null) {
                        mNegativeBtn.setVisibility(View.VISIBLE);
                        mNegativeBtn.setText(mNegativeBtnStr);
                    }
                }
            } else {
                if (mContentBtnDivider != null) {
                    mContentBtnDivider.setVisibility(View.VISIBLE);
                }
                if (mBtnsContainer != null) {
                    mBtnsContainer.setVisibility(View.VISIBLE);
                }
                if (mBtnsDivider != null) {
                    mBtnsDivider.setVisibility(View.VISIBLE);
                }
                if (mPositiveBtn != null) {
                    mPositiveBtn.setVisibility(View.VISIBLE);
                    mPositiveBtn.setText(mPositiveBtnStr);
                }
                if (mNegativeBtn != null) {
                    mNegativeBtn.setVisibility(View.VISIBLE);
                    mNegativeBtn.setText(mNegativeBtnStr);
                }
            }

        }
    }

    @Override
    public void show() {
        try {
            // Any exception from the base show is printed and not rethrown, so a failed show
            // returns normally to the caller.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for one button. It takes no arguments, so each button needs its own listener to
     * tell the buttons apart.
     */
    public interface TransactionPromptListener {
        public void onBtnClicked();
    }

}
