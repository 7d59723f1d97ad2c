/*
 * A touch keyboard of fourteen image buttons, each tied to its own looping MediaPlayer, plays one
 * note at a time while a finger is held down. onCreate finds the buttons, registers this activity
 * as their single touch listener and then builds every player in initMedia. On each down or move
 * event, playNoteUnder compares the finger's screen position with each button's screen rectangle,
 * pauses every other player and starts the matching one. Lifting or cancelling the touch pauses
 * all players. A player error or onDestroy releases the players, and an error builds a new set.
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
public class NekrizActivity extends Activity implements View.OnTouchListener, MediaPlayer.OnErrorListener{
	/**
	 * Each key is paired with the player at the same position in the next field list; the layout
	 * ids are not in key order, for example sol_ is btn1 and do1 is btn4.
	 */
	ImageButton do1,re,mi, fa,sol,la, sibemol, sol_,la_ ,si_,do_,re_,mi_,fa_;
	/**
	 * initMedia sets each player to loop, so a held note repeats until a pause stops it.
	 */
	MediaPlayer mpDo,mpRe,mpMi,mpFa, mpSol, mpLa, mpSibemol,
	mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpmi_, mpfa_;
	MediaPlayer baseMP1;
	Context context;

	// Logs touch events on the pad without consuming them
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
		setContentView(R.layout.activity_nekriz);
		context = this;
		do1 = (ImageButton)findViewById(R.id.btn4);
		re = (ImageButton)findViewById(R.id.btn5);
		mi = (ImageButton)findViewById(R.id.btn6);
		fa = (ImageButton)findViewById(R.id.btn7);
		sol = (ImageButton)findViewById(R.id.btn8);
		la = (ImageButton)findViewById(R.id.btn9);
		sibemol = (ImageButton)findViewById(R.id.btn10);
		sol_ = (ImageButton)findViewById(R.id.btn1);
		la_ = (ImageButton)findViewById(R.id.btn2);
		si_ = (ImageButton)findViewById(R.id.btn3);
		do_ = (ImageButton)findViewById(R.id.btn12);
		re_ = (ImageButton)findViewById(R.id.btn13);
		mi_ = (ImageButton)findViewById(R.id.btn14);
		fa_ = (ImageButton)findViewById(R.id.btn15);
		
		// Every key shares this activity as its listener, so a single onTouch serves the whole
		// keyboard.
		do1.setOnTouchListener(this);
		re.setOnTouchListener(this);
		mi.setOnTouchListener(this);
		fa.setOnTouchListener(this);
		sol.setOnTouchListener(this);
		la.setOnTouchListener(this);
		sibemol.setOnTouchListener(this);
		sol_.setOnTouchListener(this);
		la_.setOnTouchListener(this);
		si_.setOnTouchListener(this);
		re_.setOnTouchListener(this);
		mi_.setOnTouchListener(this);
		fa_.setOnTouchListener(this);
		do_.setOnTouchListener(this);
		// The players are built only after the buttons are wired. A touch cannot arrive before
		// onCreate returns, so the order does not matter for correctness.
		initMedia();
	
	}
	
	/**
	 * MediaPlayer.create returns a player that is already prepared, so start() can follow at once
	 * without a preparation callback.
	 */
	void initMedia(){
		mpDo = MediaPlayer.create(this, R.raw.do1);
		mpDo.setOnErrorListener(this);
		mpDo.setLooping(true);
		
		mpRe = MediaPlayer.create(this, R.raw.re1);
		mpRe.setOnErrorListener(this);
		mpRe.setLooping(true);
		
		mpMi = MediaPlayer.create(this, R.raw.mi1b);
		mpMi.setOnErrorListener(this);
		mpMi.setLooping(true);

		mpFa = MediaPlayer.create(this, R.raw.fa_diese_1);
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

		mpsol_ = MediaPlayer.create(this, R.raw.sol1);
		mpsol_.setOnErrorListener(this);
		mpsol_.setLooping(true);

		mpla_ = MediaPlayer.create(this, R.raw.la1bem);
		mpla_.setOnErrorListener(this);
		mpla_.setLooping(true);

		mpsi_ = MediaPlayer.create(this, R.raw.si1b);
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

		mpfa_ = MediaPlayer.create(this, R.raw.fa_dieze_2);
		mpfa_.setOnErrorListener(this);
		mpfa_.setLooping(true);

	}
	
	/**
	 * After release a player cannot be used again; onError calls initMedia right after this to
	 * build a new set, and onDestroy ends the activity.
	 */
	void releaseMedia(){
		mpDo.release();
		mpRe.release();
		mpMi.release();
		mpFa.release();
		mpSol.release();
		mpLa.release();
		mpSibemol.release();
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
		Log.e("onTouch", event.getAction()+ " v="+v.getId());

		// ACTION_MASK removes the pointer-index bits, so a plain down, move, up or cancel matches.
		// Pointer-down and pointer-up from a second finger match no case and change nothing.
		switch (event.getAction()&MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Handling DOWN and MOVE the same way lets a finger slide across keys: moving from
			// btn4 to btn5 pauses mpDo and starts mpRe.
			playNoteUnder(event);
			break;
		case MotionEvent.ACTION_MOVE:
			playNoteUnder(event);
			break;
		// Lifting the finger, or a cancelled touch, silences every note, whichever key the gesture
		// started on.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (mpDo.isPlaying()) mpDo.pause();
			if (mpRe.isPlaying()) mpRe.pause();
			if (mpMi.isPlaying()) mpMi.pause();
			if (mpFa.isPlaying()) mpFa.pause();
			if (mpSol.isPlaying()) mpSol.pause();
			if (mpLa.isPlaying()) mpLa.pause();
			if (mpSibemol.isPlaying()) mpSibemol.pause();
			if (mpsol_.isPlaying()) mpsol_.pause();
			if (mpla_.isPlaying()) mpla_.pause();
			if (mpsi_.isPlaying()) mpsi_.pause();
			if (mpdo_.isPlaying()) mpdo_.pause();
			if (mpre_.isPlaying()) mpre_.pause();
			if (mpmi_.isPlaying()) mpmi_.pause();
			if (mpfa_.isPlaying()) mpfa_.pause();
		}
		// The event still goes to the button's own handler, so its pressed state works, and its
		// return value decides whether the rest of the gesture reaches this listener.
		return v.onTouchEvent(event);

	}
	
	/**
	 * Raw screen coordinates are used because every event of a gesture goes to the button where it
	 * began; coordinates relative to that button cannot locate another one. The first matching
	 * branch wins. If the point is over no key, nothing changes and the current note keeps
	 * playing.
	 */
	void playNoteUnder(MotionEvent event){
		if(inViewInBounds(do1, (int) event.getRawX(), (int) event.getRawY())) {
			// pause keeps each player's position, so a key touched again resumes its loop there
			// rather than from the start.
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol,
					mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpmi_ ,mpfa_);
			mpDo.start();
		} else if(inViewInBounds(re, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpDo, mpMi, mpFa, mpSol, mpLa, mpSibemol,
					mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpmi_ ,mpfa_);
			mpRe.start();
		} 
		else if(inViewInBounds(mi, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpDo, mpRe, mpFa, mpSol, mpLa, mpSibemol,
					mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpmi_ ,mpfa_);
			mpMi.start();
		}
		else if(inViewInBounds(fa, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpDo, mpRe, mpMi, mpSol, mpLa, mpSibemol,
					mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpmi_ ,mpfa_);
			mpFa.start();
		} 
		else if(inViewInBounds(sol, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpDo, mpRe, mpMi, mpFa, mpLa, mpSibemol,
					mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpmi_ ,mpfa_);
			mpSol.start();
		}
		else if(inViewInBounds(la, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpDo, mpRe, mpMi, mpFa, mpSol, mpSibemol,
					mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpmi_ ,mpfa_);
			mpLa.start();
		}
		else if(inViewInBounds(sol_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol,
					mpDo,mpla_,mpsi_,mpdo_,mpre_,mpmi_ ,mpfa_);
			mpsol_.start();
		}
		else if(inViewInBounds(la_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol,
					mpDo,mpsol_,mpsi_,mpdo_,mpre_,mpmi_ ,mpfa_);
			mpla_.start();
		}
		else if(inViewInBounds(si_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol,
					mpDo,mpsol_,mpla_,mpdo_,mpre_,mpmi_ ,mpfa_);
			mpsi_.start();
		}
		else if(inViewInBounds(do_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol,
					mpDo,mpsol_,mpla_,mpsi_,mpre_,mpmi_ ,mpfa_);
			mpdo_.start();
		}
		else if(inViewInBounds(re_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol,
					mpDo,mpsol_,mpla_,mpsi_,mpdo_,mpmi_ ,mpfa_);
			mpre_.start();
		}
		else if(inViewInBounds(mi_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol,
					mpDo,mpsol_,mpla_,mpsi_,mpdo_,mpre_ ,mpfa_);
			mpmi_.start();
		}
		else if(inViewInBounds(fa_, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol,
					mpDo,mpsol_,mpla_,mpsi_,mpdo_,mpre_ ,mpmi_);
			mpfa_.start();
		}		
		else if(inViewInBounds(sibemol, (int) event.getRawX(), (int) event.getRawY())) {
			pauseMedias(mpRe, mpMi, mpFa, mpSol, mpLa, mpfa_,
					mpDo,mpsol_,mpla_,mpsi_,mpdo_,mpre_ ,mpmi_);
			mpSibemol.start();
		}
	}

	/**
	 * outRect and location are scratch space shared by every inViewInBounds call and overwritten
	 * each time.
	 */
	Rect outRect = new Rect();
	int[] location = new int[2];

	private boolean inViewInBounds(View view, int x, int y){
		// getDrawingRect gives the view's own coordinates, normally starting at 0,0. Shifting it
		// by the screen location puts it in the same space as getRawX and getRawY: a 100x80 button
		// at screen 20,300 covers 20..120 by 300..380.
		view.getDrawingRect(outRect);
		view.getLocationOnScreen(location);
		outRect.offset(location[0], location[1]);
		return outRect.contains(x, y);
	}

	/**
	 * Pauses only the players it is passed: every player except the one about to start.
	 */
	void pauseMedias(MediaPlayer m1,MediaPlayer m2,MediaPlayer m3, MediaPlayer m4,
			MediaPlayer m5,MediaPlayer m6, MediaPlayer m7,MediaPlayer m8,
			MediaPlayer m9,MediaPlayer m10,MediaPlayer m11,MediaPlayer m12, MediaPlayer m13){
		// If any call throws, the remaining players in the list are not paused, and the exception
		// is swallowed.
		try{
			if(m1.isPlaying()) m1.pause();
			if(m2.isPlaying()) m2.pause();
			if(m3.isPlaying()) m3.pause();
			if(m4.isPlaying()) m4.pause();
			if(m5.isPlaying()) m5.pause();
			if(m6.isPlaying()) m6.pause();

			if(m7.isPlaying()) m7.pause();
			if(m8.isPlaying()) m8.pause();
			if(m9.isPlaying()) m9.pause();
			if(m10.isPlaying()) m10.pause();
			if(m11.isPlaying()) m11.pause();
			if(m12.isPlaying()) m12.pause();
			if(m13.isPlaying()) m13.pause();
		}catch(Exception e){

		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// All fourteen players are rebuilt, including the failing one passed as mp, so any note
		// that was playing stops.
		releaseMedia();
		initMedia();
		// Returning false means the error is not marked handled, so MediaPlayer also calls any
		// completion listener; none is set here.
		return false;
	}
	
	public void onTheoryClick(View view){
		// The value 6 is stored in a static field before the launch, not passed in the intent.
		Constants.THEORY = 6;
		
		Intent i = new Intent(this, TheoryActivity.class);
        // With CLEAR_TOP, if a TheoryActivity is already in the task, the activities above it are
        // closed and it is brought forward.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);	
		// Called right after startActivity so these animations replace the default transition for
		// this launch.
		overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
	}

	public void onBackClick(View view){
		// finish leads to onDestroy, which releases the players.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy; no touch event can reach the activity after this, so the
		// released players are never used again.
		releaseMedia();
	}
}
