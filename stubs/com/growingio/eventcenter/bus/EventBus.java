// Stand-in for GrowingIO event center's EventBus (the analytics SDK's internal bus): keeps the set of
// registered subscribers. The app registers every activity on it and never posts to it.
package com.growingio.eventcenter.bus;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final Set<Object> mSubscribers = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        mSubscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return mSubscribers.contains(subscriber);
    }
}
