/*
 * Empty presenter that adds no members to BindDeviceContract.BindDevicePresenter.
 */
package com.jx.sleeptwo.ui.devicemanage;

import com.jx.sleeptwo.contract.BindDeviceContract;

public class BindDevicePresenter extends BindDeviceContract.BindDevicePresenter {
}
