/*
 * Keeps the application object in a static field so code without its own Context can reach one;
 * applicationContext returns null until setApplication has run.
 */
package com.velderia.hot.status.module.application;

import android.content.Context;

import com.velderia.hot.status.StatusQuotesApplication;

public class ApplicationModule {

    private static StatusQuotesApplication mApplication;

    public static void setApplication(StatusQuotesApplication application) {
        mApplication = application;
    }

    /**
     * @return Application context
     */
    public static synchronized Context applicationContext() {
        return mApplication;
    }

}
