/*
 * Runs the quiz screen for the "Pass With Care" sign, offering four images from signs. Tapping
 * image4, the right one, shows a tick, plays applause and after 3000 ms speaks "Pedestrian
 * Crossing" and opens PedestrianCrossing. Tapping any of the other three plays a buzzer and marks
 * it wrong, leaving the user on the screen. s, s1 and home navigate immediately, cancel a pending
 * delayed move and stop the background sound. That sound follows the lifecycle: created in
 * onCreate and onRestart, stopped in onPause, released in onStop.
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
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import java.util.Locale;

public class PassWithCare extends Activity implements OnInitListener, AnimationListener, OnCompletionListener {

	/**
	 * s moves on to PedestrianCrossing, s1 back to OneWayRight, home to MainActivity; speek1 says
	 * "Pass With Care".
	 */
	public Button home, s, s1,speek1;
	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler handler = new Handler();
	/**
	 * Background sound player; answer taps create separate local players.
	 */
	MediaPlayer mPlayer;
	Animation rotate;
	/**
	 * Index 3 (passwithcare) is shown in image4 and is the right answer here.
	 */
	public Integer[] signs = { R.drawable.bumpwarning, R.drawable.busturnaround,R.drawable.cattlecrossing,R.drawable.passwithcare };

	private ImageView image1, image2, image3, image4;
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);

		// The engine starts asynchronously and reports to onInit.
		tts = new TextToSpeech(this, this);

		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4 = (ImageView) findViewById(R.id.imageView4);
		speek1=(Button) findViewById(R.id.speek);
		
		// position is 0, so the four images show signs[0] to signs[3] in order.
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position + 1]);
		image3.setImageResource(signs[position + 2]);
		image4.setImageResource(signs[position + 3]);

		position++;
		home = (Button) findViewById(R.id.home);

		s1 = (Button) findViewById(R.id.s1);
		s = (Button) findViewById(R.id.s);

		// Shared by all four images; the listener callbacks do nothing.
		rotate = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate);
		rotate.setAnimationListener(this);

		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();

		s.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(PassWithCare.this, PedestrianCrossing.class);
				PassWithCare.this.startActivity(i);
				// Cancelling here prevents an earlier right-answer tap from opening
				// PedestrianCrossing a second time.
				handler.removeCallbacksAndMessages(null);
				speakOut("Pedestrian Crossing");
				mPlayer.stop();
			}
		});
		s1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(PassWithCare.this, OneWayRight.class);
				PassWithCare.this.startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("One Way Right");
				mPlayer.stop();
			}
		});
		home.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(PassWithCare.this, MainActivity.class);
				PassWithCare.this.startActivity(i);
				handler.removeCallbacksAndMessages(null);
				mPlayer.stop();
			}
		});
		

		image4.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				// Right answer: tick drawable in front, the sign kept as the background.
				image4.setImageResource(R.drawable.crct);

				// Shadows the field so the background sound is left alone; released by
				// onCompletion when the applause finishes.
				MediaPlayer mPlayer = MediaPlayer.create(PassWithCare.this, R.raw.applause);
				mPlayer.start();
				mPlayer.setOnCompletionListener(PassWithCare.this);

				image4.startAnimation(rotate);
				image4.setBackgroundResource(R.drawable.passwithcare);
				
				// With earlier posts cleared, only one delayed move is pending, so repeated taps
				// open PedestrianCrossing once.
				handler.removeCallbacksAndMessages(null);
			    handler.postDelayed(new Runnable() {
					

					 @Override
				          public void run() {

					speakOut("Pedestrian Crossing");
				  Intent i = new Intent(PassWithCare.this,PedestrianCrossing.class);
					PassWithCare.this.startActivity(i);
					 }}, 3000);
				

			}
		});
		

		image2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Wrong choice: buzzer, spin and wrong mark, with no navigation so the user can
				// try again.
				MediaPlayer mPlayer = MediaPlayer.create(PassWithCare.this,
						R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(PassWithCare.this);

				image2.startAnimation(rotate);
				image2.setBackgroundResource(R.drawable.busturnaround);
				image2.setImageResource(R.drawable.wrng);
			}
		});
		

		image3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				MediaPlayer mPlayer = MediaPlayer.create(PassWithCare.this,	R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(PassWithCare.this);

				image3.startAnimation(rotate);
				image3.setBackgroundResource(R.drawable.cattlecrossing);
				image3.setImageResource(R.drawable.wrng);
			}
		});


		image1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				MediaPlayer mPlayer = MediaPlayer.create(PassWithCare.this,
						R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(PassWithCare.this);

				image1.startAnimation(rotate);
				image1.setBackgroundResource(R.drawable.bumpwarning);
				image1.setImageResource(R.drawable.wrng);
			}
		});
		speek1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				speakOut("Pass With Care");
			}
		});

	}

	private void speakOut(String string) {
		// QUEUE_FLUSH cuts off any earlier speech so the newest text plays at once.
		tts.speak(string, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public void onDestroy() {
		// Releases the speech engine created in onCreate.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	public void onInit(int status) {
		// The images are enabled only after a successful start with US English available;
		// otherwise only a log line is written.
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

	public void onAnimationEnd(Animation animation) {

	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onBackPressed() 
	{
	    // Back navigation is disabled on this screen.
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop released the old player, so a new background player is made when the screen comes
		// back.
		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Follows onPause, which has already stopped this player.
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
