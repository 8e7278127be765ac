/*
 * Bound-only service. Each bind gets a new binder whose getService returns this instance, giving
 * clients in the same process direct access to the service object.
 */
package com.zennorel.android.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 事件服务: the controllers bind to it before they start a round.
 */
public final class AwClothEventService extends Service {

    public final class ServiceBinder extends Binder {
        public AwClothEventService getService() {
            return AwClothEventService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder();
    }
}
