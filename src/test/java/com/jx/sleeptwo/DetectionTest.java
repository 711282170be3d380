/*
 * Tests the input checks and level measurement of IntelligentDetectionActivity, and the weekly bar
 * chart of SleepAnalysisActivity. fill() types height, weight and age and presses confirm;
 * outcomes are read from the latest toast, getGauge_res, a private label field read by reflection,
 * and the charts' data sets. Pressure samples come from the connected SmartBed as the looper clock
 * advances, so the chart tests set bed.pressure[0] and then call pass().
 */
package com.jx.sleeptwo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.jx.sleeptwo.ui.my.IntelligentDetectionActivity;
import com.jx.sleeptwo.ui.my.SleepAnalysisActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DetectionTest extends AppTestBase {
    /**
     * Each call overwrites all three fields, so every check starts from a known set of values.
     */
    private static void fill(IntelligentDetectionActivity a, String height, String weight, String age) {
        a.<EditText>findViewById(R.id.etHeight).setText(height);
        a.<EditText>findViewById(R.id.etWeight).setText(weight);
        a.<EditText>findViewById(R.id.etAge).setText(age);
        a.findViewById(R.id.tvConfirm).performClick();
    }

    @Test
    public void inputIsCheckedBeforeMeasuring() {
        IntelligentDetectionActivity a = Robolectric.buildActivity(IntelligentDetectionActivity.class).setup().get();
        // The Bluetooth check comes before any field check: with the adapter off, valid input
        // still gives the connect toast. The field checks then run in the order height, weight,
        // age.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        fill(a, "170", "60", "30");
        assertEquals("请连接蓝牙设备", ShadowToast.getTextOfLatestToast());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        fill(a, "", "60", "30");
        assertEquals("请填写身高", ShadowToast.getTextOfLatestToast());
        fill(a, "170", "", "30");
        assertEquals("请填写体重", ShadowToast.getTextOfLatestToast());
        fill(a, "170", "60", "");
        assertEquals("请填写年龄", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tvFemale).performClick();
        // The female choice stays selected for the rest of the test; age 120 gives the error
        // string.
        fill(a, "170", "60", "120");
        assertEquals(a.getString(R.string.set_weight_text_error), ShadowToast.getTextOfLatestToast());
        fill(a, "170", "60.5", "30");
        assertEquals("a weight that is not a whole number gives no level", 65, a.getGauge_res());
    }

    @Test
    public void measuresLevelAndSamplesTheBed() throws Exception {
        signIn();
        bindBed();
        connectBed();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        IntelligentDetectionActivity a = Robolectric.buildActivity(IntelligentDetectionActivity.class).setup().get();
        a.findViewById(R.id.tvFemale).performClick();
        fill(a, "165", "45", "30");
        // Female, 165 cm, 45 kg, age 30 is expected to give level 55, labelled normal.
        assertEquals(55, a.getGauge_res());
        // levelName is private, so it is read by reflection.
        java.lang.reflect.Field label = IntelligentDetectionActivity.class.getDeclaredField("levelName");
        label.setAccessible(true);
        assertEquals(a.getString(R.string.gauge_normal), label.get(a));
        assertEquals("55", a.<TextView>findViewById(R.id.tvValue).getText().toString());
        // The first sample is taken before this change, which is why sample 0 is 50 and sample 4
        // is 42.
        bed.pressure[0] = 42;
        pass(5100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlChart).getVisibility());
        List<? extends Entry> samples = a.<LineChart>findViewById(R.id.lineChart).getData().getDataSets().get(0).getValues();
        assertEquals("the first reading and one a second until the chart is drawn", 5, samples.size());
        assertEquals(50f, samples.get(0).getY(), 0);
        assertEquals(42f, samples.get(4).getY(), 0);

        // A new confirm starts a fresh sample list from the current value: 42 first, then 30 once
        // the bed changes.
        fill(a, "165", "45", "30");
        bed.pressure[0] = 30;
        pass(5100);
        samples = a.<LineChart>findViewById(R.id.lineChart).getData().getDataSets().get(0).getValues();
        assertEquals("a second measurement starts over", 5, samples.size());
        assertEquals(42f, samples.get(0).getY(), 0);
        assertEquals(30f, samples.get(4).getY(), 0);
    }

    @Test
    public void weekOfSleepBecomesBars() {
        signIn();
        bindBed();
        SleepAnalysisActivity a = Robolectric.buildActivity(SleepAnalysisActivity.class).setup().get();
        BarChart bars = a.findViewById(R.id.barChart);
        // The weekly data comes from the API on another thread, so the chart is empty until
        // waitFor sees it set.
        waitFor(() -> bars.getData() != null);
        List<? extends Entry> v = bars.getData().getDataSets().get(0).getValues();
        assertEquals(7, v.size());
        assertEquals(78f, v.get(0).getY(), 0);
        assertEquals(87f, v.get(6).getY(), 0);
    }
}
