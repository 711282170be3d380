/*
 * Turns a slider position for one of four pressure zones (left or right, head or waist) into an
 * encrypted Bluetooth command and also reports the new level to the server. sendCmd builds a
 * "0706" + "17" frame that holds all four zone values, taking the three unchanged ones from
 * DeviceBean. It then calls setPressure with -1 in every slot except the changed one, so only that
 * zone's request goes out.
 */
package com.jx.sleeptwo.ui.main

import com.clj.fastble.utils.HexUtil
import com.jx.sleeptwo.contract.HardSoftContract
import com.jx.sleeptwo.util.BaseObserver

import zzw.library.App
import zzw.library.bean.DeviceBean
import zzw.library.constant.VariableName
import zzw.library.http.api.RowsWrapper
import zzw.library.util.BleUtils
import zzw.library.util.L
import zzw.library.util.RxUtil

class HardSoftPresenter : HardSoftContract.HardSoftPresenter() {
    override fun sendCmd(progress: Int, isLeft: Boolean, isHeader: Boolean) {
        // value is progress rounded down to a multiple of 5, so 37 gives 35 and 4 gives 0. The
        // four -1 locals mark zones left unchanged, and the branch taken sets exactly one of them.
        val value=progress/5*5
        var cmd:String?=null
        var left=-1
        var right=-1
        var lWaist=-1
        var rWaist=-1
        // Field order in the frame is always left head, right head, left waist, right waist. The
        // branch only chooses which slot takes value instead of the DeviceBean reading.
        if (!isHeader){//腰部处理
            if (isLeft){//左腰
              // Stored pressures are masked to their low eight bits before conversion. DeviceBean
              // is only read here and is never updated with value.
              cmd="17"+ BleUtils.convertDecimalToHex((DeviceBean.getInstance().leftPressure and 0xff).toString())+
              BleUtils.convertDecimalToHex((DeviceBean.getInstance().rightPressure and 0xff).toString())+
              BleUtils.convertDecimalToHex(value.toString())+
              BleUtils.convertDecimalToHex((DeviceBean.getInstance().rightWaistPressure and 0xff).toString())
                lWaist=value
            }else{//右腰
                cmd="17"+BleUtils.convertDecimalToHex((DeviceBean.getInstance().leftPressure and 0xff).toString())+
                        BleUtils.convertDecimalToHex((DeviceBean.getInstance().rightPressure and 0xff).toString())+
                        BleUtils.convertDecimalToHex((DeviceBean.getInstance().leftWaistPressure and 0xff).toString())+
                        BleUtils.convertDecimalToHex(value.toString())
               rWaist=value
            }
        }else{//头部处理
            if (isLeft){//左头
                cmd="17"+BleUtils.convertDecimalToHex(value.toString())+
                BleUtils.convertDecimalToHex((DeviceBean.getInstance().rightPressure and 0xff).toString())+
                BleUtils.convertDecimalToHex((DeviceBean.getInstance().leftWaistPressure and 0xff).toString())+
                BleUtils.convertDecimalToHex((DeviceBean.getInstance().rightWaistPressure and 0xff).toString())
                left=value

            }else{//右头
                cmd="17"+BleUtils.convertDecimalToHex((DeviceBean.getInstance().leftPressure and 0xff).toString())+
                BleUtils.convertDecimalToHex(value.toString())+
                BleUtils.convertDecimalToHex((DeviceBean.getInstance().leftWaistPressure and 0xff).toString())+
                BleUtils.convertDecimalToHex((DeviceBean.getInstance().rightWaistPressure and 0xff).toString())
                right=value
            }
        }
        // Runs before the Bluetooth write and before the null device check, so the server hears of
        // the new level even when no device is connected.
        setPressure(left, right, lWaist, rWaist, VariableName.nowMac)

       // The prefix goes in front of the "17" frame. Left waist at 35 gives "0706" + "17" + the
       // left head, right head, converted 35 and right waist fields.
       cmd="0706"+ cmd
       L.v(cmd)
       // The prefixed string is encrypted as one piece, and the two L.v calls log it before and
       // after encryption.
       val bs=BleUtils.encry(cmd)
       L.v(HexUtil.formatHexString(bs))
        val bleDevice=DeviceBean.getInstance().bleDevice?:return
        // the last byte is written separately
        BleUtils.writeInTwo(bleDevice, bs, bs.size-1)
    }

    /**
     * Sends one request for each zone whose argument is not -1, with the level as a decimal string
     * and mac. The requests are independent and have no set order. Responses only go through
     * check, and onError and onComplete are empty, so a failed upload leaves no trace here.
     */
    override fun setPressure(left: Int, right: Int, leftWaist: Int, rightWaist: Int, mac: String?) {
        if(left!=-1){
            App.app().bpService
                    .setPressurePSBLS(""+left, mac)
                    .compose(RxUtil.io2main())
                    .subscribe(object : BaseObserver<RowsWrapper<String?>?>(mCompositeDisposable) {
                        override fun onNext(stringRowsWrapper: RowsWrapper<String?>) {
                            // The return only ends onNext early, and the response body is not
                            // used.
                            if (!check(stringRowsWrapper)) return
                        }

                        override fun onError(e: Throwable) {}
                        override fun onComplete() {}
                    })
        }
        if(right!=-1){
            App.app().bpService
                    .setPressurePSBRS(""+right, mac)
                    .compose(RxUtil.io2main())
                    .subscribe(object : BaseObserver<RowsWrapper<String?>?>(mCompositeDisposable) {
                        override fun onNext(stringRowsWrapper: RowsWrapper<String?>) {
                            if (!check(stringRowsWrapper)) return
                        }

                        override fun onError(e: Throwable) {}
                        override fun onComplete() {}
                    })
        }
        if(leftWaist!=-1) {
            App.app().bpService
                    .setPressurePSWLS(""+leftWaist, mac)
                    .compose(RxUtil.io2main())
                    .subscribe(object : BaseObserver<RowsWrapper<String?>?>(mCompositeDisposable) {
                        override fun onNext(stringRowsWrapper: RowsWrapper<String?>) {
                            if (!check(stringRowsWrapper)) return
                        }

                        override fun onError(e: Throwable) {}
                        override fun onComplete() {}
                    })
        }
        if(rightWaist!=-1){
            App.app().bpService
                    .setPressurePSWRS(""+rightWaist, mac)
                    .compose(RxUtil.io2main())
                    .subscribe(object : BaseObserver<RowsWrapper<String?>?>(mCompositeDisposable) {
                        override fun onNext(stringRowsWrapper: RowsWrapper<String?>) {
                            if (!check(stringRowsWrapper)) return
                        }

                        override fun onError(e: Throwable) {}
                        override fun onComplete() {}
                    })
        }
    }
}
