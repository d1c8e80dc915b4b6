/*
 * Shows one sign quiz whose answer is the first picture: onCreate loads the four signs into the
 * quiz layout, starts the soun sound and sets up the click handlers. Picking image1 marks it with
 * crct, plays applause and spins it, then after 3000 ms speaks "Road Narrows" and opens
 * RoadNarrows. The other three pictures buzz and show wrng. mPlayer holds the screen's sound
 * through pause, stop and restart, and onCompletion frees the per-tap answer players.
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
 * The activity is its own text-to-speech init listener, animation listener and completion listener
 * for the answer sounds.
 */
public class RightTurnWarning extends Activity implements TextToSpeech.OnInitListener,Animation.AnimationListener,MediaPlayer.OnCompletionListener
{
			/**
			 * One animation object serves every image; onCreate loads it and makes this activity
			 * its listener.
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
		     * Set in onCreate and again in onRestart; onPause stops it and onStop releases it, so
		     * between onStop and onRestart it holds a released player.
		     */
		    MediaPlayer mPlayer;
		    /**
		     * signs[i] is shown in image(i+1). The handlers below assume rightturnwarning is at index
		     * 0 and repeat each drawable as a background, so any reordering must be mirrored
		     * there.
		     */
		    public Integer[] signs = {R.drawable.rightturnwarning,R.drawable.airportsymbol,
					    R.drawable.blindchildarea,R.drawable.bumpwarning};

					    private int position = 0;
					    
					    @Override
					    protected void onCreate(Bundle savedInstanceState) {
					        super.onCreate(savedInstanceState);
					        setContentView(R.layout.quiz);
					        
					              
					        // Setup finishes later through onInit; the second this is the
					        // OnInitListener.
					        tts = new TextToSpeech(this, this);
				            image1 = (ImageView)findViewById(R.id.imageView1);
				            image2 = (ImageView)findViewById(R.id.imageView2);
				            image3 = (ImageView)findViewById(R.id.imageView3);
				            image4 = (ImageView)findViewById(R.id.imageView4); 
				            speek1 = (Button) findViewById(R.id.speek);
				            s = (Button) findViewById(R.id.s);
				            s1 = (Button) findViewById(R.id.s1);          
				            // position is 0 here, so indexes 0 to 3 are used, matching the four
				            // entries in signs. Starting higher would overrun the array at
				            // signs[position+3].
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

                    
				            // create prepares the player from R.raw.soun, so it can start right
				            // away.
				            mPlayer = MediaPlayer.create(this, R.raw.soun);
				            mPlayer.start();
				        
					        // s1 opens RightCurveWarning. The new screen starts after this handler
					        // returns, so cancelling the waiting move, speaking the target's name
					        // and stopping the sound all happen here first.
					        s1.setOnClickListener(new View.OnClickListener() {
					        	
					        	public void onClick(View v) {
					        		Intent i = new Intent(RightTurnWarning.this,RightCurveWarning.class);
					        		startActivity(i);
					        		myHandler.removeCallbacksAndMessages(null);
									speakOut("Right Curve Warning");
					                    mPlayer.stop();
					        }

					      });
					        
					        // s opens RoadNarrows, the same target as the right answer's delayed
					        // move, which is cancelled so the screen does not open twice.
					        s.setOnClickListener(new View.OnClickListener() {
					        	
					        	public void onClick(View v) {
					        		Intent i = new Intent(RightTurnWarning.this,RoadNarrows.class);
					        		startActivity(i);
					        		myHandler.removeCallbacksAndMessages(null);
									speakOut("Road Narrows");
					                    mPlayer.stop();
					        }

					     });
					        
					        
							    // home returns to MainActivity, cancelling any waiting move and
							    // stopping the sound without speech.
							    home.setOnClickListener(new View.OnClickListener() {
					
					      	public void onClick(View v) {
					      		Intent i = new Intent(RightTurnWarning.this,MainActivity.class);
					      		startActivity(i);
					      		myHandler.removeCallbacksAndMessages(null);
					      		                    mPlayer.stop();
					      }
					
					   });
					        
							    // correct answer
					    			 image1.setOnClickListener(new View.OnClickListener() {
					    			
					        		// image1 holds signs[0], rightturnwarning, the right answer. A
					        		// new applause player, local and shadowing the field, plays
					        		// and is released in onCompletion.
					        		public void onClick(View v) {
					        			
					           image1.setImageResource(R.drawable.crct);
					           
					           MediaPlayer mPlayer = MediaPlayer.create(RightTurnWarning.this, R.raw.applause);
						                mPlayer.start();
						                mPlayer.setOnCompletionListener(RightTurnWarning.this);
					           
					       	  //start animation
					      	  image1.startAnimation(rotate);
						        
						        // The view's background becomes the sign itself, behind the crct
						        // image set above.
						        image1.setBackgroundResource(R.drawable.rightturnwarning);
						        
						        // go on to the next sign after a short delay
						        myHandler.removeCallbacksAndMessages(null);
						        // Cleared just before, so only the latest tap's move survives: a
						        // tap at 0 s and another at 2 s give one screen change, at 5 s.
						        myHandler.postDelayed(new Runnable()
						        {

						               // Runs on the main thread 3000 ms after the last tap;
						               // onPause stops the sound when RoadNarrows comes to the
						               // front.
						               public void run()
						               {
						            	   speakOut("Road Narrows");
						            	   Intent i = new Intent(RightTurnWarning.this,RoadNarrows.class);
						           		   startActivity(i);
						               }
						        }, 3000);
					          
					        }
					        

					      });
					    			
					    			
					    			
					                   image4.setOnClickListener(new View.OnClickListener() {
						    			
		        		// Wrong answer for image4: a buzzer through a fresh player, the shared
		        		// spin, and the original sign moved behind wrng. No delayed move is
		        		// posted.
		        		public void onClick(View v) { 		
		        			
		        			MediaPlayer mPlayer = MediaPlayer.create(RightTurnWarning.this, R.raw.buzzer);
			                mPlayer.start();
			                mPlayer.setOnCompletionListener(RightTurnWarning.this);
		        			
		        			//start animation

		                	  image4.startAnimation(rotate);
			        
			        image4.setBackgroundResource(R.drawable.bumpwarning);
			        
			        image4.setImageResource(R.drawable.wrng);
			        
		        }
		        
		      });
					                   
					                    
					                    image2.setOnClickListener(new View.OnClickListener() {
								    			
				        		public void onClick(View v) { 		
				        			
				        			MediaPlayer mPlayer = MediaPlayer.create(RightTurnWarning.this, R.raw.buzzer);
					                mPlayer.start();
					                mPlayer.setOnCompletionListener(RightTurnWarning.this);
				        			
				        			//start animation

				                	  image2.startAnimation(rotate);
					        
					        // image2 shows signs[1], so airportsymbol is repeated as its
					        // background.
					        image2.setBackgroundResource(R.drawable.airportsymbol);
					        
					        image2.setImageResource(R.drawable.wrng);
					        
				        }
				        
				      });
					                     
					                   
					                    image3.setOnClickListener(new View.OnClickListener() {
								    			
				        		public void onClick(View v) { 		
				        			
				        			MediaPlayer mPlayer = MediaPlayer.create(RightTurnWarning.this, R.raw.buzzer);
					                mPlayer.start();
					                mPlayer.setOnCompletionListener(RightTurnWarning.this);
				        			
				        			//start animation

				                	  image3.startAnimation(rotate);
					        
					        // image3 shows signs[2], so blindchildarea is kept behind wrng.
					        image3.setBackgroundResource(R.drawable.blindchildarea);
					        
					        image3.setImageResource(R.drawable.wrng);
					        
				        }
				        
				      });
					                    
					                    
					                    
					      
					      speek1.setOnClickListener(new View.OnClickListener() {
					
					         // speek1 only speaks this screen's sign name; it changes nothing
					         // else.
					         public void onClick(View arg0) {
					         speakOut("Right Turn Warning");
					        	}	
					        
					    	});
					      
					 			      			        
					}
					    
					/**
					 * QUEUE_FLUSH discards pending speech, so the latest call is heard at once
					 * instead of after earlier phrases.
					 */
					private void speakOut(String string) {
							tts.speak(string, TextToSpeech.QUEUE_FLUSH, null);
						}

						@Override
						public void onDestroy() {
					        // Don't forget to shutdown tts!
					        if (tts != null) {
					            // Speech is halted before shutdown releases the engine.
					            tts.stop();
					            tts.shutdown();
					        }
					        super.onDestroy();
					    }

						@Override
						public void onInit(int status) {
							if (status == TextToSpeech.SUCCESS) {
					            // Runs only when setup succeeded. LANG_MISSING_DATA or
					            // LANG_NOT_SUPPORTED is logged; otherwise the four images are
					            // enabled.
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
						 * Empty and without super, so Back is ignored; only home, s, s1 or the
						 * delayed move leaves this screen.
						 */
						@Override
					    public void onBackPressed() {
					       
				   }
						@Override
						protected void onRestart() {
							super.onRestart();
							// A released player cannot be reused, so coming back after onStop
							// needs this new one.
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
							// Because onPause runs ahead of onStop, the player is stopped before
							// it is released.
							mPlayer.stop();

						}
						  
						/**
						 * The animation callbacks are empty; they exist for the AnimationListener
						 * interface.
						 */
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
							// Called for answer players only, since the field mPlayer never gets
							// this listener.
							mp.release();
						}
				}
