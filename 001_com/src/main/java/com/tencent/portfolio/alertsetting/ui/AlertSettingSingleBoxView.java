/*
 * A row with a title and one on/off switch for a single alert option, inflated from
 * alertsetting_singlebox_view. Callers set the title, tag, option type and an AlertSettingBase
 * listener, then call setupView to push the stored toggleOn into the switch. When the user flips
 * the switch, onToggle updates toggleOn and passes optionType and the new state to the listener.
 * On turning on, it also reports an event chosen by the tag.
 */
package com.tencent.portfolio.alertsetting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.R;
import com.tencent.portfolio.alertsetting.AlertSettingBase;
import com.tencent.portfolio.widget.SwitchButton;

//单开关task的自定义view
public class AlertSettingSingleBoxView extends RelativeLayout implements SwitchButton.OnToggleChanged 
{	
	private Context context;
	private LayoutInflater inflater = null;
	
	private TextView titleView; //任务标题
	private SwitchButton switchButton; //开关
	private LinearLayout divider; //下划线
	private String tag; //此task的tag,如:gg(公告),yb(研报),jz(净值),qr(收益率)
	
	public boolean toggleOn = false;

	private String optionType; // passed back to the listener when the switch turns
	private AlertSettingBase listener;
	
	public AlertSettingSingleBoxView(Context context) 
	{
		super(context);

		this.context = context;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.alertsetting_singlebox_view, this);

		initViews();
	}
	
	public AlertSettingSingleBoxView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.alertsetting_singlebox_view, this);
        
		initViews();
	}
	
	private void initViews()
	{
		titleView = (TextView) findViewById(R.id.alertsetting_singleview_title);
		divider = (LinearLayout) findViewById(R.id.alertsetting_singlebox_devider);
		switchButton = (SwitchButton) findViewById(R.id.alertsetting_singleview_switch_button);
		switchButton.setOnToggleChanged(this);
	}
    
    public void setToggleState(boolean isOn)
    {
    	// The flag is set even when the switch is null, so setupView and later reads still see the
    	// requested state.
    	toggleOn = isOn;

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

    public void hideDivider()
    {
    	divider.setVisibility(View.GONE);
    }
    
    public void setmTitleTxt(String txt)
    {
    	titleView.setText(txt);
    }

    public String getmTag()
    {
    	return tag;
	}
	
    public void setmTag(String tag)
    {
    	this.tag = tag;
    	
    	// The switch carries the same tag string, for example "gg", so the box and its switch stay
    	// in step.
    	if (switchButton != null)
    	{
    		switchButton.setTag(tag);
    	}
	}
    
    public void setOptionType(String optionType)
    {
    	this.optionType = optionType;
    }

    public void setListener(AlertSettingBase listener)
    {
    	this.listener = listener;
    }

    /** Shows the switch in the box's current state, after the type, listener and title are set. */
    public void setupView()
    {
    	// toggleOn starts as false, so unless setToggleState was called earlier, the switch shows
    	// off.
    	setToggleState(toggleOn);
    }

    public void reportClick()
    {
		// A tag other than gg, yb, jz or qr, or a null tag, leaves the key empty, and that empty
		// name is still reported. Each equals is called on the literal, so a null tag does not
		// throw.
		String keyString = "";

		if ("gg".equals(tag))
		{
			keyString = "hangqing.geguye.stockpricetips.notice";
		}
		else if ("yb".equals(tag))
		{
			keyString = "hangqing.geguye.stockpricetips.research";
		}
		else if ("jz".equals(tag))
		{
			keyString = "hangqing.geguye.stockpricetips.jingzhi";
		}
		else if ("qr".equals(tag))
		{
			keyString = "hangqing.geguye.stockpricetips.shouyilv";
		}
    	CBossReporter.reportEventName(keyString);
    }

	@Override
	public void onToggle(boolean on)
	{
		toggleOn = on;
		// Without a listener, only the flag and the report change. optionType is null if
		// setOptionType was never called.
		if (listener != null)
		{
			listener.onOptionChanged(optionType, on);
		}
		
		if (on)
		{
			//gg,yb,jz,qr
			reportClick();
		}
		
	}
	
}
