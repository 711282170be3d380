/*
 * Sends a fixed command to the device passed in the intent and logs write results and incoming
 * notifications in a text view. The button writes the command to one characteristic of the
 * service. A notify subscription on another characteristic receives frames, strips the header,
 * decrypts the payload with AES and hands the resulting hex to the DeviceBean singleton for
 * parsing. Both paths append to the same TextView through addText, and onDestroy clears the
 * characteristic callbacks registered for the device.
 */
package com.jx.sleeptwo.ui.test

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.jx.sleeptwo.R
import zzw.library.bean.DeviceBean
import zzw.library.util.AES
import zzw.library.util.BleUtils

class CmdActivity : AppCompatActivity() {
    var bleDevice: BleDevice? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cmd)
        // The device is read from the "data" extra; if that extra is absent, bleDevice stays null
        // and is passed as it is to write and notify.
        bleDevice = getIntent().getParcelableExtra("data")
        findViewById<Button>(R.id.btn).setOnClickListener {
            val cmd: ByteArray =
                    byteArrayOf(0xAA.toByte(), 0x07.toByte(), 0xC9.toByte(), 0x00.toByte(), 0x00.toByte(), 0x00.toByte(), 0x00.toByte())
            BleManager.getInstance().write(
                    bleDevice,
                    "0000FFE0-0000-1000-8000-00805F9B34FB",
                    "0000FFE2-0000-1000-8000-00805F9B34FB",
                    cmd,
                    object : BleWriteCallback() {
                        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                            // Write callbacks post to the UI thread before touching the view.
                            runOnUiThread {
                                val s: String =
                                        "write success, current: " + current + " total: " + total + " justWrite: " + HexUtil.formatHexString(
                                                justWrite, true
                                        )
                                addText(findViewById(R.id.tv), s)
                            }
                        }

                        override fun onWriteFailure(exception: BleException) {
                            runOnUiThread {
                                addText(findViewById(R.id.tv), exception.toString())
                            }
                        }

                    })
        }
        BleUtils.deviceNotify()

        BleManager.getInstance().notify(
                bleDevice,
                "0000FFE0-0000-1000-8000-00805F9B34FB",
                "0000FFE1-0000-1000-8000-00805F9B34FB",
                object : BleNotifyCallback() {
                    override fun onNotifySuccess() {

                    }

                    override fun onNotifyFailure(exception: BleException?) {

                    }

                    override fun onCharacteristicChanged(data: ByteArray) {
                        addText(
                                findViewById(R.id.tv),
                                "read success, current: " + HexUtil.formatHexString(data, true)
                        )
                        // payload starts at byte 3; byte 2 holds the frame length
                        if (data.size < 3) {
                            return
                        }
                        // Byte 2 counts the whole frame, so the payload length is that count minus
                        // 5; for example, data[2] = 21 gives 16 bytes copied from index 3. Byte
                        // minus Int yields an Int, so a byte of 0x80 or above is negative and,
                        // like a length longer than the remaining bytes, drops the frame.
                        val length = data[2] - 5
                        if (length < 0 || length > data.size - 3) {
                            return
                        }
                        val inputData = ByteArray(length)
                        System.arraycopy(data, 3, inputData, 0, inputData.size)
                        // The payload goes to AES.Decrypt as a hex string, and the returned string
                        // is handed to DeviceBean.parse.
                        val inputString: String = HexUtil.formatHexString(inputData)
                        val hex: String = AES.Decrypt(inputString, "AES_KEY_16_BYTES")
                        DeviceBean.getInstance().parse(hex)
                        Log.v("data", DeviceBean.getInstance().toString())

                    }

                }
        )
    }

    /**
     * Appends a line, then scrolls so the last line stays visible: once line count times line
     * height exceeds the view height, it scrolls by the excess; for example, 12 lines of 40 px in
     * a 400 px view scroll to 80.
     */
    fun addText(textView: TextView, content: String?) {
        textView.append(content)
        textView.append("\n")
        val offset: Int = textView.getLineCount() * textView.getLineHeight()
        if (offset > textView.getHeight()) {
            textView.scrollTo(0, offset - textView.getHeight())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the callbacks registered for bleDevice's characteristics but leaves the
        // connection open.
        BleManager.getInstance().clearCharacterCallback(bleDevice)
    }
}
