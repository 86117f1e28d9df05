package com.tencent.foundation.utility;

/** <p>异步写文件.</p> */
public class TPAsyncObject2File {
	
	/**
	 * <p>异步写文件.</p>
	 * 
	 * @param TPObject
	 *            待写入的对象
	 * @param filePath
	 *            写文件的绝对路径
	 * @return 执行返回.
	 */
	public static boolean write(Object TPObject, String filePath) {
		WriteDataTask task = new WriteDataTask();
		task.setWriteObject(TPObject);
		task.execute(new String[] { filePath });
		return true;
	}
}
