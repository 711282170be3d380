/*
 * Tests the Bluetooth test screen, the command screen, and the library's notify helper against the
 * SmartBed that AppTestBase puts in range before each test. Time moves only through pass(), which
 * runs the main looper's timers, scans and bed reports for the given number of milliseconds.
 * Results are read from the bed's own fields, from the shared DeviceBean singleton, and from
 * preferences.
 */
package com.jx.sleeptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.jx.sleeptwo.ui.main.AdjustActivity;
import com.jx.sleeptwo.ui.test.BleTestActivity;
import com.jx.sleeptwo.ui.test.CmdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import zzw.library.bean.DeviceBean;
import zzw.library.util.BleUtils;
import zzw.library.util.PreferenceUtils;

public class BleScreensTest extends AppTestBase {
    @Test
    public void testScreenScansConnectsAndOpensAdjust() {
        BleTestActivity a = Robolectric.buildActivity(BleTestActivity.class).setup().get();
        TextView scan = a.findViewById(R.id.btn);
        scan.performClick();
        // pass(0) runs the tasks the click posted, so the label has already switched to the stop
        // text.
        pass(0);
        assertEquals(a.getString(R.string.stop_scan), scan.getText().toString());
        // Row 0 is the only bed in range, the one freshBed added.
        RecyclerView.ViewHolder found = HomeTest.row(a.findViewById(R.id.recyc), 0);
        assertEquals(bed.mac, ((TextView) found.itemView.findViewById(R.id.tvMac)).getText().toString());
        found.itemView.performClick();
        // Three seconds cover both the connection and the bed's first pressure report into
        // DeviceBean.
        pass(3000);
        assertTrue(bed.isConnected());
        assertEquals("当前设备：" + bed.name, a.<TextView>findViewById(R.id.tvDevice).getText().toString());
        // Connecting stores the bed's MAC under "MAC"; the next test relies on it.
        assertEquals(bed.mac, PreferenceUtils.getString("MAC"));
        assertEquals(bed.pressure[0], DeviceBean.getInstance().leftPressure);
        a.findViewById(R.id.btnCmd).performClick();
        assertEquals(AdjustActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void testScreenReconnectsTheKeptBed() {
        // With a MAC already stored, building the screen is enough to reconnect, with no scan
        // click.
        PreferenceUtils.putString("MAC", bed.mac);
        BleTestActivity a = Robolectric.buildActivity(BleTestActivity.class).setup().get();
        pass(3000);
        assertTrue(bed.isConnected());
        assertEquals("当前设备：" + bed.name, a.<TextView>findViewById(R.id.tvDevice).getText().toString());
    }

    @Test
    public void commandScreenShowsWritesAndNotifications() {
        signIn();
        bindBed();
        connectBed();
        BleDevice device = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bed.mac));
        // CmdActivity takes the BleDevice from the "data" extra.
        CmdActivity a = Robolectric.buildActivity(CmdActivity.class, new Intent().putExtra("data", device)).setup().get();
        a.findViewById(R.id.btn).performClick();
        pass(1500);
        String shown = a.<TextView>findViewById(R.id.tv).getText().toString();
        assertTrue(shown, shown.contains("write success, current: 1 total: 1 justWrite: aa 07 c9 00 00 00 00"));
        assertTrue(shown, shown.contains("read success, current: aa 11"));

        // After the command screen has used the connection, a slider release on the adjust screen
        // must still reach the bed: a release at 62 is expected to show as 60 in bed.pressure[2].
        PreferenceUtils.putString("DEVICE_VERSION", "2");
        AdjustActivity adjust = Robolectric.buildActivity(AdjustActivity.class).setup().get();
        release(adjust.getSupportFragmentManager().findFragmentByTag("one").requireView().findViewById(R.id.adjustViewLeft), 62);
        pass(1500);
        assertEquals("the next hardness change still reaches the bed", 60, bed.pressure[2]);
    }

    @Test
    public void libraryNotifyReadsTheBedState() {
        connectBed();
        // After notifications are enabled, a change to bed.pressure[0] reaches
        // DeviceBean.leftPressure through the bed's reports within 1500 ms.
        BleUtils.deviceNotify();
        bed.pressure[0] = 33;
        pass(1500);
        assertEquals(33, DeviceBean.getInstance().leftPressure);
    }
}
