/*
 * Turns fifteen image buttons into a touch keyboard in which each button sounds its own looping
 * audio clip through a dedicated MediaPlayer. Every button sends its touches to the activity's
 * onTouch. On down or move, playNoteUnder works out which button lies under the finger in screen
 * coordinates, pauses the other fourteen players and starts that button's player, so sliding a
 * finger across the row switches notes without lifting. Lifting or cancelling pauses every player.
 * initMedia must run before any touch and before releaseMedia; players are also rebuilt after any
 * playback error and released in onDestroy.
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
public class NahawandActivity extends Activity implements View.OnTouchListener, MediaPlayer.OnErrorListener {

	/**
	 * One player per button, each paired with a button only through the matching branch in
	 * playNoteUnder.
	 */
	MediaPlayer mpDo, mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpSidemi, mpsol_, mpla_, mpsi_, mpdo_, mpre_, mpmi_,
			mpfa_;
	MediaPlayer baseMP1;

	ImageButton do1, re, mi, fa, sol, la, do_, re_, mi_, fa_, si_, sibemol, sidemi, la_, sol_;

	Context context;
	View.OnTouchListener touchListenerPad = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			Log.d("PadControl", "event= " + event.getAction() + "v=" + v.getId());

			return false;
		}
	};

	/**
	 * Scratch buffers reused by inViewInBounds on every down and move event, so no objects are
	 * allocated per event; only the UI thread may touch them.
	 */
	Rect outRect = new Rect();
	int[] location = new int[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nahawand);
		context = this;
		// Layout ids do not run in field order: btn1 to btn3 are the three low keys, btn4 to btn11
		// the middle row and btn12 to btn15 the upper keys.
		do1 = (ImageButton) findViewById(R.id.btn4);
		re = (ImageButton) findViewById(R.id.btn5);
		mi = (ImageButton) findViewById(R.id.btn6);
		fa = (ImageButton) findViewById(R.id.btn7);
		sol = (ImageButton) findViewById(R.id.btn8);
		la = (ImageButton) findViewById(R.id.btn9);
		sidemi = (ImageButton) findViewById(R.id.btn10);
		sibemol = (ImageButton) findViewById(R.id.btn11);
		sol_ = (ImageButton) findViewById(R.id.btn1);
		la_ = (ImageButton) findViewById(R.id.btn2);
		si_ = (ImageButton) findViewById(R.id.btn3);
		do_ = (ImageButton) findViewById(R.id.btn12);
		re_ = (ImageButton) findViewById(R.id.btn13);
		mi_ = (ImageButton) findViewById(R.id.btn14);
		fa_ = (ImageButton) findViewById(R.id.btn15);

		// The activity itself is the single listener for all fifteen buttons; the view passed in
		// identifies only where the gesture began, not where the finger is now.
		do1.setOnTouchListener(this);
		re.setOnTouchListener(this);
		mi.setOnTouchListener(this);
		fa.setOnTouchListener(this);
		sol.setOnTouchListener(this);
		la.setOnTouchListener(this);
		sidemi.setOnTouchListener(this);
		sibemol.setOnTouchListener(this);
		sol_.setOnTouchListener(this);
		la_.setOnTouchListener(this);
		si_.setOnTouchListener(this);
		re_.setOnTouchListener(this);
		mi_.setOnTouchListener(this);
		fa_.setOnTouchListener(this);
		do_.setOnTouchListener(this);

		// Runs after the buttons exist, so every player is ready before the first touch can reach
		// onTouch.
		initMedia();

	}

	void initMedia() {

		// MediaPlayer.create returns a player that is already prepared, so start() can be called
		// directly on the first touch.
		mpDo = MediaPlayer.create(this, R.raw.do1);
		// Routes playback errors to onError, which rebuilds every player.
		mpDo.setOnErrorListener(this);
		// Looping keeps the note sounding for as long as the finger is held. Only pause() on
		// ACTION_UP, ACTION_CANCEL or a switch to another button stops it.
		mpDo.setLooping(true);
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
		mpLa = MediaPlayer.create(this, R.raw.la2b);
		mpLa.setOnErrorListener(this);
		mpLa.setLooping(true);
		mpSidemi = MediaPlayer.create(this, R.raw.si2);
		mpSidemi.setOnErrorListener(this);
		mpSidemi.setLooping(true);
		mpSibemol = MediaPlayer.create(this, R.raw.si2b);
		mpSibemol.setOnErrorListener(this);
		mpSibemol.setLooping(true);

		mpsol_ = MediaPlayer.create(this, R.raw.sol1);
		mpsol_.setOnErrorListener(this);
		mpsol_.setLooping(true);
		mpla_ = MediaPlayer.create(this, R.raw.la1bem);
		mpla_.setOnErrorListener(this);
		mpla_.setLooping(true);
		mpsi_ = MediaPlayer.create(this, R.raw.si1);
		mpsi_.setOnErrorListener(this);
		mpsi_.setLooping(true);
		mpdo_ = MediaPlayer.create(this, R.raw.do2);
		mpdo_.setOnErrorListener(this);
		mpdo_.setLooping(true);
		mpre_ = MediaPlayer.create(this, R.raw.re2);
		mpre_.setOnErrorListener(this);
		mpre_.setLooping(true);
		mpmi_ = MediaPlayer.create(this, R.raw.mi2b);
		mpmi_.setOnErrorListener(this);
		mpmi_.setLooping(true);
		mpfa_ = MediaPlayer.create(this, R.raw.fa2);
		mpfa_.setOnErrorListener(this);
		mpfa_.setLooping(true);

	}

	void releaseMedia() {

		mpDo.release();
		mpRe.release();
		mpMi.release();
		mpFa.release();
		mpSol.release();
		mpLa.release();
		mpSibemol.release();
		mpSidemi.release();

		mpsol_.release();
		mpla_.release();
		mpsi_.release();
		mpdo_.release();
		mpre_.release();
		mpmi_.release();
		mpfa_.release();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.e("onTouch", event.getAction() + " v=" + v.getId());

		// Masking strips the pointer index bits; extra fingers arrive as pointer actions, which
		// match no case here and leave playback as it is.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:

			// Events after ACTION_DOWN keep going to the button that was first touched, so the
			// sounding note is chosen by finger position rather than by v.
			playNoteUnder(event);

			break;
		case MotionEvent.ACTION_MOVE:
			playNoteUnder(event);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// pause() keeps each player's position, so pressing the same button again resumes its
			// loop from where it stopped rather than from the start.
			if (mpDo.isPlaying()) mpDo.pause();
			if (mpRe.isPlaying()) mpRe.pause();
			if (mpMi.isPlaying()) mpMi.pause();
			if (mpFa.isPlaying()) mpFa.pause();
			if (mpSol.isPlaying()) mpSol.pause();
			if (mpLa.isPlaying()) mpLa.pause();
			if (mpSibemol.isPlaying()) mpSibemol.pause();
			if (mpSidemi.isPlaying()) mpSidemi.pause();

			if (mpsol_.isPlaying()) mpsol_.pause();
			if (mpla_.isPlaying()) mpla_.pause();
			if (mpsi_.isPlaying()) mpsi_.pause();
			if (mpdo_.isPlaying()) mpdo_.pause();
			if (mpre_.isPlaying()) mpre_.pause();
			if (mpmi_.isPlaying()) mpmi_.pause();
			if (mpfa_.isPlaying()) mpfa_.pause();
			break;

		}

		// Lets the button run its normal pressed-state and click handling; the value returned
		// decides whether later move and up events keep arriving.
		return v.onTouchEvent(event);
	}

	/**
	 * The first button whose screen rectangle contains the raw point wins. If the point lies over
	 * no button, nothing is paused or started, so the last note keeps sounding until the finger
	 * lifts. Each branch pauses the other fourteen players before starting its own, so only one
	 * note sounds at a time.
	 */
	void playNoteUnder(MotionEvent event) {

		// Raw coordinates are screen-relative, matching the screen rectangle built in
		// inViewInBounds, whereas getX and getY are relative to the view that received the touch.
		if (inViewInBounds(do1, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpSidemi, mpsol_, mpla_, mpsi_, mpdo_, mpre_, mpmi_,
					mpfa_);
			// Calling start() on a player that is already playing keeps it going, so repeated move
			// events over one button do not restart the note.
			mpDo.start();
		} else if (inViewInBounds(re, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpDo, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpSidemi, mpsol_, mpla_, mpsi_, mpdo_, mpre_, mpmi_,
					mpfa_);
			mpRe.start();
		} else if (inViewInBounds(mi, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpDo, mpRe, mpFa, mpSol, mpLa, mpSibemol, mpSidemi, mpsol_, mpla_, mpsi_, mpdo_, mpre_, mpmi_,
					mpfa_);
			mpMi.start();
		} else if (inViewInBounds(fa, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpDo, mpRe, mpMi, mpSol, mpLa, mpSibemol, mpSidemi, mpsol_, mpla_, mpsi_, mpdo_, mpre_, mpmi_,
					mpfa_);
			mpFa.start();
		} else if (inViewInBounds(sol, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpDo, mpRe, mpMi, mpFa, mpLa, mpSibemol, mpSidemi, mpsol_, mpla_, mpsi_, mpdo_, mpre_, mpmi_,
					mpfa_);
			mpSol.start();
		} else if (inViewInBounds(la, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpDo, mpRe, mpMi, mpFa, mpSol, mpSibemol, mpSidemi, mpsol_, mpla_, mpsi_, mpdo_, mpre_, mpmi_,
					mpfa_);
			mpLa.start();
		} else if (inViewInBounds(sibemol, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpDo, mpRe, mpMi, mpFa, mpSol, mpLa, mpSidemi, mpsol_, mpla_, mpsi_, mpdo_, mpre_, mpmi_,
					mpfa_);
			mpSibemol.start();
		} else if (inViewInBounds(sidemi, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpDo, mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpsol_, mpla_, mpsi_, mpdo_, mpre_, mpmi_,
					mpfa_);
			mpSidemi.start();
		} else if (inViewInBounds(sol_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpSidemi, mpDo, mpla_, mpsi_, mpdo_, mpre_, mpmi_,
					mpfa_);
			mpsol_.start();
		} else if (inViewInBounds(la_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpSidemi, mpDo, mpsol_, mpsi_, mpdo_, mpre_, mpmi_,
					mpfa_);
			mpla_.start();
		} else if (inViewInBounds(si_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpSidemi, mpDo, mpsol_, mpla_, mpdo_, mpre_, mpmi_,
					mpfa_);
			mpsi_.start();
		} else if (inViewInBounds(do_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpSidemi, mpDo, mpsol_, mpla_, mpsi_, mpre_, mpmi_,
					mpfa_);
			mpdo_.start();
		} else if (inViewInBounds(re_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpSidemi, mpDo, mpsol_, mpla_, mpsi_, mpdo_, mpmi_,
					mpfa_);
			mpre_.start();
		} else if (inViewInBounds(mi_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpSidemi, mpDo, mpsol_, mpla_, mpsi_, mpdo_, mpre_,
					mpfa_);
			mpmi_.start();
		} else if (inViewInBounds(fa_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol, mpSidemi, mpDo, mpsol_, mpla_, mpsi_, mpdo_, mpre_,
					mpmi_);
			mpfa_.start();
		}
	}

	/**
	 * The drawing rect is in the view's own coordinates, so it is shifted by the view's screen
	 * position. For a button at screen (100, 400) that is 80 by 120, the rect becomes (100, 400)
	 * to (180, 520); the point (150, 450) is inside, while (180, 450) is not, because the right
	 * and bottom edges are exclusive.
	 */
	private boolean inViewInBounds(View view, int x, int y) {
		view.getDrawingRect(outRect);
		view.getLocationOnScreen(location);
		outRect.offset(location[0], location[1]);
		return outRect.contains(x, y);
	}

	/**
	 * The fixed list of fourteen players is always the fifteen minus the one about to start.
	 */
	void pauseMedias(MediaPlayer player1, MediaPlayer player2, MediaPlayer player3, MediaPlayer player4,
			MediaPlayer player5, MediaPlayer player6, MediaPlayer player7, MediaPlayer player8, MediaPlayer player9,
			MediaPlayer player10, MediaPlayer player11, MediaPlayer player12, MediaPlayer player13, MediaPlayer player14) {

		// Any exception ends the checks silently, so players later in the argument list are left
		// as they were.
		try {
			if (player1.isPlaying()) {
				player1.pause();
			}
			if (player2.isPlaying()) {

				player2.pause();
			}
			if (player3.isPlaying()) {
				player3.pause();
			}
			if (player4.isPlaying()) {
				player4.pause();
			}
			if (player5.isPlaying()) {
				player5.pause();
			}
			if (player6.isPlaying()) {
				player6.pause();
			}
			if (player7.isPlaying()) {
				player7.pause();
			}

			if (player8.isPlaying()) {
				player8.pause();
			}
			if (player9.isPlaying()) {
				player9.pause();
			}
			if (player10.isPlaying()) {
				player10.pause();
			}
			if (player11.isPlaying()) {
				player11.pause();
			}
			if (player12.isPlaying()) {
				player12.pause();
			}
			if (player13.isPlaying()) {
				player13.pause();
			}
			if (player14.isPlaying()) {
				player14.pause();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Every player is released and recreated, not just the failing one; any note that was
		// sounding stops until the next down or move event.
		releaseMedia();
		initMedia();

		// Returning false reports the error as unhandled to MediaPlayer.
		return false;
	}

	public void onTheoryClick(View v) {
		// Written to a shared static before launching, because the intent carries no extras.
		Constants.THEORY = 4;
		Intent intent = new Intent(this, TheoryActivity.class);
		// If the theory screen is already in the task, anything above it is cleared rather than a
		// second copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// Must follow startActivity directly to replace the default transition for this launch.
		overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
	}

	public void onBackClick(View v) {
		// Finishing leads to onDestroy, which releases all the players.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After release the fields still hold the released players, so nothing may play them
		// afterwards.
		releaseMedia();
	}
}
