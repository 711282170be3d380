/*
 * Walks the app from its launcher through login to the main screen under Robolectric and prints
 * what each screen shows. show names an activity and hands its decor view to print, which walks
 * the view tree depth-first and prints edit fields and non-empty text. next turns the intent the
 * previous activity started into a fully set-up activity. start pages the guide to its end and
 * taps through to login, then fills and submits the form. It waits for login to finish and for the
 * main list to exist before printing the main screen.
 */
package com.jx.sleeptwo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jx.sleeptwo.ui.login.LauncherActivity;
import com.jx.sleeptwo.ui.login.LoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start example (README): runs the app under Robolectric against the stand-ins of stubs/ and
 * prints what its first screens show. Run with: mvn test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {
    private static void show(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName());
        print(a.getWindow().getDecorView());
    }

    private static void print(View v) {
        // A view that is not VISIBLE stops the walk there, so nothing inside a hidden group is
        // printed.
        if (v.getVisibility() != View.VISIBLE) return;
        // EditText is checked first because it is also a TextView; a field prints as [hint] text.
        if (v instanceof EditText) {
            System.out.println("  [" + ((EditText) v).getHint() + "] " + ((EditText) v).getText());
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }

    private static Activity next(Activity from) {
        // Robolectric records starts instead of launching them; this takes one recorded intent,
        // and if none was started it is null and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        show(launcher);
        androidx.viewpager.widget.ViewPager guide = launcher.findViewById(R.id.vp);
        System.out.println("  guide pages: " + guide.getAdapter().getCount());
        guide.setCurrentItem(2);
        pass(0);
        // Assumes the manager lists the pager's fragments in page order.
        Fragment last = ((FragmentActivity) launcher).getSupportFragmentManager().getFragments().get(2);
        last.requireView().findViewById(R.id.tv).performClick();

        FragmentActivity login = (FragmentActivity) next(launcher);
        show(login);
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) {
                f.requireView().<EditText>findViewById(R.id.etAccount).setText("13800000000");
                f.requireView().<EditText>findViewById(R.id.etPw).setText("123456");
                f.requireView().findViewById(R.id.tvLogin).performClick();
            }
        }
        waitFor(login::isFinishing);
        Activity main = next(login);
        waitFor(() -> main.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.recyc) != null);
        pass(1000);
        show(main);
    }
}
