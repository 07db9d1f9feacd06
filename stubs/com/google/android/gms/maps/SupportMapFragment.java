// Stand-in for Play services' SupportMapFragment: shows a plain map area and hands its map to the ready callbacks.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private c_2 map;
    private final List<e> waiting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (map == null) {
            map = new c_2(inflater.getContext());
        }
        for (e callback : waiting) {
            a(callback);
        }
        waiting.clear();
        return map.view;
    }

    /**
     * There is no main-thread check here, unlike Play services, which throws when called off it;
     * callbacks given before onCreateView wait in the list.
     */
    public void a(final e callback) {
        if (map == null) {
            waiting.add(callback);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(map);
            }
        });
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        a(callback);
    }
}
