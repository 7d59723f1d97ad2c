/*
 * Acts as the menu of modes. The Rast and Bayeti handlers open their activities with CLEAR_TOP and
 * a fade transition. Every other mode handler only shows the same long toast and stays on this
 * screen, and exit finishes the activity.
 */
package com.dranoria.modeorientale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	/**
	 * CLEAR_TOP reuses a RastActivity already in the task instead of stacking a second one. The
	 * transition call must come right after startActivity to take effect.
	 */
	public void onRastClick(View v) {
		Intent i = new Intent(MainActivity.this, RastActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
	}

	public void onHijazClick(View v) {
		// Shows the same long toast as the other mode handlers that have no screen, using the
		// application context so the toast does not hold this activity.
		Toast.makeText(getApplicationContext(), "Merci d'attendre l'application payante.", Toast.LENGTH_LONG).show();
	}

	public void onbayetiClick(View v) {
		Intent i = new Intent(MainActivity.this, BayetiActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
	}

	public void onAjamClick(View v) {
		Toast.makeText(getApplicationContext(), "Merci d'attendre l'application payante.", Toast.LENGTH_LONG).show();
	}

	public void onNahawandClick(View v) {
		Toast.makeText(getApplicationContext(), "Merci d'attendre l'application payante.", Toast.LENGTH_LONG).show();
	}

	public void onSikahClick(View v) {
		Toast.makeText(getApplicationContext(), "Merci d'attendre l'application payante.", Toast.LENGTH_LONG).show();
	}

	public void onNekrizClick(View v) {
		Toast.makeText(getApplicationContext(), "Merci d'attendre l'application payante.", Toast.LENGTH_LONG).show();
	}

	public void onKordiClick(View v) {
		Toast.makeText(getApplicationContext(), "Merci d'attendre l'application payante.", Toast.LENGTH_LONG).show();
	}

	public void onSabaClick(View v) {
		Toast.makeText(getApplicationContext(), "Merci d'attendre l'application payante.", Toast.LENGTH_LONG).show();
	}

	/**
	 * Finishing this activity leaves the menu and returns to whatever is below it in the task.
	 */
	public void onExitClick(View v) {
		finish();
	}

}
