/*
 * Runs one sign quiz screen on the shared quiz layout, where four sign images are offered and
 * image1, showing signs[0], is the right answer. Tapping it plays applause, spins it, then after
 * 3000 ms speaks a name and opens ReverseCurve through the shared Handler. Tapping any other image
 * plays a buzzer and marks it wrong without leaving. The s, s1 and home buttons leave at once and
 * drop any pending move. The opening sound is started in onCreate and onRestart, stopped in
 * onPause and released in onStop, while each answer sound gets its own player that onCompletion
 * releases.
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

public class RailroadCrossing extends Activity implements TextToSpeech.OnInitListener, Animation.AnimationListener, MediaPlayer.OnCompletionListener {
	public Button home, speek1, s, s1;
	private ImageView image1, image2, image3, image4;
	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler handler = new Handler();
	/**
	 * Index 0 is the right answer, and index i fills image i+1.
	 */
	public Integer[] signs = { R.drawable.railroadcrossing,
			R.drawable.hillwarning, R.drawable.keepright,
			R.drawable.leftturnonly };
	private int position = 0;
	Animation rotate;
	/**
	 * Player for the opening sound. Only this field is stopped by the buttons and lifecycle
	 * methods; answer sounds use local players.
	 */
	MediaPlayer mPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		// The engine becomes ready later and reports through onInit.
		tts = new TextToSpeech(this, this);

		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4 = (ImageView) findViewById(R.id.imageView4);
		speek1 = (Button) findViewById(R.id.speek);
		s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);

		// With position 0 the images take signs[0] to signs[3], so the array needs at least four
		// entries or this throws.
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position + 1]);
		image3.setImageResource(signs[position + 2]);
		image4.setImageResource(signs[position + 3]);

		position = position + 1;

		home = (Button) findViewById(R.id.home);
		s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);

		rotate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);
		// One Animation object is shared by all four images, and the listener callbacks below do
		// nothing.
		rotate.setAnimationListener(this);

		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();

		// Each leaving button starts its screen first, then cancels the delayed move so a second
		// screen can't open, then speaks and stops the opening sound.
		s1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(RailroadCrossing.this, childrenatplay.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("Low Clearance");
				mPlayer.stop();
			}
		});

		s.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(RailroadCrossing.this, ReverseCurve.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("Reverse Curve");
				mPlayer.stop();
			}
		});

		// Home cancels the move and stops the sound but speaks nothing.
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(RailroadCrossing.this, MainActivity.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				mPlayer.stop();
			}
		});

		image1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The sign moves to the background and the crct image takes the foreground.
				image1.setImageResource(R.drawable.crct);
				// A new player on each tap shadows the field, so quick taps overlap; each is
				// released by onCompletion.
				MediaPlayer mPlayer = MediaPlayer.create(RailroadCrossing.this,
						R.raw.applause);
				mPlayer.start();
				mPlayer.setOnCompletionListener(RailroadCrossing.this);
				image1.startAnimation(rotate);
				image1.setBackgroundResource(R.drawable.railroadcrossing);

				// The Handler runs run() on the UI thread, so it may start an activity. The 3000 ms
				// leaves time for the applause and the rotation. A move still waiting is dropped
				// first, and the buttons drop it too.
				handler.removeCallbacksAndMessages(null);
				// Tapping again restarts the wait: taps at 0 ms and 2000 ms give one move, at 5000
				// ms.
				handler.postDelayed(new Runnable() {
					public void run() {
						speakOut("Reverse Curve");
						Intent i = new Intent(RailroadCrossing.this, ReverseCurve.class);
						startActivity(i);
					}
				}, 3000);

			}

		});

		// Wrong answers post nothing, so the screen stays until the right image or a button is
		// tapped.
		image2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MediaPlayer mPlayer = MediaPlayer.create(RailroadCrossing.this,
						R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(RailroadCrossing.this);
				image2.startAnimation(rotate);
				image2.setBackgroundResource(R.drawable.hillwarning);

				image2.setImageResource(R.drawable.wrng);

			}
		});

		image3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MediaPlayer mPlayer = MediaPlayer.create(RailroadCrossing.this,
						R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(RailroadCrossing.this);
				image3.startAnimation(rotate);
				image3.setBackgroundResource(R.drawable.keepright);

				image3.setImageResource(R.drawable.wrng);

			}
		});

		image4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MediaPlayer mPlayer = MediaPlayer.create(RailroadCrossing.this,
						R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(RailroadCrossing.this);
				image4.startAnimation(rotate);
				image4.setBackgroundResource(R.drawable.leftturnonly);

				image4.setImageResource(R.drawable.wrng);

			}
		});

		speek1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				speakOut("Railroad Crossing");
			}

		});

	}

	/**
	 * Back is swallowed, so the screen is left only through the buttons or the right answer.
	 */
	@Override
	public void onBackPressed() {
		/* do nothing */}

	/***************** To speak text ************************/
	private void speakOut(String text) {
		// QUEUE_FLUSH drops queued speech, so each phrase cuts off the one still playing.
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	/***
	 * stopping speak
	 ***/
	@Override
	public void onDestroy() {
		// Speech started by a button keeps playing after the next screen opens, because the engine
		// is shut down only when this activity is destroyed.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onInit(int status) {

		if (status == TextToSpeech.SUCCESS) {
			// The images are enabled only when US English is usable; otherwise they keep the state
			// the layout gave them.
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

	@Override
	public void onAnimationEnd(Animation arg0) {

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	protected void onRestart() {
		super.onRestart();
		// onStop released the old player, so a fresh one is made when the screen returns.
		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();

	}

	protected void onStop() {
		super.onStop();
		// The player was already stopped in onPause; the field holds the released player until
		// onRestart replaces it.
		mPlayer.release();

	}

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
