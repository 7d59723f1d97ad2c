/*
 * Runs a twelve-key pad in which each ImageButton has its own looping MediaPlayer. Touch events
 * from every key reach onTouch. DOWN and MOVE go to playNoteUnder, which hit-tests the finger's
 * screen position against each key with inViewInBounds, starts that key's player and pauses the
 * others, so dragging a finger across keys switches the sound. UP and CANCEL pause everything.
 * Players are created in onCreate, rebuilt after any playback error and released in onDestroy.
 */
package com.dranoria.modeorientale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.dranoria.modeorientale.utils.Constants;

@SuppressLint("NewApi")
public class SikahActivity extends Activity implements View.OnTouchListener,
		MediaPlayer.OnErrorListener {
	/**
	 * Each key is paired by name with a player below (mi with mpMi, do1 with mpDo, do_ with
	 * mpdo_). That pairing exists only in playNoteUnder, so a new key needs a branch there plus a
	 * player in initMedia, releaseMedia and pauseMedia.
	 */
	ImageButton mi, fa, sol, la, si, do1, re, mi2, do_, re_, fa_, sol_;
	MediaPlayer mpMi, mpFa, mpSol, mpLa, mpSi, mpDo, mpRe, mpMi2, mpdo_, mpRe_,
			mpfa_, mpsol_;

	Context context;

	View.OnTouchListener touchListenerPad = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			Log.d("PadControl", "event= " + event.getAction() + "v="+ v.getId());
			return false;
		}
	};

	/**
	 * Scratch buffers that inViewInBounds reuses for every hit test, so a touch event allocates no
	 * new objects.
	 */
	android.graphics.Rect outRect = new android.graphics.Rect();
	int[] location = new int[2];

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sikah);

		context = this;

		mi = (ImageButton) findViewById(R.id.btn4);
		fa = (ImageButton) findViewById(R.id.btn5);
		sol = (ImageButton) findViewById(R.id.btn6);
		la = (ImageButton) findViewById(R.id.btn7);
		si = (ImageButton) findViewById(R.id.btn8);
		do1 = (ImageButton) findViewById(R.id.btn10);
		re = (ImageButton) findViewById(R.id.btn9);
		mi2 = (ImageButton) findViewById(R.id.btn12);

		do_ = (ImageButton) findViewById(R.id.btn2);
		re_ = (ImageButton) findViewById(R.id.btn3);
		fa_ = (ImageButton) findViewById(R.id.btn13);
		sol_ = (ImageButton) findViewById(R.id.btn14);

		mi.setOnTouchListener(this);
		fa.setOnTouchListener(this);
		sol.setOnTouchListener(this);
		la.setOnTouchListener(this);
		si.setOnTouchListener(this);
		do1.setOnTouchListener(this);
		re.setOnTouchListener(this);
		mi2.setOnTouchListener(this);

		do_.setOnTouchListener(this);
		re_.setOnTouchListener(this);
		fa_.setOnTouchListener(this);
		sol_.setOnTouchListener(this);

		initMedia();
	}

	/**
	 * Looping keeps a note sounding while its key is held; only ACTION_UP, ACTION_CANCEL or
	 * another key stops it.
	 */
	void initMedia() {
		// create returns an already prepared player, so a touch can call start directly without a
		// prepare step.
		mpdo_ = MediaPlayer.create(this, R.raw.do1);
		mpdo_.setOnErrorListener(this);
		mpdo_.setLooping(true);

		mpRe_ = MediaPlayer.create(this, R.raw.re1);
		mpRe_.setOnErrorListener(this);
		mpRe_.setLooping(true);

		mpfa_ = MediaPlayer.create(this, R.raw.fa2);
		mpfa_.setOnErrorListener(this);
		mpfa_.setLooping(true);

		mpsol_ = MediaPlayer.create(this, R.raw.sol3);
		mpsol_.setOnErrorListener(this);
		mpsol_.setLooping(true);

		mpMi = MediaPlayer.create(this, R.raw.mi15b);
		mpMi.setOnErrorListener(this);
		mpMi.setLooping(true);

		mpFa = MediaPlayer.create(this, R.raw.fa1);
		mpFa.setOnErrorListener(this);
		mpFa.setLooping(true);

		mpSol = MediaPlayer.create(this, R.raw.sol2);
		mpSol.setOnErrorListener(this);
		mpSol.setLooping(true);

		mpLa = MediaPlayer.create(this, R.raw.la2b);
		mpLa.setOnErrorListener(this);
		mpLa.setLooping(true);

		mpSi = MediaPlayer.create(this, R.raw.si2);
		mpSi.setOnErrorListener(this);
		mpSi.setLooping(true);

		mpDo = MediaPlayer.create(this, R.raw.do2);
		mpDo.setOnErrorListener(this);
		mpDo.setLooping(true);

		mpRe = MediaPlayer.create(this, R.raw.re2);
		mpRe.setOnErrorListener(this);
		mpRe.setLooping(true);

		mpMi2 = MediaPlayer.create(this, R.raw.mi25b);
		mpMi2.setOnErrorListener(this);
		mpMi2.setLooping(true);
	}

	/**
	 * Called from onDestroy, and from onError just before initMedia reassigns every field.
	 */
	void releaseMedia() {
		mpMi.release();
		mpFa.release();
		mpSol.release();
		mpLa.release();
		mpSi.release();
		mpDo.release();
		mpRe.release();
		mpMi2.release();

		mpdo_.release();
		mpRe_.release();
		mpfa_.release();
		mpsol_.release();
	}

	/**
	 * Pausing rather than stopping keeps each player prepared, so the next start resumes its loop
	 * from the paused position.
	 */
	void pauseMedia() {
		if (mpMi.isPlaying()) mpMi.pause();
		if (mpFa.isPlaying()) mpFa.pause();
		if (mpSol.isPlaying()) mpSol.pause();
		if (mpLa.isPlaying()) mpLa.pause();
		if (mpSi.isPlaying()) mpSi.pause();
		if (mpDo.isPlaying()) mpDo.pause();
		if (mpRe.isPlaying()) mpRe.pause();
		if (mpMi2.isPlaying()) mpMi2.pause();

		if (mpdo_.isPlaying()) mpdo_.pause();
		if (mpRe_.isPlaying()) mpRe_.pause();
		if (mpfa_.isPlaying()) mpfa_.pause();
		if (mpsol_.isPlaying()) mpsol_.pause();
	}

	public boolean onTouch(View v, MotionEvent event) {

		Log.e("onTouch", event.getAction() + " v=" + v.getId());

		// Masking strips the pointer index, so only the first finger's DOWN, MOVE, UP and CANCEL
		// are acted on; other actions fall through.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			playNoteUnder(event);
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			pauseMedia();
			break;

		case MotionEvent.ACTION_MOVE:
			playNoteUnder(event);
			break;
		}

		// Passing the event on lets the ImageButton run its own pressed-state and click handling.
		// A clickable button returns true on DOWN, so it keeps receiving the MOVE and UP events of
		// that gesture, which is what makes sliding between keys work.
		return v.onTouchEvent(event);
	}

	/**
	 * Events keep arriving at the key that was first pressed, so the raw screen coordinates are
	 * what find the key now under the finger. Example: press mi and slide onto fa; the mi test
	 * fails, and the fa branch pauses mpMi with the ten others and starts mpFa. Each branch passes
	 * pauseMedias the eleven players other than its own.
	 */
	void playNoteUnder(MotionEvent event) {

		if (inViewInBounds(do_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpMi, mpFa, mpSol, mpLa, mpSi, mpDo, mpRe, mpMi2, mpRe_, mpfa_, mpsol_);
			mpdo_.start();
		}

		if (inViewInBounds(re_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpMi, mpFa, mpSol, mpLa, mpSi, mpDo, mpRe, mpMi2, mpsol_, mpfa_, mpdo_);
			mpRe_.start();
		}

		if (inViewInBounds(fa_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpMi, mpFa, mpSol, mpLa, mpSi, mpDo, mpRe, mpMi2, mpsol_, mpRe_, mpdo_);
			mpfa_.start();
		}

		if (inViewInBounds(sol_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpMi, mpFa, mpSol, mpLa, mpSi, mpDo, mpRe, mpMi2, mpdo_, mpRe_, mpfa_);
			mpsol_.start();
		}

		if (inViewInBounds(mi, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpdo_, mpFa, mpSol, mpLa, mpSi, mpDo, mpRe, mpMi2, mpsol_, mpRe_, mpfa_);
			mpMi.start();
		}

		if (inViewInBounds(fa, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpdo_, mpMi, mpSol, mpLa, mpSi, mpDo, mpRe, mpMi2, mpsol_, mpRe_, mpfa_);
			mpFa.start();
		}

		if (inViewInBounds(sol, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpdo_, mpMi, mpFa, mpLa, mpSi, mpDo, mpRe, mpMi2, mpsol_, mpRe_, mpfa_);
			mpSol.start();
		}

		if (inViewInBounds(la, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpdo_, mpMi, mpFa, mpSol, mpSi, mpDo, mpRe, mpMi2, mpsol_, mpRe_, mpfa_);
			mpLa.start();
		}

		if (inViewInBounds(si, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpdo_, mpMi, mpFa, mpSol, mpLa, mpDo, mpRe, mpMi2, mpsol_, mpRe_, mpfa_);
			mpSi.start();
		}

		if (inViewInBounds(do1, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpdo_, mpMi, mpFa, mpSol, mpLa, mpSi, mpRe, mpMi2, mpsol_, mpRe_, mpfa_);
			mpDo.start();
		}

		if (inViewInBounds(re, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpdo_, mpMi, mpFa, mpSol, mpLa, mpSi, mpDo, mpMi2, mpsol_, mpRe_, mpfa_);
			mpRe.start();
		}

		if (inViewInBounds(mi2, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpdo_, mpRe, mpFa, mpSol, mpLa, mpSi, mpDo, mpMi, mpsol_, mpRe_, mpfa_);
			mpMi2.start();
		}

	}

	/**
	 * Shifts the view's local drawing rectangle to screen coordinates, then tests the point.
	 * Example: an 80×120 key at screen (100, 400) gives (100, 400)–(180, 520). Raw (150, 450) is
	 * inside, but (180, 450) is not, because the right and bottom edges are excluded.
	 */
	private boolean inViewInBounds(View view, int x, int y) {
		view.getDrawingRect(outRect);
		view.getLocationOnScreen(location);
		outRect.offset(location[0], location[1]);
		return outRect.contains(x, y);
	}

	void pauseMedias(MediaPlayer mp1,
			MediaPlayer mp2,
			MediaPlayer mp3,
			MediaPlayer mp4,
			MediaPlayer mp5,
			MediaPlayer mp6,
			MediaPlayer mp7,
			MediaPlayer mp8,
			MediaPlayer mp9,
			MediaPlayer mp10,
			MediaPlayer mp11) {
		
		// Any exception, such as IllegalStateException from isPlaying on a released player, is
		// swallowed, and players after the one that threw stay as they were.
		try {

			if (mp1.isPlaying()) {
				mp1.pause();
			}

			if (mp2.isPlaying()) {
				mp2.pause();
			}

			if (mp3.isPlaying()) {
				mp3.pause();
			}

			if (mp4.isPlaying()) {
				mp4.pause();
			}

			if (mp5.isPlaying()) {
				mp5.pause();
			}

			if (mp6.isPlaying()) {
				mp6.pause();
			}

			if (mp7.isPlaying()) {
				mp7.pause();
			}
			
			if (mp8.isPlaying()) {
				mp8.pause();
			}
			
			if (mp9.isPlaying()) {
				mp9.pause();
			}
			
			if (mp10.isPlaying()) {
				mp10.pause();
			}
			
			if (mp11.isPlaying()) {
				mp11.pause();
			}
			
		} catch (Exception e) {
		}
	}

	/**
	 * An error on any player rebuilds all twelve, leaving the fields pointing to fresh looping
	 * players. Returning false reports the error as not handled.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		releaseMedia();
		initMedia();
		return false;
	}

	/**
	 * THEORY must be set before startActivity, because TheoryActivity reads it in onCreate to
	 * choose the theorie_sikah drawable. With FLAG_ACTIVITY_CLEAR_TOP, an existing TheoryActivity
	 * in the task is finished and recreated, so it reads the new value.
	 */
	public void onTheoryClick(View v) {
		Constants.THEORY = 5;
		Intent i = new Intent(this, TheoryActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		this.overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
	}

	public void onBackClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseMedia();
	}
}
