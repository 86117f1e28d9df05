/*
 * Runs a bound Android service that other apps reach through a Messenger to ask about or trigger
 * login, open the app's launcher screen, or open one stock's detail page. Every incoming message
 * first passes through IncomingHandler.sendMessageAtTime, which drops it unless isCallerTrusted
 * accepts the calling uid. handleMessage then parses the JSON "request" string from the message
 * Bundle and answers on message.replyTo with a JSON "response" string. Callers that send
 * "register" are kept in the shared clients list, and onPortfolioLoginStateChanged pushes the
 * current login response to each of them when the login model reports one of the handled states.
 * The service adds itself as a login listener in onCreate and removes itself in onDestroy.
 */
package com.tencent.portfolio.open;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.SignatureUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.splash.CSplashActivity;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PortfolioPublicService
  extends Service
  implements PortfolioLoginStateListener
{
  /**
   * Reply Messengers of callers that sent "register". onPortfolioLoginStateChanged reads this list
   * for broadcasts, and handleMessage edits it; handleMessage also drops any entry whose reply
   * send throws RemoteException. A Messenger registered twice sits here twice and gets each
   * broadcast twice. A null replyTo can be added, and it is skipped when sending.
   */
  private ArrayList<Messenger> clients = new ArrayList();
  /**
   * Field initializers run in order, so the handler exists before the Messenger below wraps it.
   * That Messenger's binder is what onBind hands out, so all clients feed one handler and one
   * message queue.
   */
  private PortfolioPublicService.IncomingHandler handler = new PortfolioPublicService.IncomingHandler(this);
  final Messenger messenger = new Messenger(this.handler);
  
  /**
   * Returns the live list rather than a copy, so the handler's add and remove calls change the
   * same list that the broadcasts iterate.
   */
  public ArrayList<Messenger> getClients()
  {
    return this.clients;
  }
  
  // Accepts only callers from the app itself, signed with a known key, or listed in the remote trust list.
  public boolean isCallerTrusted()
  {
    // Binder.getCallingUid reflects a remote caller only while a binder transaction is being
    // dispatched. Messenger delivery calls sendMessageAtTime on the binder thread during that
    // transaction, so the uid is the sender's. The value -1 marks the no-binder case and leads
    // straight to false.
    int callingUid;
    if ((this.messenger != null) && (this.messenger.getBinder() != null) && ((this.messenger.getBinder() instanceof Binder))) {
      callingUid = Binder.getCallingUid();
    } else {
      callingUid = -1;
    }
    if (callingUid != -1)
    {
      // Several packages can share a uid, but only the first name returned is tested against the
      // rules below. A null or empty result fails the check.
      String[] packages = getPackageManager().getPackagesForUid(callingUid);
      if ((packages != null) && (packages.length > 0))
      {
        // The app's own package is accepted without looking at any key.
        if (packages[0].equals("com.tencent.portfolio")) {
          return true;
        }
        // The package's signing public key is compared as a string, ignoring case, first against
        // the two embedded values and then against the remote list.
        String publicKey = SignatureUtil.getPublicKeyString(this, packages[0]);
        if (publicKey.equalsIgnoreCase("912b3f37dc487f46aaceda87a98d9d60770866a34ce713d75cb3e015dc9ab4fe6ddba8c28455812c24998b4e5804414cd45227f5720a25e8a3a372848784a9494436ee5b69294fa74c0cbbe5300e60946974ed90d6add1034fd01a069bbbd5c7f22a74c4f5f7149e06c343bef4c237399b3cc4fbd6d21363c867a142ff03c943")) {
          return true;
        }
        // The second embedded key is accepted only together with one specific package name. The
        // same key on any other package falls through to the remote list.
        if (publicKey.equalsIgnoreCase("db6dab57b9f24acc3f84a026cfc896afde8e6ff47f545d918f4b7c540a10341b98afea9740756ac4f295c174369ec47884a8d6cf6dc388bdb4b5c0a512a2ce44735af23b46197893d01d17bbe75c9ee898dc5380038d1db114207e837d01912ff633916de01b7061aca8d567c3f6ec18634b9facd4a0d6ada24871256f63fd9b2a3f3760f6bf62f75140743ae54c1b15c1434cb213e3f8d392fcbb641f29d79079e4dacfd8960b9416bff6d7cd66838426505368c4543d1b5c0ff33eea686901f440bc88ed960c245fbf91136e261a75326ed0e0a5a69c93c429ff3cdbd95356cb26ab2b5863f1425374ed1d0abe81cc6cf14d013cb06532c1d7a281471babcf"))
        {
          if (packages[0].equals("com.tencent.tws.gdevicemanager")) {
            return true;
          }
        }
        // Last resort: the package and key pair must match an entry that PortfolioTrustPublicKeys
        // loaded after verifying its signature.
        if (PortfolioTrustPublicKeys.isTrustedPublicKey(packages[0], publicKey)) {
          return true;
        }
      }
    }
    return false;
  }
  
  @Override
  public void onCreate()
  {
    // Registering here pairs with the removal in onDestroy, so login callbacks reach this instance
    // only while the service exists.
    super.onCreate();
    ((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).addLoginStateListener(this);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    ((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).removeLoginStateListener(this);
  }
  
  @Override
  public IBinder onBind(Intent intent)
  {
    // Every bind receives the same binder, so every client talks to the one IncomingHandler.
    return this.messenger.getBinder();
  }
  
  @Override
  public boolean onUnbind(Intent intent)
  {
    // Returning true asks the system to call onRebind instead of onBind when a client binds again
    // after all clients had unbound.
    return true;
  }
  
  @Override
  public void onRebind(Intent intent)
  {
    super.onRebind(intent);
  }
  
  /**
   * Builds the JSON answer shared by the "login" and "state" actions and by the broadcasts,
   * reading the login model fresh on each call. When logged out it gives code "1"; when logged in
   * it gives code "0" with uin, a type and a data object. It returns null only if a JSONException
   * is thrown while filling the object, and every caller then sends nothing.
   */
  private JSONObject buildLoginResponse()
  {
    PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    JSONObject response;
    if (!login.isLoggedIn())
    {
      response = new JSONObject();
      try
      {
        response.put("action", "login");
        response.put("code", "1");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        response = null;
      }
    }
    else
    {
      response = new JSONObject();
      int loginType = login.getLoginType();
      try
      {
        response.put("action", "login");
        response.put("uin", login.getUserUIN());
        response.put("code", "0");
        JSONObject data = new JSONObject();
        // Login type 11 is reported as "wx" with openid, token and appid. Any other type is
        // reported as "qq", with cookie in place of token and appid. Both add g_openid from
        // getBusinessOpenId(1).
        if (loginType == 11)
        {
          response.put("type", "wx");
          data.put("openid", login.getOpenId());
          data.put("token", login.getToken());
          data.put("appid", "YOUR_WECHAT_APP_ID");
          data.put("g_openid", login.getBusinessOpenId(1));
          response.put("data", data);
        }
        else
        {
          response.put("type", "qq");
          data.put("openid", login.getOpenId());
          data.put("cookie", login.getCookie());
          data.put("g_openid", login.getBusinessOpenId(1));
          response.put("data", data);
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        response = null;
      }
    }
    return response;
  }
  
  /**
   * States 1284, 1281, 1282 and 1283 all rebuild the login response and send it to every
   * registered client; any other state is ignored. The response is built once per event, and its
   * string is copied into a fresh Message and Bundle for each client.
   */
  @Override
  public void onPortfolioLoginStateChanged(int state)
  {
    int index = 0;
    if (state == 1284)
    {
      JSONObject response = buildLoginResponse();
      if ((response == null) || (this.clients == null)) {
        return;
      }
      // Iterates by index because the list shrinks inside the loop. When a send throws
      // RemoteException, that client is removed and index is stepped back so the client shifted
      // into its slot is not skipped. Example: with three clients where the second throws, index
      // goes 0, then 1; after the removal it is back to 1 for the former third client, and the
      // loop ends at the new size 2.
      while (index < this.clients.size())
      {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("response", response.toString());
        message.setData(bundle);
        try
        {
          // Null entries, left by a register request sent without replyTo, are passed over instead
          // of being sent to.
          if (this.clients.get(index) != null) {
            ((Messenger)this.clients.get(index)).send(message);
          }
        }
        catch (RemoteException e)
        {
          this.clients.remove(index);
          index -= 1;
        }
        index += 1;
      }
    }
    else if (state == 1281)
    {
      JSONObject response = buildLoginResponse();
      if ((response == null) || (this.clients == null)) {
        return;
      }
      while (index < this.clients.size())
      {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("response", response.toString());
        message.setData(bundle);
        try
        {
          if (this.clients.get(index) != null) {
            ((Messenger)this.clients.get(index)).send(message);
          }
        }
        catch (RemoteException e)
        {
          this.clients.remove(index);
          index -= 1;
        }
        index += 1;
      }
    }
    else if ((state == 1282) || (state == 1283))
    {
      // Same broadcast as the two branches above, written with the checks inverted instead of an
      // early return.
      JSONObject response = buildLoginResponse();
      if ((response != null) && (this.clients != null)) {
        while (index < this.clients.size())
        {
          Message message = Message.obtain();
          Bundle bundle = new Bundle();
          bundle.putString("response", response.toString());
          message.setData(bundle);
          try
          {
            if (this.clients.get(index) != null) {
              ((Messenger)this.clients.get(index)).send(message);
            }
          }
          catch (RemoteException e)
          {
            this.clients.remove(index);
            index -= 1;
          }
          index += 1;
        }
      }
    }
  }
  
  /**
   * Handles messages on the Looper of the thread that created it. It holds the service only
   * through a WeakReference, so a queued message does not keep a destroyed service alive;
   * handleMessage returns early once the service has been collected.
   */
  private static class IncomingHandler
    extends Handler
  {
    private WeakReference<PortfolioPublicService> serviceRef;
    /**
     * Fetched once, while the service's fields are initialized, and reused for every login
     * request.
     */
    private PortfolioLogin loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    
    public IncomingHandler(PortfolioPublicService service)
    {
      this.serviceRef = new WeakReference(service);
    }
    
    // Drops messages from callers that are not trusted.
    @Override
    public boolean sendMessageAtTime(Message message, long uptimeMillis)
    {
      // Every sendMessage and post variant of Handler ends in this method, so the trust check
      // covers every path into the queue. A refused message is dropped silently, and the sender
      // gets no reply.
      WeakReference<PortfolioPublicService> ref = this.serviceRef;
      if ((ref != null) && (ref.get() != null) && (((PortfolioPublicService)this.serviceRef.get()).isCallerTrusted())) {
        return super.sendMessageAtTime(message, uptimeMillis);
      }
      return false;
    }
    
    @Override
    public void handleMessage(final Message message)
    {
      QLog.d("PortfolioPublicService", "handleMessage -- " + message.what);
      final PortfolioPublicService service = (PortfolioPublicService)this.serviceRef.get();
      if (service == null) {
        return;
      }
      ArrayList<Messenger> clients = service.getClients();
      if ((message != null) && (message.getData() != null))
      {
        // Requests arrive as a JSON string under "request" in the Bundle. A missing or empty
        // string, or an empty "action", is ignored without a reply.
        String request = message.getData().getString("request");
        if (!TextUtils.isEmpty(request)) {
          try
          {
            JSONObject requestJson = new JSONObject(request);
            String action = requestJson.optString("action");
            if (!TextUtils.isEmpty(action))
            {
              // register adds message.replyTo without checking for an existing entry. unregister
              // removes the first equal entry, and Messenger equality compares the underlying
              // binders.
              if (action.equals("register"))
              {
                if (clients != null) {
                  clients.add(message.replyTo);
                }
              }
              else if (action.equals("unregister"))
              {
                if (clients != null) {
                  clients.remove(message.replyTo);
                }
              }
              else if (action.equals("login"))
              {
                // When logged out, a login flow is started and the caller gets code "2" at once.
                // The final result is pushed later only by onPortfolioLoginStateChanged, so a
                // caller must also have registered to receive it.
                if (!this.loginModel.isLoggedIn())
                {
                  this.loginModel.doLoginAction(service, 268435457);
                  JSONObject response = new JSONObject();
                  try
                  {
                    response.put("action", "login");
                    response.put("code", "2");
                    if (message.replyTo != null)
                    {
                      Message reply = Message.obtain();
                      Bundle bundle = new Bundle();
                      bundle.putString("response", response.toString());
                      reply.setData(bundle);
                      try
                      {
                        message.replyTo.send(reply);
                      }
                      catch (RemoteException e)
                      {
                        // A caller whose reply fails is also dropped from the broadcast list.
                        if (clients != null) {
                          clients.remove(message.replyTo);
                        }
                      }
                    }
                  }
                  catch (JSONException e)
                  {
                    e.printStackTrace();
                  }
                }
                else
                {
                  // When already logged in, the caller gets the same response a "state" request
                  // would get.
                  JSONObject response = service.buildLoginResponse();
                  if ((response != null) && (message.replyTo != null))
                  {
                    Message reply = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString("response", response.toString());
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
              }
              else if (action.equals("state"))
              {
                // state never starts a login; a caller asking while logged out gets code "1".
                JSONObject response = service.buildLoginResponse();
                if ((response != null) && (message.replyTo != null))
                {
                  Message reply = Message.obtain();
                  Bundle bundle = new Bundle();
                  bundle.putString("response", response.toString());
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
              else if (action.equals("openapp"))
              {
                // Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK. With
                // the MAIN/LAUNCHER pair and RESET_TASK_IF_NEEDED, this matches a home-screen
                // launch, so an existing task of the app is brought forward. No reply is sent for
                // openapp.
                Intent intent = new Intent(service, CSplashActivity.class);
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                service.startActivity(intent);
              }
              else if (action.equals("openstock"))
              {
                // A request without a "data" object gets no reply, and an empty "stockcode" gets
                // code "4".
                JSONObject data = requestJson.optJSONObject("data");
                if (data != null)
                {
                  String stockCode = data.optString("stockcode");
                  if (!TextUtils.isEmpty(stockCode))
                  {
                    BaseStockData stockData = new BaseStockData();
                    stockData.mStockCode = new StockCode(stockCode);
                    // The query is asynchronous, so message and service are captured as final for
                    // the callback. The detail page opens, and code "0" is sent, only when the
                    // query returns result 0 with data; a failed query sends no reply.
                    SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate()
                    {
                      @Override
                      public void result_queryBaseStockData(int result, BaseStockData queriedData)
                      {
                        if ((result == 0) && (queriedData != null))
                        {
                          Bundle extras = new Bundle();
                          ArrayList<BaseStockData> stockList = new ArrayList<>();
                          stockList.add(queriedData);
                          // A one-item list with current index 0 makes StockDetailsActivity open
                          // on the single queried stock.
                          extras.putSerializable("simpledatalist", stockList);
                          extras.putInt("current", 0);
                          Intent detailsIntent = new Intent(service, StockDetailsActivity.class);
                          detailsIntent.putExtras(extras);
                          detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                          service.startActivity(detailsIntent);
                          if (message.replyTo != null)
                          {
                            JSONObject response = new JSONObject();
                            try
                            {
                              response.put("action", "openstock");
                              response.put("code", "0");
                              Message reply = Message.obtain();
                              Bundle bundle = new Bundle();
                              bundle.putString("response", response.toString());
                              reply.setData(bundle);
                              try
                              {
                                message.replyTo.send(reply);
                              }
                              catch (RemoteException e)
                              {
                                // A caller that cannot receive the reply is removed from the
                                // broadcast list, the same as in the synchronous branches.
                                if (service.getClients() != null) {
                                  service.getClients().remove(message.replyTo);
                                }
                              }
                            }
                            catch (JSONException e)
                            {
                              e.printStackTrace();
                            }
                          }
                        }
                      }
                    });
                  }
                  else if (message.replyTo != null)
                  {
                    JSONObject response = new JSONObject();
                    try
                    {
                      response.put("action", "openstock");
                      response.put("code", "4");
                      Message reply = Message.obtain();
                      Bundle bundle = new Bundle();
                      bundle.putString("response", response.toString());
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
                    catch (JSONException e)
                    {
                      e.printStackTrace();
                    }
                  }
                }
              }
            }
          }
          catch (JSONException e)
          {
            // A request string that is not valid JSON ends here with no reply.
            e.printStackTrace();
          }
        }
      }
    }
  }
}
