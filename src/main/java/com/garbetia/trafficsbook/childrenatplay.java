/*
 * Quiz screen for the children-at-play sign. It shows four entries of signs, and only image4
 * counts as correct. R.raw.soun starts when the screen opens. A wrong pick plays a buzzer, rotates
 * the image and overlays wrng, while the right pick plays applause, rotates, and 3000 ms later
 * speaks and opens RailroadCrossing through the handler. The s1, s and home buttons open
 * PedestrianCrossing, RailroadCrossing and MainActivity, clearing that pending move and stopping
 * the background sound, and the background player is stopped in onPause, released in onStop and
 * recreated in onRestart.
 */
package com.garbetia.trafficsbook;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import java.util.Locale;

public class childrenatplay extends Activity implements OnInitListener,AnimationListener,OnCompletionListener{

    /**
     * Made in onCreate with this activity as its listener, so onInit runs once the engine is
     * ready; onDestroy stops it and shuts it down.
     */
    private TextToSpeech tts;
    // Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
    // drops the move still waiting.
    private final Handler handler = new Handler();
    public Button s1, speek1,home,s;
    private ImageView image1,image2,image3,image4;
    /**
     * The screen's background sound. Each image handler declares a local player with the same name
     * for its own sound, so those handlers leave this field alone.
     */
    MediaPlayer mPlayer;
    /**
     * The first three entries are the distractors, and the last entry is the answer. onCreate
     * reads signs[0]..signs[3] into imageView1..4 and treats only image4 as correct, so the answer must
     * stay at index 3 and the array must hold at least four entries.
     */
    public Integer[] signs = {R.drawable.tractorcrossing,R.drawable.trafficsignalahead,R.drawable.villagespeedlimit,R.drawable.childrenatplay};
    /**
     * Still 0 when onCreate fills the images, which gives indexes 0 to 3.
     */
    private int position = 0;
    Animation rotate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz);
        // The engine starts in the background and reports through onInit, which sets the language.
        tts = new TextToSpeech(this, this);

        image1 = (ImageView) findViewById(R.id.imageView1);
        image2 = (ImageView) findViewById(R.id.imageView2);
        image3 = (ImageView) findViewById(R.id.imageView3);
        image4= (ImageView) findViewById(R.id.imageView4);


        speek1 = (Button) findViewById(R.id.speek);
        s = (Button) findViewById(R.id.s);
        s1 = (Button) findViewById(R.id.s1);

        // With position 0, tractorcrossing, trafficsignalahead, villagespeedlimit and
        // childrenatplay go into imageView1 to imageView4 in that order, so the answer lands on
        // image4.
        image1.setImageResource(signs[position]);
        image2.setImageResource(signs[position+1]);
        image3.setImageResource(signs[position+2]);
        image4.setImageResource(signs[position+3]);
        position = position + 1;

        home = (Button) findViewById(R.id.home);

        s = (Button) findViewById(R.id.s);
        s1 = (Button) findViewById(R.id.s1);

        // One shared Animation, started on whichever image is tapped; this activity listens to it,
        // but the three callbacks have empty bodies.
        rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        rotate.setAnimationListener(this);
        mPlayer = MediaPlayer.create(childrenatplay.this, R.raw.soun);
        mPlayer.start();

        // s1 leads to PedestrianCrossing. As with the other buttons, the new screen starts first,
        // then the pending move is cleared so the correct answer's timer cannot open another
        // screen later.
        s1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(childrenatplay.this, PedestrianCrossing.class);
                startActivity(i);
                handler.removeCallbacksAndMessages(null);
                speakOut("Pedestrian Crossing");
                mPlayer.stop();
            }
        });


        // s opens the same screen that a correct answer opens after its delay, and speaks the same
        // name.
        s.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(childrenatplay.this, RailroadCrossing.class);
                startActivity(i);
                handler.removeCallbacksAndMessages(null);
                speakOut("Railroad Crossing");
                mPlayer.stop();
            }
        });
        // Home clears the pending move and stops the sound but speaks no name.
        home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(childrenatplay.this, MainActivity.class);
                startActivity(i);
                handler.removeCallbacksAndMessages(null);
                mPlayer.stop();
            }
        });
        image4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The sign moves to the background and crct takes the foreground, so the answer's
                // sign stays visible under crct.
                image4.setImageResource(R.drawable.crct);
                // A separate applause player, released by onCompletion when its sound ends; the
                // field mPlayer keeps playing.
                final MediaPlayer mPlayer = MediaPlayer.create(childrenatplay.this, R.raw.applause);
                mPlayer.start();
                mPlayer.setOnCompletionListener(childrenatplay.this);
                image4.startAnimation(rotate);
                image4.setBackgroundResource(R.drawable.childrenatplay);
                // Clearing first means that quick repeated taps leave only one delayed start
                // queued.
                handler.removeCallbacksAndMessages(null);
                // The Runnable runs on the main thread 3000 ms after the tap, so the applause and
                // rotation play before RailroadCrossing opens. A repeated tap within that window
                // replaces the start still waiting.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        speakOut("Railroad Crossing");
                        Intent i = new Intent(childrenatplay.this, RailroadCrossing.class);
                        startActivity(i);
                    }
                }, 3000);
            }
        });
        // Wrong answer for image1: a buzzer on a new player that is released on completion, the
        // shared rotation, and wrng drawn over the tractorcrossing background. Each further tap
        // repeats this with another player.
        image1.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                final MediaPlayer mPlayer = MediaPlayer.create(childrenatplay.this, R.raw.buzzer);
                mPlayer.start();
                mPlayer.setOnCompletionListener(childrenatplay.this);
                image1.startAnimation(rotate);
                image1.setBackgroundResource(R.drawable.tractorcrossing);
                image1.setImageResource(R.drawable.wrng);
            }
        });
        image2.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                final MediaPlayer mPlayer = MediaPlayer.create(childrenatplay.this, R.raw.buzzer);
                mPlayer.start();
                mPlayer.setOnCompletionListener(childrenatplay.this);
                image2.startAnimation(rotate);
                image2.setBackgroundResource(R.drawable.trafficsignalahead);
                image2.setImageResource(R.drawable.wrng);
            }
        });
        image3.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                final MediaPlayer mPlayer = MediaPlayer.create(childrenatplay.this, R.raw.buzzer);
                mPlayer.start();
                mPlayer.setOnCompletionListener(childrenatplay.this);
                image3.startAnimation(rotate);
                image3.setBackgroundResource(R.drawable.villagespeedlimit);
                image3.setImageResource(R.drawable.wrng);
            }
        });
        // Repeats the sign's name. QUEUE_FLUSH in speakOut cuts off anything still being spoken.
        speek1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                speakOut("Childrenatplay");
            }
        });
    }
    private void speakOut(String text)
    {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {

        // The images are enabled only after US English is accepted; a missing or unsupported
        // language, or a failed start, is only logged.
        if (status == TextToSpeech.SUCCESS)
        {
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
            {
                Log.e("TTS", "This Language is not supported");
            }
            else
            {
                image1.setEnabled(true);
                image2.setEnabled(true);
                image3.setEnabled(true);
                image4.setEnabled(true);
            }
        }
        else
        {
            Log.e("TTS", "Initilization Failed!");
        }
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
    @Override
    protected void onRestart()
    {
        super.onRestart();
        // onRestart follows onStop, which released mPlayer.
        mPlayer = MediaPlayer.create(childrenatplay.this, R.raw.soun);
        mPlayer.start();
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        // Frees the background player when the screen is hidden.
        mPlayer.release();
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        // Stops playback as soon as the screen is covered; the release waits for onStop.
        mPlayer.stop();
    }
    /**
     * The empty body ignores the back key, so the screen is left through the buttons or the
     * correct answer.
     */
    @Override
    public void onBackPressed() {

    }

    /** An answer's player is released once its sound has played. */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // mp is whichever answer player finished. The field mPlayer never registers this listener,
        // so it is not released here.
        mp.release();
    }
}
