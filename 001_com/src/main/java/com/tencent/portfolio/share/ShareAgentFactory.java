package com.tencent.portfolio.share;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.share.CircleShareAgentComponent;
import com.tencent.portfolio.share.agent.IShareAgent;
import com.tencent.portfolio.share.agent.PYQShareAgent;
import com.tencent.portfolio.share.agent.QQShareAgent;
import com.tencent.portfolio.share.agent.QZoneShareAgent;
import com.tencent.portfolio.share.agent.SinaWBShareAgent;
import com.tencent.portfolio.share.agent.WeiXinShareAgent;
import com.tencent.portfolio.share.agent.YbShareAgent;

/**
 * The agent for a share channel, by the numbers the share menus pass (1 QQ zone, 3 Sina weibo,
 * 4 WeChat friend, 5 WeChat moments, 6 QQ friend, 7 circle, 8 yb); null for any other.
 */
public class ShareAgentFactory {

    public static IShareAgent createShareAgent(int shareType) {
        switch (shareType) {
            case 1:
                return new QZoneShareAgent();
            case 3:
                return new SinaWBShareAgent();
            case 4:
                return new WeiXinShareAgent();
            case 5:
                return new PYQShareAgent();
            case 6:
                return new QQShareAgent();
            case 7:
                // the circle agent lives in its module, registered as a component
                return ModuleManager.getModule(CircleShareAgentComponent.class);
            case 8:
                return new YbShareAgent();
            default:
                return null;
        }
    }
}
