/*
 * Empty presenter that adds no members to LauncherFContract.LauncherFPresenter.
 */
package com.jx.sleeptwo.ui.login;

import com.jx.sleeptwo.contract.LauncherFContract;

public class LauncherFPresenter extends LauncherFContract.LauncherFPresenter {
}
