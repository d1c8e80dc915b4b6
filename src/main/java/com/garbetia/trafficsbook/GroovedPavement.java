/*
 * Runs one question of a sign quiz: four sign drawables fill the four images, the screen's sound
 * starts, and the user taps the one that is the grooved pavement sign. Tapping image2 swaps it for
 * the crct drawable, plays applause and posts a move that, three seconds later, speaks "Hill
 * Warning" and starts HillWarning. The other images play a buzzer and show wrng. The buttons start
 * other screens, cancel that pending move and stop the sound. Speech goes through the shared tts
 * engine, and the images are enabled only once that engine is ready.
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

public class GroovedPavement extends Activity implements TextToSpeech.OnInitListener, Animation.AnimationListener, MediaPlayer.OnCompletionListener{

    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    /**
     * By their listeners in onCreate: s starts HillWarning, s1 starts FireStation, home starts
     * MainActivity, and speek1 only speaks this screen's sign name.
     */
    public Button s,home,speek1,s1;

    /**
     * The screen's own sound. It is created and started in onCreate and again in onRestart,
     * stopped by onPause and the buttons, and released in onStop. Answer taps use local players,
     * so they never replace this one.
     */
    MediaPlayer mPlayer;
    /**
     * One rotate animation shared by all four images. This activity is its listener, but the three
     * callbacks are empty.
     */
    Animation rotate;
    /**
     * Drawables in display order: signs[i] goes to the image numbered i+1. signs[1] must stay the
     * grooved pavement sign, because image2's handler treats it as correct.
     */
    public Integer[] signs={R.drawable.windingroad,R.drawable.groovedpavement,R.drawable.wrongwaysign,R.drawable.yieldsign
    };

    /**
     * Start index into signs, read only in onCreate.
     */
    private int position=0;
    private TextToSpeech tts;
    // Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
    // drops the move still waiting.
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.quiz);
        // initialize textToSpeech
        tts = new TextToSpeech(this, this);

        image1 = (ImageView) findViewById(R.id.imageView1);
        image2 = (ImageView) findViewById(R.id.imageView2);
        image3 = (ImageView) findViewById(R.id.imageView3);
        image4 = (ImageView) findViewById(R.id.imageView4);
        speek1 = (Button) findViewById(R.id.speek);

        // This reads signs[position] through signs[position+3]. With four entries, position must be 0
        // here or the last read runs past the end.
        image1.setImageResource(signs[position]);
        image2.setImageResource(signs[position+1]);
        image3.setImageResource(signs[position+2]);
        image4.setImageResource(signs[position+3]);
        // With position 0 the images got signs[0] to signs[3]; the bump to 1 is not read again.
        position=position+1;



        home=(Button)findViewById(R.id.home);



        rotate=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        rotate.setAnimationListener(this);
        s1=(Button)findViewById(R.id.s1);

        s=(Button)findViewById(R.id.s);
        // The sound starts as soon as the views are wired, before any listener exists.
        mPlayer = MediaPlayer.create(GroovedPavement.this, R.raw.soun);
        mPlayer.start();
        s.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {



                // The screen starts first and the pending move is dropped next, so an earlier
                // right answer can't start HillWarning a second time three seconds later.
                Intent i=new Intent(GroovedPavement.this,HillWarning.class);
                startActivity(i);
                handler.removeCallbacksAndMessages(null);
                speakOut("Hill Warning");
                mPlayer.stop();

            }


        });

        s1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {



                // Same order as s. Cancelling here keeps a pending right-answer move from starting
                // HillWarning on top of FireStation.
                Intent i=new Intent(GroovedPavement.this,FireStation.class);
                startActivity(i);
                handler.removeCallbacksAndMessages(null);
                speakOut("Fire Station");
                mPlayer.stop();
            }

        });

        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {



                // Unlike s and s1, home speaks nothing; it only starts the screen, cancels the
                // move and stops the sound.
                Intent i=new Intent(GroovedPavement.this,MainActivity.class);
                startActivity(i);
                handler.removeCallbacksAndMessages(null);
                mPlayer.stop();
            }


        });
        image2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                image2.startAnimation(rotate);

                // The sign moves to the background and the crct drawable takes the foreground, so
                // both show at once.
                image2.setBackgroundResource(R.drawable.groovedpavement);
                image2.setImageResource(R.drawable.crct);
                // A fresh local player for each tap, so quick repeat taps overlap; the completion
                // listener releases each one when it ends.
                MediaPlayer mPlayer;
                mPlayer = MediaPlayer.create(GroovedPavement.this, R.raw.applause);
                mPlayer.start();
                mPlayer.setOnCompletionListener(GroovedPavement.this);

                // move on to the next sign after the applause
                handler.removeCallbacksAndMessages(null);
                // Worked timing: a tap at 0 ms posts the move for 3000 ms. A second tap at 1000 ms
                // clears that post and posts again, so the move runs at 4000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        speakOut("Hill Warning");
                        Intent i=new Intent(GroovedPavement.this,HillWarning.class);
                        startActivity(i);

                    }
                },3000);

            }

        });

        image1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                MediaPlayer mPlayer;
                // A wrong answer plays the buzzer in its own player and stays on this screen; it
                // posts no move and leaves any pending one in place.
                mPlayer = MediaPlayer.create(GroovedPavement.this, R.raw.buzzer);
                mPlayer.start();
                mPlayer.setOnCompletionListener(GroovedPavement.this);

                image1.startAnimation(rotate);
                image1.setBackgroundResource(R.drawable.windingroad);
                image1.setImageResource(R.drawable.wrng);

            }
        });
        // Same steps as image1, with the wrongwaysign drawable as background.
        image3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {



                MediaPlayer mPlayer;
                mPlayer = MediaPlayer.create(GroovedPavement.this, R.raw.buzzer);
                mPlayer.start();
                mPlayer.setOnCompletionListener(GroovedPavement.this);

                image3.startAnimation(rotate);
                image3.setBackgroundResource(R.drawable.wrongwaysign);
                image3.setImageResource(R.drawable.wrng);

            }

        });
        // Same steps again, with the yieldsign drawable as background.
        image4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                MediaPlayer mPlayer;
                mPlayer = MediaPlayer.create(GroovedPavement.this, R.raw.buzzer);
                mPlayer.start();
                mPlayer.setOnCompletionListener(GroovedPavement.this);

                image4.startAnimation(rotate);
                image4.setBackgroundResource(R.drawable.yieldsign);

                image4.setImageResource(R.drawable.wrng);

            }

        });

        speek1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {



                // Only repeats the sign name aloud; nothing on screen changes.
                speakOut("Grooved Pavement");


            }

        });



    }
    private void speakOut(String str)
    {

        // QUEUE_FLUSH drops anything this engine is still saying or has queued, so the newest
        // phrase plays at once; null passes no extra parameters.
        tts.speak(str, TextToSpeech.QUEUE_FLUSH, null);
    }




    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts != null) {
            // stop cuts off any speech still playing before shutdown frees the engine.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onAnimationEnd(Animation arg0) {

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

    @Override
    public void onInit(int status) {
        // The images are enabled only when the engine started and US English is usable; either
        // failure is only logged.
        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.US);

            // setLanguage reports missing voice data and an unsupported locale through its return
            // code, not an exception.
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
     * The empty body swallows the back key, so the screen is left only through the buttons or the
     * delayed move.
     */
    @Override
    public void onBackPressed() {

    }



    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop released the earlier player, so coming back builds and starts a new one.
        mPlayer = MediaPlayer.create(GroovedPavement.this, R.raw.soun);
        mPlayer.start();
    }


    @Override
    protected void onStop() {
        super.onStop();

        // A released player can't be started again, which is why onRestart creates a fresh one.
        mPlayer.release();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing silences the sound; onStop, which follows, frees it.
        mPlayer.stop();
    }





    /** An answer's player is released once its sound has played. */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only the answer taps register this listener, so the screen's own player is never
        // released here.
        mp.release();
    }
}
