package com.prinera.yovoplugin;

import static org.junit.Assert.*;

import android.app.Activity;

import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.dbLocal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.AdPlatformServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before public void SetUp() throws Exception { TestHost.Reset(); }

    @Test public void StartsWithDeviceFieldsAndQuratorInit() throws Exception {
        AdPlatformServer server = TestHost.Server();
        Activity game = TestHost.Game();
        TestHost.Client client = TestHost.Start(game, 0, true, true, true, true);

        assertTrue(TestHost.WaitFor(() -> client.ml_calls.contains("OnStarting"), 10000));
        Map<String, String> init = server.Await("init", 10000);
        assertNotNull(init);
        System.out.println("init: " + init);
        assertTrue(TestHost.WaitFor(() -> !DevInfo.getInstance()._SESSION_ID.isEmpty(), 10000));
        System.out.println("session " + DevInfo.getInstance()._SESSION_ID + " client " + DevInfo.getInstance()._CLIENT_ID);
        Map<String, String> install = server.Await("install", 10000);
        System.out.println("install: " + install);
        TestHost.WaitFor(() -> false, 12000);
        for (String c : new String[]{"exchange", "ads", "img", "loaded", "loadfailed", "showing", "crash", "session", "scenario"})
            System.out.println(c + ": " + server.Received(c));
    }
}
