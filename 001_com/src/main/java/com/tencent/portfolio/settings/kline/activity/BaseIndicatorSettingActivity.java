/*
 * Base screen for editing integer indicator parameters, each shown as an EditText paired with a
 * SeekBar at the same index. Subclasses supply the layout, view ids, ranges, defaults, current
 * values and saving. onCreate binds each pair, attaches a range filter and a text watcher to each
 * field, loads the current values and then sets the reset button's state. Typing moves the
 * matching SeekBar and moving a SeekBar rewrites its field, with equality checks stopping the two
 * from echoing each other. The back button and onDestroy both save, and onDestroy first puts
 * defaults into any field whose text is out of range or not a number.
 */
package com.tencent.portfolio.settings.kline.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.biz_stockdetails.R;

import java.lang.ref.WeakReference;

public abstract class BaseIndicatorSettingActivity extends TPBaseActivity implements TextWatcher, SeekBar.OnSeekBarChangeListener {
    protected View mBackBtn;
    protected TextView mTitleTv;
    protected TextView mResetBtn;
    protected EditText[] mEditText;
    protected SeekBar[] mSeekbar;
    /**
     * True shows the reset button; false hides it with GONE.
     */
    protected abstract boolean showResetBtn();
    //恢复默认值
    protected abstract int[] paramDefaultValues();
    //返回配置设置的参数，不是参数的默认值（默认值是固定的）
    protected abstract int[] paramCurrentValues();
    //EditText和Seekbar初始化
    protected abstract int[] paramMinValues();
    /**
     * Id and range arrays must all have paramCount entries, in the same order; otherwise onCreate
     * binds no fields or SeekBars.
     */
    protected abstract int[] paramMaxValues();
    protected abstract int[] editTextResIds();
    protected abstract int[] seekbarResIds();
    //参数个数
    protected abstract int paramCount();
    protected abstract String titleStr();
    /**
     * The layout must hold the back view, which is used without a null check; the title and reset
     * views are checked for null in onCreate.
     */
    protected abstract int layoutId();
    /**
     * Runs from the back button and again from onDestroy, so a back press saves twice.
     */
    protected abstract void saveSetting();
    /**
     * Hook that runs after the values are loaded and before the reset button's state is set.
     */
    protected void initAdditionalViews() {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutId());

        int paramCount = paramCount();
        if (paramCount < 0) {
            finish();
        }

        mBackBtn = findViewById(R.id.indicator_setting_activity_back_icon);
        mTitleTv = (TextView) findViewById(R.id.indicator_setting_activity_title);
        mResetBtn = (TextView) findViewById(R.id.indicator_setting_activity_reset);

        // Saves before finishing, so values are stored even if onDestroy comes late.
        mBackBtn.setOnClickListener((view)-> {
            saveSetting();
            finish();
        });

        if (mTitleTv != null) {
            mTitleTv.setText(titleStr());
        }

        if (mResetBtn != null) {
            mResetBtn.setVisibility(showResetBtn()? View.VISIBLE: View.GONE);
            mResetBtn.setOnClickListener((view)-> {
                onClickResetBtn();
            });
        }

        mEditText = new EditText[paramCount];
        mSeekbar = new SeekBar[paramCount];

        int[] etIds = editTextResIds();
        int[] seekbarIds = seekbarResIds();
        int[] minValues = paramMinValues();
        int[] maxValues = paramMaxValues();
        // If any array is missing or its length differs (e.g. 2 ids with paramCount 3), both view
        // arrays stay filled with nulls, which the set methods skip.
        if (etIds == null || seekbarIds == null || minValues == null || maxValues == null
                || etIds.length != seekbarIds.length
                || etIds.length!= paramCount || etIds.length != minValues.length || etIds.length != maxValues.length) {
            //参数错误
        } else {
            for(int i=0; i<paramCount; i++){
                mEditText[i] = findViewById(etIds[i]);
                mSeekbar[i] = findViewById(seekbarIds[i]);
                // One listener, the activity, serves every SeekBar; onProgressChanged finds the
                // index by identity.
                mSeekbar[i].setOnSeekBarChangeListener(this);

                // The filter rejects only input above the maximum; values below the minimum are
                // caught by the watcher and by checkEditTextValue.
                mEditText[i].setFilters(new InputFilter[]{new EditTextInputFilter(minValues[i], maxValues[i])});
                mEditText[i].addTextChangedListener(new EditTextWatcher(this, mSeekbar[i], minValues[i]));
            }


        }

        // Listeners are already attached, so each setText here fires the watcher, which matches
        // the SeekBar to the text.
        initAllEtAndSeekbarValue();

        initAdditionalViews();
        setResetBtnStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Fixes the field text before saving, because the watcher ignores too-small values. For
        // BOLL's period (minimum 5, default 20), a typed "3" leaves the SeekBar unchanged, and
        // here both the field and the SeekBar become 20.
        checkEditTextValue();
        saveSetting();
    }

    private void checkEditTextValue() {
        //防止用户输入值超出范围，做一个兜底处理
        if (mEditText == null) {
            return;
        }
        final int[] minValues = paramMinValues();
        final int[] maxValues = paramMaxValues();
        final int[] defaultValues = paramDefaultValues();
        for (int i = 0; i < mEditText.length; i++) {
            try {
                int value = Integer.parseInt(mEditText[i].getText().toString().trim());
                // Empty or non-numeric text throws in parseInt and is reset to the default in the
                // catch below.
                if (value < minValues[i] || value > maxValues[i]) {
                    setEtValue(mEditText[i], defaultValues[i]);
                    setSeekBarValue(mSeekbar[i], defaultValues[i]);
                }
            } catch (Exception e) {
                setEtValue(mEditText[i], defaultValues[i]);
                setSeekBarValue(mSeekbar[i], defaultValues[i]);
            }
        }
    }

    protected void setResetBtnStatus() {
        // Enabled only while at least one SeekBar differs from its default.
        mResetBtn.setEnabled(!allParamAreDefaultValue());
    }

    protected void onClickResetBtn() {
        //点击恢复默认值
        int[] defaultValues = paramDefaultValues();
        // If the default array does not match the bound views, nothing is reset.
        if (defaultValues == null || mEditText == null || mSeekbar == null
                || defaultValues.length != mEditText.length || defaultValues.length != mSeekbar.length) {
            return;
        }

        for (int i = 0; i < defaultValues.length; i++) {
            setEtValue(mEditText[i], defaultValues[i]);
            setSeekBarValue(mSeekbar[i], defaultValues[i]);
        }
        // Every pair now holds its default, so the button is disabled directly without rechecking.
        mResetBtn.setEnabled(false);
    }

    /**
     * The activity's own TextWatcher methods do nothing; each field's EditTextWatcher does the
     * work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {}

    private static class EditTextInputFilter implements InputFilter {
        private int minValue;
        private int maxValue;

        private EditTextInputFilter(int minValue, int maxValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sourceStr = source.toString();
            String destStr = dest.toString();

            // Builds the text as it would read after the edit. With "25" and a "0" typed at the
            // end, the result is "250", which passes with maximum 300; another "0" gives "2500",
            // which is rejected.
            String resultStr = destStr.substring(0, dstart) + sourceStr + destStr.substring(dend);

            int result;

            try {
                result = Integer.parseInt(resultStr);
            } catch (Exception e) {
                e.printStackTrace();
                // Returning "" rejects typed text that is not a number. A deletion inserts nothing
                // anyway, so it still goes through and the field can be emptied.
                return "";
            }

            // Values below the minimum pass, so a number can be typed digit by digit, e.g. "1" on
            // the way to "15" when the minimum is 5.
            if (result > maxValue) {
                return "";
            }

            // Null accepts the typed text unchanged.
            return null;
        }
    }


    protected void setEtValue(EditText editText, int value) {
        if (editText == null) {
            return;
        }
        String str = String.valueOf(value);
        // setText fires the field's watcher, which moves the SeekBar if its progress differs.
        editText.setText(str);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            // Puts the cursor after the last digit.
            editText.setSelection(str.length());
        }
    }

    protected void setSeekBarValue(SeekBar seekBar, int value) {
        if (seekBar == null) {
            return;
        }
        seekBar.setProgress(value);
    }

    private void initAllEtAndSeekbarValue() {
        //设置参数初始值
        int[] values = paramCurrentValues();
        if (values == null || mEditText == null || mSeekbar == null
                || values.length != mEditText.length || values.length != mSeekbar.length) {
            return;
        }

        for (int i = 0; i < values.length; i++) {
            setEtValue(mEditText[i], values[i]);
            setSeekBarValue(mSeekbar[i], values[i]);
        }
    }

    protected boolean allParamAreDefaultValue() {
        int[] defaultValues = paramDefaultValues();
        // Any mismatch counts as not all defaults, which leaves the reset button enabled.
        if (defaultValues == null || defaultValues.length != mSeekbar.length) {
            return false;
        }
        //判断：所有指标都是默认值
        for (int i = 0; i < mSeekbar.length; i++) {
            // A missing SeekBar counts as non-default; the field text is not consulted, only
            // SeekBar progress.
            if (mSeekbar[i] == null || mSeekbar[i].getProgress() != defaultValues[i]) {
                return false;
            }
        }

        return true;
    }

    private static class EditTextWatcher implements TextWatcher {
        /**
         * Holds the activity weakly; if get() returns null, only the SeekBar is updated.
         */
        private WeakReference<BaseIndicatorSettingActivity> activityRef;
        private SeekBar seekBar;
        private int minValue;
        EditTextWatcher(BaseIndicatorSettingActivity activity, SeekBar seekBar, int minValue) {
            activityRef = new WeakReference<BaseIndicatorSettingActivity>(activity);
            this.seekBar = seekBar;
            this.minValue = minValue;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null || seekBar == null) {
                return;
            }

            try {
                int value = Integer.parseInt(s.toString());
                // Values below the minimum do not move the SeekBar, and skipping an equal value
                // breaks the loop with onProgressChanged.
                if (value >= minValue && seekBar.getProgress() != value) {
                    seekBar.setProgress(Integer.parseInt(s.toString()));
                    BaseIndicatorSettingActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.setResetBtnStatus();
                    }
                }
            } catch (Exception e) {
                // Empty or non-numeric text leaves the SeekBar where it was.
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //监听SeekBar进度发生变化
        for (int i=0; i<paramCount(); i++) {
            if (seekBar != null && i < mSeekbar.length && seekBar == mSeekbar[i]) {
                try {
                    int value = Integer.parseInt(mEditText[i].getText().toString().trim());
                    // Rewrites the field only when it differs, so a change that came from the
                    // watcher does not echo back.
                    if (value != progress) {
                        setEtValue(mEditText[i], progress);
                        setResetBtnStatus();
                    }
                } catch (Exception e) {
                    // The field is empty or not a number, so it is overwritten with the SeekBar's
                    // progress.
                    setEtValue(mEditText[i], progress);
                    setResetBtnStatus();
                }
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
