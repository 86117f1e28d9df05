/*
 * A bottom banner that shows a login hint from GroupsLoginTipsManager and starts the login flow
 * when tapped while logged out. The constructor inflates the layout into this view and wires the
 * click. refreshTips has to be called to fill in the text, which it shortens to fit the screen
 * width.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

public class GroupBottomTipsView extends RelativeLayout {
    private RelativeLayout tipsLayout;
    private TextView tipsText;

    public GroupBottomTipsView(Context context) {
        this(context, null);
    }

    public GroupBottomTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupBottomTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, the inflated layout becomes this view's children, so the
        // findViewById calls in initViews can find its views.
        inflater.inflate(R.layout.layout_all_groups_bottom_tips_view, this, true);
        initViews(context);
    }

    private void initViews(final Context context) {
        this.tipsLayout = (RelativeLayout) findViewById(R.id.tipsLayout);
        this.tipsText = (TextView) findViewById(R.id.tipsText);
        this.tipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                GroupBottomTipsView.this.promptLogin(context);
            }
        });
    }

    /**
     * Starts login, with mode argument 1, only when a login service exists and the user is not
     * logged in; taps while logged in do nothing.
     */
    final void promptLogin(Context context) {
        PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioLogin != null && !portfolioLogin.isLoggedIn()) {
            portfolioLogin.doLoginAction(context, 1);
        }
    }

    public void refreshTips() {
        String tips = GroupsLoginTipsManager.INSTANCE.getShowTips();
        // Reserves the width of seven characters beside the text when deciding how much of it
        // fits.
        String showText = ellipsizeTips(this.tipsText, tips, 7);
        this.tipsText.setText(showText);
    }

    /**
     * Null becomes an empty string. Otherwise the width of one CJK character is the unit, and the
     * limit is the screen width minus maxExtraCharCount units. With a 1080 px screen and a 40 px
     * unit, for example, the limit is 1080 - 7*40 = 800 px.
     */
    private String ellipsizeTips(TextView textView, String tips, int maxExtraCharCount) {
        if (tips == null) {
            tips = "";
        } else {
            TextPaint paint = textView.getPaint();
            int singleWidth = (int) paint.measureText("陈");
            // shorten the text until it fits the screen width minus the reserved characters
            for (int totalWidth = (int) paint.measureText(tips); totalWidth > JarEnv.sScreenWidth - (maxExtraCharCount * singleWidth); totalWidth = (int) paint.measureText(tips)) {
                String nospace = tips.replaceAll("\\s", "");
                // Each pass removes all whitespace, cuts the last four characters and appends
                // "...". After the first pass those four include the previous dots, so each pass
                // shortens the text by one character net.
                tips = nospace.substring(0, nospace.length() - 4) + "...";
            }
        }
        return tips;
    }
}
