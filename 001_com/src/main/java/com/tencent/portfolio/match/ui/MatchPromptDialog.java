/*
 * Shows a centered prompt with an optional title, HTML content and zero, one or two buttons, built
 * through chained setters. The setters only store text and listeners and then call updateText. The
 * views exist only after onCreate looks them up, so text set before the dialog is first shown gets
 * applied there by the same updateText call. A button click runs that button's listener, if it has
 * one, and then dismisses the dialog. createDialog is the factory that supplies the theme, the
 * layout and the window settings that onCreate relies on.
 */
package com.tencent.portfolio.match.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class MatchPromptDialog extends Dialog {

    /**
     * Texts applied by updateText; a null title hides the title view, and a null button text hides
     * that button.
     */
    private String mTitleStr;
    private String mContentStr;
    private String mPositiveBtnStr;
    private String mNegativeBtnStr;

    /**
     * These references stay null until onCreate, which is why updateText null-checks every use.
     */
    private TextView mTitleTv;
    private TextView mContentTv;
    private View mBtnsContainer;
    private Button mPositiveBtn;
    private Button mNegativeBtn;
    private View mContentBtnDivider;
    private View mBtnsDivider;


    public MatchPromptDialog(Context context) {
        super(context);
    }

    public MatchPromptDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleTv = (TextView)findViewById(R.id.transaction_prompt_dialog_title);
        mContentTv = (TextView)findViewById(R.id.transaction_prompt_dialog_content);
        mBtnsContainer = findViewById(R.id.transaction_prompt_dialog_btns_container);
        mContentBtnDivider = findViewById(R.id.transaction_prompt_contentbtn_divider);
        mBtnsDivider = findViewById(R.id.transaction_prompt_dialog_btns_divider);

        mPositiveBtn = (Button)findViewById(R.id.transaction_prompt_dialog_positive_btn);
        // The listener runs before dismiss; a null listener, like the one the ranking screen
        // passes for its cancel button, just closes the dialog.
        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPostiveListener != null) {
                    mPostiveListener.onPromptClick();
                }
                MatchPromptDialog.this.dismiss();
            }
        });
        mNegativeBtn = (Button)findViewById(R.id.transaction_prompt_dialog_negative_btn);
        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNegativeListener != null) {
                    mNegativeListener.onPromptClick();
                }
                MatchPromptDialog.this.dismiss();
            }
        });

        // Applies whatever the setters stored before the dialog was first shown, since the views
        // were still null when those setters ran.
        updateText();
    }

    /**
     * Returns this so calls can be chained, e.g.
     * createDialog(ctx).setPromptContent(...).setPositiveBtn(...).show().
     */
    public MatchPromptDialog setPromptTitle(String title) {
        mTitleStr = title;
        updateText();
        return this;
    }

    public MatchPromptDialog setPromptContent(String content) {
        mContentStr = content;
        updateText();
        return this;
    }

    /**
     * Stores both the label and the click listener; null text hides this button the next time
     * updateText runs.
     */
    public MatchPromptDialog setPositiveBtn(String btnText, MatchPromptListener listener) {
        mPositiveBtnStr = btnText;
        mPostiveListener = listener;
        updateText();
        return this;
    }

    public MatchPromptDialog setNegativeBtn(String btnText, MatchPromptListener listener) {
        mNegativeBtnStr = btnText;
        mNegativeListener = listener;
        updateText();
        return this;
    }

    /**
     * Maps the stored texts onto the views: the title shows only when it is non-null, the content
     * is always set, and the button area is chosen by how many button texts are non-null (none,
     * one or two).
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
            // Content is parsed as HTML, so its tags are rendered, and LinkMovementMethod makes
            // its links clickable; null content becomes an empty string.
            mContentTv.setText(Html.fromHtml(mContentStr == null ? "" : mContentStr));
            mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // No buttons: both the divider above the buttons and the whole button row are hidden.
        if (mPositiveBtnStr == null && mNegativeBtnStr == null) {
            if (mContentBtnDivider != null) {
                mContentBtnDivider.setVisibility(View.GONE);
            }
            if (mBtnsContainer != null) {
                mBtnsContainer.setVisibility(View.GONE);
            }
        } else if (mPositiveBtnStr == null || mNegativeBtnStr == null) {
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
                    mPositiveBtn.setBackgroundResource(R.drawable.transaction_dialog_gray_bottom_selector);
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
                    mNegativeBtn.setBackgroundResource(R.drawable.transaction_dialog_gray_bottom_selector);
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
                mPositiveBtn.setBackgroundResource(R.drawable.transaction_dialog_gray_bottomleft_selector);
            }
            if (mNegativeBtn != null) {
                mNegativeBtn.setVisibility(View.VISIBLE);
                mNegativeBtn.setText(mNegativeBtnStr);
                mNegativeBtn.setBackgroundResource(R.drawable.transaction_dialog_gray_bottomright_selector);
            }
        }
    }

    /**
     * The layout must be set here before show, because onCreate finds its views by id in that
     * layout; the dialog is centered and does not close when the user taps outside it.
     */
    public static MatchPromptDialog createDialog(Context context) {
        MatchPromptDialog dlg = new MatchPromptDialog(context, R.style.TransactionProgressDialog);
        dlg.setContentView(R.layout.match_prompt_dialog_layout);
        dlg.getWindow().getAttributes().gravity = Gravity.CENTER;
        dlg.setCanceledOnTouchOutside(false);
        return dlg;
    }

    /**
     * Set by setPositiveBtn and setNegativeBtn, and read by the click handlers built in onCreate.
     */
    private MatchPromptListener mPostiveListener;
    private MatchPromptListener mNegativeListener;

    /**
     * Callback for a button press; it is invoked on the click, before the dialog dismisses itself.
     */
    public interface MatchPromptListener {
        public void onPromptClick();
    }

}
