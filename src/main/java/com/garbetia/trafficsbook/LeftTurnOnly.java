/*
 * Runs a one-question quiz: four sign images are shown, and the second one, the left-turn-only
 * sign, is the correct answer. A correct tap plays applause, spins the image and marks it right,
 * then after three seconds speaks "Low Shoulder" and opens LowShoulder. A wrong tap plays a buzzer
 * and marks that image wrong. The s and s1 buttons jump straight to LowShoulder or KeepRight, and
 * home returns to MainActivity. Each of these three buttons cancels any pending delayed move and
 * stops the soun player. Answer sounds use their own short-lived players, which onCompletion
 * releases, apart from the shared mPlayer.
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

public class LeftTurnOnly extends Activity implements TextToSpeech.OnInitListener,
		Animation.AnimationListener,MediaPlayer.OnCompletionListener {
	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler handler = new Handler();
	MediaPlayer mPlayer;
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;
	public Button home;
	public Button s;
	public Button s1;
	/**
	 * The order fixes which view shows which sign. Index 1 feeds image2, the view wired as the
	 * correct answer.
	 */
	public Integer[] signs = { R.drawable.crossroadwarning,
			R.drawable.leftturnonly, R.drawable.busturnaround,
			R.drawable.cattlecrossing };
	private int position = 0;
	Animation rotate;
	public Button speek1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		tts = new TextToSpeech(this, this);
		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4 = (ImageView) findViewById(R.id.imageView4);
		speek1 = (Button) findViewById(R.id.speek);
		// Fills views from signs[position..position+3]; with position 0 that needs all four entries.
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position + 1]);
		image3.setImageResource(signs[position + 2]);
		image4.setImageResource(signs[position + 3]);
		position++;
		home = (Button) findViewById(R.id.home);
		s1 = (Button) findViewById(R.id.s1);
		s = (Button) findViewById(R.id.s);

		// One animation instance is shared by all four images. Its listener callbacks below do
		// nothing.
		rotate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);
		rotate.setAnimationListener(this);
		mPlayer = MediaPlayer.create(LeftTurnOnly.this, R.raw.soun);

		mPlayer.start();
		s.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the next quiz screen and speaks its sign name with this screen's engine.
				Intent i = new Intent(LeftTurnOnly.this, LowShoulder.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("Low Shoulder");
				mPlayer.stop();
			}
		});
		s1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens KeepRight and speaks "Keep Right".
				Intent i = new Intent(LeftTurnOnly.this, KeepRight.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("Keep Right");
				mPlayer.stop();
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to MainActivity. Unlike s and s1, nothing is spoken.
				Intent i = new Intent(LeftTurnOnly.this, MainActivity.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				mPlayer.stop();

			}
		});

		image2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The crct mark becomes the foreground image, and the sign is moved to the
				// background at the next step, so both are visible.
				image2.setImageResource(R.drawable.crct);
				// This local player hides the mPlayer field, so the screen's soun player is
				// untouched.
				MediaPlayer mPlayer = MediaPlayer.create(LeftTurnOnly.this,
						R.raw.applause);
				mPlayer.start();
				mPlayer.setOnCompletionListener(LeftTurnOnly.this);

				image2.startAnimation(rotate);
				image2.setBackgroundResource(R.drawable.leftturnonly);
				handler.removeCallbacksAndMessages(null);
				// The 3000 ms delay gives the applause and the spin time before the screen
				// changes.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						speakOut("Low Shoulder");

						Intent i = new Intent(LeftTurnOnly.this,
								LowShoulder.class);
						startActivity(i);

					}
				}, 3000);

			}
		});
		image1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each wrong tap makes a new buzzer player. onCompletion releases it after it
				// plays.
				MediaPlayer mPlayer = MediaPlayer.create(LeftTurnOnly.this,
						R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(LeftTurnOnly.this);
				image1.startAnimation(rotate);
				image1.setBackgroundResource(R.drawable.crossroadwarning);
				// The wrng mark is drawn over the sign, which now sits in the background.
				image1.setImageResource(R.drawable.wrng);

			}
		});
		image3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaPlayer mPlayer = MediaPlayer.create(LeftTurnOnly.this,
						R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(LeftTurnOnly.this);
				image3.startAnimation(rotate);
				image3.setBackgroundResource(R.drawable.busturnaround);
				image3.setImageResource(R.drawable.wrng);

			}
		});
		image4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaPlayer mPlayer = MediaPlayer.create(LeftTurnOnly.this,
						R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(LeftTurnOnly.this);
				image4.startAnimation(rotate);
				image4.setBackgroundResource(R.drawable.cattlecrossing);
				image4.setImageResource(R.drawable.wrng);

			}
		});
		speek1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Speaks the name of the sign the player must find.
				speakOut("Left Turn Only");
			}
		});

	}

	private void speakOut(String text) {
		// QUEUE_FLUSH cuts off any speech still playing.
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

		// On success with US English available, all four answer images are enabled. On failure,
		// the result is only logged.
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
	 * Left empty, so the back key does nothing here.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// A new player is needed because onStop released the previous one.
		mPlayer = MediaPlayer.create(LeftTurnOnly.this, R.raw.soun);
		mPlayer.start();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Runs after onPause has already stopped the player.
		mPlayer.release();
	}

	@Override
	protected void onPause() {
		super.onPause();

		mPlayer.stop();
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

	/** An answer's player is released once its sound has played. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
