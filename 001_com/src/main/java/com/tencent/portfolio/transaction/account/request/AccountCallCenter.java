/*
 * Sends the steps of an account-opening flow to a server as HTTP form posts and hands each reply
 * back to a per-operation delegate. Each execute method checks its arguments and records the
 * caller's delegate. Most also confirm that a user is logged in. It then fills a Hashtable of form
 * fields and starts a new request object on its own worker thread, with this singleton as the
 * callback. Replies arrive in onRequestComplete or onReqeustFailed, which pick the operation by
 * the hash code stored in the struct, notify its delegate, stop its thread and clear its fields.
 * Clearing those fields is what allows the next call of the same operation, so each operation has
 * at most one call pending while different operations can overlap. Most operations also have a
 * cancel method that clears the same fields without waiting for a reply.
 */
package com.tencent.portfolio.transaction.account.request;

import android.text.TextUtils;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.tradex.hs.account.data.AccountStateData;
import com.tencent.portfolio.tradex.hs.account.data.AnswerResultData;
import com.tencent.portfolio.tradex.hs.account.data.BankInfoData;
import com.tencent.portfolio.transaction.account.data.ContractParams;
import com.tencent.portfolio.tradex.hs.account.data.IDCardInfoData;
import com.tencent.portfolio.transaction.account.data.LoginAccountData;
import com.tencent.portfolio.tradex.hs.account.data.QsOrgInfoData;
import com.tencent.portfolio.tradex.hs.account.data.QuestionInfoData;
import com.tencent.portfolio.transaction.account.data.VideoRecordData;
import com.tencent.portfolio.transaction.account.utils.AccountUrlConstants;
import com.tencent.portfolio.transaction.utils.TransactionUrlWrapper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * A single shared instance that is itself the TPAsyncRequestCallback for every request it starts,
 * so one pair of callback methods serves all 21 operations. Each operation owns three members: a
 * delegate field, a request field and a constant hash code. Execute, cancel and the two callbacks
 * all read and write these fields directly.
 */
public class AccountCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {

	/**
	 * Created on the first call to shared() and never reset here. The constructor is private, so
	 * shared() is the only way to obtain an instance.
	 */
	private static AccountCallCenter sInstance;
	private AccountCallCenter(){}
	// 单例
	public synchronized static AccountCallCenter shared() {
		// The method is synchronized, so two threads making the first call together still end up
		// sharing a single instance. Later calls just return the stored one.
		if (sInstance == null) {
			sInstance = new AccountCallCenter();
		}
		return sInstance;
	}

	// 获取手机验证码
	public interface GetPhoneVerificationCodeDelegate {
		/**
		 * Called after the server accepts the request. It has no parameters because the success
		 * branch for this operation reads nothing from the result struct.
		 */
		void onGetPhoneVerificationCodeComplete();
		/**
		 * Every delegate in this class has a failure callback of this shape. connectionCode and
		 * requestCode come straight from the struct, and customCode and customGrade come from its
		 * userDefErrorCode and userDefErrorMsg.
		 */
		void onGetPhoneVerificationCodeFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	/**
	 * The caller to notify about the pending phone-code request. It is the only link from the
	 * shared callbacks back to that caller, so once it is null any later reply for this operation
	 * reaches no one.
	 */
	private GetPhoneVerificationCodeDelegate mGetPhoneVerificationCodeDelegate = null;
	/**
	 * The live request object for this operation. Each successful execute call creates a new one,
	 * and it is set back to null after completion, failure or cancel.
	 */
	private GetPhoneVerificationCodeRequest mGetPhoneVerificationCodeRequset = null;
	/**
	 * Routing key written into struct.reqHashCode. The callbacks compare against it with ==, so
	 * every K...HashCode constant in this class must be distinct, or two operations' replies would
	 * be delivered to the wrong delegate.
	 */
	private final static int KGetPhoneVerificationCodeHashCode = 573993473;
	
	/**
	 * @param phone 手机
	 * @param qsId 券商id
	 * 
	 * @return false,调用失败,实际上是正在请求数据 , true 发起网络请求成功
	 */
	public boolean executeGetPhoneVerificaionCode(String phone,String qsId,
			GetPhoneVerificationCodeDelegate delegate) {
		
		// A null qsId is rejected before any field is touched, so this early return needs no
		// cleanup.
		if(qsId ==null) {
			return false;
		}
				
		// A non-null delegate marks the operation as in flight. It is cleared by the cancel
		// method, by onRequestComplete/onReqeustFailed or by a failed login check below, so a
		// second call before then returns false.
		if (mGetPhoneVerificationCodeDelegate != null) {
			return false;
		}
		
		// A null delegate is refused rather than stored. A null field reads as idle, so storing
		// one would not block a second call.
		if (null == delegate) {
			return false;
		}

		// The delegate is stored before the login check, which is why the not-logged-in branch
		// below must reset it to null. Without that reset the operation would stay marked as
		// pending with no request running.
		mGetPhoneVerificationCodeDelegate = delegate;
		
		// Whatever model is registered under COMPONENT_LOGIN must be a PortfolioLogin, because the
		// result is cast without a type check.
		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		
		if(!login.isLogin()) {
			mGetPhoneVerificationCodeDelegate = null;
			return false;
		}
		
		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();
		
		// Hashtable.put throws NullPointerException on a null value, so the UIN, the device id and
		// the phone argument must all be non-null at this point.
		namePair.put("uin", login.getUserUIN());
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		namePair.put("qs_id", qsId);
		namePair.put("phone", phone);
		
		// Every endpoint except the contract download is resolved through TransactionUrlWrapper
		// first and then passed through PMIGReport.combineUrl. The same two steps repeat in each
		// execute method.
		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.GET_PHONE_VERIFICATION_CODE_URL);
		_url = PMIGReport.combineUrl(_url);
		
		// The struct carries the whole request. Its reqHashCode is read back from the struct
		// handed to onRequestComplete or onReqeustFailed, and that is how a reply finds this
		// operation again.
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KGetPhoneVerificationCodeHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();
		
		// A new request object is made for each call, with this singleton as its callback. Its
		// worker thread is started under a readable name, and only then is doRequest called with
		// the struct.
		mGetPhoneVerificationCodeRequset = new GetPhoneVerificationCodeRequest(this);
		mGetPhoneVerificationCodeRequset.startHttpThread("GetPhoneVerificationCodeRequset");
		mGetPhoneVerificationCodeRequset.doRequest(struct);
		
		// true means the request was handed off, not that it succeeded. The outcome arrives later
		// through one of the delegate's two methods.
		return true;
	}
	

	/**
	 * Does nothing if no request is live. Otherwise the delegate is cleared before the request is
	 * cancelled, so a reply that still reaches a callback finds a null delegate and notifies
	 * nobody. The caller that started the request will hear nothing back.
	 */
	public void cancelGetPhoneVerificationCodeRequest() {
		
		if (mGetPhoneVerificationCodeRequset != null) {
			mGetPhoneVerificationCodeDelegate = null;
			mGetPhoneVerificationCodeRequset.cancelRequest();
			mGetPhoneVerificationCodeRequset.stop_working_thread();
			mGetPhoneVerificationCodeRequset = null;
		}
	}
	
	// 验证验证码
	public interface VerifyCodeDelegate {
		/**
		 * No data reaches this callback. A successful code check is signalled only by this call,
		 * and a failed one only by onVerifyCodeFailed.
		 */
		void onVerifyCodeComplete();
		void onVerifyCodeFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	private VerifyCodeDelegate mVerifyCodeDelegate = null;
	private VerifyCodeRequest mVerifyCodeRequset = null;
	/**
	 * Routing key for the verify-code reply. Like every key in this class it must stay unique
	 * among the constants compared in the callbacks.
	 */
	private final static int KVerifyCodeHashCode = 573993474;
	
	/**
	 * @param qsId 券商id
	 * @param phone 手机号码
	 * @param code 验证码
	 * 
	 * @return false,调用失败,实际上是正在请求数据或无数据 , true 发起网络请求成功
	 */
	public boolean executeVerifyCode(String qsId,String phone,String code,
                                     VerifyCodeDelegate delegate) {	
		if(qsId ==null) {
			return false;
		}
		
		// Same pending-call guard as the phone-code operation: while mVerifyCodeDelegate is set, a
		// second call returns false without sending anything.
		if (mVerifyCodeDelegate != null) {
			return false;
		}
		
		if (null == delegate) {
			return false;
		}
		mVerifyCodeDelegate = delegate;

		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		
		if(!login.isLogin()) {
			mVerifyCodeDelegate = null;
			return false;
		}
		
		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();		
		namePair.put("uin", login.getUserUIN());
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		namePair.put("qs_id", qsId);
		namePair.put("phone", phone);
		// phone and code are both put unconditionally, so a null for either makes Hashtable.put
		// throw NullPointerException.
		namePair.put("code", code);
			
		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.VERIFY_CODE_URL);
		_url = PMIGReport.combineUrl(_url);
		
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KVerifyCodeHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();
		
		// Each call builds its own VerifyCodeRequest and overwrites the field with it.
		// cancelVerifyCode and the callbacks act on whatever object is stored here at the time.
		mVerifyCodeRequset = new VerifyCodeRequest(this);
		mVerifyCodeRequset.startHttpThread("VerifyCodeRequset");
		mVerifyCodeRequset.doRequest(struct);
		
		return true;
	}
	
	public void cancelVerifyCode() {
		
		if (mVerifyCodeRequset != null) {
			mVerifyCodeDelegate = null;
			mVerifyCodeRequset.cancelRequest();
			mVerifyCodeRequset.stop_working_thread();
			mVerifyCodeRequset = null;
		}
	}
	
	
	// 同步账户信息
	public interface LoginAccountDelegate {
		/**
		 * Receives the account record: result is struct.reqResultObj cast to LoginAccountData.
		 * oriCache and reqResultTime are passed through from the struct unchanged.
		 */
		void onLoginAccountComplete(LoginAccountData result, boolean oriCache, long reqResultTime);
		void onLoginAccountFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	private LoginAccountDelegate mLoginAccountDelegate = null;
	private LoginAccountRequest mLoginAccountRequest = null;
	/**
	 * Routing key for the object-returning login-account call. The cross-process variant has its
	 * own key, which is how the callbacks tell the two apart.
	 */
	private final static int KLoginAccountHashCode = 573992961;
	
	/**
	 * @param qsId 券商id
	 * @param phone 手机号码
	 * 
	 * @return false,调用失败,实际上是正在请求数据或无数据 , true 发起网络请求成功
	 */
	public boolean executeLoginAccount(String qsId,String phone,LoginAccountDelegate delegate) {
		
		if(qsId == null) {
			return false;
		}
				
		// Same pending-call guard as the other operations. It applies only to this variant,
		// because the cross-process variant checks its own delegate field.
		if (mLoginAccountDelegate != null) {
			return false;
		}
		
		if (null == delegate) {
			return false;
		}

		mLoginAccountDelegate = delegate;
		
		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		
		if(!login.isLogin()) {
			mLoginAccountDelegate = null;
			return false;
		}
		
		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();		
		namePair.put("uin", login.getUserUIN());
		namePair.put("qs_id", qsId);
		namePair.put("phone", phone);
		// The posted fields are the same as in the cross-process variant below. Only the hash
		// code, the request class and the delegate type differ.
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		
		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.LOGIN_ACCOUNT_URL);
		_url = PMIGReport.combineUrl(_url);
		
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KLoginAccountHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();
		
		// LoginAccountRequest must leave a LoginAccountData in struct.reqResultObj, because the
		// success branch casts it to that type.
		mLoginAccountRequest = new LoginAccountRequest(this);
		mLoginAccountRequest.startHttpThread("LoginAccountRequest");
		mLoginAccountRequest.doRequest(struct);
		
		return true;
	}
	

	
	/**
	 * Cancels only this variant. The cross-process request is tracked in separate fields and is
	 * not touched here.
	 */
	public void cancelLoginAccountRequest() {
		
		if (mLoginAccountRequest != null) {
			mLoginAccountDelegate = null;
			mLoginAccountRequest.cancelRequest();
			mLoginAccountRequest.stop_working_thread();
			mLoginAccountRequest = null;
		}
	}

	// 同步账户信息：跨进程版本，方便不同进程获取回调信息
	public interface LoginAccountCrossProcessDelegate {
		/**
		 * The same reply as in LoginAccountDelegate, but delivered as a String that
		 * onRequestComplete takes from struct.reqResultObj by cast.
		 */
		void onLoginAccountComplete(String result, boolean oriCache, long reqResultTime);
		void onLoginAccountFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	/**
	 * Kept apart from mLoginAccountDelegate and mLoginAccountRequest, so the two login-account
	 * variants have independent guards and can both be pending at the same time.
	 */
	private LoginAccountCrossProcessDelegate mLoginAccountCrossProcessDelegate = null;
	private LoginAccountCrossProcessRequest mLoginAccountCrossProcessRequest = null;
	/**
	 * Separate routing key for the String-returning variant, checked in the last branch of both
	 * callbacks.
	 */
	private final static int KLoginAccountCrossProcessHashCode = 573992962;

	/**
	 * @param qsId 券商id
	 * @param phone 手机号码
	 *
	 * @return false,调用失败,实际上是正在请求数据或无数据 , true 发起网络请求成功
	 */
	public boolean executeLoginAccountCrossProcess(String qsId, String phone, LoginAccountCrossProcessDelegate delegate) {

		if (qsId == null) {
			return false;
		}

		if (mLoginAccountCrossProcessDelegate != null) {
			return false;
		}

		if (null == delegate) {
			return false;
		}

		mLoginAccountCrossProcessDelegate = delegate;

		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

		if (!login.isLogin()) {
			mLoginAccountCrossProcessDelegate = null;
			return false;
		}

		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();
		namePair.put("uin", login.getUserUIN());
		namePair.put("qs_id", qsId);
		namePair.put("phone", phone);
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());

		// Posts to the same LOGIN_ACCOUNT_URL as executeLoginAccount. The String that the success
		// branch casts to must therefore come from LoginAccountCrossProcessRequest, not from the
		// endpoint choice.
		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.LOGIN_ACCOUNT_URL);
		_url = PMIGReport.combineUrl(_url);

		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KLoginAccountCrossProcessHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();

		mLoginAccountCrossProcessRequest = new LoginAccountCrossProcessRequest(this);
		// The worker thread gets the same name as the one started by executeLoginAccount, so
		// thread names alone do not tell the two variants apart.
		mLoginAccountCrossProcessRequest.startHttpThread("LoginAccountRequest");
		mLoginAccountCrossProcessRequest.doRequest(struct);

		return true;
	}

	// 获取影像资料信息
	public interface GetImageInfoDelegate {
		/**
		 * The result arrives as a String cast from struct.reqResultObj. This class does no further
		 * parsing of it.
		 */
		void onGetImageInfoComplete(String result, boolean oriCache, long reqResultTime);
		void onGetImageInfoFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	private GetImageInfoDelegate mGetImageInfoDelegate = null;
	private GetImageInfoRequest mGetImageInfoRequest = null;
	/**
	 * Routing key for the image-info reply, matched in both callbacks.
	 */
	private final static int KGetImageInfoHashCode = 573992963;

	/**
	 * @param qsId 券商id
	 * @param phone 手机号码
	 * @param imgType 影像类型
	 * @return false,调用失败,实际上是正在请求数据或无数据 , true 发起网络请求成功
	 *
	 */
	public boolean executeGetImageInfo(String qsId, String phone, String imgType, GetImageInfoDelegate delegate) {

		if(qsId == null) {
			return false;
		}

		if (mGetImageInfoDelegate != null) {
			return false;
		}

		if (null == delegate) {
			return false;
		}

		mGetImageInfoDelegate = delegate;

		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

		if(!login.isLogin()) {
			mGetImageInfoDelegate = null;
			return false;
		}

		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();
		namePair.put("uin", login.getUserUIN());
		namePair.put("qs_id", qsId);
		namePair.put("phone", phone);
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		// imgType is sent as img_type. Like phone, it must be non-null because Hashtable refuses
		// null values.
		namePair.put("img_type", imgType);

		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.GET_IMAGE_INFO_URL);
		_url = PMIGReport.combineUrl(_url);

		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KGetImageInfoHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();

		mGetImageInfoRequest = new GetImageInfoRequest(this);
		mGetImageInfoRequest.startHttpThread("GetImageInfoRequest");
		mGetImageInfoRequest.doRequest(struct);

		return true;
	}

	/**
	 * Same cancel pattern as the other operations: nothing happens unless a request is live, and
	 * the delegate is dropped before the request is cancelled and its thread stopped.
	 */
	public void cancelGetImageInfoRequest() {
		if (mGetImageInfoRequest != null) {
			mGetImageInfoDelegate = null;
			mGetImageInfoRequest.cancelRequest();
			mGetImageInfoRequest.stop_working_thread();
			mGetImageInfoRequest = null;
		}
	}

	
	// 获取合同信息
	public interface GetContractDelegate {
		/**
		 * result is struct.reqResultObj cast to ArrayList<ContractParams> without a check, so
		 * GetContractRequest must leave exactly that type there.
		 */
		void onGetContractComplete(ArrayList<ContractParams> result, boolean oriCache, long reqResultTime);
		void onGetContractFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	private GetContractDelegate mGetContractDelegate = null;
	private GetContractRequest mGetContractRequest = null;
	/**
	 * Routing key for the contract-list reply.
	 */
	private final static int KGetContractHashCode = 573992964;
	
	/**
	 * @param qsId 券商id
	 * @param contractType 合同类型 
	 * @param needText 是否需要合同全文
	 * @param bankCode 银行code值
	 * 
	 * @return false,调用失败,实际上是正在请求数据或无数据 , true 发起网络请求成功
	 */

	public boolean executeGetContract(String qsId, String contractType, String needText, String bankCode, GetContractDelegate delegate) {
		
		if(qsId == null) {
			return false;
		}
				
		if (mGetContractDelegate != null) {
			return false;
		}
		
		if (null == delegate) {
			return false;
		}

		mGetContractDelegate = delegate;
		
		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		
		if(!login.isLogin()) {
			mGetContractDelegate = null;
			return false;
		}
		
		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();		
		namePair.put("uin", login.getUserUIN());
		namePair.put("qs_id", qsId);
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		// The three optional fields are added only when non-null, and an empty string is still
		// sent. For example, contractType "" with needText null posts contract_type with an empty
		// value and no need_text field.
		if(contractType!=null) {
			namePair.put("contract_type", contractType);
		}
		if(needText!=null) {
			namePair.put("need_text", needText);
		}
		if(bankCode!=null) {
			namePair.put("bank_code", bankCode);
		}
		
		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.GET_CONTRACT_URL);
		_url = PMIGReport.combineUrl(_url);
		
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KGetContractHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();
		
		mGetContractRequest = new GetContractRequest(this);
		mGetContractRequest.startHttpThread("GetContractRequest");
		mGetContractRequest.doRequest(struct);
		
		return true;
	}
	

	
	/**
	 * Unlike most cancel methods here, this one clears the delegate even when no request object is
	 * live. Calling it therefore always leaves the operation free for a new execute call.
	 */
	public void cancelGetContract() {
		
		if (mGetContractRequest != null) {
			mGetContractRequest.cancelRequest();
			mGetContractRequest.stop_working_thread();
			mGetContractRequest = null;
		}
		
		if (mGetContractDelegate != null) {
			mGetContractDelegate = null;
		}
	}
	

		
	// 保存基本信息
	public interface SaveBaseInfoDelegate {
		/**
		 * The success callback also receives customCode and customGrade, filled from
		 * struct.userDefErrorCode and userDefErrorMsg. The caller can read the server's custom
		 * code even when the request completed.
		 */
		void onSaveBaseInfoComplete(String result, boolean oriCache, long reqResultTime, int customCode, String customGrade);
		void onSaveBaseInfoFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	private SaveBaseInfoDelegate mSaveBaseInfoDelegate = null;
	private SaveBaseInfoRequest mSaveBaseInfoRequest = null;
	/**
	 * Routing key for the save-base-info reply. Its success branch is the only one that forwards
	 * the user-defined code and message.
	 */
	private final static int KSaveBaseInfoHashCode = 573992967;
	
	/**
	 * 
	 * @param qsId 券商id
	 * @param phone 手机号
	 * @param selfPhase 当前阶段
	 * @param data  从Doc扫描获取的数据 
	 * @param isNew  为true时上传is_new=0，否则上传is_new=1
	 * 
	 * @return false,调用失败,实际上是正在请求数据或无数据 , true 发起网络请求成功
	 */
	public boolean executeSaveBaseInfo(String qsId, String phone,String selfPhase,
                                       LoginAccountData data, boolean isNew, SaveBaseInfoDelegate delegate) {
		
		if(qsId == null) {
			return false;
		}
				
		if (mSaveBaseInfoDelegate != null) {
			return false;
		}
		
		if (null == delegate) {
			return false;
		}

		mSaveBaseInfoDelegate = delegate;
		
		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		
		if(!login.isLogin()) {
			mSaveBaseInfoDelegate = null;
			return false;
		}
		
		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();		
		namePair.put("uin", login.getUserUIN());
		namePair.put("qs_id", qsId);
		namePair.put("phone", phone);
		// selfPhase is put unconditionally, so it must be non-null along with phone.
		namePair.put("self_phase", selfPhase);
		
		if(isNew) {
			namePair.put("is_new",  "0");
		} else {
			namePair.put("is_new",  "1");
		}
		
		
		// With data null, only uin, qs_id, phone, self_phase, is_new and device_id are posted.
		// With data present, every mapped field must be non-null, because each one goes through
		// Hashtable.put without a check.
		if(data!=null) {
			namePair.put("cust_id",data.cust_id);
			namePair.put("id_code", data.id_code);
			namePair.put("id_addr", data.id_addr);
			namePair.put("sex", data.sex);
			namePair.put("name", data.cust_name);
			namePair.put("nationality", data.nationality);
			namePair.put("country", data.citizenship);
			namePair.put("birthday", data.birthday);
			namePair.put("id_iss", data.id_iss_agcy);
			namePair.put("id_bdate", data.id_begin_date);
			namePair.put("id_edate", data.id_exp_date);
			namePair.put("id_type", data.id_type);
			namePair.put("id_zip", data.id_zip_code);
			namePair.put("zip",data.zip_code);
			namePair.put("education", data.education);		
			// addr is filled from id_addr, the same source as the id_addr field above, so both
			// form fields carry one value.
			namePair.put("addr", data.id_addr);
			namePair.put("tel",data.tel);
			// Several form keys differ from the field they read: acct_type takes appt_chnl, name
			// takes cust_name, country takes citizenship and org takes int_org.
			namePair.put("acct_type",data.appt_chnl);
			namePair.put("occu_type", data.occu_type);
			namePair.put("recommend", data.recommend);
			namePair.put("occu_type_name",data.occu_type_name);
			namePair.put("org",data.int_org);
			
			namePair.put("ocr_name", data.ocr_name);
			namePair.put("ocr_code", data.ocr_code);
			// Appending "" turns self_benefit and self_control into their string form so they fit
			// the String table. If these fields are object references, a null would be sent as the
			// text null instead of throwing.
			namePair.put("self_benefit", data.self_benefit + "");
			namePair.put("self_control", data.self_control + "");
			
			namePair.put("bad_record", data.bad_record);
			
			namePair.put("tax_type", data.tax_type);
			// tax_place is taken from current_place. The other tax and birth fields are sent under
			// their own names.
			namePair.put("tax_place", data.current_place);
			namePair.put("birth_place", data.birth_place);
			namePair.put("birth_date", data.birth_date);
			namePair.put("tax_country", data.tax_country);
			namePair.put("tax_number", data.tax_number);
			namePair.put("reason_type", data.reason_type);
			namePair.put("reason", data.reason);

			// english_name is posted under the key name_en.
			namePair.put("name_en", data.english_name);
			
		}
		
		// device_id is put after the optional block, so it is present whether or not data was
		// given.
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		
		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.SAVE_BASE_INFO_URL);
		_url = PMIGReport.combineUrl(_url);
		
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KSaveBaseInfoHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();
		
		mSaveBaseInfoRequest = new SaveBaseInfoRequest(this);
		mSaveBaseInfoRequest.startHttpThread("SaveBaseInfoRequest");
		mSaveBaseInfoRequest.doRequest(struct);
		return true;
	}
	
	/**
	 * Drops the delegate before cancelling, so a save that still reaches the server produces no
	 * callback to the caller.
	 */
	public void cancelSaveBaseInfoRequest() {
		
		if (mSaveBaseInfoRequest != null) {
			mSaveBaseInfoDelegate = null;
			mSaveBaseInfoRequest.cancelRequest();
			mSaveBaseInfoRequest.stop_working_thread();
			mSaveBaseInfoRequest = null;
		}
	}
		
	// 保存交易类型接口
	public interface SaveAcctTypeDelegate {
		/**
		 * result is the String from struct.reqResultObj. The failure callback has the same shape
		 * as every other delegate here.
		 */
		void onSaveAcctTypeComplete(String result, boolean oriCache, long reqResultTime);
		void onSaveAcctTypeFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	private SaveAcctTypeDelegate mSaveAcctTypeDelegate = null;
	private SaveAcctTypeRequest mSaveAcctTypeRequest = null;
	/**
	 * Routing key for the account-type save reply.
	 */
	private final static int KSaveAcctTypeHashCode = 573992979;
	
	/**
	 * @param qsId 券商id
	 * @param phone 手机号
	 * @param custId 客户ID
	 * @param markets 市场列表（H,A,B）
	 * @param selfPhase 当前阶段
	 * 
	 * @return false,调用失败,实际上是正在请求数据或无数据 , true 发起网络请求成功
	 */

	public boolean executeSaveAcctType(String qsId, String phone, String custId,
                                       String markets, String selfPhase, SaveAcctTypeDelegate delegate) {
		
		if(qsId == null) {
			return false;
		}
				
		if (mSaveAcctTypeDelegate != null) {
			return false;
		}
		
		if (null == delegate) {
			return false;
		}

		mSaveAcctTypeDelegate = delegate;
		
		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		
		if(!login.isLogin()) {
			mSaveAcctTypeDelegate = null;
			return false;
		}
		
		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();		
		namePair.put("uin", login.getUserUIN());
		namePair.put("qs_id", qsId);
		// custId, phone, selfPhase and markets are all put unconditionally, so each must be
		// non-null. markets is sent as the single string the caller passes, without splitting or
		// checking here.
		namePair.put("cust_id", custId);
		namePair.put("phone", phone);
		namePair.put("self_phase", selfPhase);
		namePair.put("markets", markets);
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		
		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.SAVE_ACCT_TYPE_URL);
		_url = PMIGReport.combineUrl(_url);
		
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KSaveAcctTypeHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();
		
		mSaveAcctTypeRequest = new SaveAcctTypeRequest(this);
		mSaveAcctTypeRequest.startHttpThread("SaveAcctTypeRequest");
		mSaveAcctTypeRequest.doRequest(struct);
		
		return true;
	}
	
	
	/**
	 * Only acts while a request object is stored. After a callback has already run the field is
	 * null, and the call does nothing.
	 */
	public void cancelSaveAcctTypeRequest() {
		
		if (mSaveAcctTypeRequest != null) {
			mSaveAcctTypeDelegate = null;
			mSaveAcctTypeRequest.cancelRequest();
			mSaveAcctTypeRequest.stop_working_thread();
			mSaveAcctTypeRequest = null;
		}
	}
	
	// 开户弱口令检测
	public interface CheckWeekPasswordDelegate {
		/**
		 * result is the String from struct.reqResultObj, handed to the delegate without
		 * interpretation here.
		 */
		void onCheckWeekPasswordComplete(String result, boolean oriCache, long reqResultTime);
		void onCheckWeekPasswordFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	private CheckWeekPasswordDelegate mCheckWeekPasswordDelegate = null;
	private CheckWeekPasswordRequest mCheckWeekPasswordRequest = null;
	/**
	 * Routing key for the password-check reply.
	 */
	private final static int KCheckWeekPasswordHashCode = 573992980;
	
	/**
	 * @param qsId 券商ID
	 * @param custId 客户ID
	 * @param phone 手机号
	 * @param idCode 身份证号码
	 * @param password 密码
	 * 
	 * @return false,调用失败,实际上是正在请求数据或无数据 , true 发起网络请求成功
	 */
	public boolean executeCheckWeekPassword(String qsId, String custId, String phone,
                                            String idCode, String password, CheckWeekPasswordDelegate delegate) {
		
		if(qsId == null) {
			return false;
		}
				
		if (mCheckWeekPasswordDelegate != null) {
			return false;
		}
		
		if (null == delegate) {
			return false;
		}

		mCheckWeekPasswordDelegate = delegate;
		
		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		
		if(!login.isLogin()) {
			mCheckWeekPasswordDelegate = null;
			return false;
		}
		
		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();		
		namePair.put("uin", login.getUserUIN());
		namePair.put("qs_id", qsId);
		namePair.put("cust_id", custId);
		namePair.put("phone", phone);
		namePair.put("id_code", idCode);
		// password, idCode and custId are put unconditionally and must be non-null. They travel in
		// the same form table as every other field.
		namePair.put("password", password);
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		
		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.CHECK_WEEK_PASSWORD_URL);
		_url = PMIGReport.combineUrl(_url);
		
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KCheckWeekPasswordHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();
		
		mCheckWeekPasswordRequest = new CheckWeekPasswordRequest(this);
		mCheckWeekPasswordRequest.startHttpThread("CheckWeekPasswordRequest");
		mCheckWeekPasswordRequest.doRequest(struct);
		
		return true;
	}
	
	
	/**
	 * Clears the delegate first, so a check result arriving after this call is discarded.
	 */
	public void cancelCheckWeekPasswordRequest() {
		if (mCheckWeekPasswordRequest != null) {
			mCheckWeekPasswordDelegate = null;
			mCheckWeekPasswordRequest.cancelRequest();
			mCheckWeekPasswordRequest.stop_working_thread();
			mCheckWeekPasswordRequest = null;
		}
	}

	// 保存交易密码信息
	public interface SaveTradePasswordDelegate {
		/**
		 * Neither success callback in this group carries a result body. Success is reported with
		 * only the cache flag and the result time.
		 */
		void onSaveTradePasswordComplete(boolean oriCache,long reqResultTime);
		void onSaveTradePasswordFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	private SaveTradePasswordDelegate mSaveTradePasswordDelegate = null;
	private SaveTradePasswordRequest mSaveTradePasswordRequest = null;
	/**
	 * Routing key for the trade-password save reply.
	 */
	private final static int KSaveTradePasswordHashCode = 573992981;
	
	
	/**
	 * @param qsId 券商id
	 * @param custId 客户ID
	 * @param phone 手机
	 * @param tradePassword 交易密码
	 * @param acctPassword  资金密码
	 * @param selfPhase  当前开户阶段
	 * 
	 * @return false,调用失败,实际上是正在请求数据或无数据 , true 发起网络请求成功
	 */
	public boolean executeSaveTradePassword(String qsId, String custId, String phone,
                                            String tradePassword, String acctPassword, String selfPhase,
                                            SaveTradePasswordDelegate delegate) {
		
		if(qsId == null) {
			return false;
		}
				
		if (mSaveTradePasswordDelegate != null) {
			return false;
		}
		
		if (null == delegate) {
			return false;
		}

		mSaveTradePasswordDelegate = delegate;
		
		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		
		if(!login.isLogin()) {
			mSaveTradePasswordDelegate = null;
			return false;
		}
		
		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();		
		namePair.put("uin", login.getUserUIN());
		namePair.put("qs_id", qsId);
		namePair.put("cust_id", custId);
		namePair.put("phone", phone);
		namePair.put("self_phase", selfPhase);
		namePair.put("trade_passwd", tradePassword);
		
		// acct_passwd is omitted when acctPassword is null or empty, whereas trade_passwd is
		// always put. For example, acctPassword "" posts only trade_passwd, while tradePassword ""
		// is still sent as an empty value.
		if(!TextUtils.isEmpty(acctPassword)) {
			namePair.put("acct_passwd", acctPassword);
		}
		
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		
		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.SAVE_TRADE_PASSWORD_URL);
		_url = PMIGReport.combineUrl(_url);
		
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KSaveTradePasswordHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();
		
		mSaveTradePasswordRequest = new SaveTradePasswordRequest(this);
		mSaveTradePasswordRequest.startHttpThread("SaveTradePasswordRequest");
		mSaveTradePasswordRequest.doRequest(struct);
		return true;
	}
	
	/**
	 * Same cancel pattern: nothing happens unless a request is live, and the delegate goes first.
	 */
	public void cancelSaveTradePasswordRequest() {
		if (mSaveTradePasswordRequest != null) {
			mSaveTradePasswordDelegate = null;
			mSaveTradePasswordRequest.cancelRequest();
			mSaveTradePasswordRequest.stop_working_thread();
			mSaveTradePasswordRequest = null;
		}
	}
	
	// 保存三方存管银行账号、密码
	public interface SaveTPDBankInfoDelegate {
		/**
		 * Success carries only oriCache and reqResultTime. No result object is read for this
		 * operation.
		 */
		void onSaveTPDBankInfoComplete(boolean oriCache,long reqResultTime);
		void onSaveTPDBankInfoFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	private SaveTPDBankInfoDelegate mSaveTPDBankInfoDelegate = null;
	private SaveTPDBankInfoRequest mSaveTPDBankInfoRequest = null;
	/**
	 * Routing key for the bank-info save reply.
	 */
	private final static int KSaveTPDBankInfoHashCode = 573992982;
	
	/**
	 * @param qsId 券商id
	 * @param phone 手机号
	 * @param custId 客户ID
	 * @param bankCode 银行code值
	 * @param bankAcct 银行账号
	 * @param bankPasswd 银行密码
	 * @param selfPhase 当前开户阶段 
	 * 
	 * @return false,调用失败,实际上是正在请求数据或无数据 , true 发起网络请求成功
	 */
	public boolean executeSaveTPDBankInfo(String qsId, String phone, String custId, String bankCode,
                                          String bankAcct, String bankPasswd, String selfPhase,
                                          SaveTPDBankInfoDelegate delegate) {
		
		if(qsId == null) {
			return false;
		}
				
		if (mSaveTPDBankInfoDelegate != null) {
			return false;
		}
		
		if (null == delegate) {
			return false;
		}

		mSaveTPDBankInfoDelegate = delegate;
		
		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		
		if(!login.isLogin()) {
			mSaveTPDBankInfoDelegate = null;
			return false;
		}
		
		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();		
		namePair.put("uin", login.getUserUIN());
		namePair.put("qs_id", qsId);
		namePair.put("phone", phone);
		namePair.put("cust_id", custId);
		namePair.put("self_phase", selfPhase);
		// bank_code is put unconditionally, so bankCode must be non-null, even though bankAcct and
		// bankPasswd below may be null.
		namePair.put("bank_code", bankCode);
		
		// These two use a plain null check, not TextUtils.isEmpty. A null bankAcct omits
		// bank_acct, but bankAcct "" still posts an empty bank_acct.
		if(null != bankAcct) {
			namePair.put("bank_acct", bankAcct);
		}
		
		if(null != bankPasswd) {
			namePair.put("bank_passwd", bankPasswd);
		}
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		
		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.SAVE_TPD_BANKINFO_URL);
		_url = PMIGReport.combineUrl(_url);
		
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KSaveTPDBankInfoHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();
		
		mSaveTPDBankInfoRequest = new SaveTPDBankInfoRequest(this);
		mSaveTPDBankInfoRequest.startHttpThread("SaveTPDBankInfoRequest");
		mSaveTPDBankInfoRequest.doRequest(struct);
		return true;
	}
	
	/**
	 * Drops the delegate before cancelling, so a reply arriving later reaches nobody.
	 */
	public void cancelSaveTPDBankInfoRequest() {
		if (mSaveTPDBankInfoRequest != null) {
			mSaveTPDBankInfoDelegate = null;
			mSaveTPDBankInfoRequest.cancelRequest();
			mSaveTPDBankInfoRequest.stop_working_thread();
			mSaveTPDBankInfoRequest = null;
		}
	}
	
	// 获取风测评试题
	public interface GetProblemsDelegate {
		/**
		 * result is the question list, cast from struct.reqResultObj to
		 * ArrayList<QuestionInfoData>.
		 */
		void onGetProblemsComplete(ArrayList<QuestionInfoData> result,boolean oriCache,long reqResultTime);
		void onGetProblemsFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	private GetProblemsDelegate mGetProblemsDelegate = null;
	private GetProblemsRequest mGetProblemsRequest = null;
	/**
	 * Routing key for the question-list reply.
	 */
	private final static int KGetProblemsHashCode = 573992983;
	
	/**
	 * 
	 * @param qsId 券商ID
	 * @param phone 手机号
	 * @param type 试题类型
	 * 
	 * @return false,调用失败,实际上是正在请求数据 , true 预约异步请求成功
	 */
	public boolean executeGetProblems(String qsId, String phone, String type,GetProblemsDelegate delegate) {
		
		if(qsId == null) {
			return false;
		}
				
		if (mGetProblemsDelegate != null) {
			return false;
		}
		
		if (null == delegate) {
			return false;
		}

		mGetProblemsDelegate = delegate;
		
		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		
		if(!login.isLogin()) {
			mGetProblemsDelegate = null;
			return false;
		}
		
		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();		
		namePair.put("uin", login.getUserUIN());
		namePair.put("qs_id", qsId);
		namePair.put("phone", phone);
		// type is sent under the form key type and must be non-null, like phone.
		namePair.put("type", type);
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		
		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.GET_PROBLEMS_URL);
		_url = PMIGReport.combineUrl(_url);
		
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KGetProblemsHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();
		
		mGetProblemsRequest = new GetProblemsRequest(this);
		mGetProblemsRequest.startHttpThread("GetProblemsRequest");
		mGetProblemsRequest.doRequest(struct);
		
		return true;
	}
	
	/**
	 * Only acts while a request object is stored. The delegate is cleared before cancelRequest and
	 * stop_working_thread.
	 */
	public void cancelGetProblemsRequest() {
		if (mGetProblemsRequest != null) {
			mGetProblemsDelegate = null;
			mGetProblemsRequest.cancelRequest();
			mGetProblemsRequest.stop_working_thread();
			mGetProblemsRequest = null;
		}
	}
	
	// 保存风测评试题答案
	public interface AnswerProblemsDelegate {
		/**
		 * result is struct.reqResultObj cast to AnswerResultData without a check, so
		 * AnswerProblemsRequest must produce that type.
		 */
		void onAnswerProblemsComplete(AnswerResultData result,boolean oriCache,long reqResultTime);
		void onAnswerProblemsFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	private AnswerProblemsDelegate mAnswerProblemsDelegate = null;
	private AnswerProblemsRequest mAnswerProblemsRequest = null;
	/**
	 * Routing key for the answer-save reply.
	 */
	private final static int KAnswerProblemsHashCode = 573992984;
	
	/**
	 * 
	 * @param qsId 券商id
	 * @param phone 手机号
	 * @param custId 客户ID
	 * @param paperType 保存试题类型
	 * @param selfPhase 当前开户阶段
	 * @param answer 答案
	 * 
	 * @return false,调用失败,实际上是正在请求数据 , true 预约异步请求成功
	 */
	public boolean executeAnswerProblems(String qsId, String phone, String custId,
                                         String paperType, String selfPhase, String answer,
                                         AnswerProblemsDelegate delegate) {
		
		if(qsId == null) {
			return false;
		}
				
		if (mAnswerProblemsDelegate != null) {
			return false;
		}
		
		if (null == delegate) {
			return false;
		}

		mAnswerProblemsDelegate = delegate;
		
		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		
		if(!login.isLogin()) {
			mAnswerProblemsDelegate = null;
			return false;
		}
		
		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();		
		namePair.put("uin", login.getUserUIN());
		namePair.put("qs_id", qsId);
		namePair.put("phone", phone);
		namePair.put("cust_id", custId);
		namePair.put("paper_type", paperType);
		namePair.put("self_phase", selfPhase);
		// answer is posted as one string exactly as given. Any encoding of the chosen options is
		// up to the caller.
		namePair.put("answer", answer);
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());

		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.ANSWER_PROBLEMS_URL);
		_url = PMIGReport.combineUrl(_url);
		
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KAnswerProblemsHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();
		
		mAnswerProblemsRequest = new AnswerProblemsRequest(this);
		mAnswerProblemsRequest.startHttpThread("AnswerProblemsRequest");
		mAnswerProblemsRequest.doRequest(struct);
		
		return true;
	}
	
	/**
	 * Same cancel pattern: nothing happens unless a request is live, and the delegate goes first.
	 */
	public void cancelAnswerProblemsRequest() {
		if (mAnswerProblemsRequest != null) {
			mAnswerProblemsDelegate = null;
			mAnswerProblemsRequest.cancelRequest();
			mAnswerProblemsRequest.stop_working_thread();
			mAnswerProblemsRequest = null;
		}
	}
	
	// 查询开户状态
	private final static int KGetAccountStateHashCode = 573992999;
	/**
	 * This group declares its hash code and fields before the interface, the reverse of the other
	 * groups. The behaviour is the same.
	 */
	private GetAccountStateDelegate mGetAccountStateDelegate = null;
	private GetAccountStateRequest mGetAccountStateRequest = null;
	public interface GetAccountStateDelegate {
		/**
		 * result is struct.reqResultObj cast to List<AccountStateData>.
		 */
		void onGetAccountStateComplete(List<AccountStateData> result, boolean oriCache, long reqResultTime);
		void onGetAccountStateFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	/**
	 * 
	 * @return false,调用失败,实际上是正在请求数据或无数据 , true 发起网络请求成功
	 */
	public boolean executeGetAccountState(GetAccountStateDelegate delegate) {
		
		// There is no qsId parameter, so the pending-call guard is the first check here.
		if (mGetAccountStateDelegate != null) {
			return false;
		}
		
		if (null == delegate) {
			return false;
		}
		
		mGetAccountStateDelegate = delegate;
		
		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		
		if(!login.isLogin()) {
			mGetAccountStateDelegate = null;
			return false;
		}
		
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		Hashtable<String, String> namePair = new Hashtable<String, String>();
		
		// Only uin and device_id are posted, so the lookup depends on the logged-in user alone.
		namePair.put("uin", login.getUserUIN());
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		
		String url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.QUERY_ACCOUNT_STATE_URL);
		url = PMIGReport.combineUrl(url);
		
		struct.url = url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KGetAccountStateHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();
		
		mGetAccountStateRequest = new GetAccountStateRequest(this);
		mGetAccountStateRequest.startHttpThread("GetAccountStateRequest");
		mGetAccountStateRequest.doRequest(struct);
		
		return true;
	}
	
	/**
	 * As in cancelGetContract, the delegate is cleared even when no request is live.
	 */
	public void cancelGetAccountStateRequest() {
		if (mGetAccountStateRequest != null) {
			mGetAccountStateRequest.cancelRequest();
			mGetAccountStateRequest.stop_working_thread();
			mGetAccountStateRequest = null;
		}
		
		if (mGetAccountStateDelegate != null) {
			mGetAccountStateDelegate = null;
		}
	}
	
	// 获取银行列表接口
	public interface GetBankListDelegate {
		/**
		 * result is struct.reqResultObj cast to List<BankInfoData>.
		 */
		void onGetBankListComplete(List<BankInfoData> result, boolean oriCache,long reqResultTime);
		void onGetBankListFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	private GetBankListDelegate mGetBankListDelegate = null;
	private GetBankListRequest mGetBankListRequest = null;
	/**
	 * Routing key for the bank-list reply.
	 */
	private final static int KGetBankListHashCode = 573993000;
	
	/**
	 * 
	 * @param qsId 券商id
	 * 
	 * @return false,调用失败,实际上是正在请求数据或无数据 , true 发起网络请求成功
	 */
	public boolean executeGetBankList(String qsId, GetBankListDelegate delegate) {
		
		if(qsId == null) {
			return false;
		}
				
		if (mGetBankListDelegate != null) {
			return false;
		}
		
		if (null == delegate) {
			return false;
		}

		mGetBankListDelegate = delegate;
		
		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		
		if(!login.isLogin()) {
			mGetBankListDelegate = null;
			return false;
		}
		
		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();		
		namePair.put("uin", login.getUserUIN());
		namePair.put("qs_id", qsId);
		// Only uin, qs_id and device_id are posted. There is no phone field, unlike most other
		// calls.
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		
		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.GET_BANK_LIST_URL);
		_url = PMIGReport.combineUrl(_url);
		
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KGetBankListHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();
		
		mGetBankListRequest = new GetBankListRequest(this);
		mGetBankListRequest.startHttpThread("GetBankListRequest");
		mGetBankListRequest.doRequest(struct);
		
		return true;
	}
	
	/**
	 * Drops the delegate before cancelling, so a list arriving later is discarded.
	 */
	public void cancelGetBankListRequest() {
		if (mGetBankListRequest != null) {
			mGetBankListDelegate = null;
			mGetBankListRequest.cancelRequest();
			mGetBankListRequest.stop_working_thread();
			mGetBankListRequest = null;
		}
	}
	
	/**
	 * Delegate for the org lookup. result is struct.reqResultObj cast to List<QsOrgInfoData>.
	 */
	public interface GetQsOrgDelegate {
		void onGetQsOrgComplete(List<QsOrgInfoData> result, boolean oriCache, long reqResultTime);
		void onGetQsOrgFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	private GetQsOrgDelegate mGetQsOrgDelegate = null;
	private GetQsOrgRequest mGetQsOrgRequest = null;
	/**
	 * Routing key for the org-list reply.
	 */
	private final static int KGetQsOrgHashCode = 573993025;
	
	/**
	 * 
	 * @param qsId 券商id
	 * @param phone 手机号
	 * 
	 * @return false,调用失败,实际上是正在请求数据或无数据 , true 发起网络请求成功
	 */
	public boolean executeGetQsOrg(String qsId, String phone, GetQsOrgDelegate delegate) {
		
		if(qsId == null) {
			return false;
		}
				
		if (mGetQsOrgDelegate != null) {
			return false;
		}
		
		if (null == delegate) {
			return false;
		}

		mGetQsOrgDelegate = delegate;
		
		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		
		if(!login.isLogin()) {
			mGetQsOrgDelegate = null;
			return false;
		}
		
		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();		
		namePair.put("uin", login.getUserUIN());
		namePair.put("qs_id", qsId);
		// phone is put unconditionally here and must be non-null.
		namePair.put("phone", phone);
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		
		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.GET_QS_ORG_URL);
		_url = PMIGReport.combineUrl(_url);
		
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KGetQsOrgHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();
		
		mGetQsOrgRequest = new GetQsOrgRequest(this);
		mGetQsOrgRequest.startHttpThread("GetQsOrgRequest");
		mGetQsOrgRequest.doRequest(struct);
		
		return true;
	}
	
	/**
	 * Same cancel pattern as the other operations.
	 */
	public void cancelGetQsOrgRequest() {
		if (mGetQsOrgRequest != null) {
			mGetQsOrgDelegate = null;
			mGetQsOrgRequest.cancelRequest();
			mGetQsOrgRequest.stop_working_thread();
			mGetQsOrgRequest = null;
		}
	}
	
	// 视频验证码
	public interface GetVideoVCDelegate {
		/**
		 * result is struct.reqResultObj cast to VideoRecordData.
		 */
		void onGetVideoVCComplete(VideoRecordData result,boolean oriCache, long reqResultTime);
		void onGetVideoVCFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	private GetVideoVCDelegate mGetVideoVCDelegate = null;
	private GetVideoVCRequest mGetVideoVCRequest= null;
	/**
	 * Routing key for the video-code reply.
	 */
	private final static int KGetVideoVCHashCode = 573993028;

	/**
	 * Same guards and return rule as the other execute methods. It returns false without sending
	 * when qsId or the delegate is null, when a call is already pending, or when the user is not
	 * logged in.
	 */
	public boolean executeGetVideoVC(String qsId, String custId, String phone, GetVideoVCDelegate delegate) {
		if (qsId == null) {
			return false;
		}

		if (mGetVideoVCDelegate != null) {
			return false;
		}

		if (null == delegate) {
			return false;
		}

		mGetVideoVCDelegate = delegate;

		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

		if (!login.isLogin()) {
			mGetVideoVCDelegate = null;
			return false;
		}

		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();
		namePair.put("uin", login.getUserUIN());
		namePair.put("qs_id", qsId);
		// cust_id and phone are optional here and skipped when null. A call with both null posts
		// only uin, qs_id and device_id.
		if (custId != null) {
			namePair.put("cust_id", custId);
		}
		if (phone != null) {
			namePair.put("phone", phone);
		}

		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.GET_VIDEO_VC_URL);
		_url = PMIGReport.combineUrl(_url);

		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KGetVideoVCHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();

		mGetVideoVCRequest = new GetVideoVCRequest(this);
		mGetVideoVCRequest.startHttpThread("GetVideoVCRequest");
		mGetVideoVCRequest.doRequest(struct);

		return true;
	}


	/**
	 * Drops the delegate first, so a reply arriving afterwards reaches nobody.
	 */
	public void cancelGetVideoVCRequest() {
		if (mGetVideoVCRequest != null) {
			mGetVideoVCDelegate = null;
			mGetVideoVCRequest.cancelRequest();
			mGetVideoVCRequest.stop_working_thread();
			mGetVideoVCRequest = null;
		}
	}

	// 视频认证
	public interface SaveVideoDelegate {
		/**
		 * Success carries only oriCache and reqResultTime. No result object is read after the
		 * upload.
		 */
		void onSaveVideoComplete(boolean oriCache, long reqResultTime);
		void onSaveVideoFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	private SaveVideoDelegate mSaveVideoDelegate = null;
	private SaveVideoRequest mSaveVideoRequest= null;
	/**
	 * Routing key for the video upload reply.
	 */
	private final static int KSaveVideoHashCode = 573993029;
	
	/**
	 * Uploads the file at localFilePathName as video_file alongside the form fields. Guards and
	 * the return value follow the other execute methods.
	 */
	public boolean executeSaveVideo(String qsId, String phone, String custId,
			String videoFmt, String localFilePathName, boolean needBase64, SaveVideoDelegate delegate) {
		
		if (qsId == null) {
			return false;
		}
				
		if (mSaveVideoDelegate != null) {
			return false;
		}
		
		if (null == delegate) {
			return false;
		}

		mSaveVideoDelegate = delegate;
		
		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		
		if(!login.isLogin()) {
			mSaveVideoDelegate = null;
			return false;
		}
		
		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();		
		namePair.put("uin", login.getUserUIN());
		namePair.put("qs_id", qsId);
		namePair.put("cust_id", custId);
		namePair.put("phone", phone);
		namePair.put("video_fmt", videoFmt);
		// The flag becomes need_base64 "1" when true and "0" when false.
		if(needBase64) {
			namePair.put("need_base64", "1");
			
		} else {
			namePair.put("need_base64", "0");		
		}
	
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		
		
		// Files are kept in a separate table keyed by form name and set on struct.postFiles. Only
		// the local path is given here.
		Hashtable<String, LocalFileParam> postFiles = new Hashtable<String, LocalFileParam>(); 
		LocalFileParam inParam = new  LocalFileParam();
		inParam.localFilePathName= localFilePathName;
		// encodeMethod is set to 1, the same value used for both OCR images.
		inParam.encodeMethod = 1;
		postFiles.put("video_file",inParam);
			
		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.SAVE_VIDEO_URL);
		_url = PMIGReport.combineUrl(_url);
		
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		// This struct sets both postNamePair and postFiles, so the form fields and the file go out
		// in one request.
		struct.postFiles = postFiles;
		struct.reqHashCode = KSaveVideoHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();
		
		mSaveVideoRequest = new SaveVideoRequest(this);
		mSaveVideoRequest.startHttpThread("SaveVideoRequest");
		mSaveVideoRequest.doRequest(struct);
		
		return true;
	}
	
	/**
	 * Same cancel pattern: nothing happens unless a request is live, and the delegate goes first.
	 */
	public void cancelSaveVideoRequest() {
		if (mSaveVideoRequest != null) {
			mSaveVideoDelegate = null;
			mSaveVideoRequest.cancelRequest();
			mSaveVideoRequest.stop_working_thread();
			mSaveVideoRequest = null;
		}
	}
	
	// 下载合同
	public interface DownloadContractDelegate {
		/**
		 * result is the String from struct.reqResultObj.
		 */
		void onDownloadContractComplete(String result, boolean oriCache, long reqResultTime);
		void onDownloadContractFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	private DownloadContractDelegate mDownloadContractDelegate = null;
	private DownloadContractRequest mDownloadContractRequest = null;
	/**
	 * Routing key for the contract download reply.
	 */
	private final static int KDownloadContractHashCode = 573993030;
	
	
	/**
	 * @param qsId 券商id
	 * @param contract 合同实体类（合同id、主类型、名字、版本、文件路径）
	 * 
	 * @return false,调用失败,实际上是正在请求数据或无数据 , true 发起网络请求成功
	 */
	public boolean executeDownloadContract(String qsId, ContractParams contract, DownloadContractDelegate delegate) {
	
		// Only qsId and the delegate are checked before the request goes out. The contract
		// argument may be null.
		if (qsId == null) {
			return false;
		}
				
		if (mDownloadContractDelegate != null) {
			return false;
		}
		
		if (null == delegate) {
			return false;
		}

		// Unlike the other operations, no login check follows. The request is sent even when no
		// user is logged in, and no uin is posted.
		mDownloadContractDelegate = delegate;
		
		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();		
		namePair.put("qs_id", qsId);			
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		
		// With contract null, only qs_id and device_id are posted. Otherwise each contract field
		// is added only when non-empty, so a ContractParams with just recordId set adds record_id
		// alone.
		if(contract!=null) {
			if(!TextUtils.isEmpty(contract.recordId)) {
				namePair.put("record_id",contract.recordId);
			}
				
			if(!TextUtils.isEmpty(contract.contractType)) {
				namePair.put("contract_type",contract.contractType);
			}
				
			if(!TextUtils.isEmpty(contract.contractCls)) {
				namePair.put("contract_cls",contract.contractCls);
			}
			
			if(!TextUtils.isEmpty(contract.contractVersion)) {
				namePair.put("contract_version",contract.contractVersion);
			}
			
			if(!TextUtils.isEmpty(contract.contractFilePath)) {
				namePair.put("contract_file_path",contract.contractFilePath);
			}
						
		}
		
		// The URL is taken as-is from DOWNLOAD_CONTRACT_URL and skips
		// TransactionUrlWrapper.combineTransactionUrl, though it still passes through
		// PMIGReport.combineUrl.
		String _url = AccountUrlConstants.DOWNLOAD_CONTRACT_URL;
		_url = PMIGReport.combineUrl(_url);
		
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KDownloadContractHashCode;
		// A header table holding only a Referer entry takes the place of the transaction header
		// that the other operations get from combineTransactionHeader.
		Hashtable<String, String> header  = new Hashtable<String, String>();
		header.put("Referer", "http://portfolio-app.example");
		struct.header = header;
		
		mDownloadContractRequest = new DownloadContractRequest(this);
		mDownloadContractRequest.startHttpThread("DownloadContractRequest");
		mDownloadContractRequest.doRequest(struct);
		
		return true;
	}
	
	/**
	 * Drops the delegate first, so a download finishing later is not reported.
	 */
	public void cancelDownloadContractRequest() {
		if (mDownloadContractRequest != null) {
			mDownloadContractDelegate = null;
			mDownloadContractRequest.cancelRequest();
			mDownloadContractRequest.stop_working_thread();
			mDownloadContractRequest = null;
		}
	}
	
	// OCR识别
	public interface OcrDelegate{
		/**
		 * result is struct.reqResultObj cast to IDCardInfoData.
		 */
		void onOcrComplete(IDCardInfoData result,boolean oriCache,long reqResultTime);
		void onOcrFailed(int connectionCode, int requestCode,int customCode, String customGrade);
	}
	
	private OcrDelegate mOcrDelegate = null;
	private OcrRequest mOcrRequest = null;
	/**
	 * Routing key for the OCR reply.
	 */
	private final static int KOcrHashCode = 573993048;
	
	/**
	 * Uploads up to two image files with the form fields. Guards and the return value follow the
	 * other execute methods.
	 */
	public boolean executeOcr(String qsId,String phone,String localFilePathName1,String localFilePathName2, OcrDelegate delegate) {
		if (qsId == null) {
			return false;
		}
				
		if (mOcrDelegate != null) {
			return false;
		}
		
		if (null == delegate) {
			return false;
		}

		mOcrDelegate= delegate;
		
		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		
		if(!login.isLogin()) {
			mOcrDelegate = null;
			return false;
		}
		
		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();		
	
		namePair.put("uin", login.getUserUIN());
		namePair.put("qs_id", qsId);
		// phone is optional here and skipped when null.
		if(phone!=null) {
			namePair.put("phone", phone);
		}
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		
		// 地址拼装
		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.OCR_URL);
		_url = PMIGReport.combineUrl(_url);
		
		// Each image is attached only when its path is non-empty. With both paths empty, the
		// request still goes out with an empty postFiles table. With only the second path set, the
		// file is posted as img2 and img1 is absent.
		Hashtable<String, LocalFileParam> postFiles = new Hashtable<String, LocalFileParam>(); 
		if(!TextUtils.isEmpty(localFilePathName1)) {
			LocalFileParam imgFileParam1 = new  LocalFileParam();
			imgFileParam1.localFilePathName= localFilePathName1;	
			imgFileParam1.encodeMethod = 1;
			postFiles.put("img1",imgFileParam1);
		}
			
		if(!TextUtils.isEmpty(localFilePathName2)) {
			LocalFileParam imgFileParam2 = new  LocalFileParam();
			imgFileParam2.localFilePathName= localFilePathName2;	
			imgFileParam2.encodeMethod = 1;
			postFiles.put("img2",imgFileParam2);
		}
		
		
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KOcrHashCode;
		struct.postFiles = postFiles;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();
		
		mOcrRequest = new OcrRequest(this);
		mOcrRequest.startHttpThread("OcrRequest");
		mOcrRequest.doRequest(struct);
		
		return true;
	}
	
	/**
	 * Drops the delegate first, so an OCR result arriving later is discarded.
	 */
	public void cancelOcrRequest() {
		if (mOcrRequest != null) {
			mOcrDelegate = null;
			mOcrRequest.cancelRequest();
			mOcrRequest.stop_working_thread();
			mOcrRequest = null;
		}
	}
	
	// 提交
	public interface SubmitDelegate {
		/**
		 * Success carries only oriCache and reqResultTime.
		 */
		void onSubmitComplete(boolean oriCache, long reqResultTime);
		void onSubmitFailed(int connectionCode, int requestCode, int customCode, String customGrade);
	}
	
	private SubmitDelegate mSubmitDelegate = null;
	private SubmitRequest mSubmitRequest = null;
	/**
	 * Routing key for the submit reply.
	 */
	private final static int KSubmitHashCode = 573993056;
	
	/**
	 * @param qsId 券商id
	 * @param phone 电话号码
	 * @param custId 客户id
	 * @param selfPhase 用户自身开户阶段
	 * @param status 预约链接状态，为空时不上传
	 */
	public boolean executeSubmit(String qsId, String phone,String custId,String selfPhase,String status,  SubmitDelegate delegate) {
		// The guards run in the same order as in every other execute method: qsId, pending call,
		// delegate, then login.
		if (qsId == null) {
			return false;
		}
				
		if (mSubmitDelegate != null) {
			return false;
		}
		
		if (null == delegate) {
			return false;
		}

		mSubmitDelegate= delegate;
		
		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		
		if(!login.isLogin()) {
			mSubmitDelegate = null;
			return false;
		}
		
		Hashtable<String, String> namePair;
		namePair = new Hashtable<String, String>();		
	
		namePair.put("uin", login.getUserUIN());
		namePair.put("qs_id", qsId);
		namePair.put("cust_id", custId);
		namePair.put("self_phase", selfPhase);
		// appt_status is sent only when status is non-empty. custId, selfPhase and phone are put
		// unconditionally and must be non-null.
		if(!TextUtils.isEmpty(status)) {
			namePair.put("appt_status", status);
		}
		namePair.put("phone", phone);
		namePair.put("device_id", DeviceInfo.getInstance().getMidMd5());
		
		// 地址拼装
		String _url = TransactionUrlWrapper.combineTransactionUrl(AccountUrlConstants.SUBMIT_URL);
		_url = PMIGReport.combineUrl(_url);
		
	
		
		TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
		struct.url = _url;
		struct.postNamePair = namePair;
		struct.reqHashCode = KSubmitHashCode;
		struct.header = TransactionUrlWrapper.combineTransactionHeader();
		
		mSubmitRequest = new SubmitRequest(this);
		mSubmitRequest.startHttpThread("SubmitRequest");
		mSubmitRequest.doRequest(struct);
		
		return true;
	}
	
	/**
	 * Same cancel pattern: nothing happens unless a request is live, and the delegate goes first.
	 */
	public void cancelSubmitRequest() {
		if (mSubmitRequest != null) {
			mSubmitDelegate = null;
			mSubmitRequest.cancelRequest();
			mSubmitRequest.stop_working_thread();
			mSubmitRequest = null;
		}
	}
	
	// TPAsyncRequestCallback
	@Override
	public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct struct) {
		
		// Dispatch is a chain of equality tests on struct.reqHashCode. A code that matches none of
		// the constants falls through and is ignored.
		if (struct.reqHashCode == KGetPhoneVerificationCodeHashCode) {
			
			// The delegate is notified first and cleared last. A delegate that calls
			// executeGetPhoneVerificaionCode again from inside this callback therefore gets false,
			// because the field is still set.
			if (mGetPhoneVerificationCodeDelegate != null) {
				mGetPhoneVerificationCodeDelegate.onGetPhoneVerificationCodeComplete();
			}
			
			// On success only stop_working_thread is called. cancelRequest is not called here,
			// unlike in the cancel method.
			if (null != mGetPhoneVerificationCodeRequset) {
				mGetPhoneVerificationCodeRequset.stop_working_thread();
				mGetPhoneVerificationCodeRequset = null;
			}
			
			// Clearing the field is what reopens the operation for the next execute call.
			if (mGetPhoneVerificationCodeDelegate != null) {
				mGetPhoneVerificationCodeDelegate = null;
			}
		} else if (struct.reqHashCode == KVerifyCodeHashCode) {
			
			if (mVerifyCodeDelegate != null) {
				mVerifyCodeDelegate.onVerifyCodeComplete();
			}
			
			if (null != mVerifyCodeRequset) {
				mVerifyCodeRequset.stop_working_thread();
				mVerifyCodeRequset = null;
			}
			
			if (mVerifyCodeDelegate != null) {
				mVerifyCodeDelegate = null;
			}
		} else if (struct.reqHashCode == KLoginAccountHashCode) {
		
			if (mLoginAccountDelegate != null) {
				// The cast happens only when a delegate is present, so a reply for a cancelled
				// call never touches reqResultObj.
				LoginAccountData result = (LoginAccountData) struct.reqResultObj;
				mLoginAccountDelegate.onLoginAccountComplete(result,struct.oriCache,struct.reqResultTime);
			}
			
			if (null != mLoginAccountRequest) {
				mLoginAccountRequest.stop_working_thread();
				mLoginAccountRequest = null;
			}
			
			if (mLoginAccountDelegate != null) {
				mLoginAccountDelegate = null;
			}
		} else if (struct.reqHashCode == KGetImageInfoHashCode) {
			if (mGetImageInfoDelegate != null) {
				String result = (String) struct.reqResultObj;
				mGetImageInfoDelegate.onGetImageInfoComplete(result,struct.oriCache,struct.reqResultTime);
			}
			
			if (null != mGetImageInfoRequest) {
				mGetImageInfoRequest.stop_working_thread();
				mGetImageInfoRequest = null;
			}
			
			if (mGetImageInfoDelegate != null) {
				mGetImageInfoDelegate = null;
			}
		} else if (struct.reqHashCode == KGetContractHashCode) {
			
			if (mGetContractDelegate != null) {
				// Unchecked generic cast. A wrong element type would surface only when the
				// delegate reads an item.
				ArrayList<ContractParams> result = (ArrayList<ContractParams>) struct.reqResultObj;
				mGetContractDelegate.onGetContractComplete(result,struct.oriCache,struct.reqResultTime);
			}
			
			if (null != mGetContractRequest) {
				mGetContractRequest.stop_working_thread();
				mGetContractRequest = null;
			}
			
			if (mGetContractDelegate != null) {
				mGetContractDelegate = null;
			}
		} else if (struct.reqHashCode == KSaveBaseInfoHashCode) {
			if (mSaveBaseInfoDelegate != null) {
				String result = (String) struct.reqResultObj;
				// This success branch also forwards userDefErrorCode and userDefErrorMsg, matching
				// the wider SaveBaseInfoDelegate signature.
				mSaveBaseInfoDelegate.onSaveBaseInfoComplete(result,struct.oriCache,struct.reqResultTime,struct.userDefErrorCode,struct.userDefErrorMsg);
			}
			
			if (null != mSaveBaseInfoRequest) {
				mSaveBaseInfoRequest.stop_working_thread();
				mSaveBaseInfoRequest = null;
			}
			
			if (mSaveBaseInfoDelegate != null) {
				mSaveBaseInfoDelegate = null;
			}
		} else if (struct.reqHashCode == KSaveAcctTypeHashCode) {
			
			if (mSaveAcctTypeDelegate != null) {
				String result = (String) struct.reqResultObj;
				mSaveAcctTypeDelegate.onSaveAcctTypeComplete(result,struct.oriCache,struct.reqResultTime);
			}
			
			if (null != mSaveAcctTypeRequest) {
				mSaveAcctTypeRequest.stop_working_thread();
				mSaveAcctTypeRequest = null;
			}
			
			if (mSaveAcctTypeDelegate != null) {
				mSaveAcctTypeDelegate = null;
			}
		} else if (struct.reqHashCode == KCheckWeekPasswordHashCode) {
			if (mCheckWeekPasswordDelegate != null) {
				String result = (String) struct.reqResultObj;
				mCheckWeekPasswordDelegate.onCheckWeekPasswordComplete(result,struct.oriCache,struct.reqResultTime);
			}
			
			if (null != mCheckWeekPasswordRequest) {
				mCheckWeekPasswordRequest.stop_working_thread();
				mCheckWeekPasswordRequest = null;
			}
			
			if (mCheckWeekPasswordDelegate != null) {
				mCheckWeekPasswordDelegate = null;
			}
			
		} else if (struct.reqHashCode == KSaveTradePasswordHashCode) {
			if (mSaveTradePasswordDelegate != null) {
				// No reqResultObj is read for the trade password, bank info, video save or submit
				// operations. Their success callbacks get only oriCache and reqResultTime.
				mSaveTradePasswordDelegate.onSaveTradePasswordComplete(struct.oriCache,struct.reqResultTime);
			}
			
			if (null != mSaveTradePasswordRequest) {
				mSaveTradePasswordRequest.stop_working_thread();
				mSaveTradePasswordRequest = null;
			}
			
			if (mSaveTradePasswordDelegate != null) {
				mSaveTradePasswordDelegate = null;
			}
		} else if (struct.reqHashCode == KSaveTPDBankInfoHashCode) {
			if (mSaveTPDBankInfoDelegate != null) {
				mSaveTPDBankInfoDelegate.onSaveTPDBankInfoComplete(struct.oriCache,struct.reqResultTime);
			}
			
			if (null != mSaveTPDBankInfoRequest) {
				mSaveTPDBankInfoRequest.stop_working_thread();
				mSaveTPDBankInfoRequest = null;
			}
			
			if (mSaveTPDBankInfoDelegate != null) {
				mSaveTPDBankInfoDelegate = null;
			}
		} else if (struct.reqHashCode == KGetProblemsHashCode) {
			if (mGetProblemsDelegate != null) {
				ArrayList<QuestionInfoData> result = (ArrayList<QuestionInfoData>) struct.reqResultObj;
				mGetProblemsDelegate.onGetProblemsComplete(result,struct.oriCache,struct.reqResultTime);
			}
			
			if (null != mGetProblemsRequest) {
				mGetProblemsRequest.stop_working_thread();
				mGetProblemsRequest = null;
			}
			
			if (mGetProblemsDelegate != null) {
				mGetProblemsDelegate = null;
			}
		} else if (struct.reqHashCode == KAnswerProblemsHashCode) {
			if (mAnswerProblemsDelegate != null) {
				AnswerResultData result = (AnswerResultData) struct.reqResultObj;
				mAnswerProblemsDelegate.onAnswerProblemsComplete(result,struct.oriCache,struct.reqResultTime);
			}
			
			if (null != mAnswerProblemsRequest) {
				mAnswerProblemsRequest.stop_working_thread();
				mAnswerProblemsRequest = null;
			}
			
			if (mAnswerProblemsDelegate != null) {
				mAnswerProblemsDelegate = null;
			}
		} else if (struct.reqHashCode == KGetAccountStateHashCode) {
			
			if (mGetAccountStateDelegate != null) {
				// Same order as every branch: notify if a delegate is set, stop and drop the
				// request, then clear the delegate.
				List<AccountStateData> result = (List<AccountStateData>) struct.reqResultObj;
				mGetAccountStateDelegate.onGetAccountStateComplete(result,struct.oriCache,struct.reqResultTime);
			}

			if (null != mGetAccountStateRequest) {
				mGetAccountStateRequest.stop_working_thread();
				mGetAccountStateRequest = null;
			}
			
			if (mGetAccountStateDelegate != null) {
				mGetAccountStateDelegate = null;
			}
		} else if (struct.reqHashCode == KGetBankListHashCode) {
			if (mGetBankListDelegate != null) {
				List<BankInfoData> result = (List<BankInfoData>) struct.reqResultObj;
				mGetBankListDelegate.onGetBankListComplete(result,struct.oriCache,struct.reqResultTime);
			}
			
			if (null != mGetBankListRequest) {
				mGetBankListRequest.stop_working_thread();
				mGetBankListRequest = null;
			}
			
			if (mGetBankListDelegate != null) {
				mGetBankListDelegate = null;
			}
		} else if (struct.reqHashCode == KGetQsOrgHashCode) {
			if (mGetQsOrgDelegate != null) {
				List<QsOrgInfoData> result = (List<QsOrgInfoData>) struct.reqResultObj;
				mGetQsOrgDelegate.onGetQsOrgComplete(result,struct.oriCache,struct.reqResultTime);
			}
			
			if (null != mGetQsOrgRequest) {
				mGetQsOrgRequest.stop_working_thread();
				mGetQsOrgRequest = null;
			}
			
			if (mGetQsOrgDelegate != null) {
				mGetQsOrgDelegate = null;
			}
		} else if (struct.reqHashCode == KGetVideoVCHashCode) {
			if (mGetVideoVCDelegate != null) {
				// The cast to VideoRecordData runs only when a delegate is present.
				VideoRecordData result = (VideoRecordData) struct.reqResultObj;
				mGetVideoVCDelegate.onGetVideoVCComplete(result,struct.oriCache,struct.reqResultTime);
			}
			
			if (null != mGetVideoVCRequest) {
				mGetVideoVCRequest.stop_working_thread();
				mGetVideoVCRequest = null;
			}
			
			if (mGetVideoVCDelegate != null) {
				mGetVideoVCDelegate = null;
			}
		}  else if (struct.reqHashCode == KSaveVideoHashCode) {
			if (mSaveVideoDelegate != null) {
				// The video upload reports success without a payload. The file path given to
				// executeSaveVideo is not echoed back.
				mSaveVideoDelegate.onSaveVideoComplete(struct.oriCache,struct.reqResultTime);
			}
			
			if (null != mSaveVideoRequest) {
				mSaveVideoRequest.stop_working_thread();
				mSaveVideoRequest = null;
			}
			
			if (mSaveVideoDelegate != null) {
				mSaveVideoDelegate = null;
			}
		} else if (struct.reqHashCode == KDownloadContractHashCode) {
			if (mDownloadContractDelegate != null) {
				String result = (String) struct.reqResultObj;
				mDownloadContractDelegate.onDownloadContractComplete(result, struct.oriCache, struct.reqResultTime);
			}
			
			if (null != mDownloadContractRequest) {
				mDownloadContractRequest.stop_working_thread();
				mDownloadContractRequest = null;
			}
			
			if (mDownloadContractDelegate != null) {
				mDownloadContractDelegate = null;
			}
		} else if (struct.reqHashCode == KOcrHashCode) {
			if (mOcrDelegate != null) {
				// The OCR result is handed over as IDCardInfoData whether one or two images were
				// sent.
				IDCardInfoData result = (IDCardInfoData) struct.reqResultObj;
				mOcrDelegate.onOcrComplete(result, struct.oriCache, struct.reqResultTime);
			}
			
			if (null != mOcrRequest) {
				mOcrRequest.stop_working_thread();
				mOcrRequest = null;
			}
			
			if (mOcrDelegate != null) {
				mOcrDelegate = null;
			}
		} else if (struct.reqHashCode == KSubmitHashCode) {
			if (mSubmitDelegate != null) {
				mSubmitDelegate.onSubmitComplete( struct.oriCache, struct.reqResultTime);
			}
			
			if (null != mSubmitRequest) {
				mSubmitRequest.stop_working_thread();
				mSubmitRequest = null;
			}
			
			if (mSubmitDelegate != null) {
				mSubmitDelegate = null;
			}
		} else if (struct.reqHashCode == KLoginAccountCrossProcessHashCode) {

			// The cross-process login branch sits last in the chain. Because every key is
			// distinct, the order of branches does not change which branch runs.
			if (mLoginAccountCrossProcessDelegate != null) {
				String result = (String) struct.reqResultObj;
				mLoginAccountCrossProcessDelegate.onLoginAccountComplete(result, struct.oriCache, struct.reqResultTime);
			}

			if (null != mLoginAccountCrossProcessRequest) {
				mLoginAccountCrossProcessRequest.stop_working_thread();
				mLoginAccountCrossProcessRequest = null;
			}

			if (mLoginAccountCrossProcessDelegate != null) {
				mLoginAccountCrossProcessDelegate = null;
			}
		}
	}

	/**
	 * Failure path for every operation. The order differs from onRequestComplete: the worker
	 * thread is stopped before the delegate hears of the failure, and both fields are then set to
	 * null without checks.
	 */
	@Override
	public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct struct) {
	
		if (struct.reqHashCode == KGetPhoneVerificationCodeHashCode) {
			
			if (mGetPhoneVerificationCodeRequset != null) {
				mGetPhoneVerificationCodeRequset.stop_working_thread();
			}
			
			if (mGetPhoneVerificationCodeDelegate != null) {
				// The four values passed are the struct's connectionCode, requestCode,
				// userDefErrorCode and userDefErrorMsg, in that order, and every branch below
				// passes them the same way.
				mGetPhoneVerificationCodeDelegate.onGetPhoneVerificationCodeFailed(struct.connectionCode,struct.requestCode,struct.userDefErrorCode,struct.userDefErrorMsg);
			}
			
			// Clearing happens after the callback, so a retry made from inside
			// onGetPhoneVerificationCodeFailed returns false. A retry has to be made after this
			// method returns.
			mGetPhoneVerificationCodeRequset = null;
			mGetPhoneVerificationCodeDelegate = null;
			
		} else if (struct.reqHashCode == KVerifyCodeHashCode) {
			
			if (mVerifyCodeRequset != null) {
				mVerifyCodeRequset.stop_working_thread();
			}
			
			if (mVerifyCodeDelegate != null) {
				mVerifyCodeDelegate.onVerifyCodeFailed(struct.connectionCode,struct.requestCode,struct.userDefErrorCode,struct.userDefErrorMsg);
			}
			
			mVerifyCodeRequset = null;
			mVerifyCodeDelegate = null;
		} else if (struct.reqHashCode == KLoginAccountHashCode) {
			
			if (mLoginAccountRequest != null) {
				mLoginAccountRequest.stop_working_thread();
			}
			
			if (mLoginAccountDelegate != null) {
				// A failed login-account call reports only the codes. No LoginAccountData is
				// passed.
				mLoginAccountDelegate.onLoginAccountFailed(struct.connectionCode,struct.requestCode,struct.userDefErrorCode,struct.userDefErrorMsg);
			}
			
			mLoginAccountRequest = null;
			mLoginAccountDelegate = null;
		} else if (struct.reqHashCode == KGetImageInfoHashCode) {
			if (mGetImageInfoRequest != null) {
				mGetImageInfoRequest.stop_working_thread();
			}

			if (mGetImageInfoDelegate != null) {
				mGetImageInfoDelegate.onGetImageInfoFailed(struct.connectionCode,struct.requestCode,struct.userDefErrorCode,struct.userDefErrorMsg);
			}

			mGetImageInfoRequest = null;
			mGetImageInfoDelegate = null;
		} else if (struct.reqHashCode == KGetContractHashCode) {
			
			if (mGetContractRequest != null) {
				mGetContractRequest.stop_working_thread();
			}
			
			if (mGetContractDelegate != null) {
				mGetContractDelegate.onGetContractFailed(struct.connectionCode,struct.requestCode,struct.userDefErrorCode,struct.userDefErrorMsg);
			}
			
			mGetContractRequest = null;
			mGetContractDelegate = null;
		} else if (struct.reqHashCode == KSaveBaseInfoHashCode) {
			
			if (mSaveBaseInfoRequest != null) {
				mSaveBaseInfoRequest.stop_working_thread();
			}
			
			if (mSaveBaseInfoDelegate != null) {
				mSaveBaseInfoDelegate.onSaveBaseInfoFailed(struct.connectionCode,struct.requestCode,struct.userDefErrorCode,struct.userDefErrorMsg);
			}
			
			mSaveBaseInfoRequest = null;
			mSaveBaseInfoDelegate = null;
		} else if (struct.reqHashCode == KSaveAcctTypeHashCode) {
			
			if (mSaveAcctTypeRequest != null) {
				mSaveAcctTypeRequest.stop_working_thread();
			}
			
			if (mSaveAcctTypeDelegate != null) {
				mSaveAcctTypeDelegate.onSaveAcctTypeFailed(struct.connectionCode,struct.requestCode,struct.userDefErrorCode,struct.userDefErrorMsg);
			}
			
			mSaveAcctTypeRequest = null;
			mSaveAcctTypeDelegate = null;
		} else if (struct.reqHashCode == KCheckWeekPasswordHashCode) {
			
			if (mCheckWeekPasswordRequest != null) {
				mCheckWeekPasswordRequest.stop_working_thread();
			}
			
			if (mCheckWeekPasswordDelegate != null) {
				mCheckWeekPasswordDelegate.onCheckWeekPasswordFailed(struct.connectionCode,struct.requestCode,struct.userDefErrorCode,struct.userDefErrorMsg);
			}
			
			mCheckWeekPasswordRequest = null;
			mCheckWeekPasswordDelegate = null;
		} else if (struct.reqHashCode == KSaveTradePasswordHashCode) {
			
			if (mSaveTradePasswordRequest != null) {
				mSaveTradePasswordRequest.stop_working_thread();
			}
			
			if (mSaveTradePasswordDelegate != null) {
				// The trade-password failure reaches the delegate with the same four values as
				// every other operation.
				mSaveTradePasswordDelegate.onSaveTradePasswordFailed(struct.connectionCode,struct.requestCode,struct.userDefErrorCode,struct.userDefErrorMsg);
			}
			
			mSaveTradePasswordRequest = null;
			mSaveTradePasswordDelegate = null;
		} else if (struct.reqHashCode == KSaveTPDBankInfoHashCode) {
			
			if (mSaveTPDBankInfoRequest != null) {
				mSaveTPDBankInfoRequest.stop_working_thread();
			}
			
			if (mSaveTPDBankInfoDelegate != null) {
				mSaveTPDBankInfoDelegate.onSaveTPDBankInfoFailed(struct.connectionCode,struct.requestCode,struct.userDefErrorCode,struct.userDefErrorMsg);
			}
			
			mSaveTPDBankInfoRequest = null;
			mSaveTPDBankInfoDelegate = null;
		} else if (struct.reqHashCode == KGetProblemsHashCode) {
			
			if (mGetProblemsRequest != null) {
				mGetProblemsRequest.stop_working_thread();
			}
			
			if (mGetProblemsDelegate != null) {
				mGetProblemsDelegate.onGetProblemsFailed(struct.connectionCode,struct.requestCode,struct.userDefErrorCode,struct.userDefErrorMsg);
			}
			
			mGetProblemsRequest = null;
			mGetProblemsDelegate = null;
		} else if (struct.reqHashCode == KAnswerProblemsHashCode) {
			
			if (mAnswerProblemsRequest != null) {
				mAnswerProblemsRequest.stop_working_thread();
			}
			
			if (mAnswerProblemsDelegate != null) {
				mAnswerProblemsDelegate.onAnswerProblemsFailed(struct.connectionCode,struct.requestCode,struct.userDefErrorCode,struct.userDefErrorMsg);
			}
			
			mAnswerProblemsRequest = null;
			mAnswerProblemsDelegate = null;
		} else if (struct.reqHashCode == KGetAccountStateHashCode) {
			
			if (mGetAccountStateRequest != null) {
				mGetAccountStateRequest.stop_working_thread();
			}

			if (mGetAccountStateDelegate != null) {
				// Account-state failures are routed by hash code alone, like every branch, even
				// though that call took no qsId.
				mGetAccountStateDelegate.onGetAccountStateFailed(struct.connectionCode,struct.requestCode,struct.userDefErrorCode,struct.userDefErrorMsg);
			}

			mGetAccountStateRequest = null;
			mGetAccountStateDelegate = null;
		} else if (struct.reqHashCode == KGetBankListHashCode) {
			
			if (mGetBankListRequest != null) {
				mGetBankListRequest.stop_working_thread();
			}
			
			if (mGetBankListDelegate != null) {
				mGetBankListDelegate.onGetBankListFailed(struct.connectionCode,struct.requestCode,struct.userDefErrorCode,struct.userDefErrorMsg);
			}
			
			mGetBankListRequest = null;
			mGetBankListDelegate = null;
		} else if (struct.reqHashCode == KGetQsOrgHashCode) {
			
			if (mGetQsOrgRequest != null) {
				mGetQsOrgRequest.stop_working_thread();
			}
			
			if (mGetQsOrgDelegate != null) {
				mGetQsOrgDelegate.onGetQsOrgFailed(struct.connectionCode, struct.requestCode, struct.userDefErrorCode, struct.userDefErrorMsg);
			}
			
			mGetQsOrgRequest = null;
			mGetQsOrgDelegate = null;
		} else if (struct.reqHashCode == KGetVideoVCHashCode) {
			
			if (mGetVideoVCRequest != null) {
				mGetVideoVCRequest.stop_working_thread();
			}
			
			if (mGetVideoVCDelegate != null) {
				mGetVideoVCDelegate.onGetVideoVCFailed(struct.connectionCode, struct.requestCode, struct.userDefErrorCode, struct.userDefErrorMsg);
			}
			
			mGetVideoVCRequest = null;
			mGetVideoVCDelegate = null;
		} else if (struct.reqHashCode == KSaveVideoHashCode) {
			
			if (mSaveVideoRequest != null) {
				mSaveVideoRequest.stop_working_thread();
			}
			
			if (mSaveVideoDelegate != null) {
				mSaveVideoDelegate.onSaveVideoFailed(struct.connectionCode, struct.requestCode, struct.userDefErrorCode, struct.userDefErrorMsg);
			}
			
			mSaveVideoRequest = null;
			mSaveVideoDelegate = null;
		}  else if (struct.reqHashCode == KDownloadContractHashCode) {
			
			// Contract download failures follow the same path, although that operation skipped the
			// login check when it was sent.
			if (mDownloadContractRequest != null) {
				mDownloadContractRequest.stop_working_thread();
			}
			
			if (mDownloadContractDelegate != null) {
				mDownloadContractDelegate.onDownloadContractFailed(struct.connectionCode, struct.requestCode, struct.userDefErrorCode, struct.userDefErrorMsg);
			}
			
			mDownloadContractRequest = null;
			mDownloadContractDelegate = null;
		}  else if (struct.reqHashCode == KOcrHashCode) {
			if (mOcrRequest != null) {
				mOcrRequest.stop_working_thread();
			}
			
			if (mOcrDelegate != null) {
				// OCR failures arrive here with the codes only. Which images were attached is not
				// reported.
				mOcrDelegate.onOcrFailed(struct.connectionCode, struct.requestCode, struct.userDefErrorCode, struct.userDefErrorMsg);
			}
			
			mOcrRequest = null;
			mOcrDelegate = null;
		} else if (struct.reqHashCode == KSubmitHashCode) {
			
			if (mSubmitRequest != null) {
				mSubmitRequest.stop_working_thread();
			}
			
			if (mSubmitDelegate != null) {
				mSubmitDelegate.onSubmitFailed(struct.connectionCode, struct.requestCode, struct.userDefErrorCode, struct.userDefErrorMsg);
			}
			
			mSubmitRequest = null;
			mSubmitDelegate = null;
		} else if (struct.reqHashCode == KLoginAccountCrossProcessHashCode) {

			// Last branch. A failed struct whose code matches none of the constants is ignored
			// without notifying anyone.
			if (mLoginAccountCrossProcessRequest != null) {
				mLoginAccountCrossProcessRequest.stop_working_thread();
			}

			if (mLoginAccountCrossProcessDelegate != null) {
				mLoginAccountCrossProcessDelegate.onLoginAccountFailed(struct.connectionCode,struct.requestCode,struct.userDefErrorCode,struct.userDefErrorMsg);
			}

			mLoginAccountCrossProcessRequest = null;
			mLoginAccountCrossProcessDelegate = null;
		}
		
	}
}
