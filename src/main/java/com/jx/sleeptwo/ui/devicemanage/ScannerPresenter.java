/*
 * Empty presenter that adds no members to ScannerContract.ScannerPresenter.
 */
package com.jx.sleeptwo.ui.devicemanage;

import com.jx.sleeptwo.contract.ScannerContract;

public class ScannerPresenter extends ScannerContract.ScannerPresenter {
}
