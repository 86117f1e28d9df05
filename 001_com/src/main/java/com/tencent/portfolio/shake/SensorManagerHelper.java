/*
 * Detects shakes from three-axis sensor readings. Each event arriving at least 50 ms after the
 * last accepted one is compared with the stored reading, and a large enough change per unit of
 * time calls the shake listener.
 */
package com.tencent.portfolio.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorManagerHelper implements SensorEventListener {
    private long lastUpdateTime;
    private float lastX;
    private float lastY;
    private float lastZ;
	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
		
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		
		 long currentUpdateTime = System.currentTimeMillis();//获取系统时间
         long timeInterval = currentUpdateTime - lastUpdateTime;//获取两次摇动的时间间隔
         // Skipped events do not update the stored reading, so the next delta spans the whole
         // interval since the last accepted event.
         if (timeInterval < 50)//间隔小于50毫秒则忽略
             return;
         lastUpdateTime = currentUpdateTime;
         float x = event.values[0];
         float y = event.values[1];
         float z = event.values[2];
         // The first accepted event is compared against the zero starting values.
         float deltaX = x - lastX;
         float deltaY = y - lastY;
         float deltaZ = z - lastZ;
         lastX = x;
         lastY = y;
         lastZ = z;
         //加速度计算公式
         double shakeSpeed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
                 * deltaZ)
                 / timeInterval * 10000;
         // Example: deltas of 15, 20 and 0 give a magnitude of 25; over 50 ms that is 25 / 50 *
         // 10000 = 5000, which counts as a shake. The same deltas over 100 ms give 2500, which
         // does not.
         if (shakeSpeed >= 5000) {//达到该速度，则认定为摇晃了摇晃速度
        	 if (shakeListener != null) {
        		 shakeListener.onShake();
        	 }
         }
	}
     // 定义摇一摇的接口
     public interface OnShakeListener {
         void onShake();
     }
     // 定义接口全局变量
     private OnShakeListener shakeListener;
}
