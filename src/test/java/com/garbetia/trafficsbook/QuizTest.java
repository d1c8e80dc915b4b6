/*
 * Robolectric tests for the 46 quiz screens, each showing four answer images. Tapping an answer
 * marks it right or wrong; a right answer starts the next screen after a delay. The s and s1
 * buttons step forward and back through a ring of screens, and home returns to MainActivity. The
 * screens are found from the manifest by leaving out the four non-quiz activities. A MediaPlayer
 * create listener records every player in creation order, so the test can check which ones were
 * released. A walk from AirportSymbol follows one button until the ring closes, and the forward
 * and backward orders must mirror each other.
 */
package com.garbetia.trafficsbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The quiz screens and the ring that their next and previous buttons walk. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /** The four answer images of a quiz screen. */
    private static final int[] ANSWER_IMAGES = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4};

    @Before
    public void registerSoundsAndSpeech() {
        // A 200 ms duration for every source keeps ShadowMediaPlayer from rejecting unknown sounds
        // and lets a 3 s idle play any answer sound to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
    }

    @Test
    public void quizScreenMarksAnswersAndNavigates() {
        YieldSign quiz = Robolectric.buildActivity(YieldSign.class).setup().get();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Completes the speech engine's init, as the real engine would, before any answer is
        // tapped.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        ImageView wrong = quiz.findViewById(R.id.imageView2);
        wrong.performClick();
        // A wrong answer overlays the wrng image while its background keeps the sign it shows.
        assertEquals(R.drawable.wrng, shadowOf(wrong.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.deafchildarea, shadowOf(wrong.getBackground()).getCreatedFromResId());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Even after 3 s of idle time, a wrong answer starts nothing.
        assertNull(shadowOf(quiz).getNextStartedActivity());

        ImageView right = quiz.findViewById(R.id.imageView4);
        right.performClick();
        assertEquals(R.drawable.crct, shadowOf(right.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.yieldsign, shadowOf(right.getBackground()).getCreatedFromResId());
        // The move to the next screen is posted with a delay, so nothing has started yet.
        assertNull(shadowOf(quiz).getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Yieldongreen.class.getName(), nextStarted(quiz));
        // Moving on speaks the next screen's name.
        assertEquals("Yieldongreen", shadowOf(tts).getLastSpokenText());

        quiz.findViewById(R.id.speek).performClick();
        assertEquals("YieldSign", shadowOf(tts).getLastSpokenText());
        quiz.findViewById(R.id.home).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(quiz));
        // Going home leaves the last spoken text unchanged.
        assertEquals("YieldSign", shadowOf(tts).getLastSpokenText());
        quiz.findViewById(R.id.s).performClick();
        assertEquals(Yieldongreen.class.getName(), nextStarted(quiz));
        quiz.findViewById(R.id.s1).performClick();
        // s goes forward to Yieldongreen and s1 goes back to WrongWaySign.
        assertEquals(WrongWaySign.class.getName(), nextStarted(quiz));
        quiz.onBackPressed();
        assertFalse(quiz.isFinishing());
    }

    @Test
    public void rightAnswerOnTheLastScreenGoesHome() {
        Yieldongreen quiz = Robolectric.buildActivity(Yieldongreen.class).setup().get();
        quiz.findViewById(R.id.imageView4).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Yieldongreen ends the quiz, so its right answer goes home rather than wrapping to the
        // first screen.
        assertEquals(MainActivity.class.getName(), nextStarted(quiz));
    }

    /**
     * On each of the 46 screens: a right answer tapped twice moves on once, and home drops a move
     * still pending; every answer's sound is released once played, the background sound on
     * leaving, and the background sound plays again on return.
     */
    @Test
    public void everyScreenMovesOnceAndFreesItsSounds() throws Exception {
        List<Class<? extends Activity>> screens = new ArrayList<>();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (ActivityInfo info : pm.getPackageInfo("com.garbetia.trafficsbook", PackageManager.GET_ACTIVITIES).activities) {
            // Throws if the manifest names a class that is not an Activity.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            if (type != Splash.class && type != MainActivity.class && type != Learn.class && type != Learn1.class) {
                screens.add(type);
            }
        }
        assertEquals(46, screens.size());
        for (Class<? extends Activity> type : screens) {
            String name = type.getSimpleName();
            List<MediaPlayer> players = new ArrayList<>();
            // The listener is replaced for each screen, so the list holds only that screen's
            // players.
            ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            Activity quiz = screen.get();
            // Players created during setup are the screen's background sound; every later one
            // comes from an answer tap.
            int background = players.size();
            ImageView right = null;
            for (int image : ANSWER_IMAGES) {
                ImageView sign = quiz.findViewById(image);
                sign.performClick();
                // The answer whose image turns into crct is the right one; if none does, right
                // stays null and the next tap throws.
                if (shadowOf(sign.getDrawable()).getCreatedFromResId() == R.drawable.crct) {
                    right = sign;
                }
            }
            // The right answer was already tapped in the loop, so this second tap must not add a
            // second move.
            right.performClick();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertNotNull(name, shadowOf(quiz).getNextStartedActivity());
            // Exactly one activity was started: the first call took it and the second finds
            // nothing.
            assertNull(name, shadowOf(quiz).getNextStartedActivity());

            right.performClick();
            quiz.findViewById(R.id.home).performClick();
            // Home, tapped while a move is pending, must cancel that move, so MainActivity is the
            // only start.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(name, MainActivity.class.getName(), nextStarted(quiz));
            assertNull(name, shadowOf(quiz).getNextStartedActivity());
            // Each answer sound is released once it has played.
            for (MediaPlayer answer : players.subList(background, players.size())) {
                assertEquals(name, State.END, shadowOf(answer).getState());
            }

            screen.pause().stop();
            for (MediaPlayer sound : players.subList(0, background)) {
                assertEquals(name, State.END, shadowOf(sound).getState());
            }
            screen.restart().start().resume();
            // Guards screens that create no background sound at setup.
            if (background > 0) {
                // The newest player is the one made on return, and it must be playing.
                assertEquals(name, State.STARTED, shadowOf(players.get(players.size() - 1)).getState());
            }
            // Destroying the screen keeps it from acting on the next screen's checks.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void nextAndPreviousWalkTheWholeRingBothWays() throws Exception {
        List<String> forward = walk(R.id.s);
        assertEquals(46, forward.size());
        // 46 distinct names in the walk means every quiz screen lies on one ring, each visited
        // once.
        assertEquals(46, forward.stream().distinct().count());
        assertEquals(CrossroadWarning.class.getName(), forward.get(1));

        List<String> backward = walk(R.id.s1);
        assertEquals(Yieldongreen.class.getName(), backward.get(1));
        for (int step = 1; step < 46; step++) {
            // Backward is forward reversed: with forward.get(1) as CrossroadWarning,
            // backward.get(45) must be CrossroadWarning too.
            assertEquals(forward.get(step), backward.get(46 - step));
        }
    }

    /** Presses the button on each screen from AirportSymbol on, until the ring closes. */
    private static List<String> walk(int button) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<String> seen = new ArrayList<>();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AirportSymbol.class);
        // The bound allows 47 names before giving up, so a ring longer than 46 or one that never
        // closes ends in the AssertionError below.
        while (seen.size() <= 46) {
            String name = open.getComponent().getClassName();
            // Reaching AirportSymbol again, after the first screen, closes the ring.
            if (name.equals(AirportSymbol.class.getName()) && !seen.isEmpty()) {
                return seen;
            }
            // getActivityInfo throws NameNotFoundException if the button opened a screen the
            // manifest does not declare.
            assertNotNull(pm.getActivityInfo(open.getComponent(), 0));
            seen.add(name);
            ActivityController<? extends Activity> screen =
                    Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), open).setup();
            for (int image : ANSWER_IMAGES) {
                ImageView sign = screen.get().findViewById(image);
                assertNotNull(name, sign.getDrawable());
            }
            screen.get().findViewById(button).performClick();
            // The intent the button started becomes the next screen's intent; if nothing was
            // started it is null and the next loop throws.
            open = shadowOf(screen.get()).getNextStartedActivity();
            screen.pause().stop().destroy();
        }
        throw new AssertionError("the ring does not close: " + seen);
    }

    private static String nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }
}
