/*
 * Runs the weight-limit quiz round. onCreate puts the four signs into image1 to image4, starts
 * mPlayer's background sound and attaches a click handler to each button and image. A tap on
 * image1 queues a delayed start of straightonly on handler, and any button that leaves the screen
 * first clears that queue. tts is built in onCreate, set to US English in onInit and shut down in
 * onDestroy, while onPause, onStop and onRestart stop, release and recreate mPlayer.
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

/**
 * Quiz screen for the weight-limit sign. It shows four sign images from signs, and only image1
 * (signs[0]) is the right answer. A wrong pick buzzes; the right one applauds and moves on to
 * straightonly.
 */
public class WeightLimitTons extends Activity implements OnInitListener,
		AnimationListener,OnCompletionListener {

	/**
	 * s opens straightonly, s1 opens WatchChildren, home opens MainActivity, and speek1 speaks the
	 * sign's name.
	 */
	public Button home, s, s1, speek1;
	/**
	 * Screen-wide background player, distinct from the per-tap players the answer handlers create.
	 * It is stopped in onPause, released in onStop and rebuilt in onRestart.
	 */
	MediaPlayer mPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		// onInit is called back once the engine is ready, and the language is chosen there.
		tts = new TextToSpeech(this, this);

		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4 = (ImageView) findViewById(R.id.imageView4);

		speek1 = (Button) findViewById(R.id.speek);
		s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);

		// position is still 0 here, so signs[0] to signs[3] fill the four images. signs has exactly four
		// entries, so any start above 0 would index past the end.
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position + 1]);
		image3.setImageResource(signs[position + 2]);
		image4.setImageResource(signs[position + 3]);

		position++;
		home = (Button) findViewById(R.id.home);
		s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);

		// One rotate animation instance serves all four images.
		rotate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);
		rotate.setAnimationListener(this);
		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();
		s1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(WeightLimitTons.this, WatchChildren.class);
				startActivity(i);
				// Cancels a pending move from a correct tap, so straightonly is not started after
				// WatchChildren has already opened.
				handler.removeCallbacksAndMessages(null);
				speakOut("Watch Children");
				mPlayer.stop();
			}
		});
		s.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(WeightLimitTons.this, straightonly.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				// straightonly is also where the correct answer leads, so s and a correct tap end
				// on the same screen.
				speakOut("straightonly");
				mPlayer.stop();
			}
		});
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(WeightLimitTons.this, MainActivity.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				mPlayer.stop();
			}
		});

		// Correct answer: applaud, then move on to the next sign after a delay
		image1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				image1.setImageResource(R.drawable.crct);
				// A fresh applause player that hides the field mPlayer. The activity's
				// onCompletion releases it when playback ends.
				final MediaPlayer mPlayer = MediaPlayer.create(
						WeightLimitTons.this, R.raw.applause);
				mPlayer.start();
				mPlayer.setOnCompletionListener(WeightLimitTons.this);
				image1.startAnimation(rotate);
				image1.setBackgroundResource(R.drawable.weightlimittons);
				// Each correct tap clears the previous pending move before posting a new one. For
				// example, taps at 0 ms and 1000 ms give a single start at 4000 ms, not two.
				handler.removeCallbacksAndMessages(null);
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						speakOut("straightonly");
						Intent i = new Intent(WeightLimitTons.this,
								straightonly.class);
						startActivity(i);
					}
				}, 3000);
			}
		});

		image2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wrong taps each build a buzzer player of their own, freed by onCompletion after
				// it plays.
				final MediaPlayer mPlayer = MediaPlayer.create(
						WeightLimitTons.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(WeightLimitTons.this);
				image2.startAnimation(rotate);
				// Each wrong pick puts its own signs drawable in the background, so the sign still
				// shows under the wrng overlay.
				image2.setBackgroundResource(R.drawable.airportsymbol);
				image2.setImageResource(R.drawable.wrng);
			}
		});
		image3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final MediaPlayer mPlayer = MediaPlayer.create(
						WeightLimitTons.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(WeightLimitTons.this);
				image3.startAnimation(rotate);
				image3.setBackgroundResource(R.drawable.blindchildarea);
				image3.setImageResource(R.drawable.wrng);
			}
		});
		image4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final MediaPlayer mPlayer = MediaPlayer.create(
						WeightLimitTons.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(WeightLimitTons.this);
				image4.startAnimation(rotate);
				image4.setBackgroundResource(R.drawable.bumpwarning);
				image4.setImageResource(R.drawable.wrng);
			}
		});
		speek1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				speakOut("Weight Limit 5 Tons");
			}
		});

	}

	private ImageView image1, image2, image3, image4;
	/**
	 * Index 0 fills image1, the correct choice, and indexes 1 to 3 fill image2 to image4.
	 */
	public Integer signs[] = { R.drawable.weightlimittons,
			R.drawable.airportsymbol, R.drawable.blindchildarea,
			R.drawable.bumpwarning };
	private int position = 0;

	/**
	 * With QUEUE_FLUSH, any speech still playing or queued is dropped in favour of Word.
	 */
	private void speakOut(String Word) {
		tts.speak(Word, TextToSpeech.QUEUE_FLUSH, null);
	}

	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler handler = new Handler();
	Animation rotate;

	@Override
	public void onDestroy() {
		// tts is only null if onCreate never reached its assignment.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

			// setLanguage signals an unusable language by return value. Only LANG_MISSING_DATA and
			// LANG_NOT_SUPPORTED are treated as failure.
			int result = tts.setLanguage(Locale.US);

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			} else {

				// Reached only when speech is set up. The failure branches log and leave the
				// images as the layout made them.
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
		// onRestart follows onStop, which released the previous player, so a new one is created.
		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with onPause's stop; once released, mPlayer cannot be started again until
		// onRestart replaces it.
		mPlayer.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPlayer.stop();
	}

	/**
	 * AnimationListener requires these methods, and rotate triggers no behaviour through them.
	 */
	public void onAnimationEnd(Animation animation) {

	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationStart(Animation animation) {

	}

	// Back navigation is disabled on this screen
	@Override
	public void onBackPressed() {
	}


	/** An answer's player is released once its sound has played. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
