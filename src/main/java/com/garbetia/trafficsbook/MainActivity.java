/*
 * Home screen wiring only. Each button starts one activity on tap: learn opens Learn, and quiz
 * opens AirportSymbol, the first quiz question, whose right answer and s button move on to the
 * next question.
 */
package com.garbetia.trafficsbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Home screen. The learn button opens the sign grid and the quiz button the first quiz screen,
 * AirportSymbol. Every other screen's home button comes back here.
 */
public class MainActivity extends Activity {
	private Button learn, quiz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		learn = (Button) findViewById(R.id.learn);
		quiz = (Button) findViewById(R.id.quiz);

		learn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, Learn.class);
				startActivity(i);
			}
		});

		// Starts the quiz at its first question each time, and nothing is put in the Intent.
		quiz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, AirportSymbol.class);
				startActivity(i);
			}
		});
	}
}
