/*
 * Packs the Wi-Fi name and password into a length-prefixed frame, encrypts it with BleUtils.encry
 * and writes it to the current BLE device.
 */
package com.jx.sleeptwo.ui.devicemanage

import com.clj.fastble.utils.HexUtil
import com.jx.sleeptwo.contract.WifiConnectContract

import kotlin.text.Charsets

import zzw.library.bean.DeviceBean
import zzw.library.util.BleUtils
import zzw.library.util.L

class WifiConnectPresenter :WifiConnectContract.WifiConnectPresenter() {
    override fun setNet(account:String,pw:String){
        val accountHex=HexUtil.formatHexString(account.toByteArray(Charsets.UTF_8))
        val pwHex=HexUtil.formatHexString(pw.toByteArray(Charsets.UTF_8))
        L.v(accountHex)
        // Each field is a length byte, a tag (10 for the name, 11 for the password) and the UTF-8
        // bytes. The length counts itself and the tag, so a 2-byte name gives 04 10 6162.
        val accountLengthB=String.format("%02x", accountHex.length/2+2)

        val wifiAccountB=accountLengthB+"10"+accountHex

        val pwLengthB=String.format("%02x", pwHex.length/2+2)

        val wifiPwB=pwLengthB+"11"+pwHex
        // The total counts its own byte too: 04106162 plus 05116162 63 gives 4+1+5 = 0a.
        val totalLengthB=String.format("%02x", wifiAccountB.length/2+1+wifiPwB.length/2)
        val totalNetInfo=totalLengthB+wifiAccountB+wifiPwB

        val encryResult=BleUtils.encry(totalNetInfo)
        L.v(HexUtil.formatHexString(encryResult))
        // the encrypted payload is sent in two writes: the first 20 bytes, then the rest
        BleUtils.writeInTwo(DeviceBean.getInstance().bleDevice, encryResult, 20)
    }
}
