/*
 * Declares the command set a trading plug-in offers the app: initialise, log in and out, review
 * accounts, place, confirm, change and cancel orders, and query orders, holdings and history. Each
 * exec method returns whether the command could be issued, and the outcome reaches the given
 * PlugExcuterCallback as a PlugExecuterResult. Commands after login take a _context_ map holding
 * the session state. Buy, sale, change and cancel each come as a pair: an order call and a confirm
 * call that takes a MidWareTradeConfirm. cancelExec takes an int command id, the same kind
 * PlugExecuterResult.mCmd carries.
 */
package com.tencent.portfolio.trade.middleware;

import android.content.Context;

import com.tencent.foundation.framework.ILuaAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 中间访问件接口，主要是方法的定义，没有具体的实现
 */
public interface IPlugExecuter {
    /**
     * 获取当前加载插件的版本号
     */
    String getPlugVersion();

    /**
     * 添加插件事件需要通知的监听者，主要是底层需要通知的一些消息
     */
    void addPlugEventListener(PlugEventListener plugEventListener);

    /**
     * 将指定的监听移出
     */
    void removePlugEventListener(PlugEventListener plugEventListener);

    /**
     * 初始化插件,上下文字段由中间件维护
     *
     * @return true 插件初始化正常
     * false 插件初始化异常
     */
    boolean initPlug(Context context);

    /**
     * 插件登录指令
     *
     * @param account  账号
     * @param password 密码
     * @return true 命令生成成功， false 命令生成失败
     */
    boolean execLogin(String account, String password, PlugExcuterCallback callback);

    /**
     * 登出指令,系统维护了_context_字段，不需要调用者提供
     */
    boolean execLogout(HashMap<String, Object> _context_, final PlugExcuterCallback callback);


    /**
     * 账户检查指令
     */
    boolean execAccountReviewData(HashMap<String, Object> _context_, String selectedMarketName, final PlugExcuterCallback callback);

    /**
     * 获取可支持的委托方式
     */
    public static final int SALE_ORDER_METHODS = 0;//卖出方法方法
    /**
     * These are selectors for getSupportOrderMethod: 0 asks for sell order methods and 1 for buy.
     * As interface fields they are implicitly public, static and final.
     */
    public static final int BUY_ORDER_METHODS = 1;//买入方法方法

    /**
     * Takes SALE_ORDER_METHODS or BUY_ORDER_METHODS and lists MidWareOrderMethod entries, each an
     * id paired with a display name. Unlike the exec methods, it returns its data directly rather
     * than through a callback.
     */
    ArrayList<MidWareOrderMethod> getSupportOrderMethod(int type);

    /**
     * 买入指令
     */
    boolean execBuy(HashMap<String, Object> _context_, MidWareTradeOrder buyOrder, final PlugExcuterCallback callback);

    /**
     * 买入确认指令
     *
     * @param _context_
     * @param midWareTradeConfirm
     * @param callback
     */
    boolean execBuyConfirm(HashMap<String, Object> _context_, MidWareTradeConfirm midWareTradeConfirm, final PlugExcuterCallback callback);

    /**
     * 卖出指令
     */
    boolean execSale(HashMap<String, Object> _context_, MidWareTradeOrder sellOrder, final PlugExcuterCallback callback);

    /**
     * 卖出确认指令
     *
     * @param _context_
     * @param midWareTradeOrder
     * @param callback
     */
    boolean execSaleConfirm(HashMap<String, Object> _context_, MidWareTradeConfirm midWareTradeOrder, final PlugExcuterCallback callback);

    /**
     * 查询当日委托
     */
    boolean execQueryTodayOrders(HashMap<String, Object> _context_, int reqPageIndes, final PlugExcuterCallback callback);

    /**
     * 撤单指令
     */
    boolean execCancelOrder(HashMap<String, Object> _context_, MidWareTradeOrder order, final PlugExcuterCallback callback);

    /**
     * 撤单确认
     */
    boolean execCancelOrderConfirm(HashMap<String, Object> _context_, MidWareTradeConfirm confirm, final PlugExcuterCallback callback);

    /**
     * 修改买入指令
     */
    boolean execUpdateBuyOrder(HashMap<String, Object> _context_, MidWareTradeOrder oldOrder, final PlugExcuterCallback callback);

    /**
     * 修改卖出指令
     */
    boolean execUpdateSaleOrder(HashMap<String, Object> _context_, final MidWareTradeOrder oldOrder, PlugExcuterCallback callback);

    /**
     * 修改买入确认指令
     */
    boolean execUpdateBuyConfirm(HashMap<String, Object> _context_, MidWareTradeConfirm newConfirm, final PlugExcuterCallback callback);

    /**
     * 修改卖出确认指令
     */
    boolean execUpdateSaleConfirm(HashMap<String, Object> _context_, final MidWareTradeConfirm newConfirm, PlugExcuterCallback callback);

    /**
     * 获取账户信息
     *
     * @param _context_
     */
    boolean execGetAccountInfo(HashMap<String, Object> _context_, final PlugExcuterCallback callback);

    /**
     * 获取指定订单信息
     *
     * @param _context_
     * @param order
     */
    boolean execQueryOrderDetail(HashMap<String, Object> _context_, MidWareTradeOrder order, final PlugExcuterCallback callback);

    /**
     * 获取默认账户的持股信息
     *
     * @param _context_
     */
    boolean execGetDefaultAccountHoldStocks(HashMap<String, Object> _context_, final PlugExcuterCallback callback);

    /**
     * 查询历史成交记录
     *
     * @param _context_
     * @param _viewController
     * @param queryMethodStr
     * @param reqPageIndex
     * @param callback
     */
    boolean execQueryHistory(HashMap<String, Object> _context_, Context _viewController, String queryMethodStr, int reqPageIndex, final PlugExcuterCallback callback);

    /**
     * Returns the query methods as description strings rather than ids. execQueryHistory likewise
     * takes its query method as a String, together with a page index for paging.
     */
    public ArrayList<String> getSupportHistoryQueryMethod();//支持的历史记录查询方式(返回查询方式描述）

    /**
     * 取消命令的执行
     *
     * @param cmd
     */
    void cancelExec(int cmd);

    /**
     * 根据luatype， 获取luatype对应下的luaadapter类
     *
     * @param luatype
     */
    ILuaAdapter getLuaAdapter(int luatype);
}
