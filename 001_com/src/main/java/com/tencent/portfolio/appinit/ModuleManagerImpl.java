/*
 * Maps component interfaces to the one implementation object the app hands out for each, serving
 * as the lookup behind IModuleManager. Callers pass an interface class to getComponent. The static
 * map is checked first, and on a miss a fixed chain of equality checks picks the implementation,
 * either building a new object or taking an existing shared one, and stores it under that
 * interface so later requests get the same object. setComponent lets other code register an
 * implementation ahead of time but never replaces an entry already present. Both methods are
 * synchronized, and the map is shared by every instance of the class.
 */
package com.tencent.portfolio.appinit;

import com.example.funcshymodule.utils.SHYWidgetUtils;
import com.example.libinterfacemodule.IComponent;
import com.example.libinterfacemodule.IModuleManager;
import com.example.libinterfacemodule.modules.aiask.AiAskComponent;
import com.example.libinterfacemodule.modules.alertsetting.AlertSettingComponent;
import com.example.libinterfacemodule.modules.config.ConfigAgentComponent;
import com.example.libinterfacemodule.modules.graphic.GraphicComponent;
import com.example.libinterfacemodule.modules.graphic.GraphicWidgetComponent;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.example.libinterfacemodule.modules.groupview.PortfolioSettingUtilsComponent;
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueDBManagerComponent;
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueMemoryManagerComponent;
import com.example.libinterfacemodule.modules.kmp.IKmpComponent;
import com.example.libinterfacemodule.modules.messagebox.MessageBoxModuleComponent;
import com.example.libinterfacemodule.modules.operation.OperationModuleComponent;
import com.example.libinterfacemodule.modules.pay.PayComponent;
import com.example.libinterfacemodule.modules.push.CPushSettingManagerComponent;
import com.example.libinterfacemodule.modules.push.EquitmentRegisterComponent;
import com.example.libinterfacemodule.modules.push.PushComponent;
import com.example.libinterfacemodule.modules.remotecontrol.RemoteControlComponent;
import com.example.libinterfacemodule.modules.settings.IQuotePrivacy;
import com.example.libinterfacemodule.modules.share.CircleShareAgentComponent;
import com.example.libinterfacemodule.modules.share.ShareModuleComponent;
import com.example.libinterfacemodule.modules.shy.SHYWidgetUtilsComponent;
import com.example.libinterfacemodule.modules.smartbox.ISmartBoxComponent;
import com.example.libinterfacemodule.modules.stockdetail.StockDetailComponent;
import com.example.libinterfacemodule.modules.storage.HybridStorageCompont;
import com.example.libinterfacemodule.modules.thread.TPThreadServiceComponent;
import com.example.libinterfacemodule.modules.trade.IStockBrokerComponent;
import com.example.libinterfacemodule.modules.trade.ITradeDomainCompont;
import com.example.libinterfacemodule.modules.tradex.TradeHsComponent;
import com.example.libinterfacemodule.modules.transactionlogic.TransactionCallCenterComponent;
import com.example.libinterfacemodule.modules.versioncheck.VersionAgentComponent;
import com.example.libinterfacemodule.modules.versioncheck.VersionCheckComponent;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.alertsetting.AlertSettingComponentImpl;
import com.tencent.portfolio.common.report.EquipmentRegister;
import com.tencent.portfolio.common.smartdb.SmartBoxModule;
import com.tencent.portfolio.common.utils.aiask.AiAskComponentImpl;
import com.tencent.portfolio.config.ConfigAgentModuleAgent;
import com.tencent.portfolio.func_kmpmodule.KmpComponentImpl;
import com.tencent.portfolio.graphics.GraphicComponentImpl;
import com.tencent.portfolio.graphics.GraphicWidgetComponentImpl;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.interfacemodule.intelligentcontact.IntelligentContactComponent;
import com.tencent.portfolio.interfacemodule.socialsuperttxt.SocialSuperTxtComponent;
import com.tencent.portfolio.module.MessageBoxModuleComponentImpl;
import com.tencent.portfolio.module.OperationModuleComponentImpl;
import com.tencent.portfolio.module.PushComponentImpl;
import com.tencent.portfolio.module.ShareModuleComponentImpl;
import com.tencent.portfolio.pay.PayModuleAgent;
import com.tencent.portfolio.remotecontrol.module.RemoteControlComponentImpl;
import com.tencent.portfolio.searchbox.ISearchComponent;
import com.tencent.portfolio.searchbox.SearchComponentImpl;
import com.tencent.portfolio.setting.CPushSettingManager;
import com.tencent.portfolio.settings.VersionCheckAgent;
import com.tencent.portfolio.settings.group.QuotePrivacyPopManager;
import com.tencent.portfolio.settings.module.VersionCheckComponentImpl;
import com.tencent.portfolio.share.agent.CircleShareAgent;
import com.tencent.portfolio.shdynamic.component.HyBridKeyValueDBManagerModuleAgent;
import com.tencent.portfolio.shdynamic.component.HyBridKeyValueMemoryManagerModuleAgent;
import com.tencent.portfolio.shdynamic.component.HybridStorageModuleAgent;
import com.tencent.portfolio.social.common.SocialSuperTextHelperModuleAgent;
import com.tencent.portfolio.stockdetails.StockDetailComponetImp;
import com.tencent.portfolio.tempmodule.IntelligentContactModule;
import com.tencent.portfolio.trade.StockBrokerComponentImpl;
import com.tencent.portfolio.tradex.hs.component.TradeHsComponentImpl;
import com.tencent.portfolio.tradex.hs.component.TransactionCallCenterComponentImpl;
import com.tencent.portfolio.tradex.hs.util.TradeDomainManager;

import java.util.HashMap;

public class ModuleManagerImpl implements IModuleManager {
    /**
     * Static, so the registry lasts for the whole process and is shared by all ModuleManagerImpl
     * objects. Keys are interface Class objects and each value is the object handed out for that
     * key. The code here only ever adds entries and never removes them.
     */
    private static HashMap<Class, IComponent> components = new HashMap<Class, IComponent>();

    /**
     * Returns the object registered for clz, creating and caching it on first use. If clz matches
     * no branch and was never set, nothing is stored and null is returned, so the next call runs
     * the whole chain again. The cast to T is unchecked and relies on each branch storing an
     * object of the interface it matched.
     */
    @Override
    public synchronized <T extends IComponent> T getComponent(Class<T> clz) {

        // Only interfaces are accepted. Passing an implementation class such as
        // TransactionCallCenterComponentImpl.class throws a RuntimeException instead of returning
        // null.
        if (clz.isInterface() == false) {
            throw new RuntimeException(String.format("clz %s should be a interface class", clz.getCanonicalName()));
        }
        // A hit here wins over the chain below, which is how an object supplied earlier through
        // setComponent replaces the built-in choice for that interface.
        IComponent component = components.get(clz);
        // Construction happens while this object's lock is held, so two threads asking for the
        // same interface cannot both build it. Java locks are reentrant, so a constructor that
        // calls getComponent on this same object in the same thread does not block.
        if (component == null) {
            // Each branch compares clz with equals against one interface and stores the result
            // under that same interface. A new component needs its own branch with both the
            // creation and the put; without the put it would be rebuilt on every call.
            if (clz.equals(TransactionCallCenterComponent.class)) {
                
                component = new TransactionCallCenterComponentImpl();
                components.put(TransactionCallCenterComponent.class, component);

            } else if (clz.equals(IntelligentContactComponent.class)) {

                component = new IntelligentContactModule();
                components.put(IntelligentContactComponent.class, component);

            } else if (clz.equals(CircleShareAgentComponent.class)) {

                component = new CircleShareAgent();
                components.put(CircleShareAgentComponent.class, component);

            } else if (clz.equals(SocialSuperTxtComponent.class)) {

                component = new SocialSuperTextHelperModuleAgent();
                components.put(SocialSuperTxtComponent.class, component);

            } else if (clz.equals(HyBridKeyValueDBManagerComponent.class)) {
                
                component = new HyBridKeyValueDBManagerModuleAgent();
                components.put(HyBridKeyValueDBManagerComponent.class, component);
            } else if (clz.equals(HyBridKeyValueMemoryManagerComponent.class)) {
                
                component = new HyBridKeyValueMemoryManagerModuleAgent();
                components.put(HyBridKeyValueMemoryManagerComponent.class, component);
            } else if (clz.equals(EquitmentRegisterComponent.class)) {
                component = new EquipmentRegister();
                components.put(EquitmentRegisterComponent.class, component);
            } else if (clz.equals(CPushSettingManagerComponent.class)) {
                // Stores the object held in CPushSettingManager.INSTANCE at the first request
                // instead of constructing one, so the registry and code that reads INSTANCE
                // directly use the same object.
                component = CPushSettingManager.INSTANCE;
                components.put(CPushSettingManagerComponent.class, component);
            } else if (clz.equals(PushComponent.class)) {
                // PushComponent and CPushSettingManagerComponent are different keys. This one gets
                // a new PushComponentImpl that is independent of the CPushSettingManager object
                // above.
                component = new PushComponentImpl();
                components.put(PushComponent.class, component);
            } else if (clz.equals(VersionCheckComponent.class)) {
                component = new VersionCheckComponentImpl();
                components.put(VersionCheckComponent.class, component);
            } else if (clz.equals(VersionAgentComponent.class)) {
                // VersionAgentComponent and VersionCheckComponent are separate keys. The first
                // gets the VersionCheckAgent INSTANCE object and the second gets a new
                // VersionCheckComponentImpl, so they are two different objects.
                component = VersionCheckAgent.INSTANCE;
                components.put(VersionAgentComponent.class, component);
            } else if (clz.equals(SHYWidgetUtilsComponent.class)) {
                // Whatever SHYWidgetUtils.getInstance() returns on the first request is kept and
                // handed out from then on. The registry does not call getInstance again, and the
                // same holds for the getInstance and getInst calls in the next two branches.
                component = SHYWidgetUtils.getInstance();
                components.put(SHYWidgetUtilsComponent.class, component);
            } else if (clz.equals(PortfolioSettingUtilsComponent.class)) {
                component = PortfolioSettingUtils.getInstance();
                components.put(PortfolioSettingUtilsComponent.class, component);
            } else if (clz.equals(TPThreadServiceComponent.class)) {
                component = TPThreadService.getInst();
                components.put(TPThreadServiceComponent.class, component);
            } else if (clz.equals(GroupsInfoComponent.class)) {
                // MyGroupsLogic.INSTANCE is stored here, so group information requested through
                // the registry comes from that shared object.
                component = MyGroupsLogic.INSTANCE;
                components.put(GroupsInfoComponent.class, component);
            } else if (clz.equals(RemoteControlComponent.class)) {
                component = new RemoteControlComponentImpl();
                components.put(RemoteControlComponent.class, component);
            } else if (clz.equals(ShareModuleComponent.class)) {
                component = new ShareModuleComponentImpl();
                components.put(ShareModuleComponent.class, component);
            } else if (clz.equals(OperationModuleComponent.class)) {
                component = new OperationModuleComponentImpl();
                components.put(OperationModuleComponent.class, component);
            } else if (clz.equals(MessageBoxModuleComponent.class)) {
                component = new MessageBoxModuleComponentImpl();
                components.put(MessageBoxModuleComponent.class, component);
            } else if (clz.equals(TradeHsComponent.class)) {
                component = new TradeHsComponentImpl();
                components.put(TradeHsComponent.class, component);
            } else if (clz.equals(AlertSettingComponent.class)) {
                component = new AlertSettingComponentImpl();
                components.put(AlertSettingComponent.class, component);
            } else if (clz.equals(StockDetailComponent.class)){
                component = new StockDetailComponetImp();
                components.put(StockDetailComponent.class,component);
            } else if (clz.equals(AiAskComponent.class)) {
                component = new AiAskComponentImpl();
                components.put(AiAskComponent.class, component);
            } else if (clz.equals(ITradeDomainCompont.class)) {
                // The registry keeps its own new TradeDomainManager. Code that constructs a
                // TradeDomainManager itself gets a different object from the one returned here.
                component = new TradeDomainManager();
                components.put(ITradeDomainCompont.class, component);
            } else if (clz.equals(IStockBrokerComponent.class)) {
                component = new StockBrokerComponentImpl();
                components.put(IStockBrokerComponent.class, component);
            } else if (clz.equals(IQuotePrivacy.class)) {
                component = QuotePrivacyPopManager.INSTANCE;
                components.put(IQuotePrivacy.class, component);
            } else if (clz.equals(GraphicComponent.class)) {
                component = new GraphicComponentImpl();
                components.put(GraphicComponent.class, component);
            } else if (clz.equals(GraphicWidgetComponent.class)) {
                // GraphicComponent and GraphicWidgetComponent each get their own new object, and
                // asking for one never creates the other.
                component = new GraphicWidgetComponentImpl();
                components.put(GraphicWidgetComponent.class, component);
            } else if (clz.equals(HybridStorageCompont.class)) {
                component = new HybridStorageModuleAgent();
                components.put(HybridStorageCompont.class, component);
            } else if (clz.equals(ISearchComponent.class)) {
                component = new SearchComponentImpl();
                components.put(ISearchComponent.class, component);
            } else if (clz.equals(IKmpComponent.class)) {
                component = new KmpComponentImpl();
                components.put(IKmpComponent.class, component);
            } else if (clz.equals(ISmartBoxComponent.class)) {
                component = new SmartBoxModule();
                components.put(ISmartBoxComponent.class, component);
            } else if (clz.equals(PayComponent.class)) {
                component = new PayModuleAgent();
                components.put(PayComponent.class, component);
            } else if (clz.equals(ConfigAgentComponent.class)) {
                component = new ConfigAgentModuleAgent();
                components.put(ConfigAgentComponent.class, component);
            }
        }

        // component is still null here when clz is an interface with no branch and no earlier
        // setComponent. Callers get null rather than an exception in that case.
        return (T) component;
    }

    /**
     * Registers compent for clz unless either is null or clz already has an entry. The first
     * registration wins, whether it came from here or from lazy creation in getComponent. Nothing
     * is returned, so callers cannot tell whether their object was stored.
     */
    @Override
    public synchronized <T extends IComponent> void setComponent(Class<T> clz, T compent) {
        // Null arguments are dropped silently, so this method never puts a null key or value into
        // the map.
        if (clz == null || compent == null) {
            return;
        }
        // Example: if getComponent(PushComponent.class) has already created a PushComponentImpl, a
        // later setComponent(PushComponent.class, other) returns here and the PushComponentImpl
        // stays in use.
        if (components.containsKey(clz)) {
            return;
        }
        components.put(clz, compent);
    }


}
