/*
 * Robolectric tests for the app's entry: the launcher intent opens Splash, which starts
 * MainActivity after a pause. From MainActivity, the learn and quiz buttons open the grid and the
 * first quiz screen. A shared setup gives every sound a 200 ms duration so the screens can create
 * their media players.
 */
package com.garbetia.trafficsbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The start: the launcher Splash opens the home screen, which leads to the grid and the quiz. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void registerSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @Test
    public void launcherSplashOpensHomeAfterItsPause() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Resolves the activity the manifest marks as launcher, which must be Splash.
        Intent launch = pm.getLaunchIntentForPackage("com.garbetia.trafficsbook");
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());

        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // peek leaves the queue intact; nothing may start immediately.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Intent next = null;
        // Waits in real time, polling every 100 ms for up to 10 s, rather than idling the main
        // looper.
        for (int tick = 0; tick < 100 && next == null; tick++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The home screen is built from the very intent Splash started.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(home.findViewById(R.id.learn));
    }

    @Test
    public void homeOpensTheGridAndTheFirstQuizScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.learn).performClick();
        assertEquals(Learn.class.getName(), nextStarted(home));
        home.findViewById(R.id.quiz).performClick();
        // The quiz always begins at AirportSymbol, where the ring of quiz screens starts.
        assertEquals(AirportSymbol.class.getName(), nextStarted(home));
    }

    private static String nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }
}
