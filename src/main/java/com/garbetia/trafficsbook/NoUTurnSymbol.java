/*
 * Runs one sign quiz screen: four sign images come from signs, a tap on image1 (signs[0]) counts
 * as right, and taps on the other three count as wrong. onCreate loads the quiz layout, starts the
 * text-to-speech engine and the background sound in mPlayer, loads the shared rotate animation,
 * and wires every click listener, with the activity itself acting as the speech-init, animation
 * and sound-completion listener. A right tap plays applause, spins the image and posts a move to
 * OneLaneBridge on the handler three seconds later. The s button goes forward to OneLaneBridge, s1
 * back to NoLeftTurnSymbol and home to MainActivity, and each of them clears that pending move.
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

public class NoUTurnSymbol extends Activity implements  TextToSpeech.OnInitListener,  Animation.AnimationListener, MediaPlayer.OnCompletionListener {
	 /**
	  * Created in onCreate with this activity as its init listener; speakOut talks through it and
	  * onDestroy shuts it down.
	  */
	 private TextToSpeech tts;
	 // Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	 // drops the move still waiting.
	 private final Handler handler = new Handler();
	 public Button speek1;
	 public Button home;
	 public Button s; 
	 public Button s1; 
	 private ImageView image1, image2, image3, image4;
	 /**
	  * One animation instance is shared by all four images, so each tapped image restarts the same
	  * rotation.
	  */
	 Animation rotate;
	 /**
	  * Choices in display order. signs[i] fills image(i+1), so the array needs at least four entries.
	  */
	 public Integer[] signs={R.drawable.nouturnsymbol,R.drawable.schoolspeedlimit,R.drawable.schoolwarning,R.drawable.speedlimit};
	 /**
	  * Offset of the first shown choice: onCreate reads signs[position] to signs[position+3],
	  * which is indexes 0 to 3 from a start of 0, and then raises it to 1.
	  */
	 private int position = 0; 
	 /**
	  * Background sound: started in onCreate, stopped in onPause, released in onStop and replaced
	  * by a new player in onRestart.
	  */
	 MediaPlayer mPlayer;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		tts = new TextToSpeech(this, this);
		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4 = (ImageView) findViewById(R.id.imageView4);
		speek1 = (Button) findViewById(R.id.speek);
		// Displays the four choices
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position+1]);
		image3.setImageResource(signs[position+2]);
		image4.setImageResource(signs[position+3]);
		position=position+1;
		home = (Button) findViewById(R.id.home);
		s1 = (Button) findViewById(R.id.s1);
		s = (Button) findViewById(R.id.s);
		rotate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);
		rotate.setAnimationListener(this);
		mPlayer = MediaPlayer.create(NoUTurnSymbol.this, R.raw.soun);
		mPlayer.start();
		s.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
						 Intent i = new Intent(NoUTurnSymbol.this,OneLaneBridge.class);
						startActivity(i);
						// Clears the right answer's pending move, so it cannot open OneLaneBridge
						// again after this button has already left the screen.
						handler.removeCallbacksAndMessages(null);
						speakOut("One Lane Bridge");
						mPlayer.stop();
		
					}
				});

		s1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			 Intent i = new Intent(NoUTurnSymbol.this,NoLeftTurnSymbol.class);
			startActivity(i);
			handler.removeCallbacksAndMessages(null);
			speakOut("No Left Turn Symbol");
			mPlayer.stop();

		}
	});
	
	home.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			 Intent i = new Intent(NoUTurnSymbol.this,MainActivity.class);
			startActivity(i);
			handler.removeCallbacksAndMessages(null);
			mPlayer.stop();

		}
	});
image1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) 
		{
			 image1.setImageResource(R.drawable.crct);
			 // A new local player shadows the field, so the background sound is left alone;
			 // onCompletion releases this one when the applause ends.
			 MediaPlayer mPlayer = MediaPlayer.create(NoUTurnSymbol.this, R.raw.applause);
			mPlayer.start();
			mPlayer.setOnCompletionListener(NoUTurnSymbol.this);
			image1.startAnimation(rotate);	
			// The sign is set as the background, behind the crct image that now fills the
			// foreground.
			image1.setBackgroundResource(R.drawable.nouturnsymbol);
			// Drops any move posted by an earlier tap, so repeated taps leave only one move, timed
			// from the latest tap.
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new Runnable() {

				@Override
				public void run() 
				{
					 speakOut("One Lane Bridge");
					Intent i = new Intent(NoUTurnSymbol.this,OneLaneBridge.class);
					startActivity(i);
				}
			}, 3000);
				
		}
	});

image4.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
		// Wrong choice: a buzzer on its own player, released on completion, the same spin, and the
		// wrng image over the sign. No move is posted and the handler is not touched.
		MediaPlayer mPlayer = MediaPlayer.create(NoUTurnSymbol.this, R.raw.buzzer);
		mPlayer.start();
		mPlayer.setOnCompletionListener(NoUTurnSymbol.this);
		image4.startAnimation(rotate);
		image4.setBackgroundResource(R.drawable.speedlimit);
		image4.setImageResource(R.drawable.wrng);

	}
});
image3.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
	
		MediaPlayer mPlayer = MediaPlayer.create(NoUTurnSymbol.this, R.raw.buzzer);
		mPlayer.start();
		mPlayer.setOnCompletionListener(NoUTurnSymbol.this);
		image3.startAnimation(rotate);
		image3.setBackgroundResource(R.drawable.schoolwarning);
		image3.setImageResource(R.drawable.wrng);

	}
});
image2.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
		MediaPlayer mPlayer = MediaPlayer.create(NoUTurnSymbol.this, R.raw.buzzer);
		mPlayer.start();
		mPlayer.setOnCompletionListener(NoUTurnSymbol.this);
		image2.startAnimation(rotate);
		image2.setBackgroundResource(R.drawable.schoolspeedlimit);
		image2.setImageResource(R.drawable.wrng);

	}
});
speek1.setOnClickListener(new View.OnClickListener() {
	 
	 @Override
	 public void onClick(View arg0) {
	  speakOut("NoU Turn Symbol");
	 }

	});  
}
private void speakOut(String text)
{
    // QUEUE_FLUSH cuts off any speech still playing or queued, so only the latest text is heard.
    tts.speak(text,TextToSpeech.QUEUE_FLUSH,null);
}
@Override
public void onDestroy()
{
  // Close the Text to Speech Library
  if (tts != null)
  {                     
   tts.stop();
   tts.shutdown();                     
  }
  super.onDestroy();
}
@Override
public void onInit(int status) 
 {
    // The images are enabled only when the engine starts and US English is usable; on either
    // failure just a log line is written and the images keep the enabled state the layout gave
    // them.
    if (status == TextToSpeech.SUCCESS)
    {
     int result = tts.setLanguage(Locale.US);
     if (result == TextToSpeech.LANG_MISSING_DATA
     || result == TextToSpeech.LANG_NOT_SUPPORTED)
     {
      Log.e("TTS", "This Language is not supported");
     }
     else
     { 
      image1.setEnabled(true); 
      image2.setEnabled(true);
      image3.setEnabled(true);
      image4.setEnabled(true);   
      
         }
    }
    else
    {
     Log.e("TTS", "Initilization Failed!");
    }
 }

public void onAnimationEnd(Animation arg0) {
	
}
public void onAnimationRepeat(Animation animation) {
	
}
public void onAnimationStart(Animation animation) {
}
/**
 * An empty override stops Back from leaving the screen, so the buttons and the right answer's
 * timed move are the only ways out.
 */
@Override
public void onBackPressed() {
	// do nothing.
	
}
@Override
protected void onRestart() {
    super.onRestart();
    // A new player is needed because onStop released the old one, and a released MediaPlayer
    // cannot be started again.
    mPlayer = MediaPlayer.create(NoUTurnSymbol.this, R.raw.soun);
    mPlayer.start();
   }
protected void onStop(){
	super.onStop();
	mPlayer.release();
}
protected void onPause(){
	super.onPause();
	mPlayer.stop();
}

/** An answer's player is released once its sound has played. */
@Override
public void onCompletion(MediaPlayer mp) {
	mp.release();
}
}
