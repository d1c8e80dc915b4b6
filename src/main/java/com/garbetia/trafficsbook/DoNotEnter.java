/*
 * Runs one round of a sign quiz: the four drawables in signs fill four image views, and tapping
 * image2, the right answer, marks it, plays applause and spins it, then three seconds later speaks
 * "Do Not Pass" and opens DoNotPass. Tapping any other image shows the wrng mark, plays a buzzer
 * and spins that image, leaving the round open. Button s opens DoNotPass, s1 opens DeerCrossing
 * and home opens MainActivity, each cancelling the pending move and stopping the background sound
 * in mPlayer. speek reads this sign's name aloud once onInit has set up speech.
 */
package com.garbetia.trafficsbook;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import java.util.Locale;

public class DoNotEnter extends Activity implements TextToSpeech.OnInitListener, Animation.AnimationListener, MediaPlayer.OnCompletionListener {
    private ImageView image1, image2, image3, image4;
    /**
     * Order matters: the entries land in image1 to image4 in turn, and each image's tap handler is
     * written for the sign placed in it.
     */
    public Integer[] signs = {R.drawable.lowclearance,
            R.drawable.donotenter,
            R.drawable.passwithcare,
            R.drawable.pedestriancrossing};
    private int position = 0;
    public Button home;
    public Button s, s1;
    public Button speek1;
    private TextToSpeech tts;
    // Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
    // drops the move still waiting.
    private final Handler handler = new Handler();
    Animation rotate;
    /**
     * Holds the background sound from onCreate or onRestart; answer sounds use separate local
     * players.
     */
    MediaPlayer mPlayer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz);
        // Engine setup finishes asynchronously and then calls onInit; until then speakOut may
        // produce no sound.
        tts = new TextToSpeech(this, this);
        image1 = (ImageView) findViewById(R.id.imageView1);
        image2 = (ImageView) findViewById(R.id.imageView2);
        image3 = (ImageView) findViewById(R.id.imageView3);
        image4 = (ImageView) findViewById(R.id.imageView4);
        speek1 = (Button) findViewById(R.id.speek);
        // The correct sign sits at signs[1], so it lands in image2, the view whose handler plays
        // applause.
        image1.setImageResource(signs[position]);
        image2.setImageResource(signs[position + 1]);
        image3.setImageResource(signs[position + 2]);
        image4.setImageResource(signs[position + 3]);
        position++;
        home = (Button) findViewById(R.id.home);
        s1 = (Button) findViewById(R.id.s1);
        s = (Button) findViewById(R.id.s);
        rotate = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.rotate);
        rotate.setAnimationListener(this);
        mPlayer = MediaPlayer.create(DoNotEnter.this, R.raw.soun);
        mPlayer.start();
        s.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                Intent i = new Intent(DoNotEnter.this, DoNotPass.class);

                startActivity(i);
                // Clearing the handler after launching is still in time, since both run on the
                // main thread; without it a right answer tapped just before would open DoNotPass a
                // second time.
                handler.removeCallbacksAndMessages(null);
                speakOut("Do Not Pass");
                mPlayer.stop();
            }
        });
        s1.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                Intent i = new Intent(DoNotEnter.this, DeerCrossing.class);

                startActivity(i);
                handler.removeCallbacksAndMessages(null);
                speakOut("Deer Crossing");
                mPlayer.stop();
            }
        });

        home.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                Intent i = new Intent(DoNotEnter.this, MainActivity.class);

                startActivity(i);
                handler.removeCallbacksAndMessages(null);

                mPlayer.stop();
            }
        });
        image2.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The right answer swaps the sign for the crct mark in the foreground and moves
                // the sign itself to the background.
                image2.setImageResource(R.drawable.crct);
                // A new local player for each tap, registered below with this activity as its
                // completion listener.
                MediaPlayer mPlayer = MediaPlayer.create(DoNotEnter.this, R.raw.applause);
                mPlayer.start();
                mPlayer.setOnCompletionListener(DoNotEnter.this);
                image2.startAnimation(rotate);
                image2.setBackgroundResource(R.drawable.donotenter);
                // Removing before posting keeps at most one pending move: taps at 0 s and 2 s give
                // a single launch at 5 s rather than two.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        speakOut("Do Not Pass");
                        Intent i = new Intent(DoNotEnter.this, DoNotPass.class);

                        startActivity(i);

                    }
                }, 3000);

            }
        });
        image1.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                // A wrong answer posts no delayed move, so the player stays on this round and may
                // tap again.
                MediaPlayer mPlayer = MediaPlayer.create(DoNotEnter.this, R.raw.buzzer);
                mPlayer.start();
                mPlayer.setOnCompletionListener(DoNotEnter.this);
                image1.startAnimation(rotate);
                image1.setBackgroundResource(R.drawable.lowclearance);
                // The sign goes to the background and the wrng mark covers it, the same layering
                // as the right answer.
                image1.setImageResource(R.drawable.wrng);
            }
        });
        image3.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                MediaPlayer mPlayer = MediaPlayer.create(DoNotEnter.this, R.raw.buzzer);
                mPlayer.start();
                mPlayer.setOnCompletionListener(DoNotEnter.this);
                image3.startAnimation(rotate);
                image3.setBackgroundResource(R.drawable.passwithcare);
                image3.setImageResource(R.drawable.wrng);
            }
        });
        image4.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                MediaPlayer mPlayer = MediaPlayer.create(DoNotEnter.this, R.raw.buzzer);
                mPlayer.start();
                mPlayer.setOnCompletionListener(DoNotEnter.this);
                image4.startAnimation(rotate);
                image4.setBackgroundResource(R.drawable.pedestriancrossing);
                image4.setImageResource(R.drawable.wrng);
            }
        });
        speek1.setOnClickListener(new View.OnClickListener() {


            public void onClick(View arg0) {
                speakOut("Do Not Enter");

            }
        });
    }
    private void speakOut(String text) {

        // QUEUE_FLUSH drops speech still playing or queued, so each new phrase cuts off the last;
        // the null third argument passes no extra parameters.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            // setLanguage reports whether US English can be used; missing data or no support is
            // only logged, leaving the images as the layout set them.
            int result = tts.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {
                // The four images are enabled only on this path, after a successful init with US
                // English accepted.
                image1.setEnabled(true);
                image2.setEnabled(true);
                image3.setEnabled(true);
                image4.setEnabled(true);
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    /**
     * Overriding without calling super makes the back key do nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        // ignore
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    protected void onRestart() {
        super.onRestart();
        // A new player is needed because onStop released the last one, and a released player can't
        // be started again.
        mPlayer = MediaPlayer.create(DoNotEnter.this, R.raw.soun);
        mPlayer.start();
    }

    protected void onStop() {
        super.onStop();
        mPlayer.release();
    }

    protected void onPause() {
        super.onPause();
        // A stopped player must be prepared before it can start again, which is why onRestart
        // builds a new one instead.
        mPlayer.stop();
    }


    /** An answer's player is released once its sound has played. */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
