// Stand-in for FastBle's BleManager (FastBle is not served here). Its radio reaches the beds of
// standin.SmartBed.NEARBY: a scan finds them, connect/notify/write talk to them, and every
// callback comes on the main thread, as FastBle delivers them. As on a GATT link, a write issued
// while another to the same bed is still pending fails.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.List;

import standin.SmartBed;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private Handler main = new Handler(Looper.getMainLooper());
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private Runnable scanEnd;
    private final List<SmartBed> connected = new ArrayList<>();
    /** Beds with a write still pending: GATT takes one operation at a time per link. */
    private final List<SmartBed> writing = new ArrayList<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
        main = new Handler(Looper.getMainLooper());
        scanState = BleScanState.STATE_IDLE;
        connected.clear();
        writing.clear();
    }

    /**
     * enableLog, setReConnectCount, setConnectOverTime and setOperateTimeout only return this:
     * unlike FastBle, no logging, reconnects, connect timeout or operation timeout take effect
     * here.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public void enableBluetooth() {
        getBluetoothAdapter().enable();
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    /**
     * Unlike FastBle, the scan rule is used only for its timeout: names, MACs and service UUIDs
     * set in it filter nothing, so every nearby bed is reported.
     */
    public void scan(final BleScanCallback callback) {
        if (scanState == BleScanState.STATE_SCANNING) {
            main.post(() -> callback.onScanStarted(false));
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        final List<BleDevice> found = new ArrayList<>();
        main.post(() -> {
            callback.onScanStarted(true);
            for (SmartBed bed : new ArrayList<>(SmartBed.NEARBY)) {
                BleDevice device = new BleDevice(getBluetoothAdapter().getRemoteDevice(bed.mac));
                found.add(device);
                callback.onLeScan(device);
                callback.onScanning(device);
            }
        });
        scanEnd = () -> {
            scanState = BleScanState.STATE_IDLE;
            scanEnd = null;
            callback.onScanFinished(found);
        };
        main.postDelayed(scanEnd, scanRule.getScanTimeOut());
    }

    public void cancelScan() {
        if (scanEnd != null) {
            main.removeCallbacks(scanEnd);
            scanEnd.run();
        }
    }

    public void connect(final BleDevice device, final BleGattCallback callback) {
        main.post(() -> {
            callback.onStartConnect();
            SmartBed bed = SmartBed.find(device.getMac());
            if (bed == null) {
                callback.onConnectFail(device, new BleException(100, "device not found"));
                return;
            }
            bed.connect();
            connected.add(bed);
            BluetoothGatt gatt = device.getDevice().connectGatt(context, false, new BluetoothGattCallback() {
            });
            callback.onConnectSuccess(device, gatt, BluetoothGatt.GATT_SUCCESS);
        });
    }

    public void notify(BleDevice device, String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        final SmartBed bed = device == null ? null : SmartBed.find(device.getMac());
        main.post(() -> {
            if (bed == null || !bed.isConnected()) {
                callback.onNotifyFailure(new BleException(101, "not connected"));
                return;
            }
            callback.onNotifySuccess();
            bed.subscribe(data -> main.post(() -> callback.onCharacteristicChanged(data)));
        });
    }

    /**
     * Service and characteristic UUIDs are ignored, and data goes over whole with
     * onWriteSuccess(1, 1, data), where FastBle splits writes over 20 bytes into packets and
     * reports each.
     */
    public void write(BleDevice device, String uuidService, String uuidWrite, final byte[] data, final BleWriteCallback callback) {
        final SmartBed bed = device == null ? null : SmartBed.find(device.getMac());
        if (bed != null && writing.contains(bed)) {
            main.post(() -> callback.onWriteFailure(new BleException(103, "gatt writeCharacteristic fail")));
            return;
        }
        writing.add(bed);
        main.post(() -> {
            writing.remove(bed);
            if (bed == null || !bed.isConnected()) {
                callback.onWriteFailure(new BleException(102, "not connected"));
                return;
            }
            bed.receive(data);
            callback.onWriteSuccess(1, 1, data);
        });
    }

    public void clearCharacterCallback(BleDevice device) {
        SmartBed bed = device == null ? null : SmartBed.find(device.getMac());
        if (bed != null) {
            bed.subscribe(null);
        }
    }

    /**
     * No onDisConnected callback is made here, unlike FastBle's disconnect.
     */
    public void disconnectAllDevice() {
        for (SmartBed bed : connected) {
            bed.disconnect();
        }
        connected.clear();
    }

    public void destroy() {
        disconnectAllDevice();
        cancelScan();
    }
}
