/*
 * The user's bound devices as rows of UserDeviceBean, as the API returns them.
 */
package zzw.library.bean;

import java.util.List;

public class DeviceListBean {
    public List<UserDeviceBean> rows;
}
