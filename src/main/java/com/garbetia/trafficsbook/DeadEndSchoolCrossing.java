/*
 * Runs a four-sign quiz screen whose right answer is the dead end school crossing sign in the
 * third slot. A right tap shows the crct image, plays applause and spins the sign, then three
 * seconds later speaks the next sign's name and opens DeafChildArea. A wrong tap shows the wrng
 * image with a buzzer. The s and s1 buttons step forward to DeafChildArea or back to
 * CrossroadWarning, and home goes to MainActivity; each of them also drops any pending move. The
 * screen's soun sound in mPlayer starts on create, stops on pause, is released on stop and is
 * remade on restart.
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

public class DeadEndSchoolCrossing extends Activity implements OnInitListener,AnimationListener,OnCompletionListener	 {
	private ImageView image1, image2, image3,image4;
	public Button home,s,s1;
	public Button speek1;
	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler h = new Handler();
		MediaPlayer mPlayer;
		
	/**
	 * Only image3 has the right-answer handler, so signs[2] must stay the deadendschoolcrossing
	 * drawable. Reordering this array changes which tap counts as right.
	 */
	public Integer[] signs = { R.drawable.trafficsignalahead, R.drawable.villagespeedlimit, R.drawable.deadendschoolcrossing, R.drawable.tractorcrossing };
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
		
		
		
		// With position at 0, the four slots read signs[0] to signs[3].
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position + 1]);      
		image3.setImageResource(signs[position + 2]);
		image4.setImageResource(signs[position + 3]);
		position++;
		
		home=(Button)findViewById(R.id.home);
		s1=(Button)findViewById(R.id.s1);
		s=(Button)findViewById(R.id.s);
		
		// All four sign views share this one animation object. The three listener callbacks at the
		// end of the class do nothing.
		rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
		rotate.setAnimationListener(this);
		
		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();
		
		s.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(DeadEndSchoolCrossing.this, DeafChildArea.class);
				startActivity(i);
				// Clearing h after startActivity stops a right-answer move that is still waiting
				// from opening DeafChildArea a second time.
				h.removeCallbacksAndMessages(null);
				speakOut("Deaf Child Area");		
				mPlayer.stop();
				
			}
		});
		
		
		s1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(DeadEndSchoolCrossing.this, CrossroadWarning.class);
				startActivity(i);	
				h.removeCallbacksAndMessages(null);
				speakOut("Crossroad Warning");
				mPlayer.stop();
			}
		});
		
		
		home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(DeadEndSchoolCrossing.this, MainActivity.class);
				startActivity(i);
				h.removeCallbacksAndMessages(null);
				mPlayer.stop();
			}
		});
		
		image3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The crct image becomes the view's image and the sign becomes its background, so
				// the mark is drawn over the sign.
				image3.setImageResource(R.drawable.crct);
				
				// Each tap makes a new player, and onCompletion releases it when the applause
				// ends.
				MediaPlayer mPlayer1=MediaPlayer.create(DeadEndSchoolCrossing.this, R.raw.applause);
				mPlayer1.start();
				mPlayer1.setOnCompletionListener(DeadEndSchoolCrossing.this);
				image3.startAnimation(rotate);
				
				
				image3.setBackgroundResource(R.drawable.deadendschoolcrossing);
				
				// Clearing first keeps at most one move pending. Right taps at 0 ms and 2000 ms
				// open DeafChildArea only once, at 5000 ms.
				h.removeCallbacksAndMessages(null);
				h.postDelayed(new Runnable() {
	
					@Override
					public void run() {
						
						speakOut("Deaf Child Area");
						
						Intent i = new Intent(DeadEndSchoolCrossing.this, DeafChildArea.class);
						startActivity(i);
					}
				}, 3000);
				
			}
		});
		
		
		// Wrong answers leave h alone, so a move already queued by a right tap still runs.
		image1.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				MediaPlayer mPlayer=MediaPlayer.create(DeadEndSchoolCrossing.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(DeadEndSchoolCrossing.this);
				image1.startAnimation(rotate);
				
			
				image1.setBackgroundResource(R.drawable.trafficsignalahead);
				
				image1.setImageResource(R.drawable.wrng);
				
				}
		});
		
		image2.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				MediaPlayer mPlayer=MediaPlayer.create(DeadEndSchoolCrossing.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(DeadEndSchoolCrossing.this);
				
				image2.startAnimation(rotate);
				
			
				image2.setBackgroundResource(R.drawable.villagespeedlimit);
				
				image2.setImageResource(R.drawable.wrng);
				
				}
		});
		
		image4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				MediaPlayer mPlayer=MediaPlayer.create(DeadEndSchoolCrossing.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(DeadEndSchoolCrossing.this);
				image4.startAnimation(rotate);
				
			
				image4.setBackgroundResource(R.drawable.tractorcrossing);
				
				image4.setImageResource(R.drawable.wrng);
				
			}
		});
		
		speek1.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View view) {
				speakOut("Dead End School Crossing");
			}
		});
		
	}

	private void speakOut(String text) {
		// QUEUE_FLUSH drops any speech that is still playing or queued, so each new name cuts off
		// the last one.
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}
	
	public void onDestroy() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}
	public void onInit(int status) {
		// The four sign views are enabled only when the engine starts and US English is usable. In
		// every other case the code only logs.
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
	 * The empty body swallows the back key, so this screen is left only through home, s, s1 or a
	 * right answer.
	 */
	@Override
	public void onBackPressed() {
		
	}
	@Override
	protected void onRestart() {
		
		super.onRestart();
		// onStop released the old player, so a new one has to be made here.
		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();
	}
	
protected void onStop() {
		
		super.onStop();
		// A released player cannot be started again, which is why onRestart replaces it.
		mPlayer.release();
	}

protected void onPause() {
	
	super.onPause();
	// Nothing restarts the sound on resume, so after a pause alone the screen stays silent until
	// onRestart runs.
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
		// Only the per-tap answer players register this listener; mPlayer is released in onStop
		// instead.
		mp.release();
	}
}
