/*
 * Gives callers the greenrobot EventBus default instance.
 */
package com.sylerel.medical.app.a;

import org.greenrobot.eventbus.EventBus;

public final class EventBusProvider {
    public static synchronized EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
