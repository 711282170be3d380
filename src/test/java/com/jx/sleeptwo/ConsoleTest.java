/*
 * Runs Main.main with the fixed input "3\n3 1 2\n" and checks its exact output. System.in and
 * System.out are swapped for in-memory streams and put back in finally, even if main throws;
 * carriage returns are stripped before comparing.
 */
package com.jx.sleeptwo;

import static org.junit.Assert.assertEquals;

import com.jx.sleeptwo.ui.test.Main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ConsoleTest {
    @Test
    public void countsVisibleStepsEachWayAndPrintsTheResult() {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream("3\n3 1 2\n".getBytes()));
            System.setOut(new PrintStream(printed));
            Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        assertEquals("1 2\n1 1\n2 1\n2\n", printed.toString().replace("\r", ""));
    }
}
