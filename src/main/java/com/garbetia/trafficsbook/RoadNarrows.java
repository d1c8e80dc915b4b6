/*
 * Presents one quiz screen in which the third picture is correct: onCreate loads the four signs,
 * starts soun and attaches handlers to the buttons and images. Tapping image3 plays applause and
 * spins it under crct; 3000 ms later it speaks "Road Work Ahead" and opens RoadWorkAhead. Tapping
 * any other picture plays a buzzer and replaces it with wrng. The field mPlayer is stopped on
 * pause, released on stop and rebuilt on restart, while onCompletion frees each answer player.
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

/**
 * Implements three listeners itself: onInit for speech setup, the empty animation callbacks, and
 * onCompletion for answer sounds.
 */
public class RoadNarrows extends Activity implements TextToSpeech.OnInitListener,Animation.AnimationListener,MediaPlayer.OnCompletionListener
{
	/**
	 * Shared by all four image handlers and loaded once in onCreate.
	 */
	Animation rotate;
			public Button home;
			private ImageView image1, image2, image3, image4;
			public Button speek1, s, s1;
			private TextToSpeech tts;
			// Runs the right answer's delayed move. Another tap, or a button that leaves the screen,
			// drops the move still waiting.
			private final Handler myHandler = new Handler();
			/**
			 * Holds the screen's soun sound. The leaving buttons and onPause stop it, onStop
			 * releases it and onRestart replaces it.
			 */
			MediaPlayer mPlayer;
			/**
			 * signs[i] fills image(i+1). Roadnarrows must stay at index 2, since the image3 handler
			 * treats it as the answer, and each wrong handler repeats its own drawable as a
			 * background.
			 */
			public Integer[] signs = {R.drawable.deadendschoolcrossing,R.drawable.deafchildarea,
		    R.drawable.roadnarrows,R.drawable.deercrossing};

					    private int position = 0;
					    
					    @Override
					    protected void onCreate(Bundle savedInstanceState) {
					        super.onCreate(savedInstanceState);
					        setContentView(R.layout.quiz);
					        
					        // The engine reports readiness to onInit after this constructor
					        // returns.
					        tts = new TextToSpeech(this, this);
				            image1 = (ImageView)findViewById(R.id.imageView1);
				            image2 = (ImageView)findViewById(R.id.imageView2);
				            image3 = (ImageView)findViewById(R.id.imageView3);
				            image4 = (ImageView)findViewById(R.id.imageView4); 
				            speek1 = (Button) findViewById(R.id.speek);
				            s = (Button) findViewById(R.id.s);
				            s1 = (Button) findViewById(R.id.s1);          
				            // position starts at 0, so signs[0] to signs[3] are read, exactly the four
				            // entries. A higher start would throw ArrayIndexOutOfBoundsException.
				            image1.setImageResource(signs[position]);
				            image2.setImageResource(signs[position+1]);		
				            image3.setImageResource(signs[position+2]);
				            image4.setImageResource(signs[position+3]);
				            position +=1;		
				       		home = (Button) findViewById(R.id.home);
				            			
				            s = (Button) findViewById(R.id.s);
				            s1 = (Button) findViewById(R.id.s1);
				                    
			    			rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
			    			rotate.setAnimationListener(this);
					            
				            // The created player is already prepared, so it starts immediately.
				            mPlayer = MediaPlayer.create(this, R.raw.soun);
				            mPlayer.start();
				        
					        // s1 goes back to RightTurnWarning. Because the next screen only
					        // appears after this handler returns, the waiting move is cancelled,
					        // the name spoken and the sound stopped here first.
					        s1.setOnClickListener(new View.OnClickListener() {
					        	
					        	public void onClick(View v) {
					        		Intent i = new Intent(RoadNarrows.this,RightTurnWarning.class);
					        		startActivity(i);
					        		myHandler.removeCallbacksAndMessages(null);
									speakOut("Right Turn Warning");
					                    mPlayer.stop();
					        }

					      });
					        
					        // s opens RoadWorkAhead, which is also where the delayed move goes;
					        // cancelling that move stops a second copy from opening.
					        s.setOnClickListener(new View.OnClickListener() {
					        	
					        	public void onClick(View v) {
					        		Intent i = new Intent(RoadNarrows.this,RoadWorkAhead.class);
					        		startActivity(i);
					        		myHandler.removeCallbacksAndMessages(null);
									speakOut("Road Work Ahead");
					                    mPlayer.stop();
					        }

					     });
					        
					        
							    // home opens MainActivity; it cancels and stops like the other
							    // buttons but speaks nothing.
							    home.setOnClickListener(new View.OnClickListener() {
					
					      	public void onClick(View v) {
					      		Intent i = new Intent(RoadNarrows.this,MainActivity.class);
					      		startActivity(i);
					      		myHandler.removeCallbacksAndMessages(null);
					      		                    mPlayer.stop();
					      }
					
					   });
					        
							    // correct answer
					    			image3.setOnClickListener(new View.OnClickListener() {
						    			
						        		// image3 shows signs[2], roadnarrows, which makes this the
						        		// right answer. Its applause player is a local that hides
						        		// the field, so soun is not interrupted; onCompletion
						        		// releases it.
						        		public void onClick(View v) {
						        			
						         image3.setImageResource(R.drawable.crct);
						           
						           MediaPlayer mPlayer = MediaPlayer.create(RoadNarrows.this, R.raw.applause);
							                mPlayer.start();
							                mPlayer.setOnCompletionListener(RoadNarrows.this);
						           
						       	  //start animation
						      	  image3.startAnimation(rotate);
							        
							        // The sign becomes the background, so it stays under the crct
							        // image.
							        image3.setBackgroundResource(R.drawable.roadnarrows);
							        
							        // go on to the next sign after a short delay
							        myHandler.removeCallbacksAndMessages(null);
							        // The clear just before leaves one pending move: taps at 0 s
							        // and 1.5 s open RoadWorkAhead once, at 4.5 s.
							        myHandler.postDelayed(new Runnable()
							        {

							               // Leaves the sound to onPause, which runs when
							               // RoadWorkAhead covers this screen.
							               public void run()
							               {
							            	   speakOut("Road Work Ahead");
							            	   Intent i = new Intent(RoadNarrows.this,RoadWorkAhead.class);
							           		   startActivity(i);
							               }
							        }, 3000);
						          
						        }
						        

						      });
					    			
					    			
						    			image1.setOnClickListener(new View.OnClickListener() {
							    			
	        		// A wrong pick: its buzzer player is released by onCompletion and nothing is
	        		// posted, so the user can try again.
	        		public void onClick(View v) { 		
	        			
	        			MediaPlayer mPlayer = MediaPlayer.create(RoadNarrows.this, R.raw.buzzer);
		                mPlayer.start();
		                mPlayer.setOnCompletionListener(RoadNarrows.this);
	        			
	        			//start animation

	                	  image1.startAnimation(rotate);
		        
		        // image1 shows signs[0], so deadendschoolcrossing is kept behind wrng.
		        image1.setBackgroundResource(R.drawable.deadendschoolcrossing);
		        
		        image1.setImageResource(R.drawable.wrng);
		        
	        }
	        
	      });
						    			
					    			
					                   image4.setOnClickListener(new View.OnClickListener() {
						    			
		        		public void onClick(View v) { 		
		        			
		        			MediaPlayer mPlayer = MediaPlayer.create(RoadNarrows.this, R.raw.buzzer);
			                mPlayer.start();
			                mPlayer.setOnCompletionListener(RoadNarrows.this);
		        			
		        			//start animation

		                	  image4.startAnimation(rotate);
			        
			        // signs[3], deercrossing, is what image4 showed.
			        image4.setBackgroundResource(R.drawable.deercrossing);
			        
			        image4.setImageResource(R.drawable.wrng);
			        
		        }
		        
		      });
					                   
					                    
					                    image2.setOnClickListener(new View.OnClickListener() {
								    			
				        		public void onClick(View v) { 		
				        			
				        			MediaPlayer mPlayer = MediaPlayer.create(RoadNarrows.this, R.raw.buzzer);
					                mPlayer.start();
					                mPlayer.setOnCompletionListener(RoadNarrows.this);
				        			
				        			//start animation

				                	  image2.startAnimation(rotate);
					        
					        // image2 shows signs[1], deafchildarea.
					        image2.setBackgroundResource(R.drawable.deafchildarea);
					        
					        image2.setImageResource(R.drawable.wrng);
					        
				        }
				        
				      });
					                     
					      
					      speek1.setOnClickListener(new View.OnClickListener() {
					
					         public void onClick(View arg0) {
					         speakOut("Road Narrows");
					        	}	
					        
					    	});
					      
					 			      			        
					}
					    
					/**
					 * Because of QUEUE_FLUSH, any call cuts off current and queued speech; the
					 * null means no extra parameters.
					 */
					private void speakOut(String string) {
							tts.speak(string, TextToSpeech.QUEUE_FLUSH, null);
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

						@Override
						public void onInit(int status) {
							if (status == TextToSpeech.SUCCESS) {
					            // US English is requested only after a successful start. Missing
					            // or unsupported data is logged; any other result enables the
					            // images.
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
							 * Leaving out super makes Back do nothing, so home, s, s1 and the
							 * delayed move are the only exits.
							 */
							@Override
						    public void onBackPressed() {
						       
					   }
							
					   @Override
						protected void onRestart() {
							super.onRestart();
							// onStop released the previous player, so returning to the screen
							// needs a new one to play soun again.
							mPlayer = MediaPlayer.create(this, R.raw.soun);
							mPlayer.start();

						}

						/**
						 * onPause stops the field player and onStop releases it; onRestart makes
						 * a new one.
						 */
						@Override
						protected void onStop() {
							super.onStop();
							mPlayer.release();

						}

						@Override
						protected void onPause() {
							super.onPause();
							// Runs before onStop, so the sound is stopped before release.
							mPlayer.stop();

						}

						/** An answer's player is released once its sound has played. */
						@Override
						public void onCompletion(MediaPlayer mp) {
							// Never reached for the field mPlayer, which registers no completion
							// listener.
							mp.release();
						}
				}
