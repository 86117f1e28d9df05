/*
 * Screen shown to a user who is not logged in, with a close button and a login button that starts
 * the login flow through the LoginComponent module. It closes itself whenever it stops, so it does
 * not stay behind once it is no longer visible.
 */
package com.tencent.portfolio.groups;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.func_GroupViewModule.R;

public class UnloginStateActivity extends TPBaseActivity {

    private ImageView closeButton;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlogin_state_activity);
        closeButton = (ImageView) this.findViewById(R.id.unlogin_state_close_button);
        // The close button is optional in the layout; without it only the login button is wired.
        if(closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(UnloginStateActivity.this);
                }
            });
        }
        loginButton = (Button)findViewById(R.id.login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login module is looked up on each tap, and a tap does nothing when no
                // LoginComponent is registered.
                LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                if(loginComponent != null) {
                    loginComponent.launchLogin(UnloginStateActivity.this, 1);
                }
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        TPActivityHelper.closeActivity(this);
    }
}
