/*
 * Counts the application's activities that are started but not yet stopped, using the lifecycle
 * callbacks that register hooks onto the Application, and tells one listener when that count goes
 * from 0 to 1 (onFront) or from 1 back to 0 (onBack). register stores the listener before hooking
 * the callbacks, so the listener is in place before any count change can reach it.
 */
package com.TalmeBex.PaperPackage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用前后台切换监听：第一个 Activity 可见时切到前台，最后一个不可见时切到后台
 */
public class AppFrontBackHelper {

    /**
     * Called from both callbacks without a null check, so the listener given to register must not
     * be null.
     */
    private OnAppStatusListener mOnAppStatusListener;
    /**
     * Example: A starts (1, onFront), B starts (2), B stops (1), A stops (0, onBack). Only the
     * edges fire, which is what AppStartTest checks.
     */
    private int mStartedCount = 0;

    public void register(Application application, OnAppStatusListener listener) {
        mOnAppStatusListener = listener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            mStartedCount++;
            if (mStartedCount == 1) {
                mOnAppStatusListener.onFront();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartedCount--;
            if (mStartedCount == 0) {
                mOnAppStatusListener.onBack();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
