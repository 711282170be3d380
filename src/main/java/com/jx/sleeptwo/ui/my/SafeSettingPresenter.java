/*
 * Empty presenter that adds no members to SafeSettingContract.SafeSettingPresenter.
 */
package com.jx.sleeptwo.ui.my;

import com.jx.sleeptwo.contract.SafeSettingContract;

public class SafeSettingPresenter extends SafeSettingContract.SafeSettingPresenter {
}
