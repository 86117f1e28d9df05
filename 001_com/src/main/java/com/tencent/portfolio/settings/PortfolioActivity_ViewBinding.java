/*
 * Fills PortfolioActivity's eight annotated view fields: the constructor looks up each id in the
 * source view and casts the view to the field's declared type, and unbind sets every field back to
 * null. The binding keeps a reference to the activity until unbind runs. unbind may be called only
 * once, because a second call finds target already null and throws IllegalStateException.
 */
package com.tencent.portfolio.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class PortfolioActivity_ViewBinding implements Unbinder {
    private PortfolioActivity target;

    public PortfolioActivity_ViewBinding(PortfolioActivity target, View source) {
        this.target = target;

        // Every lookup is required, so a missing id, or a view of another type, raises an error
        // that names the field in the quoted description.
        target.mCheckBoxFrist = Utils.findRequiredViewAsType(source, R.id.checkBox_first, "field 'mCheckBoxFrist'", ImageView.class);
        target.mCheckBoxSecond = Utils.findRequiredViewAsType(source, R.id.checkBox_second, "field 'mCheckBoxSecond'", ImageView.class);
        target.mCheckBoxThird = Utils.findRequiredViewAsType(source, R.id.checkBox_third, "field 'mCheckBoxThird'", ImageView.class);
        target.mCheckBoxFourth = Utils.findRequiredViewAsType(source, R.id.checkBox_fourth, "field 'mCheckBoxFourth'", ImageView.class);
        target.mBuildTimeTextView = Utils.findRequiredViewAsType(source, R.id.develop_build_time_text_view, "field 'mBuildTimeTextView'", TextView.class);
        target.mLoadTinkerButton2 = Utils.findRequiredViewAsType(source, R.id.load_tinker_patch_local_btn2, "field 'mLoadTinkerButton2'", Button.class);
        target.mKuiklyNewsTextView = Utils.findRequiredViewAsType(source, R.id.kuikly_news_text_view, "field 'mKuiklyNewsTextView'", TextView.class);
        target.mKuiklySearchTextView = Utils.findRequiredViewAsType(source, R.id.kuikly_search_text_view, "field 'mKuiklySearchTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        PortfolioActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target is what makes a repeated unbind hit the guard above instead of clearing
        // the fields twice.
        this.target = null;
        target.mCheckBoxFrist = null;
        target.mCheckBoxSecond = null;
        target.mCheckBoxThird = null;
        target.mCheckBoxFourth = null;
        target.mBuildTimeTextView = null;
        target.mLoadTinkerButton2 = null;
        target.mKuiklyNewsTextView = null;
        target.mKuiklySearchTextView = null;
    }
}
