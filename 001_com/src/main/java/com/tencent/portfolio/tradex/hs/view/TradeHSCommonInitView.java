/*
 * Fetches the logged-in user's bound brokers and tells a caller, through GetBoundHandler, how to
 * proceed. initBrokers checks login, cancels the previous bound-brokers request and starts a new
 * one with this view as delegate. On success, the result is cached in TradeHSBrokerManager, the
 * default broker is selected, switch or change broadcasts are sent, and then bindMode picks which
 * callback runs or whether the broker page opens directly. On failure, an expired login goes to
 * the callback. Other errors hide the init container and show a prompt dialog or raise a load
 * exception. onDestroy cancels the outstanding request.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.popwindow.PopWindowsManager;
import com.tencent.portfolio.tradex.base.view.TradeLoadingView;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.TradeHS;
import com.tencent.portfolio.tradex.hs.data.BrokerBountData;
import com.tencent.portfolio.tradex.hs.dispatch.TradeHSRouter;
import com.tencent.portfolio.tradex.hs.request.TransactionCallCenter;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

import java.util.HashMap;

public class TradeHSCommonInitView extends TransactionBaseView implements TransactionCallCenter.GetBoundBrokersDelegate {
  //界面bind模式
  private int bindMode = 0;
  private Context context;
  private LoginComponent loginComponent;
  private TradeLoadingView loadingView;
  private View initContainer;

  /**
   * When this is null, modes 0 and 20 open the broker page themselves, and mode 10, no-broker and
   * login outcomes notify no one.
   */
  private GetBoundHandler commonInitCallback;

  /**
   * getBoundBroker的request id
   */
  private int requestId = 10;

  /**
   * Called with (1, connectError) when the request fails on the network side without a server
   * message.
   */
  private TradeHS.OnLoadViewException loadViewException;
  /**
   * 业务类型
   */
  private String bizType;

  /**
   * Every constructor stores the context before initViews, which returns early when it is null.
   */
  public TradeHSCommonInitView(Context context) {
    super(context);
    this.context = context;
    initViews();
  }

  public TradeHSCommonInitView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initViews();
  }

  public TradeHSCommonInitView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initViews();
  }

  public void setCommonInitCallback(GetBoundHandler callback) {
    this.commonInitCallback = callback;
  }

  /**
   * When the context is null, nothing is inflated and the view fields stay null. stopLoading and
   * the container hiding later check for that.
   */
  private void initViews() {
    if (context == null) {
      return;
    }
    LayoutInflater.from(context).inflate(R.layout.tradex_common_init_hs_controller, this);
    initContainer = findViewById(R.id.init_container);
    loadingView = findViewById(R.id.trade_loading);
    loginComponent = MDMG.getComponent(LoginComponent.class);
  }

  public void setLoadViewException(TradeHS.OnLoadViewException loadViewException) {
    this.loadViewException = loadViewException;
  }

  /**
   * bizType goes into the "bizType" entry of both broadcasts. When initBrokers is called directly,
   * the value from an earlier call is used, or null if there was none.
   */
  public void initWithBizType(int mode, String bizType) {
    this.bizType = bizType;
    initBrokers(mode);
  }

  /**
   * When the user is not logged in, the progress dialog is closed, onNotLoggedIn fires, and no
   * request is sent. Otherwise the previous request is cancelled by its stored id (10 before the
   * first request) and replaced by the new id.
   */
  public void initBrokers(int mode) {
    super.initDatas();
    if (!loginComponent.isLoggedIn()) {
      dismissTransactionProgressDialog();
      // 未登录
      if (commonInitCallback != null) {
        commonInitCallback.onNotLoggedIn();
      }
      return;
    }
    bindMode = mode;
    TransactionCallCenter.shared().cancelGetBoundBrokersList(requestId);
    requestId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);
  }

  @Override
  public void onGetBoundBrokersComplete(BrokerBountData brokerBountData, boolean hasBindBroker, long requestId) {
    PopWindowsManager.getInstance().onTokenCountDown(0);
    // A null result skips all handling except stopping the loading view.
    if (brokerBountData != null) {
      TradeHS.sTradeLoginValid = true;
      QLog.d("transaction_tag", brokerBountData.toString());

      // Captured before the new list is saved and a default is chosen, so onBrokerUnderMaintain
      // gets the previous selection's URL, or "" when there was none.
      BrokerInfoData lastSelectedBroker = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
      String lastSelectedBrokerPath = lastSelectedBroker != null ? lastSelectedBroker.mWebViewUrl : "";
      //获取最新的绑定券商数据, 缓存最新的已经绑定和可以绑定券商数据
      TradeHSBrokerManager.INSTANCE.saveBrokersInfo(brokerBountData.mHasBindBrokers, brokerBountData.mCanBindBrokers);


      // The first broker with mDefaultType == 1 becomes the selection. For [A(0), B(1), C(1)], B
      // is saved. If none has type 1, the manager keeps whatever it held before.
      if ((brokerBountData.mHasBindBrokers != null) && (brokerBountData.mHasBindBrokers.size() > 0)) {
        //取默认绑定券商
        for (int index = 0; index < brokerBountData.mHasBindBrokers.size(); index++) {
          BrokerInfoData brokerInfoTemp = brokerBountData.mHasBindBrokers.get(index);
          if ((brokerInfoTemp != null) && (brokerInfoTemp.mDefaultType == 1)) {
            TradeHSBrokerManager.INSTANCE.saveSelectBroker(brokerInfoTemp);
            break;
          }
        }

        //已绑定券商变化，发送广播
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("bizType", bizType);

        // Uses contains, so equality is by BrokerInfoData.equals. The switch broadcast is sent
        // both as a permission-guarded system broadcast and as an in-process local broadcast.
        if ((mBrokerInfoData == null) || (!brokerBountData.mHasBindBrokers.contains(mBrokerInfoData))) {
          Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
          intent.putExtra("params", paramMap);
          context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
          LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        //判断已绑定券商是否有变化
        boolean hasBindBrokerEqual = false;
        // A missing list counts as a change; otherwise a change is detected when the lists
        // differ in size or an element differs in order.
        if ((brokerBountData.mHasBindBrokers != null) && (mBindBrokerInfoDatas != null)) {
          // Example: the stored list is [A, B]. A new [A, B] counts as equal and sends no
          // broadcast, while [B, A] or [A, B, C] counts as a change.
          hasBindBrokerEqual = (brokerBountData.mHasBindBrokers.size() == mBindBrokerInfoDatas.size());
          for (int index = 0; hasBindBrokerEqual && index < brokerBountData.mHasBindBrokers.size(); index++) {
            BrokerInfoData brokerInfoTemp = brokerBountData.mHasBindBrokers.get(index);
            if (!brokerInfoTemp.equals(mBindBrokerInfoDatas.get(index))) {
              hasBindBrokerEqual = false;
              break;
            }
          }
        }

        if (!hasBindBrokerEqual) {
          Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");
          intent.putExtra("params", paramMap);
          context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
          LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }


        //判断界面bind模式
        BrokerInfoData brokerInfoData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
        // Modes 0 and 20 act only on brokers with mIsJumpH5 set. Mode 10 ignores that flag, needs
        // a callback, and checks the maintenance state first. Any other mode does nothing.
        if (bindMode == 0) {
          if (brokerInfoData != null && brokerInfoData.mIsJumpH5) {
            if (commonInitCallback != null) {
              //通知调用侧交易已就绪
              commonInitCallback.onBrokerReady(brokerInfoData, 0);
            } else {
              TradeHSRouter.openBrokerPage(context, brokerInfoData);
            }
          }
        } else if (bindMode == 10) {
          if (brokerInfoData != null && commonInitCallback != null) {
            if (brokerInfoData.isUnderMaintain()) {
              //服务商维护中
              commonInitCallback.onBrokerUnderMaintain(brokerInfoData, lastSelectedBrokerPath);
            } else {
              commonInitCallback.onBrokerReady(brokerInfoData, 10);
            }
          }
        } else if (bindMode == 20) {
          if (brokerInfoData != null && brokerInfoData.mIsJumpH5) {
            if (commonInitCallback != null) {
              //通知调用侧交易已就绪
              commonInitCallback.onBrokerReady(brokerInfoData, 20);
            } else {
              TradeHSRouter.openBrokerPage(context, brokerInfoData);
            }
          }
        }
      } else {
        //没有已绑定券商
        if (commonInitCallback != null) {
          // The selection is cleared only when a callback exists. Without one, the cached
          // selection stays and nothing is reported.
          TradeHSBrokerManager.INSTANCE.saveSelectBroker(null);
          commonInitCallback.onNoBoundBroker(brokerBountData.mH5EntryUrl);
        }
      }
    }

    // Reached after every success path, including a null result.
    if (loadingView != null) {
      loadingView.stopLoading();
    }
  }


  @Override
  public void onGetBoundBrokersFailed(int connectError, int httpCode, int requestCode, String msgError) {
    QLog.d("TradeHS.init", "--> onGetBoundBrokersFailed(), connectionError: " + connectError + ", requestError: " + httpCode +
        ", [" + msgError + "]");
    PopWindowsManager.getInstance().onTokenCountDown(0);
    if (requestCode == 99) {
      //登录过期，通知调用侧
      if (loadingView != null) {
        loadingView.stopLoading();
      }
      dismissTransactionProgressDialog();
      if (commonInitCallback != null) {
        commonInitCallback.onLoginExpired();
      }
    } else {
      if (initContainer != null) {
        initContainer.setVisibility(GONE);
      }
      // When requestCode is 0 or there is no message, the outcome depends on connectError: 0 gives
      // a generic failure dialog, and any other value goes to loadViewException. Otherwise the
      // server message is shown, for example "X(5)" for msgError "X" and requestCode 5.
      if ((requestCode == 0) || TextUtils.isEmpty(msgError)) {
        if (connectError == 0) {
          TransactionPromptDialog dialog =
              TransactionPromptDialog.createDialog(context)
                  .setPromptContent("券商数据获取失败")
                  .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {

                    @Override
                    public void onBtnClicked() {
                    }
                  });
          dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
              dialog.cancel();
            }
          });
          dialog.show();
        } else {
          //系统错误，抛出系统错误
          if (loadViewException != null) {
            loadViewException.onException(1, connectError);
          }
        }
      } else {
        TransactionPromptDialog dialog =
            TransactionPromptDialog.createDialog(context)
                .setPromptContent(msgError + "(" + requestCode + ")")
                .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {

                  @Override
                  public void onBtnClicked() {
                  }
                });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            dialog.cancel();
          }
        });
        dialog.show();
      }
    }
  }

  /**
   * Cancels the pending bound-brokers request so no callback reaches a destroyed view, removes
   * this view as a login listener, and stops the loading animation.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    TransactionCallCenter.shared().cancelGetBoundBrokersList(requestId); //移除回调
    if (loginComponent != null) {
      loginComponent.removeLoginStateListener(this);
    }
    if (loadingView != null) {
      loadingView.stopLoading();
    }
  }

  /**
   * onBrokerReady receives the bindMode (0, 10 or 20) that produced it. onBrokerUnderMaintain also
   * receives the previously selected broker's URL.
   */
  public interface GetBoundHandler {

    /**
     * 无券商信息回调
     *
     * @param url
     */
    void onNoBoundBroker(String url);

    /**
     * 有券商信息回调
     */
    void onBrokerReady(BrokerInfoData infoData, int mode);

    /**
     * 券商维护中回调
     */
    void onBrokerUnderMaintain(BrokerInfoData infoData, String lastClickUrl);

    //未登录
    void onNotLoggedIn();

    //登录过期
    void onLoginExpired();
  }
}
