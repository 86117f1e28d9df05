/*
 * Counts accelerometer shakes and calls the listener once the required number is reached. Samples
 * less than 20 ms after the last accepted one are dropped. An axis counts as a shake when its
 * reading exceeds the threshold in magnitude and that axis's last recorded peak is zero or of the
 * opposite sign. For the Z axis, standard gravity is subtracted from the reading first. Counters
 * reset after each reported shake, and on any sample arriving more than three seconds after the
 * last recorded shake.
 */
package com.tencent.portfolio.operation.springfestival

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.tencent.portfolio.utils.Kotlin2bUtils
import java.util.concurrent.TimeUnit

class ShakeDetector(private var listener: ShakeListener, private var requiredShakes: Int) :
    SensorEventListener {
    private var sensorManager: SensorManager? = null
    private var lastEventTime: Long = 0
    private var shakeCount = 0
    private var lastShakeTime = 0L
    var isRegistered = false
        private set
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f

    fun register(context: Context) {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE)
        if (sensorManager is SensorManager) {
            val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            if (accelerometer != null) {
                this.sensorManager = sensorManager
                // Starting at -1 lets the first event pass the 20 ms gate whenever its timestamp
                // is at least 20 ms.
                lastEventTime = -1
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
                // With 0 here, the first sample whose timestamp is past three seconds finds a gap
                // over the window and resets the counters, which are already zero at that point.
                lastShakeTime = 0
                isRegistered = true
                resetCounters()
            }
        }
    }

    fun unregister() {
        if (sensorManager != null) {
            sensorManager!!.unregisterListener(this)
            sensorManager = null
        }
    }

    private fun resetCounters() {
        shakeCount = 0
        lastX = 0f
        lastY = 0f
        lastZ = 0f
    }

    private fun exceedsThreshold(delta: Float): Boolean {
        return Math.abs(delta) > SHAKE_THRESHOLD_GRAVITY
    }

    private fun recordShake(timestamp: Long) {
        lastShakeTime = timestamp
        shakeCount++
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.timestamp - lastEventTime < MIN_SAMPLE_INTERVAL_NS) {
            return
        }
        val currentX = event.values[0]
        val currentY = event.values[1]
        // Subtracting standard gravity makes a device lying flat at rest read near 0 on Z.
        val currentZ = event.values[2] - SensorManager.GRAVITY_EARTH
        lastEventTime = event.timestamp
        // The else-if chain lets only one axis register per sample, and X is checked first.
        // Example: with lastX = 14, a new X of -15 gives a negative product, so a shake is
        // recorded and lastX becomes -15. A following X of -16 gives a positive product and is not
        // counted on X.
        if (exceedsThreshold(currentX) && (lastX * currentX <= 0)) {
            recordShake(event.timestamp)
            lastX = currentX
        } else if (exceedsThreshold(currentY) && (lastY * currentY <= 0)) {
            recordShake(event.timestamp)
            lastY = currentY
        } else if (exceedsThreshold(currentZ) && (lastZ * currentZ <= 0)) {
            recordShake(event.timestamp)
            lastZ = currentZ
        }
        evaluateShake(event.timestamp)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        Kotlin2bUtils.emptyFun()
    }

    private fun evaluateShake(timestamp: Long) {
        // The count is checked before the time window, so the sample that reaches requiredShakes
        // fires the listener. With 3 required, three alternating peaks, each within three seconds
        // of the previous one, give one call.
        if (shakeCount >= requiredShakes) {
            resetCounters()
            listener.onShake()
        }
        if (timestamp - lastShakeTime > MAX_SHAKE_WINDOW_NS) {
            resetCounters()
        }
    }

    interface ShakeListener {
        fun onShake()
    }

    companion object {
        private val MIN_SAMPLE_INTERVAL_NS =
            TimeUnit.NANOSECONDS.convert(20, TimeUnit.MILLISECONDS)
        private val MAX_SHAKE_WINDOW_NS = TimeUnit.NANOSECONDS.convert(3, TimeUnit.SECONDS)
        /**
         * Compared against the absolute value of each axis reading, in m/s², the unit of
         * accelerometer values.
         */
        private val SHAKE_THRESHOLD_GRAVITY = 13.042845f
    }
}
