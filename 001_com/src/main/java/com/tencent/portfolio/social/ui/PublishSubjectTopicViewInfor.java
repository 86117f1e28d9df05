/*
 * Wraps the topic row of an Activity's layout and keeps the checked, visible and topic-name state
 * beside the views that show it. bindViews must run first, with a Context that is an Activity,
 * because every method other than the getters and setTopicName uses the bound views. The views
 * follow the flags only when the flags are changed through setVisible and toggleChecked. The topic
 * name is stored here but is not shown by this class.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class PublishSubjectTopicViewInfor {
    /**
     * This field is public and starts true, but writing it directly leaves the checkbox image
     * unchanged, because only setChecked swaps the image.
     */
    public boolean checked          = true;

    private boolean visible         = false;
    private String topicName;

    private View topicLayout;
    private ImageView checkboxImage;
    private TextView contentText;
    private TextView descriptionText;
    private TextView exceedTips;

    public void bindViews(Context context) {
        topicLayout    = ((Activity) context).findViewById(R.id.publishSubject_topic_layout);
        checkboxImage  = (ImageView) ((Activity) context).findViewById(R.id.publishSubject_topic_checkbox_img);
        contentText    = (TextView)  ((Activity) context).findViewById(R.id.social_comment_topic_content_text);
        descriptionText= (TextView)  ((Activity) context).findViewById(R.id.social_comment_topic_description_text);
        exceedTips     = (TextView)  ((Activity) context).findViewById(R.id.social_comment_input_exceed_tips);
    }

    public void setTopicClickListener(View.OnClickListener l) {
        topicLayout.setOnClickListener(l);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;

        if(this.visible)
            topicLayout.setVisibility(View.VISIBLE);
        else
            topicLayout.setVisibility(View.GONE);
    }

    public boolean isChecked() {
        return checked;
    }

    public String getTopicName() {
        return topicName;
    }

    public void toggleChecked() {
        setChecked(!checked);
    }

    public void setContentText(String t) {
        contentText.setText(t);
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setDescriptionText(String t) {
        descriptionText.setText(t);
    }

    /**
     * Shows the tips only when text_count is below limit_conunt. With limit 100 and text 90 the
     * difference is -10, so the tips are shown reading "-10". With limit 90 and text 100 it is 10,
     * so the tips are hidden, though their text still becomes "10".
     */
    public void updateExceedCount(int limit_conunt, int text_count) {
        int canAddTopicCount = text_count - limit_conunt;

        if(canAddTopicCount < 0 )
            exceedTips.setVisibility(View.VISIBLE);
        else
            exceedTips.setVisibility(View.GONE);

        exceedTips.setText("" + (canAddTopicCount));
    }

    private void setChecked(boolean checked) {
        this.checked = checked;
        if(this.checked) {
            checkboxImage.setImageResource(R.drawable.rectangle_checked_icon);
        }
        else {
            checkboxImage.setImageResource(R.drawable.rectangle_unchecked_icon);
        }

    }
}
