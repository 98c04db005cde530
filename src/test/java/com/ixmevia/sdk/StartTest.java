package com.ixmevia.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends GameTest {

    @Test
    public void initReachesLua() {
        startGame();
        GameSDKProxy.initSDK("", 1);
        assertEquals("onInitResult {code=0.0,}", lua("onInitResult"));
    }
}
