// Stand-in for FastBle's BleDevice (FastBle is not served here): a Bluetooth device and the name it advertises.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

import standin.SmartBed;

public class BleDevice {
    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return device.getAddress();
    }

    public String getName() {
        SmartBed bed = SmartBed.find(getMac());
        return bed != null ? bed.name : device.getName();
    }
}
