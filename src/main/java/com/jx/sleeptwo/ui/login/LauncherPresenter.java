/*
 * Empty presenter that adds no members to LauncherContract.LauncherPresenter.
 */
package com.jx.sleeptwo.ui.login;

import com.jx.sleeptwo.contract.LauncherContract;

public class LauncherPresenter extends LauncherContract.LauncherPresenter {
}
