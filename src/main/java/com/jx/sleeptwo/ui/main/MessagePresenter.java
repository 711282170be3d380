/*
 * Empty presenter that adds no members to MessageContract.MessagePresenter.
 */
package com.jx.sleeptwo.ui.main;

import com.jx.sleeptwo.contract.MessageContract;

public class MessagePresenter extends MessageContract.MessagePresenter {
}
