/*
 * Stores and restores one user's operation list as a single Java-serialized blob in a file whose
 * name is built from the uin. saveOperations serializes the whole list in memory and then hands
 * the bytes to TPFileHandle. loadOperations reads those bytes back and deserializes them. Both go
 * through this instance's read-write lock. Failures are logged rather than thrown, and a failed
 * load returns null.
 */
package com.tencent.portfolio.groups.data;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPIoUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.groups.operation.GroupStockOperation;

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
    /**
     * The lock belongs to this instance, so it only orders calls made on this object. Loads share
     * the read lock, while a save takes it exclusively.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    //保存操作列表到缓存
    public void saveOperations(String uin, ArrayList<GroupStockOperation> operations) {
        if (uin == null || operations == null)
            return;
        // For uin "1001" the file is "1001OperationSequenceV31.d". loadOperations builds the same
        // name, so the two must change together.
        String uname = uin + "OperationSequenceV31.d";
        String filePath = TPPathUtil.getFullPath(uname, 8577914);
        lock.writeLock().lock();
        ObjectOutput output = null;
        ByteArrayOutputStream byteOutput = null;
        try {
            byteOutput = new ByteArrayOutputStream();
            output = new ObjectOutputStream(byteOutput);
            // The list and every object it reaches must be Serializable. Otherwise writeObject
            // throws an IOException subclass, which is logged, and the file write below is
            // skipped.
            output.writeObject(operations);
            TPFileHandle.writeDataToPath(byteOutput.toByteArray(), filePath);
        } catch (IOException ex) {
            QLog.e("write array list object to file error.", ex);
        } finally {
            TPIoUtil.closeSafely(output);
            TPIoUtil.closeSafely(byteOutput);
            lock.writeLock().unlock();
        }
    }

    /**
     * 从缓存读取操作列表
     */
    public ArrayList<GroupStockOperation> loadOperations(String uin) {
        if (uin == null)
            return null;
        String uname = uin + "OperationSequenceV31.d";
        String filePath = TPPathUtil.getFullPath(uname, 8577914);
        boolean isFileExist = TPFileHandle.isDirFileExist(filePath);
        if (!isFileExist)
            return null;
        lock.readLock().lock();
        ArrayList<GroupStockOperation> operations = null;
        ByteArrayInputStream byteInput = null;
        ObjectInput input = null;
        try {
            byte[] data = TPFileHandle.readDataFromPath(filePath);
            if (data == null)
                return null;
            byteInput = new ByteArrayInputStream(data);
            input = new ObjectInputStream(byteInput);
            // Only the cast to ArrayList is checked at run time, not the element type. A file
            // holding another object class ends in the ClassCastException branch.
            operations = (ArrayList<GroupStockOperation>) input.readObject();
        } catch (IOException ex) {
            QLog.e("IOException when read object from file", ex);
        } catch (ClassNotFoundException ex) {
            QLog.e("ClassNotFoundException when read object from file", ex);
        } catch (ClassCastException e) {
            QLog.e("ClassCastException when read object from file", e);
        } finally {
            TPIoUtil.closeSafely(input);
            TPIoUtil.closeSafely(byteInput);
            lock.readLock().unlock();
        }
        // Null is returned for a missing file, an empty read and every logged error alike, so
        // callers cannot tell them apart.
        return operations;
    }
}
