/*
 * Runs one sign quiz question in which image4, the last of four sign images, is the only right
 * answer, with an opening sound played through mPlayer. Tapping image4 shows the correct mark,
 * plays applause and spins it. After three seconds it speaks a phrase and opens NoUTurnSymbol.
 * Tapping image1, image2 or image3 plays a buzzer and marks that image wrong. The s button opens
 * NoUTurnSymbol, s1 opens MustTurnRight and home opens MainActivity, each clearing the move held
 * in handler first; the speech engine is set up in onCreate, configured in onInit and stopped in
 * onDestroy.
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

public class NoLeftTurnSymbol extends Activity implements TextToSpeech.OnInitListener,
		Animation.AnimationListener,MediaPlayer.OnCompletionListener {
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;
	/**
	 * Opening-sound player; onCreate and onRestart create and start it, onPause stops it, onStop
	 * releases it, and the s, s1 and home buttons stop it as they leave.
	 */
	MediaPlayer mPlayer;
	public Button home, speek1, s, s1;
	Animation rotate;
	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler handler = new Handler();
	/**
	 * The trailing comma adds no element, so signs still has four entries. The correct sign is last,
	 * at index 3, matching image4 and the background its handler sets.
	 */
	public Integer[] signs = { R.drawable.lowclearance,
			R.drawable.railroadcrossing, R.drawable.reversecurve,
			R.drawable.noleftturnsymbol, };

	/**
	 * Used once, as the base index for the four images in onCreate, and left at 1 afterwards.
	 */
	private int position = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);

		// Text to speech starts asynchronously here and calls back into onInit on this activity
		// when it is ready or has failed.
		tts = new TextToSpeech(this, this);
		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4 = (ImageView) findViewById(R.id.imageView4);
		speek1 = (Button) findViewById(R.id.speek);
		// While position is 0, indexes 0 to 3 are read, so shortening signs below four entries fails
		// here.
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position + 1]);
		image3.setImageResource(signs[position + 2]);
		image4.setImageResource(signs[position + 3]);
		position++;
		home = (Button) findViewById(R.id.home);
		s1 = (Button) findViewById(R.id.s1);
		s = (Button) findViewById(R.id.s);
		// All four images share this one rotate animation; the listener methods at the end of the
		// class are empty.
		rotate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);
		rotate.setAnimationListener(this);
		mPlayer = MediaPlayer.create(NoLeftTurnSymbol.this, R.raw.soun);
		mPlayer.start();
		s.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(NoLeftTurnSymbol.this, NoUTurnSymbol.class);
				startActivity(i);
				// Clearing the waiting move here means a right answer just tapped won't open
				// NoUTurnSymbol again after this button already did.
				handler.removeCallbacksAndMessages(null);
				speakOut("NoU Turn Symbol");
				mPlayer.stop();

			}
		});
		s1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(NoLeftTurnSymbol.this, MustTurnRight.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("Must Turn Right");
				mPlayer.stop();
			}
		});
		home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(NoLeftTurnSymbol.this, MainActivity.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				mPlayer.stop();
			}
		});
		// Correct answer: applause, then move on to the next sign
		image4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The correct mark replaces the sign picture, and the sign goes into the
				// background, so the tapped image shows both.
				image4.setImageResource(R.drawable.crct);
				// Each tap gets a new player, and this activity releases it in onCompletion when
				// the applause has played through.
				MediaPlayer mPla = MediaPlayer.create(NoLeftTurnSymbol.this,
						R.raw.applause);
				mPla.start();
				mPla.setOnCompletionListener(NoLeftTurnSymbol.this);
				image4.startAnimation(rotate);
				image4.setBackgroundResource(R.drawable.noleftturnsymbol);
				// Any earlier waiting move is dropped before posting: taps at 0 ms and 500 ms lead
				// to one screen change, at 3500 ms.
				handler.removeCallbacksAndMessages(null);
				handler.postDelayed(new Runnable() {
					public void run() {
						speakOut("NoU Turn Symbol");
						Intent i = new Intent(NoLeftTurnSymbol.this,
								NoUTurnSymbol.class);
						startActivity(i);

					}
				}, 3000);

			}

		});
		image1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The buzzer path never touches handler, so it can't cancel a move that a right
				// tap has already posted.
				MediaPlayer mPla = MediaPlayer.create(NoLeftTurnSymbol.this,
						R.raw.buzzer);
				mPla.start();
				mPla.setOnCompletionListener(NoLeftTurnSymbol.this);
				image1.startAnimation(rotate);
				image1.setBackgroundResource(R.drawable.lowclearance);
				image1.setImageResource(R.drawable.wrng);

			}

		});
		image2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				MediaPlayer mPla = MediaPlayer.create(NoLeftTurnSymbol.this,
						R.raw.buzzer);
				mPla.start();
				mPla.setOnCompletionListener(NoLeftTurnSymbol.this);
				image2.startAnimation(rotate);
				image2.setBackgroundResource(R.drawable.railroadcrossing);
				image2.setImageResource(R.drawable.wrng);

			}

		});
		image3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				MediaPlayer mPla = MediaPlayer.create(NoLeftTurnSymbol.this,
						R.raw.buzzer);
				mPla.start();
				mPla.setOnCompletionListener(NoLeftTurnSymbol.this);
				image3.startAnimation(rotate);
				image3.setBackgroundResource(R.drawable.reversecurve);
				image3.setImageResource(R.drawable.wrng);

			}

		});
		speek1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				speakOut("No Left Turn Symbol");

			}
		});
	}

	private void speakOut(String s) {
		// With QUEUE_FLUSH any phrase still playing is cut off, so only the latest request is
		// heard.
		tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The player released in onStop can't be restarted, so coming back to this screen builds a
		// new one.
		mPlayer = MediaPlayer.create(NoLeftTurnSymbol.this, R.raw.soun);
		mPlayer.start();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// By this point onPause has already stopped mPlayer; after the release only onRestart
		// makes it usable again.
		mPlayer.release();

	}

	@Override
	protected void onPause() {
		super.onPause();
		mPlayer.stop();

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

		// The four images are enabled only if the engine started and took US English; missing
		// voice data, an unsupported language or a failed start just writes to the log.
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

	/**
	 * The rotate animation needs no follow-up when it starts, repeats or ends, so these three
	 * callbacks are empty.
	 */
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
