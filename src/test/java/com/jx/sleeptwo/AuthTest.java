/*
 * Tests sign-up, sign-in, sign-out and the NetUtil answer checks against the local API server that
 * AppTestBase starts and points Api.BASE_URL at. Each test builds a LoginActivity through page()
 * and drives its fragments' views, then uses waitFor to run the main looper until replies from
 * network threads have landed. Results are read from toasts, from PreferenceUtils keys "TOKEN" and
 * "userId", from Robolectric's record of started activities, and from the server's smsCodes map.
 * Tests that need an existing account make one first with newUser or signIn; offline() sends
 * requests to a closed port until the base class's @After restores the URL.
 */
package com.jx.sleeptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jx.sleeptwo.ui.login.ClauseActivity;
import com.jx.sleeptwo.ui.login.LoginActivity;
import com.jx.sleeptwo.ui.login.LoginFragment;
import com.jx.sleeptwo.ui.login.PolicyActivity;
import com.jx.sleeptwo.ui.login.RegisterFragment;
import com.jx.sleeptwo.ui.main.MainActivity;
import com.jx.sleeptwo.ui.my.SafeSettingActivity;
import com.jx.sleeptwo.util.NetUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import zzw.library.App;
import zzw.library.util.PreferenceUtils;

public class AuthTest extends AppTestBase {
    private LoginActivity login;

    /**
     * Builds a new LoginActivity on every call and keeps it in login, so later assertions on
     * started activities and finishing refer to this screen. It returns the first attached
     * fragment of the given type and fails the test if setup attached none.
     */
    private Fragment page(Class<?> type) {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type);
    }

    /**
     * Requires the fragment's view to have been created; findViewById must resolve to an EditText,
     * or the cast fails.
     */
    private static void type(Fragment f, int id, String text) {
        f.requireView().<EditText>findViewById(id).setText(text);
    }

    @Test
    public void registerWithSmsCode() {
        Fragment reg = page(RegisterFragment.class);
        TextView getCode = reg.requireView().findViewById(R.id.tvGetCode);
        getCode.performClick();
        // The first click happens before a phone is typed, so the button has to stay enabled.
        assertTrue("an empty phone sends nothing", getCode.isEnabled());

        type(reg, R.id.etAccount, "13712345678");
        getCode.performClick();
        assertFalse(getCode.isEnabled());
        // The server records a code per phone, so its appearance proves the request reached the
        // API.
        waitFor(() -> api.smsCodes.containsKey("13712345678"));
        // The first tick comes a second after the reply reaches the screen.
        waitFor(() -> {
            // Each pass advances the looper clock by 100 ms, so the countdown's first tick is
            // found without skipping past the 59 label.
            pass(100);
            return "已发送(59)".equals(getCode.getText().toString());
        });

        type(reg, R.id.etPw, "pw123456");
        // Picks a code that cannot match the one issued: "111111" if the server sent "000000",
        // otherwise "000000".
        type(reg, R.id.etCode, "000000".equals(api.smsCodes.get("13712345678")) ? "111111" : "000000");
        reg.requireView().findViewById(R.id.tvRegister).performClick();
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Now types the code the server really issued for this phone.
        type(reg, R.id.etCode, api.smsCodes.get("13712345678"));
        reg.requireView().findViewById(R.id.tvRegister).performClick();
        waitFor(() -> "注册成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A direct login with the same phone and password returns 200 only if the registration
        // reached the server.
        assertEquals(200, App.app().getBpService().login("13712345678", "pw123456").blockingFirst().getCode());
    }

    @Test
    public void codeButtonComesBackWhenApiRefuses() {
        // newUser has already registered this phone, so the server refuses to send it another
        // code.
        String phone = newUser("pw");
        Fragment reg = page(RegisterFragment.class);
        TextView getCode = reg.requireView().findViewById(R.id.tvGetCode);
        type(reg, R.id.etAccount, phone);
        getCode.performClick();
        assertFalse(getCode.isEnabled());
        // Waits until the refusal re-enables the button, and only then checks the toast, which
        // carries the server's message.
        waitFor(getCode::isEnabled);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeButtonComesBackWhenOffline() throws Exception {
        // offline() opens a socket on a free loopback port and closes it at once, so the request
        // fails to connect; the button must still come back.
        offline();
        Fragment reg = page(RegisterFragment.class);
        TextView getCode = reg.requireView().findViewById(R.id.tvGetCode);
        type(reg, R.id.etAccount, "13712345679");
        getCode.performClick();
        assertFalse(getCode.isEnabled());
        waitFor(getCode::isEnabled);
    }

    @Test
    public void signInKeepsTokenAndOpensMain() {
        String phone = newUser("pw1");
        Fragment f = page(LoginFragment.class);
        // The first click is made with both fields empty, before anything is typed.
        f.requireView().findViewById(R.id.tvLogin).performClick();
        type(f, R.id.etAccount, phone);
        type(f, R.id.etPw, "wrong");
        f.requireView().findViewById(R.id.tvLogin).performClick();
        waitFor(() -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A failed login keeps no token, and PreferenceUtils.getString returns "" for it.
        assertEquals("", PreferenceUtils.getString("TOKEN"));

        type(f, R.id.etPw, "pw1");
        f.requireView().findViewById(R.id.tvLogin).performClick();
        // A successful login finishes the login screen.
        waitFor(login::isFinishing);
        assertFalse(PreferenceUtils.getString("TOKEN").isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // With a token already stored, a newly built login screen finishes itself during setup and
        // opens MainActivity, so the form is never shown.
        LoginActivity later = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(later.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clauseAndPolicyOpenAndClose() {
        Fragment f = page(LoginFragment.class);
        f.requireView().findViewById(R.id.tv_login_deal).performClick();
        // getNextStartedActivity takes intents in the order they were started, so each link's
        // screen is checked right after its click.
        assertEquals(ClauseActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        f.requireView().findViewById(R.id.tv_login_policy).performClick();
        assertEquals(PolicyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        ClauseActivity clause = Robolectric.buildActivity(ClauseActivity.class).setup().get();
        clause.findViewById(R.id.ivBack).performClick();
        assertTrue(clause.isFinishing());
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        policy.findViewById(R.id.ivBack).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void signOutClearsTokenAndUser() {
        signIn();
        SafeSettingActivity s = Robolectric.buildActivity(SafeSettingActivity.class).setup().get();
        // The exit button clears both keys and starts LoginActivity with FLAG_ACTIVITY_CLEAR_TASK.
        s.findViewById(R.id.tvExit).performClick();
        assertEquals("", PreferenceUtils.getString("TOKEN"));
        assertEquals("", PreferenceUtils.getString("userId"));
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void unauthorisedAnswerSignsOut() {
        signIn();
        // The server rejects this token, so NetUtil.check on the answer must return false. It then
        // clears both keys, starts LoginActivity from the application, and shows its toast.
        PreferenceUtils.putString("TOKEN", "expired");
        assertFalse(NetUtil.check(App.app().getBpService().user_profile().blockingFirst()));
        assertEquals("", PreferenceUtils.getString("TOKEN"));
        assertEquals("", PreferenceUtils.getString("userId"));
        Intent next = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkPassesOnlyWhatTheRulesAllow() {
        signIn();
        // The rules, case by case: code 200 passes; a successful but empty device list fails check
        // yet passes checkListnull; any other code fails and shows the server's message; and an
        // object that is not a response wrapper passes.
        assertTrue("code 200 passes", NetUtil.check(App.app().getBpService().user_profile().blockingFirst()));
        assertFalse("an empty list fails check", NetUtil.check(App.app().getBpService().getUserDevices(PreferenceUtils.getString("userId")).blockingFirst()));
        assertTrue("but passes checkListnull", NetUtil.checkListnull(App.app().getBpService().getUserDevices(PreferenceUtils.getString("userId")).blockingFirst()));
        assertFalse("another code only shows its message", NetUtil.check(App.app().getBpService().updatePwd("x", "not-the-old").blockingFirst()));
        assertEquals("修改密码失败，旧密码错误", ShadowToast.getTextOfLatestToast());
        // Unlike the unauthorised case, a failure with another code starts no login screen.
        assertNull(shadowOf(App.instance).getNextStartedActivity());
        assertTrue("a non-wrapper passes", NetUtil.check("anything"));
    }
}
