/*
 * Keeps the share login user in a single enum instance. init loads a serialized QQUserInfo from a
 * file, and the getters read its fields, returning null while nothing is loaded. save and clear
 * replace the object in memory and on disk. Being logged in means only that the object is
 * non-null. Listeners sit in a list and are called by noticeLoginStatusChange; until init or save
 * runs, every getter reports no user.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import android.os.Environment;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.publicService.Login.Interface.ShareQQLogin.ShareQQLoginStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 腾讯微博登录的用户数据实体
 */
public enum ShareTXWBUserInfo {
	/**
	 * The enum's only constant, giving one shared user record per process.
	 */
	INSTANCE;
	
	/**存放登录用户信息的文件名*/
	private final String FILE_FOR_SHARE_QQUSERINFO = "share_qq_loginuserinfo.d";
	/**登录用户信息*/
	private QQUserInfo mQQShareUserInfo;
	
	/**登录状态监听者列表*/
	private List mStateListenerKeeper = new ArrayList(16);
	
	/**
	 * 增加监听者
	 * 
	 * @param listener
	 * @return
	 */
	public boolean addOnShareLoginStateChangedListener(ShareQQLoginStateListener listener){
		// Null listeners are refused with false; duplicates are not checked, so a listener added
		// twice is stored and notified twice.
		if (listener == null)
			return false;
		
		return mStateListenerKeeper.add(listener);
	}
	
	/**
	 * 移除不需要的监听者
	 * 
	 * @param listener
	 * @return
	 */
	public boolean removeOnShareLoginStateChangedListener(ShareQQLoginStateListener listener){
		if (listener == null)
			return false;
		
		// List.remove drops only the first equal entry, so a listener added twice needs two
		// removals.
		return mStateListenerKeeper.remove(listener);
	}
	
	/**
	 * 
	 * 初始化本地的用户信息
	 * */
	public void init(){
		// Replaces the in-memory user with whatever the file read returns, including null.
		mQQShareUserInfo = readShareQQUserInfo();
	}
	
	/**
	 * 
	 * 从share本地存储中读取用户信息
	 * 
	 * @return share的QQ
	 * */
	private synchronized QQUserInfo readShareQQUserInfo(){
		QQUserInfo object = null;
		if (object == null) {
			// The cast assumes the file holds a QQUserInfo; 8577914 is passed to the path helper
			// as given.
			object = (QQUserInfo) TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(FILE_FOR_SHARE_QQUSERINFO,8577914));
		}
		if (null != object){
			QLog.d("kora_login", "readShareQQUserInfo() " + object.mQQUin);
		}else{
			QLog.d("kora_login", "readShareQQUserInfo() null");
		}
		return object;
	}
	
	/**
	 * 
	 * 当前是否登录
	 * 
	 * @return true:登录
	 * */
	synchronized public boolean isLogin(){
		// Only the presence of a loaded object is checked, not any of its fields.
		return (mQQShareUserInfo != null);
	}
	
	/**
	 * 
	 * 获取腾迅微博用户ID
	 * 
	 * @return 腾讯微博用户ID
	 * */
	synchronized public String getUserUIN(){
		return (mQQShareUserInfo != null?mQQShareUserInfo.mQQUin:null);
	}
	
	/**
	 * 
	 * 获取腾讯微博的用户昵称
	 * 
	 * @return 腾迅博客昵称
	 * */
	synchronized public String getNickName(){
		return (mQQShareUserInfo != null?mQQShareUserInfo.mQQUserName:null);
	}
	
	/**
	 * 
	 * 获取OpenID
	 * 
	 * @return 用户的OpenID
	 * */
	synchronized public String getOpenId(){
		return (mQQShareUserInfo != null?mQQShareUserInfo.mQQOpenID:null);
	}
	
	/**
	 * 
	 * 获取Cookie
	 * 
	 * @return 开放API需要的Cookie
	 * */
	synchronized public String getCookie(){
		return (mQQShareUserInfo != null?mQQShareUserInfo.mQQCookie:null);
	}

    /**
     * 获取头像地址
     */
    synchronized public String getPortraitUrl(int Style){
        return (mQQShareUserInfo != null?mQQShareUserInfo.mQQImgUrl:null);
    }
	
	/**
	 * 
	 * 清除保存的用户信息与删除本地文件
	 * */
	synchronized void clearShareQQUserInfo(){
		// Memory is cleared before the file is removed, so isLogin turns false at once.
		mQQShareUserInfo = null;
		TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath(FILE_FOR_SHARE_QQUSERINFO,8577914));
	}
	
	/**
	 * 
	 * 内存中保存用户信息也写入文件
	 * 
	 * @param userInfo 用户信息
	 * */
	synchronized void saveShareQQUserInfo(QQUserInfo userInfo){
		// A null userInfo is ignored, leaving both the in-memory user and the file unchanged.
		if (null != userInfo){
			// 记录登录的用户信息
			QLog.d("kora_login", "saveShareQQUserInfo() " + userInfo.mQQUin);
			String path = Environment.getDataDirectory().getAbsolutePath()+
					"/data/com.tencent.portfolio/files";
			// The files directory under the data directory is created if absent before the write.
			if (!TPFileSysUtil.isDirFileExist(path)) {
				TPFileSysUtil.createDir(path);
			}
			mQQShareUserInfo = userInfo;
			String userIDPathWithSuffix = path + '/' + FILE_FOR_SHARE_QQUSERINFO;
			TPFileSysUtil.writeObjectToFile(mQQShareUserInfo,userIDPathWithSuffix);
		}
	}
	

	/**
	 * 
	 * 通知用户登录状态发生改变
	 * 
	 * @param loginStatus	登录状态
	 * */
	synchronized public void noticeLoginStatusChange(int loginStatus){
		// Walks from the end, so a listener that removes itself during its callback shifts only
		// entries already visited; the instance lock is held while listeners run.
		for (int i = mStateListenerKeeper.size()-1; i >= 0;i--){
			((ShareQQLoginStateListener)mStateListenerKeeper.get(i)).onLoginStatusChanged(loginStatus);
		}
	}
}
