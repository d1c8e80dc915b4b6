/*
 * Runs one sign quiz screen on the shared quiz layout, where image3, showing signs[2], is the
 * right answer among four sign images. A tap on it plays applause and rotates it, and after 3000
 * ms the shared Handler speaks a name and opens RightTurnOnly. Taps on the other three play a
 * buzzer and mark them wrong, leaving the screen in place. The s, s1 and home buttons open their
 * screens immediately and cancel a pending move. The opening sound is created in onCreate and
 * onRestart, stopped in onPause and released in onStop, while each answer sound has a separate
 * player freed in onCompletion.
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

public class ReverseCurve extends Activity implements TextToSpeech.OnInitListener, Animation.AnimationListener, MediaPlayer.OnCompletionListener {
	public Button home, speek1, s, s1;
	private ImageView image1, image2, image3, image4;
	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler handler = new Handler();
	/**
	 * Index 2 is the right answer, and index i fills image i+1.
	 */
	public Integer[] signs = { R.drawable.mustturnright,
			R.drawable.noleftturnsymbol, R.drawable.reversecurve,
			R.drawable.lowshoulder };
	private int position = 0;
	Animation rotate;
	/**
	 * Opening-sound player. Buttons and lifecycle methods act only on this field, never on the
	 * local answer players.
	 */
	MediaPlayer mPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		// Readiness arrives later through onInit.
		tts = new TextToSpeech(this, this);

		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4 = (ImageView) findViewById(R.id.imageView4);
		speek1 = (Button) findViewById(R.id.speek);
		s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);

		// position is 0 here, so the four images read signs[0] to signs[3]; fewer entries would
		// throw.
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position + 1]);
		image3.setImageResource(signs[position + 2]);
		image4.setImageResource(signs[position + 3]);

		position = position + 1;

		home = (Button) findViewById(R.id.home);
		s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);
		
		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();
		
		rotate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);
		// The single shared Animation runs on whichever image is tapped; its listener methods are
		// empty.
		rotate.setAnimationListener(this);

		// Each leaving button starts the next screen, then cancels the delayed move so it cannot
		// open another, then speaks and stops the opening sound.
		s1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(ReverseCurve.this, RailroadCrossing.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("Railroad Crossing");
				mPlayer.stop();
			}
		});

		s.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(ReverseCurve.this, RightTurnOnly.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("Right Turn Only");
				mPlayer.stop();
			}
		});

		// Home drops the move and stops the sound without speaking.
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(ReverseCurve.this, MainActivity.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				mPlayer.stop();
			}
		});

		image3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// crct covers the foreground while the sign stays visible as background.
				image3.setImageResource(R.drawable.crct);
				// The local player hides the field; repeated taps each get their own, released in
				// onCompletion.
				MediaPlayer mPlayer = MediaPlayer
						.create(ReverseCurve.this, R.raw.applause);
				mPlayer.start();
				mPlayer.setOnCompletionListener(ReverseCurve.this);
				image3.startAnimation(rotate);
				image3.setBackgroundResource(R.drawable.reversecurve);

				// This runs on the UI thread after 3000 ms, giving the applause and rotation time
				// to play. A move still waiting is dropped first, and s, s1 and home drop it too.
				handler.removeCallbacksAndMessages(null);
				// Each tap restarts the wait: taps at 0 ms and 1000 ms yield one move, at 4000 ms.
				handler.postDelayed(new Runnable() {
					public void run() {
						speakOut("Right Turn Only");
						Intent i = new Intent(ReverseCurve.this, RightTurnOnly.class);
						startActivity(i);
					}
				}, 3000);
			}

		});

		// A wrong image posts no move, so only the right image or a button leaves the screen.
		image1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MediaPlayer mPlayer = MediaPlayer
						.create(ReverseCurve.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(ReverseCurve.this);
				image1.startAnimation(rotate);
				image1.setBackgroundResource(R.drawable.mustturnright);

				image1.setImageResource(R.drawable.wrng);
			}
		});

		image2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MediaPlayer mPlayer = MediaPlayer
						.create(ReverseCurve.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(ReverseCurve.this);
				image2.startAnimation(rotate);
				image2.setBackgroundResource(R.drawable.noleftturnsymbol);

				image2.setImageResource(R.drawable.wrng);

			}
		});

		image4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MediaPlayer mPlayer = MediaPlayer
						.create(ReverseCurve.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(ReverseCurve.this);
				image4.startAnimation(rotate);
				image4.setBackgroundResource(R.drawable.lowshoulder);

				image4.setImageResource(R.drawable.wrng);

			}
		});

		speek1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				speakOut("Reverse Curve");
			}

		});

	}

	/**
	 * Back does nothing, leaving the buttons and the right answer as the only exits.
	 */
	@Override
	public void onBackPressed() {
		/* do nothing */}

	/***************** To speak text ************************/
	private void speakOut(String text) {
		// QUEUE_FLUSH replaces whatever is being spoken with the new text.
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	/***
	 * stopping speak
	 ***/
	@Override
	public void onDestroy() {
		// A phrase spoken on leaving keeps playing, since this runs only when the activity is
		// destroyed.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onInit(int status) {

		if (status == TextToSpeech.SUCCESS) {
			// The four images are enabled only if US English is usable; otherwise they keep their
			// layout state.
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
		// The previous player was released in onStop, so a new one is needed.
		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();

	}

	protected void onStop() {
		super.onStop();
		// onPause has already stopped the player; the released object stays in the field until
		// onRestart.
		mPlayer.release();

	}

	protected void onPause() {
		super.onPause();
		mPlayer.stop();

	}

	/** An answer's player is released once its sound has played. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Only answer players register this listener, so the opening-sound field never arrives
		// here.
		mp.release();
	}
}
