package com.jx.sleeptwo.ui.devicemanage

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.jx.sleeptwo.contract.WifiConnectContract

import kotlin.text.Charsets

import zzw.library.bean.DeviceBean
import zzw.library.util.BleUtils
import zzw.library.util.L

class WifiConnectPresenter :WifiConnectContract.WifiConnectPresenter() {
    /**
     * Builds [total][account field][password field]. Each field is length, tag (10 for account, 11
     * for password), then UTF-8 bytes. Its length counts itself and the tag. For "ab" and "1234",
     * that is 04106162 and 061131323334; the total is 4+1+6=11, giving 0b04106162061131323334.
     */
    override fun setNet(account:String,pw:String){
        val accountHex=HexUtil.formatHexString(account.toByteArray(Charsets.UTF_8))
        val pwHex=HexUtil.formatHexString(pw.toByteArray(Charsets.UTF_8))
        L.v(accountHex)
        // %02x yields one byte only while the value is at most 255.
        val accountLengthB=String.format("%02x", accountHex.length/2+2)

        val wifiAccountB=accountLengthB+"10"+accountHex

        val pwLengthB=String.format("%02x", pwHex.length/2+2)

        val wifiPwB=pwLengthB+"11"+pwHex
        val totalLengthB=String.format("%02x", wifiAccountB.length/2+1+wifiPwB.length/2)
        val totalNetInfo=totalLengthB+wifiAccountB+wifiPwB

        val encryResult=BleUtils.encry(totalNetInfo)
        L.v(HexUtil.formatHexString(encryResult))
        // the encrypted payload is sent in two writes: the first 20 bytes, then the rest
        val dataOne = ByteArray(20)
        // The encrypted result must be at least 20 bytes, or the array size is negative and this
        // throws.
        val dataTwo= ByteArray(encryResult.size-20)
        System.arraycopy(encryResult,0,dataOne,0,20)
        System.arraycopy(encryResult,20,dataTwo,0,encryResult.size-20)
        BleManager.getInstance().write(
            DeviceBean.getInstance().bleDevice,
            "0000FFE0-0000-1000-8000-00805F9B34FB",
            "0000FFE2-0000-1000-8000-00805F9B34FB",
            dataOne,
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                    L.v("HardSoftFragment", HexUtil.formatHexString(justWrite, true))
                    BleManager.getInstance().write(
                        DeviceBean.getInstance().bleDevice,
                        "0000FFE0-0000-1000-8000-00805F9B34FB",
                        "0000FFE2-0000-1000-8000-00805F9B34FB",
                        dataTwo,
                        object : BleWriteCallback() {
                            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                                L.v("HardSoftFragment", HexUtil.formatHexString(justWrite, true))
                            }

                            override fun onWriteFailure(exception: BleException) {
                                L.v("HardSoftFragment", exception.toString())
                            }

                        })
                }

                override fun onWriteFailure(exception: BleException) {
                    L.v("HardSoftFragment", exception.toString())
                }

            })

        // The second write is issued from the first write's callback, as the link takes one write
        // at a time. Failures of either write are only logged.
    }
}
