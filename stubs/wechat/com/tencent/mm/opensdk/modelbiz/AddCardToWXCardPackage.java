// Stand-in for the WeChat OpenSDK (card package). WeChat is not present here: nothing is sent to it.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

public final class AddCardToWXCardPackage {

    private AddCardToWXCardPackage() {
    }

    /**
     * Unlike the OpenSDK's Req, this stub's checkArgs accepts any card list and toBundle does not
     * write it.
     */
    public static class Req extends BaseReq {
        public List<WXCardItem> cardArrary;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_ADD_CARD_TO_EX_CARD_PACKAGE;
        }
    }

    public static class Resp extends BaseResp {
        public List<WXCardItem> cardArrary;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_ADD_CARD_TO_EX_CARD_PACKAGE;
        }
    }

    public static final class WXCardItem {
        public String cardId;
        public String cardExtMsg;
        public int cardState;
    }
}
