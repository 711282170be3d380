/*
 * In the main process only, onCreate sets up the Bugly crash reporting library, the utilities, a
 * shared Handler, the X5 web kernel, ARouter and the BLE manager. connect() links to a device,
 * stores it in DeviceBean and preferences, and one second later deviceNotify() subscribes to
 * notifications on characteristic FFE1. Notification chunks are gathered as hex text in totalData.
 * A chunk whose first byte is 0xAA starts a new packet, so the packet gathered so far is
 * decrypted, parsed into DeviceBean and announced through EventBus before gathering starts over.
 */
package zzw.library;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.tencent.bugly.Bugly;
import com.tencent.smtt.sdk.QbSdk;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import zzw.library.bean.BleEvent;
import zzw.library.bean.DeviceBean;
import zzw.library.data.AppComponent;
import zzw.library.data.DaggerAppComponent;
import zzw.library.http.AppModule;
import zzw.library.util.AES;
import zzw.library.util.BleUtils;
import zzw.library.util.PreferenceUtils;
import zzw.library.util.ToastUtil;
import zzw.library.util.Utils;

public class App extends MultiDexApplication {
    /**
     * instance and handler are assigned only in the main process's onCreate; in any other process
     * they stay null.
     */
    public static App instance;
    public static Handler handler;
    public static Bitmap bitmap;

    public void onCreate() {
        super.onCreate();

        String packName = getApplicationContext().getPackageName();
        String processName = getCurrentProcessName();
        // Other processes of the app return here, so none of the SDK setup or static fields below
        // is initialized in them.
        isMainProcess = packName.equals(processName);
        if (!isMainProcess) {
            return;
        }

        Bugly.init(getApplicationContext(), "BUGLY_APP_ID", false);

        Utils.init(this);
        // A Handler built without a Looper binds to the calling thread, and onCreate runs on the
        // main thread, so runnables posted through it run there.
        handler = new Handler();
        instance = this;

        initX5();

        ARouter.openLog();     // Print log
        ARouter.openDebug();   // Turn on debugging mode
        ARouter.init(App.this); // As early as possible, it is recommended to initialize in the Application


        initBle();


    }


    public void initBle() {
        BleManager.getInstance().init(this);
        // One reconnect attempt 5000 ms after a failure, a 20 s connect timeout and a 5 s timeout
        // per operation.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);
        UUID[] serviceUuids = new UUID[]{UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB")};

        // Scanning returns only devices advertising the FFE0 service, the same service
        // deviceNotify subscribes to, and stops after 5 s.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(serviceUuids)      // 只扫描指定的服务的设备
                .setScanTimeOut(5000)// 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);

    }

    /**
     * The outcome of kernel setup is only logged, so the app carries on whether it succeeds or
     * not.
     */
    public void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        //x5內核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);

    }


    private boolean isMainProcess;


    /**
     * This runs before onCreate and in every process, so mAppComponent is built even where
     * instance stays null.
     */
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        mAppComponent = DaggerAppComponent.builder().appModule(new AppModule(context)).build();
    }

    /**
     * Returns null before onCreate has run and in non-main processes.
     */
    public static Application getAppInstance() {
        return App.instance;
    }

    public static AppComponent mAppComponent;

    public static AppComponent app() {
        return mAppComponent;
    }

    /**
     * Looks through the running processes for this pid; if none matches, the result stays "", so
     * isMainProcess becomes false and onCreate skips all setup.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService
                (Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }

        return processName;
    }

    /**
     * Hex text of the packet being assembled, shared across notification callbacks; it starts
     * empty, so the first 0xAA chunk has nothing earlier to decode.
     */
    String totalData = "";

    public void connect(BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // A failure is broadcast as BleEvent(false), so listeners learn of it as well as
                // the user.
                EventBus.getDefault().post(new BleEvent(false));
                ToastUtil.showMessage("连接失败");
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                ToastUtil.showMessage("连接成功");
                DeviceBean.getInstance().bleDevice = bleDevice;
                PreferenceUtils.putString("MAC", bleDevice.getMac());
                // The name must be at least 7 characters long; the character at index 5 is stored,
                // so a name such as "ABCDE2X" saves "2".
                if (!TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getName().length() > 6) {
                    PreferenceUtils.putString("DEVICE_VERSION", bleDevice.getName().charAt(5) + "");
                    Log.v("DEVICE_VERSION", bleDevice.getName().charAt(5) + "");
                }


                // The notify subscription is delayed one second and goes through instance, while
                // BleEvent(true) is posted at once, before notifications are active.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        instance.deviceNotify();
                    }

                }, 1000);
                EventBus.getDefault().post(new BleEvent(true));
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {


            }
        });
    }


    /**
     * Reads the device from DeviceBean, so it depends on a successful connect having stored it
     * first.
     */
    public void deviceNotify() {
        BleManager.getInstance().notify(
                DeviceBean.getInstance().bleDevice,
                "0000FFE0-0000-1000-8000-00805F9B34FB",
                "0000FFE1-0000-1000-8000-00805F9B34FB",
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                    }


                    @Override
                    public void onNotifyFailure(final BleException exception) {
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        String s = HexUtil.formatHexString(data);
                        // The hex text begins with "aa" only when the chunk's first byte is 0xAA,
                        // which marks the start of a new packet.
                        if (s.startsWith("aa")) {
                            // These are the bytes of the previous packet; the value is null when
                            // nothing has been gathered yet.
                            byte[] bytes = TextUtils.isEmpty(totalData) ? null : BleUtils.toByteArray(totalData);
                            int length = -1;
                            if (bytes != null && bytes.length >= 3) {
                                // Byte 2 minus 5 gives the payload length. For example, with 21
                                // bytes gathered and bytes[2] = 21, length = 16, min(16, 18) keeps
                                // 16, and bytes 3 to 18 are copied.
                                length = (bytes[2] & 0xFF) - 5;
                                // If fewer bytes arrived than byte 2 claims, the length falls back
                                // to the gathered size minus 5. The clamp below keeps the copy,
                                // which starts at index 3, within the array.
                                if (bytes.length < length) {
                                    length = bytes.length - 5;
                                }
                                length = Math.min(length, bytes.length - 3);
                            }
                            // A negative length can come from a small length byte or fewer than 5
                            // bytes; it skips decoding, and the packet is dropped.
                            if (length >= 0) {
                                byte[] dataB = new byte[length];
                                System.arraycopy(bytes, 3, dataB, 0, length);
                                String resultStr = "";
                                try {
                                    // The payload is re-encoded as hex and decrypted with the
                                    // fixed key string. Any exception, including one thrown by
                                    // parse, is only printed, and no event is posted for that
                                    // packet.
                                    resultStr = AES.Decrypt(HexUtil.formatHexString(dataB), "AES_KEY_16_BYTES");
                                    DeviceBean.getInstance().parse(resultStr);

                                    // hasData tells listeners that DeviceBean now holds freshly
                                    // parsed values.
                                    BleEvent bleEvent = new BleEvent(true);
                                    bleEvent.hasData = true;
                                    EventBus.getDefault().post(bleEvent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            //以aa开头表示新数据包开始：先解析之前累积的数据包，再从当前数据重新累积

                            totalData = HexUtil.formatHexString(data);
                        } else {
                            // Chunks that do not start a packet are appended; a packet is decoded
                            // only when the next 0xAA chunk arrives, so the latest packet waits
                            // until then.
                            totalData += HexUtil.formatHexString(data);
                        }
                    }
                });
    }

}
