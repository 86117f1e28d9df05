/*
 * Keeps one process-wide list of Activity lifecycle callbacks and forwards lifecycle events to
 * them when one of the dispatch methods is called. Nothing here listens to activities itself, so
 * callbacks get an event only if the caller invokes the matching dispatch method from the
 * activity. Every dispatch method takes a snapshot of the list under its lock and then calls the
 * callbacks outside it, in registration order. Pre and Post events are forwarded only on API 29
 * and above, while the plain events are forwarded on every version.
 */
package com.lannefen.tds.fg.core

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle

import java.util.ArrayList

/**
 * A singleton, so every register, unregister and dispatch call in the process shares the one
 * callback list.
 */
object LifeCycleHelper {
    /**
     * ActivityLifecycleCallbacks list
     */
    private val mActivityLifecycleCallbacks: ArrayList<Application.ActivityLifecycleCallbacks> = arrayListOf()

    /**
     * 注册 ActivityLifecycleCallbacks
     */
    fun registerActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        // The list is an ArrayList, which is not thread-safe, so every read and write takes the
        // lock on the list itself; adding the same callback twice keeps both entries, and it is
        // then called twice for each event.
        synchronized(mActivityLifecycleCallbacks) {
            mActivityLifecycleCallbacks.add(callback)
        }
    }

    /**
     * 反注册 ActivityLifecycleCallbacks
     */
    fun unregisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        synchronized(mActivityLifecycleCallbacks) {
            // remove drops only the first matching entry, so a callback added twice is still
            // called once after one unregister; removing a callback that is not in the list does
            // nothing.
            mActivityLifecycleCallbacks.remove(callback)
        }
    }


    /**
     * 收集 ActivityLifecycleCallbacks
     */
    private fun collectActivityLifecycleCallbacks(): Array<Any?>? {
        // Copying under the lock lets callbacks register or unregister other callbacks while a
        // dispatch is running without a ConcurrentModificationException; such changes only take
        // effect from the next dispatch.
        synchronized(mActivityLifecycleCallbacks) {
            return if (mActivityLifecycleCallbacks.size > 0) {
                mActivityLifecycleCallbacks.toTypedArray<Any?>()
            } else {
                // An empty list yields null rather than an empty array, so every dispatch method
                // tests for null before looping.
                null
            }
        }
    }

    /**
     * 分发 Activity 的 onActivityPreCreated 回调，api minimum 29
     */
    fun dispatchActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        val objects = collectActivityLifecycleCallbacks()
        // The pre and post methods of ActivityLifecycleCallbacks exist only from API 29 (Q), so on
        // older versions this event is dropped rather than calling a method the framework
        // interface lacks.
        if (objects != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The array is typed Any?, so each element is cast back to the callback interface;
            // every element comes from registerActivityLifecycleCallbacks, so the cast matches. If
            // one callback throws, the remaining callbacks in the snapshot are skipped for this
            // event.
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityPreCreated(activity, savedInstanceState)
            }
        }
    }

    /**
     * Activity onCreate 回调
     */
    fun dispatchActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val objects = collectActivityLifecycleCallbacks()
        // onActivityCreated is part of the interface on every API level, so only the empty-list
        // case is tested here.
        if (objects != null) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityCreated(activity, savedInstanceState)
            }
        }
    }

    /**
     * 分发 Activity 的 onActivityPostCreated 回调，api minimum 29
     */
    fun dispatchActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        val objects = collectActivityLifecycleCallbacks()
        if (objects != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityPostCreated(activity, savedInstanceState)
            }
        }
    }

    /**
     * 分发 Activity 的 onActivityPreStarted 回调，api minimum 29
     */
    fun dispatchActivityPreStarted(activity: Activity) {
        val objects = collectActivityLifecycleCallbacks()
        // Like the other pre and post methods, this does nothing below API 29 even when callbacks
        // are registered.
        if (objects != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityPreStarted(activity)
            }
        }
    }

    /**
     * 分发 Activity 的 Started 回调
     */
    fun dispatchActivityStarted(activity: Activity) {
        val objects = collectActivityLifecycleCallbacks()
        // The snapshot is taken anew on every call, so a callback registered after an activity was
        // created still receives its started and later events.
        if (objects != null) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityStarted(activity)
            }
        }
    }

    /**
     * 分发 Activity 的 onActivityPostStarted 回调，api minimum 29
     */
    fun dispatchActivityPostStarted(activity: Activity) {
        val objects = collectActivityLifecycleCallbacks()
        if (objects != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityPostStarted(activity)
            }
        }
    }

    /**
     * 分发 Activity 的 onActivityPreResumed 回调，api minimum 29
     */
    fun dispatchActivityPreResumed(activity: Activity) {
        val objects = collectActivityLifecycleCallbacks()
        // PreResumed, Resumed and PostResumed each take their own snapshot, so a callback
        // unregistered between the three calls misses the later ones.
        if (objects != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityPreResumed(activity)
            }
        }
    }

    /**
     * 分发 Activity 的 Resumed 回调
     */
    fun dispatchActivityResumed(activity: Activity) {
        val objects = collectActivityLifecycleCallbacks()
        // The same Activity instance is handed to every callback; this object keeps no reference
        // to it after the loop.
        if (objects != null) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityResumed(activity)
            }
        }
    }

    /**
     * 分发 Activity 的 onActivityPostResumed 回调，api minimum 29
     */
    fun dispatchActivityPostResumed(activity: Activity) {
        val objects = collectActivityLifecycleCallbacks()
        if (objects != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityPostResumed(activity)
            }
        }
    }

    /**
     * 分发 Activity 的 onActivityPrePaused 回调，api minimum 29
     */
    fun dispatchActivityPrePaused(activity: Activity) {
        val objects = collectActivityLifecycleCallbacks()
        if (objects != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityPrePaused(activity)
            }
        }
    }

    /**
     * 分发 Activity 的 Paused 回调
     */
    fun dispatchActivityPaused(activity: Activity) {
        val objects = collectActivityLifecycleCallbacks()
        // Callbacks run on the thread that calls this method; nothing here switches threads.
        if (objects != null) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityPaused(activity)
            }
        }
    }

    /**
     * 分发 Activity 的 onActivityPostPaused 回调，api minimum 29
     */
    fun dispatchActivityPostPaused(activity: Activity) {
        val objects = collectActivityLifecycleCallbacks()
        if (objects != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityPostPaused(activity)
            }
        }
    }

    /**
     * 分发 Activity 的 onActivityPreStopped 回调，api minimum 29
     */
    fun dispatchActivityPreStopped(activity: Activity) {
        val objects = collectActivityLifecycleCallbacks()
        if (objects != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityPreStopped(activity)
            }
        }
    }

    /**
     * 分发 Activity 的 Stopped 回调
     */
    fun dispatchActivityStopped(activity: Activity) {
        val objects = collectActivityLifecycleCallbacks()
        if (objects != null) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityStopped(activity)
            }
        }
    }

    /**
     * 分发 Activity 的 onActivityPostStopped 回调，api minimum 29
     */
    fun dispatchActivityPostStopped(activity: Activity) {
        val objects = collectActivityLifecycleCallbacks()
        if (objects != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityPostStopped(activity)
            }
        }
    }

    /**
     * 分发 Activity 的 onActivityPreSaveInstanceState 回调，api minimum 29
     */
    fun dispatchActivityPreSaveInstanceState(activity: Activity, outState: Bundle) {
        val objects = collectActivityLifecycleCallbacks()
        // outState is the same Bundle for every callback, so values one callback writes into it
        // are visible to the callbacks that run after it.
        if (objects != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityPreSaveInstanceState(activity, outState)
            }
        }
    }

    /**
     * 分发 Activity 的 SaveInstanceState 回调
     */
    fun dispatchActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        val objects = collectActivityLifecycleCallbacks()
        // Unlike its pre and post variants, this save event is forwarded on every API level.
        if (objects != null) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivitySaveInstanceState(activity, outState)
            }
        }
    }

    /**
     * 分发 Activity 的 onActivityPostSaveInstanceState 回调，api minimum 29
     */
    fun dispatchActivityPostSaveInstanceState(activity: Activity, outState: Bundle) {
        val objects = collectActivityLifecycleCallbacks()
        if (objects != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityPostSaveInstanceState(activity, outState)
            }
        }
    }

    /**
     * 分发 Activity 的 onActivityPreDestroyed 回调，api minimum 29
     */
    fun dispatchActivityPreDestroyed(activity: Activity) {
        val objects = collectActivityLifecycleCallbacks()
        if (objects != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityPreDestroyed(activity)
            }
        }
    }


    /**
     * 分发 Activity 的 Destroyed 回调
     */
    fun dispatchActivityDestroyed(activity: Activity) {
        val objects = collectActivityLifecycleCallbacks()
        // Callbacks stay registered after an activity is destroyed; a callback that must stop
        // receiving events has to be removed with unregisterActivityLifecycleCallbacks.
        if (objects != null) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityDestroyed(activity)
            }
        }
    }

    /**
     * 分发 Activity 的 onActivityPostDestroyed 回调，api minimum 29
     */
    fun dispatchActivityPostDestroyed(activity: Activity) {
        val objects = collectActivityLifecycleCallbacks()
        // The last event of the sequence; like every pre and post dispatch it needs both a
        // non-empty list and API 29 or above.
        if (objects != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (callback in objects) {
                (callback as Application.ActivityLifecycleCallbacks).onActivityPostDestroyed(activity)
            }
        }
    }
}
