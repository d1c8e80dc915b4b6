/*
 * Runs one sign quiz screen: the four images show signs[0] to signs[3], and the third, the speed
 * limit sign, is the right answer. A right tap plays applause, spins the image, then after 3000 ms
 * speaks the next sign's name and opens SpeedZoneAhead through the shared handler. A wrong tap
 * plays a buzzer and marks that image wrong. The s, s1 and home buttons open SpeedZoneAhead,
 * stophereonred or MainActivity; each cancels the waiting move and stops the background sound,
 * which is stopped on pause, released on stop and recreated on restart.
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

/**
 * Serves as its own listener for the speech engine's start, the rotate animation and the end of
 * each answer sound.
 */
public class SpeedLimit extends Activity implements TextToSpeech.OnInitListener,
        Animation.AnimationListener,MediaPlayer.OnCompletionListener {
    public Button home;
    public Button s1;
    private ImageView image1,image2,image3,image4;
    private TextToSpeech tts;
    // Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
    // drops the move still waiting.
    private final Handler handler = new Handler();
     public Button speek1;
    public Button s;
    /**
     * Read from position onward in onCreate, so entry 2, the speed limit sign, lands on image3,
     * the right answer.
     */
    public Integer[] signs = {
            R.drawable.donotpass,
            R.drawable.firestation,
            R.drawable.speedlimit,
            R.drawable.donotenter
    };
    Animation rotate;
    /**
     * Background sound; the answer taps create their own local players and leave this one alone.
     */
    MediaPlayer mPlayer;
    private int position = 0;



    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz);
        // The engine starts asynchronously and reports to onInit on this activity.
        tts = new TextToSpeech(this, this);
        image1 = (ImageView) findViewById(R.id.imageView1);
        image2 = (ImageView) findViewById(R.id.imageView2);
        image3 = (ImageView) findViewById(R.id.imageView3);
        image4 = (ImageView) findViewById(R.id.imageView4);
        speek1 = (Button)findViewById(R.id.speek);
        s = (Button)findViewById(R.id.s);
        s1 = (Button)findViewById(R.id.s1);

        // This reads signs[position] to signs[position + 3], so signs needs at least position + 4 entries
        // here.
        image1.setImageResource(signs[position]);
        image2.setImageResource(signs[position + 1]);
        image3.setImageResource(signs[position + 2]);
        image4.setImageResource(signs[position + 3]);
        position++;
        home = (Button) findViewById(R.id.home);
        s = (Button) findViewById(R.id.s);
        s1 = (Button) findViewById(R.id.s1);

        rotate = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.rotate);
        rotate.setAnimationListener(this);
        mPlayer = MediaPlayer.create(this, R.raw.soun);
        mPlayer.start();

        s1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancels the waiting move after starting stophereonred, so a pending right answer
                // cannot also open SpeedZoneAhead.
                Intent i = new Intent(SpeedLimit.this, stophereonred.class);
                startActivity(i);
                handler.removeCallbacksAndMessages(null);
                speakOut("stophereonred");
                // Stops only the background player; an answer sound still playing goes on until
                // onCompletion releases it.
                mPlayer.stop();

            }

        });

        s.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(SpeedLimit.this, SpeedZoneAhead.class);
                startActivity(i);
                handler.removeCallbacksAndMessages(null);
                speakOut("Speed Zone Ahead");
                mPlayer.stop();
            }

        });



        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(SpeedLimit.this, MainActivity.class);
                startActivity(i);
                handler.removeCallbacksAndMessages(null);
                mPlayer.stop();
            }

        });

        image3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The check mark becomes the image while the sign moves to the background behind
                // it.
                image3.setImageResource(R.drawable.crct);
                // A new player for each tap, shadowing the field; onCompletion releases it once
                // the applause ends.
                MediaPlayer mPlayer = MediaPlayer.create(SpeedLimit.this,
                        R.raw.applause);
                mPlayer.start();
                mPlayer.setOnCompletionListener(SpeedLimit.this);
                image3.startAnimation(rotate);
                image3.setBackgroundResource(R.drawable.speedlimit);
                // The delayed step runs on the main thread. A new tap drops the one still waiting,
                // so repeated taps lead to one SpeedZoneAhead launch.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        speakOut("Speed Zone Ahead");
                        Intent i = new Intent(SpeedLimit.this,
                                SpeedZoneAhead.class);
                        SpeedLimit.this.startActivity(i);
                    }
                }, 3000);

            }
        });

        image1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Wrong taps leave the handler alone, so a move already waiting from image3 still
                // runs.
                MediaPlayer mPlayer = MediaPlayer.create(SpeedLimit.this, R.raw.buzzer);
                mPlayer.start();
                mPlayer.setOnCompletionListener(SpeedLimit.this);
                image1.startAnimation(rotate);
                image1.setBackgroundResource(R.drawable.donotpass);
                image1.setImageResource(R.drawable.wrng);
            }
        });

        image4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MediaPlayer mPlayer = MediaPlayer.create(SpeedLimit.this, R.raw.buzzer);
                mPlayer.start();
                mPlayer.setOnCompletionListener(SpeedLimit.this);
                image4.startAnimation(rotate);
                image4.setBackgroundResource(R.drawable.donotenter);
                image4.setImageResource(R.drawable.wrng);

            }
        });

        image2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MediaPlayer mPlayer = MediaPlayer.create(SpeedLimit.this,
                        R.raw.buzzer);
                mPlayer.start();
                mPlayer.setOnCompletionListener(SpeedLimit.this);
                image2.startAnimation(rotate);
                image2.setBackgroundResource(R.drawable.firestation);
                image2.setImageResource(R.drawable.wrng);

            }
        });


        speek1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                speakOut("Speed Limit");
            }
        });
    }

    private void speakOut(String text) {
        // QUEUE_FLUSH drops speech queued or playing, so the newest text is heard at once.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);

    }

    public void onDestroy() {
        // The null check covers a destroy before onCreate set tts; stop ends speech and shutdown
        // frees the engine.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // The images are enabled only when the engine started and US English is available;
        // otherwise the failure is only logged.
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {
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
     * Empty, so back does nothing; the screen is left through the buttons or the delayed move.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop released the earlier player, so a new one is made when the screen returns.
        mPlayer = MediaPlayer.create(this, R.raw.soun);
        mPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Release comes after onPause stopped the player; onRestart makes its replacement.
        mPlayer.release();
    }

    @Override
    protected void onPause() {

        super.onPause();
        mPlayer.stop();
    }

    /**
     * The rotate listener callbacks are empty; the animation only spins the tapped image.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    /** An answer's player is released once its sound has played. */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
