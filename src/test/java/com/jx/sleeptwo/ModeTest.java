/*
 * Covers the mode switches, the snore dialog and the wake and inflation timers. Each test checks
 * the values the test API stores for the current bed and the bytes recorded in bed.snore or
 * bed.wake. Each setting is entered through the UI, and then a fresh screen is opened to show that
 * the stored values come back. Left-side keys end in l and right-side keys end in r; the bed
 * arrays hold the left side in the first four bytes and the right side in the last four.
 */
package com.jx.sleeptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.iielse.switchbutton.SwitchView;
import com.jx.sleeptwo.ui.my.AutoAwakenActivity;
import com.jx.sleeptwo.ui.my.ModelActivity;
import com.jx.sleeptwo.ui.my.ReinflationActivity;
import com.jx.sleeptwo.view.SnoreProgress;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import zzw.library.App;
import zzw.library.constant.VariableName;

public class ModeTest extends AppTestBase {
    /**
     * Returns null instead of throwing when the key is absent, so a field that was never set can
     * be tested.
     */
    private String state(String key) {
        com.google.gson.JsonElement value = api.deviceState(VariableName.nowMac).get(key);
        return value == null ? null : value.getAsString();
    }

    @Test
    public void switchesShowModeAndSendTheirCodes() {
        signIn();
        String mac = bindBed();
        connectBed();
        // Mode 3 starts privacy and snore as open. The codes that follow act as a sum of bits
        // (snore 1, privacy 2, child 4, gravida 8): 3 minus privacy gives 1, plus child 5, plus
        // gravida 13, back to 5, plus privacy 7, plus gravida 15, and minus snore 14.
        App.app().getBpService().setMode("3", mac).blockingFirst();
        ModelActivity a = Robolectric.buildActivity(ModelActivity.class).setup().get();
        SwitchView privacy = a.findViewById(R.id.switchPravicy);
        waitFor(privacy::isOpened);
        assertTrue(a.<SwitchView>findViewById(R.id.switchSnore).isOpened());

        privacy.performClick();
        waitFor(() -> "1".equals(state("mode")));
        a.findViewById(R.id.switchChild).performClick();
        waitFor(() -> "5".equals(state("mode")));
        a.findViewById(R.id.switchGravida).performClick();
        waitFor(() -> "13".equals(state("mode")));
        a.findViewById(R.id.switchGravida).performClick();
        waitFor(() -> "5".equals(state("mode")));
        privacy.performClick();
        waitFor(() -> "7".equals(state("mode")));
        a.findViewById(R.id.switchGravida).performClick();
        waitFor(() -> "15".equals(state("mode")));
        // Waits before reading bed.snore so that the frame sent for mode 15 has been recorded.
        pass(1500);
        assertEquals("all four open send the level frame whole", 0x15, bed.snore[0]);
        a.findViewById(R.id.switchSnore).performClick();
        waitFor(() -> "14".equals(state("mode")));
        // A new screen must rebuild the switches from the stored mode 14, which means every switch
        // open except snore.
        ModelActivity again = Robolectric.buildActivity(ModelActivity.class).setup().get();
        waitFor(again.<SwitchView>findViewById(R.id.switchGravida)::isOpened);
        assertTrue(again.<SwitchView>findViewById(R.id.switchChild).isOpened() && again.<SwitchView>findViewById(R.id.switchPravicy).isOpened());
        assertTrue(!again.<SwitchView>findViewById(R.id.switchSnore).isOpened());
    }

    /**
     * Clicking the snore switch shows the dialog under the tag SnoreDialog; pass(0) comes first so
     * the fragment can be found.
     */
    private View openSnoreDialog(ModelActivity a) {
        a.findViewById(R.id.switchSnore).performClick();
        pass(0);
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SnoreDialog")).requireView();
    }

    /**
     * Sets the dialog's three bars through dragTo, whose second argument differs per bar (9, 15
     * and 10), checks the labels and confirms. Time is shown in steps of 30, so 3 steps reads 90.
     */
    private static void dragSnore(View v, int height, int level, int steps) {
        dragTo(v.findViewById(R.id.snoreHeight), 9, height);
        dragTo(v.findViewById(R.id.snoreProgress), 15, level);
        dragTo(v.findViewById(R.id.snoreTime), 10, steps);
        assertEquals(height + "/" + level + "/" + steps * 30, ((TextView) v.findViewById(R.id.tvHeight)).getText() + "/"
                + ((TextView) v.findViewById(R.id.tvLevel)).getText() + "/" + ((TextView) v.findViewById(R.id.tvTime)).getText());
        v.findViewById(R.id.tvConfirm).performClick();
    }

    @Test
    public void snoreDialogSendsTheDraggedValuesForEachSide() {
        signIn();
        bindBed();
        connectBed();
        ActivityController<ModelActivity> c = Robolectric.buildActivity(ModelActivity.class).setup();
        ModelActivity a = c.get();
        View first = openSnoreDialog(a);
        SnoreProgress level = first.findViewById(R.id.snoreProgress);
        dragTo(level, 15, 5);
        // Checks finger drags as well: with bar width w, each move adds w/60, which the assert
        // counts as a quarter bar, so eight moves take the level from 5 to 7.
        level.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 0, 0));
        for (int i = 1; i <= 8; i++) {
            level.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500 + i * level.getMeasuredWidth() / 60f, 0, 0));
        }
        assertEquals("eight quarter-bar moves add two bars", 7, level.progress);
        dragSnore(first, 4, 5, 3);
        waitFor(() -> "90".equals(state("sstl")));
        assertEquals("4/5/90", state("sshl") + "/" + state("sssl") + "/" + state("sstl"));
        assertTrue("the right side is untouched", !api.deviceState(VariableName.nowMac).has("sshr"));
        pass(1500);
        // The left values fill bytes 0, 1 and 3 as 4, 5 and 90, byte 2 stays 0, and the right half
        // stays zero.
        assertEquals("[4, 5, 0, 90, 0, 0, 0, 0]", java.util.Arrays.toString(bed.snore));

        // openSnoreDialog makes its own click after this one, which shows the dialog again.
        a.findViewById(R.id.switchSnore).performClick();
        View v = openSnoreDialog(a);
        v.findViewById(R.id.tvRight).performClick();
        // tvRight selects the right side: 2 steps becomes 60, and the later array keeps the left
        // values while the right half becomes 2, 3, 0, 60.
        dragSnore(v, 2, 3, 2);
        waitFor(() -> "60".equals(state("sstr")));
        assertEquals("2/3/60", state("sshr") + "/" + state("sssr") + "/" + state("sstr"));
        pass(1500);
        assertEquals("[4, 5, 0, 90, 2, 3, 0, 60]", java.util.Arrays.toString(bed.snore));

        a.findViewById(R.id.switchSnore).performClick();
        openSnoreDialog(a);
        // Recreating the activity while the dialog is open checks that the dialog is restored by
        // its tag rather than lost.
        c.recreate();
        assertTrue("the open dialog survives a rotation", c.get().getSupportFragmentManager().findFragmentByTag("SnoreDialog") != null);
    }

    /**
     * TYPE 0 lists the wake alarm and TYPE 1 the inflation timer; clicking row 0 starts
     * AutoAwakenActivity, which is then built from that same intent.
     */
    private AutoAwakenActivity openFor(int type) {
        ReinflationActivity list = Robolectric.buildActivity(ReinflationActivity.class, new Intent().putExtra("TYPE", type)).setup().get();
        RecyclerView.ViewHolder row = HomeTest.row(list.findViewById(R.id.recyc), 0);
        assertEquals(type == 0 ? "自动唤醒" : "智能补气", ((TextView) row.itemView.findViewById(R.id.tvTitle)).getText().toString());
        row.itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(AutoAwakenActivity.class, open).setup().get();
    }

    /**
     * Days are toggled by clicking their views, so a day that is already selected stays selected
     * unless it is clicked again.
     */
    private static void setAlarm(AutoAwakenActivity a, int hour, int minute, int level, int... days) {
        a.<WheelView<?>>findViewById(R.id.wv_hour).setSelection(hour);
        a.<WheelView<?>>findViewById(R.id.wv_minute).setSelection(minute);
        for (int day : days) {
            a.findViewById(day).performClick();
        }
        dragTo(a.findViewById(R.id.snoreProgress), 15, level);
        assertEquals(String.valueOf(level), a.<TextView>findViewById(R.id.tvLevel).getText().toString());
        a.findViewById(R.id.tvConfirm).performClick();
    }

    @Test
    public void wakeAlarmIsSentAndShownAgain() {
        signIn();
        bindBed();
        connectBed();
        // Days one, three and five form the bitmask 1+4+16 = 21; hour and minute are stored
        // zero-padded, so 7 is stored as 07.
        setAlarm(openFor(0), 7, 30, 3, R.id.tvOne, R.id.tvThree, R.id.tvFive);
        waitFor(() -> "3".equals(state("wushl")));
        assertEquals("07/30/21", state("wuhl") + "/" + state("wuml") + "/" + state("wuwl"));
        pass(1500);
        assertEquals("[7, 30, 21, 3, 0, 0, 0, 0]", java.util.Arrays.toString(bed.wake));

        AutoAwakenActivity again = openFor(0);
        assertEquals(7, again.<WheelView<?>>findViewById(R.id.wv_hour).getCurrentPosition());
        assertEquals(30, again.<WheelView<?>>findViewById(R.id.wv_minute).getCurrentPosition());
        assertEquals("3", again.<TextView>findViewById(R.id.tvLevel).getText().toString());

        again.findViewById(R.id.tvRight).performClick();
        // On the right, days six and seven give 32+64 = 96.
        setAlarm(again, 6, 45, 5, R.id.tvSix, R.id.tvSeven);
        waitFor(() -> "5".equals(state("wushr")));
        assertEquals("06/45/96", state("wuhr") + "/" + state("wumr") + "/" + state("wuwr"));
        pass(1500);
        assertEquals("[7, 30, 21, 3, 6, 45, 96, 5]", java.util.Arrays.toString(bed.wake));

        // Six and seven are still selected, so adding one to five gives 31+96 = 127, which is
        // every day.
        setAlarm(again, 6, 45, 5, R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour, R.id.tvFive);
        waitFor(() -> "127".equals(state("wuwr")));
        pass(1500);
        assertEquals("[7, 30, 21, 3, 6, 45, 127, 5]", java.util.Arrays.toString(bed.wake));
        // A new screen switched to the right side must show the right level 5, not the left level
        // 3.
        AutoAwakenActivity right = openFor(0);
        right.findViewById(R.id.tvRight).performClick();
        assertEquals("5", right.<TextView>findViewById(R.id.tvLevel).getText().toString());
    }

    @Test
    public void inflationTimeIsSentAndShownAgain() {
        signIn();
        bindBed();
        // No connectBed here, so only the stored state is checked. This screen hides the level
        // row, and day two is stored as 2.
        AutoAwakenActivity a = openFor(1);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.llLevel).getVisibility());
        a.<WheelView<?>>findViewById(R.id.wv_hour).setSelection(22);
        a.<WheelView<?>>findViewById(R.id.wv_minute).setSelection(15);
        a.findViewById(R.id.tvTwo).performClick();
        a.findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> "22".equals(state("path")));
        assertEquals("15", state("patm"));
        assertEquals("2", state("patw"));
        AutoAwakenActivity again = openFor(1);
        assertEquals(22, again.<WheelView<?>>findViewById(R.id.wv_hour).getCurrentPosition());
        assertEquals(15, again.<WheelView<?>>findViewById(R.id.wv_minute).getCurrentPosition());
    }
}
