/*
 * Runs a four-choice picture quiz whose right answer is the village speed limit sign, shown in the
 * second slot. onCreate loads the slots, starts a background sound and wires navigation: s opens
 * WatchChildren, s1 opens TrafficSignalAhead and home opens MainActivity. A wrong pick buzzes and
 * covers its sign with the wrng mark. The right pick plays applause and, after three seconds held
 * in handler, speaks "Watch Children" and opens WatchChildren, unless a button cleared the handler
 * first. The mPlayer field is stopped in onPause, released in onStop and rebuilt in onRestart.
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

public class VillageSpeedLimit extends Activity implements TextToSpeech.OnInitListener, Animation.AnimationListener, MediaPlayer.OnCompletionListener {

	/**
	 * onCreate reads indices 0 to 3 into slots 1 to 4; reordering changes which slot holds the
	 * answer the image2 listener rewards.
	 */
	public Integer[] signs = {
			R.drawable.crossroadwarning, 
			R.drawable.villagespeedlimit, 
			R.drawable.airportsymbol,
			R.drawable.blindchildarea
	};
	
	
	public Button home;
	public Button speek1;
	public Button s;
	public Button s1;
	/**
	 * Spoken output for the buttons and the delayed move; the engine is ready only after onInit
	 * reports success.
	 */
	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler handler = new Handler();
	private int position = 0;

	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;
	Animation rotate;

	/**
	 * Background sound player, distinct from the local players made per answer tap.
	 */
	MediaPlayer mPlayer;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.quiz);
		tts = new TextToSpeech(this, this);

		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4 = (ImageView) findViewById(R.id.imageView4);

		speek1 = (Button) findViewById(R.id.speek);
		s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);

		// With position at 0, slots 1 to 4 show signs[0] to signs[3].
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position + 1]);
		image3.setImageResource(signs[position + 2]);
		image4.setImageResource(signs[position + 3]);

		position = position + 1;

		home = (Button) findViewById(R.id.home);
		s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);

		// One animation object serves all four images; its listener is this, whose three callbacks
		// are empty.
		rotate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);
		rotate.setAnimationListener(this);

		mPlayer = MediaPlayer.create(VillageSpeedLimit.this, R.raw.soun);

		mPlayer.start();

		// Opens TrafficSignalAhead and clears the handler so a pending move cannot follow it to
		// WatchChildren.
		s1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(VillageSpeedLimit.this,
						TrafficSignalAhead.class);

				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("Traffic Signal Ahead");

				mPlayer.stop();
			}

		});

		// Opens WatchChildren right away, the screen the correct answer reaches after its delay.
		s.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(VillageSpeedLimit.this, WatchChildren.class);

				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("Watch Children");

				mPlayer.stop();
			}

		});

		// Home does not speak; it still cancels a waiting move so the quiz cannot open over
		// MainActivity.
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(VillageSpeedLimit.this, MainActivity.class);

				startActivity(i);
				handler.removeCallbacksAndMessages(null);

				mPlayer.stop();
			}

		});

		// This is the correct answer, because signs[1] is the village speed limit sign.
		image2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The slot shows crct while the sign becomes its background, so both remain
				// visible.
				image2.setImageResource(R.drawable.crct);

				// A fresh player per tap; registering this as completion listener lets
				// onCompletion release it when the applause ends.
				MediaPlayer mPlayer = MediaPlayer.create(
						VillageSpeedLimit.this, R.raw.applause);
				mPlayer.start();
				mPlayer.setOnCompletionListener(VillageSpeedLimit.this);

				image2.startAnimation(rotate);

				image2.setBackgroundResource(R.drawable.villagespeedlimit);
				
				// Cancelling first keeps one move pending: taps at 0 s and 2.5 s open
				// WatchChildren once, at 2.5 + 3 = 5.5 s.
				handler.removeCallbacksAndMessages(null);
				handler.postDelayed(new Runnable() {

				  @Override
				  public void run() {

				  speakOut("Watch Children");
				  Intent i = new Intent(VillageSpeedLimit.this, WatchChildren.class);
						
						startActivity(i);

				  }
				}, 3000);

				
			}

		});

		// A wrong pick stays on this screen; tapping again replays the buzzer and rotation.
		image3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				MediaPlayer mPlayer = MediaPlayer.create(
						VillageSpeedLimit.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(VillageSpeedLimit.this);

				image3.startAnimation(rotate);

				image3.setBackgroundResource(R.drawable.airportsymbol);

				image3.setImageResource(R.drawable.wrng);

			}

		});

		image1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				MediaPlayer mPlayer = MediaPlayer.create(
						VillageSpeedLimit.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(VillageSpeedLimit.this);

				image1.startAnimation(rotate);

				image1.setBackgroundResource(R.drawable.crossroadwarning);

				image1.setImageResource(R.drawable.wrng);

			}

		});

		image4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				MediaPlayer mPlayer = MediaPlayer.create(
						VillageSpeedLimit.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(VillageSpeedLimit.this);

				image4.startAnimation(rotate);

				image4.setBackgroundResource(R.drawable.blindchildarea);

				image4.setImageResource(R.drawable.wrng);

			}

		});

		speek1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				speakOut("Village Speed Limit");
			}
		});
	}

	/**
	 * QUEUE_FLUSH replaces any speech still playing or queued with this text.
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
	 * A SUCCESS status and a language result other than missing data or unsupported enable the
	 * images; any other outcome is only logged.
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
	 * onStop released the earlier player, and onRestart comes after it, so a new player is created
	 * and started.
	 */
	@Override
	protected void onRestart() {

		super.onRestart();
		mPlayer = MediaPlayer.create(VillageSpeedLimit.this, R.raw.soun);
		mPlayer.start();

	}

	/**
	 * After release the field player is unusable until onRestart replaces it.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		mPlayer.release();
	}

	/**
	 * Stops the background sound whenever the screen leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		mPlayer.stop();
	}
	
	/**
	 * Back is swallowed by the empty body; the screen is left through home, s, s1 or the right
	 * answer.
	 */
	@Override
	public void onBackPressed() {

	}

	/** An answer's player is released once its sound has played. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Only per-tap players are passed here; the field player is left to the lifecycle methods.
		mp.release();
	}
}
