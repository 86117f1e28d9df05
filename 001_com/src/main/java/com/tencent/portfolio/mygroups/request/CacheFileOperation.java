/*
 * Saves a user's list of GroupStockOperation objects by Java-serializing the whole ArrayList into
 * bytes and writing them to a per-user file, and reads the list back the same way. Both methods
 * build the same path from the user id plus a fixed suffix, so a load returns what the last save
 * wrote. One read-write lock per instance makes a save exclusive while loads may run together, but
 * only among callers that share this object.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPIoUtil;
import com.tencent.foundation.utility.TPPathUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CacheFileOperation {
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Does nothing when either argument is null; an empty list is still written, so it replaces
     * any earlier file for that user.
     */
    public void saveOperations(String userId, ArrayList<GroupStockOperation> operations) {
        if (userId == null || null == operations) {
            return;
        }
        String subPath = userId + "OperationSequenceV31.d";
        String filePath = TPPathUtil.getFullPath(subPath, 8577914);
        // The lock is taken before the try so that the unlock in finally only runs once the lock
        // is held.
        lock.writeLock().lock();
        ObjectOutput oos = null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(operations);
            byte[] buf = bos.toByteArray();
            // This is reached only after the whole list has serialized, so an IOException thrown
            // while serializing is logged and leaves the existing file as it was.
            TPFileHandle.writeDataToPath(buf, filePath);
        } catch (IOException ex) {
            QLog.e("write array list object to file error.", ex);
        } finally {
            TPIoUtil.closeSafely(oos);
            TPIoUtil.closeSafely(bos);
            lock.writeLock().unlock();
        }
    }

    /**
     * Returns null for a null user, a missing file, an unreadable file, or any of the three caught
     * exceptions, so callers must treat null as nothing saved.
     */
    public ArrayList<GroupStockOperation> loadOperations(String userId) {
        ArrayList<GroupStockOperation> operations = null;
        if (userId == null) {
            return operations;
        }
        String subPath = userId + "OperationSequenceV31.d";
        String filePath = TPPathUtil.getFullPath(subPath, 8577914);
        // The existence check runs before the lock is taken; only the read and the decoding are
        // guarded.
        boolean isExisted = TPFileHandle.isDirFileExist(filePath);
        if (isExisted) {
            lock.readLock().lock();
            ObjectInput ois = null;
            ByteArrayInputStream bis = null;
            try {
                byte[] buf = TPFileHandle.readDataFromPath(filePath);
                // Returning here still runs the finally block, which releases the read lock.
                if (buf == null) {
                    return operations;
                }
                bis = new ByteArrayInputStream(buf);
                ois = new ObjectInputStream(bis);
                // The cast checks only that the root object is an ArrayList; because of generic
                // erasure, its element types are not checked here.
                operations = (ArrayList<GroupStockOperation>) ois.readObject();
            } catch (IOException ex) {
                QLog.e("IOException when read object from file", ex);
            } catch (ClassNotFoundException ex) {
                QLog.e("ClassNotFoundException when read object from file", ex);
            } catch (ClassCastException ex) {
                QLog.e("ClassCastException when read object from file", ex);
            } finally {
                TPIoUtil.closeSafely(ois);
                TPIoUtil.closeSafely(bis);
                lock.readLock().unlock();
            }
        }
        return operations;
    }
}
