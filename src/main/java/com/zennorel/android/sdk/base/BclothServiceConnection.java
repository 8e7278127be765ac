/*
 * Links the controller to the event service. On connect it casts the binder to
 * AwClothEventService.ServiceBinder, stores the service on the controller and, if it is non-null,
 * calls a controller helper. On disconnect it clears that field and passes null to another helper.
 */
package com.zennorel.android.sdk.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zennorel.android.sdk.service.AwClothEventService;
import com.zennorel.android.sdk.utils.AwLogger;

final class BclothServiceConnection implements ServiceConnection {
    private BclothController controller;

    BclothServiceConnection(BclothController controller) {
        this.controller = controller;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        AwLogger.info("Bcloth", "bind service success", true);
        // The cast assumes the binder comes from AwClothEventService; any other binder type throws
        // ClassCastException here.
        this.controller.eventService = ((AwClothEventService.ServiceBinder) iBinder).getService();
        if (this.controller.eventService != null) {
            BclothController.access$3600(this.controller);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.controller.eventService = null;
        BclothController.access$3000(this.controller, null);
    }
}
