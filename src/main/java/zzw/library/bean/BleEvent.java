package zzw.library.bean;

public class BleEvent {
    public boolean isConnect;
    /** true when a status report of the bed has just been read into DeviceBean */
    public boolean hasData;

    public BleEvent(boolean isConnect) {
        this.isConnect = isConnect;
    }
}
