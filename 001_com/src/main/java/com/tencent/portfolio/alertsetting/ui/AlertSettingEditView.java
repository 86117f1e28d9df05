/*
 * One editable alert row: a title, a numeric input, a unit label and a switch, inflated from
 * alertsetting_edit_view. The switch drives the public toggleOn flag. Turning it on focuses the
 * input and asks for the soft keyboard, while setEditBoxState sets the flag and the switch from
 * code. setPriceType records which kind of row this is and tags the switch with it. reportClick
 * maps 257, 258 and 259 to event names.
 */
package com.tencent.portfolio.alertsetting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.SwitchButton;

import me.grantland.widget.AutofitTextView;

//@category 提醒编辑视图
public class AlertSettingEditView extends RelativeLayout implements SwitchButton.OnToggleChanged
{
	private Context context;
	private LayoutInflater inflater;
	private EditText editText; //编辑框
	private AutofitTextView titleView; //标题
	private TextView unitView; //单位%元
	private SwitchButton switchButton; //编辑开关
	private LinearLayout divider; //分割线
		
	/**
	 * Callers read this directly. It is updated both by user flips in onToggle and by
	 * setEditBoxState.
	 */
	public boolean toggleOn = false; //编辑框的开关状态
		
	//股票类型，主要用于区分此编辑框是涨跌价格，还是涨跌百分比
	private int priceType = 0;
	
	public AlertSettingEditView(Context context) 
	{
		super(context);
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	inflater.inflate(R.layout.alertsetting_edit_view, this);
    	
		initViews();
	}
	
	public AlertSettingEditView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.alertsetting_edit_view, this);
    	
		initViews();
	}
	
	private void initViews()
	{
		titleView = (AutofitTextView) findViewById(R.id.alertSettingView_priceRaiseTo);
		editText = (EditText) findViewById(R.id.alertSettingView_HowMuchRaiseTo);
		unitView = (TextView) findViewById(R.id.alertSettingView_priceUpTo);
		switchButton = (SwitchButton) findViewById(R.id.alertsetting_switch_button);
		switchButton.setOnToggleChanged(this);
		divider = (LinearLayout) findViewById(R.id.alertsetting_editview_devider);
		
		// Keeps the input from holding focus when the row first appears; focus is requested only
		// when the switch turns on.
		editText.clearFocus();
	}
	
    public void setHint(String hint)
    {
    	editText.setHint(hint);
    } //设置提示语
    
    public EditText getEditTextInstance()
    {
    	return editText;
    } //返回输入框的引用

    public void setTitleName(String tlt)
    {
    	if (titleView == null)
    	{
    		return;
    	}
    	titleView.setText(tlt);
    } //设置option的title
    
    public void setTitleNameColor(int color)
    {
    	if (titleView == null)
    	{
    		return;
    	}
    	titleView.setTextColor(color);
    }
    
    public void hideKeyboard()
    {
    	InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token is this view's window token, which is null while the view is not attached to a
        // window.
        if (imm.isActive())
        {
            // Flag 0 also hides a keyboard that was shown explicitly.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }//关闭软键盘
    
    /**
     * Sets the stored flag first, so the flag still takes the requested state after
     * clearSwitchButton has dropped the switch. The switch itself is updated only while it is
     * still referenced.
     */
    public void setEditBoxState(boolean isOn)
    {
    	toggleOn = isOn;
    	QLog.de("diana", "initEditBoxState="+isOn);

    	if (switchButton != null)
    	{
    		if (isOn)
    		{
    			switchButton.setToggleOn(false);
    		}
    		else
    		{
    			switchButton.setToggleOff(false);
    		}
    	}
    }
  
    public void setPriceType(int type)
    {
    	priceType = type;
    	
    	if (switchButton != null)
    	{
    		// The tag stores the type as text; for example, type 257 becomes the string "257".
    		switchButton.setTag(String.valueOf(type));
    	}
    }
    
    public void setUintText(String text)
    {
    	unitView.setText(text);
    }
    
    public void setUintTextColor(int color)
    {
    	unitView.setTextColor(color);
    }
    
    public void setEditTextValueColor(int color)
    {
    	editText.setTextColor(color);
    }
        
    public void hideDivider()
    {
    	divider.setVisibility(View.GONE);
    }
    
	public void reportClick()
	{
		// A type other than 257, 258 or 259 leaves the key empty, and that empty name is still
		// reported.
		String keyString = "";

		if (priceType == 257)
		{
			keyString = "hangqing.geguye.stockpricetips.priceup";
		}
		else if (priceType == 258)
		{
			keyString = "hangqing.geguye.stockpricetips.pricedown";
		}
		else if (priceType == 259)
		{
			keyString = "hangqing.geguye.stockpricetips.pricepercent";
		}
		CBossReporter.reportEventName(keyString);
	} //提交上报

	@Override
	public void onToggle(boolean on)
	{
		toggleOn = on;
		QLog.de("diana", "onSliderSwitcherChanged");
		QLog.de("diana", "onEditViewClicked");
		
		// Only turning on moves focus and raises the keyboard. Turning off leaves focus and the
		// keyboard as they are.
		if (on)
		{
			editText.requestFocus();
			// Puts the cursor after the existing text, so typing appends to the current value.
			editText.setSelection(editText.length());
			InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, 0);
		}
	}

	/**
	 * After this, setEditBoxState and setPriceType only update fields. The switch keeps its
	 * current state and keeps this view as its listener.
	 */
	public void clearSwitchButton()
	{
		//去除switchbutton引用
		if (null != switchButton)
		{
			switchButton = null;
		}
	}
	
}
