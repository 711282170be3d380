/*
 * Turns a requested height for one of four slots (left or right, header or bottom) into a hex
 * command, writes it over BLE to the device held in DeviceBean, and reports the same value to the
 * server through bpService. sendCmd is the entry point: it builds the payload from the new value
 * plus the three stored heights, then calls setMotorStrength with only the changed slot set. After
 * that it adds a prefix, runs the string through BleUtils.encry and writes the frame.
 * setMotorStrength sends one request for each argument that is not -1.
 */
package com.jx.sleeptwo.ui.main

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.jx.sleeptwo.contract.LiftContract
import com.jx.sleeptwo.util.BaseObserver
import zzw.library.App
import zzw.library.bean.DeviceBean
import zzw.library.constant.VariableName
import zzw.library.http.api.RowsWrapper
import zzw.library.util.BleUtils
import zzw.library.util.L
import zzw.library.util.RxUtil

/**
 * Holds no fields of its own; the device state it reads comes from the DeviceBean singleton and
 * VariableName.nowMac.
 */
class LiftPresenter:LiftContract.LiftPresenter(){

    /**
     * A value of -1 skips that motor, and the four checks are independent, so anywhere from zero
     * to four requests go out. All of them share the same time, interval and mac, and values are
     * sent as decimal strings, e.g. motor2 = 35 sends "35".
     */
    override fun setMotorStrength(motor1: Int, motor2: Int, motor3: Int, motor4: Int, time: Int, interval: Int, mac: String?) {
        if (motor1 != -1) {
            App.app().bpService.setMotorStrengthMS1S(motor1.toString(), time.toString(), interval.toString(), mac)
                    .compose(RxUtil.io2main())
                    .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                        override fun onComplete() {

                        }

                        override fun onNext(t: RowsWrapper<String>) {
                            if (!check(t)) {

                            }
                        }

                        override fun onError(e: Throwable) {

                        }

                    })
        }
        // The motor2 to motor4 blocks repeat the motor1 request against their own bpService method
        // and do not wait for each other.
        if (motor2 != -1) {
            App.app().bpService.setMotorStrengthMS2S(motor2.toString(), time.toString(), interval.toString(), mac)
                    .compose(RxUtil.io2main())
                    .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                        override fun onComplete() {

                        }

                        override fun onNext(t: RowsWrapper<String>) {
                            if (!check(t)) {

                            }
                        }

                        override fun onError(e: Throwable) {

                        }

                    })
        }
        if (motor3 != -1) {
            App.app().bpService.setMotorStrengthMS3S(motor3.toString(), time.toString(), interval.toString(), mac)
                    .compose(RxUtil.io2main())
                    .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                        override fun onComplete() {

                        }

                        override fun onNext(t: RowsWrapper<String>) {
                            if (!check(t)) {

                            }
                        }

                        override fun onError(e: Throwable) {

                        }

                    })
        }
        if (motor4 != -1) {
            App.app().bpService.setMotorStrengthMS4S(motor4.toString(), time.toString(), interval.toString(), mac)
                    .compose(RxUtil.io2main())
                    .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                        override fun onComplete() {

                        }

                        override fun onNext(t: RowsWrapper<String>) {
                            if (!check(t)) {

                            }
                        }

                        override fun onError(e: Throwable) {

                        }

                    })
        }
    }
    /**
     * position is the new height for the slot chosen by isHeader and isLeft. The other three slots
     * are read from DeviceBean and masked to their low eight bits (e.g. 300 and 0xFF = 44). After
     * "18" the four hex parts always run leftHeader, rightHeader, leftBottom, rightBottom,
     * whichever slot changes.
     */
    override fun sendCmd(position: Int, isLeft: Boolean, isHeader: Boolean) {
        var result: String
        // These start at -1 so setMotorStrength skips them; only the slot matching the branch
        // below is set to position.
        var leftHeaderHeight: Int = -1
        var rightHeaderHeight: Int = -1
        var leftBottomHeight: Int = -1
        var rightBottomHeight: Int = -1
        if (isHeader) {
            if (isLeft) {
                result = "18" +
                        BleUtils.convertDecimalToHex(position.toString()) +
                        BleUtils.convertDecimalToHex((DeviceBean.getInstance().rightHeaderHeight and 0xFF).toString()) +
                        BleUtils.convertDecimalToHex((DeviceBean.getInstance().leftBottomHeight and 0xFF).toString()) +
                        BleUtils.convertDecimalToHex((DeviceBean.getInstance().rightBottomHeight and 0xFF).toString())
                leftHeaderHeight = position
            } else {
                result = "18" +
                        BleUtils.convertDecimalToHex((DeviceBean.getInstance().leftHeaderHeight and 0xFF).toString()) +
                        BleUtils.convertDecimalToHex(position.toString()) +
                        BleUtils.convertDecimalToHex((DeviceBean.getInstance().leftBottomHeight and 0xFF).toString()) +
                        BleUtils.convertDecimalToHex((DeviceBean.getInstance().rightBottomHeight and 0xFF).toString())
                rightHeaderHeight = position
            }
        } else {
            if (isLeft) {
                result = "18" +
                        BleUtils.convertDecimalToHex((DeviceBean.getInstance().leftHeaderHeight and 0xFF).toString()) +
                        BleUtils.convertDecimalToHex((DeviceBean.getInstance().rightHeaderHeight and 0xFF).toString()) +
                        BleUtils.convertDecimalToHex(position.toString()) +
                        BleUtils.convertDecimalToHex((DeviceBean.getInstance().rightBottomHeight and 0xFF).toString())
                leftBottomHeight = position
            } else {
                result = "18" +
                        BleUtils.convertDecimalToHex((DeviceBean.getInstance().leftHeaderHeight and 0xFF).toString()) +
                        BleUtils.convertDecimalToHex((DeviceBean.getInstance().rightHeaderHeight and 0xFF).toString()) +
                        BleUtils.convertDecimalToHex((DeviceBean.getInstance().leftBottomHeight and 0xFF).toString()) +
                        BleUtils.convertDecimalToHex(position.toString())
                rightBottomHeight = position
            }

        }
        // Exactly one argument differs from -1, so one request goes out; e.g. isHeader = false and
        // isLeft = true sends only motor3 = position through MS3S, with time and interval 20. This
        // call comes before the bleDevice check, so it happens even when no device is stored.
        setMotorStrength(leftHeaderHeight, rightHeaderHeight, leftBottomHeight, rightBottomHeight, 20, 20, VariableName.nowMac)

        // The prefix is added only after the four-slot payload is complete, and then the whole hex
        // string is passed to BleUtils.encry.
        result = "0706$result"
        val frame = BleUtils.encry(result)
        // With no device in DeviceBean the method ends here, after the server request but before
        // any BLE write.
        if(null == DeviceBean.getInstance().bleDevice){
            return
        }
        // This method does not update the heights stored in DeviceBean; the write result is only
        // logged.
        BleManager.getInstance().write(
                DeviceBean.getInstance().bleDevice,
                "0000FFE0-0000-1000-8000-00805F9B34FB",
                "0000FFE2-0000-1000-8000-00805F9B34FB",
                frame,
                object : BleWriteCallback() {


                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        // 发送数据到设备成功（分包发送的情况下，可以通过方法中返回的参数可以查看发送进度）

                        L.v("HardSoftFragment", HexUtil.formatHexString(justWrite, true))
                    }

                    override fun onWriteFailure(exception: BleException) {
                        // 发送数据到设备失败
                        L.v("HardSoftFragment", exception.toString())
                    }
                })
    }


}
