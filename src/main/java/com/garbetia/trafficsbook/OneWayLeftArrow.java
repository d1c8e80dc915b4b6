/*
 * Runs one quiz screen where the user picks the "One Way Left Arrow" sign out of four images.
 * onCreate fills the four image views from signs, starts a looping-free background sound and wires
 * every tap. The right image (image3) plays applause and, after 3000 ms, speaks and opens
 * OneWayRight. Wrong images play a buzzer and stay on screen so the user can try again. The shared
 * handler, the background mPlayer field and tts tie the tap handlers to the lifecycle methods,
 * which stop, release and recreate the sound as the screen leaves and returns.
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

public class OneWayLeftArrow extends Activity implements OnInitListener,AnimationListener,OnCompletionListener{

	
	/**
	 * By the wiring in onCreate, s opens OneWayRight, s1 opens OneWayLeft, home opens MainActivity
	 * and speek1 reads this screen's sign name aloud.
	 */
	public Button home, s,s1,speek1;
	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler handler = new Handler();
	/**
	 * Background player only: started in onCreate and onRestart, stopped in onPause, released in
	 * onStop; answer taps use their own local players.
	 */
	MediaPlayer mPlayer;
	Animation rotate;	
	/**
	 * Order matches image1 to image4, so index 2 (onewayleftarrow, shown in image3) is the right
	 * answer here.
	 */
	public Integer[] signs = {R.drawable.weightlimittons,R.drawable.yieldsign,R.drawable.onewayleftarrow,R.drawable.rightturnwarning};
	private ImageView image1,image2,image3,image4;
 	private int position=0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		
		 // This activity is the init listener, so onInit later receives the engine status and sets
		 // the language.
		 tts = new TextToSpeech(this, this);
		
		
		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4 = (ImageView) findViewById(R.id.imageView4);
		
		speek1=(Button) findViewById(R.id.speek);
		s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);

		
		// position is 0 here, so image1 to image4 show signs[0] to signs[3], for example image3
		// shows signs[2].
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position+1]);
		image3.setImageResource(signs[position+2]);
		image4.setImageResource(signs[position+3]);
		
		position++;
		
		home = (Button) findViewById(R.id.home);
		
		
		s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);
		
		 // One animation object is shared by all four images; its listener methods below are
		 // empty.
		 rotate = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate);
		 rotate.setAnimationListener(this);
		     
			mPlayer = MediaPlayer.create(this, R.raw.soun);
			mPlayer.start();
		
		s.setOnClickListener(new OnClickListener(){

			public void onClick(View v){
				Intent i = new Intent(OneWayLeftArrow.this,OneWayRight.class);
				OneWayLeftArrow.this.startActivity(i);
				// Cancelling the pending move stops an earlier right-answer tap from also opening
				// OneWayRight after this screen has already been left.
				handler.removeCallbacksAndMessages(null);
				speakOut("One Way Right");
				mPlayer.stop();
			
			}
		});
		s1.setOnClickListener(new OnClickListener(){

			public void onClick(View v){
				Intent i = new Intent(OneWayLeftArrow.this,OneWayLeft.class);
				OneWayLeftArrow.this.startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("One Way Left");
				mPlayer.stop();
			}
		});
		home.setOnClickListener(new OnClickListener(){

			public void onClick(View v){
				Intent i = new Intent(OneWayLeftArrow.this,MainActivity.class);
				OneWayLeftArrow.this.startActivity(i);
				handler.removeCallbacksAndMessages(null);
				mPlayer.stop();
			}
		});
		
		// Right answer: the image becomes the tick drawable while the sign stays visible as the
		// background.
		image3.setOnClickListener(new OnClickListener(){

			public void onClick(View v){
				
				image3.setImageResource(R.drawable.crct);

				// Local player shadows the field, so the background sound is untouched;
				// onCompletion releases it once the applause ends.
				MediaPlayer mPlayer = MediaPlayer.create(OneWayLeftArrow.this, R.raw.applause);
				mPlayer.start();
				mPlayer.setOnCompletionListener(OneWayLeftArrow.this);

				image3.startAnimation(rotate);
				image3.setBackgroundResource(R.drawable.onewayleftarrow);
				
				
				// Clearing before posting means repeat taps within 3 s restart the timer instead
				// of queuing several moves, so only one OneWayRight opens.
				handler.removeCallbacksAndMessages(null);
			    handler.postDelayed(new Runnable() {
					

					 @Override
				          public void run() {

					speakOut("One Way Right");
				  Intent i = new Intent(OneWayLeftArrow.this,OneWayRight.class);
					OneWayLeftArrow.this.startActivity(i);
					 }}, 3000);
				
			}
		});	
		
		
		image1.setOnClickListener(new OnClickListener(){

			public void onClick(View v){
				// Wrong answer: buzzer, spin, the sign moves to the background and the wrong mark
				// covers it; nothing navigates, so the user can keep guessing.
				MediaPlayer mPlayer = MediaPlayer.create(OneWayLeftArrow.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(OneWayLeftArrow.this);
				image1.startAnimation(rotate);
				image1.setBackgroundResource(R.drawable.weightlimittons);
				image1.setImageResource(R.drawable.wrng);
			}
		});	
		
		image2.setOnClickListener(new OnClickListener(){

			public void onClick(View v){
				MediaPlayer mPlayer = MediaPlayer.create(OneWayLeftArrow.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(OneWayLeftArrow.this);
				image2.startAnimation(rotate);
				image2.setBackgroundResource(R.drawable.yieldsign);
				image2.setImageResource(R.drawable.wrng);
			}
		});	
		
		image4.setOnClickListener(new OnClickListener(){

			public void onClick(View v){
				MediaPlayer mPlayer = MediaPlayer.create(OneWayLeftArrow.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(OneWayLeftArrow.this);
				image4.startAnimation(rotate);
				image4.setBackgroundResource(R.drawable.rightturnwarning);
				image4.setImageResource(R.drawable.wrng);
			}
		});	

		speek1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				speakOut("One Way Left Arrow");
			}
		});

	}
	private void speakOut(String string) {
		// QUEUE_FLUSH drops anything still queued or speaking, so the newest text replaces older
		// speech.
		tts.speak(string, TextToSpeech.QUEUE_FLUSH, null);
		
	}
	@Override
	public void onDestroy(){
		// Stop then shutdown frees the speech engine bound in onCreate.
		if(tts!=null){
			tts.stop();
			tts.shutdown();
			
		}
		super.onDestroy();
	}
	
	public void onInit(int status) {
		
		// Images are enabled only when the engine started and US English is usable; otherwise the
		// error is logged and the images keep the enabled state they already had.
		if(status==TextToSpeech.SUCCESS){
			
			int result= tts.setLanguage(Locale.US);
			if(result== TextToSpeech.LANG_MISSING_DATA||
					result==TextToSpeech.LANG_NOT_SUPPORTED)
			{
				Log.e("TTS","This Language is not supported");
			}
			else{
				image1.setEnabled(true);
				image2.setEnabled(true);
				image3.setEnabled(true);
				image4.setEnabled(true);
			}
		}
		else
		{
			Log.e("TTS","Initilization Failed!");
		}
		
		
	}

	public void onAnimationEnd(Animation animation) {
		
	}

	public void onAnimationRepeat(Animation animation) {
		
	}

	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onBackPressed() 
	{
	    // Back navigation is disabled on this screen.
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Android calls this when the stopped screen returns; onStop released the old player, so a
		// new one is created and started.
		mPlayer = MediaPlayer.create(this, R.raw.soun);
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
	

	/** An answer's player is released once its sound has played. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
