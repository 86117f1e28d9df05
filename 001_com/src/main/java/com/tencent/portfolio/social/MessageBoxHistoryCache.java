/*
 * Persists the message-box history for the logged-in user as one serialized list in a file named
 * from the user UIN, read and written through TPFileHandle. Saves drop fans messages, can put the
 * new items ahead of what the file already holds, and keep only the first 100.
 * markCommentAppendType changes one stored item and writes the list back. synchronized methods
 * serialize the read-modify-write steps on one instance, while fileLock guards each file read and
 * write.
 */
package com.tencent.portfolio.social;

import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.data.MessageBoxData;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 网络交互的消息持久化
 */

public class MessageBoxHistoryCache {
    private final ReentrantReadWriteLock fileLock;

    public MessageBoxHistoryCache() {
        fileLock = new ReentrantReadWriteLock();
    }

    /**
     * Does nothing when logged out or comID is empty.
     */
    public synchronized void markCommentAppendType(final String comID) {
		PortfolioLogin component = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (component != null && component.isLogin()) {
            String appsrcUserid = component.getUserUIN();
            if (comID == null || comID.length() <= 0) return;
            final ArrayList<MessageBoxData> mMessageBoxList = readMessageBoxFile(appsrcUserid);
            boolean needSave = false;
            if (mMessageBoxList != null) {
                // Scans from the end, so the last matching entry in list order is marked.
                for (int i = mMessageBoxList.size() - 1; i >= 0; --i) {
                    MessageBoxData mb = mMessageBoxList.get(i);
                    if (comID.equals(mb.mCommentId)) {
                        needSave = true;
                        mb.mAdminAppendType = "-1"; //追加状态
                        break;
                    }
                }
            }
            // false means the file is rewritten with just this list, without merging the old data
            // again; fans messages are filtered out once more.
            if (needSave) saveMessageBoxList(false, mMessageBoxList);
        }
    }

    /**
     * 异步保存消息记录, 过滤掉粉丝消息, 新消息在前, 最多保存100条
     */
    public void saveMessageBoxListAsync(final boolean isAdd, final ArrayList<MessageBoxData> newMessageBoxList) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                saveMessageBoxList(isAdd, newMessageBoxList);
            }
        };
        // Each save gets its own thread; saves run one at a time, so each reads the data the
        // previous one wrote.
        new Thread(task).start();
    }

    /**
     * isLast true puts the new items ahead of the stored ones: 30 new and 90 stored make 120, of
     * which the first 100 are written, the 30 new and the first 70 stored.
     */
    private synchronized void saveMessageBoxList(boolean isLast, final ArrayList<MessageBoxData> la) {
		PortfolioLogin mLogiInterface = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (mLogiInterface == null || !mLogiInterface.isLogin()) return;

        // first filter out fans messages
        ArrayList<MessageBoxData> mMessageBoxListToSave = new ArrayList<>();
        for (MessageBoxData md : la) {
            if (!md.isFansMsg()) {
                mMessageBoxListToSave.add(md);
            }
        }

        // If every item was a fans message, the file is left untouched.
        if (mMessageBoxListToSave.size() == 0) return;
        String appsrcUserid = mLogiInterface.getUserUIN();
        ArrayList<MessageBoxData> oldData = readMessageBoxFile(appsrcUserid);
        ArrayList<MessageBoxData> finalNewData = new ArrayList<>();
        finalNewData.addAll(mMessageBoxListToSave);
        if (isLast) {
            if (oldData != null) {
                finalNewData.addAll(oldData);
            }
        }
        if (finalNewData.size() > 100) {
            ArrayList<MessageBoxData> curDataToSave = new ArrayList<>();
            for (int idx = 0; idx < 100; ++idx) {
                curDataToSave.add(finalNewData.get(idx));
            }
            writeMessageBoxFile(appsrcUserid, curDataToSave);
        } else {
            writeMessageBoxFile(appsrcUserid, finalNewData);
        }
    }

    private void writeMessageBoxFile(String appsrcUserid, ArrayList<MessageBoxData> mMessageBoxList) {
        if (appsrcUserid == null || mMessageBoxList == null) return;
        String mFileHyDir = appsrcUserid + "MessageBoxHistoryV2.d";
        String mFileHyPath = TPPathUtil.getFullPath(mFileHyDir, 8577914);

        fileLock.writeLock().lock();
        try {
            TPFileHandle.writeObjectToFilePath(mMessageBoxList, mFileHyPath);
        } catch (Exception ignored) {
        } finally {
            fileLock.writeLock().unlock();
        }
    }

    /**
     * Returns null when logged out or when no history file exists.
     */
    public ArrayList<MessageBoxData> getMessageBoxHistory() {
		PortfolioLogin component = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (component == null || !component.isLogin()) return null;
        String appsrcUserid = component.getUserUIN();
        return readMessageBoxFile(appsrcUserid);
    }

    private ArrayList<MessageBoxData> readMessageBoxFile(String appsrcUserid) {
        if (appsrcUserid == null) return null;
        ArrayList<MessageBoxData> tmpList = null;
        String mFileHyDir = appsrcUserid + "MessageBoxHistoryV2.d";
        String mFileHyPath = TPPathUtil.getFullPath(mFileHyDir, 8577914);

        if (TPFileHandle.isDirFileExist(mFileHyPath)) {
            fileLock.readLock().lock();
            try {
                tmpList = (ArrayList<MessageBoxData>) TPFileHandle.readObjectFromPath(mFileHyPath);
            } catch (Exception e) {
                return tmpList;
            } finally {
                fileLock.readLock().unlock();
            }
        }
        return tmpList;
    }
}
