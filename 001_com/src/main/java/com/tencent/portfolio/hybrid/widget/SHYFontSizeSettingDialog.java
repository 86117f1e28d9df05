/*
 * Bottom-sheet dialog with a three-stop seek bar for choosing small, medium or big text. The
 * constructor places the bar at the caller's current size and highlights the matching label. Each
 * touch on a stop stores the chosen size, recolors the three labels and reports the size to the
 * listener straight away. The complete button only closes the dialog, so the listener hears every
 * change as it happens rather than once on confirm.
 */
package com.tencent.portfolio.hybrid.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPDialog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.ThirdSwitchSeekBar;

public class SHYFontSizeSettingDialog extends TPDialog {
    private TextView mSmallFontView = null; // 最小字号
    private TextView mMidFontView = null; // 中间字号
    private TextView mBigFontView = null; // 最大字号
    private ConfirmFontSettingListener mConfirmFontSettingListener = null; // 字号设置回调接口
    private Context mContext;
    /**
     * These exact strings are what the constructor, the touch handlers and the label coloring
     * match on and pass to the listener.
     */
    public static final String SMALL_FONT_SIZE = "smallFont";

    public static final String MEDIUM_FONT_SIZE = "midFont";
    public static final String BIG_FONT_SIZE = "bigFont";
    private TextView mCompleteTv ;
    private ThirdSwitchSeekBar mSwitchSeekBar;
    /**
     * Stays null until the first touch on the seek bar; the constructor's curFontSize is not
     * copied into it.
     */
    private String mFontSize;
    /**
     * Any curFontSize other than the three constants puts the bar at its start and highlights the
     * small label, just as SMALL_FONT_SIZE does.
     */
    public SHYFontSizeSettingDialog(final Context context,String curFontSize) {
        super(context, R.style.popShareDialogTheme);
        setContentView(R.layout.shy_news_font_size_setting);
        mContext = context;
        // The views can only be found after setContentView has inflated the layout above.
        mSwitchSeekBar =(ThirdSwitchSeekBar) this.findViewById(R.id.shy_news_font_size_switchbar);
        switch (curFontSize){
            case SMALL_FONT_SIZE:
                mSwitchSeekBar.setProgressToStart();
                break;
            case MEDIUM_FONT_SIZE:
                mSwitchSeekBar.setProgressToMid();
                break;
            case BIG_FONT_SIZE:
                mSwitchSeekBar.setProgressToEnd();
                break;
            default:
                mSwitchSeekBar.setProgressToStart();
                break;

        }
        // The three labels must be looked up before initFontSizeViewColor, which sets a color on
        // each of them.
        mSmallFontView = (TextView) findViewById(R.id.news_font_size_text_samll);
        mMidFontView = (TextView) findViewById(R.id.news_font_size_text_mid);
        mBigFontView = (TextView) findViewById(R.id.news_font_size_text_big);

        initFontSizeViewColor(curFontSize);

        mCompleteTv =(TextView) findViewById(R.id.news_font_setting_complete);
        // Closing does not call the listener, because each selection was already reported when its
        // stop was touched.
        mCompleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getWindow().setWindowAnimations(R.style.shareMenuShow);
        // Pins the window to the bottom edge at full screen width and content height;
        // onWindowAttributesChanged applies the changed attributes.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        if (params != null) {
            float screenWidth = JarEnv.sScreenHeight;
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            this.onWindowAttributesChanged(params);
        }
        mSwitchSeekBar.setSeekTouchListenr(new ThirdSwitchSeekBar.SeekTouchListener() {
            @Override
            public void touchTop(SeekBar seekBar) {
                mFontSize =SMALL_FONT_SIZE;
                initFontSizeViewColor(mFontSize);
                // Reports the newly chosen size to the listener, if one is set.
                notifyCancelShare();
            }

            @Override
            public void touchMiddle(SeekBar seekBar) {
                mFontSize =MEDIUM_FONT_SIZE;
                initFontSizeViewColor(mFontSize);
                notifyCancelShare();
            }

            @Override
            public void touchEnd(SeekBar seekBar) {
                mFontSize =BIG_FONT_SIZE;
                initFontSizeViewColor(mFontSize);
                notifyCancelShare();
            }
        });
    }

    /**
     * 选中字号颜色
     * @param fontSize
     */
    private void initFontSizeViewColor(String fontSize) {
        switch (fontSize) {
            case SMALL_FONT_SIZE:
                mSmallFontView.setTextColor(SkinResourcesUtils.getColor(R.color.com_white_txt_color));
                mMidFontView.setTextColor(SkinResourcesUtils.getColor(R.color.news_font_size_setting_text_color));
                mBigFontView.setTextColor(SkinResourcesUtils.getColor(R.color.news_font_size_setting_text_color));
                break;
            case MEDIUM_FONT_SIZE:
                mSmallFontView.setTextColor(SkinResourcesUtils.getColor(R.color.news_font_size_setting_text_color));
                mMidFontView.setTextColor(SkinResourcesUtils.getColor( R.color.com_white_txt_color));
                mBigFontView.setTextColor(SkinResourcesUtils.getColor(R.color.news_font_size_setting_text_color));
                break;
            case BIG_FONT_SIZE:
                mSmallFontView.setTextColor(SkinResourcesUtils.getColor(R.color.news_font_size_setting_text_color));
                mMidFontView.setTextColor(SkinResourcesUtils.getColor(R.color.news_font_size_setting_text_color));
                mBigFontView.setTextColor(SkinResourcesUtils.getColor(R.color.com_white_txt_color));
                break;
            default:
                mSmallFontView.setTextColor(SkinResourcesUtils.getColor(R.color.com_white_txt_color));
                mMidFontView.setTextColor(SkinResourcesUtils.getColor(R.color.news_font_size_setting_text_color));
                mBigFontView.setTextColor(SkinResourcesUtils.getColor(R.color.news_font_size_setting_text_color));
                break;
        }
    }

    public interface ConfirmFontSettingListener {
        public void onFontSizeChanged(String fontSize);
    }
    /**
     * The listener replaces any earlier one and may be null; touches made before it is set are not
     * reported.
     */
    public void setConfirmFontSettingListener(ConfirmFontSettingListener listener){
        mConfirmFontSettingListener = listener;
    }
    /**
     * Passes the current mFontSize, which every touch handler sets just before calling this.
     */
    private void notifyCancelShare() {
        if (mConfirmFontSettingListener != null) {
            mConfirmFontSettingListener.onFontSizeChanged(mFontSize);
        }
    }
}
