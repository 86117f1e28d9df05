/*
 * Same pattern as the HK view with its own layout. Each constructor stores the context, then
 * inflates the layout into this view and binds the login button to a handler that starts login
 * through the shared login component.
 */
package com.tencent.portfolio.transaction.page;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;

import com.tencent.portfolio.R;

public class UserHSUnLoginDefaultView extends TransactionBaseView {
    Context context;

    public UserHSUnLoginDefaultView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public UserHSUnLoginDefaultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public UserHSUnLoginDefaultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // A null context skips both inflation and the listener. The button must exist in the
        // inflated layout for setOnClickListener to succeed.
        if (context != null) {
            LayoutInflater.from(context).inflate(R.layout.transaction_page_hs_unlogin_clcr, this);
            Button goLoginBtn = (Button) findViewById(R.id.trade_page_lianhe_cl_logout_click);
            goLoginBtn.setOnClickListener(new UserHSUnLoginDefaultView$1(this));
        }
    }
}
