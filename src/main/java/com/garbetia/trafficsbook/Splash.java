/*
 * Shows the splash layout with a sound and, after about three seconds counted on a background
 * thread, opens MainActivity.
 */
package com.garbetia.trafficsbook;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;

public class Splash extends Activity
{
    private long ms = 0;
    private long splashTime = 3000;
    private boolean splashActive = true;
    private boolean paused = false;
    MediaPlayer mPlayer;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        mPlayer = MediaPlayer.create(Splash.this,R.raw.soun);
        mPlayer.start();

        Thread mythread =new Thread(){
            public void run(){
                try{
                    // Each pass adds 100 and sleeps 100 ms, so splashTime 3000 ends the loop after
                    // 30 passes; while paused is true the count holds.
                    while (splashActive && ms <splashTime) {
                        if(!paused)
                            ms = ms + 100;
                        sleep(100);
                    }
                }catch(Exception e){
                    // interrupted: the main screen is still opened below
                }
                finally{
                    // In finally, so MainActivity opens however the loop ends.
                    Intent i = new Intent(Splash.this, MainActivity.class);
                    startActivity(i);
                }
            }
        };
        mythread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the sound when the splash loses focus.
        mPlayer.stop();

    }




}
