/*
 * Sends wake-up and auto settings to the server and, for wake-up times, also writes a BLE frame
 * straight to the bed. setAutoPTime and setWakeupTime each pass their values to bpService, get the
 * reply on the main thread through io2main, and show a toast only when check accepts the reply.
 * setWakeupTime then builds a hex frame that carries both sides and writes it to DeviceBean's
 * bleDevice. The BLE write does not wait for the server reply, so it goes out whatever the server
 * answers.
 */
package com.jx.sleeptwo.ui.my

import com.clj.fastble.utils.HexUtil
import com.jx.sleeptwo.contract.AutoAwakenContract
import com.jx.sleeptwo.util.BaseObserver
import zzw.library.App
import zzw.library.bean.DeviceBean
import zzw.library.constant.VariableName
import zzw.library.http.api.RowsWrapper
import zzw.library.util.BleUtils
import zzw.library.util.L
import zzw.library.util.RxUtil
import zzw.library.util.ToastUtil

class AutoAwakenPresenter : AutoAwakenContract.AutoAwakenPresenter(){
    /**
     * Forwards all five values unchanged to bpService. Nullable arguments are passed through
     * without being checked here.
     */
    override fun setAutoPTime(hour: String?, minute: String?, week: String?, deviceId: String?, mac: String?) {
        App.app().bpService.setAutoPTime(hour,minute,week,deviceId,mac)
                .compose(RxUtil.io2main())
                .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                    override fun onNext(stringRowsWrapper: RowsWrapper<String>) {
                        if(!check(stringRowsWrapper)){return}
                        ToastUtil.showMessage("修改成功")

                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                })
    }

    //  唤醒时间设置
    override fun setWakeupTime(WUHS: String, WUMS: String, WUSH: String, WUWS: String, isLeft: Boolean) {
        // The side picks the endpoint. In both calls the week value goes before strength (WUHS,
        // WUMS, WUWS, WUSH), unlike this method's parameter order. The device is always
        // VariableName.nowMac.
        if(isLeft){
            App.app().bpService.setWakeupTimeLeft(WUHS,WUMS,WUWS,WUSH,VariableName.nowMac)
                    .compose(RxUtil.io2main())
                    .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                        override fun onNext(stringRowsWrapper: RowsWrapper<String>) {
                            if(!check(stringRowsWrapper)){return}
                            ToastUtil.showMessage("修改成功")
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {
                        }

                    })
        }else{
            App.app().bpService.setWakeupTimeRight(WUHS,WUMS,WUWS,WUSH,VariableName.nowMac)
                    .compose(RxUtil.io2main())
                    .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                        override fun onNext(stringRowsWrapper: RowsWrapper<String>) {
                            if(!check(stringRowsWrapper)){return}
                            ToastUtil.showMessage("修改成功")
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {
                        }

                    })
        }

        // Assigned in exactly one branch below, so it is set before it is logged and encrypted.
        var data: String
        // WUHS, WUMS, WUSH and WUWS must be decimal integer text, or parseInt throws before any
        // BLE write.
        var hour = Integer.parseInt(WUHS)
        var minute = Integer.parseInt(WUMS)
        var strength = Integer.parseInt(WUSH)
        // 0b0a1c 后依次为左侧、右侧的 时、分、周、强度
        if(isLeft){
            // The frame always carries both sides. The side not being edited is resent from the
            // values stored in DeviceBean. Fields are hex text: Integer.toHexString(30) is "1e".
            data = "0b0a1c" + BleUtils.padToTwo(Integer.toHexString(hour)) + BleUtils.padToTwo(Integer.toHexString(minute)) + BleUtils.convertDecimalToHex(WUWS) + BleUtils.padToTwo(Integer.toHexString(strength)) + BleUtils.padToTwo(Integer.toHexString(DeviceBean.getInstance().rightawakenHour)) + BleUtils.padToTwo(Integer.toHexString(DeviceBean.getInstance().rightawakenMinute)) + BleUtils.padToTwo(Integer.toHexString(DeviceBean.getInstance().rightawakenWeek)) + BleUtils.padToTwo(Integer.toHexString(DeviceBean.getInstance().rightawakenLevel))
        }else{
            // Right-side edit: the stored left values fill the first half and the new values fill
            // the second. For hour 7 and minute 30 the right half starts "07" "1e". The edited
            // week goes through convertDecimalToHex, while the stored weeks go through toHexString
            // and padToTwo.
            data = "0b0a1c" + BleUtils.padToTwo(Integer.toHexString(DeviceBean.getInstance().leftawakenHour)) + BleUtils.padToTwo(Integer.toHexString(DeviceBean.getInstance().leftawakenMinute)) + BleUtils.padToTwo(Integer.toHexString(DeviceBean.getInstance().leftawakenWeek)) + BleUtils.padToTwo(Integer.toHexString(DeviceBean.getInstance().leftawakenLevel)) + BleUtils.padToTwo(Integer.toHexString(hour)) + BleUtils.padToTwo(Integer.toHexString(minute)) + BleUtils.convertDecimalToHex(WUWS) + BleUtils.padToTwo(Integer.toHexString(strength))
        }
        // Logs the raw strength, its hex text and the plain frame before encryption.
        L.v(WUSH+" "+strength+"  "+Integer.toHexString(strength)+" "+data)

        // With no device the method ends here, but the server request above has already been sent.
        if(DeviceBean.getInstance().bleDevice==null) return;
        // encry turns the hex text into the byte array that is both logged and written.
        // frame.size-1 marks where the final byte is split off.
        val frame=BleUtils.encry(data)
        L.v(HexUtil.formatHexString(frame))
        // 最后一个字节单独发送
        BleUtils.writeInTwo(DeviceBean.getInstance().bleDevice, frame, frame.size-1)


    }
}
