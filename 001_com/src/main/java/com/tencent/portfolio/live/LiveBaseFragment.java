/*
 * Base fragment implementing QStockUnitAdapter's row operations. Delete and report go straight to
 * LiveDataLogicModel. Reply, copy and resend go to the IQStockUnitOperation given by setOperation,
 * and are skipped while none is set. Message taps go to onTextClick, which does nothing here so
 * subclasses can override it.
 */
package com.tencent.portfolio.live;

import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.live.data.ChatMsg;
import com.tencent.portfolio.live.data.LiveDataLogicModel;
import com.tencent.portfolio.live.data.LiveMsg;
import com.tencent.portfolio.social.data.SocialUserData;

public class LiveBaseFragment extends TPBaseFragment implements QStockUnitAdapter.IQStockUnitOpera {

    protected IQStockUnitOperation operation;
    protected SocialUserData userData;

    public void setOperation(IQStockUnitOperation operation) {
        this.operation = operation;
    }

    @Override
    public void startReply(String source, ChatMsg msg) {
        if (operation != null) {
            operation.onReplyTo(source, msg);
        }
    }

    @Override
    public void deleteMessage(String msgId) {
        LiveDataLogicModel.getInstance().deleteChatMsg(msgId);
    }

    @Override
    public void unsayMessage(String sayId) {
        LiveDataLogicModel.getInstance().reportMsg(sayId);
    }

    @Override
    public void copyContent(String msg) {
        if (operation != null) {
            operation.onCopy();
        }
    }

    @Override
    public void resendMessage(LiveMsg msg, boolean mislike) {
        if(operation != null){
            // The resend is forwarded as setTop with the same message and flag.
            operation.setTop(msg, mislike);
        }
    }


    public void setUserData(SocialUserData userData) {
        this.userData = userData;
    }

    public void onTextClick(String codes) {
    }

    @Override
    public void onMessageAction(String s) {
        onTextClick(s);
    }

    public interface IQStockUnitOperation {
        void onReplyTo(String source, ChatMsg msg);
        void onCopy();
        void setTop(LiveMsg msg, boolean mislike);
    }
}
