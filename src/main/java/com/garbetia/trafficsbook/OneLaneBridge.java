/*
 * Shows four signs and reacts to taps. The right one plays applause, spins, and three seconds
 * later says "One Way Left" and opens OneWayLeft; each wrong one plays a buzzer and is covered by
 * the wrng image. onCreate loads the quiz layout, starts speech, the shared rotate animation and
 * the background sound, and then wires every listener. The activity itself serves as the
 * speech-init, animation and sound-completion listener. The handler is the one piece of state
 * shared by the right-answer tap and the s, s1 and home buttons, and the lifecycle methods keep
 * mPlayer in step with the screen's visibility.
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
 * Quiz screen for the one-lane-bridge sign. Only image3, which shows signs[2], is the right answer.
 * The s button goes forward to OneWayLeft, and s1 goes back to NoUTurnSymbol.
 */
public class OneLaneBridge extends Activity implements TextToSpeech.OnInitListener,Animation.AnimationListener,MediaPlayer.OnCompletionListener{
	 /**
	  * Built in onCreate with this activity as its init listener; onInit picks US English and
	  * onDestroy stops and shuts it down.
	  */
	 private TextToSpeech tts;
	 // Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	 // drops the move still waiting.
	 private final Handler handler = new Handler();
	public Button speek1;
	public Button home;
	 public Button s; 
	 public Button s1; 
	 private ImageView image1, image2, image3, image4;
	 /**
	  * A single animation is shared by all four images; each tap restarts it on the tapped image.
	  */
	 Animation rotate;
	 /**
	  * Choices in display order. signs[i] fills image(i+1), so at least four entries are required.
	  */
	 public Integer[] signs={R.drawable.airportsymbol,R.drawable.blindchildarea,R.drawable.onelanebridge,R.drawable.groovedpavement};
	 /**
	  * Index of the first displayed choice: onCreate reads signs[0] through signs[3] while it is
	  * 0, then raises it to 1.
	  */
	 private int position = 0; 
	 /**
	  * Background sound, rebuilt in onRestart because onStop releases it and onPause stops it.
	  */
	 MediaPlayer mPlayer;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		tts = new TextToSpeech(this,this);
		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4 = (ImageView) findViewById(R.id.imageView4);
		
		speek1 = (Button) findViewById(R.id.speek);
		// Displays the four choices
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position+1]);
		image3.setImageResource(signs[position+2]);
		image4.setImageResource(signs[position+3]);
		position=position+1;
		home = (Button) findViewById(R.id.home);
		s1 = (Button) findViewById(R.id.s1);
		s = (Button) findViewById(R.id.s);
		rotate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);
		rotate.setAnimationListener(this);
		mPlayer = MediaPlayer.create(OneLaneBridge.this, R.raw.soun);
		mPlayer.start();
		s.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							 Intent i = new Intent(OneLaneBridge.this,OneWayLeft.class);
							startActivity(i);
							// Removing the pending move here keeps the right answer's timer from
							// opening OneWayLeft a second time after this button.
							handler.removeCallbacksAndMessages(null);
							speakOut("One Way Left");
							mPlayer.stop();
		
					}
				});

		s1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(OneLaneBridge.this,NoUTurnSymbol.class);
				startActivity(i);
				// Without this line, a pending right-answer move would open OneWayLeft after the
				// user had already gone back to NoUTurnSymbol.
				handler.removeCallbacksAndMessages(null);
				speakOut("No UTurn Symbol");
				mPlayer.stop();

			}
		});
	
	home.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			 Intent i = new Intent(OneLaneBridge.this,MainActivity.class);
			startActivity(i);
			handler.removeCallbacksAndMessages(null);
			mPlayer.stop();

		}
	});
image3.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) 
		{
			image3.setImageResource(R.drawable.crct);
			// A local player shadowing the field plays the applause, so the background sound keeps
			// running; onCompletion releases it after playback.
			MediaPlayer mPlayer = MediaPlayer.create(OneLaneBridge.this, R.raw.applause);
			mPlayer.start();
			mPlayer.setOnCompletionListener(OneLaneBridge.this);
			image3.startAnimation(rotate);	
			// The sign sits as the background behind the crct image, which replaced it as the
			// foreground above.
			image3.setBackgroundResource(R.drawable.onelanebridge);
			// Clearing first means tapping several times leaves one pending move, timed from the
			// last tap rather than the first.
			handler.removeCallbacksAndMessages(null);
						handler.postDelayed(new Runnable() {
						
							@Override
							public void run() 
							{
								 // The name is spoken just as the next screen starts; speakOut
								 // flushes any speech already queued.
								 speakOut("One Way Left");
									Intent i = new Intent(OneLaneBridge.this,OneWayLeft.class);
									startActivity(i);
							}
						}, 3000);
						
					}
				});

		image1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Wrong choice: buzzer on its own player released when done, the shared spin, then
				// wrng over the sign. The handler is untouched, so any pending move still runs.
				MediaPlayer mPlayer = MediaPlayer.create(OneLaneBridge.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(OneLaneBridge.this);
				image1.startAnimation(rotate);
				image1.setBackgroundResource(R.drawable.airportsymbol);
				image1.setImageResource(R.drawable.wrng);
		
			}
		});
		image2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MediaPlayer mPlayer = MediaPlayer.create(OneLaneBridge.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(OneLaneBridge.this);
				image2.startAnimation(rotate);
				image2.setBackgroundResource(R.drawable.blindchildarea);
				image2.setImageResource(R.drawable.wrng);
		
			}
		});
		image4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MediaPlayer mPlayer = MediaPlayer.create(OneLaneBridge.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(OneLaneBridge.this);
				image4.startAnimation(rotate);
				image4.setBackgroundResource(R.drawable.groovedpavement);
				image4.setImageResource(R.drawable.wrng);
		
			}
		});
		speek1.setOnClickListener(new View.OnClickListener() {
			 
			 @Override
			 public void onClick(View arg0) {
			  speakOut("One Lane Bridge");
			 }
			});	
	}
		private void speakOut(String text)
	{
	    // QUEUE_FLUSH drops whatever the engine is still saying, so rapid taps never pile up
	    // speech.
	    tts.speak(text,TextToSpeech.QUEUE_FLUSH,null);
	}
	@Override
	public void onDestroy()
	{
	// Close the Text to Speech Library
	if (tts != null)
	{                     
	tts.stop();
	tts.shutdown();                     
	}
	super.onDestroy();
	}
	@Override
	public void onInit(int status) 
	{
	    // Only success together with a usable US English voice enables the four images; otherwise
	    // only a log line is written and the images keep their layout state.
	    if (status == TextToSpeech.SUCCESS)
	    {
	     int result = tts.setLanguage(Locale.US);
	     if (result == TextToSpeech.LANG_MISSING_DATA
	     || result == TextToSpeech.LANG_NOT_SUPPORTED)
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
	public void onAnimationEnd(Animation arg0) {
		
	}
	public void onAnimationRepeat(Animation animation) {
		
	}
	public void onAnimationStart(Animation animation) {
		
	}
	/**
	 * Back does nothing here; the screen is left only through the buttons or the timed move after
	 * a right answer.
	 */
	@Override
	public void onBackPressed() {
		// do nothing.
		
	}
	@Override
	protected void onRestart() {
	    super.onRestart();
	    // onStop released the previous player, and a released MediaPlayer cannot restart, so a
	    // fresh one is created here.
	    mPlayer = MediaPlayer.create(OneLaneBridge.this, R.raw.soun);
	    mPlayer.start();
	   }
	protected void onStop(){
		super.onStop();
		mPlayer.release();
	}
	protected void onPause(){
		super.onPause();
		mPlayer.stop();
	}

	/** An answer's player is released once its sound has played. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
