/*
 * Delivers events to handlers registered per event class, and each handler runs on the executor it
 * was registered with. Until zza() is called, published events wait in a queue in arrival order.
 * zza() then takes the queue under the lock and republishes each event, and from then on publish
 * dispatches at once. Subscriptions live in a map from event type to a concurrent map of handler
 * to executor, and changes to it hold this object's monitor.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * A class to handle sending events synchronously and asynchronously to subscribers.
 */
class zzh implements Publisher, Subscriber {

    /**
     * Lookups use the exact class returned by event.getType(), so a handler registered for a
     * supertype only sees events whose getType returns that supertype.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> zza =
            new HashMap<>();
    /**
     * Default executor for the two-argument subscribe.
     */
    private final Executor zzc;

    /**
     * While this is non-null, delivery is deferred; zza() sets it to null and no shown code
     * restores it.
     */
    private Queue<Event<?>> zzb = new ArrayDeque<>();

    zzh(Executor executor) {
        this.zzc = executor;
    }

    /**
     * Returns the live entry set of the concurrent map, so publish can iterate it outside the lock
     * without a ConcurrentModificationException when handlers are added or removed meanwhile.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> zza(
            Event<?> event) {
        ConcurrentHashMap<EventHandler<Object>, Executor> subscribers =
                zza.get(event.getType());
        if (subscribers == null) {
            return Collections.emptySet();
        }
        return subscribers.entrySet();
    }

    @Override
    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);
        // The null check and the add share the lock with zza(), so an event can't be added to a
        // queue that zza() has already taken and is draining.
        synchronized (this) {
            if (zzb != null) {
                zzb.add(event);
                return;
            }
        }

            for (final Map.Entry<EventHandler<Object>, Executor> entry : zza(event)) {
                // Each handler gets its own task on its own executor, so the order of delivery
                // across handlers depends on those executors.
                entry.getValue().execute(() -> entry.getKey().handle(event));
            }
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        subscribe(type, zzc, handler);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> void subscribe(Class<T> type, Executor executor,
            EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);

        if (!zza.containsKey(type)) {
            zza.put(type, new ConcurrentHashMap<>());
        }
        Map<EventHandler<Object>, Executor> handlers = zza.get(type);

        // Registering the same handler again for a type replaces its executor instead of adding a
        // second entry.
        handlers.put((EventHandler<Object>) handler, executor);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);

        if (!zza.containsKey(type)) {
            return;
        }

        Map<EventHandler<Object>, Executor> classEvents = zza.get(type);
        classEvents.remove(handler);
        // An emptied inner map is dropped, so a later publish of that type gets the empty set.
        if (classEvents.isEmpty()) {
            zza.remove(type);
        }
    }

    // Publishes the events queued so far; later events are published directly.
    final void zza() {
        Queue<Event<?>> oldPending = null;
        synchronized (this) {
            if (zzb != null) {
                oldPending = zzb;
                zzb = null;
            }
        }

        // Republishing happens after zzb is null and the lock is released, so each queued event
        // goes straight to dispatch and isn't queued again.
        if (oldPending != null) {
            for (Event<?> event : oldPending) {
                publish(event);
            }
        }
    }
}
