/*
 * Runs a four-choice picture quiz whose right answer is the tractor crossing sign. onCreate fills
 * the four image slots, starts a background sound and wires every button and image. A wrong image
 * plays a buzzer and marks that slot. The right one plays applause and, after a delay held in
 * handler, speaks the next sign's name and opens TrafficSignalAhead. The mPlayer field is stopped
 * in onPause, released in onStop and rebuilt in onRestart, while each answer tap uses a
 * short-lived player that onCompletion releases.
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

public class TractorCrossing extends Activity implements TextToSpeech.OnInitListener, Animation.AnimationListener, MediaPlayer.OnCompletionListener {

	/**
	 * Drawable ids in slot order; onCreate reads indices 0 to 3, so the array needs at least four
	 * entries.
	 */
	public Integer[] signs = {
			R.drawable.tractorcrossing, 
			R.drawable.donotenter, 
			R.drawable.donotpass,
			R.drawable.firestation
	};
	
	
	public Button home;
	public Button speek1;
	public Button s;
	public Button s1;
	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler handler = new Handler();
	private int position = 0;

	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;
	/**
	 * One animation loaded once and shared by all four images; whichever image was tapped last
	 * runs it.
	 */
	Animation rotate;

	/**
	 * Background sound for the screen; the answer taps declare a local player of the same name, so
	 * they never touch this one.
	 */
	MediaPlayer mPlayer;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.quiz);
		// Passing this as listener makes onInit run once the engine is ready; the language is set
		// only there.
		tts = new TextToSpeech(this, this);

		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4 = (ImageView) findViewById(R.id.imageView4);

		speek1 = (Button) findViewById(R.id.speek);
		s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);

		// With position at 0 this fills slots 1 to 4 from signs[0] to signs[3].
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
		rotate.setAnimationListener(this);

		mPlayer = MediaPlayer.create(TractorCrossing.this, R.raw.soun);

		mPlayer.start();

		// Opens StopAheadWarning. Clearing the handler stops a pending correct-answer move from
		// opening TrafficSignalAhead over it later.
		s1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(TractorCrossing.this,
						StopAheadWarning.class);

				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("Stop Ahead Warning");

				mPlayer.stop();
			}

		});

		// Opens TrafficSignalAhead at once, the same screen the correct answer reaches after its
		// delay.
		s.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(TractorCrossing.this, TrafficSignalAhead.class);

				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("Traffic Signal Ahead");

				mPlayer.stop();
			}

		});

		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(TractorCrossing.this, MainActivity.class);

				startActivity(i);
				handler.removeCallbacksAndMessages(null);

				mPlayer.stop();
			}

		});

		// This is the correct answer, because signs[0] is the tractor crossing sign.
		image1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The slot shows crct while the sign moves to the background behind it, so both
				// stay visible.
				image1.setImageResource(R.drawable.crct);

				// Registering this as completion listener lets onCompletion release the player
				// once the applause ends.
				MediaPlayer mPlayer = MediaPlayer.create(TractorCrossing.this,
						R.raw.applause);
				mPlayer.start();
				mPlayer.setOnCompletionListener(TractorCrossing.this);

				image1.startAnimation(rotate);

				image1.setBackgroundResource(R.drawable.tractorcrossing);
				
				// Clearing first keeps at most one move pending: taps at 0 s and 2 s drop the
				// first run, so the screen opens once, at 2 + 3 = 5 s.
				handler.removeCallbacksAndMessages(null);
				handler.postDelayed(new Runnable() {

				  @Override
				  public void run() {

				  speakOut("Traffic Signal Ahead");
				  Intent i = new Intent(TractorCrossing.this, TrafficSignalAhead.class);
						
						startActivity(i);

				  }
				}, 3000);

				
			}

		});

		// Wrong choices only buzz and mark the slot; the quiz stays here and a repeat tap replays
		// the same effect.
		image2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				MediaPlayer mPlayer = MediaPlayer.create(TractorCrossing.this,
						R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(TractorCrossing.this);

				image2.startAnimation(rotate);

				image2.setBackgroundResource(R.drawable.donotenter);

				image2.setImageResource(R.drawable.wrng);

			}

		});

		image3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				MediaPlayer mPlayer = MediaPlayer.create(TractorCrossing.this,
						R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(TractorCrossing.this);

				image3.startAnimation(rotate);

				image3.setBackgroundResource(R.drawable.donotpass);

				image3.setImageResource(R.drawable.wrng);

			}

		});

		image4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				MediaPlayer mPlayer = MediaPlayer.create(TractorCrossing.this,
						R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(TractorCrossing.this);

				image4.startAnimation(rotate);

				image4.setBackgroundResource(R.drawable.firestation);

				image4.setImageResource(R.drawable.wrng);

			}

		});

		speek1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				speakOut("Tractor Crossing");
			}
		});
	}

	/**
	 * QUEUE_FLUSH drops anything speaking or queued, so only the latest text is heard.
	 */
	private void speakOut(String text) {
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

	/**
	 * Only a SUCCESS status followed by a language result that is neither missing data nor
	 * unsupported enables the images; either failure is only logged.
	 */
	@Override
	public void onInit(int status) {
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
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * onStop released the old player, so coming back needs a fresh one; Android calls onRestart
	 * after onStop and before onStart.
	 */
	@Override
	protected void onRestart() {

		super.onRestart();
		mPlayer = MediaPlayer.create(TractorCrossing.this, R.raw.soun);
		mPlayer.start();

	}

	/**
	 * A released player cannot be started again, hence the new one made in onRestart.
	 */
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
	
	/**
	 * An empty body swallows Back, so the screen is left only through home, s, s1 or the right
	 * answer.
	 */
	@Override
	public void onBackPressed() {

	}

	/** An answer's player is released once its sound has played. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Only the per-tap players register this listener; the field player is handled by the
		// lifecycle methods.
		mp.release();
	}
}
