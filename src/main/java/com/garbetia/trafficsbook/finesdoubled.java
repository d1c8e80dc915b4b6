/*
 * Runs one question of the sign quiz. image1 holds the right sign: tapping it plays applause,
 * swaps in crct, and after three seconds speaks the next name and opens SchoolCrossing. Tapping
 * any other image plays a buzzer and swaps in wrng. Handler h keeps that delayed move, and s, s1
 * and home clear it before they start another screen. mPlayer holds the background sound: it is
 * created and started in onCreate and onRestart, stopped in onPause and released in onStop. The
 * images are enabled only from onInit, once the speech engine built in onCreate reports success.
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
 * Quiz screen for the fines doubled sign. Only image1 is the right answer. Button s moves on to
 * SchoolCrossing and s1 goes back to RoadWorkAhead.
 */
public class finesdoubled extends Activity implements OnInitListener,AnimationListener,OnCompletionListener {
	private ImageView image1, image2, image3,image4;
	public Button home,s,s1;
	public Button speek1;
	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler h = new Handler();
	/**
	 * Holds only the background sound. Answer taps play through their own local players instead.
	 */
	MediaPlayer mPlayer;

	/**
	 * Entry i fills imageView(i+1), so the right sign must stay at index 0 to match the image1
	 * handler.
	 */
	public Integer[] signs = { R.drawable.finesdoubled, R.drawable.roadworkahead, R.drawable.schoolwarning, R.drawable.speedzoneahead };
	Animation rotate;
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);

		tts = new TextToSpeech(this, this);

		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4 = (ImageView) findViewById(R.id.imageView4);
		speek1=(Button)findViewById(R.id.speek);

		// position is 0 at this point, so indices 0 to 3 are read. Fewer than four entries in
		// signs makes this throw ArrayIndexOutOfBoundsException.
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position + 1]);
		image3.setImageResource(signs[position + 2]);
		image4.setImageResource(signs[position + 3]);
		position++;

		home=(Button)findViewById(R.id.home);
		s1=(Button)findViewById(R.id.s1);
		s=(Button)findViewById(R.id.s);

		rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
		rotate.setAnimationListener(this);

		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();

		// h is cleared after startActivity so that a right answer tapped within three seconds does
		// not open SchoolCrossing a second time.
		s.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(finesdoubled.this, SchoolCrossing.class);
				startActivity(i);
				h.removeCallbacksAndMessages(null);
				speakOut("School Crossing");
				mPlayer.stop();
			}
		});


		// Going back also cancels a pending move, so SchoolCrossing cannot appear on top of
		// RoadWorkAhead.
		s1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(finesdoubled.this, RoadWorkAhead.class);
				startActivity(i);
				h.removeCallbacksAndMessages(null);
				speakOut("Road Work Ahead");
				mPlayer.stop();
			}
		});


		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(finesdoubled.this, MainActivity.class);
				startActivity(i);
				h.removeCallbacksAndMessages(null);
				mPlayer.stop();
			}
		});

		image1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				image1.setImageResource(R.drawable.crct);

				// A player is created for every tap and released in onCompletion when the applause
				// finishes, so each tap owns its player.
				MediaPlayer mPlayer1=MediaPlayer.create(finesdoubled.this, R.raw.applause);
				mPlayer1.start();
				mPlayer1.setOnCompletionListener(finesdoubled.this);
				image1.startAnimation(rotate);
				image1.setBackgroundResource(R.drawable.finesdoubled);
				// Only one move stays queued. Taps at 0 s and 1.5 s give one SchoolCrossing start
				// at 4.5 s, not two.
				h.removeCallbacksAndMessages(null);
				h.postDelayed(new Runnable() {

					@Override
					public void run() {

						speakOut("School Crossing");

						Intent i = new Intent(finesdoubled.this, SchoolCrossing.class);
						startActivity(i);
					}
				}, 3000);
			}
		});

		image2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The local mPlayer shadows the field, so the background sound carries on. A move
				// already queued by a right tap is not removed and still fires.
				MediaPlayer mPlayer=MediaPlayer.create(finesdoubled.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(finesdoubled.this);
				image2.startAnimation(rotate);

				image2.setBackgroundResource(R.drawable.roadworkahead);

				image2.setImageResource(R.drawable.wrng);

			}
		});

		image3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				MediaPlayer mPlayer=MediaPlayer.create(finesdoubled.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(finesdoubled.this);
				image3.startAnimation(rotate);

				image3.setBackgroundResource(R.drawable.schoolwarning);

				image3.setImageResource(R.drawable.wrng);

			}
		});

		image4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				MediaPlayer mPlayer=MediaPlayer.create(finesdoubled.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(finesdoubled.this);
				image4.startAnimation(rotate);

				image4.setBackgroundResource(R.drawable.speedzoneahead);

				image4.setImageResource(R.drawable.wrng);

			}
		});

		speek1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				speakOut("Fines Doubled");
			}
		});

	}

	private void speakOut(String text) {
		// QUEUE_FLUSH interrupts speech in progress, so only the latest name is heard to the end.
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	public void onDestroy() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	/**
	 * The images are enabled only when init succeeds and the US English voice is neither missing
	 * data nor unsupported. Otherwise only an error is logged.
	 */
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

	/**
	 * Empty, so the back key does nothing. The screen is left by home, s, s1 or a right answer.
	 */
	@Override
	public void onBackPressed() {

	}
	@Override
	protected void onRestart() {
		super.onRestart();
		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();
	}
	/**
	 * Once released, a MediaPlayer cannot be started again, which is why onRestart makes a new
	 * one.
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
		// mPlayer never registers this listener, so only the tap players built by the answer
		// handlers arrive here.
		mp.release();
	}
}
