// Stand-in for Firebase's event handler, as the event bus (components/zzh) calls it.
package com.google.firebase.events;

public interface EventHandler<T> {
    void handle(Event<? extends T> event);
}
