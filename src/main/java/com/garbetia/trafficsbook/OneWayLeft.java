/*
 * Runs the one-way-left quiz screen: four signs shown side by side, taps judged right or wrong,
 * and buttons that move along a chain of quiz screens. onCreate loads the quiz layout, starts
 * text-to-speech and the background sound in mPlayer, loads one rotate animation for all images,
 * and wires every listener, with the activity itself acting as the speech-init, animation and
 * sound-completion listener. A right tap schedules a move to OneWayLeftArrow three seconds later
 * on the handler, and the s, s1 and home buttons clear that pending move before it can fire.
 * Speech is ready only after onInit, which also enables the images.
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
 * Quiz screen for the one-way-left sign. Only image2, which shows signs[1], is the right answer. The
 * s button goes forward to OneWayLeftArrow, and s1 goes back to OneLaneBridge.
 */
public class OneWayLeft extends Activity implements TextToSpeech.OnInitListener,Animation.AnimationListener,MediaPlayer.OnCompletionListener{
	 /**
	  * Text-to-speech engine built in onCreate; this activity gets its onInit callback, and
	  * onDestroy stops and shuts it down.
	  */
	 private TextToSpeech tts;
	 // Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	 // drops the move still waiting.
	 private final Handler handler = new Handler();
	 public Button speek1;
	 public Button s; 
	 public Button s1; 
	public Button home;
	 private ImageView image1, image2, image3, image4;
	 /**
	  * Shared by all four images, so a tap restarts the one rotation on whichever image was
	  * tapped.
	  */
	 Animation rotate;
	 /**
	  * Choices in display order. signs[i] fills image(i+1), so the array must hold at least four
	  * entries.
	  */
	 public Integer[] signs={R.drawable.busturnaround,R.drawable.onewayleft,R.drawable.airportsymbol,R.drawable.blindchildarea};
	 /**
	  * Offset of the first shown choice: with 0 onCreate shows signs[0] to signs[3], then raises
	  * it to 1.
	  */
	 private int position = 0; 
	 /**
	  * Background sound player: started in onCreate, stopped in onPause, released in onStop, and
	  * replaced and started again in onRestart.
	  */
	 MediaPlayer mPlayer;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		tts = new TextToSpeech(this, this);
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
		// The background sound starts before the buttons are looked up; the listeners that stop it
		// are wired below.
		mPlayer = MediaPlayer.create(OneWayLeft.this, R.raw.soun);
		mPlayer.start();
		s1 = (Button) findViewById(R.id.s1);
		s = (Button) findViewById(R.id.s);
		rotate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);
		rotate.setAnimationListener(this);
		s.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							 Intent i = new Intent(OneWayLeft.this,OneWayLeftArrow.class);
							startActivity(i);
							// Clears the right answer's pending move so the timer cannot open
							// OneWayLeftArrow again after this button.
							handler.removeCallbacksAndMessages(null);
							speakOut("One Way Left Arrow");
							mPlayer.stop();
		
					}
				});

		s1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 Intent i = new Intent(OneWayLeft.this,OneLaneBridge.class);
				startActivity(i);
				// Without this, a pending right-answer move would still open OneWayLeftArrow after
				// going back to OneLaneBridge.
				handler.removeCallbacksAndMessages(null);
				speakOut("One Lane Bridge");
				mPlayer.stop();

			}
		});
		home.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									 Intent i = new Intent(OneWayLeft.this,MainActivity.class);
									startActivity(i);
									handler.removeCallbacksAndMessages(null);
									mPlayer.stop();
				
								}
							});
		image2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				image2.setImageResource(R.drawable.crct);
				// This local player shadows the field, so the background sound goes on;
				// onCompletion releases it once the applause has played.
				MediaPlayer mPlayer = MediaPlayer.create(OneWayLeft.this, R.raw.applause);
				mPlayer.start();
				mPlayer.setOnCompletionListener(OneWayLeft.this);
				image2.startAnimation(rotate);	
				// The sign is kept as the background behind the crct image now shown in the
				// foreground.
				image2.setBackgroundResource(R.drawable.onewayleft);
				// Removes any move posted by an earlier tap, so only one move is pending, timed
				// from the latest tap.
				handler.removeCallbacksAndMessages(null);
				handler.postDelayed(new Runnable() {
				
					@Override
					public void run() 
					{
						 // Speaks the next sign's name and then starts OneWayLeftArrow, three
						 // seconds after the tap.
						 speakOut("One Way Left Arrow");
						 Intent i = new Intent(OneWayLeft.this,OneWayLeftArrow.class);
						startActivity(i);
					}
				}, 3000);
						
				}
			});

		image1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Wrong choice: buzzer on a player released on completion, the shared spin, then
				// wrng over the sign. The handler is left alone here.
				MediaPlayer mPlayer = MediaPlayer.create(OneWayLeft.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(OneWayLeft.this);
				image1.startAnimation(rotate);
				image1.setBackgroundResource(R.drawable.busturnaround);
				image1.setImageResource(R.drawable.wrng);
			}
		});
		image3.setOnClickListener(new View.OnClickListener() {
	
			public void onClick(View v) {
				MediaPlayer mPlayer = MediaPlayer.create(OneWayLeft.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(OneWayLeft.this);
				image3.startAnimation(rotate);
				image3.setBackgroundResource(R.drawable.airportsymbol);
				image3.setImageResource(R.drawable.wrng);

			}
		});
		image4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MediaPlayer mPlayer = MediaPlayer.create(OneWayLeft.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(OneWayLeft.this);
				image4.startAnimation(rotate);
				image4.setBackgroundResource(R.drawable.blindchildarea);
				image4.setImageResource(R.drawable.wrng);
			}
		});
		speek1.setOnClickListener(new View.OnClickListener(){
			 
			 @Override
			 public void onClick(View arg0) {
			  speakOut("One Way Left");
			 }
			});	
	}	
		private void speakOut(String text)
	{
	    // QUEUE_FLUSH interrupts anything still being spoken or queued, so each call is heard on
	    // its own.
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
	    // The images are enabled only on a successful start with US English usable; on either
	    // failure just a log line is written and the images keep their layout state.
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
	 * An empty override keeps Back from closing this screen; navigation is only through the
	 * buttons or the timed right-answer move.
	 */
	@Override
	public void onBackPressed() {
		// do nothing.
		
	}
	@Override
	protected void onRestart() {
	    super.onRestart();
	    // A fresh player is required because onStop released the previous one, and a released
	    // MediaPlayer cannot be started again.
	    mPlayer = MediaPlayer.create(OneWayLeft.this, R.raw.soun);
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
