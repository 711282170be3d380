/*
 * The API's answer to userDevice_bind: the userDeviceId of that binding.
 */
package zzw.library.bean;

public class DeviceIdBean {
    public int userDeviceId;
}
