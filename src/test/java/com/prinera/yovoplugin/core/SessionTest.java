package com.prinera.yovoplugin.core;

import static org.junit.Assert.*;

import com.prinera.yovoplugin.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.AdPlatformServer;

/** Job 6: the session time sent each period, not counted while the game is paused, and the last one at quit. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before public void SetUp() throws Exception { TestHost.Reset(); }

    @Test public void SendsSessionTimeEachPeriodSkipsPauseAndSendsLastTimeAtQuit() throws Exception {
        AdPlatformServer server = TestHost.Server();
        // Children's game without the policy: no dialog, so the timer starts at once.
        TestHost.Client client = TestHost.Start(TestHost.Game(), 0, false, false, false, false);
        assertTrue(TestHost.WaitFor(() -> client.ml_calls.contains("OnStarting"), 15000));
        String clientId = DevInfo.getInstance()._CLIENT_ID;

        // the first period is the server's SessionPeriod (10), not the stored default (13)
        assertTrue(TestHost.WaitFor(() -> !server.Received("session").isEmpty(), 16000));
        Map<String, String> first = server.Received("session").get(0);
        // Worked example: the first send after 10 s of running time carries "10".
        assertEquals("10", first.get("TimerSec"));
        assertEquals(clientId, first.get("GAID"));

        // Unity pauses the game for 5 s, then resumes it for 2 s: only the running time counts
        ThreadTimer.ApplicationPause(true);
        // Lets the pause reach the timer before the wait begins.
        TestHost.Idle();
        // A condition that never holds just keeps the looper running for the full 5 s.
        TestHost.WaitFor(() -> false, 5000);
        ThreadTimer.ApplicationPause(false);
        TestHost.Idle();
        TestHost.WaitFor(() -> false, 2000);

        // quit: the time so far goes to the server at once
        ThreadTimer.getInstance().Stop();
        // Stop also clears the singleton, so nothing else can send after quit.
        assertNull(ThreadTimer.getInstance());
        assertTrue(TestHost.WaitFor(() -> server.Received("session").size() == 2, 5000));
        List<Map<String, String>> sessions = server.Received("session");
        // TimerSec is the total so far: 10 plus about 2 s after the resume, plus the short time
        // spent waiting. Had the 5 s pause counted, it would be about 17.
        int last = Integer.parseInt(sessions.get(1).get("TimerSec"));
        assertTrue("counted again after the pause: " + last, last > 10);
        assertTrue("the 5 s of pause not counted: " + last, last <= 14);
    }
}
