/*
 * Base for services whose binder is a ServiceBinder wrapping the service itself, and whose setup
 * goes in initialize. onCreate calls initialize only after the platform's onCreate has run.
 */
package com.evviza.framework.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import app.service.ServiceBinder;

public abstract class BaseService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind request builds a new binder around this service instance.
        return new ServiceBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

    public abstract void initialize();
}
