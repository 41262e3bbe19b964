/*
 * Singleton holding the application context and a list of registered observers; register ignores
 * an object that is already in the list by equals.
 */
package com.nj.baijiayun.basic.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app context and the objects that follow the network state.
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();
    private final List<Object> observers = new ArrayList<>();
    private Context context;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // getApplicationContext keeps the stored context valid beyond any single activity.
        this.context = context.getApplicationContext();
    }

    public void register(Object observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }
}
