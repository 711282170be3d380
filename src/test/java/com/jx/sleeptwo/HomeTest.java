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
    static Fragment shown(MainActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        waitFor(() -> rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position);
    }

    private UserDeviceBean.StateBean state() {
        return App.app().getBpService().getUserDevices(PreferenceUtils.getString("userId")).blockingFirst().getData().get(0).state;
    }

    @Test
    public void tabsSwitchFragmentIconAndColour() {
        signIn();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(a, "one") instanceof MainFragment);
        a.findViewById(R.id.llFind).performClick();
        pass(0);
        assertTrue(shown(a, "two") instanceof FindFragment);
        assertTrue(shown(a, "one").isHidden());
        assertEquals(a.getResources().getColor(R.color.main_select), a.<TextView>findViewById(R.id.tvFind).getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.main_unselect), a.<TextView>findViewById(R.id.tvMain).getCurrentTextColor());
        assertEquals(R.mipmap.find_select, shadowOf(a.<ImageView>findViewById(R.id.ivFind).getDrawable()).getCreatedFromResId());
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
        String mac = bindBed();
        PreferenceUtils.putString("userId", "");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = shown(a, "one").requireView();
        BGABanner banner = home.findViewById(R.id.banner);
        waitFor(() -> banner.getViews().size() == 2);
        RecyclerView rv = home.findViewById(R.id.recyc);
        RecyclerView.ViewHolder card = row(rv, 0);
        assertFalse("the profile filled in the user id", PreferenceUtils.getString("userId").isEmpty());
        assertEquals("我的床", ((TextView) card.itemView.findViewById(R.id.tvName)).getText().toString());

        card.itemView.findViewById(R.id.ivReduce).performClick();
        card.itemView.findViewById(R.id.ivAdd).performClick();
        waitFor(() -> "26".equals(state().pnbl));
        card = row(rv, 0);
        card.itemView.findViewById(R.id.ivReduce).performClick();
        card.itemView.findViewById(R.id.ivReduce).performClick();
        waitFor(() -> "25".equals(state().pnbl));
        assertEquals(25, ((com.jx.sleeptwo.ui.main.MainFragment) shown(a, "one")).getList().get(0).num);

        card.itemView.findViewById(R.id.ivMoreAdjust).performClick();
        assertEquals(AdjustActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(mac, zzw.library.constant.VariableName.nowMac);
        home.findViewById(R.id.ivMessage).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tvMoreDevice).performClick();
        assertEquals(MoreDeviceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreDevicesStepPressureInAGrid() {
        signIn();
        bindBed();
        MoreDeviceActivity a = Robolectric.buildActivity(MoreDeviceActivity.class).setup().get();
        RecyclerView.ViewHolder card = row(a.findViewById(R.id.recyc), 0);
        card.itemView.findViewById(R.id.ivAdd).performClick();
        waitFor(() -> "26".equals(state().pnbl));
        card.itemView.findViewById(R.id.ivMoreAdjust).performClick();
        assertEquals(AdjustActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageSwipeMenuDeletesRow() {
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        SwipeRecyclerView rv = a.findViewById(R.id.recyc);
        row(rv, 2);
        rv.smoothOpenRightMenu(1);
        pass(500);
        View item = rv.findViewHolderForAdapterPosition(1).itemView;
        View menu = item.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right);
        ((android.view.ViewGroup) menu).getChildAt(0).performClick();
        pass(100);
        assertEquals(2, a.getList().size());
    }
}
