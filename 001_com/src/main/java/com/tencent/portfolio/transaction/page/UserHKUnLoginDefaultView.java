/*
 * Inflates a layout with a login button into this view and wires the button to start login through
 * the shared login component. Each constructor stores the context before initView, because both
 * the inflation and the click handler read that field.
 */
package com.tencent.portfolio.transaction.page;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;

public class UserHKUnLoginDefaultView extends TransactionBaseView {
    Context context;

    public UserHKUnLoginDefaultView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public UserHKUnLoginDefaultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public UserHKUnLoginDefaultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // With a null context nothing is inflated and no listener is set. The button lookup
        // assumes the inflated layout holds that id, or the setOnClickListener call throws.
        if (context != null) {
            LayoutInflater.from(context).inflate(R.layout.transaction_page_hk_unlogin_clcr, this);
            Button goLoginBtn = (Button) findViewById(R.id.trade_page_lianhe_cl_logout_click);
            goLoginBtn.setOnClickListener(new UserHKUnLoginDefaultView$1(this));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only logs the new and old sizes. Sizing itself is left to the superclass.
        QLog.dd("tester_11","onSizeChanged--w-"+w+"-h-"+h+"-oldw-"+oldw+"-oldh-"+oldh);
    }


}
