/*
 * Empty presenter that adds no members to CurtainContract.CurtainPresenter.
 */
package com.jx.sleeptwo.ui.main;

import com.jx.sleeptwo.contract.CurtainContract;

public class CurtainPresenter extends CurtainContract.CurtainPresenter {
}
