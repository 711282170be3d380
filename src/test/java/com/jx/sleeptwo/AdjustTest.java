/*
 * Robolectric tests of the adjust screen. Each test first stores pressures and motor strengths for
 * a freshly bound bed through BpService, then builds AdjustActivity. It drives the hardness, lift
 * and heat pages by clicks and slider releases, then checks the values shown, the state the API
 * keeps and the bed's arrays. DEVICE_VERSION in preferences decides which controls the hardness
 * page offers.
 */
package com.jx.sleeptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jx.sleeptwo.ui.main.AdjustActivity;
import com.jx.sleeptwo.ui.main.HardSoftFragment;
import com.jx.sleeptwo.ui.main.HeatFragment;
import com.jx.sleeptwo.ui.main.LiftFragment;
import com.jx.sleeptwo.view.AdjustView;

import org.junit.Test;
import org.robolectric.Robolectric;

import zzw.library.App;
import zzw.library.bean.DeviceBean;
import zzw.library.bean.UserDeviceBean;
import zzw.library.util.PreferenceUtils;

public class AdjustTest extends AppTestBase {
    /**
     * Order matters: the stored state and the version must exist before the activity is built,
     * because the screen loads them as it starts.
     */
    private AdjustActivity open(String version) {
        signIn();
        String mac = bindBed();
        // blockingFirst waits for the reply. The first value later appears on adjustViewLeftTwo,
        // and the third and fourth on adjustViewLeft and adjustViewRight (30, 40, 45).
        App.app().getBpService().setPressure("30", "35", "40", "45", mac).blockingFirst();
        // The first four values reappear on the lift page as 33/12/40/7 and map to ms1 to ms4 in
        // the API state.
        App.app().getBpService().setMotorStrength("33", "12", "40", "7", "20", "20", mac).blockingFirst();
        PreferenceUtils.putString("DEVICE_VERSION", version);
        // setup() runs create, start, resume and visible, so the page fragments have their views
        // once it returns.
        return Robolectric.buildActivity(AdjustActivity.class).setup().get();
    }

    /**
     * findFragmentByTag returns null for an unknown tag, which makes requireView throw
     * NullPointerException. A fragment without a view yet makes requireView throw
     * IllegalStateException.
     */
    private static View fragmentView(AdjustActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        return f.requireView();
    }

    private static UserDeviceBean.StateBean state() {
        // get(0) is the bed that open bound. The call blocks, so tests can read back exactly what
        // the screen sent.
        return App.app().getBpService().getUserDevices(PreferenceUtils.getString("userId")).blockingFirst().getData().get(0).state;
    }

    private static String shown(View page, int slider) {
        // Looks up tvOne inside the given slider, which keeps sliders that share inner ids from
        // matching one another.
        return ((TextView) page.findViewById(slider).findViewById(R.id.tvOne)).getText().toString();
    }

    private static String name(View page, int slider) {
        return ((TextView) page.findViewById(slider).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void loadsStateAndSwitchesTabs() {
        AdjustActivity a = open("2");
        View hard = fragmentView(a, "one");
        AdjustView leftWaist = hard.findViewById(R.id.adjustViewLeft);
        // Loading is asynchronous, so the test waits until the left waist slider shows 40, the
        // third value from open, before reading the others.
        waitFor(() -> leftWaist.progress == 40);
        // 45 and 30 are the fourth and first setPressure values.
        assertEquals(45, hard.<AdjustView>findViewById(R.id.adjustViewRight).progress);
        assertEquals(30, hard.<AdjustView>findViewById(R.id.adjustViewLeftTwo).progress);

        // Switching to lift hides the hardness page rather than removing it, and swaps the lift
        // and hardness tab icons between their selected and unselected drawables.
        a.findViewById(R.id.ivLift).performClick();
        pass(0);
        View lift = fragmentView(a, "two");
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("one").isHidden());
        assertEquals(R.mipmap.lift_select, shadowOf(a.<ImageView>findViewById(R.id.ivLift).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.hardsoft_unselect, shadowOf(a.<ImageView>findViewById(R.id.ivHardSoft).getDrawable()).getCreatedFromResId());
        // Values are joined in the order LeftTwo, RightTwo, Left, Right, matching the first four
        // setMotorStrength arguments.
        assertEquals("state delivered before the lift page was shown", "33/12/40/7", shown(lift, R.id.adjustViewLeftTwo) + "/"
                + shown(lift, R.id.adjustViewRightTwo) + "/" + shown(lift, R.id.adjustViewLeft) + "/" + shown(lift, R.id.adjustViewRight));
        View select = lift.findViewById(R.id.twoSelectView);
        // The two-way selector's off side, labelled 头部, shows the pair labelled 左头/右头. Its on
        // side, labelled 腰部, shows adjustViewLeft and adjustViewRight, labelled 左脚/右脚.
        assertEquals("头部", ((TextView) select.findViewById(R.id.tvOff)).getText().toString());
        select.findViewById(R.id.rlOff).performClick();
        assertEquals(View.VISIBLE, lift.findViewById(R.id.adjustViewLeftTwo).getVisibility());
        assertEquals("左头/右头", name(lift, R.id.adjustViewLeftTwo) + "/" + name(lift, R.id.adjustViewRightTwo));
        assertEquals("腰部", ((TextView) select.findViewById(R.id.tvOn)).getText().toString());
        select.findViewById(R.id.rlOn).performClick();
        assertEquals(View.VISIBLE, lift.findViewById(R.id.adjustViewLeft).getVisibility());
        assertEquals("左脚/右脚", name(lift, R.id.adjustViewLeft) + "/" + name(lift, R.id.adjustViewRight));
        a.findViewById(R.id.ivHeat).performClick();
        pass(0);
        // The heat page is added under tag three and must be a HeatFragment.
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("three") instanceof HeatFragment);
    }

    @Test
    public void hardnessSliderSendsValueAndFrame() {
        AdjustActivity a = open("2");
        // Connecting the bed lets the test check the bed's arrays as well as the API state.
        connectBed();
        View hard = fragmentView(a, "one");
        AdjustView leftWaist = hard.findViewById(R.id.adjustViewLeft);
        waitFor(() -> leftWaist.progress == 40);
        // Released at 62, the slider leads to 60 in both the API state and the bed, so the screen
        // does not send the raw position.
        release(leftWaist, 62);
        waitFor(() -> "60".equals(state().pnwl));
        // The API state is awaited directly, but the bed and DeviceBean are checked only after
        // pass(1500).
        pass(1500);
        // Index 2 is the left waist, matching DeviceBean's pressure order (left, right, left
        // waist, right waist) that is read back into leftWaistPressure.
        assertEquals(60, bed.pressure[2]);
        assertEquals(60, DeviceBean.getInstance().leftWaistPressure);
        // bed.pressure[0] is 50, not the 30 given first to setPressure, so the untouched fields in
        // the frame follow the bed, not the API.
        assertEquals("the other three come from the bed's report", 50, bed.pressure[0]);
    }

    /** Drags a slider from 0 up by {@code px} pixels in {@code moves} equal moves; returns its value. */
    private static int dragUp(AdjustView slider, int moves, int px) {
        slider.setProgress(0);
        // The touch starts at y 1000 and moving up lowers y. Each move goes to 1000 - i*px/moves;
        // for example, 40 px in 40 moves steps one pixel at a time.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 1000, 0));
        for (int i = 1; i <= moves; i++) {
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 1000 - i * px / moves, 0));
        }
        // The final move already reaches 1000 - px, so the release adds no travel of its own.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000 - px, 0));
        return slider.progress;
    }

    @Test
    public void versionPicksControls() {
        AdjustActivity one = open("1");
        View v1 = fragmentView(one, "one");
        // Version 1 shows the plus/minus row rlAddReduce.
        assertEquals(View.VISIBLE, v1.findViewById(R.id.rlAddReduce).getVisibility());
        AdjustView left = v1.findViewById(R.id.adjustViewLeft);
        AdjustView right = v1.findViewById(R.id.adjustViewRight);
        left.setProgress(50);
        right.setProgress(60);
        // Each tap moves both sides by 5: 50/60 becomes 55/65 after add, then 45/55 after two
        // reduces.
        v1.findViewById(R.id.tvAdd).performClick();
        assertEquals(55, left.progress);
        assertEquals(65, right.progress);
        v1.findViewById(R.id.tvReduce).performClick();
        v1.findViewById(R.id.tvReduce).performClick();
        assertEquals(45, left.progress);
        assertEquals(55, right.progress);
        // A 40-pixel drag must give the same value whether it comes in one move or forty one-pixel
        // moves, so the result depends on total travel alone.
        assertEquals("a slow drag adds up like a quick one", dragUp(left, 1, 40), dragUp(left, 40, 40));

        // A second activity is built after the change, because the version shapes the page when
        // the page is created.
        PreferenceUtils.putString("DEVICE_VERSION", "3");
        View v3 = fragmentView(Robolectric.buildActivity(AdjustActivity.class).setup().get(), "one");
        // Version 3 starts with the switch and the left two-way selector shown and adjustViewLeft
        // gone; each switch click toggles which of the two is shown.
        assertEquals(View.VISIBLE, v3.findViewById(R.id.switchView).getVisibility());
        assertEquals(View.GONE, v3.findViewById(R.id.adjustViewLeft).getVisibility());
        assertEquals(View.VISIBLE, v3.findViewById(R.id.twoSelectViewTowLeft).getVisibility());
        v3.findViewById(R.id.switchView).performClick();
        assertEquals(View.VISIBLE, v3.findViewById(R.id.adjustViewLeft).getVisibility());
        assertEquals(View.GONE, v3.findViewById(R.id.twoSelectViewTowLeft).getVisibility());
        v3.findViewById(R.id.switchView).performClick();
        assertEquals(View.GONE, v3.findViewById(R.id.adjustViewLeft).getVisibility());
    }

    @Test
    public void liftAndHeatSlidersSendTheirFields() {
        AdjustActivity a = open("2");
        connectBed();
        a.findViewById(R.id.ivLift).performClick();
        pass(0);
        View lift = fragmentView(a, "two");
        // The lift page's right foot slider, released at 12, becomes ms4, the fourth motor field,
        // while ms1 keeps the 33 stored by open.
        release(lift.findViewById(R.id.adjustViewRight), 12);
        waitFor(() -> "12".equals(state().ms4));
        assertEquals("motor 1 keeps its value", "33", state().ms1);
        pass(1500);
        // Index 3 of the bed's heights and rightBottomHeight are the right foot, fourth in
        // DeviceBean's height order.
        assertEquals(12, bed.height[3]);
        assertEquals(12, DeviceBean.getInstance().rightBottomHeight);

        a.findViewById(R.id.ivHeat).performClick();
        pass(0);
        // Each of the three heat values must reach the API's hot field and then the bed before the
        // next one is sent.
        for (int heat : new int[]{8, 35, 100}) {
            release(fragmentView(a, "three").findViewById(R.id.adjustView), heat);
            // The loop variable heat is effectively final in each pass of the enhanced for loop,
            // so the lambda can capture it.
            waitFor(() -> String.valueOf(heat).equals(api.deviceState(zzw.library.constant.VariableName.nowMac).get("hot").getAsString()));
            pass(500);
            assertEquals(heat, bed.heat);
        }
        // The lift page was hidden, not removed, so its right slider is still not GONE after the
        // switch to heat.
        assertFalse(lift.findViewById(R.id.adjustViewRight).getVisibility() == View.GONE);
    }
}
