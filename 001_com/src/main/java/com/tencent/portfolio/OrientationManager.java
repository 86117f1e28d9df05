/*
 * Singleton that derives portrait or landscape from accelerometer readings. It tracks the system
 * auto-rotate setting through a ContentObserver and notifies listeners when the reported
 * orientation changes. register must run first: it stores the content resolver, reads the setting
 * and subscribes to the sensor and the setting, and unregister relies on that stored resolver.
 * setOrientation and setOrientationLock bypass the sensor and notify at once. A separate weakly
 * referenced list of popup-dismiss listeners is fired and then emptied by notifyPopWindowDismiss.
 */
package com.tencent.portfolio;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.provider.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 全局画面朝向管理器
 * 
 * 调用方法： 1、在application oncreate中调用
 * OrientationManager.getInstance().register
 * (this); 2、需要控制旋转方向时调用
 * OrientationManager.getInstance().addOrientationChangeListener(this);
 * 3、不需要控制旋转方向时调用
 * OrientationManager.getInstance().removeOrientationChangeListener(this);
 * 4、需要回调时使用：int orientation = OrientationManager.getInstance().getOrientation();
 * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
 */
public class OrientationManager extends ContentObserver implements SensorEventListener {

    /**
     * 全局单例
     */
    private static final OrientationManager INSTANCE = new OrientationManager();

    /**
     * 画面朝向锁
     */
    private int orientationLock = 0;

    /**
     * 全局唯一的画面朝向,
     * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
     * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * 关注画面朝向改变的监听列表
     */
    private ArrayList<OnOrientationChangeListener> orientationListeners = new ArrayList<>();

    /**
     * Last value derived from the sensor, while orientation is what callers see and setOrientation
     * may change it. Configuration.ORIENTATION_PORTRAIT and
     * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT are both 1, so the initial value matches later
     * comparisons.
     */
    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;

    // 系统是否开启自动旋转
    private boolean autoRotateEnabled;

    // 画面朝向变化消息是否能发出
    private boolean orientationNotifyEnabled = true;

    /**
     * Updated only when a sensor reading changes currentOrientation while auto-rotate and
     * notifications are both on.
     */
    private long lastChangeTime = System.currentTimeMillis();

    private ContentResolver contentResolver;

    /**
     * Weak references let a listener be collected without an explicit remove; cleared entries are
     * skipped or purged later.
     */
    private ArrayList<WeakReference<OnPopWindowDissmissListener>> popWindowDismissListeners = new ArrayList<>();

    /**
     * 私有单例
     */
    private OrientationManager() {
        // The Handler binds to the Looper of the thread that first loads this class, and onChange
        // is delivered through it.
        super(new Handler());
    }

    /**
     * 获取本类单例
     */
    public static OrientationManager getInstance() {
        return INSTANCE;
    }

    /**
     * 增加画面朝向监听
     */
    public void addOrientationChangeListener(OnOrientationChangeListener listener) {
        // Duplicates, judged by equals, are ignored, so a listener is notified once per change.
        if (!orientationListeners.contains(listener)) {
            orientationListeners.add(listener);
        }
    }

    /**
     * 去掉画面朝向监听
     */
    public void removeOrientationChangeListener(OnOrientationChangeListener listener) {
        orientationListeners.remove(listener);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Runs when the ACCELEROMETER_ROTATION setting changes, so autoRotateEnabled follows the
        // system toggle.
        refreshAutoRotateSetting();
    }

    /**
     * 刷新自动旋转设置
     */
    private void refreshAutoRotateSetting() {
        // If the setting is missing, autoRotateEnabled keeps its previous value, which starts as
        // false.
        try {
            autoRotateEnabled = Settings.System.getInt(this.contentResolver, Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册画面朝向变化监听
     */
    public void register(Context context) {
        // Only the first resolver is kept, so later calls reuse it.
        if (contentResolver == null) {
            this.contentResolver = context.getContentResolver();
        }
        refreshAutoRotateSetting();

        SensorManager sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorMgr.registerListener(OrientationManager.getInstance(), sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        this.contentResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
    }

    /**
     * 取消画面朝向变化监听
     */
    public void unregister(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sm.unregisterListener(OrientationManager.getInstance());
        // Needs an earlier register call, or contentResolver is still null here.
        this.contentResolver.unregisterContentObserver((ContentObserver) this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (Sensor.TYPE_ACCELEROMETER != event.sensor.getType()) {
            return;
        }
        // Raw readings are negated before the angle is computed.
        float ax = -event.values[0];
        float ay = -event.values[1];
        float az = -event.values[2];
        // This is the squared in-plane magnitude. The test below passes when that magnitude is at
        // least half of abs(z), meaning the device is tilted about 26.6 degrees or more from flat.
        float magnitude = ax * ax + ay * ay;
        // The value stays -1 when the device lies nearly flat. It then matches neither band, so
        // the current orientation is kept.
        int oriention = -1;
        // Don't trust the angle if the magnitude is small compared to the z
        // value
        if (magnitude * 4 >= az * az) {
            // The factor converts radians to degrees. For a phone held upright, raw y is +g and x
            // is 0, so ay is -g and atan2(g, 0) is 90 degrees, giving 90-90=0, which is portrait.
            // For raw x of +g, atan2(0, -g) is 180, giving -90, which wraps to 270, which is
            // landscape.
            oriention = 90 - Math.round((float) Math.atan2(-ay, ax) * 57.29577957855f);
            // atan2 returns a value between -180 and 180, so we need to map
            // it into the 0 - 360 range
            while (oriention >= 360) {
                oriention -= 360;
            }
            while (oriention < 0) {
                oriention += 360;
            }
        }

        // Angles between the bands, such as 45 or 135, keep currentOrientation. This gap stops
        // flicker near the boundaries.
        int newOri = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (isPortraitAngle(oriention)) {
            newOri = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (isLandscapeAngle(oriention)) {
            newOri = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            newOri = currentOrientation;
        }
        // With auto-rotate or notifications off, state follows the sensor silently. Re-enabling
        // therefore does not fire a stale change.
        if (autoRotateEnabled && orientationNotifyEnabled) {
            if (this.currentOrientation != newOri) {
                if (System.currentTimeMillis() - lastChangeTime >= 0) {
                    lastChangeTime = System.currentTimeMillis();
                    this.currentOrientation = newOri;
                    // After setOrientation, orientation can differ from the sensor value.
                    // Listeners fire only when the reported value actually changes.
                    if (this.orientation != this.currentOrientation) {
                        this.orientation = this.currentOrientation;
                        notifyOrientationChanged();
                    }
                }
            }
        } else {
            this.currentOrientation = newOri;
            this.orientation = this.currentOrientation;
        }
    }

    private boolean isPortraitAngle(int orientation) {
        // Portrait means within 20 degrees of upright (340 to 360 or 0 to 20) or of upside down
        // (160 to 200).
        if (orientation >= 340 && orientation <= 360) {
            return true;
        }
        if (orientation >= 0 && orientation <= 20) {
            return true;
        }
        if (orientation >= 160 && orientation <= 200) {
            return true;
        }
        return false;
    }

    private boolean isLandscapeAngle(int orientation) {
        // Landscape bands are 70 to 110 and 250 to 290. As a side effect, orientationLock is set
        // to 8 for the first band and 0 for the second, matching ActivityInfo's reverse-landscape
        // and landscape values. This happens even while notifications are off.
        if ((orientation >= 70 && orientation <= 110) || (orientation >= 250 && orientation <= 290)) {
            int lockOrientaion = 0;
            if (orientation >= 70 && orientation <= 110) {
                lockOrientaion = 8;
            } else {
                lockOrientaion = 0;
            }
            if (lockOrientaion != this.orientationLock) {
                this.orientationLock = lockOrientaion;
            }
            return true;
        }
        return false;
    }

    /**
     * 获取画面朝向锁.
     */
    public int getOrientationLock() {
        return orientationLock;
    }

    /**
     * 锁定画面朝向
     */
    public void setOrientationLock(int orientation) {
        // Stores the lock and then forces landscape, which notifies listeners even if the
        // orientation was already landscape.
        this.orientationLock = orientation;
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 通知画面朝向改变
     */
    private void notifyOrientationChanged() {

        // A copy lets listeners add or remove themselves during the callback. The reverse loop
        // calls the most recently added listener first.
        ArrayList<OnOrientationChangeListener> listeners = new ArrayList<OnOrientationChangeListener>();
        listeners.addAll(orientationListeners);
        int size = listeners.size();
        for (int i = size - 1; i >= 0; i--) {
            OnOrientationChangeListener listener = (OnOrientationChangeListener) listeners.get(i);
            listener.orientationChanged();
        }
    }

    /**
     * 获取画面朝向
     * 
     * @return 画面朝向，ActivityInfo.SCREEN_ORIENTATION_PORTRAIT or ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
     */
    public int getOrientation() {
        return this.orientation;
    }

    /**
     * 传感器最近一次得出的画面朝向（不受 setOrientation 影响）
     */
    public int getCurrentOrientation() {
        return this.currentOrientation;
    }

    /**
     * 设置画面朝向变化消息是否能发出
     */
    public void setOrientationEnabled(boolean enabled) {
        this.orientationNotifyEnabled = enabled;
    }

    /**
     * 设置画面朝向
     * 
     * @param orientation 画面朝向
     */
    public void setOrientation(int orientation) {
        // There is no equality check, so listeners are notified even when the value is unchanged.
        this.orientation = orientation;
        notifyOrientationChanged();
    }

    /**
     * 添加接口，监听PopWindow消失
     */
    public void addPopWindowDismissListener(OnPopWindowDissmissListener listener) {
        boolean isExits = false;
        // Compares referents by identity. Cleared references are not purged here.
        for (WeakReference<OnPopWindowDissmissListener> weakReference : popWindowDismissListeners) {
            if (weakReference != null && weakReference.get() == listener) {
                isExits = true;
                break;
            }
        }
        if (!isExits) {
            popWindowDismissListeners.add(new WeakReference<OnPopWindowDissmissListener>(listener));
        }
    }

    /**
     * 移除响应PopWindow消失的接口
     */
    public void removePopWindowDismissListener(OnPopWindowDissmissListener listener) {
        // Walking backwards keeps indexes valid while removing. Entries whose referent was
        // collected are dropped on the way.
        for (int i = popWindowDismissListeners.size() - 1; i >= 0; i--) {
            WeakReference<OnPopWindowDissmissListener> weakReference = popWindowDismissListeners.get(i);
            if (weakReference == null || weakReference.get() == null) {
                popWindowDismissListeners.remove(i);
                continue;
            }
            if (weakReference.get() == listener) {
                popWindowDismissListeners.remove(i);
            }
        }
    }

    /**
     * 触发PopWindow弹框消失事件
     */
    public void notifyPopWindowDismiss() {
        // Iterating over a copy keeps callbacks from disturbing the loop.
        ArrayList<WeakReference<OnPopWindowDissmissListener>> arrayList = new ArrayList<>(popWindowDismissListeners);
        for (WeakReference<OnPopWindowDissmissListener> weakReference : arrayList) {
            if (weakReference == null || weakReference.get() == null) {
                continue;
            }
            weakReference.get().onDissmiss();
        }
        // Clearing afterwards means each registration fires at most once. Listeners added during
        // the callbacks are discarded as well.
        popWindowDismissListeners.clear();
    }

    /**
     * 画面朝向改变接口
     */
    public interface OnOrientationChangeListener {
        /**
         * 画面朝向改变函数 可通过OrientationManager.getInstance().getOrientation()获得当前画面朝向；
         * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE=0
         * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT=1
         */
        void orientationChanged();
    }

    /**
     * 弹出窗口消失监听接口
     */
    public interface OnPopWindowDissmissListener {
        /**
         * 弹出窗口消失
         */
        void onDissmiss();
    }
}
