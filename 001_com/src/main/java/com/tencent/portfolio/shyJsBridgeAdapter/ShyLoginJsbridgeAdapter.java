/*
 * JS bridge handler for "login", "getUserInfo" and "refreshLoginToken". getUserInfo answers at
 * once with JSON that LoginComponent fills in. login returns success at once if the user is
 * already logged in. Otherwise it may open the login screen and register as a state listener, then
 * answers later in onPortfolioLoginStateChanged using the saved node and callback ids.
 * refreshLoginToken registers a token listener, starts a login of type 6 and answers in
 * onGetPortfolioTokenComplete. The two deferred paths return JsbridgeConstant.getSyncInvokeName()
 * in place of a result, and detach removes both listeners.
 */
package com.tencent.portfolio.shyJsBridgeAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.funcshymodule.bridge.JsbridgeBaseAdapter;
import com.example.funcshymodule.bridge.JsbridgeConstant;
import com.example.funcshymodule.bridge.JsbridgeLog;
import com.example.funcshymodule.utils.SHYJSBridge;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import org.json.JSONException;
import org.json.JSONObject;

public class ShyLoginJsbridgeAdapter extends JsbridgeBaseAdapter implements PortfolioLoginStateListener, PortfolioUserTokenListerner {

  /**
   * Saved per pending request. A second call overwrites them, so only the latest caller is
   * answered, and the ids are never cleared after answering.
   */
  protected String loginCallbackId;
  protected String loginNodeId;
  protected String refreshCallbackId;
  protected String refreshNodeId;

  @Override
  protected void onAttached() {
    super.onAttached();
  }

  @Override
  protected void detach() {
    super.detach();
    LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
    loginComponent.removeLoginStateListener((PortfolioLoginStateListener) this);
    loginComponent.removeUserTokenListener((PortfolioUserTokenListerner) this);
  }

  @Override
  public boolean canHandle(String handlerName) {
    return "login".equals(handlerName) || "getUserInfo".equals(handlerName) || "refreshLoginToken".equals(handlerName);
  }

  @Override
  public String handleInvoke(final String nodeId, String handlerName, final String params, final String callbackId) {
    // Returned when params are empty or no context is available; this applies to getUserInfo as
    // well, which ignores its params otherwise.
    String result = JsbridgeConstant.buildResult("fail", "invalid params", null);
    JsbridgeLog.log("ShyLoginJsbridgeAdapter", "invokeHandler result:" + result);
    Context context = getCurrentContext();
    if (!TextUtils.isEmpty(params) && context != null) {
      if ("getUserInfo".equals(handlerName)) {
        result = getUserInfo();
      } else if ("login".equals(handlerName)) {
        loginNodeId = nodeId;
        loginCallbackId = callbackId;
        result = loginWithParams(params, context);
      } else if ("refreshLoginToken".equals(handlerName)) {
        refreshNodeId = nodeId;
        refreshCallbackId = callbackId;
        result = loginByModel(context);
      }

      JsbridgeLog.log("ShyLoginJsbridgeAdapter", "invokeHandler result:" + result);
    }
    return result;
  }

  @Override
  public void onPortfolioLoginStateChanged(int newState) {
    // Does nothing until a login call has stored its ids. State 1281 sends the success payload,
    // 1284 sends the cancel payload, and any other state sends nothing.
    if (!TextUtils.isEmpty(loginCallbackId) && !TextUtils.isEmpty(loginNodeId)) {
      if (1281 == newState) {
        String callback = buildLoginSuccess().toString();
        SHYJSBridge.getInstance().invokeCallback(loginCallbackId, "login", callback, loginNodeId);
      } else if (1284 == newState) {
        String callback = buildLoginCancel().toString();
        SHYJSBridge.getInstance().invokeCallback(loginCallbackId, "login", callback, loginNodeId);
      }
    }
  }

  private String loginWithParams(String params, final Context context) {
    boolean autoLogin = true;
    boolean onlyForQQ = false;
    String require = "portfolio";
    try {
      // window "no" turns autoLogin off. require "stock_topic" maps to "circle", while
      // "stock_list" and any other value map to "portfolio". Malformed JSON keeps the defaults.
      if (!TextUtils.isEmpty(params)) {
        JSONObject json = new JSONObject(params);
        String windowProperty = json.optString("window");
        autoLogin = !"no".equals(windowProperty);
        String requireValue = json.optString("require");
        if ("stock_list".equals(requireValue)) {
          require = "portfolio";
        } else if ("stock_topic".equals(requireValue)) {
          require = "circle";
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    Bundle bundle = new Bundle();
    bundle.putBoolean("autoLogin", autoLogin);
    bundle.putString("require", require);
    bundle.putBoolean("onlyForQQ", onlyForQQ);

    autoLogin = bundle.getBoolean("autoLogin", true);
    onlyForQQ = bundle.getBoolean("onlyForQQ", false);

    LoginComponent loginUtil = ModuleManager.getModule(LoginComponent.class);
    String loginedQQ = loginUtil != null? loginUtil.getUserId() : "";
    // Already logged in: success is returned synchronously and no listener is added.
    if (loginUtil.isLoggedIn()) {
      return buildLoginSuccess().toString();
    }

    // onlyForQQ is always false at this point, so the launch uses type 1. The listener is added
    // before launching so the state change is not missed, and a user id of "10000" counts as not
    // logged in.
    if (autoLogin && (TextUtils.isEmpty(loginedQQ) || "10000".equals(loginedQQ))) {
      loginUtil.addLoginStateListener((PortfolioLoginStateListener) this);
      if (onlyForQQ) {
        loginUtil.launchLogin(context, 16);
      } else {
        loginUtil.launchLogin(context, 1);
      }
    }
    // Also returned when no login was launched; in that case no callback follows unless a listener
    // was registered earlier.
    return JsbridgeConstant.getSyncInvokeName();
  }

  /**
   * Does nothing unless already logged in. Otherwise it starts the type-6 login on the UI thread.
   * If context is not an Activity the cast throws, and the exception is printed after the listener
   * has already been added.
   */
  private String loginByModel(final Context context) {
    final PortfolioLogin loginUtil =
        (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if (loginUtil != null && loginUtil.isLogin()) {
      loginUtil.addUserTokenListener((PortfolioUserTokenListerner) this);
      try {
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            loginUtil.login(context, 6);
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return JsbridgeConstant.getSyncInvokeName();
  }

  public String getUserInfo() {
    final PortfolioLogin loginUtil =
        (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    // status "success" and an empty errMsg are set first; fillLoginInfo then adds the account
    // fields to the same object.
    JSONObject object = new JSONObject();
    try {
      object.put("status", "success");
      object.put("errMsg", "");
      ModuleManager.getModule(LoginComponent.class).fillLoginInfo(object);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return object.toString();
  }

  private JSONObject buildLoginSuccess() {
    JSONObject json = new JSONObject();
    try {
      PortfolioLogin loginUtil =
          (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      // Not logged in yields an empty object with no status field.
      if (loginUtil == null || !loginUtil.isLogin()) {
        return json;
      }

      // Records a description of the current account in JarEnv.sUserInfo as a side effect of
      // building the payload.
      updateUserInfo(loginUtil);

      json.put("status", "success");
      json.put("errMsg", "");

      ModuleManager.getModule(LoginComponent.class).fillLoginInfo(json);
    } catch (JSONException e) {
      e.printStackTrace();
      return null;
    }
    return json;
  }

  private JSONObject buildLoginCancel() {
    JSONObject json = new JSONObject();
    try {
      json.put("status", "cancel");
      json.put("errMsg", "");
    } catch (JSONException e) {
      e.printStackTrace();
      return null;
    }
    return json;
  }

  private void updateUserInfo(PortfolioLogin loginUtil) {
    // Login type 11 records the OpenId together with the UIN; every other type records only the
    // UIN.
    if (loginUtil.getLoginType() == 11) {
      JarEnv.sUserInfo = "Wechat Login, OpenId: " + loginUtil.getOpenId() + "append QQ: " + loginUtil.getUserUIN();
    } else {
      JarEnv.sUserInfo = "QQ Login, QQ: " + loginUtil.getUserUIN();
    }
  }

  @Override
  public void onGetPortfolioTokenComplete(int errcode) {
    // Only error code 0 with a stored refresh node produces a callback, and its payload is a fresh
    // getUserInfo result.
    if (errcode == 0 && !TextUtils.isEmpty(refreshNodeId)) {
      SHYJSBridge.getInstance().invokeCallback(refreshCallbackId, "refreshLoginToken", getUserInfo(), refreshNodeId);
    }
  }
}
