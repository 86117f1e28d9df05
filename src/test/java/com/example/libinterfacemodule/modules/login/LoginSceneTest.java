package com.example.libinterfacemodule.modules.login;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login guide's prompt as the remote config hands it over: each $...$ part is shown in red.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSceneTest {

    @Test
    public void eachMarkedPartKeepsItsOwnText() {
        String html = LoginScene.formatHighlightText("立即登录，最高享$888元$现金和$10%$加息");

        assertEquals("立即登录，最高享<font color='#E63535' style='color:#E63535;'>888元</font>现金和"
                + "<font color='#E63535' style='color:#E63535;'>10%</font>加息", html);
    }
}
