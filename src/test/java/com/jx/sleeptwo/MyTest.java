/*
 * Covers the My tab and the screens it leads to: showing and editing the profile, avatar and
 * feedback image picks, the password change, the code countdown, and the collection and friend
 * lists. Results are read back through profile(), the test API's feedback list and access log, and
 * the latest toast. Picked images are written as real PNG files and returned with receiveResult as
 * the result of the gallery intent that was started. Some tests check failure paths: an offline
 * send, a mismatched password and an expired token.
 */
package com.jx.sleeptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.jx.sleeptwo.ui.main.MainActivity;
import com.jx.sleeptwo.ui.my.BindPhoneActivity;
import com.jx.sleeptwo.ui.my.CollectionActivity;
import com.jx.sleeptwo.ui.my.FeedbackActivity;
import com.jx.sleeptwo.ui.my.FriendActivity;
import com.jx.sleeptwo.ui.my.InformationActivity;
import com.jx.sleeptwo.ui.my.IntelligentDetectionActivity;
import com.jx.sleeptwo.ui.my.ModelActivity;
import com.jx.sleeptwo.ui.my.ReinflationActivity;
import com.jx.sleeptwo.ui.my.SafeSettingActivity;
import com.jx.sleeptwo.ui.my.SleepAnalysisActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import zzw.library.App;
import zzw.library.util.PreferenceUtils;
import zzw.library.bean.UserProfileBean;

public class MyTest extends AppTestBase {
    /**
     * Fetches the profile straight from the service, so the asserts see what the server stored and
     * not what the screen shows.
     */
    private static UserProfileBean profile() {
        return App.app().getBpService().user_profile().blockingFirst().getData();
    }

    /**
     * Returns the class name of the next activity the screen started; each call takes one intent
     * off the queue.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void myTabShowsProfileChartAndShortcuts() {
        signIn();
        // Seeds the nickname, sex 0 and profile text before the tab loads, so the screen has known
        // values to show.
        App.app().getBpService().updateUser("", "小明", "0", "早睡早起").blockingFirst();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.llMy).performClick();
        pass(0);
        View my = HomeTest.shown(a, "four").requireView();
        TextView name = my.findViewById(R.id.tvNickName);
        waitFor(() -> "小明".equals(name.getText().toString()));
        assertEquals("早睡早起", my.<TextView>findViewById(R.id.tvProfile).getText().toString());
        assertEquals(6, my.<LineChart>findViewById(R.id.lineChart).getData().getDataSets().get(0).getValues().size());

        RecyclerView grid = my.findViewById(R.id.recyc);
        // Grid order maps to these screens; items 1 and 2 open the same ReinflationActivity and
        // differ only by TYPE, 1 and 0.
        Class<?>[] opens = {IntelligentDetectionActivity.class, ReinflationActivity.class, ReinflationActivity.class,
                SafeSettingActivity.class, ModelActivity.class, FeedbackActivity.class};
        for (int i = 0; i < 6; i++) {
            HomeTest.row(grid, i).itemView.performClick();
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(opens[i].getName(), started.getComponent().getClassName());
            // Each click is checked before the next one, so the started intents are matched one
            // for one.
            if (i == 1 || i == 2) assertEquals(i == 1 ? 1 : 0, started.getIntExtra("TYPE", -1));
        }
        my.findViewById(R.id.ivHeader).performClick();
        assertEquals(InformationActivity.class.getName(), next(a));
        my.findViewById(R.id.ivSetting).performClick();
        assertEquals(InformationActivity.class.getName(), next(a));
        my.findViewById(R.id.rlSleepAnalysis).performClick();
        assertEquals(SleepAnalysisActivity.class.getName(), next(a));
    }

    @Test
    public void informationEditsProfileAndUploadsAvatar() throws Exception {
        signIn();
        App.app().getBpService().updateUser("", "小明", "0", "早睡早起").blockingFirst();
        InformationActivity a = Robolectric.buildActivity(InformationActivity.class).setup().get();
        EditText name = a.findViewById(R.id.etName);
        waitFor(() -> "小明".equals(name.getText().toString()));
        // Sex 0 shows the male choice with the selected image.
        assertEquals(R.mipmap.feedback_select, shadowOf(a.<ImageView>findViewById(R.id.ivMale).getDrawable()).getCreatedFromResId());

        // An empty name is submitted first and given 300 ms; the named submit after it must still
        // succeed and store the name with sex 1 for female.
        name.setText("");
        a.findViewById(R.id.tvConfirm).performClick();
        pass(300);
        name.setText("小红");
        a.findViewById(R.id.tvFemale).performClick();
        a.findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> "修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("小红", profile().nickName);
        assertEquals("1", profile().sex);

        // An 8x8 PNG in a temp file is returned as the gallery result, and the upload counts as
        // done once the profile holds an avatar path.
        File picked = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.findViewById(R.id.ivHeader).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> profile().avatar != null);
        assertTrue(profile().avatar.startsWith("/profile/avatar/"));

        // The toast count is taken first so the wait ends on a new toast; with an invalid token
        // the upload must show the server's authentication-failure text.
        int shown = ShadowToast.shownToastCount();
        PreferenceUtils.putString("TOKEN", "expired");
        a.findViewById(R.id.ivHeader).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("a refused upload is not told as a success", "认证失败，无法访问系统资源", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedSendsKeepTheTextAndSaySo() throws Exception {
        // With the network off, both screens must show their failure toast, and the feedback text
        // must stay in place for another try.
        offline();
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        f.<EditText>findViewById(R.id.etName).setText("13800000000");
        f.<EditText>findViewById(R.id.etContent).setText("床头升降有点慢");
        f.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> "提交失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("床头升降有点慢", f.<EditText>findViewById(R.id.etContent).getText().toString());

        InformationActivity a = Robolectric.buildActivity(InformationActivity.class).setup().get();
        a.<EditText>findViewById(R.id.etName).setText("小红");
        a.<EditText>findViewById(R.id.etProfile).setText("早睡早起");
        a.findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> "修改失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void safeSettingsOpenTheThreeLayoutsAndChangePassword() {
        // signIn returns the phone number used, which the login calls below need.
        String phone = signIn();
        SafeSettingActivity s = Robolectric.buildActivity(SafeSettingActivity.class).setup().get();
        s.findViewById(R.id.rlPhone).performClick();
        // getIntExtra defaults to 0 here, so this check passes with TYPE 0 or with no TYPE at all.
        assertEquals(0, shadowOf(s).getNextStartedActivity().getIntExtra("TYPE", 0));
        s.findViewById(R.id.rlEmail).performClick();
        Intent email = shadowOf(s).getNextStartedActivity();
        // The email and password entries reuse BindPhoneActivity: email changes the title, and the
        // password entry shows the third input row.
        assertEquals("绑定邮箱", Robolectric.buildActivity(BindPhoneActivity.class, email).setup().get().<TextView>findViewById(R.id.tvBind).getText().toString());
        s.findViewById(R.id.rlPw).performClick();
        BindPhoneActivity pw = Robolectric.buildActivity(BindPhoneActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, pw.findViewById(R.id.rlThree).getVisibility());

        pw.<EditText>findViewById(R.id.etOne).setText("secret1");
        pw.<EditText>findViewById(R.id.etTwo).setText("newpass");
        pw.<EditText>findViewById(R.id.etThree).setText("newpas");
        // The new password and its repeat differ, so the screen refuses with a toast and the old
        // password still logs in with code 200.
        pw.findViewById(R.id.tvBind).performClick();
        assertEquals("两次输入新密码不同", ShadowToast.getTextOfLatestToast());
        pass(300);
        assertEquals(200, App.app().getBpService().login(phone, "secret1").blockingFirst().getCode());

        pw.<EditText>findViewById(R.id.etThree).setText("newpass");
        pw.findViewById(R.id.tvBind).performClick();
        waitFor(() -> "修改密码成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After a matching change the new password logs in and the old one gets 500; the access
        // log must not hold the new password in any URL.
        assertEquals(200, App.app().getBpService().login(phone, "newpass").blockingFirst().getCode());
        assertEquals(500, App.app().getBpService().login(phone, "secret1").blockingFirst().getCode());
        assertTrue("passwords stay out of request URLs", api.accessLog.stream().noneMatch(l -> l.contains("newpass")));
    }

    @Test
    public void getCodeCountsDownAndComesBack() {
        BindPhoneActivity a = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        TextView code = a.findViewById(R.id.tvGetCode);
        // No sign-in is needed. After one second the label shows 59, so the count starts at 60; 61
        // more seconds bring the label back and re-enable it.
        code.performClick();
        assertFalse(code.isEnabled());
        pass(1000);
        assertEquals("已发送(59)", code.getText().toString());
        pass(61000);
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isEnabled());
    }

    @Test
    public void feedbackReachesApiAndClears() throws Exception {
        signIn();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText contact = a.findViewById(R.id.etName);
        EditText content = a.findViewById(R.id.etContent);
        contact.setText("13800000000");
        // A submit with a contact but no content is given 300 ms; the size taken after it is the
        // baseline, and the contact must be kept.
        a.findViewById(R.id.tvSubmit).performClick();
        pass(300);
        int before = api.feedback.size();
        assertEquals("13800000000", contact.getText().toString());

        // tvProposal selects the type sent as "2"; after a successful send both fields clear, and
        // the record carries the content, the type and the signed-in user id.
        a.findViewById(R.id.tvProposal).performClick();
        content.setText("床头升降有点慢");
        a.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> api.feedback.size() == before + 1);
        waitFor(() -> content.getText().length() == 0);
        assertEquals("", contact.getText().toString());
        assertEquals("床头升降有点慢", api.feedback.get(before).get("content").getAsString());
        assertEquals("2", api.feedback.get(before).get("type").getAsString());
        assertEquals(App.app().getUser().getUserId(), api.feedback.get(before).get("userId").getAsString());

        File picked = File.createTempFile("problem", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Picking an image only has to place it in ivImg.
        a.findViewById(R.id.rlImg).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertNotNull(a.<ImageView>findViewById(R.id.ivImg).getDrawable());
    }

    @Test
    public void collectionAndFriendsListTheirRows() {
        signIn();
        // Both lists must show the three rows the test API returns.
        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        assertEquals(3, c.<RecyclerView>findViewById(R.id.recyc).getAdapter().getItemCount());
        FriendActivity f = Robolectric.buildActivity(FriendActivity.class).setup().get();
        assertEquals(3, f.<RecyclerView>findViewById(R.id.recyc).getAdapter().getItemCount());
    }
}
