/*
 * Each start resolves the address to a BluetoothDevice on the main thread, then a new thread makes
 * the blocking connect and posts the result back to the main thread, where the search screen is
 * told (only for tag "search") and that start's id is stopped. A successful socket replaces
 * MerchantApplication.socket and the previous one is closed; a failed attempt leaves the old
 * socket in place. stopSelf(startId) stops the service only when that id is the latest start, so
 * an earlier attempt finishing does not stop a later one.
 */
package com.branetra.marsmerchant.service;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.branetra.marsmerchant.application.MerchantApplication;

import java.io.IOException;
import java.util.UUID;

/**
 * Connects the receipt printer: started with extra "address" (the device's MAC), it opens an
 * RFCOMM (serial port profile) socket to it off the main thread and keeps it in
 * MerchantApplication.socket. With extra tag "search" it then tells the printer search screen:
 * a broadcast "android.intent.action.lxx" whose extra "str" is the toast text, and it closes the
 * screen (and so its "连接中" dialog).
 */
public class MyService extends Service {
    /**
     * The well-known Serial Port Profile service UUID.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final String ACTION_RESULT = "android.intent.action.lxx";

    /**
     * Results are handled on the main thread, where the activity is finished and the service
     * stopped.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent carries no address, so this start just ends.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String address = intent.getStringExtra("address");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = null;
        if (adapter != null && address != null) {
            try {
                // An ongoing discovery scan slows connects, so it is cancelled first.
                adapter.cancelDiscovery();
                // A malformed address makes this throw; the device then stays null and connect
                // reports failure.
                device = adapter.getRemoteDevice(address);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final BluetoothDevice target = device;
        final boolean fromSearch = "search".equals(intent.getStringExtra("tag"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking call, hence the background thread.
                final boolean connected = connect(target);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fromSearch) {
                            report(connected);
                        }
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    private boolean connect(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        BluetoothSocket socket = null;
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            if (socket == null) {
                return false;
            }
            // Blocks until connected or throws; on failure the unconnected socket is closed and
            // false returned.
            socket.connect();
        } catch (Exception e) {
            e.printStackTrace();
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
        // The field holds the new socket before the old one is closed; the same socket is never
        // closed.
        BluetoothSocket old = MerchantApplication.socket;
        MerchantApplication.socket = socket;
        if (old != null && old != socket) {
            try {
                old.close();
            } catch (IOException ignored) {
            }
        }
        return true;
    }

    private void report(boolean connected) {
        Intent result = new Intent(ACTION_RESULT);
        // Limited to this app's package, so only its own receivers get the result.
        result.setPackage(getPackageName());
        result.putExtra("str", connected ? "连接成功" : "连接失败");
        sendBroadcast(result);
        final MerchantApplication app = (MerchantApplication) getApplication();
        final Activity search = app.getSearchBluethActivity();
        // Cleared so a later report does not try to finish the same screen again.
        app.setSearchBluethActivity(null);
        if (search != null) {
            // Closed a moment later, so the screen's receiver still shows the toast.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!search.isFinishing()) {
                        search.finish();
                    }
                }
            }, 300);
        }
    }
}
