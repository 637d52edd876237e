/*
 * Stand-in for Google Play services' Google Fit client, which no package registry here serves and
 * which needs the device's Play services. Written from ContestFragment's calls only: the client
 * connects, subscriptions succeed, and reads answer with daily buckets of the step and distance
 * points recorded on Fitness.HistoryApi (only a test or a run records them).
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A client that an auto-managed build connects at once, on the main thread. An activity manages
 * one client per id, until stopAutoManage lets it go.
 */
public class GoogleApiClient {

    private static final Map<FragmentActivity, Set<Integer>> MANAGED = new WeakHashMap<>();
    private int clientId = -1;

    /**
     * Play services' stopAutoManage also disconnects the client; this only frees the id.
     */
    public void stopAutoManage(FragmentActivity activity) {
        Set<Integer> ids = MANAGED.get(activity);
        if (ids != null) {
            ids.remove(clientId);
        }
    }

    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private FragmentActivity autoManage;
        private int clientId;

        public Builder(Context context) {
        }

        /**
         * The API is ignored; Play services' build refuses a builder with no API added.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder enableAutoManage(FragmentActivity activity, int clientId, OnConnectionFailedListener listener) {
            autoManage = activity;
            this.clientId = clientId;
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient();
            if (autoManage != null) {
                if (MANAGED.get(autoManage) == null) {
                    MANAGED.put(autoManage, new HashSet<Integer>());
                }
                if (!MANAGED.get(autoManage).add(clientId)) {
                    throw new IllegalStateException("Already managing a GoogleApiClient with id " + clientId);
                }
                client.clientId = clientId;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        for (ConnectionCallbacks callback : callbacks) {
                            callback.onConnected(null);
                        }
                    }
                });
            }
            return client;
        }
    }
}
