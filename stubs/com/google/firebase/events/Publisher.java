// Stand-in for Firebase's event publisher interface, implemented by components/zzh.
package com.google.firebase.events;

public interface Publisher {
    void publish(Event<?> event);
}
