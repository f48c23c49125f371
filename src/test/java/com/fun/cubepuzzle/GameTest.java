package com.fun.cubepuzzle;

import org.junit.ClassRule;
import org.junit.Rule;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The host around a test class: the local server for the class, the device's part for each test.
 * The application is created lazily, after the rules have set the device up.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class GameTest {
    @ClassRule
    public static final GameServer server = new GameServer();

    @Rule
    public final GameRule game = new GameRule();
}
