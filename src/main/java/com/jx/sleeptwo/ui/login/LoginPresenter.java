/*
 * Empty presenter that adds no members to LoginContract.LoginPresenter.
 */
package com.jx.sleeptwo.ui.login;

import com.jx.sleeptwo.contract.LoginContract;

public class LoginPresenter extends LoginContract.LoginPresenter {

}
