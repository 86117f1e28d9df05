/*
 * JSON response model whose data part carries a code and a message string.
 */
package com.tencent.portfolio.groups.stare;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class StareIndexConfigureDataBean extends TPJSONModelBase {

    public Bean data;

    public static class Bean {
        public String code;
        public String msg;
    }

}
