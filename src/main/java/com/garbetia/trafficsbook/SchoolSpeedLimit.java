/*
 * Runs one quiz screen in which the user taps whichever of four sign images the speak button
 * names. onCreate fills the images from signs, wires each tap and the three buttons, starts a
 * background sound and asks for a text-to-speech engine, whose onInit reply enables the images. A
 * right tap on image3 queues a move to stophereonred after 3000 ms, and wrong taps only mark their
 * image. The leaving buttons cancel that move and stop the background sound. That player is
 * stopped in onPause, released in onStop and rebuilt in onRestart.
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

public class SchoolSpeedLimit extends Activity implements TextToSpeech.OnInitListener,Animation.AnimationListener,MediaPlayer.OnCompletionListener {
	public Button speek1,home,s,s1;
	/**
	 * Background player for the whole screen, separate from the short players that answer taps
	 * create; onRestart replaces it.
	 */
	MediaPlayer mPlayer;	
	private ImageView image1, image2, image3, image4;
	private TextToSpeech tts;	
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler handler = new Handler();
	/**
	 * One animation shared by all four images. Its listener callbacks are empty, so nothing reacts
	 * to a rotation.
	 */
	Animation rotate;
	/**
	 * Image k shows signs[position + k - 1], so the array needs at least position + 4 entries. Only
	 * position 0 fits these four entries.
	 */
	public Integer[] signs = {R.drawable.mustturnright,R.drawable.noleftturnsymbol,R.drawable.schoolspeedlimit,R.drawable.hillwarning  };
    private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		// The engine starts asynchronously and reports to onInit later; US English is set only
		// then.
		tts = new TextToSpeech(this, this);

		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4 = (ImageView) findViewById(R.id.imageView4);


		speek1 = (Button) findViewById(R.id.speek);
		s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);
		
		// With position 0 the images show signs[0] to signs[3], which puts schoolspeedlimit in
		// image3. image3's listener is the right answer, so reordering signs would move the sign
		// away from the applause.
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position+1]);
		image3.setImageResource(signs[position+2]);
		image4.setImageResource(signs[position+3]);
		position ++;

		home = (Button) findViewById(R.id.home);
        s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);
		rotate = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate);
		rotate.setAnimationListener(this);
		
		// Started here, stopped by onPause and by each leaving button, and released in onStop.
		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();
		
		// Each leaving button opens its screen and drops any move a right answer queued, so no
		// second screen opens later. It then announces a sign (home skips this) and stops the
		// background sound.
		s1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SchoolSpeedLimit.this,SchoolCrossing.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("School Crossing");
				mPlayer.stop();
				
			}
		});
		
		
		
		s.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SchoolSpeedLimit.this,stophereonred.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("School Warning");
				mPlayer.stop();
			}
		});		

		
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SchoolSpeedLimit.this,
						MainActivity.class);
				startActivity(i);	
				handler.removeCallbacksAndMessages(null);
				mPlayer.stop();
			}
		});
		

		
		// Right answer. This local player shadows the field, and onCompletion frees it once the
		// applause ends.
		image3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				image3.setImageResource(R.drawable.crct);
            	MediaPlayer mPlayer = MediaPlayer.create(SchoolSpeedLimit.this, R.raw.applause);
    			mPlayer.start();
    			mPlayer.setOnCompletionListener(SchoolSpeedLimit.this);
    			image3.startAnimation(rotate);
    			image3.setBackgroundResource(R.drawable.schoolspeedlimit);
    			// Clearing first keeps at most one move queued. For example, taps at 0 s and 2 s
    			// open stophereonred once, at 5 s, rather than twice.
    			handler.removeCallbacksAndMessages(null);
    			handler.postDelayed(new Runnable(){
    				public void run(){
    					speakOut("stop here onred");
    						Intent i = new Intent( SchoolSpeedLimit.this,stophereonred.class);
                           startActivity(i);
    				}
    			},3000);
    			
            }
		});
		
		

		
		
		

		
		
		
		// Wrong answer: the tapped sign moves to the view's background and wrng takes the
		// foreground. The handler is not touched, so a move already queued by image3 still runs.
		image2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
            	MediaPlayer mPlayer = MediaPlayer.create(SchoolSpeedLimit.this, R.raw.buzzer);
    			mPlayer.start(); 
    			mPlayer.setOnCompletionListener(SchoolSpeedLimit.this);
    			image2.startAnimation(rotate);
    			image2.setBackgroundResource(R.drawable.noleftturnsymbol);
    			image2.setImageResource(R.drawable.wrng);
            }
		});
		
		
		
		image1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
            	MediaPlayer mPlayer = MediaPlayer.create(SchoolSpeedLimit.this, R.raw.buzzer);
    			mPlayer.start(); 
    			mPlayer.setOnCompletionListener(SchoolSpeedLimit.this);
    			image1.startAnimation(rotate);
    			image1.setBackgroundResource(R.drawable.mustturnright);
    			image1.setImageResource(R.drawable.wrng);
            }
		});
		
		
		
		image4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
            	MediaPlayer mPlayer = MediaPlayer.create(SchoolSpeedLimit.this, R.raw.buzzer);
    			mPlayer.start(); 
    			mPlayer.setOnCompletionListener(SchoolSpeedLimit.this);
    			image4.startAnimation(rotate);
    			image4.setBackgroundResource(R.drawable.hillwarning);
    			image4.setImageResource(R.drawable.wrng);
            }
		});
		
		
		// Reads out the name of the sign to find.
		speek1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				speakOut("School Speed Limit25");
			}

		});
	}
    
	private void speakOut(String text) {
		// QUEUE_FLUSH drops speech still playing or queued, so the newest text starts at once.
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}
	
	@Override
	public void onDestroy() {

		// stop ends any current speech and shutdown frees the engine.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}
	
	@Override
	public void onAnimationRepeat(Animation rotateAnimation) {
	}

	@Override
	public void onAnimationStart(Animation rotateAnimation) {
	}

	@Override
	public void onAnimationEnd(Animation rotateAnimation) {
	} 
	
    @Override
	public void onInit(int status) {
		// The images are enabled only when the engine started and US English is usable. On either
		// failure the reason is only logged, and the images keep the enabled state the layout gave
		// them.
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
	 * Left empty, so the back key does nothing. The screen is left only through the buttons or the
	 * right answer's queued move.
	 */
	@Override
	public void onBackPressed() {
	}

	protected void onRestart() {
		super.onRestart();
		// onStop released the old player, which can't be started again, so returning builds a
		// fresh one.
		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();

	}

	
	@Override
	protected void onStop() {
		super.onStop();
		// Runs after onPause has stopped the player; onRestart makes the replacement.
		mPlayer.release();
	}
	
	@Override
	protected void onPause() {
	     super.onPause();
		mPlayer.stop();
	}
    

	/** An answer's player is released once its sound has played. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
