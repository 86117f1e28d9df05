/*
 * Runs a bound service that answers clients through a Messenger. onBind hands out a Messenger
 * wrapping IncomingHandler, and each request's what code picks a case that reads or changes login
 * state, preferences, stock groups, news collections or key-value stores, then replies to
 * message.replyTo with a Bundle whose "content" string holds JSON. Clients that send code 1 are
 * kept in clientMessengers and later receive pushed updates. The service starts those pushes by
 * posting messages to its own handler from login and token listeners, broadcast receivers and the
 * image-picker callback. onCreate registers each of these sources and onDestroy removes them
 * again, and any client whose Messenger throws RemoteException is dropped from the list.
 */
package com.tencent.portfolio.open;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.newscollection.data.NewsCollectionDataManager;
import com.tencent.portfolio.newscollection.data.NewsCollectionItem;
import com.tencent.portfolio.newscollection.data.NewsCollectionLocalDataManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.shdynamic.storage.HybridKeyValueMemoryManager;
import com.tencent.portfolio.social.CircleMutiPicManager;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.ui.PersonalCertificationActivity;
import com.tencent.portfolio.tradex.pay.PayHelper;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;
import com.tencent.portfolio.transaction.utils.TransationJSUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortfolioPrivateService extends Service
implements PortfolioLoginStateListener, PortfolioUserTokenListerner, CircleMutiPicManager.ICircleMutiPic
{
  /**
   * Turns the logout broadcast into message 16 on the handler, which pushes fresh login info to
   * every registered client under reply code 16, so the push runs on the handler's thread.
   */
  BroadcastReceiver logoutReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      // A null intent is ignored before getAction is read.
      if (intent == null) {
        return;
      }
      // Only the logout action posts work, and only while the handler field is set; Message.obtain
      // with a handler sets the target that sendToTarget posts to.
      if ((intent.getAction().equals("com.tencent.portfolio.H5_QQOPENID_BROADCAST_LOGOUT_ACTION")) && (PortfolioPrivateService.this.incomingHandler != null))
      {
        Message message = Message.obtain(PortfolioPrivateService.this.incomingHandler);
        message.what = 16;
        message.sendToTarget();
      }
    }
  };
  /**
   * Registry of client Messengers that receive pushed updates: message 1 adds message.replyTo,
   * message 2 removes it, and any send that throws RemoteException removes that entry. In this
   * class it is only read and changed inside handleMessage.
   */
  private ArrayList<Messenger> clientMessengers = new ArrayList();
  private PayCallbackBroadcastReceiver payCallbackReceiver;
  /**
   * Set by message 10 to the requesting client's Messenger, outside the client list; nothing else
   * in this class reads it.
   */
  public Messenger replyMessenger;
  private UnSortBroadcastReceiver uploadCancelReceiver;
  /**
   * Created during field initialisation with the default Handler constructor, so it uses the
   * Looper of the thread that constructs the service, and every handler case runs on that thread.
   */
  private IncomingHandler incomingHandler = new IncomingHandler(this);
  /**
   * The Messenger returned from onBind; everything a client sends through its binder arrives in
   * incomingHandler.handleMessage.
   */
  private final Messenger messenger = new Messenger(incomingHandler);
  
  /**
   * Same as the three-argument form with includeNickName set to true.
   */
  public static void copyLoginData(JSONObject source, JSONObject target)
  {
    copyLoginData(source, target, true);
  }
  
  /**
   * Copies login fields from source's nested "data" object into target, taking "type" from the top
   * level of source. Nothing is written when source or its "data" object is null. Fields missing
   * from "data" come back from getStringOrNoData as empty strings, so every key is still written.
   * "uin" is not copied.
   */
  public static void copyLoginData(JSONObject source, JSONObject target, boolean includeNickName)
  {
    if (source == null) {
      return;
    }
    try
    {
      String type = source.optString("type");
      JSONObject data = source.optJSONObject("data");
      // Returning here leaves target unchanged, and "type" has not been written either.
      if (data == null) {
        return;
      }
      target.put("type", type);
      if (includeNickName) {
        // With includeNickName false, target never gets a "nickName" key.
        target.put("nickName", getStringOrNoData("nickName", data));
      }
      target.put("headUrl", getStringOrNoData("headUrl", data));
      target.put("appid", getStringOrNoData("appid", data));
      target.put("accessToken", getStringOrNoData("accessToken", data));
      target.put("openid", getStringOrNoData("openid", data));
      target.put("fskey", getStringOrNoData("fskey", data));
      target.put("gOpenid", getStringOrNoData("gOpenid", data));
    }
    catch (Exception e)
    {
      // A JSONException can leave target partly filled, with the keys written before the failure.
      e.printStackTrace();
    }
  }
  
  /**
   * Builds the login reply shared by cases 3, 4, 13 and 16. With no login model, or when not
   * logged in, the result is {"action":"login","code":"1"}. When logged in, "uin" and code "0" are
   * set, and only login types 11 and 10 add "type" and a "data" object. Any other type gets code
   * "0" with no data. It returns null only when a JSONException is thrown, and every caller skips
   * sending when the result is null.
   */
  private JSONObject buildLoginInfo()
  {
    JSONObject result = new JSONObject();
    try
    {
      PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      // Both a missing model and a logged-out model take this early exit, so callers cannot tell
      // the two apart.
      if ((login == null) || (!login.isLoggedIn()))
      {
        result.put("action", "login");
        result.put("code", "1");
        return result;
      }
      result.put("action", "login");
      result.put("uin", login.getUserUIN());
      result.put("code", "0");
      int loginType = login.getLoginType();
      JSONObject data = new JSONObject();
      // Type 11 is reported as "wx". The field set is the same as in the type 10 branch, and only
      // the type strings differ.
      if (loginType == 11)
      {
        result.put("type", "wx");
        data.put("type", "wx");
        data.put("uin", login.getUserUIN());
        data.put("nickName", login.getNickName());
        data.put("headUrl", login.getPortraitUrl(1539));
        data.put("appid", login.getAppId());
        data.put("accessToken", login.getAccessToken());
        data.put("openid", login.getOpenId());
        data.put("fskey", login.getFskey());
        data.put("gOpenid", login.getBusinessOpenId(1));
        result.put("data", data);
      }
      else if (loginType == 10)
      {
        // Type 10 is reported as "qq" with the same fields as the wx branch.
        result.put("type", "qq");
        data.put("type", "qq");
        data.put("uin", login.getUserUIN());
        data.put("nickName", login.getNickName());
        data.put("headUrl", login.getPortraitUrl(1539));
        data.put("appid", login.getAppId());
        data.put("accessToken", login.getAccessToken());
        data.put("openid", login.getOpenId());
        data.put("fskey", login.getFskey());
        data.put("gOpenid", login.getBusinessOpenId(1));
        result.put("data", data);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      // A null result tells callers to send nothing. A client asking through case 3 or 13 then
      // gets no reply at all.
      result = null;
    }
    return result;
  }
  
  /**
   * Builds the "refreshwx" reply for cases 5 and 6. The full answer is built only for a logged-in
   * user whose UIN is neither empty nor "10000". For type 11 it carries code "0", "type":"wx", uin
   * and the filled data. Any other logged-in type is reported as "qq" with code "1". Everyone else
   * gets {"action":"refreshwx","code":"1"}. It returns null only on JSONException.
   */
  private JSONObject buildRefreshWxInfo()
  {
    PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    int loginType = login.getLoginType();
    // A UIN of "10000" is handled the same as an empty one, here and in cases 3 and 13.
    if ((login.isLoggedIn()) && (!TextUtils.isEmpty(login.getUserUIN())) && (!"10000".equals(login.getUserUIN())))
    {
      JSONObject result = new JSONObject();
      try
      {
        result.put("action", "refreshwx");
        JSONObject data = new JSONObject();
        if (loginType == 11)
        {
          result.put("type", "wx");
          // LoginComponent is looked up through ModuleManager and fills data in place, and data is
          // attached to result afterwards.
          ModuleManager.getModule(LoginComponent.class).fillLoginInfo(data);
          result.put("data", data);
          result.put("uin", login.getUserUIN());
          result.put("code", "0");
        }
        else
        {
          // In this branch result is given type "qq" and code "1", and no "data" key is put on
          // result.
          result.put("type", "qq");
          result.put("uin", login.getUserUIN());
          ModuleManager.getModule(LoginComponent.class).fillLoginInfo(data);
          result.put("code", "1");
        }
        return result;
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        return null;
      }
    }
    // Reached when the user is logged out or the UIN is empty or "10000"; only the action and code
    // "1" are sent.
    JSONObject result = new JSONObject();
    try
    {
      result.put("action", "refreshwx");
      result.put("code", "1");
      return result;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      return null;
    }
  }
  
  /**
   * Returns "noData" when key or json is null. Otherwise it returns the optString value.
   */
  public static String getStringOrNoData(String key, JSONObject json)
  {
    if ((json == null) || (key == null)) {
      return "noData";
    }
    // org.json's optString returns an empty string for a missing key, so a missing field usually
    // comes back as "" rather than "noData".
    String value = json.optString(key);
    if (value == null) {
      return "noData";
    }
    return value;
  }
  
  /**
   * Registers the two receivers that unregisterReceivers removes. Both require the sender to hold
   * the given permission, so broadcasts from senders without it are not delivered. The permission
   * is the same for both, and only the action filters differ.
   */
  private void registerReceivers()
  {
    IntentFilter filter = new IntentFilter("certification_upload_multi_pic_cancel");
    this.uploadCancelReceiver = new UnSortBroadcastReceiver();
    // Sets the uploadCancelReceiver field that unregisterReceivers later reads; called from
    // onCreate after the picker callback is set.
    registerReceiver(this.uploadCancelReceiver, filter, "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST", null);
    this.payCallbackReceiver = new PayCallbackBroadcastReceiver();
    filter = new IntentFilter("com.tencent.portfolio.ACTION_WECHAT_PAY_CALLBACK");
    registerReceiver(this.payCallbackReceiver, filter, "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST", null);
  }
  
  /**
   * Undoes registerReceivers and clears both fields. The pay receiver is only unregistered when
   * its field is set.
   */
  private void unregisterReceivers()
  {
    unregisterReceiver(this.uploadCancelReceiver);
    this.uploadCancelReceiver = null;
    if (this.payCallbackReceiver != null)
    {
      unregisterReceiver(this.payCallbackReceiver);
      this.payCallbackReceiver = null;
    }
  }
  
  /**
   * Gives handleMessage access to the live list, so the handler's adds and removes change the
   * service's own registry and not a copy.
   */
  public ArrayList<Messenger> getClientMessengers()
  {
    return this.clientMessengers;
  }
  
  /**
   * Receives the images chosen in the multi-picture picker and turns them into a "selectImages"
   * result with code "0" and data.images holding each non-null image's imgURL. The result is
   * posted as message 11, which forwards it to every client under reply code 10. Null entries are
   * skipped, so three images with one null yield two URLs.
   */
  @Override
  public void onCircleMutiPicCallBack(String key, ArrayList<Image> images)
  {
    if (this.incomingHandler == null) {
      return;
    }
    JSONObject result = new JSONObject();
    try
    {
      result.put("action", "selectImages");
      result.put("code", "0");
      JSONObject data = new JSONObject();
      JSONArray urls = new JSONArray();
      // A null list still produces an empty "images" array rather than leaving the key out.
      if (images != null)
      {
        for (int i = 0; i < images.size(); i++)
        {
          if (images.get(i) != null) {
            urls.put(images.get(i).imgURL);
          }
        }
      }
      data.put("images", urls);
      result.put("data", data);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // The JSON is posted as a string even if a JSONException left it partly built.
    Message message = Message.obtain(this.incomingHandler);
    message.what = 11;
    message.obj = result.toString();
    message.sendToTarget();
  }
  
  /**
   * Registers the login-state and token listeners (when the login model exists), the logout
   * receiver guarded by its own permission, the picker callback and the two receivers from
   * registerReceivers. onDestroy removes each of these.
   */
  @Override
  public void onCreate()
  {
    super.onCreate();
    PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if (login != null)
    {
      // Both listeners registered here are unregistered in onDestroy.
      login.addLoginStateListener((PortfolioLoginStateListener)this);
      login.addUserTokenListener((PortfolioUserTokenListerner)this);
    }
    // The logout filter has one action, which matches the check inside logoutReceiver.
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.tencent.portfolio.H5_QQOPENID_BROADCAST_LOGOUT_ACTION");
    registerReceiver(this.logoutReceiver, filter, "com.tencent.portfolio.permission.H5_QQOPENID_BROADCAST_PERMISSION", null);
    // Makes this service the picker's callback, so onCircleMutiPicCallBack runs when images are
    // chosen.
    CircleMutiPicManager.getInstance().setCallback(this);
    registerReceivers();
  }
  
  /**
   * Reverses onCreate: removes both login listeners, unregisters the logout receiver, resets and
   * releases the picker singleton, then unregisters the other two receivers.
   */
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if (login != null) {
      login.removeLoginStateListener((PortfolioLoginStateListener)this);
      login.removeUserTokenListener((PortfolioUserTokenListerner)this);
    }
    unregisterReceiver(this.logoutReceiver);
    // reset runs before releaseInstance, so the instance being released has had its state cleared
    // first.
    CircleMutiPicManager.getInstance().reset();
    CircleMutiPicManager.releaseInstance();
    unregisterReceivers();
  }
  
  /**
   * When a token fetch finishes with result 0, the service pushes both the refreshwx info (message
   * 6, reply code 5) and the trade ticket info (message 19, reply code 18) to every client. Other
   * result codes send nothing.
   */
  @Override
  public void onGetPortfolioTokenComplete(int resultCode)
  {
    if ((resultCode == 0) && (this.incomingHandler != null))
    {
      // sendEmptyMessage queues both, so message 6 is handled before message 19 on the handler's
      // thread.
      this.incomingHandler.sendEmptyMessage(6);
      this.incomingHandler.sendEmptyMessage(19);
    }
  }
  
  /**
   * Maps login-state codes to pushes. States 1284, 1282 and 1283 post message 4, which sends fresh
   * login info to all clients. State 1281 does the same unless a login started by message 13 is
   * pending, and in either case it also posts 6 and 19. Other states are ignored.
   */
  @Override
  public void onPortfolioLoginStateChanged(int state)
  {
    // Each branch reads the handler into a local and skips the work when it is null.
    if (state == 1284)
    {
      IncomingHandler handler = this.incomingHandler;
      if (handler != null)
      {
        Message message = Message.obtain(handler);
        message.what = 4;
        message.sendToTarget();
      }
    }
    else if (state == 1281)
    {
      // When loginPending is set, requestLogin starts a second login action with code 9 instead of
      // broadcasting login info now.
      IncomingHandler handler = this.incomingHandler;
      if (handler != null)
      {
        if (handler.loginPending)
        {
          // The flag is cleared here, so only the login started by message 13 takes this branch.
          handler.loginPending = false;
          this.incomingHandler.requestLogin();
        }
        else
        {
          Message message = Message.obtain(this.incomingHandler);
          message.what = 4;
          message.sendToTarget();
        }
        // These run on both paths of state 1281, so clients get refreshwx and ticket info after
        // every 1281 event.
        this.incomingHandler.sendEmptyMessage(6);
        this.incomingHandler.sendEmptyMessage(19);
      }
    }
    else if ((state == 1282) || (state == 1283))
    {
      // States 1282 and 1283 post the same message 4 as state 1284.
      IncomingHandler handler = this.incomingHandler;
      if (handler != null)
      {
        Message message = Message.obtain(handler);
        message.what = 4;
        message.sendToTarget();
      }
    }
  }
  
  /**
   * Every bind returns the same Messenger, so all clients talk to the one handler.
   */
  @Override
  public IBinder onBind(Intent intent)
  {
    return this.messenger.getBinder();
  }
  
  /**
   * Service.onUnbind returns false by default, so onRebind is not called when clients bind again.
   */
  @Override
  public boolean onUnbind(Intent intent)
  {
    return super.onUnbind(intent);
  }
  
  /**
   * Static handler that holds the service only through a WeakReference, so queued messages do not
   * keep the service reachable. Each message is handled by what code. Requests reply to
   * message.replyTo, and push cases (4, 6, 11, 16, 19, 26) loop over the registered clients.
   */
  private static class IncomingHandler
    extends Handler
  {
    /**
     * Set by message 13 before it starts a login. onPortfolioLoginStateChanged reads it and clears
     * it on state 1281.
     */
    boolean loginPending = false;
    /**
     * Taken from ModelService once, when the handler is built. Unlike onCreate, it is never
     * checked for null before use in most cases.
     */
    private PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    /**
     * Cleared once the service is garbage collected; handleMessage then returns before doing
     * anything.
     */
    private WeakReference<PortfolioPrivateService> serviceRef;
    
    public IncomingHandler(PortfolioPrivateService service)
    {
      this.serviceRef = new WeakReference(service);
    }
    
    /**
     * Starts login action 9 with the service as context. It runs from onPortfolioLoginStateChanged
     * on the service's side, outside handleMessage.
     */
    public void requestLogin()
    {
      PortfolioPrivateService service = this.serviceRef.get();
      this.loginModel.doLoginAction(service, 9);
    }
    
    /**
     * Dispatches each request by message.what. Requests that reply use message.replyTo, and a
     * failed reply removes that Messenger from the client list. Codes not listed fall through to
     * Handler's default handling.
     */
    @Override
    public void handleMessage(Message message)
    {
      QLog.d("OpenPortfolioService", "OpenPortfolioService: handleMessage -- " + message.what);
      // Stops here if the service has been collected, so no case ever sees a null service.
      PortfolioPrivateService service = this.serviceRef.get();
      if (service == null) {
        return;
      }
      ArrayList<Messenger> clients = service.getClientMessengers();
      // value holds the UIN in case 3 and an openid in case 13. content holds the JSON reply in
      // cases 22, 24 and 27, where it stays null if building the JSON throws.
      String value = "";
      String content = null;
      switch (message.what)
      {
      // Registers the sender for pushes. The same Messenger sent twice is added twice and then
      // receives each push twice.
      case 1: 
        if (clients != null) {
          clients.add(message.replyTo);
        }
        break;
      // ArrayList.remove drops only the first match, so a Messenger registered twice stays
      // registered once.
      case 2: 
        if (clients != null) {
          clients.remove(message.replyTo);
        }
        break;
      // Login query. When autoLogin is on and the UIN is empty or "10000", a login action starts
      // and no reply is sent now; clients learn the result later through the message 4 push.
      // Otherwise the sender gets buildLoginInfo under reply code 3.
      case 3: 
        if (message.getData() != null)
        {
          // autoLogin defaults to true and onlyForQQ to false when the keys are absent.
          boolean autoLogin = message.getData().getBoolean("autoLogin", true);
          boolean onlyForQQ = message.getData().getBoolean("onlyForQQ", false);
          PortfolioLogin login = this.loginModel;
          if (login != null) {
            value = login.getUserUIN();
          }
          // With autoLogin false, a logged-out user falls through and gets the code "1" reply from
          // buildLoginInfo.
          if ((autoLogin) && ((TextUtils.isEmpty(value)) || ("10000".equals(value))))
          {
            if (onlyForQQ)
            {
              this.loginModel.doLoginAction(service, 268435472);
              break;
            }
            this.loginModel.doLoginAction(service, 268435457);
            break;
          }
          // Reached for a logged-in user or when autoLogin is false.
          JSONObject loginInfo = service.buildLoginInfo();
          if ((loginInfo != null) && (message.replyTo != null))
          {
            Message reply = Message.obtain();
            reply.what = 3;
            Bundle bundle = new Bundle();
            bundle.putString("content", loginInfo.toString());
            reply.setData(bundle);
            try
            {
              message.replyTo.send(reply);
            }
            catch (RemoteException e)
            {
              // A failed reply unregisters this sender. If it was never registered, the remove
              // call has no effect.
              if (clients != null) {
                clients.remove(message.replyTo);
              }
            }
          }
        }
        break;
      // Pushes the current login info to every registered client under reply code 3. It is
      // triggered by login-state changes.
      case 4: 
      {
        JSONObject loginInfo = service.buildLoginInfo();
        if ((loginInfo != null) && (clients != null))
        {
          // Each client gets its own Message and Bundle, since a Message cannot be sent twice.
          for (int i = 0; i < clients.size(); i++)
          {
            Message reply = Message.obtain();
            reply.what = 3;
            Bundle bundle = new Bundle();
            bundle.putString("content", loginInfo.toString());
            reply.setData(bundle);
            try
            {
              if (clients.get(i) != null) {
                clients.get(i).send(reply);
              }
            }
            catch (RemoteException e)
            {
              // Stepping i back after removal keeps the next client from being skipped. With
              // clients [a,b,c] and b failing at i=1, b is removed, i drops to 0, the loop raises
              // it to 1, and c is sent next.
              clients.remove(i);
              i--;
            }
          }
        }
        break;
      }
      // Refreshwx request. A logged-in type 11 user starts login action 6 and gets no immediate
      // reply; the result arrives later through message 6 once the token listener fires. Everyone
      // else gets buildRefreshWxInfo under reply code 5.
      case 5: 
      {
        // This check uses loginModel directly, while buildRefreshWxInfo reads the model again
        // through ModelService.
        if ((this.loginModel.isLoggedIn()) && (this.loginModel.getLoginType() == 11))
        {
          this.loginModel.doLoginAction(service, 6);
          break;
        }
        // Reached when logged out or logged in with a non-11 type, so the reply carries code "1".
        JSONObject refreshInfo = service.buildRefreshWxInfo();
        if ((refreshInfo != null) && (message.replyTo != null))
        {
          Message reply = Message.obtain();
          reply.what = 5;
          Bundle bundle = new Bundle();
          bundle.putString("content", refreshInfo.toString());
          reply.setData(bundle);
          try
          {
            message.replyTo.send(reply);
          }
          catch (RemoteException e)
          {
            if (clients != null) {
              clients.remove(message.replyTo);
            }
          }
        }
        break;
      }
      // Pushes buildRefreshWxInfo to every client under reply code 5. It is posted after a
      // successful token fetch and after login state 1281.
      case 6: 
      {
        JSONObject refreshInfo = service.buildRefreshWxInfo();
        if ((refreshInfo != null) && (clients != null))
        {
          for (int i = 0; i < clients.size(); i++)
          {
            Message reply = Message.obtain();
            reply.what = 5;
            Bundle bundle = new Bundle();
            bundle.putString("content", refreshInfo.toString());
            reply.setData(bundle);
            try
            {
              if (clients.get(i) != null) {
                clients.get(i).send(reply);
              }
            }
            catch (RemoteException e)
            {
              clients.remove(i);
              i--;
            }
          }
        }
        break;
      }
      // Share request. A ShareParams parcel in the Bundle is shared on the given channel, which
      // defaults to -1 when absent. The sender gets an empty reply 7 whenever it supplied replyTo,
      // even if nothing was shared.
      case 7: 
        if (message.getData() != null)
        {
          // The Bundle has to know ShareParams' class loader before getParcelable can rebuild that
          // class from the parcel.
          message.getData().setClassLoader(ShareParams.class.getClassLoader());
          ShareParams shareParams = (ShareParams)message.getData().getParcelable("share_params");
          int channel = message.getData().getInt("share_channel", -1);
          if (shareParams != null) {
            ShareManager.INSTANCE.performShare(service, channel, shareParams);
          }
        }
        // This runs outside the getData check and after performShare has been called, so the reply
        // only says the request was handled.
        if (message.replyTo != null)
        {
          Message reply = Message.obtain();
          reply.what = 7;
          try
          {
            message.replyTo.send(reply);
          }
          catch (RemoteException e)
          {
            if (clients != null) {
              clients.remove(message.replyTo);
            }
          }
        }
        break;
      // Stores four Sina-related values in shared preferences and then shares any ShareParams on
      // channel 3. No reply is sent.
      case 8: 
      {
        Bundle data = message.getData();
        if (data != null)
        {
          data.setClassLoader(ShareParams.class.getClassLoader());
          String sinaUrl = data.getString("sinaUrl");
          String sinaCookie = data.getString("sinaCookie");
          long expiresIn = data.getLong("sinaExpiresIn");
          String sinaName = data.getString("sinaName");
          // Each value is committed in its own edit, so four separate synchronous writes happen,
          // in this order.
          PConfiguration.sSharedPreferences.edit().putString("sinaUrl", sinaUrl).commit();
          PConfiguration.sSharedPreferences.edit().putString("sinaCookie", sinaCookie).commit();
          PConfiguration.sSharedPreferences.edit().putLong("sinaExpiresIn", expiresIn).commit();
          PConfiguration.sSharedPreferences.edit().putString("sinaName", sinaName).commit();
          ShareParams shareParams = (ShareParams)data.getParcelable("share_params");
          if (shareParams != null) {
            // The share runs after the preference commits, so it sees the stored values.
            ShareManager.INSTANCE.performShare(service, 3, shareParams);
          }
        }
        break;
      }
      // News collection toggle or check. Result -1 means no item or not logged in. With checkstate
      // set, result is 0 when collected and 1 when not. Otherwise a collected item is deleted (1),
      // a new item is added while under the limit (0), or refused at the limit (2). The reply code
      // 9 carries {"checkstate","result"}.
      case 9: 
        if (message.getData() != null)
        {
          boolean checkState = message.getData().getBoolean("checkstate");
          message.getData().setClassLoader(NewsCollectionItem.class.getClassLoader());
          NewsCollectionItem item = (NewsCollectionItem)message.getData().getSerializable("newsCollectionItem");
          int result;
          if ((item != null) && (this.loginModel.isLoggedIn()))
          {
            item.mUin = this.loginModel.getUserUIN();
            // collected is 1 or 0 so the check branch can flip it with XOR.
            int collected = NewsCollectionLocalDataManager.shared().isNewsCollected(item.mNewsId) ? 1 : 0;
            if (checkState)
            {
              // The XOR inverts collected: collected 1 gives 0 and collected 0 gives 1, so 0 here
              // means already collected.
              result = collected ^ 1;
            }
            else if (collected != 0)
            {
              // Deletion is written to file and listeners are notified, so other views see the
              // change.
              NewsCollectionLocalDataManager.shared().deleteNewsCollection(item);
              NewsCollectionLocalDataManager.shared().writeNewsCollectionToFile();
              NewsCollectionDataManager.getInstance().notifyCollectionChanged();
              result = 1;
            }
            else if (!NewsCollectionLocalDataManager.shared().isReachMaxMumber())
            {
              // The add path does not call writeNewsCollectionToFile or notifyCollectionChanged
              // here, unlike the delete path.
              NewsCollectionLocalDataManager.shared().addNewsCollection(item);
              result = 0;
            }
            else
            {
              // Result 2 means the item was not stored because isReachMaxMumber returned true.
              result = 2;
            }
          }
          else
          {
            // The item's mUin is set only on the logged-in path, before any change is made.
            result = -1;
          }
          if (message.replyTo != null)
          {
            Message reply = Message.obtain();
            reply.what = 9;
            Bundle bundle = new Bundle();
            JSONObject json = new JSONObject();
            try
            {
              json.put("checkstate", checkState);
              json.put("result", result);
            }
            catch (JSONException e)
            {
              e.printStackTrace();
            }
            bundle.putString("content", json.toString());
            reply.setData(bundle);
            try
            {
              message.replyTo.send(reply);
            }
            catch (RemoteException e)
            {
              if (clients != null) {
                clients.remove(message.replyTo);
              }
            }
          }
        }
        break;
      // Opens PersonalCertificationActivity with an empty Bundle of extras, and only when the
      // message carries a data Bundle.
      case 10: 
        if (message.getData() != null)
        {
          // The sender is kept in the service field rather than in the client list; no reply is
          // sent from this case.
          service.replyMessenger = message.replyTo;
          Intent intent = new Intent(service, PersonalCertificationActivity.class);
          intent.putExtras(new Bundle());
          // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
          // Service context.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          service.startActivity(intent);
        }
        break;
      // Forwards an already-built JSON string from message.obj to every client under reply code
      // 10. The string comes from the image picker callback (code "0") or the upload-cancel
      // receiver (code "-1").
      case 11: 
      {
        String text = (String)message.obj;
        if ((text != null) && (clients != null))
        {
          for (int i = 0; i < clients.size(); i++)
          {
            Message reply = Message.obtain();
            reply.what = 10;
            Bundle bundle = new Bundle();
            bundle.putString("content", text);
            reply.setData(bundle);
            try
            {
              if (clients.get(i) != null) {
                clients.get(i).send(reply);
              }
            }
            catch (RemoteException e)
            {
              clients.remove(i);
              i--;
            }
          }
        }
        break;
      }
      // Big text size check or toggle. The stored flag defaults to false. With checkstate false
      // the flag is inverted and committed before replying. Starting from false, a toggle stores
      // and reports true, while a check reports false without writing. The reply code 12 carries
      // {"checkstate","result"}.
      case 12: 
      {
        boolean bigTextSize = PConfiguration.sSharedPreferences.getBoolean("isBigTextSize", false);
        if (message.getData() != null)
        {
          boolean checkState = message.getData().getBoolean("checkstate");
          if (!checkState)
          {
            // XOR with true inverts the boolean, and the result is written back so the next
            // request sees it.
            bigTextSize ^= true;
            PConfiguration.sSharedPreferences.edit().putBoolean("isBigTextSize", bigTextSize).commit();
          }
          if (message.replyTo != null)
          {
            Message reply = Message.obtain();
            reply.what = 12;
            Bundle bundle = new Bundle();
            JSONObject json = new JSONObject();
            try
            {
              json.put("checkstate", checkState);
              json.put("result", bigTextSize);
            }
            catch (JSONException e)
            {
              e.printStackTrace();
            }
            bundle.putString("content", json.toString());
            reply.setData(bundle);
            try
            {
              message.replyTo.send(reply);
            }
            catch (RemoteException e)
            {
              if (clients != null) {
                clients.remove(message.replyTo);
              }
            }
          }
        }
        break;
      }
      // Login query like case 3, but it also needs an openid. A logged-out user (UIN empty or
      // "10000") starts a login and sets loginPending. A logged-in user with no openid starts
      // login action 9. Otherwise the sender gets buildLoginInfo under reply code 3. Both login
      // paths send no reply now.
      case 13: 
        if (message.getData() != null)
        {
          boolean autoLogin = message.getData().getBoolean("autoLogin", true);
          boolean onlyForQQ = message.getData().getBoolean("onlyForQQ", false);
          String uin = this.loginModel.getUserUIN();
          int loginType = this.loginModel.getLoginType();
          // The openid comes from getOpenId for type 11 and from getBusinessOpenId(0) for type 10.
          // For other types value stays "", so with autoLogin it triggers action 9.
          if (loginType == 11) {
            value = this.loginModel.getOpenId();
          } else if (loginType == 10) {
            value = this.loginModel.getBusinessOpenId(0);
          }
          if ((autoLogin) && ((TextUtils.isEmpty(uin)) || ("10000".equals(uin))))
          {
            // Set before doLoginAction so that the 1281 state callback knows to follow up with
            // requestLogin.
            this.loginPending = true;
            if (onlyForQQ)
            {
              this.loginModel.doLoginAction(service, 268435472);
              break;
            }
            this.loginModel.doLoginAction(service, 268435457);
            break;
          }
          // With autoLogin false, a missing openid still falls through to the reply.
          if ((autoLogin) && (TextUtils.isEmpty(value)))
          {
            this.loginModel.doLoginAction(service, 9);
            break;
          }
          JSONObject loginInfo = service.buildLoginInfo();
          if ((loginInfo != null) && (message.replyTo != null))
          {
            Message reply = Message.obtain();
            reply.what = 3;
            Bundle bundle = new Bundle();
            bundle.putString("content", loginInfo.toString());
            reply.setData(bundle);
            try
            {
              message.replyTo.send(reply);
            }
            catch (RemoteException e)
            {
              if (clients != null) {
                clients.remove(message.replyTo);
              }
            }
          }
        }
        break;
      // Replies with code 14 and {"color","groupCount"}, where color is "r" when the show mode is
      // 0 and "g" otherwise. Nothing is done without replyTo.
      case 14: 
        if (message.replyTo != null)
        {
          // Show mode 0 maps to "r". Every other mode, not only 1, maps to "g".
          String color = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? "r" : "g";
          // groupCount comes from getSysAndOwnCreateGroupCnt.
          int groupCount = MyGroupsLogic.INSTANCE.getSysAndOwnCreateGroupCnt();
          Message reply = Message.obtain();
          reply.what = 14;
          Bundle bundle = new Bundle();
          JSONObject json = new JSONObject();
          try
          {
            json.put("color", color);
            json.put("groupCount", groupCount);
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
          bundle.putString("content", json.toString());
          reply.setData(bundle);
          try
          {
            message.replyTo.send(reply);
          }
          catch (RemoteException e)
          {
            if (clients != null) {
              clients.remove(message.replyTo);
            }
          }
        }
        break;
      // Adds the PortfolioStockData from the Bundle to a group and replies with code 15 and
      // {"success"}. The stock is only added when replyTo is set.
      case 15: 
        if (message.getData() != null)
        {
          message.getData().setClassLoader(PortfolioStockData.class.getClassLoader());
          PortfolioStockData stockData = (PortfolioStockData)message.getData().getSerializable("portfolioStockData");
          if (message.replyTo != null)
          {
            // The stock goes to the first portfolio group unless that group is null or has
            // mGroupType 2, in which case it goes to the system group. success is true only for
            // AddStockResultType.SUCCESS. getFirstPortfolioGroupData is called up to three times,
            // so its value is read again on each call.
            boolean success = MyGroupsLogic.INSTANCE.getFirstPortfolioGroupData() != null
                && MyGroupsLogic.INSTANCE.getFirstPortfolioGroupData().mGroupType != 2
                ? MyGroupsLogic.INSTANCE.addGroupStock(MyGroupsLogic.INSTANCE.getFirstPortfolioGroupData(), stockData).resultType == AddStockResultType.SUCCESS
                : MyGroupsLogic.INSTANCE.addGroupStock(MyGroupsLogic.INSTANCE.getSystemGroup(), stockData).resultType == AddStockResultType.SUCCESS;
            Message reply = Message.obtain();
            reply.what = 15;
            Bundle bundle = new Bundle();
            JSONObject json = new JSONObject();
            try
            {
              json.put("success", success);
            }
            catch (JSONException e)
            {
              e.printStackTrace();
            }
            bundle.putString("content", json.toString());
            reply.setData(bundle);
            try
            {
              message.replyTo.send(reply);
            }
            catch (RemoteException e)
            {
              if (clients != null) {
                clients.remove(message.replyTo);
              }
            }
          }
        }
        break;
      // Pushes buildLoginInfo to every client under reply code 16. It is posted by logoutReceiver.
      case 16: 
      {
        JSONObject loginInfo = service.buildLoginInfo();
        if ((loginInfo != null) && (clients != null))
        {
          for (int i = 0; i < clients.size(); i++)
          {
            Message reply = Message.obtain();
            reply.what = 16;
            Bundle bundle = new Bundle();
            bundle.putString("content", loginInfo.toString());
            reply.setData(bundle);
            try
            {
              if (clients.get(i) != null) {
                clients.get(i).send(reply);
              }
            }
            catch (RemoteException e)
            {
              clients.remove(i);
              i--;
            }
          }
        }
        break;
      }
      // Asks HKPayManager to refresh user rights and sends no reply.
      case 17: 
        HKPayManager.getInstance().refreshUserRights();
        break;
      // For a logged-in user, starts login action 17 for type 10 and action 6 for every other
      // type. Nothing happens when logged out, and no reply is sent.
      case 18: 
      {
        PortfolioLogin login = this.loginModel;
        if ((login != null) && (login.isLoggedIn()))
        {
          if (this.loginModel.getLoginType() == 10)
          {
            this.loginModel.doLoginAction(service, 17);
            break;
          }
          this.loginModel.doLoginAction(service, 6);
        }
        break;
      }
      // Pushes trade ticket info to every client under reply code 18. It is posted after a
      // successful token fetch and after login state 1281.
      case 19: 
      {
        // A null result from generateTradeRefreshTicketInfo skips the push entirely.
        JSONObject ticketInfo = TransationJSUtil.generateTradeRefreshTicketInfo(null);
        if ((ticketInfo != null) && (clients != null))
        {
          for (int i = 0; i < clients.size(); i++)
          {
            Message reply = Message.obtain();
            reply.what = 18;
            Bundle bundle = new Bundle();
            bundle.putString("content", ticketInfo.toString());
            reply.setData(bundle);
            try
            {
              if (clients.get(i) != null) {
                clients.get(i).send(reply);
              }
            }
            catch (RemoteException e)
            {
              clients.remove(i);
              i--;
            }
          }
        }
        break;
      }
      // Starts an asynchronous account login for the broker id in "qsid". The answer is sent later
      // to the captured replyTo under reply code 21, not during this handleMessage call.
      case 20: 
      {
        final String qsId = message.getData().getString("qsid");
        final String qsName = message.getData().getString("qsName");
        final Messenger replyTo = message.replyTo;
        // Any earlier login-account request is cancelled first, so an older request's callback is
        // not expected to answer after a new one starts.
        AccountCallCenter.shared().cancelLoginAccountRequest();
        // The locals are final so the anonymous delegate can use them after handleMessage has
        // returned.
        AccountCallCenter.shared().executeLoginAccountCrossProcess(qsId, "11111111111", new AccountCallCenter.LoginAccountCrossProcessDelegate()
        {
          @Override
          public void onLoginAccountComplete(String response, boolean success, long time)
          {
            // No reply is sent when response is null, and the failure callback sends nothing, so
            // the client may never hear back.
            if (response != null)
            {
              Message result = Message.obtain();
              result.what = 21;
              Bundle resultBundle = new Bundle();
              JSONObject accountInfo = TransationJSUtil.parserLoginAccountCrossProcessJson(response, qsId, qsName);
              // If parsing returns null, the reply code 21 is still sent but without a data
              // Bundle.
              if (accountInfo != null)
              {
                resultBundle.putString("content", accountInfo.toString());
                result.setData(resultBundle);
              }
              try
              {
                if (replyTo != null) {
                  replyTo.send(result);
                }
              }
              catch (RemoteException e)
              {
                e.printStackTrace();
              }
            }
          }
          
          // The failure callback is empty, so a failed login sends nothing to the client.
          @Override
          public void onLoginAccountFailed(int errorType, int errorCode, int subCode, String errorMsg) {}
        });
        break;
      }
      // Reads "key" from HybridKeyValueMemoryManager and replies under code 23 with
      // {"status":"success","data":value}. A missing value is sent as "" and still reported as
      // success.
      case 22: 
      {
        String key = message.getData().getString("key");
        String storedValue = HybridKeyValueMemoryManager.getInstance().getValue(key);
        try
        {
          JSONObject json = new JSONObject();
          json.put("status", "success");
          // A null stored value becomes "", so clients cannot tell a missing key from an empty
          // value.
          json.put("data", storedValue == null ? "" : storedValue);
          content = json.toString();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        // content stays null only if building the JSON threw, in which case no reply is sent.
        if (content != null)
        {
          Message reply = Message.obtain();
          reply.what = 23;
          Bundle bundle = new Bundle();
          bundle.putString("content", content);
          reply.setData(bundle);
          try
          {
            message.replyTo.send(reply);
          }
          catch (RemoteException e)
          {
            if (clients != null) {
              clients.remove(message.replyTo);
            }
          }
        }
        break;
      }
      // Writes or removes a key in HybridKeyValueMemoryManager and replies under code 25. An empty
      // or null "data" removes the key; otherwise the value is put. If the store reports failure,
      // the reply has status "fail" and errMsg "busy".
      case 24: 
      {
        String key = message.getData().getString("key");
        String data = message.getData().getString("data");
        try
        {
          JSONObject json = new JSONObject();
          // Removal is chosen by emptiness of data, so storing an empty string is not possible
          // through this message.
          if (TextUtils.isEmpty(data))
          {
            if (HybridKeyValueMemoryManager.getInstance().remove(key))
            {
              json.put("status", "success");
            }
            else
            {
              json.put("status", "fail");
              json.put("errMsg", "busy");
            }
          }
          else
          {
            // Existence is checked before put, so overwriting a key still succeeds but adds errMsg
            // "Overwrite other source data", for example {"status":"success","errMsg":"Overwrite
            // other source data"}.
            boolean existed = HybridKeyValueMemoryManager.getInstance().containsKey(key);
            if (HybridKeyValueMemoryManager.getInstance().put(key, data, null))
            {
              json.put("status", "success");
              if (existed) {
                json.put("errMsg", "Overwrite other source data");
              }
            }
            else
            {
              json.put("status", "fail");
              json.put("errMsg", "busy");
            }
          }
          content = json.toString();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        if (content != null)
        {
          Message reply = Message.obtain();
          reply.what = 25;
          Bundle bundle = new Bundle();
          bundle.putString("content", content);
          reply.setData(bundle);
          try
          {
            message.replyTo.send(reply);
          }
          catch (RemoteException e)
          {
            if (clients != null) {
              clients.remove(message.replyTo);
            }
          }
        }
        break;
      }
      // Forwards the payment result JSON from message.obj to every client under reply code 26.
      // PayCallbackBroadcastReceiver posts it.
      case 26: 
      {
        String text = (String)message.obj;
        if ((text != null) && (clients != null))
        {
          for (int i = 0; i < clients.size(); i++)
          {
            Message reply = Message.obtain();
            reply.what = 26;
            Bundle bundle = new Bundle();
            bundle.putString("content", text);
            reply.setData(bundle);
            try
            {
              if (clients.get(i) != null) {
                clients.get(i).send(reply);
              }
            }
            catch (RemoteException e)
            {
              clients.remove(i);
              i--;
            }
          }
        }
        break;
      }
      // Looks up "key" in RemoteControlAgentCenter's extra JSON and replies under code 28. With no
      // extra JSON the reply is errMsg "getRemoteControlData:fail". Otherwise it is errMsg
      // "getRemoteControlData:ok" with the value, or "" when the key is absent.
      case 27: 
      {
        String key = message.getData().getString("key");
        try
        {
          JSONObject remoteData = RemoteControlAgentCenter.getInstance().getExtraJson();
          JSONObject json = new JSONObject();
          if (remoteData == null)
          {
            json.put("errMsg", "getRemoteControlData:fail");
          }
          else
          {
            // opt returns the stored object as is, so a nested object or array is sent as JSON
            // rather than as a string.
            Object item = remoteData.opt(key);
            json.put("errMsg", "getRemoteControlData:ok");
            json.put("data", item == null ? "" : item);
          }
          content = json.toString();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        if (content != null)
        {
          Message reply = Message.obtain();
          reply.what = 28;
          Bundle bundle = new Bundle();
          bundle.putString("content", content);
          reply.setData(bundle);
          try
          {
            message.replyTo.send(reply);
          }
          catch (RemoteException e)
          {
            if (clients != null) {
              clients.remove(message.replyTo);
            }
          }
        }
        break;
      }
      // Forwards a report request to CBossReporter. With no properties string, the Bundle's event
      // name is reported. With properties, any non-empty "data" object becomes Properties reported
      // under the Bundle's event name; otherwise the JSON's own "eventName" is reported. No reply
      // is sent.
      case 29: 
        QLog.dd("OpenPortfolioService", "PortfolioPrivateConstants.MSG_EXEC_BOSS_REPORT\u6536\u5230WebView\u8fdb\u7a0b\u7684\u4e0a\u62a5\u8bf7\u6c42");
        if (message.getData() != null)
        {
          String eventName = message.getData().getString("bundle_key_event_name");
          String propertiesText = message.getData().getString("bundle_key_properties");
          // When propertiesText is set, every path out of the try block breaks, so the report at
          // the end of this case runs only for a null properties string.
          if (propertiesText != null)
          {
            try
            {
              JSONObject json = new JSONObject(propertiesText);
              String jsonEventName = json.optString("eventName");
              JSONObject data = json.optJSONObject("data");
              // Each value is stored as a string, so {"data":{"k":1}} becomes the property k="1".
              if ((data != null) && (data.length() != 0))
              {
                Properties properties = new Properties();
                Iterator<String> keys = data.keys();
                while (keys.hasNext())
                {
                  String key = String.valueOf(keys.next());
                  properties.put(key, data.optString(key));
                }
                CBossReporter.reportProperties(eventName, properties);
                break;
              }
              // Here the event name comes from the JSON, not from the Bundle key used on the
              // properties path.
              CBossReporter.reportEventName(jsonEventName);
              break;
            }
            catch (JSONException e)
            {
              e.printStackTrace();
              break;
            }
          }
          // Reached only when propertiesText is null.
          CBossReporter.reportEventName(eventName);
        }
        break;
      // Marks the start of a page view for the page named in the Bundle, using the application
      // context. No reply is sent.
      case 30: 
        QLog.dd("OpenPortfolioService", "PortfolioPrivateConstants.MSG_EXEC_BOSS_PAGE_EVENT_BEGIN\u6536\u5230WebView\u8fdb\u7a0b\u7684\u9875\u9762\u5f00\u59cb\u7684\u4e8b\u4ef6");
        if (message.getData() != null)
        {
          String pageName = message.getData().getString("bundle_key_page_begin_envent_name");
          CBossReporter.beginPageView(PConfigurationCore.sApplicationContext, pageName);
        }
        break;
      // Marks the end of a page view, the counterpart of case 30. No reply is sent.
      case 31: 
        QLog.dd("OpenPortfolioService", "PortfolioPrivateConstants.MSG_EXEC_BOSS_PAGE_EVENT_END\u6536\u5230WebView\u8fdb\u7a0b\u7684\u9875\u9762\u7ed3\u675f\u7684\u4e8b\u4ef6");
        if (message.getData() != null)
        {
          String pageName = message.getData().getString("bundle_key_page_end_envent_name");
          CBossReporter.endPageView(PConfigurationCore.sApplicationContext, pageName);
        }
        break;
      // Unknown codes go to Handler.handleMessage, which does nothing with them.
      default: 
        super.handleMessage(message);
        break;
      }
    }
  }
  
  /**
   * Handles the upload-cancel broadcast by posting message 11 with a "selectImages" result of code
   * "-1" and empty data. Clients therefore get the same reply code 10 as for a completed pick and
   * must check "code".
   */
  public class UnSortBroadcastReceiver
    extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      if ((!"certification_upload_multi_pic_cancel".equals(intent.getAction())) || (PortfolioPrivateService.this.incomingHandler == null)) {
        return;
      }
      // The JSON is posted even if a JSONException left it incomplete.
      JSONObject result = new JSONObject();
      try
      {
        result.put("action", "selectImages");
        result.put("code", "-1");
        result.put("data", "");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      Message message = Message.obtain(PortfolioPrivateService.this.incomingHandler);
      message.what = 11;
      message.obj = result.toString();
      message.sendToTarget();
    }
  }
  
  /**
   * Turns the payment callback broadcast into message 26, so the PayHelper result reaches every
   * registered client.
   */
  private class PayCallbackBroadcastReceiver
    extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      QLog.dd("OpenPortfolioService", "----------->>> xxxPayCallbackBroadcastReceiver, action: " + action);
      // The action is compared ignoring case, unlike the exact match used by the other receivers.
      if ("com.tencent.portfolio.ACTION_WECHAT_PAY_CALLBACK".equalsIgnoreCase(action))
      {
        if (PortfolioPrivateService.this.incomingHandler != null)
        {
          // resultToJson reads the result from the intent, and only its string form crosses to the
          // handler.
          JSONObject result = PayHelper.resultToJson(intent);
          Message message = Message.obtain(PortfolioPrivateService.this.incomingHandler);
          message.what = 26;
          message.obj = result.toString();
          message.sendToTarget();
        }
      }
    }
  }
}
