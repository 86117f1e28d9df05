/*
 * Shows the trade tab's prompt for users who are not logged in: every constructor stores the
 * context and inflates a layout whose account-binding row starts login when tapped.
 */
package com.tencent.portfolio.transaction.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

public class TradeHSUserUnLoginView extends TransactionBaseView {

    private Context mContext;

    public TradeHSUserUnLoginView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TradeHSUserUnLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TradeHSUserUnLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Each constructor calls this once after storing the context. With a null context, nothing is
     * inflated and no listener is set.
     */
    private void initView(){
        if (mContext == null){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.transaction_page_tab_fragment_hs_un_login, this);

        RelativeLayout transaction_bindaccount = (RelativeLayout) findViewById(R.id.rl_transaction_bindaccount);
        transaction_bindaccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login component is fetched on each tap, and login starts only if no user is
                // signed in, so tapping while logged in does nothing.
                PortfolioLogin model = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (!model.isLoggedIn()) {
                    model.login(mContext, 1);
                }
            }
        });
    }
}
