/*
 * Plays R.raw.soun as soon as the screen opens and speaks sign names through a TextToSpeech engine
 * that onInit sets to US English. Taps on the four images and four buttons drive the rest of the
 * screen. A wrong pick plays a buzzer and marks the image. The right pick plays applause and posts
 * a delayed start of Yieldongreen on the shared handler. The field mPlayer is created in onCreate
 * and again in onRestart, stopped in onPause and released in onStop, while each answer sound gets
 * its own short-lived player.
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
 * Quiz screen for the yield sign. It shows the four entries of signs, and only image4 (signs[3])
 * counts as correct. The buttons or a correct answer lead to other sign screens.
 */
public class YieldSign extends Activity implements OnInitListener,AnimationListener,OnCompletionListener{

	/**
	 * Built in onCreate with this activity as its init listener; speakOut depends on it, and
	 * onDestroy stops and shuts it down.
	 */
	private TextToSpeech tts;
	// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
	// drops the move still waiting.
	private final Handler handler = new Handler();
	public Button s1, speek1,home,s;
	private ImageView image1,image2,image3,image4;
	/**
	 * The screen's background sound. The image handlers declare a local player with the same name,
	 * which hides this field, so a tap never stops the background sound.
	 */
	MediaPlayer mPlayer;
	/**
	 * Order matters: onCreate puts signs[0]..signs[3] into imageView1..4, and only image4 is the correct
	 * answer, so the matching sign must stay last. The array needs at least four entries.
	 */
	public Integer[] signs = {R.drawable.deadendschoolcrossing, R.drawable.deafchildarea,R.drawable.deercrossing,R.drawable.yieldsign};
	/**
	 * Starts at 0, so onCreate fills the four images from signs[0] through signs[3].
	 */
	private int position = 0;
	Animation rotate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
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

		// With position 0, imageView4 receives signs[3], the yield sign, which is the only image
		// wired to applause.
		image1.setImageResource(signs[position]);
		image2.setImageResource(signs[position+1]);
		image3.setImageResource(signs[position+2]);
		image4.setImageResource(signs[position+3]);
		position = position + 1;

		home = (Button) findViewById(R.id.home);

		s = (Button) findViewById(R.id.s);
		s1 = (Button) findViewById(R.id.s1);

		// One Animation is loaded once and started on whichever image is tapped; the listener
		// methods below have empty bodies.
		rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
		rotate.setAnimationListener(this);
		mPlayer = MediaPlayer.create(YieldSign.this,R.raw.soun);
		mPlayer.start();

		// Each leaving button starts the next screen, clears the pending delayed move so it cannot
		// open a second screen later, and stops the background sound.
		s1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(YieldSign.this,WrongWaySign.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				// speakOut uses QUEUE_FLUSH, which cuts off anything still being spoken, so only
				// this name is heard.
				speakOut("Wrong WaySign");
				mPlayer.stop();
			}
		});


		s.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(YieldSign.this,Yieldongreen.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				speakOut("Yieldongreen");
				mPlayer.stop();
			}
		});
		// Unlike s and s1, the home button speaks nothing.
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(YieldSign.this,MainActivity.class);
				startActivity(i);
				handler.removeCallbacksAndMessages(null);
				mPlayer.stop();
			}
		});
		image4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The crct drawable takes the foreground while the yield sign is set as the
				// background, so the sign stays visible under the mark.
				image4.setImageResource(R.drawable.crct);
				// A separate player for the applause; onCompletion releases it when the sound
				// ends, and the field player keeps running.
				final MediaPlayer mPlayer = MediaPlayer.create(YieldSign.this,R.raw.applause);
				mPlayer.start();
				mPlayer.setOnCompletionListener(YieldSign.this);
				image4.startAnimation(rotate);
				image4.setBackgroundResource(R.drawable.yieldsign);
				handler.removeCallbacksAndMessages(null);
				// Runs on the main thread 3000 ms later, which leaves time for the applause and
				// the rotation. A new tap replaces the start still waiting.
				handler.postDelayed(new Runnable() {
					@Override
					public void run()
					{
						speakOut("Yieldongreen");
						Intent i=new Intent(YieldSign.this,Yieldongreen.class);
						startActivity(i);
					}
				}, 3000);
			}
		});
		// A wrong pick plays a buzzer on its own player, runs the shared rotation, keeps the sign
		// as the background and draws wrng over it. Image3 and image1 follow the same steps, each
		// with its own sign.
		image2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				final MediaPlayer mPlayer = MediaPlayer.create(YieldSign.this,R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(YieldSign.this);
				image2.startAnimation(rotate);
				image2.setBackgroundResource(R.drawable.deafchildarea);
				image2.setImageResource(R.drawable.wrng);
			}

		});
		image3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				final MediaPlayer mPlayer = MediaPlayer.create(YieldSign.this,R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(YieldSign.this);
				image3.startAnimation(rotate);
				image3.setBackgroundResource(R.drawable.deercrossing);
				image3.setImageResource(R.drawable.wrng);
			}
		});
		image1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				final MediaPlayer mPlayer = MediaPlayer.create(YieldSign.this,R.raw.buzzer);
				mPlayer.start();
				mPlayer.setOnCompletionListener(YieldSign.this);
				image1.startAnimation(rotate);
				image1.setBackgroundResource(R.drawable.deadendschoolcrossing);
				image1.setImageResource(R.drawable.wrng);
			}
		});

		speek1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) 
			{
				speakOut("YieldSign");
			}
		});
	}	
	private void speakOut(String text) 
	{
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null); 
	}
	@Override
	public void onDestroy() 
	{
		// Don't forget to shutdown tts!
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

		// The images are enabled only when the engine starts and accepts US English; either
		// failure is only logged.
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
		} else
		{
			Log.e("TTS", "Initilization Failed!");
		}
	}
	/**
	 * The empty body means the back key does nothing, so this screen is left only through its
	 * buttons or a right answer.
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
	protected void onRestart()
	{
		super.onRestart();
		// Runs after onStop, which released mPlayer.
		mPlayer = MediaPlayer.create(YieldSign.this, R.raw.soun);
		mPlayer.start();
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		// Frees the background player while the screen is hidden.
		mPlayer.release();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		// Only halts playback; the release waits for onStop.
		mPlayer.stop();
	}

	/** An answer's player is released once its sound has played. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}
