/*
 * JSON response model whose data object carries a content string and an fskey string, parsed
 * through the TPJSONModelBase base type.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class LoginFreshModel extends TPJSONModelBase {
    public DataBean data;

    public static class DataBean {
        public String content;
        public String fskey;
    }
}
