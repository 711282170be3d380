/*
 * Empty presenter that adds no members to FriendContract.FriendPresenter.
 */
package com.jx.sleeptwo.ui.my;

import com.jx.sleeptwo.contract.FriendContract;

public class FriendPresenter extends FriendContract.FriendPresenter {
}
