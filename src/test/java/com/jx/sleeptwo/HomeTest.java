/*
 * Drives the home tab, the tab bar and the device screens. It binds beds, opens MainActivity or
 * MoreDeviceActivity, and steps each card's pressure with the plus and minus buttons, then reads
 * the result back from the device state stored by the test API. The other test classes also use
 * the static helpers shown and row, to find a tab's fragment and to get a bound row out of a
 * RecyclerView. The seeded pressures of 50 and 26 make both a step and the stop at 25 visible.
 */
package com.jx.sleeptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.sleeptwo.ui.find.FindFragment;
import com.jx.sleeptwo.ui.main.AdjustActivity;
import com.jx.sleeptwo.ui.main.MainActivity;
import com.jx.sleeptwo.ui.main.MainFragment;
import com.jx.sleeptwo.ui.main.MessageActivity;
import com.jx.sleeptwo.ui.main.MoreDeviceActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.bingoogolapple.bgabanner.BGABanner;
import zzw.library.App;
import zzw.library.bean.UserDeviceBean;
import zzw.library.util.PreferenceUtils;

public class HomeTest extends AppTestBase {
    /**
     * Tab fragments are found by tag: in these tests one is home, two is Find, three is device
     * management and four is My.
     */
    static Fragment shown(MainActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Waits until the adapter has more than position items, scrolls there, and runs one measure
     * and layout pass at 1080x1920 so that the holder exists; without the layout the lookup finds
     * no holder.
     */
    static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        waitFor(() -> rv.getAdapter().getItemCount() > position);
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /**
     * Reads the bed's stored pnbl field, which is the value the plus and minus buttons change.
     */
    private static String pnbl(String mac) {
        return api.deviceState(mac).get("pnbl").getAsString();
    }

    /** Binds the bed in range and a second one, whose stored pressures (PSBLS) are 50 and 26; returns their macs. */
    private String[] bindTwoBeds() {
        String[] macs = {bindBed(), "C000P2A002"};
        App.app().getBpService().userDevice_bind(macs[1], PreferenceUtils.getString("userId"), "1", "2").blockingFirst();
        App.app().getBpService().setPressurePSBLS("50", macs[0]).blockingFirst();
        App.app().getBpService().setPressurePSBLS("26", macs[1]).blockingFirst();
        return macs;
    }

    /**
     * Joins the tvNum text of the first two cards with a slash, e.g. 50/26 right after
     * bindTwoBeds.
     */
    private static String nums(RecyclerView rv) {
        return ((TextView) row(rv, 0).itemView.findViewById(R.id.tvNum)).getText() + "/"
                + ((TextView) row(rv, 1).itemView.findViewById(R.id.tvNum)).getText();
    }

    @Test
    public void tabsSwitchFragmentIconAndColour() {
        signIn();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(a, "one") instanceof MainFragment);
        // Clicking Find hides home rather than removing it, and changes both the label colour and
        // the icon of the selected tab.
        a.findViewById(R.id.llFind).performClick();
        pass(0);
        assertTrue(shown(a, "two") instanceof FindFragment);
        assertTrue(shown(a, "one").isHidden());
        assertEquals(a.getResources().getColor(R.color.main_select), a.<TextView>findViewById(R.id.tvFind).getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.main_unselect), a.<TextView>findViewById(R.id.tvMain).getCurrentTextColor());
        assertEquals(R.mipmap.find_select, shadowOf(a.<ImageView>findViewById(R.id.ivFind).getDrawable()).getCreatedFromResId());
        // Going to My and then to device management leaves four hidden and three shown, and puts
        // My's icon back to the unselected image.
        a.findViewById(R.id.llMy).performClick();
        pass(0);
        a.findViewById(R.id.llDeviceManage).performClick();
        pass(0);
        assertFalse(shown(a, "three").isHidden());
        assertTrue(shown(a, "four").isHidden());
        assertEquals(R.mipmap.main_my_unselect, shadowOf(a.<ImageView>findViewById(R.id.ivMy).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void homeLoadsCarouselAndDevicesAndStepsPressure() {
        signIn();
        String[] macs = bindTwoBeds();
        String mac = macs[0], other = macs[1];
        // Clearing the user id lets a later assert show that the home screen filled it in again
        // from the profile.
        PreferenceUtils.putString("userId", "");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment fragment = (MainFragment) shown(a, "one");
        View home = fragment.requireView();
        BGABanner banner = home.findViewById(R.id.banner);
        // The carousel fills in asynchronously and ends with two pages.
        waitFor(() -> banner.getViews().size() == 2);
        RecyclerView rv = home.findViewById(R.id.recyc);
        assertEquals("each card shows its own stored pressure", "50/26", nums(rv));
        assertFalse("the profile filled in the user id", PreferenceUtils.getString("userId").isEmpty());
        assertEquals("我的床", ((TextView) row(rv, 0).itemView.findViewById(R.id.tvName)).getText().toString());

        // Plus on the first card moves 50 to 51 and minus on the second moves 26 to 25; a second
        // minus must leave 25, and pass(500) gives it time to show otherwise.
        row(rv, 0).itemView.findViewById(R.id.ivAdd).performClick();
        waitFor(() -> "51".equals(pnbl(mac)));
        row(rv, 1).itemView.findViewById(R.id.ivReduce).performClick();
        waitFor(() -> "25".equals(pnbl(other)));
        row(rv, 1).itemView.findViewById(R.id.ivReduce).performClick();
        pass(500);
        assertEquals("no step below 25", "51/25", nums(rv));
        // Keeps the first bean so a reload can be detected by identity: switching to Find and back
        // must replace the list objects while the values stay 51/25.
        UserDeviceBean before = fragment.getList().get(0);
        a.findViewById(R.id.llFind).performClick();
        a.findViewById(R.id.llMain).performClick();
        waitFor(() -> fragment.getList().get(0) != before);
        assertEquals("reloaded after a tab switch", "51/25", nums(rv));

        // The arrow sets the global nowMac to its own card's bed before AdjustActivity starts.
        row(rv, 1).itemView.findViewById(R.id.ivMoreAdjust).performClick();
        assertEquals(AdjustActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(other, zzw.library.constant.VariableName.nowMac);
        home.findViewById(R.id.ivMessage).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tvMoreDevice).performClick();
        assertEquals(MoreDeviceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreDevicesStepPressureInAGrid() {
        signIn();
        String[] macs = bindTwoBeds();
        String mac = macs[0], other = macs[1];
        MoreDeviceActivity a = Robolectric.buildActivity(MoreDeviceActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyc);
        assertEquals("50/26", nums(rv));
        // Plus on the second card raises only that bed, from 26 to 27, and the first bed stays at
        // 50.
        row(rv, 1).itemView.findViewById(R.id.ivAdd).performClick();
        waitFor(() -> "27".equals(pnbl(other)));
        assertEquals("50", pnbl(mac));
        // The arrow fills both nowMac and deviceId from the second bean.
        row(rv, 1).itemView.findViewById(R.id.ivMoreAdjust).performClick();
        assertEquals(AdjustActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("the arrow opens this card's bed", other, zzw.library.constant.VariableName.nowMac);
        assertEquals(a.getList().get(1).deviceId, zzw.library.constant.VariableName.deviceId);
    }

    @Test
    public void messageSwipeMenuDeletesRow() {
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        SwipeRecyclerView rv = a.findViewById(R.id.recyc);
        // Runs without signing in; row(rv, 2) lays out at least three rows before the right-hand
        // menu of row 1 is opened.
        row(rv, 2);
        rv.smoothOpenRightMenu(1);
        // Gives the menu's open animation time to finish so that its button can be clicked.
        pass(500);
        View item = rv.findViewHolderForAdapterPosition(1).itemView;
        // The menu is found by the swipe library's own id; clicking its first child should remove
        // the row and leave two.
        View menu = item.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right);
        ((android.view.ViewGroup) menu).getChildAt(0).performClick();
        pass(100);
        assertEquals(2, a.getList().size());
    }
}
