/*
 * Callback contract through which an implementer receives a device state object.
 */
package com.jx.sleeptwo.interfaces;

import zzw.library.bean.UserDeviceBean;

public interface StateListener {
    void setState(UserDeviceBean.StateBean stateBean);
}
