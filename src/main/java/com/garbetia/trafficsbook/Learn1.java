/*
 * Pages through the signs one at a time, showing an image and a caption and speaking the sign's
 * name through a TextToSpeech engine. The starting index arrives in the "position" extra from
 * Learn. The next and back buttons and horizontal flings all move selectedPage with wraparound,
 * and after each move they update the image, the caption and the speech together. A speaker button
 * repeats the current name. The soun player follows the same stop, release and recreate cycle as
 * the other screens, and the back key is ignored.
 */
package com.garbetia.trafficsbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Locale;

/**
 * Shows one sign at a time. selectedPage indexes signs (image), names (caption) and spokenNames
 * (spoken text), so the three arrays must stay in the same order as Learn.imgs.
 */
public class Learn1 extends Activity implements TextToSpeech.OnInitListener,
		View.OnTouchListener {
	private TextToSpeech tts;
	private ImageView pic;
	private int position;
	MediaPlayer mPlayer;
	private Button next;
	private Button back;
	private Button home;
	private int selectedPage;
	private TextView text;
	private Button speaker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learn1);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Returns null, sizes are in the options variable
		BitmapFactory.decodeResource(getResources(), R.id.view_pager, options);
		// Without extras, selectedPage keeps its default 0 and the first sign is shown.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			position = extras.getInt("position");
			selectedPage = position;
			Log.e("Learn1", "position :::::::::::" + position);
			mPlayer = MediaPlayer.create(Learn1.this, R.raw.soun);
			mPlayer.start();
		}
		// The engine starts asynchronously. The speakOut call below may run before it is ready, so
		// onInit speaks the current name again once initialisation succeeds.
		tts = new TextToSpeech(this, this);

		pic = (ImageView) findViewById(R.id.view_pager);
		next = (Button) findViewById(R.id.button2);
		back = (Button) findViewById(R.id.button1);
		home = (Button) findViewById(R.id.button3);
		text = (TextView) findViewById(R.id.text);
		speaker = (Button) findViewById(R.id.speaker);
		// Touch events reach this detector through onTouchEvent, and it reports flings to
		// SwipeListener.
		gestureDetector = new GestureDetector(new SwipeListener());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		AdView adview = (AdView) findViewById(R.id.adView);
		AdRequest re = new AdRequest();
		re.setGender(AdRequest.Gender.FEMALE);
		adview.loadAd(re);

		// Image, speech and caption all read the same selectedPage. Any new way of changing the
		// page should update all three.
		pic.setImageResource(signs[selectedPage]);

		speakOut(spokenNames[selectedPage]);
		text.setText(names[selectedPage]);
		
		

		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
					Intent i = new Intent(Learn1.this, MainActivity.class);
					startActivity(i);
					
				
			}
		});

		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Always true for indices 0..49, since signs.length - 1 is 50. The wrap happens
				// at 49: 49 -> -1 -> 0, so "next" after the last sign shows the first.
				if (selectedPage + 1 <= signs.length - 1) {
					if (selectedPage ==49)
					{
						selectedPage = -1;
					}
					selectedPage++;
						pic.setImageResource(signs[selectedPage]);
						speakOut(spokenNames[selectedPage]);
						text.setText(names[selectedPage]);
					
					Log.e("selectedPage", "SelectedPage" + selectedPage);
				
					
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps the other way. From 0 the index is set to 50, then decremented to 49, the
				// last name. From 5 it simply becomes 4.
				if (selectedPage - 1 < 0) {

					selectedPage =50;
				}
				selectedPage--;
					pic.setImageResource(signs[selectedPage]);
					speakOut(spokenNames[selectedPage]);
					text.setText(names[selectedPage]);
					
				
			}
		});
		
		// Replays the current name without changing the page.
		speaker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speakOut(spokenNames[selectedPage]);
			}
		});
	}

	/**
	 * Receives only touches that the child views do not consume.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * A fling counts as a swipe when it travels more than 55 px horizontally at over 200 px/s,
	 * with no more than 250 px of vertical drift.
	 */
	private static final int SWIPE_MIN_DISTANCE = 55;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private GestureDetector gestureDetector;
	private View.OnTouchListener gestureListener;

	class SwipeListener extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// A fling that drifts too far vertically is ignored, whatever its horizontal
				// speed.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;

				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// This holds for any non-negative index. The 49 -> -1 -> 0 wrap matches the
					// next button, so a leftward swipe acts as next.
					if (selectedPage + 1 >= 0) {
						if (selectedPage ==49)
						{
							selectedPage = -1;
						}
						selectedPage++;
						pic.setImageResource(signs[selectedPage]);
						speakOut(spokenNames[selectedPage]);
						text.setText(names[selectedPage]);
					}
					

				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					if (selectedPage - 1 < 0) {
						selectedPage = 50;
					}
					selectedPage--;
					pic.setImageResource(signs[selectedPage]);
					speakOut(spokenNames[selectedPage]);
					text.setText(names[selectedPage]);
				}
			} catch (Exception e) {
			}
			// Returns false for every fling, so the detector never reports a fling as consumed.
			// Any exception thrown during the page change is swallowed by the empty catch.
			return false;
		}

	}

	/**
	 * Caption text, indexed 0..49 by selectedPage.
	 */
	public static String names[] = { "Airport Symbol", "Blind Child Area",
			"Bump Warning", "Bus Turn Around", "Cattle Crossing",
			"Children at play", "Crossroad Warning", "Dead End School Crossing",
			"Deaf Child Area", "Deer Crossing", "Do Not Enter", "Do Not Pass",
			"Fire Station", "Grooved Pavement", "Hill Warning", "Keep Right",
			"Left Turn Only", "Low Shoulder", "Must Turn Right",
			"No Left Turn Symbol", "No U Turn Symbol", "One Lane Bridge",
			"One Way Left", "One Way Left Arrow", "One Way Right",
			"Pass With Care", "Pedestrian Crossing", "Rail Road Crossing",
			"Reverse Curve", "Right Curve Warning", "Right Turn Only",
			"Right Turn Warning", "Road Narrows", "Road Work Ahead",
			"Fines Doubled", "School Crossing", "School Speed Limit25",
			"Stop Here Onred", "Speed Limit55 ", "Speed Zone Ahead",
			"Stop Ahead Warning", "Tractor Crossing", "Traffic Signal Ahead",
			"Village Speed Limit30", "Watch Children", "Weight Limit  5Tons",
			"Straight Only", "Wrong Way Sign", "Yieldon Green", "Yield Sign" };
	/**
	 * Has 51 entries. Paging keeps selectedPage in 0..49, the range shared with names and spokenNames.
	 */
	public static Integer[] signs = {
			R.drawable.airportsymbol1, R.drawable.blindchildarea1,
			R.drawable.bumpwarning1, R.drawable.busturnaround1,
			R.drawable.cattlecrossing1, R.drawable.childrenatplay,
			R.drawable.crossroadwarning1, R.drawable.deadendschoolcrossing1,
			R.drawable.deafchildarea1, R.drawable.deercrossing1,
			R.drawable.donotenter1, R.drawable.donotpass1,
			R.drawable.firestation1, R.drawable.groovedpavement1,
			R.drawable.hillwarning1, R.drawable.keepright1,
			R.drawable.leftturnonly1, R.drawable.lowshoulder1,
			R.drawable.mustturnright1, R.drawable.noleftturnsymbol1,
			R.drawable.nouturnsymbol1, R.drawable.onelanebridge1,
			R.drawable.onewayleft1, R.drawable.onewayleftarrow1,
			R.drawable.onewayright1, R.drawable.passwithcare1,
			R.drawable.pedestriancrossing1, R.drawable.railroadcrossing1,
			R.drawable.reversecurve1, R.drawable.rightcurvewarning1,
			R.drawable.rightturnonly1, R.drawable.rightturnwarning1,
			R.drawable.roadnarrows1, R.drawable.roadworkahead1,
			R.drawable.fincdable1, R.drawable.schoolcrossing1,
			R.drawable.schoolspeedlimit1, R.drawable.stophereonred1,
			R.drawable.speedlimit1, R.drawable.speedzoneahead1,
			R.drawable.stopaheadwarning1, R.drawable.tractorcrossing1,
			R.drawable.trafficsignalahead1, R.drawable.villagespeedlimit1,
			R.drawable.watchchildren1, R.drawable.weightlimittons1,
			R.drawable.straightonly1, R.drawable.wrongwaysign1,
			R.drawable.yieldongreen1, R.drawable.yieldsign1,
			R.drawable.yieldsign1

	};
	/**
	 * Text given to the speech engine. Its entries match names except for extra spaces inside some
	 * words, and it must keep the same order.
	 */
	public static String[] spokenNames = { "Air port Sym bol", "Blind Child Area",
			"Bump Warn ing", "Bus Turn Aro und", "Cattle Cross ing",
			"Chil dren at play", "Cross road  Warning",
			"Dead End School Cross ing", "Deaf Child Area", "Deer Cross ing",
			"Do Not Enter", "Do Not Pass", "Fire Station", "Groo ved Pave ment",
			"Hill Warn ing", "Keep Right", "Left Turn Only", "Low Shoul der",
			"Must Turn Right", "No Left Turn Symbol", "No U Turn Symbol",
			"One Lane Bridge", "One Way Left", "One Way Left Arrow",
			"One Way Right", "Pass With Care", "Pede strian Cross ing",
			"Rail Road Cross ing", "Reverse Curve", "Right Curve Warn ing",
			"Right Turn Only", "Right Turn Warn ing", "Road Narrows",
			"Road Work Ahead", "Fines Doubled", "School Cross ing",
			"School Speed Limit 25", "Stop Here Onred", "Speed Limit 55 ",
			"Speed Zone Ahead", "Stop Ahead Warn ing", "Tractor Cross ing",
			"Traffic Signal Ahead", "Village Speed Limit 30", "Watch Children",
			"Weight Limit  5 Tons", "Straight Only", "Wrong Way Sign",
			"Yieldon Green", "Yield Sign" };

	/**
	 * A new player is needed because onStop released the previous one.
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
		mPlayer = MediaPlayer.create(Learn1.this, R.raw.soun);
		mPlayer.start();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// onPause already stopped the player. It is released when the activity leaves the screen,
		// and onRestart makes a new one.
		mPlayer.release();
	}
	@Override
	 protected void onPause()
	{
		super.onPause();
		// Stopping here comes before the release in onStop.
		mPlayer.stop();
	}
	/**
	 * QUEUE_FLUSH drops any speech still pending, so fast paging speaks only the latest name.
	 */
	private void speakOut(String text) {
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public void onDestroy() {
		// Don't forget to shutdown tts!
		if (tts != null) {
			// stop ends current speech and shutdown frees the engine. Both are skipped if the
			// engine was never made.
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onInit(int status) {

		// Asks for US English. If the language data is missing or unsupported, the result is only
		// logged and no name is spoken. Otherwise the image is enabled and the current name is
		// spoken.
		if (status == TextToSpeech.SUCCESS) {

			int result = tts.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			} else {
				pic.setEnabled(true);
				speakOut(spokenNames[selectedPage]);
			}

		} else {
			Log.e("TTS", "Initilization Failed!");
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so that touches passed to this listener are not consumed.
		return false;
	}

	@Override
	public void onBackPressed() {
	}
	
	
}
