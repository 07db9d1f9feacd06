// Stand-in for Play services' GoogleApiClient (also under the shortened name f, which every built client is):
// connecting always succeeds and calls the connection callbacks on the main thread, unless disconnected first.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Connecting sets the connected flag at once and, about 100 ms later on the main thread, calls
 * each connection callback with a null bundle, unless disconnect() came first; no failure is ever
 * reported.
 */
public class GoogleApiClient {
    private final Context context;
    private final List<f.b_2> callbacks;
    private boolean connected;

    GoogleApiClient(Context context, List<f.b_2> callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public Context getContext() {
        return context;
    }

    public void e() {
        if (connected) {
            return;
        }
        connected = true;
        // As with a service binding, the connection is made a moment later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    return;
                }
                for (f.b_2 callback : callbacks) {
                    callback.c(null);
                }
            }
        }, 100);
    }

    /**
     * This is true as soon as e() is called, before the callbacks run, unlike the real
     * isConnected(), which waits for the connection.
     */
    public boolean j() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public interface ConnectionCallbacks extends f.b_2 {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);

        @Override
        default void c(Bundle bundle) {
            onConnected(bundle);
        }

        @Override
        default void d(int cause) {
            onConnectionSuspended(cause);
        }
    }

    public interface b_2 extends ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener extends f.c_2 {
        void onConnectionFailed(ConnectionResult result);

        @Override
        default void a(com.google.android.gms.common.a_2 result) {
            onConnectionFailed(result);
        }
    }

    public interface c_2 extends OnConnectionFailedListener {
    }

    // Connecting never fails here, so failure listeners are accepted and not kept.
    public static class Builder {
        private final Context context;
        private final List<f.b_2> callbacks = new ArrayList<>();
        private boolean autoManage;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder a(a_2 api) {
            return this;
        }

        public Builder addApi(a_2 api) {
            return this;
        }

        public Builder a(a_2 api, Object options) {
            return this;
        }

        public Builder a(f.b_2 callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addConnectionCallbacks(f.b_2 callback) {
            return a(callback);
        }

        public Builder a(f.c_2 listener) {
            return this;
        }

        public Builder addOnConnectionFailedListener(f.c_2 listener) {
            return this;
        }

        public Builder a(Activity activity, f.c_2 listener) {
            autoManage = true;
            return this;
        }

        public Builder a(Activity activity, int clientId, f.c_2 listener) {
            return a(activity, listener);
        }

        public f b() {
            f client = new f(context, callbacks);
            // Auto-managed clients connect here at build time and are never disconnected by the
            // activity's lifecycle.
            if (autoManage) {
                client.e();
            }
            return client;
        }

        public f build() {
            return b();
        }
    }
}
