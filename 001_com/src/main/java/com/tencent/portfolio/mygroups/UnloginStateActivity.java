/*
 * Shows a screen for a user who is not logged in, with a close button and a login button. Close
 * finishes the activity through TPActivityHelper. Login fetches the login component from
 * ModelService and starts its login action. The activity also closes itself whenever it stops, so
 * it does not stay open once hidden.
 */
package com.tencent.portfolio.mygroups;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

public class UnloginStateActivity extends TPBaseActivity {
    private ImageView closeButton;
    private Button loginButton;

    @Override // com.tencent.foundation.framework.TPBaseActivity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portfolio_unlogin_state_activity);
        this.closeButton = (ImageView) findViewById(R.id.close_btn);
        // The close button is optional in the layout and is wired only if found, while the login
        // button below is used without a null check.
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    TPActivityHelper.closeActivity(UnloginStateActivity.this);
                }
            });
        }
        this.loginButton = (Button) findViewById(R.id.login_btn);
        this.loginButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The login component is looked up by the "COMPONENT_LOGIN" key. If nothing is
                // registered under that key, a tap does nothing.
                PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (login != null) {
                    login.doLoginAction(UnloginStateActivity.this, 1);
                }
            }
        });
    }

    @Override // com.tencent.foundation.framework.TPBaseActivity
    protected void onStop() {
        super.onStop();
        // Closing in onStop means any screen that covers this one, including one opened by the
        // login action, ends this activity.
        TPActivityHelper.closeActivity(this);
    }
}
