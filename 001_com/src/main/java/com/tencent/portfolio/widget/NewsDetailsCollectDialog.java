/*
 * Shows a centred, wrap-content dialog with a line of text and an optional icon, and closes it
 * after a given delay. show(long, String) sets the text, cancels any earlier Timer, and schedules
 * a TimerTask on a new Timer that dismisses the dialog and then cancels that same Timer. The
 * no-argument show() shows the dialog with no timer.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_widgetmodule.R;
import com.tencent.foundation.framework.TPDialog;

import java.util.Timer;
import java.util.TimerTask;

public class NewsDetailsCollectDialog extends TPDialog {
  
	private TextView text;
	
	private ImageView icon;
	
	Timer timer;
	
	TimerTask task;
	
	public NewsDetailsCollectDialog(Context context) {
		super(context, R.style.newsdetails_collect_dialog);
		setContentView(R.layout.newsdetails_collect_dialog);
		text = (TextView)findViewById(R.id.newsdetails_dialog_text);
		icon = (ImageView) findViewById(R.id.newsdetails_dialog_icon);
		WindowManager.LayoutParams lp;
		 lp=getWindow().getAttributes();
		if (lp != null){
			lp.gravity=Gravity.CENTER;
			lp.width=WindowManager.LayoutParams.WRAP_CONTENT;
			lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
			this.onWindowAttributesChanged(lp);
		}
	}
	
	public void show(long duleTime, String aStr) {
		super.show();
		text.setText(aStr);
		if (timer != null) {
			timer.cancel();
		}
		// The task captures current rather than reading the field, so it stops the Timer that ran
		// it even after a later call has replaced timer.
		final Timer current = new Timer();
		timer = current;
        task = new TimerTask() {  
              
            @Override
            public void run() {  
            	dismiss();
        		current.cancel();
            }  
        };  
        // duleTime is a delay in milliseconds; Timer.schedule throws IllegalArgumentException if
        // it is negative.
        timer.schedule(task, duleTime);
	}
	
	/**设置是否显示图标**/
	public void showIcon(boolean aShow){
		if(icon != null){
			icon.setVisibility(aShow?View.VISIBLE:View.GONE);
		}
	}
	
	@Override
	public void show(){
		super.show();
	}
}
