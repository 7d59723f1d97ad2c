/*
 * Turns fourteen image buttons into a touch keyboard where each button loops one note for as long
 * as a finger rests on it. onCreate finds the buttons, makes this activity the touch listener of
 * every one, and calls initMedia to build one looping MediaPlayer per button. Each DOWN or MOVE
 * goes to playNoteUnder, which uses inViewInBounds to find the button under the raw screen point,
 * pauses the other players and starts that button's player. UP or CANCEL pauses every player. The
 * player fields are shared by all methods, are built by initMedia before any touch arrives, and
 * are rebuilt by onError and released by onDestroy.
 */
package com.dranoria.modeorientale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.dranoria.modeorientale.utils.Constants;

@SuppressLint("NewApi")
public class KordiActivity extends Activity implements View.OnTouchListener,
		MediaPlayer.OnErrorListener {

	Context context;
	/**
	 * One player per button, paired by name: mpRe plays for re, mpla_ for la_, mpDo for do1, mpdo_
	 * for do_, and so on. Each is assigned in initMedia and reassigned after an error.
	 */
	MediaPlayer mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpDo, mpRe2, mpla_,
			mpsi_, mpdo_, mpmi_, mpfa_, mpsol_;
	ImageButton re, mi, fa, sol, la, sibemol, do1, re2, la_, si_, do_, mi_,
			fa_, sol_;

	View.OnTouchListener touchListenerPad = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Log.d("PadControl", "event= " + event.getAction() + "v=" + v.getId());
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kordi);

		context = this;

		// The field order does not follow the btn ids. Notes are paired with buttons through these
		// fields, so a layout change must keep each id on the right field.
		re = (ImageButton) findViewById(R.id.btn4);
		mi = (ImageButton) findViewById(R.id.btn5);
		fa = (ImageButton) findViewById(R.id.btn6);
		sol = (ImageButton) findViewById(R.id.btn7);
		la = (ImageButton) findViewById(R.id.btn8);
		sibemol = (ImageButton) findViewById(R.id.btn10);
		do1 = (ImageButton) findViewById(R.id.btn9);
		re2 = (ImageButton) findViewById(R.id.btn12);

		la_ = (ImageButton) findViewById(R.id.btn1);
		si_ = (ImageButton) findViewById(R.id.btn2);
		do_ = (ImageButton) findViewById(R.id.btn3);
		mi_ = (ImageButton) findViewById(R.id.btn13);
		fa_ = (ImageButton) findViewById(R.id.btn14);
		sol_ = (ImageButton) findViewById(R.id.btn15);

		// All fourteen buttons share one listener, so onTouch picks the note from where the finger
		// is, not from which view received the event.
		do1.setOnTouchListener(this);
		re.setOnTouchListener(this);
		re2.setOnTouchListener(this);
		mi.setOnTouchListener(this);
		fa.setOnTouchListener(this);
		sol.setOnTouchListener(this);
		la.setOnTouchListener(this);
		sibemol.setOnTouchListener(this);
		sol_.setOnTouchListener(this);
		si_.setOnTouchListener(this);
		mi_.setOnTouchListener(this);
		fa_.setOnTouchListener(this);
		do_.setOnTouchListener(this);
		la_.setOnTouchListener(this);

		// Touch events are only delivered after onCreate returns, so the players exist before
		// onTouch first needs them.
		initMedia();

	}

	/**
	 * MediaPlayer.create returns an already prepared player, so start can be called later with no
	 * prepare step. Looping keeps a note sounding while the finger is held, and because the code
	 * pauses instead of stopping, each player stays ready for the next start.
	 */
	void initMedia() {
		mpla_ = MediaPlayer.create(this, R.raw.la1);
		mpla_.setOnErrorListener(this);
		mpla_.setLooping(true);
		mpsi_ = MediaPlayer.create(this, R.raw.si1b);
		mpsi_.setOnErrorListener(this);
		mpsi_.setLooping(true);
		mpdo_ = MediaPlayer.create(this, R.raw.do1);
		mpdo_.setOnErrorListener(this);
		mpdo_.setLooping(true);
		mpmi_ = MediaPlayer.create(this, R.raw.mi2b);
		mpmi_.setOnErrorListener(this);
		mpmi_.setLooping(true);
		mpfa_ = MediaPlayer.create(this, R.raw.fa2);
		mpfa_.setOnErrorListener(this);
		mpfa_.setLooping(true);
		mpsol_ = MediaPlayer.create(this, R.raw.sol3);
		mpsol_.setOnErrorListener(this);
		mpsol_.setLooping(true);
		mpRe = MediaPlayer.create(this, R.raw.re1);
		mpRe.setOnErrorListener(this);
		mpRe.setLooping(true);
		mpMi = MediaPlayer.create(this, R.raw.mi1b);
		mpMi.setOnErrorListener(this);
		mpMi.setLooping(true);
		mpFa = MediaPlayer.create(this, R.raw.fa1);
		mpFa.setOnErrorListener(this);
		mpFa.setLooping(true);
		mpSol = MediaPlayer.create(this, R.raw.sol2);
		mpSol.setOnErrorListener(this);
		mpSol.setLooping(true);
		mpLa = MediaPlayer.create(this, R.raw.la2);
		mpLa.setOnErrorListener(this);
		mpLa.setLooping(true);
		mpSibemol = MediaPlayer.create(this, R.raw.si2b);
		mpSibemol.setOnErrorListener(this);
		mpSibemol.setLooping(true);
		mpDo = MediaPlayer.create(this, R.raw.do2);
		mpDo.setOnErrorListener(this);
		mpDo.setLooping(true);
		mpRe2 = MediaPlayer.create(this, R.raw.re2);
		mpRe2.setOnErrorListener(this);
		mpRe2.setLooping(true);
	}

	/**
	 * After this no player may be used until initMedia assigns new ones, which onError does right
	 * away.
	 */
	void releaseMedia() {
		mpRe.release();
		mpMi.release();
		mpFa.release();
		mpSol.release();
		mpLa.release();
		mpSibemol.release();
		mpDo.release();
		mpRe2.release();

		mpla_.release();
		mpsi_.release();
		mpdo_.release();
		mpmi_.release();
		mpfa_.release();
		mpsol_.release();
	}

	/**
	 * The isPlaying guard matters: calling pause on a player that is only prepared is an invalid
	 * MediaPlayer state and would put it into the error state.
	 */
	void pauseMedia() {
		if (mpRe.isPlaying()) mpRe.pause();
		if (mpMi.isPlaying()) mpMi.pause();
		if (mpFa.isPlaying()) mpFa.pause();
		if (mpSol.isPlaying()) mpSol.pause();
		if (mpLa.isPlaying()) mpLa.pause();
		if (mpSibemol.isPlaying()) mpSibemol.pause();
		if (mpDo.isPlaying()) mpDo.pause();
		if (mpRe2.isPlaying()) mpRe2.pause();

		if (mpla_.isPlaying()) mpla_.pause();
		if (mpsi_.isPlaying()) mpsi_.pause();
		if (mpdo_.isPlaying()) mpdo_.pause();
		if (mpmi_.isPlaying()) mpmi_.pause();
		if (mpfa_.isPlaying()) mpfa_.pause();
		if (mpsol_.isPlaying()) mpsol_.pause();
	}

	Rect outRect = new Rect();
	int[] location = new int[2];

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.e("onTouch", event.getAction() + " v=" + v.getId());
		// ACTION_MASK strips the pointer index bits, so only the bare action kind is compared.
		// ACTION_POINTER_DOWN and ACTION_POINTER_UP match no case and are ignored.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			playNoteUnder(event);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			pauseMedia();
			break;
		// MOVE re-tests the position so that sliding from one button onto another switches the
		// note. Staying on the same button calls start on a player that is already playing, which
		// changes nothing.
		case MotionEvent.ACTION_MOVE:
			playNoteUnder(event);
			break;
		}

		// Handing the event on to the view keeps the button's normal pressed state and click
		// handling.
		return v.onTouchEvent(event);
	}

	// Plays the note of the button under the finger and pauses all the others.
	void playNoteUnder(MotionEvent e) {

		// The branches are tested in order, and only the first button that contains the point
		// plays. Each branch pauses the other thirteen players and then starts its own, and start
		// on a paused looping player resumes it. If the point is over no button, nothing changes,
		// so the last note keeps looping until UP or CANCEL.
		if (inViewInBounds(la_, (int) e.getRawX(), (int) e.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpDo, mpRe2,
					mpsi_, mpdo_, mpmi_, mpfa_, mpsol_);
			mpla_.start();
		} else if (inViewInBounds(si_, (int) e.getRawX(), (int) e.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpDo, mpRe2,
					mpla_, mpdo_, mpmi_, mpfa_, mpsol_);
			mpsi_.start();
		} else if (inViewInBounds(do_, (int) e.getRawX(), (int) e.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpDo, mpRe2,
					mpla_, mpsi_, mpmi_, mpfa_, mpsol_);
			mpdo_.start();
		} else if (inViewInBounds(mi_, (int) e.getRawX(), (int) e.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpDo, mpRe2,
					mpla_, mpsi_, mpdo_, mpfa_, mpsol_);
			mpmi_.start();
		} else if (inViewInBounds(fa_, (int) e.getRawX(), (int) e.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpDo, mpRe2,
					mpla_, mpsi_, mpdo_, mpmi_, mpsol_);
			mpfa_.start();
		} else if (inViewInBounds(sol_, (int) e.getRawX(), (int) e.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpDo, mpRe2,
					mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpsol_.start();
		} else if (inViewInBounds(re, (int) e.getRawX(), (int) e.getRawY())) {
			pauseMedias(mpsol_, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpDo, mpRe2,
					mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpRe.start();
		} else if (inViewInBounds(mi, (int) e.getRawX(), (int) e.getRawY())) {
			pauseMedias(mpsol_, mpRe, mpFa, mpSol, mpLa, mpSibemol, mpDo, mpRe2,
					mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpMi.start();
		} else if (inViewInBounds(fa, (int) e.getRawX(), (int) e.getRawY())) {
			pauseMedias(mpsol_, mpRe, mpMi, mpSol, mpLa, mpSibemol, mpDo, mpRe2,
					mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpFa.start();
		} else if (inViewInBounds(sol, (int) e.getRawX(), (int) e.getRawY())) {
			pauseMedias(mpsol_, mpRe, mpMi, mpFa, mpLa, mpSibemol, mpDo, mpRe2,
					mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpSol.start();
		} else if (inViewInBounds(la, (int) e.getRawX(), (int) e.getRawY())) {
			pauseMedias(mpsol_, mpRe, mpMi, mpFa, mpSol, mpSibemol, mpDo, mpRe2,
					mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpLa.start();
		} else if (inViewInBounds(sibemol, (int) e.getRawX(), (int) e.getRawY())) {
			pauseMedias(mpsol_, mpRe, mpMi, mpFa, mpSol, mpLa, mpDo, mpRe2,
					mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpSibemol.start();
		} else if (inViewInBounds(sibemol, (int) e.getRawX(), (int) e.getRawY())) {
			pauseMedias(mpsol_, mpRe, mpMi, mpFa, mpSol, mpLa, mpDo, mpRe2,
					mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpSibemol.start();
		} else if (inViewInBounds(do1, (int) e.getRawX(), (int) e.getRawY())) {
			pauseMedias(mpsol_, mpRe, mpMi, mpFa, mpSol, mpSibemol, mpLa, mpRe2,
					mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpDo.start();
		} else if (inViewInBounds(re2, (int) e.getRawX(), (int) e.getRawY())) {
			pauseMedias(mpsol_, mpRe, mpMi, mpFa, mpSol, mpSibemol, mpLa, mpDo,
					mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpRe2.start();
		}

	}

	/**
	 * getRawX and getRawY give screen coordinates, so the view's local drawing rect is shifted by
	 * its screen position. Example: an 80x60 button at screen (100,200) has rect (0,0,80,60),
	 * shifted to (100,200,180,260). The point (150,230) is inside. The point (180,230) is outside,
	 * because contains excludes the right and bottom edges.
	 */
	private boolean inViewInBounds(View view, int x, int y) {
		view.getDrawingRect(outRect);
		view.getLocationOnScreen(location);
		outRect.offset(location[0], location[1]);
		return outRect.contains(x, y);
	}

	// Pauses each of the given players that is currently playing.
	void pauseMedias(MediaPlayer m1, MediaPlayer m2, MediaPlayer m3,
			MediaPlayer m4, MediaPlayer m5, MediaPlayer m6,
			MediaPlayer m7, MediaPlayer m8, MediaPlayer m9,
			MediaPlayer m10, MediaPlayer m11, MediaPlayer m12,
			MediaPlayer m13) {
		try {

			// Only players that are playing are paused, because pausing one that is merely
			// prepared is an invalid MediaPlayer call.
			if (m1.isPlaying())
				m1.pause();
			if (m2.isPlaying())
				m2.pause();
			if (m3.isPlaying())
				m3.pause();
			if (m4.isPlaying())
				m4.pause();
			if (m5.isPlaying())
				m5.pause();
			if (m6.isPlaying())
				m6.pause();
			if (m7.isPlaying())
				m7.pause();
			if (m8.isPlaying())
				m8.pause();
			if (m9.isPlaying())
				m9.pause();
			if (m10.isPlaying())
				m10.pause();
			if (m11.isPlaying())
				m11.pause();
			if (m12.isPlaying())
				m12.pause();
			if (m13.isPlaying())
				m13.pause();
		} catch (Exception e) {
		}
	}

	/**
	 * Any error on any player rebuilds all fourteen from their raw resources. Returning false
	 * reports the error as unhandled, and no completion listener is set here.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		releaseMedia();
		initMedia();
		return false;
	}

	/**
	 * Stores 7 in the shared Constants.THEORY before starting the theory screen. CLEAR_TOP brings
	 * an existing TheoryActivity in the task forward and drops the activities above it.
	 * overridePendingTransition must follow startActivity directly to apply the fade.
	 */
	public void onTheoryClick(View v) {
		Constants.THEORY = 7;
		Intent i = new Intent(KordiActivity.this, TheoryActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);

	}


	/**
	 * The public (View) signature is the form an android:onClick layout attribute needs.
	 */
	public void onBackClick(View v) {

		finish();
	}

	/**
	 * Releases the players so their native resources are freed once the keyboard screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseMedia();
	}
}
