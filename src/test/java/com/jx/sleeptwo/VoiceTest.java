/*
 * Drives the voice control of MainActivity with spoken phrases and checks the device state the api
 * reports and the heights, pressures and snore frame the bed receives. say holds the mic view
 * down, checks the listening panel and its animation, feeds words to every listening recogniser,
 * then releases and checks the panel is gone. spoken lists the phrases the synthesiser logged, and
 * state reads one key of the device state for VariableName.nowMac. The single test runs its
 * phrases in order, each expecting the heights the one before left.
 */
package com.jx.sleeptwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.speech.asr.EventManagerAsr;
import com.jx.sleeptwo.ui.main.MainActivity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import zzw.library.constant.VariableName;

public class VoiceTest extends AppTestBase {
    private MainActivity main;

    private void say(String words) {
        View mic = main.findViewById(R.id.ivVoice);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl).getVisibility());
        assertTrue(((AnimationDrawable) main.findViewById(R.id.vCircle).getBackground()).isRunning());
        // EventManagerAsr.hear reaches only recognisers that were sent asr.start, so the words
        // must come between press and release.
        EventManagerAsr.hear(words);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.GONE, main.findViewById(R.id.rl).getVisibility());
        pass(0);
    }

    private static List<String> spoken() {
        // ShadowLog keeps Log calls in order, and the synthesiser logs each text it speaks under
        // this tag.
        return ShadowLog.getLogsForTag("SpeechSynthesizer").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private String state(String key) {
        return api.deviceState(VariableName.nowMac).get(key).getAsString();
    }

    @Test
    public void spokenCommandsDriveApiAndBed() {
        signIn();
        bindBed();
        connectBed();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        say("帮我打开电视模式");
        waitFor(() -> "20".equals(state("ms1")));
        assertEquals("10/20/10", state("ms2") + "/" + state("ms3") + "/" + state("ms4"));
        pass(1500);
        assertEquals("[20, 10, 20, 10]", Arrays.toString(bed.height));

        say("右边床尾调到7");
        waitFor(() -> "7".equals(state("ms4")));
        pass(1500);
        assertEquals("the other motors keep their heights", "[20, 10, 20, 7]", Arrays.toString(bed.height));

        say("把左边床头调到10");
        waitFor(() -> "10".equals(state("ms1")));
        assertEquals("10", state("ms2"));
        pass(1500);
        assertEquals("[10, 10, 20, 7]", Arrays.toString(bed.height));

        say("把左边腰部调软到30");
        pass(1500);
        assertEquals("only the left waist changes, in both writes of the frame", "[50, 50, 30, 50]", Arrays.toString(bed.pressure));
        assertEquals("a firmness phrase moves no motor", "[10, 10, 20, 7]", Arrays.toString(bed.height));

        say("打开止鼾模式");
        pass(1500);
        assertEquals("[7, 14, 1, 44, 0, 0, 0, 0]", Arrays.toString(bed.snore));

        say("我要睡觉了");
        waitFor(() -> "0".equals(state("ms1")));
        assertEquals("嗯，执行一键放平", spoken().get(spoken().size() - 1));
        pass(1500);
        assertEquals(0, bed.height[0]);

        // The unknown phrase must add no speech and leave ms1 at 0; the non-empty check shows
        // earlier replies were logged, so an unchanged count is not trivially true.
        int said = spoken().size();
        say("今天天气怎么样");
        pass(500);
        assertEquals(said, spoken().size());
        assertEquals("0", state("ms1"));
        assertFalse(spoken().isEmpty());
    }
}
