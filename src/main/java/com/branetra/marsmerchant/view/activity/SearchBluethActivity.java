/*
 * Scans for nearby Bluetooth devices, lists each newly found one as a tappable row, and hands the
 * chosen device's address to MyService. onCreate registers ToastReceiver, clears the list of seen
 * addresses, binds the views and starts discovery through searchBT; the search button runs
 * searchBT again. searchBT registers the discovery receiver, clears the rows and restarts
 * scanning. The receiver adds one row per new address, and tapping a row starts the service and
 * shows a progress dialog. Later receiver branches or errors close that dialog and finish the
 * activity, and onDestroy unregisters both receivers.
 */
package com.branetra.marsmerchant.view.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.common.Logger;
import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.application.MerchantApplication;
import com.branetra.marsmerchant.service.MyService;
import com.branetra.marsmerchant.view.base.BaseActivty1;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SearchBluethActivity extends BaseActivty1 implements View.OnClickListener {
    private RelativeLayout sr_ll_title;
    private ImageView sr_left_title_image;
    private TextView sr_center_title;
    private Button buttonSearch;
    private LinearLayout linearlayoutdevices;
    private ScrollView scrollView1;
    private BluetoothAdapter adapter;
    private ProgressDialog dialog;
    private boolean isonClick = true;
    private ToastReceiver toastReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchbt);

        toastReceiver = new ToastReceiver();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("android.intent.action.lxx");
        registerReceiver(toastReceiver, intentFilter1);
        dialog = new ProgressDialog(SearchBluethActivity.this);
        // Emptying the seen-address list here keeps it in step with the device rows, which start
        // out empty.
        list.removeAll(list);
        initView();
        searchBT();
    }

    private void initView() {
        findViewById(R.id.sr_left_title_image).setOnClickListener(this);
        findViewById(R.id.buttonSearch).setOnClickListener(this);
        findViewById(R.id.buttonSearch).setBackgroundColor(getResources().getColor(R.color.colorGary));
        linearlayoutdevices = (LinearLayout) findViewById(R.id.linearlayoutdevices);
    }


    /**
     * Addresses of the devices already shown, in the order they were found; the ACTION_FOUND
     * branch checks it to skip duplicates.
     */
    private List<String> list = new ArrayList<>();


    /**
     * With no adapter this only shows a toast and registers nothing, which is why onDestroy also
     * checks adapter. When Bluetooth is off, it asks the user to enable it but goes on to register
     * and start discovery without waiting. The ACTION_STATE_CHANGED branch then restarts discovery
     * once the state reaches STATE_ON.
     */
    private void searchBT() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Toast.makeText(SearchBluethActivity.this, "该设备不支持蓝牙",
                    Toast.LENGTH_SHORT).show();
        } else {
            // 设备支持蓝牙
            // 启用蓝牙
            if (!adapter.isEnabled()) {
                Intent intent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // 设置蓝牙可见性，最多300秒
                intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
                startActivity(intent);
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(receiver, intentFilter);
            // Cancelling first means a scan that is already running restarts from scratch instead
            // of continuing.
            adapter.cancelDiscovery();
            // Old rows are removed before the new scan so that the screen matches the list the
            // caller has just emptied.
            linearlayoutdevices.removeAllViews();
            adapter.startDiscovery();
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                final BluetoothDevice device = (BluetoothDevice) intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    final String address = device.getAddress();
                    String name = device.getName();
                    // A device that reports no name is shown under its address instead.
                    if (name == null) {
                        name = address;
                    } else {
                        if (name.equals(address)) {
                            name = address;
                        }
                    }
                    // The row and its click listener are built before the duplicate check below,
                    // so a repeat broadcast for a known device builds a row that is then dropped.
                    final View view = LayoutInflater.from(context).inflate(
                            R.layout.bluetooth_item, null);
                    TextView bluetooth_name = (TextView) view
                            .findViewById(R.id.bluetooth_name);
                    bluetooth_name.setText(name);
                    Logger.logE("231231" + name, address);
                    bluetooth_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // 通过服务连接所选设备，并显示连接进度
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Logger.logE("231231", "1111111111111111");
                                        MerchantApplication app = (MerchantApplication)getApplication();
                                        // Registers this activity on the application object before
                                        // the service is started with the device address and the
                                        // tag "search".
                                        app.setSearchBluethActivity(SearchBluethActivity.this);
                                        Intent intent = new Intent(SearchBluethActivity.this, MyService.class);
                                        intent.putExtra("address", address);
                                        intent.putExtra("tag", "search");
                                        startService(intent);

                                        dialog.setMessage("连接中 " + address);
                                        dialog.setIndeterminate(true);
                                        // Because the dialog cannot be cancelled by the user, it
                                        // stays up until code cancels it in a receiver branch or
                                        // the catch below.
                                        dialog.setCancelable(false);
                                        dialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(getApplicationContext(), "连接失败", Toast.LENGTH_SHORT).show();
                                        isonClick = true;
                                        dialog.cancel();
                                        finish();
                                    }
                                }
                            });
                        }
                    });
                    // Plain linear scan by address string: if "AA:BB" is already at index 0, a
                    // second ACTION_FOUND for it returns before add, so no second row appears.
                    for (int i = 0; i < list.size(); i++) {
                        if (address
                                .equals(list
                                        .get(i))) {
                            return;//设备已存在
                        }
                    }
                    list.add(address);
                    linearlayoutdevices.addView(view);
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The ERROR default is used when the extra is missing, so discovery restarts only
                // on an explicit STATE_ON.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                    adapter.cancelDiscovery();
                    adapter.startDiscovery();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Toast.makeText(getApplicationContext(), "连接成功", Toast.LENGTH_SHORT).show();
                dialog.cancel();
                isonClick = true;
                finish();
            } else if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(action)) {
                Toast.makeText(getApplicationContext(), "连接失败", Toast.LENGTH_SHORT).show();
                dialog.cancel();
                isonClick = true;
                finish();
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sr_left_title_image:
                finish();
                break;
            case R.id.buttonSearch:
                // Clearing the seen addresses lets devices found in an earlier scan be listed
                // again by the new one.
                list.removeAll(list);
                searchBT();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 设备不支持蓝牙时 receiver 从未注册
        if (receiver != null && adapter != null) {
            unregisterReceiver(receiver);
        }
        if (toastReceiver != null) {
            unregisterReceiver(toastReceiver);
        }
    }

    /**
     * 此方法是连接指定蓝牙设备</br> UUID:保证唯一性</br> UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
     * 设备连接远程设备 device的UUID
     *
     * @param device
     * @throws IOException
     */
    private void connect(BluetoothDevice device) throws IOException {
        // The fixed service UUID is passed to createRfcommSocketToServiceRecord to open an RFCOMM
        // socket to the device.
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

        // Starting at null lets the catch tell whether a socket was created and needs closing.
        BluetoothSocket socket = null;
        // 得到一个用来与设备通信的套接字
        try {
            socket = device.createRfcommSocketToServiceRecord(uuid);
            // 请求对远程设备进行连接
            socket.connect();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "连接失败", Toast.LENGTH_SHORT).show();
            if (dialog != null) {
                dialog.cancel();
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            isonClick = true;
            return;
        }

        // On success the connected socket is kept in the static MerchantApplication.socket field,
        // where other code can reach it after this activity finishes.
        MerchantApplication.socket = socket;

        dialog.cancel();
        Toast.makeText(getApplicationContext(), "连接成功", Toast.LENGTH_SHORT).show();
        finish();
        isonClick = true;
    }

    /**
     * Acts only when the bond state is BOND_NONE, calling the createBond method through
     * reflection; a device that is bonding or already bonded is left alone. Any failure closes the
     * dialog, resets isonClick and rethrows as a generic Exception with a fixed message, so the
     * original cause appears only in the printed stack trace.
     */
    public void createBond(BluetoothDevice mBluetoothDevice) throws Exception {
        try {
            if (mBluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                Method creMethod = BluetoothDevice.class
                        .getMethod("createBond");
                creMethod.invoke(mBluetoothDevice);
                Toast.makeText(getApplicationContext(), "配对成功", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (dialog != null) {
                dialog.cancel();
            }
            isonClick = true;
            e.printStackTrace();
            throw new Exception("Can't createBond with this device,please try again");
        }
    }

    /**
     * Shows the "str" extra of each broadcast with action android.intent.action.lxx as a toast;
     * onCreate registers it and onDestroy unregisters it.
     */
    public class ToastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("android.intent.action.lxx")) {
                String str = intent.getExtras().getString("str");
                Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
            }

        }

    }
}
