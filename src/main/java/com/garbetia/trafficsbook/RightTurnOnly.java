/*
 * Runs one picture quiz: onCreate fills four ImageViews from signs, starts the soun sound and
 * attaches a click handler to each button and image. Tapping the right picture plays applause,
 * spins it and opens RightCurveWarning after 3000 ms. A wrong picture plays a buzzer and swaps in
 * the wrng drawable. The field mPlayer carries the screen's sound across lifecycle calls, while
 * every answer tap makes its own player that onCompletion releases.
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
 * One quiz screen showing four sign images from signs, where image2 is the correct answer. s and s1
 * jump straight to other screens, and home returns to MainActivity.
 */
public class RightTurnOnly extends Activity implements TextToSpeech.OnInitListener,Animation.AnimationListener,MediaPlayer.OnCompletionListener
{
	/**
	 * Loaded once in onCreate and shared by all four image handlers; its listener is this
	 * activity.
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
			 * The screen's own sound. onCreate and onRestart create it, the leaving buttons and
			 * onPause stop it, and onStop releases it.
			 */
			MediaPlayer mPlayer;
			/**
			 * Order matters here: signs[i] is shown in image(i+1). The click handlers below hard-code
			 * which image is correct and which drawable goes behind each one, so reordering signs
			 * without updating them mismatches pictures and answers.
			 */
			public Integer[] signs = {R.drawable.onewayright,R.drawable.rightturnonly,
		    R.drawable.onewayleft,R.drawable.onewayleftarrow};

					    private int position = 0;
					    
					    @Override
					    protected void onCreate(Bundle savedInstanceState) {
					        super.onCreate(savedInstanceState);
					        setContentView(R.layout.quiz);
					        
					        // Passing this as the listener sends the engine's setup result to
					        // onInit, which runs after the constructor returns.
					        tts = new TextToSpeech(this, this);
				            image1 = (ImageView)findViewById(R.id.imageView1);
				            image2 = (ImageView)findViewById(R.id.imageView2);
				            image3 = (ImageView)findViewById(R.id.imageView3);
				            image4 = (ImageView)findViewById(R.id.imageView4); 
				            speek1 = (Button) findViewById(R.id.speek);
				            s = (Button) findViewById(R.id.s);
				            s1 = (Button) findViewById(R.id.s1);          
				            // With position at 0, these four calls fill indexes 0 to 3, exactly
				            // the length of signs. Any larger starting position throws
				            // ArrayIndexOutOfBoundsException at signs[position+3].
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
					            
				            // MediaPlayer.create returns a prepared player, so start can follow at
				            // once.
				            mPlayer = MediaPlayer.create(this, R.raw.soun);
				            mPlayer.start();
				        
					        // s1 opens ReverseCurve. startActivity only queues the new screen, so
					        // the later steps still run here: the waiting move is dropped, the
					        // name is spoken by this screen's engine and the sound stops.
					        s1.setOnClickListener(new View.OnClickListener() {
					        	
					        	public void onClick(View v) {
					        		Intent i = new Intent(RightTurnOnly.this,ReverseCurve.class);
					        		startActivity(i);
					        		myHandler.removeCallbacksAndMessages(null);
									speakOut("Reverse Curve");
					                    mPlayer.stop();
					        }

					      });
					        
					        // s opens RightCurveWarning, the screen the right answer reaches after
					        // its delay; dropping the waiting move keeps it from opening that
					        // screen a second time.
					        s.setOnClickListener(new View.OnClickListener() {
					        	
					        	public void onClick(View v) {
					        		Intent i = new Intent(RightTurnOnly.this,RightCurveWarning.class);
					        		startActivity(i);
					        		myHandler.removeCallbacksAndMessages(null);
									speakOut("RightCurve Warning");
					                    mPlayer.stop();
					        }

					     });
					        
					        
							    home.setOnClickListener(new View.OnClickListener() {
					
					      	public void onClick(View v) {
					      		Intent i = new Intent(RightTurnOnly.this,MainActivity.class);
					      		startActivity(i);
					      		myHandler.removeCallbacksAndMessages(null);
					      		                    mPlayer.stop();
					      }
					
					   });
					        
							    // correct answer
					    			image2.setOnClickListener(new View.OnClickListener() {
						    			
						        		// image2 shows signs[1], so it is the right answer. The
						        		// local mPlayer shadows the field, so the soun player
						        		// keeps running while applause plays.
						        		public void onClick(View v) {
						        			
						           // crct covers the picture; the sign drawable set below as the
						           // background stays behind it.
						           image2.setImageResource(R.drawable.crct);
						           
						           MediaPlayer mPlayer = MediaPlayer.create(RightTurnOnly.this, R.raw.applause);
							                mPlayer.start();
							                mPlayer.setOnCompletionListener(RightTurnOnly.this);
						           
						       	  //start animation
						      	  image2.startAnimation(rotate);
							        
							        image2.setBackgroundResource(R.drawable.rightturnonly);
							        
							        // go on to the next sign after a short delay
							        myHandler.removeCallbacksAndMessages(null);
							        // Clearing first keeps only the newest move: taps at 0 s and 1
							        // s open the next screen once, at 4 s, rather than at 3 s and
							        // 4 s.
							        myHandler.postDelayed(new Runnable()
							        {

							               // It does not stop mPlayer; onPause does that once the
							               // new screen covers this one.
							               public void run()
							               {
							            	   speakOut("Right Curve Warning");
							            	   Intent i = new Intent(RightTurnOnly.this,RightCurveWarning.class);
							           		   startActivity(i);
							               }
							        }, 3000);
						          
						        }
						        

						      });
					    			
					    			
						    			image1.setOnClickListener(new View.OnClickListener() {
							    			
	        		// A wrong answer posts no delayed move, so the user stays here and may tap
	        		// again; each tap makes a new buzzer player.
	        		public void onClick(View v) { 		
	        			
	        			MediaPlayer mPlayer = MediaPlayer.create(RightTurnOnly.this, R.raw.buzzer);
		                mPlayer.start();
		                mPlayer.setOnCompletionListener(RightTurnOnly.this);
	        			
	        			//start animation

	                	  image1.startAnimation(rotate);
		        
		        // This view showed signs[0], so onewayright goes behind the wrng image.
		        image1.setBackgroundResource(R.drawable.onewayright);
		        
		        image1.setImageResource(R.drawable.wrng);
		        
	        }
	        
	      });
						    			
					    			
					                   image4.setOnClickListener(new View.OnClickListener() {
						    			
		        		public void onClick(View v) { 		
		        			
		        			MediaPlayer mPlayer = MediaPlayer.create(RightTurnOnly.this, R.raw.buzzer);
			                mPlayer.start();
			                mPlayer.setOnCompletionListener(RightTurnOnly.this);
		        			
		        			//start animation

		                	  image4.startAnimation(rotate);
			        
			        image4.setBackgroundResource(R.drawable.onewayleftarrow);
			        
			        image4.setImageResource(R.drawable.wrng);
			        
		        }
		        
		      });
					                   
					                    image3.setOnClickListener(new View.OnClickListener() {
								    			
				        		public void onClick(View v) { 		
				        			
				        			MediaPlayer mPlayer = MediaPlayer.create(RightTurnOnly.this, R.raw.buzzer);
					                mPlayer.start();
					                mPlayer.setOnCompletionListener(RightTurnOnly.this);
				        			
				        			//start animation

				                	  image3.startAnimation(rotate);
					        
					        image3.setBackgroundResource(R.drawable.onewayleft);
					        
					        image3.setImageResource(R.drawable.wrng);
					        
				        }
				        
				      });
					                    
					                    
					      
					      speek1.setOnClickListener(new View.OnClickListener() {
					
					         public void onClick(View arg0) {
					         speakOut("RightTurnOnly");
					        	}	
					        
					    	});
					      
					 			      			        
					}
					    
					/**
					 * QUEUE_FLUSH makes a new phrase replace whatever is queued or playing rather
					 * than wait behind it; null passes no extra parameters.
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
					            // Missing or unsupported US English data is only logged; any other
					            // result enables all four images.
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
							 * With no call to super, Back does nothing; the screen is left through
							 * home, s, s1 or the right answer's delayed move.
							 */
							@Override
						    public void onBackPressed() {
						       
					   }
							
					   @Override
						protected void onRestart() {
							super.onRestart();
							// onStop released the old player, which cannot be started again, so a
							// new one is made.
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
							// onPause comes before onStop, so the sound stops before the player is
							// released.
							mPlayer.stop();

						}

						/** An answer's player is released once its sound has played. */
						@Override
						public void onCompletion(MediaPlayer mp) {
							// Only answer players register this listener, so the field mPlayer is
							// never released here.
							mp.release();
						}
				}
