/*
 * Tests adding, naming, renaming and connecting a bed across the bind, scan, Wi-Fi setup and
 * naming screens and MainActivity's device tab. scanAndJoin drives picking a type, scanning and
 * joining, and returns the intent the join leads to: Wi-Fi setup when the bed reports no Wi-Fi
 * name, naming when it does. started() takes and checks the next started intent, so each screen is
 * built from the intent the previous one really sent. bound() reads the first device the API holds
 * for the signed-in user.
 */
package com.jx.sleeptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jx.sleeptwo.ui.devicemanage.AddDeviceActivity;
import com.jx.sleeptwo.ui.devicemanage.BindDeviceActivity;
import com.jx.sleeptwo.ui.devicemanage.WifiConnectActivity;
import com.jx.sleeptwo.ui.main.AdjustActivity;
import com.jx.sleeptwo.ui.main.MainActivity;
import com.jx.sleeptwo.ui.main.ScannerBleActivity;
import com.jx.sleeptwo.ui.my.ModelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.SmartBed;
import zzw.library.App;
import zzw.library.bean.DeviceBean;
import zzw.library.bean.UserDeviceBean;
import zzw.library.util.PreferenceUtils;

public class DeviceTest extends AppTestBase {
    /**
     * getNextStartedActivity removes the intent it returns, so two calls check two successive
     * starts.
     */
    private static Intent started(android.app.Activity a, Class<?> expected) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** BindDevice -> ScannerBle: scan, join; returns the screen the join leads to. */
    private Intent scanAndJoin() {
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class).setup().get();
        // Row 1 is only read for its label; row 0 is the entry that is clicked.
        RecyclerView.ViewHolder bedType = HomeTest.row(bind.findViewById(R.id.recyc), 1);
        assertEquals("智能窗帘", ((TextView) bedType.itemView.findViewById(R.id.tvName)).getText().toString());
        HomeTest.row(bind.findViewById(R.id.recyc), 0).itemView.performClick();
        // Building the scanner from BindDevice's own intent keeps whatever extras it passed.
        ScannerBleActivity scanner = Robolectric.buildActivity(ScannerBleActivity.class, started(bind, ScannerBleActivity.class)).setup().get();
        scanner.findViewById(R.id.tvRefresh).performClick();
        RecyclerView.ViewHolder found = HomeTest.row(scanner.findViewById(R.id.recyc), 0);
        assertEquals(bed.name, ((TextView) found.itemView.findViewById(R.id.tvName)).getText().toString());
        found.itemView.findViewById(R.id.tvJoin).performClick();
        pass(2500);
        assertTrue(bed.isConnected());
        assertTrue(scanner.isFinishing());
        // The scanner finishes after a successful join; the intent it started tells the caller
        // where the flow went.
        return shadowOf(scanner).getNextStartedActivity();
    }

    private UserDeviceBean bound() {
        // get(0) throws if nothing is bound yet, so callers use this only after binding.
        return App.app().getBpService().getUserDevices(PreferenceUtils.getString("userId")).blockingFirst().getData().get(0);
    }

    @Test
    public void addBedWithoutWifiGoesThroughWifiSetup() {
        signIn();
        Intent wifi = scanAndJoin();
        assertEquals(WifiConnectActivity.class.getName(), wifi.getComponent().getClassName());
        // Joining stores "2" as DEVICE_VERSION.
        assertEquals("2", PreferenceUtils.getString("DEVICE_VERSION"));
        WifiConnectActivity w = Robolectric.buildActivity(WifiConnectActivity.class, wifi).setup().get();
        // ivDelete clears the name field, so the next connect has an empty Wi-Fi name and
        // bed.wifiName stays "".
        w.findViewById(R.id.ivDelete).performClick();
        w.findViewById(R.id.tvConnect).performClick();
        pass(1500);
        assertEquals("an empty Wi-Fi name sends nothing", "", bed.wifiName);
        w.<EditText>findViewById(R.id.etAccount).setText("HomeNet");
        w.<EditText>findViewById(R.id.etPw).setText("pass1234");
        w.findViewById(R.id.tvConnect).performClick();
        pass(2500);
        assertEquals("HomeNet", bed.wifiName);
        assertEquals("pass1234", bed.wifiPassword);
        // The shared DeviceBean records wifiState 1 once the bed has the credentials.
        assertEquals(1, DeviceBean.getInstance().wifiState);

        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, started(w, AddDeviceActivity.class)).setup().get();
        add.findViewById(R.id.tvNext).performClick();
        // With an empty name, nothing is bound even after 500 ms.
        pass(500);
        assertTrue("an empty name sends nothing", App.app().getBpService().getUserDevices(PreferenceUtils.getString("userId")).blockingFirst().getData().isEmpty());
        add.<EditText>findViewById(R.id.etName).setText("卧室的床");
        add.findViewById(R.id.tvNext).performClick();
        waitFor(() -> "修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        UserDeviceBean d = bound();
        // The API MAC is "C000" plus the bed name from index 4: "SLEEP2A001" gives "C0002A001", as
        // in bindBed.
        assertEquals("C000" + bed.name.substring(4), d.mac);
        assertEquals("卧室的床", d.friendlyName);
        assertEquals(1, d.deviceTypes);
        started(add, AdjustActivity.class);
    }

    @Test
    public void bedWithWifiGoesStraightToNaming() {
        signIn();
        // A bed that already reports a Wi-Fi name skips setup; its name travels to naming in
        // "DATA_TWO".
        bed.wifiName = "Home";
        Intent next = scanAndJoin();
        assertEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bed.name, next.getStringExtra("DATA_TWO"));
    }

    @Test
    public void scannerCopesWithAFailedStartAndAnUnnamedBed() {
        // The unnamed bed is added after the bed from freshBed, so it lists as row 1.
        SmartBed unnamed = new SmartBed(null, "C8:FD:19:2A:00:09");
        SmartBed.NEARBY.add(unnamed);
        // The other scanner's click comes first, so s's first scan cannot start; s tries again
        // after 5000 ms of looper time and then lists both beds.
        ScannerBleActivity other = Robolectric.buildActivity(ScannerBleActivity.class).setup().get();
        ScannerBleActivity s = Robolectric.buildActivity(ScannerBleActivity.class).setup().get();
        other.findViewById(R.id.tvRefresh).performClick();
        TextView label = s.findViewById(R.id.tvRefresh);
        label.performClick();
        pass(0);
        assertEquals("a scan that could not start keeps the scan label", s.getString(R.string.scan), label.getText().toString());
        pass(5000);
        label.performClick();
        pass(0);
        // Joining the unnamed bed still connects, but the screen must stay open.
        HomeTest.row(s.findViewById(R.id.recyc), 1).itemView.findViewById(R.id.tvJoin).performClick();
        pass(2500);
        assertTrue(unnamed.isConnected());
        assertFalse("a bed with no name is not taken on", s.isFinishing());
    }

    @Test
    public void deviceTabOpensRenamesAndConnects() {
        signIn();
        bindBed();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        a.findViewById(R.id.llDeviceManage).performClick();
        pass(0);
        // The device tab is the fragment tagged "three".
        RecyclerView rv = HomeTest.shown(a, "three").requireView().findViewById(R.id.recyc);
        View row = HomeTest.row(rv, 0).itemView;
        assertEquals("我的床", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.performClick();
        started(a, ModelActivity.class);

        // A long click opens AddDeviceActivity to rename the bound device.
        row.performLongClick();
        Intent rename = started(a, AddDeviceActivity.class);
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, rename).setup().get();
        add.<EditText>findViewById(R.id.etName).setText("主卧");
        add.findViewById(R.id.tvNext).performClick();
        waitFor(() -> "主卧".equals(bound().friendlyName));
        // Pausing and resuming MainActivity makes the tab load the list again, so the new name
        // shows.
        c.pause().resume();
        waitFor(() -> "主卧".equals(((TextView) HomeTest.row(rv, 0).itemView.findViewById(R.id.tvName)).getText().toString()));

        // An unnamed bed and one named "ab" are put ahead of the bound bed. The Wi-Fi button must
        // still connect the bound bed and mark its row with the connected text.
        SmartBed.NEARBY.add(0, new SmartBed(null, "C8:FD:19:2A:00:09"));
        SmartBed.NEARBY.add(0, new SmartBed("ab", "C8:FD:19:2A:00:0A"));
        HomeTest.row(rv, 0).itemView.findViewById(R.id.tvWifi).performClick();
        pass(5000);
        pass(2000);
        assertTrue(bed.isConnected());
        assertEquals("已连接", ((TextView) HomeTest.row(rv, 0).itemView.findViewById(R.id.tvState)).getText().toString());
    }
}
