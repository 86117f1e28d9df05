/*
 * Shows one manager entry: avatar, name, working time, change rate and description, plus an
 * optional divider line. Callers set each field through its own setter. Empty text falls back to
 * "--", or to a fixed no-description message for the description. loadAvatar fetches the picture
 * with Glide as a circle-cropped bitmap. Depending on the outcome it shows either the image view
 * or a one-letter text badge, and it hides the other.
 */
package com.tencent.portfolio.stockdetails.fj.view.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.TNumber;

public class FjProfileManagerItemView extends RelativeLayout
{
    /**
     * Needed by Glide and by the activity validity check in loadAvatar.
     */
    private Context mContext;
    private TextView managerNameView;
    private TextView managerDescView;
    private TextView workTimeValueView;
    private TextView zdfValueView;
    private TextView avatarText;
    private ImageView avatarImage;
    private View dividerLine;

    public FjProfileManagerItemView(Context context)
    {
        super(context);
        this.initView(context);
    }

    public FjProfileManagerItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initView(context);
    }

    public FjProfileManagerItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.initView (context);
    }

    private void initView(Context context)
    {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.stockdetails_fj_profile_manager_list_item, this, true);

        this.avatarImage = this.findViewById(R.id.avatar_imv);
        this.avatarText = this.findViewById(R.id.avatar_tv);
        this.dividerLine = this.findViewById(R.id.divider_line);
        this.managerNameView = this.findViewById(R.id.manager_name_tv);
        this.workTimeValueView = this.findViewById(R.id.work_time_value_tv);
        this.zdfValueView = this.findViewById(R.id.zdf_value_tv);
        this.managerDescView = this.findViewById(R.id.manager_desc_tv);
    }

    // 设置 是否显示列表间分隔线
    public void setDividerLineVisible(boolean flag)
    {
        if(this.dividerLine != null){
            this.dividerLine.setVisibility(flag ? VISIBLE : GONE);
        }
    }

    /**
     * 加载头像
     * @param url
     * @param name
     */
    public void loadAvatar(String url, final String name)
    {
        if(this.avatarImage == null || this.avatarText == null){
            return;
        }

        // Returns before Glide is bound to a context whose activity is no longer valid; both
        // avatar views then keep their current state.
        if(TPActivityCheck.isActivityInvalid(this.mContext)) return;

        Glide.with(this.mContext)
                .asBitmap()
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        showAvatar(resource, name);
                    }

                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        showAvatarFallback(name);
                    }
                });
    }

    // 加载成功 显示网络图片
    private void showAvatar(Bitmap bitmap, String managerName)
    {
        // A null bitmap is handled the same way as a failed load.
        if(bitmap != null){
            this.avatarImage.setVisibility(VISIBLE);
            this.avatarText.setVisibility(GONE);
            this.avatarImage.setImageBitmap(bitmap);
        }else {
            this.showAvatarFallback(managerName);
        }
    }

    // 无图片时：名称为空显示默认头像，否则显示经理名称首字
    private void showAvatarFallback(String managerName)
    {
        // Example: a name of "Abc" shows the text badge "A", while an empty or null name shows the
        // default head logo in the image view.
        if(TextUtils.isEmpty(managerName)){
            this.avatarImage.setVisibility(VISIBLE);
            this.avatarText.setVisibility(GONE);
            this.avatarImage.setImageResource(R.drawable.title_head_default_logo);
        }else{
            this.avatarImage.setVisibility(GONE);
            this.avatarText.setVisibility(VISIBLE);
            this.avatarText.setText(managerName.substring(0,1));
        }
    }

    // 设置经理名称
    public void setManagerName(String name)
    {
        if(this.managerNameView != null){
            this.managerNameView.setText(TextUtils.isEmpty(name) ? "--" : name);
        }
    }

    // 设置运作时长
    public void setWorkTime(String workTime)
    {
        if(this.workTimeValueView != null){
            this.workTimeValueView.setText(TextUtils.isEmpty(workTime) ? "--" : workTime);
        }
    }

    // 设置涨跌幅
    public void setZdfValue(TNumber value)
    {
        if(this.zdfValueView != null){
            // The value is re-parsed from its string form with two decimal digits before
            // formatting; a missing or non-normal value shows "--".
            this.zdfValueView.setText((value != null && value.isNormal) ? TNumber.stringToNumberWithDotNum(value.toString() ,2).toPStringP() : "--");
            // Colour is chosen from the string value, with "0" passed for a placeholder so it gets
            // the same colour as zero.
            TextViewUtil.updateColorByValue(this.zdfValueView, (value != null && value.isNormal) ? value.toString() : "0");
        }
    }

    // 设置经理简介
    public void setManagerDesc(String desc)
    {
        if(this.managerDescView != null){
            this.managerDescView.setText(TextUtils.isEmpty(desc) ? "暂无此经理的简介" : desc);
        }
    }
}
