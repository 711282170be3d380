package com.jx.sleeptwo.ui.main

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.jx.sleeptwo.contract.HeatContract
import com.jx.sleeptwo.util.BaseObserver

import zzw.library.App
import zzw.library.bean.DeviceBean
import zzw.library.constant.VariableName
import zzw.library.http.api.RowsWrapper
import zzw.library.util.BleUtils
import zzw.library.util.L
import zzw.library.util.RxUtil

class HeatPresenter : HeatContract.HeatPresenter() {
    /**
     * The heat level is posted to the server first and then sent over BLE. The server request goes
     * out even when no device is connected, because the device check comes later.
     */
    override fun setHot(hots: Int) {
        App.app().bpService
                .setHot(""+hots, VariableName.nowMac)
                .compose(RxUtil.io2main())
                .subscribe(object : BaseObserver<RowsWrapper<String?>?>(mCompositeDisposable) {
                    override fun onNext(stringRowsWrapper: RowsWrapper<String?>) {
                        if (!check(stringRowsWrapper)) return
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })

       // The command is "0403", then "16", then hots as one hex byte (35 gives "23"). The whole
       // string is encrypted as one piece.
       val cmd="0403"+"16"+ BleUtils.convertDecimalToHex(hots.toString())
       L.v(cmd)
       val bs=BleUtils.encry(cmd)
       L.v(HexUtil.formatHexString(bs))
        // the last byte is written separately
        val bs1= bs.copyOfRange(0,bs.size-1)
        // This is the same split as the pressure command: all bytes but the last, then the last
        // byte alone. encry must return at least one byte, or copyOfRange throws.
        val bs2= bs.copyOfRange(bs.size-1,bs.size)
        val bleDevice=DeviceBean.getInstance().bleDevice?:return
        BleManager.getInstance().write(
                bleDevice,
                "0000FFE0-0000-1000-8000-00805F9B34FB",
                "0000FFE2-0000-1000-8000-00805F9B34FB",
                bs1,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        L.v("HardSoftFragment", HexUtil.formatHexString(justWrite, true))
                        BleManager.getInstance().write(
                                bleDevice,
                                "0000FFE0-0000-1000-8000-00805F9B34FB",
                                "0000FFE2-0000-1000-8000-00805F9B34FB",
                                bs2,
                                object : BleWriteCallback() {
                                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                                        L.v("HardSoftFragment", HexUtil.formatHexString(justWrite, true))
                                    }

                                    override fun onWriteFailure(exception: BleException) {
                                        L.v("HardSoftFragment",exception.toString())
                                    }
                                })
                    }

                    override fun onWriteFailure(exception: BleException) {
                        L.v("HardSoftFragment",exception.toString())
                    }
                })
        // The last byte is written once the first part is done, and failures are only logged.
    }
}
