/*
 * Shows a scrollable grid of sign thumbnails and plays the soun clip while the screen is up.
 * ImageAdapter builds one cell per entry of imgs, sizing it from the screen dimensions. Tapping a
 * cell opens Learn1 with the cell's index in the "position" extra, which Learn1 uses to index its
 * own sign, name and spoken-name arrays. The player lives in the shared mPlayer field. onPause
 * stops it, onStop releases it and onRestart replaces it, so these callbacks must keep that order.
 * The back key is ignored, and the home button is the only exit shown.
 */
package com.garbetia.trafficsbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Learn extends Activity {
	/**
	 * Shared by the lifecycle callbacks and the home listener. onRestart replaces it with a new
	 * instance.
	 */
	MediaPlayer mPlayer;
	public Bitmap bm; 
	 private Button home;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learn);
		home = (Button) findViewById(R.id.button3);
		// Background sound starts on creation. It is stopped on pause and when leaving through the
		// button, released on stop, and made and started again in onRestart.
		mPlayer = MediaPlayer.create(Learn.this, R.raw.soun);
		mPlayer.start();
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// MainActivity is started before the player is stopped. onPause then calls stop a
				// second time, and onStop releases the player.
				Intent i = new Intent(Learn.this, MainActivity.class);
				startActivity(i);
				mPlayer.stop();
			}
		});
		GridView g=(GridView) findViewById(R.id.grd);
		g.setAdapter(new ImageAdapter());
	}
	/**
	 * Item identity is never used: getItem returns null and getItemId returns 0, so each cell
	 * depends only on its position into imgs.
	 */
	public class ImageAdapter extends BaseAdapter
	{

		
		@Override
		public int getCount() {
			return imgs.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			
			
			// A new ImageView is built on every call. convertView is not reused.
			ImageView img=new ImageView(Learn.this);
			img.setHorizontalFadingEdgeEnabled(isFinishing());
			img.setBackgroundResource(imgs[position]);
			
			Display display = getWindowManager().getDefaultDisplay(); 
		    int scrWid = display.getWidth();
		    int scrHi = display.getHeight();
		    // Screens up to 320x480 get 90x90 cells and all others 150x150. For example, a 480x800
		    // display gets 150x150. The sizes are raw pixels passed straight to the layout params.
		    if (scrWid <= 320 && scrHi <= 480)
		    {
		    	img.setLayoutParams(new AbsListView.LayoutParams(90, 90)); 
		    }
		    else
		    {
		    	img.setLayoutParams(new AbsListView.LayoutParams(150, 150)); 
		    }			
			img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
						Intent i = new Intent(Learn.this, Learn1.class);
						// The index passed here picks the sign in Learn1, so imgs must keep the
						// same order as Learn1's arrays.
						i.putExtra("position", position);
						startActivityForResult(i, 0);
						
					}
				
				
			});
			 // An ad request is sent every time a cell view is built, not once per screen.
			 AdView adview = (AdView) findViewById(R.id.adView);
		     AdRequest re=new AdRequest();
		     re.setGender(AdRequest.Gender.FEMALE);
		     adview.loadAd(re);
			return img;
		}
		
	}
	 /**
	  * Holds 50 thumbnails, one per grid cell. The count sets getCount.
	  */
	 static int[] imgs={
		R.drawable.airportsymbol2, R.drawable.blindchildarea2, R.drawable.bumpwarning2,
		R.drawable.busturnaround2,R.drawable.cattlecrossing2,R.drawable.childrenatplay2,
		R.drawable.crossroadwarning2, R.drawable.deadend2, R.drawable.deafchildarea2, R.drawable.deercrossing2,
		R.drawable.donotenter2, R.drawable.donotpass2, R.drawable.firestation2, 
		R.drawable.groovedpavement2,R.drawable.hillwarning2,R.drawable.keepright2,
		R.drawable.leftturnonly2, R.drawable.lowshoulder2, R.drawable.mustturnright2, R.drawable.noleftturnsymbol2,
		R.drawable.nouturnsymbol2, R.drawable.onelanebridge2, R.drawable.onewayleft2, R.drawable.onewayleftarrow2,
		R.drawable.onewayright2, R.drawable.passwithcare2, R.drawable.pedestriancrossing2, R.drawable.railroadcrossing2,
		R.drawable.reversecurve2, R.drawable.rightcurvewarning2, R.drawable.rightturnonly2, R.drawable.rightturnwarning2,
		R.drawable.roadnarrows2, R.drawable.roadworkahead2, R.drawable.finesdoubled2, R.drawable.schoolcrossing2,
		R.drawable.schoolspeedlimit2, R.drawable.stophereonred2, R.drawable.speedlimit2, R.drawable.speedzoneahead2,
		R.drawable.stopaheadwarning2,R.drawable.tractorcrossing2,R.drawable.trafficsignalahead2, R.drawable.villagespeedlimit2,
		R.drawable.watchchildren2, R.drawable.weightlimittones2,R.drawable.straightonly2,R.drawable.wrongwaysign2,
		R.drawable.yieldongreen2,R.drawable.yieldsign2
		
		};
	
	/**
	 * A new player is needed because onStop released the previous one.
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
		
		mPlayer = MediaPlayer.create(Learn.this, R.raw.soun);
		mPlayer.start();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		
		// Runs after onPause has already stopped the player.
		mPlayer.release();
	}
	@Override
	 protected void onPause()
	{
		super.onPause();
		
		mPlayer.stop();
	}

	/**
	 * Left empty, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}
	
	
}
