/*
 * Runs one sign quiz question in which image3, the third of four sign images, is the only right
 * answer, and it plays an opening sound in mPlayer. A right tap shows the correct mark, plays
 * applause and spins the image. Three seconds later it speaks a phrase and opens NoLeftTurnSymbol.
 * A wrong tap plays a buzzer and shows the wrong mark on that image. The s button also opens
 * NoLeftTurnSymbol, s1 opens LowShoulder and home opens MainActivity, and each of them clears
 * handler before the screen changes; text to speech is created in onCreate, set to US English in
 * onInit and shut down in onDestroy.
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

public class MustTurnRight extends Activity implements TextToSpeech.OnInitListener,
		Animation.AnimationListener,MediaPlayer.OnCompletionListener {
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;
	/**
	 * Holds the opening sound for this screen; the lifecycle methods below stop it on pause,
	 * release it on stop and rebuild it on restart.
	 */
	MediaPlayer mPlayer;
	public Button home, s, s1, speek1;
	Animation rotate;
	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler handler = new Handler();
	/**
	 * Choices in screen order; the right answer sits at index 2, which is why image3 carries the
	 * correct handler and that background.
	 */
	public Integer[] signs = { R.drawable.donotenter, R.drawable.donotpass,
			R.drawable.mustturnright, R.drawable.deercrossing };

	/**
	 * After onCreate it is 1, and nothing else in this class reads it.
	 */
	private int position = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);

		// This activity is its own init listener, so onInit below is called once the engine has
		// started or failed.
		tts = new TextToSpeech(this, this);
		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4 = (ImageView) findViewById(R.id.imageView4);
		speek1 = (Button) findViewById(R.id.speek);
		// Offsets up to position + 3 are read while position is 0, so signs must hold at least four
		// entries.
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position + 1]);
		image3.setImageResource(signs[position + 2]);
		image4.setImageResource(signs[position + 3]);
		position++;
		home = (Button) findViewById(R.id.home);
		mPlayer = MediaPlayer.create(MustTurnRight.this, R.raw.soun);
		mPlayer.start();
		s1 = (Button) findViewById(R.id.s1);
		s = (Button) findViewById(R.id.s);
		// A single rotate animation is shared by every image tap; its listener callbacks are left
		// empty.
		rotate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);
		rotate.setAnimationListener(this);
		s.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(MustTurnRight.this, NoLeftTurnSymbol.class);
				startActivity(i);
				// Dropping the waiting move stops a right answer tapped just before this button
				// from opening NoLeftTurnSymbol a second time three seconds later.
				handler.removeCallbacksAndMessages(null);
				speakOut("No Left Turn Symbol");
				mPlayer.stop();
			}
		});
		s1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(MustTurnRight.this, LowShoulder.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("Low Shoulder");
				mPlayer.stop();
			}
		});
		home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(MustTurnRight.this, MainActivity.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				mPlayer.stop();
			}
		});
		// Correct answer: applause, then move on to the next sign
		image3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The correct mark goes in the foreground and the sign itself becomes the
				// background, so both show while the image spins.
				image3.setImageResource(R.drawable.crct);
				// A player for each tap, released in onCompletion when the applause ends; mPlayer
				// is not touched here.
				MediaPlayer mPa = MediaPlayer.create(MustTurnRight.this,
						R.raw.applause);
				mPa.start();
				mPa.setOnCompletionListener(MustTurnRight.this);
				image3.startAnimation(rotate);
				image3.setBackgroundResource(R.drawable.mustturnright);
				// Only the newest right-answer tap counts: two taps 2000 ms apart give one move,
				// fired 3000 ms after the second.
				handler.removeCallbacksAndMessages(null);
				handler.postDelayed(new Runnable() {
					public void run() {
						speakOut("No Left TurnSymbol");
						Intent i = new Intent(MustTurnRight.this,
								NoLeftTurnSymbol.class);
						startActivity(i);

					}
				}, 3000);
			}

		});
		image1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// No handler call here, so a wrong tap neither cancels nor delays a move that is
				// already waiting.
				MediaPlayer mPa = MediaPlayer.create(MustTurnRight.this,
						R.raw.buzzer);
				mPa.start();
				mPa.setOnCompletionListener(MustTurnRight.this);
				image1.startAnimation(rotate);
				image1.setBackgroundResource(R.drawable.donotenter);
				image1.setImageResource(R.drawable.wrng);

			}

		});
		image2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				MediaPlayer mPa = MediaPlayer.create(MustTurnRight.this,
						R.raw.buzzer);
				mPa.start();
				mPa.setOnCompletionListener(MustTurnRight.this);
				image2.startAnimation(rotate);
				image2.setBackgroundResource(R.drawable.donotpass);
				image2.setImageResource(R.drawable.wrng);
			}

		});
		image4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				MediaPlayer mPa = MediaPlayer.create(MustTurnRight.this,
						R.raw.buzzer);
				mPa.start();
				mPa.setOnCompletionListener(MustTurnRight.this);
				image4.startAnimation(rotate);
				image4.setBackgroundResource(R.drawable.deercrossing);
				image4.setImageResource(R.drawable.wrng);

			}

		});
		speek1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				speakOut("Must Turn Right");

			}
		});
	}

	private void speakOut(String s) {
		// Speech is flushed, not queued, so a phrase cuts off anything still being read out.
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

		// Only a successful start with a US English voice enables the four images; missing data,
		// an unsupported language or a failed start is only logged.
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
		// onStop released the previous player, so a fresh one has to be built before the sound can
		// play again.
		mPlayer = MediaPlayer.create(MustTurnRight.this, R.raw.soun);
		mPlayer.start();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// This release pairs with the create in onCreate or onRestart; mPlayer stays released
		// until onRestart replaces it.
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
