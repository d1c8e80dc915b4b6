/*
 * Robolectric tests for the sign grid (Learn) and the single-sign viewer (Learn1), each run on
 * freshly built activities. They assert on the laid-out views, on the intents started, on the
 * state of the screen's MediaPlayer and on the text the TextToSpeech shadow last spoke. The viewer
 * is opened at a given sign through the "position" extra. Its image, caption and spoken name are
 * compared against Learn1's static signs, names and spokenNames arrays at the same index. Swipes
 * are synthesized as three touch events sent straight to the activity.
 */
package com.garbetia.trafficsbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The sign grid (Learn) and the sign viewer (Learn1). */
@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    @Before
    public void registerSoundsAndSpeech() {
        // Gives every data source a 200 ms duration and no preparation delay, because
        // ShadowMediaPlayer rejects a source it has no media info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Registers US English as available, so the shadow engine reports it as supported when the
        // activity sets or checks that language.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
    }

    @Test
    public void gridShowsTheSignsAndOpensTheTappedOne() {
        // setup() runs create, start, resume and makes the window visible, so the grid is measured
        // and its background sound has already started.
        Learn learn = Robolectric.buildActivity(Learn.class).setup().get();
        GridView grid = learn.findViewById(R.id.grd);
        assertEquals(50, grid.getAdapter().getCount());
        assertTrue(learn.mPlayer.isPlaying());

        // The grid lays out its cells (drawing each also asks the screen's ad view for an ad).
        View cell = grid.getChildAt(7);
        // A positive height proves the grid really laid out its cells, not just that the adapter
        // exists.
        assertTrue(cell.getHeight() > 0);
        assertEquals(R.drawable.deadend2, shadowOf(cell.getBackground()).getCreatedFromResId());
        cell.performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only what
        // was started after it.
        Intent open = shadowOf(learn).getNextStartedActivity();
        assertEquals(Learn1.class.getName(), open.getComponent().getClassName());
        // The -1 default makes a missing extra fail the check rather than read as cell 0.
        assertEquals(7, open.getIntExtra("position", -1));

        learn.onBackPressed();
        // Back is swallowed: the grid stays open and only button3 leaves it.
        assertFalse(learn.isFinishing());
        learn.findViewById(R.id.button3).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(learn));
        // Leaving through button3 also stops the background sound.
        assertFalse(learn.mPlayer.isPlaying());
    }

    @Test
    public void cellsAreSmallOnlyOnScreensUpTo320By480() {
        // Qualifiers apply to activities built afterwards; only the height differs between the two
        // screens, so 480dp is the boundary that gives 90 instead of 150.
        RuntimeEnvironment.setQualifiers("w320dp-h480dp-mdpi");
        assertEquals(90, cellWidth());
        RuntimeEnvironment.setQualifiers("w320dp-h640dp-mdpi");
        assertEquals(150, cellWidth());
    }

    private static int cellWidth() {
        Learn learn = Robolectric.buildActivity(Learn.class).setup().get();
        GridView grid = learn.findViewById(R.id.grd);
        // A null convertView makes the adapter build a new cell, whose layout width the adapter
        // set itself.
        return grid.getAdapter().getView(0, null, grid).getLayoutParams().width;
    }

    @Test
    public void viewerShowsCaptionsAndSpeaksTheSign() {
        Learn1 viewer = viewerAt(12);
        assertShows(viewer, 12);
        assertTrue(viewer.findViewById(R.id.view_pager).getHeight() > 0);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Clearing first makes the next check prove that the init callback itself speaks the
        // sign's name.
        shadowOf(tts).clearLastSpokenText();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Learn1.spokenNames[12], shadowOf(tts).getLastSpokenText());

        shadowOf(tts).clearLastSpokenText();
        // The speaker button repeats the name of the sign now shown.
        viewer.findViewById(R.id.speaker).performClick();
        assertEquals(Learn1.spokenNames[12], shadowOf(tts).getLastSpokenText());

        viewer.onBackPressed();
        assertFalse(viewer.isFinishing());
        viewer.findViewById(R.id.button3).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(viewer));
    }

    @Test
    public void viewerShowsTheChildrenAtPlaySignAtItsIndex() {
        ImageView pic = viewerAt(5).findViewById(R.id.view_pager);
        // Index 5 of the viewer's list is the children-at-play sign.
        assertEquals(R.drawable.childrenatplay, shadowOf(pic.getDrawable()).getCreatedFromResId());
    }

    /** The grid and the viewer free their sound when left and play it again on return. */
    @Test
    public void gridAndViewerPlayTheirSoundAgainOnReturn() {
        ActivityController<Learn> grid = Robolectric.buildActivity(Learn.class).setup();
        // The old player is kept, since the activity may replace the field with a new player on
        // return.
        MediaPlayer left = grid.get().mPlayer;
        grid.pause().stop();
        // END is the state ShadowMediaPlayer enters after release(), so stopping the screen freed
        // its player.
        assertEquals(State.END, shadowOf(left).getState());
        grid.restart().start().resume();
        assertTrue(grid.get().mPlayer.isPlaying());

        Intent open = new Intent().putExtra("position", 3);
        ActivityController<Learn1> viewer = Robolectric.buildActivity(Learn1.class, open).setup();
        left = viewer.get().mPlayer;
        viewer.pause().stop();
        assertEquals(State.END, shadowOf(left).getState());
        viewer.restart().start().resume();
        assertTrue(viewer.get().mPlayer.isPlaying());
    }

    @Test
    public void nextAndBackButtonsWrapAroundTheEnds() {
        Learn1 viewer = viewerAt(48);
        // button2 is next and button1 is back; with 50 signs, next from 49 wraps to 0 and back
        // from 0 wraps to 49.
        viewer.findViewById(R.id.button2).performClick();
        assertShows(viewer, 49);
        viewer.findViewById(R.id.button2).performClick();
        assertShows(viewer, 0);
        viewer.findViewById(R.id.button1).performClick();
        assertShows(viewer, 49);
        viewer.findViewById(R.id.button1).performClick();
        assertShows(viewer, 48);
    }

    @Test
    public void flingsPageOnlyWhenLongAndMostlyLevel() {
        Learn1 viewer = viewerAt(49);
        // A 300 px level swipe in 100 ms (3000 px/s) pages.
        fling(viewer, 400, 100, 0);   // right to left: next, wrapping
        assertShows(viewer, 0);
        fling(viewer, 100, 400, 0);   // left to right: back, wrapping
        assertShows(viewer, 49);
        // The same 300 px with a 300 px drop does not page, so equal sideways and downward travel
        // counts as not level.
        fling(viewer, 400, 100, 300); // mostly vertical
        assertShows(viewer, 49);
        // A 40 px swipe is rejected, so distance alone can stop a page turn.
        fling(viewer, 140, 100, 0);   // too short
        assertShows(viewer, 49);
    }

    private static Learn1 viewerAt(int position) {
        Intent open = new Intent().putExtra("position", position);
        // The intent has no component; buildActivity fills it in from the class.
        return Robolectric.buildActivity(Learn1.class, open).setup().get();
    }

    private static void assertShows(Learn1 viewer, int page) {
        ImageView pic = viewer.findViewById(R.id.view_pager);
        assertEquals((int) Learn1.signs[page], shadowOf(pic.getDrawable()).getCreatedFromResId());
        assertEquals(Learn1.names[page], ((TextView) viewer.findViewById(R.id.text)).getText().toString());
        // Assumes the viewer created the latest TextToSpeech instance, which holds for one viewer
        // per test.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(Learn1.spokenNames[page], shadowOf(tts).getLastSpokenText());
    }

    /** A quick swipe from (fromX, 200) to (toX, 200 + dropY) over 100 ms. */
    private static void fling(Learn1 viewer, float fromX, float toX, float dropY) {
        long down = SystemClock.uptimeMillis();
        // Events go to the activity's onTouchEvent, not to a view, and share one down time so they
        // form a single gesture.
        viewer.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        // A midpoint move at 50 ms gives the gesture detector a velocity sample between down and
        // up.
        viewer.onTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE,
                (fromX + toX) / 2, 200 + dropY / 2, 0));
        viewer.onTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, toX, 200 + dropY, 0));
    }

    private static String nextStarted(Activity from) {
        // Throws a NullPointerException when nothing was started, which fails the calling test.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }
}
