/*
 * Turns fifteen image buttons into a touch pad, with one looping MediaPlayer per button, built in
 * initMedia. Each touch on any button is matched to a note by its screen position, not by the view
 * that got it. Down and move events go to playNoteUnder, which tests the raw touch point against
 * each button's screen rectangle in a fixed order, pauses the other fourteen players and starts
 * the one that matches. Up or cancel pauses every player. The players are made in onCreate, made
 * again after any player error and released in onDestroy, so initMedia must have run before
 * touches are handled.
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
public class BayetiActivity extends Activity implements
		View.OnTouchListener, MediaPlayer.OnErrorListener {
	Context context;
	/**
	 * Each button plays the player that shares its base name, for example la_ with mpla_ and re2
	 * with mpRe2; do1 plays mpDo.
	 */
	MediaPlayer mpRe, mpMi, mpFa, mpSol, mpLa, mpSidemi, mpSibemol, mpDo,
			mpRe2, mpla_, mpsi_, mpdo_, mpmi_, mpfa_, mpsol_;
	ImageButton re, mi, fa, sol, la, sidemi, sibemol, do1, re2, la_, si_, do_,
			mi_, fa_, sol_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before the findViewById calls below, or they would find no
		// views.
		setContentView(R.layout.activity_bayeti);
		context = this;
		// The layout ids do not follow field order: re is btn4, while la_, si_ and do_ are btn1 to
		// btn3.
		re = (ImageButton) findViewById(R.id.btn4);
		mi = (ImageButton) findViewById(R.id.btn5);
		fa = (ImageButton) findViewById(R.id.btn6);
		sol = (ImageButton) findViewById(R.id.btn7);
		la = (ImageButton) findViewById(R.id.btn8);
		sidemi = (ImageButton) findViewById(R.id.btn10);
		sibemol = (ImageButton) findViewById(R.id.btn11);
		do1 = (ImageButton) findViewById(R.id.btn9);
		re2 = (ImageButton) findViewById(R.id.btn12);
		la_ = (ImageButton) findViewById(R.id.btn1);
		si_ = (ImageButton) findViewById(R.id.btn2);
		do_ = (ImageButton) findViewById(R.id.btn3);
		mi_ = (ImageButton) findViewById(R.id.btn13);
		fa_ = (ImageButton) findViewById(R.id.btn14);
		sol_ = (ImageButton) findViewById(R.id.btn15);

		// Every note button routes to onTouch below. Whichever button receives the touch, playNoteUnder()
		// decides the note from the touch position.
		do1.setOnTouchListener(this);
		re.setOnTouchListener(this);
		re2.setOnTouchListener(this);
		mi.setOnTouchListener(this);
		fa.setOnTouchListener(this);
		sol.setOnTouchListener(this);
		la.setOnTouchListener(this);
		sidemi.setOnTouchListener(this);
		sibemol.setOnTouchListener(this);
		sol_.setOnTouchListener(this);
		si_.setOnTouchListener(this);
		mi_.setOnTouchListener(this);
		fa_.setOnTouchListener(this);
		do_.setOnTouchListener(this);
		la_.setOnTouchListener(this);

		// The players are built after the listeners are set, but still inside onCreate, so they
		// exist before any touch event can be delivered.
		initMedia();
	}

	View.OnTouchListener touchListenerPad = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Log.d("PadControl", "event= " + event.getAction() + "v=" + v.getId());
			return false;
		}
	};


	void initMedia() {

		// MediaPlayer.create returns a player that is already prepared, so start() can be called
		// later without a separate prepare().
		mpla_ = MediaPlayer.create(this, R.raw.la1);
		mpla_.setOnErrorListener(this);
		// Looping makes the note sound for as long as the finger stays down, since only ACTION_UP,
		// ACTION_CANCEL or a move to another button pauses it.
		mpla_.setLooping(true);

		mpsi_ = MediaPlayer.create(this, R.raw.si15b);
		mpsi_.setOnErrorListener(this);
		mpsi_.setLooping(true);

		mpdo_ = MediaPlayer.create(this, R.raw.do1);
		mpdo_.setOnErrorListener(this);
		mpdo_.setLooping(true);

		mpmi_ = MediaPlayer.create(this, R.raw.mi25b);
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

		mpMi = MediaPlayer.create(this, R.raw.mi15b);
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

		mpSidemi = MediaPlayer.create(this, R.raw.si25b);
		mpSidemi.setOnErrorListener(this);
		mpSidemi.setLooping(true);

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
	 * After release() a player can no longer be used, so this must be followed by initMedia before
	 * any touch handling, as onError does, or be the last use, as in onDestroy.
	 */
	void releaseMedia() {
		mpRe.release();
		mpMi.release();
		mpFa.release();
		mpSol.release();
		mpLa.release();
		mpSibemol.release();
		mpSidemi.release();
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
	 * A paused player keeps its position, so the next start() resumes the looping sample from
	 * there rather than from its beginning.
	 */
	void pauseMedia() {
		if (mpRe.isPlaying()) mpRe.pause();
		if (mpMi.isPlaying()) mpMi.pause();
		if (mpFa.isPlaying()) mpFa.pause();
		if (mpSol.isPlaying()) mpSol.pause();
		if (mpLa.isPlaying()) mpLa.pause();
		if (mpSibemol.isPlaying()) mpSibemol.pause();
		if (mpSidemi.isPlaying()) mpSidemi.pause();
		if (mpDo.isPlaying()) mpDo.pause();
		if (mpRe2.isPlaying()) mpRe2.pause();
		if (mpla_.isPlaying()) mpla_.pause();
		if (mpsi_.isPlaying()) mpsi_.pause();
		if (mpdo_.isPlaying()) mpdo_.pause();
		if (mpmi_.isPlaying()) mpmi_.pause();
		if (mpfa_.isPlaying()) mpfa_.pause();
		if (mpsol_.isPlaying()) mpsol_.pause();
	}

	public boolean onTouch(View v, MotionEvent event) {
		Log.e("onTouch", event.getAction() + " v=" + v.getId());
		// Masking removes the pointer index bits, so only the base action is compared;
		// second-finger actions such as ACTION_POINTER_DOWN fall to default and are ignored.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// Lifting the finger, or a cancelled touch, silences every note. A player is only paused,
		// never stopped, so start() can resume it without preparing it again.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			pauseMedia();
			break;
		// Android keeps sending a gesture's move events to the button that got ACTION_DOWN, so
		// checking the position lets a finger slide from one button to the next and change the
		// note.
		case MotionEvent.ACTION_MOVE:
			playNoteUnder(event);
			break;
		case MotionEvent.ACTION_DOWN:
			playNoteUnder(event);
			break;
		default:
			break;
		}
		// Passing the event on lets the ImageButton keep its own pressed state. Because the button
		// consumes the down event, the move and up events of the gesture keep arriving here.
		return v.onTouchEvent(event);
	}

	// Starts the note under the touch point and pauses all the others.
	void playNoteUnder(MotionEvent event) {
		// The first button whose rectangle holds the point wins. If the point is over no button,
		// nothing changes, so the last note keeps looping until the finger lifts.
		if (inViewInBounds(la_, (int) event.getRawX(), (int) event.getRawY())) {

			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSidemi, mpSibemol,
					mpDo, mpRe2, mpsi_, mpdo_, mpmi_, mpfa_, mpsol_);
			// Move events over the same button call start() again on a player that is already
			// playing, which keeps it playing without restarting it.
			mpla_.start();
		} else if (inViewInBounds(si_, (int) event.getRawX(),
				(int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSidemi, mpSibemol,
					mpDo, mpRe2, mpla_, mpdo_, mpmi_, mpfa_, mpsol_);
			mpsi_.start();
		} else if (inViewInBounds(do_, (int) event.getRawX(),
				(int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSidemi, mpSibemol,
					mpDo, mpRe2, mpla_, mpsi_, mpmi_, mpfa_, mpsol_);
			mpdo_.start();
		} else if (inViewInBounds(mi_, (int) event.getRawX(),
				(int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSidemi, mpSibemol,
					mpDo, mpRe2, mpla_, mpsi_, mpdo_, mpfa_, mpsol_);
			mpmi_.start();
		} else if (inViewInBounds(fa_, (int) event.getRawX(),
				(int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSidemi, mpSibemol,
					mpDo, mpRe2, mpla_, mpsi_, mpdo_, mpmi_, mpsol_);
			mpfa_.start();
		} else if (inViewInBounds(sol_, (int) event.getRawX(),
				(int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSidemi, mpSibemol,
					mpDo, mpRe2, mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpsol_.start();
		} else if (inViewInBounds(re, (int) event.getRawX(),
				(int) event.getRawY())) {
			pauseMedias(mpsol_, mpMi, mpFa, mpSol, mpLa, mpSidemi, mpSibemol,
					mpDo, mpRe2, mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpRe.start();
		} else if (inViewInBounds(mi, (int) event.getRawX(),
				(int) event.getRawY())) {
			pauseMedias(mpsol_, mpRe, mpFa, mpSol, mpLa, mpSidemi, mpSibemol,
					mpDo, mpRe2, mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpMi.start();
		} else if (inViewInBounds(fa, (int) event.getRawX(),
				(int) event.getRawY())) {
			pauseMedias(mpsol_, mpRe, mpMi, mpSol, mpLa, mpSidemi, mpSibemol,
					mpDo, mpRe2, mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpFa.start();
		} else if (inViewInBounds(sol, (int) event.getRawX(),
				(int) event.getRawY())) {
			pauseMedias(mpsol_, mpRe, mpMi, mpFa, mpLa, mpSidemi, mpSibemol,
					mpDo, mpRe2, mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpSol.start();
		} else if (inViewInBounds(la, (int) event.getRawX(),
				(int) event.getRawY())) {
			pauseMedias(mpsol_, mpRe, mpMi, mpFa, mpSol, mpSidemi,
					mpSibemol, mpDo, mpRe2, mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpLa.start();
		} else if (inViewInBounds(sibemol, (int) event.getRawX(),
				(int) event.getRawY())) {
			pauseMedias(mpsol_, mpRe, mpMi, mpFa, mpSol, mpSidemi, mpLa, mpDo,
					mpRe2, mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpSibemol.start();
		} else if (inViewInBounds(sidemi, (int) event.getRawX(),
				(int) event.getRawY())) {
			pauseMedias(mpsol_, mpRe, mpMi, mpFa, mpSol, mpSibemol, mpLa, mpDo,
					mpRe2, mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpSidemi.start();
		} else if (inViewInBounds(do1, (int) event.getRawX(),
				(int) event.getRawY())) {
			pauseMedias(mpsol_, mpRe, mpMi, mpFa, mpSol, mpSibemol, mpLa,
					mpSidemi, mpRe2, mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpDo.start();
		} else if (inViewInBounds(re2, (int) event.getRawX(),
				(int) event.getRawY())) {
			pauseMedias(mpsol_, mpRe, mpMi, mpFa, mpSol, mpSibemol, mpLa,
					mpSidemi, mpDo, mpla_, mpsi_, mpdo_, mpmi_, mpfa_);
			mpRe2.start();
		}
	}

	/**
	 * These two buffers are reused on every check so that move events do not allocate; touch
	 * events arrive on the UI thread, so the calls do not overlap.
	 */
	Rect outRect = new Rect();
	int[] location = new int[2];

	// Checks whether the screen point (x, y) lies inside the view.
	private boolean inViewInBounds(View view, int x, int y) {

		// getDrawingRect gives the button's bounds in its own coordinates, and adding its screen
		// location puts them in the same screen space as getRawX and getRawY. Example: a button of
		// 80 by 80 at screen point (100, 400) becomes (100, 400, 180, 480), so the point (150,
		// 450) is inside. contains() excludes the right and bottom edges, so x = 180 is outside.
		view.getDrawingRect(outRect);
		view.getLocationOnScreen(location);
		outRect.offset(location[0], location[1]);
		return outRect.contains(x, y);
	}

	/**
	 * Pauses whichever fourteen players are passed. The caller
	 * passes every player except the one it is about to start. The first exception ends the whole
	 * try block, so the remaining players are not checked.
	 */
	void pauseMedias(MediaPlayer mp1, MediaPlayer mp2, MediaPlayer mp3,
			MediaPlayer mp4, MediaPlayer mp5, MediaPlayer mp6,
			MediaPlayer mp7, MediaPlayer mp8, MediaPlayer mp9,
			MediaPlayer mp10, MediaPlayer mp11, MediaPlayer mp12,
			MediaPlayer mp13, MediaPlayer mp14) {
		try {
			if (mp1.isPlaying())
				mp1.pause();
			if (mp2.isPlaying())
				mp2.pause();
			if (mp3.isPlaying())
				mp3.pause();
			if (mp4.isPlaying())
				mp4.pause();
			if (mp5.isPlaying())
				mp5.pause();
			if (mp6.isPlaying())
				mp6.pause();
			if (mp7.isPlaying())
				mp7.pause();
			if (mp8.isPlaying())
				mp8.pause();
			if (mp9.isPlaying())
				mp9.pause();
			if (mp10.isPlaying())
				mp10.pause();
			if (mp11.isPlaying())
				mp11.pause();
			if (mp12.isPlaying())
				mp12.pause();
			if (mp13.isPlaying())
				mp13.pause();
			if (mp14.isPlaying())
				mp14.pause();

		} catch (Exception e) {
		}

	}

	/**
	 * Any error on any player tears down and rebuilds all fifteen, so the fields then hold new
	 * players, including one for the player that failed. A note that was sounding stops, and the
	 * next touch starts from the fresh players.
	 */
	public boolean onError(MediaPlayer mPlayer, int what, int extra) {
		releaseMedia();
		initMedia();
		return false;
	}

	public void onTheoryClick(View v) {
		// Constants.THEORY is static, so the value stays set after this screen closes.
		Constants.THEORY = 2;
		final Intent intent = new Intent(this, TheoryActivity.class);
		// If a TheoryActivity is already in the task, the activities above it are closed and that
		// instance comes to the front instead of a second one being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// Called right after startActivity so the given fade animations replace the default
		// transition for this switch.
		overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
	}

	public void onBackClick(View v) {
		// Finishing leads to onDestroy, which releases every player.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// No more touch events reach this activity after it is destroyed, so the released players
		// are not used again.
		releaseMedia();
	}
}
