/*
 * Switches a navigation bar between its logged-out and logged-in looks; both public methods do the
 * same work. refreshLoginAvatar asks the login component whether the user is signed in. If not, it
 * shows the placeholder avatar and applies the default dot and search-box margins. If so, it loads
 * the user's avatar as a circle with Glide and applies the logged-in margins. Each optional view
 * is changed only when it is non-null and its layout params have the needed type.
 */
package com.tencent.portfolio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;

public class AvatorUtils {

    /** refreshLoginAvatar under the name the trade home page uses. */
    public static void updateAvatarView(Activity activity, ImageView avator,
                                        View defaultAvator, Drawable defaultAvatorDrawable,
                                        View newDot, View searchBox) {
        refreshLoginAvatar(activity, avator, defaultAvator, defaultAvatorDrawable, newDot, searchBox);
    }

    /**
     * 刷新头像样式
     *
     * @param activity Activity对象
     * @param avator 用户头像
     * @param defaultAvator 默认用户头像占位图
     * @param defaultAvatorDrawable 默认用户头像占位图资源
     * @param newDot 未读消息提示点
     * @param searchBox 搜索框
     */
    public static void refreshLoginAvatar(Activity activity, ImageView avator,
                                          View defaultAvator, Drawable defaultAvatorDrawable,
                                          View newDot, View searchBox) {
        LoginComponent loginService = MDMG.getComponent(LoginComponent.class);
        // Without a login component nothing is changed, not even visibility.
        if (loginService == null) {
            return;
        }
        // 已经登录状态下才进行后续操作
        if (!loginService.isLoggedIn()) {
            // 未登录的状态下，默认只显示头像占位图
            if (avator != null) {
                // defaultAvator is dereferenced whenever avator is non-null, here and in the
                // logged-in path, so callers must pass it whenever they pass avator.
                avator.setVisibility(View.GONE);
                defaultAvator.setVisibility(View.VISIBLE);
            }
            if (newDot != null) {
                ViewGroup.LayoutParams newDotLimLayoutParams = newDot.getLayoutParams();
                // The dot's margins change only when its parent gives it FrameLayout params;
                // otherwise the dot keeps its current position.
                if (newDotLimLayoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) newDotLimLayoutParams;
                    int dotTopMargin = ResourceUtil.getDimensionPixelSize2(com.example.base_CoreModule.R.dimen.common_navigationbar_default_dot_top_margin);
                    int dotRightMargin = ResourceUtil.getDimensionPixelSize2(com.example.base_CoreModule.R.dimen.common_navigationbar_default_dot_right_margin);
                    lp.topMargin = dotTopMargin;
                    lp.rightMargin = dotRightMargin;
                    // Setting the params again is what makes the view lay out anew with the
                    // changed margins.
                    newDot.setLayoutParams(newDotLimLayoutParams);
                }
            }
            if (searchBox != null) {
                ViewGroup.LayoutParams searchboxLayoutParams = searchBox.getLayoutParams();
                if (searchboxLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) searchboxLayoutParams;
                    margin.leftMargin = ResourceUtil.getDimensionPixelSize2(com.example.base_CoreModule.R.dimen.common_navigationbar_searchbox_unlogin_margin_left);
                    searchBox.setLayoutParams(margin);
                }
            }
            return;
        }
        // 没有头像控件，或Activity不存在或者已销毁，不做后续操作
        if (avator == null || TPActivityCheck.isActivityInvalid((Context) activity)) {
            return;
        }
        // The tag is set to the same scene text that Glide loads as the image source.
        avator.setTag(loginService.getSceneText(1539));
        // The placeholder drawable shows until the load finishes, and CircleCrop turns the loaded
        // image into a circle.
        Glide.with(activity).asDrawable().load(loginService.getSceneText(1539))
                .placeholder(defaultAvatorDrawable)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avator);
        avator.setVisibility(View.VISIBLE);
        defaultAvator.setVisibility(View.GONE);
        if (newDot != null) {
            ViewGroup.LayoutParams newDotLimLayoutParams = newDot.getLayoutParams();
            if (newDotLimLayoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) newDotLimLayoutParams;
                // Logged-in dot margins come from different dimension resources than the
                // logged-out ones above.
                int dotTopMargin = ResourceUtil.getDimensionPixelSize2(com.example.base_CoreModule.R.dimen.common_navigationbar_dot_top_margin);
                int dotRightMargin = ResourceUtil.getDimensionPixelSize2(com.example.base_CoreModule.R.dimen.common_navigationbar_dot_right_margin);
                lp.topMargin = dotTopMargin;
                lp.rightMargin = dotRightMargin;
                newDot.setLayoutParams(newDotLimLayoutParams);
            }
        }
        if (searchBox != null) {
            ViewGroup.LayoutParams searchboxLayoutParams = searchBox.getLayoutParams();
            if (searchboxLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) searchboxLayoutParams;
                // The search box left margin likewise switches to the logged-in resource.
                margin.leftMargin = ResourceUtil.getDimensionPixelSize2(com.example.base_CoreModule.R.dimen.common_navigationbar_searchbox_margin_left);
                searchBox.setLayoutParams(margin);
            }
        }
    }
}
