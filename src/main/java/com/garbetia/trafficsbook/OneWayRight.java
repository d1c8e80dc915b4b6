/*
 * Runs the quiz screen for the "One Way Right" sign, with four candidate images drawn from signs.
 * The right image (image1) shows a tick and plays applause, then after 3000 ms speaks "Pass With
 * Care" and opens PassWithCare. The other three play a buzzer and show a wrong mark without
 * leaving the screen. The s, s1 and home buttons leave the screen at once, cancel any pending move
 * and stop the background sound. That sound is created in onCreate and onRestart, stopped in
 * onPause and released in onStop.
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

public class OneWayRight extends Activity implements OnInitListener,AnimationListener,OnCompletionListener{

	
	/**
	 * Wiring below: s goes forward to PassWithCare, s1 back to OneWayLeftArrow, home to
	 * MainActivity, and speek1 speaks this sign's name.
	 */
	public Button home, s, s1, speek1;
	 /**
	  * Background sound only; each answer tap makes its own short-lived player.
	  */
	 MediaPlayer mPlayer;
	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler handler = new Handler();
		 Animation rotate;
	/**
	 * Index 0 (onewayright) lands in image1, which is the right answer on this screen.
	 */
	public Integer[] signs = {R.drawable.onewayright,R.drawable.villagespeedlimit,R.drawable.watchchildren,
							R.drawable.weightlimittons};
	
	private ImageView image1,image2,image3,image4;
 	private int position=0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		
		// Speech is set up asynchronously; onInit receives the result.
		tts= new TextToSpeech(this,this);
		 
		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4 = (ImageView) findViewById(R.id.imageView4);
		
		speek1 = (Button) findViewById(R.id.speek);
		// With position still 0, each image i shows signs[i-1], for example image4 shows
		// weightlimittons.
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position+1]);
		image3.setImageResource(signs[position+2]);
		image4.setImageResource(signs[position+3]);
		
		position++;
		
		home = (Button) findViewById(R.id.home);
		s1 = (Button) findViewById(R.id.s1);
		s = (Button) findViewById(R.id.s);
		
		// A single rotate animation is reused by every image tap.
		rotate = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate);
		rotate.setAnimationListener(this);
	      
		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();
		
		s.setOnClickListener(new OnClickListener(){

			public void onClick(View v){
				Intent i = new Intent(OneWayRight.this,PassWithCare.class);
				OneWayRight.this.startActivity(i);
				// Cancels a right-answer move still waiting, so PassWithCare cannot be opened a
				// second time by the delayed runnable.
				handler.removeCallbacksAndMessages(null);
				speakOut("Pass With Care");
				mPlayer.stop();
			}
		});
		s1.setOnClickListener(new OnClickListener(){

			public void onClick(View v){
				// Goes back to the previous sign's screen, speaking its name.
				Intent i = new Intent(OneWayRight.this,OneWayLeftArrow.class);
				OneWayRight.this.startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("One Way Left Arrow");
				mPlayer.stop();
			}
		});
		home.setOnClickListener(new OnClickListener(){

			public void onClick(View v){
				Intent i = new Intent(OneWayRight.this,MainActivity.class);
				OneWayRight.this.startActivity(i);
				handler.removeCallbacksAndMessages(null);
				mPlayer.stop();
			}
		});
		
		
		image1.setOnClickListener(new OnClickListener(){

			public void onClick(View v){
				
				// Right answer: tick in front, the sign itself kept as the background.
				image1.setImageResource(R.drawable.crct);

				// This local player is not the field; onCompletion releases it once the applause
				// ends.
				MediaPlayer mPlayer = MediaPlayer.create(OneWayRight.this, R.raw.applause);
				mPlayer.start();
				mPlayer.setOnCompletionListener(OneWayRight.this);
				image1.startAnimation(rotate);
				image1.setBackgroundResource(R.drawable.onewayright);
				
				
				// Dropping any earlier post keeps a single pending move, so double taps within
				// 3000 ms open PassWithCare once.
				handler.removeCallbacksAndMessages(null);
			    handler.postDelayed(new Runnable() {
					

					 @Override
				          public void run() {

					speakOut("Pass With Care");
				  Intent i = new Intent(OneWayRight.this,PassWithCare.class);
					OneWayRight.this.startActivity(i);
					 }}, 3000);
				
			}
		});	
		
		
		image4.setOnClickListener(new OnClickListener(){

			public void onClick(View v){
				// Wrong choice: buzzer, spin, wrong mark over the sign; the screen stays for
				// another try.
				MediaPlayer mPlayer = MediaPlayer.create(OneWayRight.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(OneWayRight.this);
				image4.startAnimation(rotate);
				image4.setBackgroundResource(R.drawable.weightlimittons);
				image4.setImageResource(R.drawable.wrng);
			}
		});	
		
		image3.setOnClickListener(new OnClickListener(){

			public void onClick(View v){
				MediaPlayer mPlayer = MediaPlayer.create(OneWayRight.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(OneWayRight.this);
				image3.startAnimation(rotate);
				image3.setBackgroundResource(R.drawable.watchchildren);
				image3.setImageResource(R.drawable.wrng);
			}
		});
		
		
		image2.setOnClickListener(new OnClickListener(){

			public void onClick(View v){
				MediaPlayer mPlayer = MediaPlayer.create(OneWayRight.this, R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(OneWayRight.this);
				image2.startAnimation(rotate);
				image2.setBackgroundResource(R.drawable.villagespeedlimit);
				image2.setImageResource(R.drawable.wrng);

			}
		});	
		
		speek1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				speakOut("One Way Right");
			}
		});

		
	}


	private void speakOut(String string) {
		

		// QUEUE_FLUSH interrupts any earlier utterance so only the latest text is heard.
		tts.speak(string, TextToSpeech.QUEUE_FLUSH, null);
		
	}
	@Override
	public void onDestroy(){
		// Frees the speech engine when the activity is destroyed.
		if(tts!=null){
			tts.stop();
			tts.shutdown();
			
		}
		super.onDestroy();
	}
	public void onInit(int status) {
		// Only a successful start with usable US English enables the four images; either failure
		// is just logged.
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

	@Override
	public void onBackPressed() 
	{
	    // Back navigation is disabled on this screen.
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop released the previous player, so returning to the screen needs a fresh one.
		mPlayer = MediaPlayer.create(this, R.raw.soun);
		mPlayer.start();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Called after onPause, which has already stopped this player.
		mPlayer.release();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mPlayer.stop();
	}


	public void onAnimationEnd(Animation animation) {
		
	}


	public void onAnimationRepeat(Animation animation) {
		
	}


	public void onAnimationStart(Animation animation) {
		
	}
	

	/** An answer's player is released once its sound has played. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
