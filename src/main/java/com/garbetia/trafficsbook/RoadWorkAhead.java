/*
 * Runs one quiz screen: four sign images are shown, and the user taps the one the speak button
 * names. onCreate fills the images from signs and wires every tap. It also starts a background
 * sound and asks for a text-to-speech engine, whose onInit reply enables the images. A right tap
 * queues a move to finesdoubled on the shared handler, and wrong taps only mark the tapped image.
 * The three buttons open other screens and cancel that queued move, while the background player is
 * stopped in onPause, released in onStop and rebuilt in onRestart.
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

public class RoadWorkAhead extends Activity implements TextToSpeech.OnInitListener,Animation.AnimationListener,MediaPlayer.OnCompletionListener {
	public Button speek1,s,s1,home;
	/**
	 * Background player for the whole screen. It is separate from the short players that each
	 * answer tap creates, and onRestart replaces it with a new one.
	 */
	MediaPlayer mPlayer;
	private ImageView image1, image2, image3, image4; 
	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler handler = new Handler();
	/**
	 * One animation shared by all four images. Its listener callbacks are empty, so nothing reacts
	 * when a rotation starts, repeats or ends.
	 */
	Animation rotate;
	/**
	 * Image k shows signs[position + k - 1], so the array needs at least position + 4 entries. With
	 * these four entries, position must be 0 when onCreate reads it.
	 */
	public Integer[] signs = {R.drawable.lowshoulder,R.drawable.roadworkahead,R.drawable.mustturnright,R.drawable.noleftturnsymbol  };
    private int position = 0;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		// The engine starts asynchronously and reports to onInit later, so speech is set to US
		// English only once that reply has arrived.
		tts = new TextToSpeech(this, this);
		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4 = (ImageView) findViewById(R.id.imageView4);

		speek1 = (Button) findViewById(R.id.speek);
		s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);

		// With position 0 the images show signs[0] to signs[3], which puts roadworkahead in
		// image2. image2's listener is the one that plays applause, so reordering signs would move
		// the sign away from the right-answer handler.
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position+1]);
		image3.setImageResource(signs[position+2]);
		image4.setImageResource(signs[position+3]);
		position ++;
 
		home = (Button) findViewById(R.id.home);
        s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);
		rotate = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate);
		rotate.setAnimationListener(this);	
		
		// Started here, stopped by onPause and by each leaving button, and released in onStop.
		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();


		
		// Each leaving button opens its screen and drops any move a right answer queued, so that
		// move can't open a second screen later. It then announces a sign (home skips this) and
		// stops the background sound.
		s1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(RoadWorkAhead.this,RoadNarrows.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("Road Narrows");
				mPlayer.stop();
			}
		});
		
		
		
		s.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(RoadWorkAhead.this,finesdoubled.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("fines doubled");
				mPlayer.stop();
			}
		});		

		
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(RoadWorkAhead.this,
						MainActivity.class);
				startActivity(i);	
				handler.removeCallbacksAndMessages(null);
				mPlayer.stop();
			}
		});
		

		
		// Right answer. This local player is separate from the field, and onCompletion frees it
		// once the applause ends.
		image2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				image2.setImageResource(R.drawable.crct);
            	MediaPlayer mPlayer = MediaPlayer.create(RoadWorkAhead.this, R.raw.applause);
    			mPlayer.start();
    			mPlayer.setOnCompletionListener(RoadWorkAhead.this);
    			image2.startAnimation(rotate);
    			image2.setBackgroundResource(R.drawable.roadworkahead);
    			// Clearing first keeps at most one move queued. For example, taps at 0 s and 2 s
    			// open finesdoubled once, at 5 s, instead of at 3 s and again at 5 s.
    			handler.removeCallbacksAndMessages(null);
    			handler.postDelayed(new Runnable(){
    				public void run(){
    					speakOut("finesdoubled");
    						Intent i = new Intent( RoadWorkAhead.this,finesdoubled.class);
                           startActivity(i);
    				}
    			},3000);
    			
            }
		});
		
		

		
		
		
		// Wrong answer: the tapped sign moves to the view's background and wrng takes the
		// foreground. The handler is not touched, so a move already queued by the right answer
		// still runs.
		image1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
            	MediaPlayer mPlayer = MediaPlayer.create(RoadWorkAhead.this, R.raw.buzzer);
    			mPlayer.start(); 
    			mPlayer.setOnCompletionListener(RoadWorkAhead.this);
    			image1.startAnimation(rotate);
    			image1.setBackgroundResource(R.drawable.lowshoulder);
    			image1.setImageResource(R.drawable.wrng);
            }
		});
		
		
		
		image4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
            	MediaPlayer mPlayer = MediaPlayer.create(RoadWorkAhead.this, R.raw.buzzer);
    			mPlayer.start(); 
    			mPlayer.setOnCompletionListener(RoadWorkAhead.this);
    			image4.startAnimation(rotate);
    			image4.setBackgroundResource(R.drawable.noleftturnsymbol);
    			image4.setImageResource(R.drawable.wrng);
            }
		});
		
		
		
		image3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
            	MediaPlayer mPlayer = MediaPlayer.create(RoadWorkAhead.this, R.raw.buzzer);
    			mPlayer.start(); 
    			mPlayer.setOnCompletionListener(RoadWorkAhead.this);
    			image3.startAnimation(rotate);
    			image3.setBackgroundResource(R.drawable.mustturnright);
    			image3.setImageResource(R.drawable.wrng);
            }
		});
		
		
		

		// Reads out the name of the sign to find.
		speek1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				speakOut("Road Work Ahead");
			}

		});
	}
    
	private void speakOut(String text) {
		// QUEUE_FLUSH drops any speech still playing or queued, so the newest text starts at once;
		// the null third argument passes no extra parameters.
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}
	
	@Override
	public void onDestroy() {

		// stop ends any current speech and shutdown frees the engine; the null check covers a
		// missing engine.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}
	
	@Override
	public void onAnimationRepeat(Animation rotateAnimation) {
	}

	@Override
	public void onAnimationStart(Animation rotateAnimation) {
	}

	@Override
	public void onAnimationEnd(Animation rotateAnimation) {
	} 
	
	@Override
	public void onInit(int status) {
		// The images are enabled only when the engine started and US English is usable. On either
		// failure the reason is only logged, and the images keep the enabled state the layout gave
		// them.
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
	 * Left empty, so the back key does nothing. The screen is left only through the buttons or the
	 * right answer's queued move.
	 */
	@Override
	public void onBackPressed() {
	}
	

	protected void onRestart() {
		super.onRestart();
		// onStop has released the old player, which can't be started again, so returning to the
		// screen builds a new one.
		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();

	}

	
	@Override
	protected void onStop() {
		super.onStop();
		// Runs after onPause has stopped the player; onRestart makes the replacement.
		mPlayer.release();
	}
	
	@Override
	protected void onPause() {
	     super.onPause();
		mPlayer.stop();
	}

	/** An answer's player is released once its sound has played. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
