package com.jx.sleeptwo.ui.main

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
        val bleDevice=DeviceBean.getInstance().bleDevice?:return
        // the last byte is written separately, as in the pressure command
        BleUtils.writeInTwo(bleDevice, bs, bs.size-1)
    }
}
