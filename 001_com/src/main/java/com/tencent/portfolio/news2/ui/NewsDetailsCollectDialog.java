/*
 * Shows a small centred dialog with a text and an optional icon, which closes itself after a
 * delay. show(delay, text) shows the dialog, sets the text and schedules a dismiss on a new Timer.
 * showIcon toggles the icon.
 */
package com.tencent.portfolio.news2.ui;

import com.tencent.portfolio.R;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPDialog;

import java.util.Timer;
import java.util.TimerTask;

public class NewsDetailsCollectDialog extends TPDialog {

    private ImageView icon;
    private TextView text;
    Timer timer;
    TimerTask task;

    public NewsDetailsCollectDialog(Context context) {
        super(context, R.style.Theme_Dialog_transparent);

        setContentView(R.layout.news_details_collect_dialog_layout);
        text = findViewById(R.id.news_details_collect_dialog_text_view);
        icon = findViewById(R.id.news_details_collect_dialog_image_view);

        // Centres the window and sizes it to its content.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        if (params != null) {
            params.gravity = Gravity.CENTER;
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            onWindowAttributesChanged(params);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public void showIcon(boolean show) {
        if (icon != null) icon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * delay is in milliseconds and must not be negative; Timer.schedule rejects a negative delay
     * with IllegalArgumentException.
     */
    public void show(long delay, String contentText) {
        super.show();
        text.setText(contentText);
        // Each call starts a new Timer; an earlier one is cancelled first.
        if (timer != null) {
            timer.cancel();
        }
        // Kept in a local variable so that the task cancels its own Timer, not one that a later
        // call stored in timer.
        final Timer current = new Timer();
        timer = current;
        task = new TimerTask() {
            @Override
            public void run() {
                NewsDetailsCollectDialog.this.dismiss();
                // Cancelling ends the Timer's thread once the dismiss has run.
                current.cancel();
            }
        };
        timer.schedule(task, delay);
    }
}
