/*
 * Keeps one shared map from a notification name to its observers, in the order they were added.
 * post calls each of them synchronously on the caller's thread. A name with no observers is
 * ignored, an observer added twice is called twice, and nothing removes one.
 */
package com.s.core.notification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each posted notification to the observers of its name.
 */
public final class SNotificationCenter {
    public interface Observer {
        void onNotification(String name, Object data);
    }

    private static final SNotificationCenter instance = new SNotificationCenter();
    private final Map<String, List<Observer>> observers = new HashMap<>();

    public static SNotificationCenter getInstance() {
        return instance;
    }

    public void addObserver(String name, Observer observer) {
        if (!observers.containsKey(name)) {
            observers.put(name, new ArrayList<Observer>());
        }
        observers.get(name).add(observer);
    }

    public void post(String name, Object data) {
        if (observers.containsKey(name)) {
            for (Observer observer : observers.get(name)) {
                observer.onNotification(name, data);
            }
        }
    }
}
