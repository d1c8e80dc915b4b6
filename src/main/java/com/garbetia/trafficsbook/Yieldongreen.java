/*
 * Quiz screen for the yield-on-green sign, built the same way as YieldSign. onCreate fills four
 * images from signs, plays R.raw.soun and wires every tap. Taps on image1 to image3 play a buzzer
 * and mark the image wrong. A tap on image4 plays applause and, 3000 ms later through the handler,
 * opens MainActivity. The buttons move to YieldSign, AirportSymbol or MainActivity and cancel that
 * pending move, a TextToSpeech engine set to US English in onInit speaks sign names, and the
 * background player is stopped in onPause, released in onStop and rebuilt in onRestart.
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

public class Yieldongreen extends Activity implements OnInitListener,AnimationListener,OnCompletionListener{

	/**
	 * Created in onCreate with this activity as its init listener and shut down in onDestroy.
	 */
	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler handler = new Handler();
	public Button s1, speek1,home,s;
	private ImageView image1,image2,image3,image4;
	/**
	 * The background sound owned by the activity. Each answer handler declares its own local
	 * mPlayer, which hides this field.
	 */
	MediaPlayer mPlayer;
	/**
	 * signs[3] must be the sign being asked, because only image4 is treated as correct. signs[0]..signs[3]
	 * fill imageView1..4, so four entries are required.
	 */
	public Integer[] signs = {R.drawable.tractorcrossing,R.drawable.trafficsignalahead,R.drawable.villagespeedlimit,R.drawable.yieldongreen};
	/**
	 * At 0, onCreate shows signs[0] to signs[3] and then raises it to 1.
	 */
	private int position = 0;
	Animation rotate;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		tts = new TextToSpeech(this, this);
		image1 = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		image3 = (ImageView) findViewById(R.id.imageView3);
		image4= (ImageView) findViewById(R.id.imageView4);


		speek1 = (Button) findViewById(R.id.speek);
		s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);

		// For example, imageView1 gets tractorcrossing and imageView4 gets yieldongreen, the
		// answer.
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position+1]);
		image3.setImageResource(signs[position+2]);
		image4.setImageResource(signs[position+3]);
		position = position + 1;

		home = (Button) findViewById(R.id.home);

		s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);

		// Loaded once and started on whichever image is tapped; its listener callbacks do nothing.
		rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
		rotate.setAnimationListener(this);
		mPlayer = MediaPlayer.create(Yieldongreen.this,R.raw.soun);
		mPlayer.start();

		// s1 leads back to YieldSign. The activity starts first, then pending handler work is
		// dropped, the name is spoken and the background sound stops.
		s1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(Yieldongreen.this,YieldSign.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("YieldSign");
				mPlayer.stop();
			}
		});


		s.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(Yieldongreen.this,AirportSymbol.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("Airport Symbol");
				mPlayer.stop();
			}
		});
		// Home speaks no name; it only opens MainActivity, clears the timer and silences this
		// screen.
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(Yieldongreen.this,MainActivity.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				mPlayer.stop();
			}
		});
		image4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// crct becomes the foreground and the yield-on-green drawable the background, so
				// the sign shows behind the mark.
				image4.setImageResource(R.drawable.crct);
				// This local player plays the applause and is released by onCompletion once it
				// finishes; the field mPlayer is left playing.
				MediaPlayer mPlayer = MediaPlayer.create(Yieldongreen.this,R.raw.applause);
				mPlayer.start();
				mPlayer.setOnCompletionListener(Yieldongreen.this);
				image4.startAnimation(rotate);
				image4.setBackgroundResource(R.drawable.yieldongreen);
				handler.removeCallbacksAndMessages(null);
				// Posted to the main thread and run after 3000 ms. A new tap on image4 replaces the
				// start of MainActivity still waiting.
				handler.postDelayed(new Runnable() {
					@Override
					public void run()
					{
						// No name is spoken before this start; the correct answer here leads to
						// MainActivity.
						Intent i=new Intent(Yieldongreen.this,MainActivity.class);
						startActivity(i);
					}
				}, 3000);
			}
		});
		// Wrong choice: a buzzer on its own player, the shared rotation, the sign kept as the
		// background and wrng drawn over it. Image3 and image1 repeat these steps.
		image2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				MediaPlayer mPlayer = MediaPlayer.create(Yieldongreen.this,R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(Yieldongreen.this);
				image2.startAnimation(rotate);
				image2.setBackgroundResource(R.drawable.trafficsignalahead);
				image2.setImageResource(R.drawable.wrng);
			}

		});
		image3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				MediaPlayer mPlayer = MediaPlayer.create(Yieldongreen.this,R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(Yieldongreen.this);
				image3.startAnimation(rotate);
				image3.setBackgroundResource(R.drawable.villagespeedlimit);
				image3.setImageResource(R.drawable.wrng);
			}
		});
		image1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				MediaPlayer mPlayer = MediaPlayer.create(Yieldongreen.this,R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(Yieldongreen.this);
				image1.startAnimation(rotate);
				image1.setBackgroundResource(R.drawable.tractorcrossing);
				image1.setImageResource(R.drawable.wrng);
			}
		});

		speek1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) 
			{
				speakOut("Yieldongreen");
			}
		});
	}	
	/**
	 * QUEUE_FLUSH drops any speech still queued, so quick taps hear only the latest name.
	 */
	private void speakOut(String text) 
	{
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null); 
	}
	@Override
	public void onDestroy() 
	{
		if(tts!=null)
		{
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onInit(int status) 
	{

		// Only a successful start that accepts US English enables the images; otherwise the error
		// is logged and nothing else changes.
		if (status == TextToSpeech.SUCCESS)
		{
			int result = tts.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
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
	/**
	 * The body is empty, so back presses are swallowed and the screen is left through its buttons
	 * or the correct answer.
	 */
	@Override
	public void onBackPressed()
	{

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
	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs after onStop, which released mPlayer.
		mPlayer = MediaPlayer.create(Yieldongreen.this, R.raw.soun);
		mPlayer.start();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Releases the background player; it must not be used again until onRestart makes a new
		// one.
		mPlayer.release();
	}
	@Override
	protected void onPause() {

		// onPause runs before onStop, so the sound stops as soon as the screen is covered. onStop
		// then releases the player.
		super.onPause();
		mPlayer.stop();
	}

	/** An answer's player is released once its sound has played. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
