/*
 * Routes JSON callbacks from the hosting app's share, login, scan and permission services to
 * overridable hooks. callbackCommonResponse wraps a CallbackType and its response object into one
 * payload. callbackHandlerResponse then passes that payload, or one built elsewhere, to
 * parseHandlerResponse. parseHandlerResponse reads the type, converts names back into enum
 * constants and dispatches to the matching handle method. Subclasses react by overriding these
 * hooks, most of which are empty or only log. A malformed payload is logged and dropped, because
 * every parsing exception is caught in parseHandlerResponse.
 */
package com.tencent.adcore.view;

import com.tencent.adcore.utility.SLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdServiceListener {
    /**
     * Keys read from the response object of a Share callback.
     */
    public static final String SHARE_ACTION = "shareAction";
    public static final String SHARE_ITEM = "shareItem";
    public static final String CALLBACK_TYPE = "callbackType";
    public static final String CALLBACK_RESPONSE = "callbackResponse";

    /**
     * Keys read from the response object of a Login callback; the numeric and text fields default
     * when missing.
     */
    public static final String LOGIN_ACTION = "loginAction";
    public static final String LOGIN_IS_MAIN_ACCOUNT = "loginIsMainAccount";
    public static final String LOGIN_TYPE = "loginType";
    public static final String LOGIN_ERR_CODE = "loginErrCode";
    public static final String LOGIN_ERR_MESSAGE = "loginErrMessage";
    public static final String LOGIN_USER_INFO = "loginUserInfo";

    /**
     * Keys read from the response object of a Scan callback.
     */
    public static final String SCAN_ACTION = "scanAction";
    public static final String SCAN_DATA_TYPE = "scanDataType";
    public static final String SCAN_DATA_URI = "scanDataUri";
    public static final String SCAN_ERR_CODE = "scanErrCode";
    public static final String SCAN_ERR_MESSAGE = "scanErrMsg";

    public static final String PERMISSION_KEY = "permissionKey";
    public static final String PERMISSION_GRANTED = "permissionGranted";
    public static final String PERMISSION_NO_ASK = "permissionNoAsk";

    /**
     * Constant names must match the incoming strings exactly, because they are resolved with the
     * case-sensitive valueOf.
     */
    public enum ShareAction {
        fetchImgCancel,
        launched,
        shareSuccess,
        shareFailed,
        refreshClicked,
        shareClicked,
        shareCanceled,
    }

    public enum ShareItem {
        refresh, wx, wxFriend, wxCircle, qq, qzone, weibo, qqWeibo, copy
    }

    public enum LoginAction {
        loginFinish, loginCancel, logoutFinish, getUserVIPInfoFinish, getTickTotalFinish, refreshTokenFinish
    }

    public enum LoginType {
        wx, qq
    }

    public enum ScanAction {
        scanFinished, scanFailed, scanCancel
    }

    /**
     * The constant name is the string stored under CALLBACK_TYPE, and parseHandlerResponse
     * converts it back with valueOf.
     */
    public enum CallbackType {
        Share, Login, Scan, Permission
    }

    private static final String TAG = "AdServiceListener";

    public AdServiceListener() {

    }

    /**
     * Builds {callbackType: type, callbackResponse: jsonObject} and pushes it through the same
     * path as an externally supplied payload.
     */
    public void callbackCommonResponse(CallbackType type, JSONObject jsonObject) {
        JSONObject payload = new JSONObject();

        try {
            // The enum object is stored as is, and optString later reads it back as its name, for
            // example "Login".
            payload.put(CALLBACK_TYPE, type);
            payload.put(CALLBACK_RESPONSE, jsonObject);
        } catch (JSONException e) {
            SLog.e("TENCENT_AD", e.getMessage());
        }

        // Still sent if a put failed, and parseHandlerResponse then returns early or logs the
        // missing field.
        callbackHandlerResponse(payload);
    }

    public void callbackHandlerResponse(JSONObject result) {
        parseHandlerResponse(result);
    }

    /**
     * Also logs the whole payload at debug level before parsing.
     */
    protected void parseHandlerResponse(JSONObject result) {
        SLog.d(TAG, "parseHandlerResponse, result: " + result);
        try {
            String callbackType = result.optString(CALLBACK_TYPE, "");
            // A missing or blank type is ignored without any log beyond the debug line above.
            if (callbackType == null || callbackType.trim().length() == 0) {
                return;
            }
            // An unknown name throws IllegalArgumentException, which the catch at the end logs, so
            // no hook runs.
            CallbackType cType = CallbackType.valueOf(callbackType);

            // getJSONObject throws if the response is absent or not an object, so every branch
            // below can rely on a non-null response.
            JSONObject response = result.getJSONObject(CALLBACK_RESPONSE);

            switch (cType) {
                case Share: {
                    String actionName = response.optString(SHARE_ACTION, "");
                    // The action is required: an empty or unknown name throws here, and
                    // handleShareResponse is not reached.
                    ShareAction action = ShareAction.valueOf(actionName);
                    String itemName = response.optString(SHARE_ITEM, "");
                    // The item is optional and stays null when the field is missing or blank.
                    ShareItem item = null;
                    if (itemName != null && itemName.trim().length() > 0) {
                        item = ShareItem.valueOf(itemName);
                    }
                    handleShareResponse(action, item);
                    break;
                }
                case Login: {
                    handleLoginResponse(response);
                    break;
                }
                case Scan: {
                    handleScanResponse(response);
                    break;
                }
                case Permission: {
                    handlePermissionResponse(response);
                    break;
                }
            }
        } catch (Exception e) {
            SLog.e("TENCENT_AD", e.getMessage());
        }
    }

    /**
     * Default only logs, for example "share callback:shareSuccess-wx", or "-null" when there is no
     * item.
     */
    protected boolean handleShareResponse(ShareAction action, ShareItem item) {
        SLog.i("TENCENT_AD", "share callback:" + (action != null ? action.name() : "") + "-" + (item != null ? item.name() : null));
        return false;
    }

    /**
     * Missing fields fall back to optX defaults (false, 0 or the empty string), so only the action
     * must be present.
     */
    protected boolean handleLoginResponse(JSONObject response) {
        String strAction = response.optString(LOGIN_ACTION, "");
        // An empty or unknown action throws here, and parseHandlerResponse catches and logs it.
        LoginAction action = LoginAction.valueOf(strAction);
        boolean isMainAccount = response.optBoolean(LOGIN_IS_MAIN_ACCOUNT);
        int type = response.optInt(LOGIN_TYPE);
        int errCode = response.optInt(LOGIN_ERR_CODE);
        String errMsg = response.optString(LOGIN_ERR_MESSAGE);
        String userInfo = response.optString(LOGIN_USER_INFO);

        SLog.i("TENCENT_AD", "login callback:" + (action != null ? action.name() : "") +
                "-isMainAccount:" + isMainAccount +
                "-type:" + type +
                "-errCode:" + errCode +
                "-errMsg:" + errMsg +
                "-userInfo:" + userInfo);

        if (action == null) {
            return false;
        }

        // Each action passes only the fields it needs, for example getUserVIPInfoFinish receives
        // just errCode.
        switch (action) {
            case loginFinish: {
                handleLoginFinish(isMainAccount, type, errCode, errMsg, userInfo);
                break;
            }
            case loginCancel: {
                handleLoginCancel(isMainAccount, type);
                break;
            }
            case logoutFinish: {
                handleLogoutFinish(isMainAccount, type, errCode);
                break;
            }
            case getUserVIPInfoFinish: {
                handleGetUserVIPInfoFinish(errCode);
                break;
            }
            case getTickTotalFinish: {
                handleGetTickTotalFinish(errCode);
                break;
            }
            case refreshTokenFinish: {
                handleRefreshTokenFinish(isMainAccount, type, errCode);
                break;
            }
            default: {
                break;
            }
        }

        return false;
    }

    /**
     * Scan actions map to three hooks; errCode defaults to 0 and the strings default to "" when
     * absent.
     */
    protected boolean handleScanResponse(JSONObject response) {
        String strAction = response.optString(SCAN_ACTION, "");
        ScanAction action = ScanAction.valueOf(strAction);
        switch (action) {
            case scanFinished: {
                handleScanFinish(response.optString(SCAN_DATA_TYPE), response.optString(SCAN_DATA_URI));
                break;
            }
            case scanFailed: {
                handleScanFailed(response.optInt(SCAN_ERR_CODE), response.optString(SCAN_ERR_MESSAGE));
                break;
            }
            case scanCancel: {
                handleScanCancel(response.optInt(SCAN_ERR_CODE));
                break;
            }
            default: {
                break;
            }
        }
        return false;
    }

    /**
     * Permission responses are accepted but the base class does nothing with them.
     */
    protected boolean handlePermissionResponse(JSONObject response) {
        return false;
    }

    /**
     * Leaf hooks are empty so that subclasses override only the events they care about.
     */
    protected void handleGetTickTotalFinish(int errCode) {
    }

    protected void handleGetUserVIPInfoFinish(int errCode) {
    }

    protected void handleLoginCancel(boolean isMainAccount, int type) {
    }

    protected void handleLoginFinish(boolean isMainAccount, int type, int errCode, String errMsg, String userInfo) {
    }

    protected void handleLogoutFinish(boolean isMainAccount, int type, int errCode) {
    }

    protected void handleRefreshTokenFinish(boolean isMainAccount, int type, int errCode) {
    }

    protected void handleScanCancel(int errCode) {
    }

    protected void handleScanFailed(int errCode, String errMsg) {
    }

    protected void handleScanFinish(String dataType, String dataUri) {
    }

}
