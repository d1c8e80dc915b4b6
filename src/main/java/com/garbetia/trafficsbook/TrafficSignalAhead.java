/*
 * Runs a four-choice picture quiz whose right answer is the traffic signal ahead sign, shown in
 * the third slot. onCreate sets the images, starts the background sound and wires the buttons: s
 * opens VillageSpeedLimit, s1 opens TractorCrossing and home opens MainActivity, each clearing
 * handler and stopping the sound. A wrong image buzzes and shows the wrng mark over its sign. The
 * right one plays applause and, three seconds later, speaks the next sign's name and opens
 * VillageSpeedLimit. The mPlayer field follows the lifecycle: stopped on pause, released on stop,
 * recreated on restart.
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

public class TrafficSignalAhead extends Activity implements TextToSpeech.OnInitListener, Animation.AnimationListener, MediaPlayer.OnCompletionListener {

	


	/**
	 * Slot order matters: onCreate reads indices 0 to 3, and the listener for image3 treats index
	 * 2 as correct.
	 */
	public Integer[] signs = {
			R.drawable.noleftturnsymbol,
			R.drawable.nouturnsymbol,
			R.drawable.trafficsignalahead,
			R.drawable.passwithcare
		
	};
	
	public Button home;
	public Button speek1;
	public Button s;
	public Button s1;
	/**
	 * Speaks sign names with QUEUE_FLUSH; set up in onCreate and shut down in onDestroy.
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
	 * Background sound player; the local players made in the image listeners share its name but
	 * not its object.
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

		// position is 0 here, so slots 1 to 4 show signs[0] to signs[3].
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position + 1]);
		image3.setImageResource(signs[position + 2]);
		image4.setImageResource(signs[position + 3]);

		position = position + 1;
		
		
		
		home = (Button) findViewById(R.id.home);
		s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);
		
		// A single shared rotation; its listener callbacks are empty, so nothing follows when it
		// ends.
		rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
		
		rotate.setAnimationListener(this);
		
		mPlayer = MediaPlayer.create(TrafficSignalAhead.this, R.raw.soun);
		
		mPlayer.start();
		
		
		
		
		// Leaves for TractorCrossing; clearing the handler keeps a waiting correct-answer move
		// from opening VillageSpeedLimit afterwards.
		s1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(TrafficSignalAhead.this,
						TractorCrossing.class);

				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				
				 speakOut("Tractor Crossing");
				
				mPlayer.stop();
			}

		});

		// Reaches VillageSpeedLimit at once instead of after the correct answer's delay.
		s.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(TrafficSignalAhead.this,
						VillageSpeedLimit.class);

				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				
				speakOut("Village Speed Limit");
				
				mPlayer.stop();
			}

		});

		// Goes home without speaking, and cancels any waiting move so the quiz cannot open over
		// MainActivity.
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(TrafficSignalAhead.this,
						MainActivity.class);

				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				
				mPlayer.stop();

			}

		});

		// This is the correct answer, because signs[2] is the traffic signal ahead sign.
		image3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				
				// The slot shows crct and its sign goes to the background, keeping the sign
				// visible behind the mark.
				image3.setImageResource(R.drawable.crct);
				
				// Each tap makes a new player; onCompletion releases it once the applause ends,
				// because this is its completion listener.
				MediaPlayer mPlayer = MediaPlayer.create(TrafficSignalAhead.this, R.raw.applause);
				mPlayer.start();
				mPlayer.setOnCompletionListener(TrafficSignalAhead.this);

				image3.startAnimation(rotate);

				image3.setBackgroundResource(R.drawable.trafficsignalahead);
				
				// Only the last tap's move survives: tapping at 0 s and again at 1 s opens
				// VillageSpeedLimit once, at 1 + 3 = 4 s.
				handler.removeCallbacksAndMessages(null);
				handler.postDelayed(new Runnable() {

				  @Override
				  public void run() {

				  speakOut("Village Speed Limit");
				  Intent i = new Intent(TrafficSignalAhead.this, VillageSpeedLimit.class);
						
						startActivity(i);

				  }
				}, 3000);

			}
		});

		// A wrong slot: buzzer, rotation, sign moved to the background and wrng drawn over it;
		// nothing moves on.
		image2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				MediaPlayer mPlayer = MediaPlayer.create(TrafficSignalAhead.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(TrafficSignalAhead.this);

				image2.startAnimation(rotate);

				image2.setBackgroundResource(R.drawable.nouturnsymbol);
				
				image2.setImageResource(R.drawable.wrng);
				
			
				
			}
		});

		image1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				MediaPlayer mPlayer = MediaPlayer.create(TrafficSignalAhead.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(TrafficSignalAhead.this);

				image1.startAnimation(rotate);

				image1.setBackgroundResource(R.drawable.noleftturnsymbol);
				
				image1.setImageResource(R.drawable.wrng);
				
			}
		});

		image4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				MediaPlayer mPlayer = MediaPlayer.create(TrafficSignalAhead.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(TrafficSignalAhead.this);

				image4.startAnimation(rotate);

				image4.setBackgroundResource(R.drawable.passwithcare);
				
				image4.setImageResource(R.drawable.wrng);
				
			}
		});

		speek1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				speakOut("Traffic Signal Ahead");
			}
		});
	
		
	}

	/**
	 * QUEUE_FLUSH cuts off any earlier speech, so only the newest name is heard.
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
	 * Enables the four images only if the engine started and accepted US English; otherwise the
	 * problem is only logged.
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
	 * The player was released in onStop, which runs before onRestart, so a new one must be created
	 * here.
	 */
	@Override
	protected void onRestart() {

		super.onRestart();
		mPlayer = MediaPlayer.create(TrafficSignalAhead.this, R.raw.soun);
		mPlayer.start();

	}
	
	/**
	 * Releasing here means only onRestart may start the field player again.
	 */
	@Override
	protected void onStop(){
	super.onStop();
	
	mPlayer.release();
	}

	/**
	 * Stops the background sound whenever another screen covers this one.
	 */
	@Override
	protected void onPause() {
	super.onPause();
	
	mPlayer.stop();
	} 
	
	/**
	 * With an empty body Back does nothing; home, s, s1 or the right answer are the only ways out.
	 */
	@Override
	public void onBackPressed() {

	}
	

	/** An answer's player is released once its sound has played. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Only the answer-tap players register here; the field player is never passed to this
		// method.
		mp.release();
	}
}
