/*
 * Runs one sign quiz question: four sign images, of which only image1 is the right answer, plus an
 * opening sound in mPlayer. A tap on image1 plays applause and spins the image. After three
 * seconds it speaks the next sign's name and opens MustTurnRight. A tap on any other image plays a
 * buzzer and marks that image wrong. The s button opens MustTurnRight, s1 opens LeftTurnOnly and
 * home opens MainActivity, and each of them first drops any move still waiting in handler; speech
 * starts in onCreate, is readied in onInit and is shut down in onDestroy.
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

public class LowShoulder extends Activity implements TextToSpeech.OnInitListener,
		Animation.AnimationListener,MediaPlayer.OnCompletionListener {
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;
	/**
	 * Opening-sound player: started in onCreate and again in onRestart, stopped in onPause and by
	 * the three buttons, released in onStop.
	 */
	MediaPlayer mPlayer;
	public Button home, speek1, s, s1;
	Animation rotate;
	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler handler = new Handler();
	/**
	 * Choices in screen order, one per image; index 0 is the right answer, and image1's handler
	 * sets that same picture as its background.
	 */
	public Integer[] signs = { R.drawable.lowshoulder, R.drawable.donotpass,
			R.drawable.firestation, R.drawable.groovedpavement };

	/**
	 * Read only in onCreate, where it offsets into signs and then goes from 0 to 1; no other code
	 * here reads it.
	 */
	private int position = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);

		// The engine readies itself in the background and reports through onInit, which is where
		// the language is set.
		tts = new TextToSpeech(this, this);
		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4 = (ImageView) findViewById(R.id.imageView4);
		speek1 = (Button) findViewById(R.id.speek);
		// Offsets 0 to 3 are read while position is 0, so signs needs at least four entries.
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position + 1]);
		image3.setImageResource(signs[position + 2]);
		image4.setImageResource(signs[position + 3]);
		position++;
		home = (Button) findViewById(R.id.home);
		s1 = (Button) findViewById(R.id.s1);
		s = (Button) findViewById(R.id.s);
		// One animation object is shared by all four images; its listener methods in this class do
		// nothing.
		rotate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);
		rotate.setAnimationListener(this);
		mPlayer = MediaPlayer.create(LowShoulder.this, R.raw.soun);
		mPlayer.start();
		s.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(LowShoulder.this, MustTurnRight.class);
				startActivity(i);
				// The delayed move runs on this same thread, so clearing it here, even after
				// startActivity, stops a second copy of the next screen from opening.
				handler.removeCallbacksAndMessages(null);
				speakOut("Must Turn Right");
				mPlayer.stop();

			}
		});
		s1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(LowShoulder.this, LeftTurnOnly.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("Left Turn Only");
				mPlayer.stop();
			}
		});
		home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(LowShoulder.this, MainActivity.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				mPlayer.stop();
			}
		});
		// Correct answer: applause, then move on to the next sign
		image1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				image1.setImageResource(R.drawable.crct);
				// Each tap makes its own player, and onCompletion releases it once the clip ends,
				// so quick repeat taps don't cut each other off.
				MediaPlayer mPla = MediaPlayer.create(LowShoulder.this,
						R.raw.applause);
				mPla.start();
				mPla.setOnCompletionListener(LowShoulder.this);
				image1.startAnimation(rotate);
				image1.setBackgroundResource(R.drawable.lowshoulder);
				// Clearing before posting keeps only one waiting move: after taps at 0 ms and 1000
				// ms, the move fires once, at 4000 ms.
				handler.removeCallbacksAndMessages(null);
				handler.postDelayed(new Runnable() {
					public void run() {
						speakOut("Must Turn Right");
						Intent i = new Intent(LowShoulder.this,
								MustTurnRight.class);
						startActivity(i);

					}
				}, 3000);

			}

		});
		image2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Wrong answers leave handler alone, so a move already posted by a right answer
				// still goes ahead.
				MediaPlayer mPla = MediaPlayer.create(LowShoulder.this,
						R.raw.buzzer);
				mPla.start();
				mPla.setOnCompletionListener(LowShoulder.this);
				image2.startAnimation(rotate);
				image2.setBackgroundResource(R.drawable.donotpass);
				image2.setImageResource(R.drawable.wrng);

			}

		});
		image3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				MediaPlayer mPla = MediaPlayer.create(LowShoulder.this,
						R.raw.buzzer);
				mPla.start();
				mPla.setOnCompletionListener(LowShoulder.this);
				image3.startAnimation(rotate);
				image3.setBackgroundResource(R.drawable.firestation);
				image3.setImageResource(R.drawable.wrng);

			}

		});
		image4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				MediaPlayer mPla = MediaPlayer.create(LowShoulder.this,
						R.raw.buzzer);
				mPla.start();
				mPla.setOnCompletionListener(LowShoulder.this);
				image4.startAnimation(rotate);
				image4.setBackgroundResource(R.drawable.groovedpavement);
				image4.setImageResource(R.drawable.wrng);

			}

		});
		speek1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				speakOut("Low Shoulder");

			}
		});
	}

	private void speakOut(String s) {
		// QUEUE_FLUSH drops whatever is still being spoken, so each new phrase replaces the last
		// one.
		tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);

	}

	@Override
	public void onDestroy() {

		// Close the Text to Speech library
		if (tts != null) {

			tts.stop();
			tts.shutdown();
		}

		super.onDestroy();
	}

	public void onInit(int status) {

		// The images are enabled only when the engine started and accepted US English; on either
		// failure this method only writes to the log.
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

	@Override
	public void onBackPressed() {
		// Back navigation is disabled
		return;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A new player is needed because onStop released the old one, and a released player can't
		// be started again.
		mPlayer = MediaPlayer.create(LowShoulder.this, R.raw.soun);
		mPlayer.start();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// onPause has already stopped it by now; after this call mPlayer must not be used until
		// onRestart replaces it.
		mPlayer.release();

	}

	@Override
	protected void onPause() {
		super.onPause();
		mPlayer.stop();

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

	/** An answer's player is released once its sound has played. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
