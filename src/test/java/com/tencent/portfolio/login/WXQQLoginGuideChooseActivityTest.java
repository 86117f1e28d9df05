/*
 * Starts the sign-in activity with loginviewtype 1 in its intent and types values containing a
 * space into the account and password fields. It checks that the text reads back unchanged, so any
 * input filtering on those fields must let spaces through.
 */
package com.tencent.portfolio.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The QQ account sign-in page: a space typed into the account or password field is accepted. */
@RunWith(RobolectricTestRunner.class)
public class WXQQLoginGuideChooseActivityTest {

    @Test
    public void aSpaceInTheAccountAndPasswordIsAccepted() {
        BaseAppSetup.attach();
        // The extra must be in the starting intent, because the activity is set up with this
        // intent on the next line.
        Intent in = new Intent().putExtra("loginviewtype", 1);
        WXQQLoginGuideChooseActivity page = Robolectric.buildActivity(WXQQLoginGuideChooseActivity.class, in).setup().get();

        EditText account = (EditText) page.findViewById(R.id.loginAccount);
        EditText password = (EditText) page.findViewById(R.id.loginPassword);
        account.setText("a b");
        password.setText("c d");

        assertEquals("a b", account.getText().toString());
        assertEquals("c d", password.getText().toString());
    }
}
