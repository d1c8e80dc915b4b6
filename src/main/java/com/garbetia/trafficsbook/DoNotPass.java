/*
 * Runs one round of a sign quiz whose right answer is image1, filled from signs[0]. Tapping it
 * shows the crct mark, plays applause and spins it, then after three seconds speaks "Fire Station"
 * and opens FireStation; tapping image2, image3 or image4 shows the wrng mark, plays a buzzer and
 * spins that image. Button s opens FireStation, s1 opens DoNotEnter and home opens MainActivity,
 * each cancelling any pending move and stopping the background sound in mPlayer. speek reads this
 * round's sign name, and speech needs onInit to have run first.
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

public class DoNotPass extends Activity implements TextToSpeech.OnInitListener, Animation.AnimationListener, MediaPlayer.OnCompletionListener {
    private ImageView image1, image2, image3, image4;
    /**
     * Entry i lands in image(i+1), so reordering this array moves signs away from the tap handlers
     * written for each view.
     */
    public Integer[] signs = {R.drawable.donotpass,
            R.drawable.railroadcrossing,
            R.drawable.reversecurve,
            R.drawable.rightcurvewarning};
    /**
     * At 0, the fill in onCreate reads signs[0] through signs[3], all four entries.
     */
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
     * Background sound; started in onCreate and onRestart, stopped in onPause and by the buttons,
     * released in onStop.
     */
    MediaPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz);
        // Setup finishes asynchronously and calls onInit on this activity.
        tts = new TextToSpeech(this, this);
        image1 = (ImageView) findViewById(R.id.imageView1);
        image2 = (ImageView) findViewById(R.id.imageView2);
        image3 = (ImageView) findViewById(R.id.imageView3);
        image4 = (ImageView) findViewById(R.id.imageView4);
        speek1 = (Button) findViewById(R.id.speek);
        // The correct sign is signs[0], so it lands in image1, the view whose handler plays applause.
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
        mPlayer = MediaPlayer.create(DoNotPass.this, R.raw.soun);
        mPlayer.start();
        s.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                Intent i = new Intent(DoNotPass.this, FireStation.class);

                startActivity(i);
                // Dropping the pending move keeps a right answer tapped just before from opening
                // FireStation a second time; both run on the main thread, so the move can't slip
                // in after startActivity.
                handler.removeCallbacksAndMessages(null);
                speakOut("Fire Station");
                mPlayer.stop();
            }
        });
        s1.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                Intent i = new Intent(DoNotPass.this, DoNotEnter.class);

                startActivity(i);
                handler.removeCallbacksAndMessages(null);
                speakOut("Do Not Enter");
                mPlayer.stop();
            }
        });

        home.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                Intent i = new Intent(DoNotPass.this, MainActivity.class);

                startActivity(i);
                handler.removeCallbacksAndMessages(null);

                mPlayer.stop();
            }
        });
        image1.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The crct mark replaces the sign in the foreground while the sign moves to the
                // background.
                image1.setImageResource(R.drawable.crct);
                MediaPlayer mPlayer = MediaPlayer.create(DoNotPass.this, R.raw.applause);
                mPlayer.start();
                mPlayer.setOnCompletionListener(DoNotPass.this);
                image1.startAnimation(rotate);
                image1.setBackgroundResource(R.drawable.donotpass);
                // Only one move can be pending: tapping at 0 s and again at 1 s gives one launch
                // at 4 s.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Speaks the next sign's name as its screen starts.
                        speakOut("Fire Station");
                        Intent i = new Intent(DoNotPass.this, FireStation.class);

                        startActivity(i);

                    }
                }, 3000);

            }
        });
        image3.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                // A wrong tap posts nothing, so the round stays open for another try.
                MediaPlayer mPlayer = MediaPlayer.create(DoNotPass.this, R.raw.buzzer);
                mPlayer.start();
                mPlayer.setOnCompletionListener(DoNotPass.this);

                image3.startAnimation(rotate);
                image3.setBackgroundResource(R.drawable.reversecurve);
                image3.setImageResource(R.drawable.wrng);

            }
        });
        image2.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                MediaPlayer mPlayer = MediaPlayer.create(DoNotPass.this, R.raw.buzzer);
                mPlayer.start();
                mPlayer.setOnCompletionListener(DoNotPass.this);
                image2.startAnimation(rotate);
                image2.setBackgroundResource(R.drawable.railroadcrossing);
                image2.setImageResource(R.drawable.wrng);

            }
        });
        image4.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                MediaPlayer mPlayer = MediaPlayer.create(DoNotPass.this, R.raw.buzzer);
                mPlayer.start();
                mPlayer.setOnCompletionListener(DoNotPass.this);
                image4.startAnimation(rotate);
                image4.setBackgroundResource(R.drawable.rightcurvewarning);
                image4.setImageResource(R.drawable.wrng);
            }
        });
        speek1.setOnClickListener(new View.OnClickListener() {


            public void onClick(View arg0) {
                speakOut("Do Not Pass");

            }
        });
    }

    private void speakOut(String text) {

        // QUEUE_FLUSH cuts off any phrase still playing or queued, so quick taps on speek don't
        // pile up.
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

            // Missing data or no support for US English is only logged; the images keep their
            // layout state.
            int result = tts.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {
                // Reached only after a successful init with US English accepted.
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
     * Without a call to super, the back key does nothing here.
     */
    @Override
    public void onBackPressed() {
        // ignore
    }

    protected void onRestart() {
        super.onRestart();
        // onStop released the old player and a released one can't be restarted, so a new one is
        // built.
        mPlayer = MediaPlayer.create(DoNotPass.this, R.raw.soun);
        mPlayer.start();
    }

    protected void onStop() {
        super.onStop();
        mPlayer.release();
    }

    protected void onPause() {
        super.onPause();
        // After stop the player would need preparing again; onRestart avoids that by creating a
        // new one.
        mPlayer.stop();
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


    /** An answer's player is released once its sound has played. */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
