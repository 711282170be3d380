package com.jx.sleeptwo;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.MotionEvent;

import com.clj.fastble.data.BleDevice;
import com.jx.sleeptwo.view.AdjustView;
import com.jx.sleeptwo.view.SnoreProgress;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;
import zzw.library.App;
import zzw.library.bean.DeviceBean;
import zzw.library.constant.VariableName;
import zzw.library.util.PreferenceUtils;
import standin.SmartBed;
import zzw.library.http.api.Api;

/**
 * Starts the API stand-in once on a free local port and points Api.BASE_URL at it; puts one
 * fresh bed in radio range for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer api;
    protected SmartBed bed;

    static {
        try {
            api = new ApiServer();
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        Api.BASE_URL = api.baseUrl();
        Api.IMGURL = api.baseUrl().substring(0, api.baseUrl().length() - 1);
    }

    @Before
    public void freshBed() {
        SmartBed.NEARBY.clear();
        bed = new SmartBed("SLEEP2A001", "C8:FD:19:2A:00:01");
        SmartBed.NEARBY.add(bed);
        DeviceBean.getInstance().bleDevice = null;
    }

    /** Points the app's service, built on its first use in a test, at a closed local port. */
    protected static void offline() throws IOException {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Api.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
    }

    @After
    public void online() {
        Api.BASE_URL = api.baseUrl();
    }

    /** Connects the bed through App.connect, as the app's screens do, and waits for its first report. */
    protected void connectBed() {
        App.instance.connect(new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bed.mac)));
        pass(2500);
    }

    /** Releases a slider at the given value, as a finger lifting off it. */
    protected static void release(AdjustView slider, int value) {
        slider.setProgress(value);
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Drags a finger over a row of {@code bars} bars, moving (at most three times) until {@code to} are filled. */
    protected static void dragTo(SnoreProgress row, int bars, int to) {
        row.measure(0, 0);
        float x = 500;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 0, 0));
        for (int i = 0; i < 3 && row.progress != to; i++) {
            x += (to + 0.5f - row.progress) * row.getMeasuredWidth() / bars;
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 0, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 0, 0));
    }

    private static int phones;

    /** Registers a new user on the API through the app's service and returns its phone. */
    protected static String newUser(String password) {
        String phone = String.format("139%08d", ++phones);
        App.app().getBpService().sendSms(phone, "2").blockingFirst();
        App.app().getBpService().register(phone, password, api.smsCodes.get(phone)).blockingFirst();
        return phone;
    }

    /** Signs a new user in, keeping token and user id as the app does. */
    protected static String signIn() {
        String phone = newUser("secret1");
        PreferenceUtils.putString("TOKEN", App.app().getBpService().login(phone, "secret1").blockingFirst().getData());
        PreferenceUtils.putString("userId", String.valueOf(App.app().getBpService().user_profile().blockingFirst().getData().userId));
        return phone;
    }

    /** Binds the bed in range to the signed-in user, as AddDevicePresenter does; returns its API mac. */
    protected String bindBed() {
        String mac = "C000" + bed.name.substring(4);
        int id = App.app().getBpService().userDevice_bind(mac, PreferenceUtils.getString("userId"), "1", "2").blockingFirst().getData().userDeviceId;
        App.app().getBpService().device("", "我的床", String.valueOf(id)).blockingFirst();
        VariableName.nowMac = mac;
        VariableName.deviceId = id;
        return mac;
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets time pass on the main looper (timers, scans, the bed's reports). */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
