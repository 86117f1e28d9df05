/*
 * Gives account-opening fragments one way to reach their host: each method checks that the
 * attached activity is an AccountMainActivity and forwards the call to it. Step navigation, the
 * header, progress and error dialogs, and shared values such as the broker id, login account data
 * and video fields therefore live in the activity, and every fragment it hosts sees the same
 * values. When the fragment is detached or hosted by another activity, actions and setters do
 * nothing, getters return null, and getEnterType returns 0. When its view is torn down, the
 * fragment hides the soft keyboard.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.account.data.LoginAccountData;

public class AccountMainBaseFragment extends TPBaseFragment {

    /**
     * The host decides what the step name, data bundle and animation flag mean. This is a no-op
     * while getActivity() is null, for example before attach or after detach.
     */
    public void goToStep(String step, Bundle data, boolean animation)
    {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            ((AccountMainActivity)activity).goToStep(step,data,animation);
        }
    }

    /**
     * Pops the host's main back stack through goBackStackMain, not through the fragment manager of
     * this fragment.
     */
    public void goBackStack()
    {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            ((AccountMainActivity)activity).goBackStackMain();
        }
    }

    /**
     * Short header form with a title and one resource id. The overload below also sets a
     * right-hand button text and its click listener.
     */
    public void updateHeaderSection(String title, int resid)
    {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            ((AccountMainActivity)activity).updateHeaderSection(title, resid);
        }
    }

    public void updateHeaderSection(String title, int closeResid, String rightBtnstr, View.OnClickListener listener)
    {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            ((AccountMainActivity)activity).updateHeaderSection(title,closeResid,rightBtnstr,listener);
        }
    }
    /**
     * Pairs with dismissTransactionProgressDialog. Both calls go to the same host activity, so
     * they can be issued from different fragments of that host.
     */
    public void showTransactionProgressDialog(int resId)
    {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            ((AccountMainActivity)activity).showTransactionProgressDialog(resId);
        }
    }
    public void dismissTransactionProgressDialog()
    {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            ((AccountMainActivity)activity).dismissTransactionProgressDialog();
        }
    }

    public void showPortfolioLoginDialog()
    {
        // Returns early when the login component, fetched from ModelService under COMPONENT_LOGIN
        // and cast to PortfolioLogin, reports a logged-in user. The host dialog is therefore only
        // requested for a logged-out user.
        if (((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) return;
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            ((AccountMainActivity)activity).showPortfolioLoginDialog();
        }
    }

    /**
     * Passes the request code, error code, broker error code and message unchanged to the host,
     * which decides how to present them.
     */
    public void showRequestFail(int reqcode, int errcode, int qserrcode, String error)
    {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            ((AccountMainActivity)activity).showRequestFail(reqcode,errcode,qserrcode,error);
        }
    }

    /**
     * All getters share one rule: they read state held by the host activity and return null when
     * not attached to an AccountMainActivity, so callers must handle null.
     */
    public String getQsId()
    {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            return ((AccountMainActivity)activity).getQsId();
        }
        return null;
    }

    public String getQsName()
    {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            return ((AccountMainActivity)activity).getQsName();
        }
        return null;
    }

    public int getEnterType(){
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            return ((AccountMainActivity)activity).getEnterType();
        }
        // Returns 0 when detached, which cannot be told apart from a real enter type of 0.
        return 0;
    }

    public String getImageDefinition()
    {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            return ((AccountMainActivity)activity).getImageDefinition();
        }
        return null;
    }

    public LoginAccountData getLoginAccountData()
    {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            return ((AccountMainActivity)activity).getLoginAccountData();
        }
        return null;
    }

    /**
     * Stores the value in the host so later steps read it back through getLoginAccountData. The
     * value is silently dropped when detached.
     */
    public void setLoginAccountData(LoginAccountData loginAccountData)
    {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            ((AccountMainActivity)activity).setLoginAccountData(loginAccountData);
        }
    }

    public String getVideoCode()
    {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            return ((AccountMainActivity)activity).getVideoCode();
        }
        return null;
    }

    /**
     * The video code and video duration setters follow the same rule: values go to the host and
     * are lost if the fragment is not attached.
     */
    public void setVideoCode(String videoCode)
    {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            ((AccountMainActivity)activity).setVideoCode(videoCode);
        }
    }

    public String getVideoDuration()
    {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            return ((AccountMainActivity)activity).getVideoDuration();
        }
        return null;
    }

    public void setVideoDuration(String videoDuration)
    {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof AccountMainActivity)
        {
            ((AccountMainActivity)activity).setVideoDuration(videoDuration);
        }
    }


    /**
     * The base answer is false. Subclasses that need their own back-key behaviour override this
     * hook.
     */
    protected boolean onHandleBackKey(){
        return false;
    }

    @Override
    public void onDestroyView() {
        // super runs first; getView() still returns this fragment's view during this callback, so
        // its window token can be used.
        super.onDestroyView();
        // Hides the keyboard so one opened by an input field on this step does not stay up after
        // the view is gone.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

}
