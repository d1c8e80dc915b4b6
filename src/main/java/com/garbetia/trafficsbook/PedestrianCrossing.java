/*
 * Runs one screen of a road-sign quiz: four sign images are shown, and tapping one plays a buzzer
 * or applause, spins it with the shared rotate animation and swaps in a wrong or correct mark. A
 * correct tap also schedules a spoken phrase and a jump to the childrenatplay screen three seconds
 * later. The buttons open other screens directly, cancelling that pending jump and stopping the
 * background sound. Text to speech starts in onCreate and reports back through onInit.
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
 * The activity is its own listener for speech setup, the rotate animation and answer-sound
 * completion, so the handlers below pass this activity rather than separate objects.
 */
public class PedestrianCrossing extends Activity implements TextToSpeech.OnInitListener,
		Animation.AnimationListener,MediaPlayer.OnCompletionListener {
	Animation rotate;
	public Button home, s, s1,speek1;
	/**
	 * Background sound: onPause stops it, onStop releases it, and onRestart builds a new one each
	 * time the screen comes back.
	 */
	MediaPlayer mPlayer;
	private ImageView image1,image2,image3,image4;
	/**
	 * Order matters: signs[i] goes into image(i+1), so the right answer sits at index 1. Four entries
	 * are needed because onCreate reads signs[0] to signs[3].
	 */
	public Integer[] signs = { R.drawable.roadnarrows, R.drawable.pedestriancrossing,
			R.drawable.schoolwarning, R.drawable.speedlimit  };
	private int position = 0;

	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler handler = new Handler();

		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		// TTS object
		tts = new TextToSpeech(this, this);
		this.image1 = (ImageView) this.findViewById(R.id.imageView1);
		this.image2 = (ImageView) this.findViewById(R.id.imageView2);
		this.image3 = (ImageView) this.findViewById(R.id.imageView3);
		this.image4 = (ImageView) this.findViewById(R.id.imageView4);
		
		speek1 = (Button) findViewById(R.id.speek);
		// With position at 0, the four images get signs[0] to signs[3] in order, and position then
		// moves to 1.
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position+1]);
		image3.setImageResource(signs[position+2]);
		image4.setImageResource(signs[position+3]);

		position++;
		home = (Button) findViewById(R.id.home);
		s1 = (Button) findViewById(R.id.s1);
		s = (Button) findViewById(R.id.s);

		rotate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);
		rotate.setAnimationListener(this);
		mPlayer = MediaPlayer.create(PedestrianCrossing.this, R.raw.soun);
		mPlayer.start();
		s1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(PedestrianCrossing.this, PassWithCare.class);
				startActivity(i);
				// The pending jump is cleared so that a correct tap made earlier cannot open a
				// second screen after this button has left.
				handler.removeCallbacksAndMessages(null);
				speakOut("Pass With Care");
				mPlayer.stop();

			}
		});
		s.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(PedestrianCrossing.this, childrenatplay.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("Childrenat play");
				mPlayer.stop();

			}
		});

		// go to the home page
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(PedestrianCrossing.this, MainActivity.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				mPlayer.stop();
			}
		});
		image2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				image2.setImageResource(R.drawable.crct);
				// Each tap creates its own local player, which shadows the background field, so
				// stopping or releasing the field leaves this sound playing until onCompletion
				// releases it.
				MediaPlayer mPlayer = MediaPlayer.create(PedestrianCrossing.this,
						R.raw.applause);
				mPlayer.start();
				mPlayer.setOnCompletionListener(PedestrianCrossing.this);
				image2.startAnimation(rotate);
				image2.setBackgroundResource(R.drawable.pedestriancrossing);

				// Clearing before posting keeps only the newest delayed jump, so repeated taps
				// open the next screen once, 3000 ms after the last tap.
				handler.removeCallbacksAndMessages(null);
				handler.postDelayed(new Runnable() {
					public void run() {
						speakOut("Childrenat play");
						Intent i = new Intent(PedestrianCrossing.this, childrenatplay.class);

						startActivity(i);

					}
				}, 3000);

			}
		});

		image1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				MediaPlayer mPlayer = MediaPlayer.create(PedestrianCrossing.this,
						R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(PedestrianCrossing.this);
				image1.startAnimation(rotate);
				image1.setBackgroundResource(R.drawable.roadnarrows);
				
				// A wrong answer gets the buzzer and R.drawable.wrng but schedules no jump, so the
				// other images can still be tapped.
				image1.setImageResource(R.drawable.wrng);
			}
		});
		image3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				MediaPlayer mPlayer = MediaPlayer.create(PedestrianCrossing.this,
						R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(PedestrianCrossing.this);
				image3.startAnimation(rotate);
				
				image3.setBackgroundResource(R.drawable.schoolwarning);
				
				 image3.setImageResource(R.drawable.wrng);
			}
		});

		image4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				MediaPlayer mPlayer = MediaPlayer.create(PedestrianCrossing.this,
						R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(PedestrianCrossing.this);
				image4.startAnimation(rotate);
				image4.setBackgroundResource(R.drawable.speedlimit);
				
				image4.setImageResource(R.drawable.wrng);
			}
		});
		speek1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				speakOut("Pedestrian Crossing");

			}
		});

	
	}

		// TextToSpeech Method
			private void speakOut(String textReadNow) {

			// QUEUE_FLUSH drops anything still queued or being spoken, so a new phrase cuts off
			// the previous one.
			tts.speak(textReadNow, TextToSpeech.QUEUE_FLUSH, null);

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
		public void onDestroy() {
			if (tts != null) {
				tts.stop();
				tts.shutdown();
			}
			super.onDestroy();
		}

		@Override
		public void onInit(int status) {
			// The images are enabled only when the engine started and US English is usable; either
			// failure only logs, leaving the images as the layout set them.
			if (status == TextToSpeech.SUCCESS) {

				int result = tts.setLanguage(Locale.US);

				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e("TTS", "This Language is not supported");
				} else {

					// Enable the images if they are disabled
					image1.setEnabled(true);
					image2.setEnabled(true);
					image3.setEnabled(true);
					image4.setEnabled(true);

				}
			} else {
				Log.e("TTS", "Initilization Failed!");
			}
		}

		@Override
		protected void onRestart() {
		  super.onRestart();
		mPlayer = MediaPlayer.create(PedestrianCrossing.this, R.raw.soun);
		mPlayer.start();
		}
		
		@Override
		protected void onStop() {
		    super.onStop();
		   mPlayer.release();
		}
		
		@Override
		protected void onPause() {
		  super.onPause();
		  mPlayer.stop();
		}

		@Override
		public void onBackPressed() {
		    	 
		    
		}

		/** An answer's player is released once its sound has played. */
		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	}
