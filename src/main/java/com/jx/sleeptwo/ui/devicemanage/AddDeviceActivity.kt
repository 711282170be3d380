/*
 * Reads a nickname and, depending on the TYPE extra, sends either a bind request or a rename
 * request through the presenter. initData takes the mode and device details from the launching
 * Intent, initView wires the Next button to the matching presenter call, and success() is the
 * shared callback once the server accepts the change.
 */
package com.jx.sleeptwo.ui.devicemanage

import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.AddDeviceContract
import com.jx.sleeptwo.ui.main.AdjustActivity

import zzw.library.base.BaseMvpActivity
import zzw.library.util.ToastUtil

/**
 * 设备修改名字
 * type == 0 添加绑定
 * type == 1 修改昵称
 */
class AddDeviceActivity : BaseMvpActivity<AddDevicePresenter>(),
    AddDeviceContract.AddDeviceView {

    var type: Int = 0

    var deviceType: Int = 0

    var deviceName:String=""

    private var deviceId: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_add_device
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvNext).setOnClickListener {
            // Blank input is ignored silently, and no request is sent.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etName).text.toString())) {
                return@setOnClickListener
            }
            if (type == 0) {
                // The zero-based device type is sent one-based as a string, so 0 becomes "1".
                presenter.userDevice_bind(deviceName,
                    (deviceType + 1).toString(), findViewById<EditText>(R.id.etName).text.toString(),deviceId.toString())
            } else {
                presenter.device(findViewById<EditText>(R.id.etName).text.toString(), deviceId.toString())
            }
        }
    }

    override fun initData() {
        type = intent.getIntExtra("TYPE", 0)
        if (type == 0) {
            deviceType = intent.getIntExtra("DATA", 0)
            deviceName= intent.getStringExtra("DATA_TWO")
        }
        deviceId = intent.getIntExtra("DATA_TWO", 0)
    }

    override fun success() {
        // Runs after both binding and renaming, then opens AdjustActivity.
        ToastUtil.showMessage("修改成功")
        startActivity(Intent(this, AdjustActivity::class.java))
    }
}
