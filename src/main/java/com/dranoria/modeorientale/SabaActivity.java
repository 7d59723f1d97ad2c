/*
 * Plays a looping sound sample while a finger rests on one of the screen's buttons, switches
 * samples when the finger slides onto another button, and pauses every sample when the finger
 * lifts. onCreate inflates the layout, finds the buttons, registers the activity as each button's
 * touch listener and then builds the players through initMedia. onTouch sends down and move events
 * to playNoteUnder. playNoteUnder hit-tests the screen point, silences the other players through
 * pauseMedias and starts the one that matches. Lift and cancel events go to pauseMedia; onError
 * rebuilds every player and onDestroy releases them.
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

/**
 * One screen of fifteen touch buttons. Each button is tied to its own looping MediaPlayer.
 */
@SuppressLint("NewApi")
public class SabaActivity extends Activity implements View.OnTouchListener, MediaPlayer.OnErrorListener {

	Context context;

	/**
	 * The button ids do not follow field order: btn1 to btn3 are la_, si_ and do_, btn13 to btn15
	 * are mi_, fa_ and sol_, and btn4 to btn12 are the nine fields declared here.
	 */
	ImageButton re, mi, fa, sol, la, sibemol, rebemol, do1, re2;
	ImageButton la_, si_, do_, mi_, fa_, sol_;

	/**
	 * Each player is paired with one button only by the branch of playNoteUnder that starts it,
	 * for example mpla_ with la_ and mpDo with do1.
	 */
	MediaPlayer mpRe,mpMi,mpFa,mpSol,mpLa,mpsol_,mpReBemol,mpDo,mpRe2,mpSibemol, mpdo_,mpmi_,mpfa_,mpla_,mpsi_;

	View.OnTouchListener touchListenerPad = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Log.d("PadControl", "event= "+event.getAction()+ "v="+v.getId());
			return false;
		}
	};

	/**
	 * Scratch buffers reused by inViewInBounds on every hit test, so move events allocate nothing;
	 * their contents are only meaningful during a single call.
	 */
	Rect outRect = new Rect();
	int[] location = new int[2];

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_saba);

		context = this;

		re=(ImageButton) findViewById(R.id.btn4);
		mi=(ImageButton) findViewById(R.id.btn5);
		fa=(ImageButton) findViewById(R.id.btn6);
		sol=(ImageButton) findViewById(R.id.btn7);
		la=(ImageButton) findViewById(R.id.btn8);
		sibemol=(ImageButton) findViewById(R.id.btn10);
		rebemol=(ImageButton) findViewById(R.id.btn11);
		do1=(ImageButton) findViewById(R.id.btn9);
		re2=(ImageButton) findViewById(R.id.btn12);

		la_=(ImageButton) findViewById(R.id.btn1);
		si_=(ImageButton) findViewById(R.id.btn2);
		do_=(ImageButton) findViewById(R.id.btn3);
		mi_=(ImageButton) findViewById(R.id.btn13);
		fa_=(ImageButton) findViewById(R.id.btn14);
		sol_=(ImageButton) findViewById(R.id.btn15);
		
		// A touch that begins on a button without this listener would never reach playNoteUnder,
		// though such a button could still be matched during a move that began elsewhere.
		do1.setOnTouchListener(this);
		re.setOnTouchListener(this);
		re2.setOnTouchListener(this);
		mi.setOnTouchListener(this);
		fa.setOnTouchListener(this);
		sol.setOnTouchListener(this);
		la.setOnTouchListener(this);
		sibemol.setOnTouchListener(this);
		rebemol.setOnTouchListener(this);

		sol_.setOnTouchListener(this);
		si_.setOnTouchListener(this);
		mi_.setOnTouchListener(this);
		fa_.setOnTouchListener(this);
		do_.setOnTouchListener(this);
		la_.setOnTouchListener(this);

		// MediaPlayer.create returns a player that is already prepared, which is why playNoteUnder
		// can call start() without a prepare step.
		initMedia();
	}

	/**
	 * Reassigning the fields rather than creating locals is what lets onError swap fresh players
	 * in. Looping keeps a held note sounding for as long as the finger stays down.
	 */
	void initMedia() {
		mpla_ = MediaPlayer.create(this, R.raw.la1);
		mpla_.setOnErrorListener(this);
		mpla_.setLooping(true);
		mpsi_  = MediaPlayer.create(this, R.raw.si15b);
		mpsi_.setOnErrorListener(this);
		mpsi_.setLooping(true);
		mpdo_  = MediaPlayer.create(this, R.raw.do1);
		mpdo_.setOnErrorListener(this);
		mpdo_.setLooping(true);
		mpmi_  = MediaPlayer.create(this, R.raw.mi2);
		mpmi_.setOnErrorListener(this);
		mpmi_.setLooping(true);
		mpfa_  = MediaPlayer.create(this, R.raw.fa2);
		mpfa_.setOnErrorListener(this);
		mpfa_.setLooping(true);
		mpsol_  = MediaPlayer.create(this, R.raw.sol3);
		mpsol_.setOnErrorListener(this);
		mpsol_.setLooping(true);
		
		mpRe = MediaPlayer.create(this, R.raw.re1);
		mpRe.setOnErrorListener(this);
		mpRe.setLooping(true);
		mpMi  = MediaPlayer.create(this, R.raw.mi15b);
		mpMi.setOnErrorListener(this);
		mpMi.setLooping(true);
		mpFa  = MediaPlayer.create(this, R.raw.fa1);
		mpFa.setOnErrorListener(this);
		mpFa.setLooping(true);
		mpSol = MediaPlayer.create(this, R.raw.sol2b);
		mpSol.setOnErrorListener(this);
		mpSol.setLooping(true);
		mpLa  = MediaPlayer.create(this, R.raw.la2);
		mpLa.setOnErrorListener(this);
		mpLa.setLooping(true);
		mpSibemol=MediaPlayer.create(this, R.raw.si2b);
		mpSibemol.setOnErrorListener(this);
		mpSibemol.setLooping(true);
		mpReBemol=MediaPlayer.create(this, R.raw.re2b);
		mpReBemol.setOnErrorListener(this);
		mpReBemol.setLooping(true);
		mpDo = MediaPlayer.create(this, R.raw.do2);
		mpDo.setOnErrorListener(this);
		mpDo.setLooping(true);
		mpRe2= MediaPlayer.create(this, R.raw.re2);
		mpRe2.setOnErrorListener(this);
		mpRe2.setLooping(true);
	}

	/**
	 * After this, the fields still point at released players, so nothing may use them until
	 * initMedia has run again, which is the order onError follows.
	 */
	void releaseMedia() {
		mpRe.release();
		mpMi.release();
		mpFa.release();
		mpSol.release();
		mpLa.release();
		mpSibemol.release();
		mpReBemol.release();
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
	 * Like pauseMedias, this pauses only the players that are playing.
	 */
	void pauseMedia() {
		// This runs on lift or cancel, so unlike pauseMedias it also covers the player that is
		// currently sounding.
		if (mpRe.isPlaying()) mpRe.pause();
		if (mpMi.isPlaying()) mpMi.pause();
		if (mpFa.isPlaying()) mpFa.pause();
		if (mpSol.isPlaying()) mpSol.pause();
		if (mpLa.isPlaying()) mpLa.pause();
		if (mpSibemol.isPlaying()) mpSibemol.pause();
		if (mpReBemol.isPlaying()) mpReBemol.pause();
		if (mpDo.isPlaying()) mpDo.pause();
		if (mpRe2.isPlaying()) mpRe2.pause();

		if (mpla_.isPlaying()) mpla_.pause();
		if (mpsi_.isPlaying()) mpsi_.pause();
		if (mpdo_.isPlaying()) mpdo_.pause();
		if (mpmi_.isPlaying()) mpmi_.pause();
		if (mpfa_.isPlaying()) mpfa_.pause();
		if (mpsol_.isPlaying()) mpsol_.pause();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.e("onTouch", event.getAction()+" v="+v.getId());
		// Every button shares this listener, and move events keep going to the view the touch
		// began on, so playNoteUnder() hit-tests raw screen coordinates against every button. Sliding a
		// finger from one button onto another therefore switches notes.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
        // Masking strips the pointer-index bits, so a second finger arrives as
        // ACTION_POINTER_DOWN, matches no case and starts nothing.
        case MotionEvent.ACTION_DOWN:
            playNoteUnder(event);
            break;
        // ACTION_UP and ACTION_CANCEL pause the players rather than stopping them, so the next
        // start() resumes without a new prepare.
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
        	pauseMedia();
        	break;
        case MotionEvent.ACTION_MOVE:
        	playNoteUnder(event);
            break;
    }

		// Passing the event on lets the ImageButton keep its own pressed-state handling, and its
		// return value decides whether the rest of the gesture keeps arriving here.
		return v.onTouchEvent(event);
	}

	/**
	 * The branches are tested in order and only the first match acts, so overlapping buttons
	 * resolve toward la_ and the top of the chain. If the point lies outside every button, nothing
	 * changes. For example, sliding from si_ into a gap leaves mpsi_ looping until the finger
	 * lifts. Calling start() on a player that is already playing keeps it going, so repeated move
	 * events over the same button sustain one note.
	 */
	void playNoteUnder(MotionEvent event) {
		// Raw coordinates are screen-relative, matching getLocationOnScreen in inViewInBounds, and
		// the casts drop the fractional pixel.
		if (inViewInBounds(la_, (int)event.getRawX(), (int)event.getRawY())) {
			pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpDo,mpRe2,mpsi_,mpdo_,mpmi_,mpfa_,mpsol_,mpReBemol);
			mpla_.start(); 
		}
        else if (inViewInBounds(si_, (int)event.getRawX(), (int)event.getRawY())) {
        	pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpDo,mpRe2,mpla_,mpdo_,mpmi_,mpfa_,mpsol_,mpReBemol);
        	mpsi_.start(); 
		}
        else if (inViewInBounds(do_, (int)event.getRawX(), (int)event.getRawY())) {
        	pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpmi_,mpfa_,mpsol_,mpReBemol);
        	mpdo_.start(); 
		}
        else if (inViewInBounds(mi_, (int)event.getRawX(), (int)event.getRawY())) {
        	pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpfa_,mpsol_,mpReBemol);
        	mpmi_.start(); 
		}
        else if (inViewInBounds(fa_, (int)event.getRawX(), (int)event.getRawY())) {
        	pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpsol_,mpReBemol);
        	mpfa_.start(); 
		}
        else if (inViewInBounds(sol_, (int)event.getRawX(), (int)event.getRawY())) {
        	pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_,mpReBemol);
        	mpsol_.start(); 
		}
        else if (inViewInBounds(re, (int)event.getRawX(), (int)event.getRawY())) {
        	pauseMedias(mpsol_,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_,mpReBemol);
        	mpRe.start(); 
		}
        else if (inViewInBounds(mi, (int)event.getRawX(), (int)event.getRawY())) {
        	pauseMedias(mpsol_,mpRe,mpFa,mpSol,mpLa,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_,mpReBemol);
        	mpMi.start(); 
		}
        else if (inViewInBounds(fa, (int)event.getRawX(), (int)event.getRawY())) {
        	pauseMedias(mpsol_,mpRe,mpMi,mpSol,mpLa,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_,mpReBemol);
        	mpFa.start(); 
		}
        else if (inViewInBounds(sol, (int)event.getRawX(), (int)event.getRawY())) {
        	pauseMedias(mpsol_,mpRe,mpMi,mpFa,mpLa,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_,mpReBemol);
        	mpSol.start(); 
		}
        else if (inViewInBounds(la, (int)event.getRawX(), (int)event.getRawY())) {
        	pauseMedias(mpsol_,mpRe,mpMi,mpFa,mpSol,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_,mpReBemol);
        	mpLa.start(); 
		}
        else if (inViewInBounds(sibemol, (int)event.getRawX(), (int)event.getRawY())) {
        	pauseMedias(mpsol_,mpRe,mpMi,mpFa,mpSol,mpLa,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_,mpReBemol);
        	mpSibemol.start(); 
		}
        else if (inViewInBounds(rebemol, (int)event.getRawX(), (int)event.getRawY())) {
        	pauseMedias(mpsol_,mpRe,mpMi,mpFa,mpSol,mpLa,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_,mpSibemol);
        	mpReBemol.start(); 
		}
        else if (inViewInBounds(do1, (int)event.getRawX(), (int)event.getRawY())) {
        	pauseMedias(mpsol_,mpRe,mpMi,mpFa,mpSol,mpSibemol,mpLa,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_,mpReBemol);
        	mpDo.start(); 
		}
        else if (inViewInBounds(re2, (int)event.getRawX(), (int)event.getRawY())) {
        	pauseMedias(mpsol_,mpRe,mpMi,mpFa,mpSol,mpSibemol,mpLa,mpDo,mpla_,mpsi_,mpdo_,mpmi_,mpfa_,mpReBemol);
        	mpRe2.start();
		}
	}

	// Whether the raw screen point (x, y) lies inside the view's on-screen bounds.
	private boolean inViewInBounds(View view, int x, int y){
	    // The drawing rect is view-local, so it is shifted by the view's screen position. For
	    // example, a 100x80 button at screen (40, 300) becomes the rect (40, 300, 140, 380). The
	    // point (90, 350) is inside, but x = 140 is outside because contains excludes the right
	    // and bottom edges.
	    view.getDrawingRect(outRect);
	    view.getLocationOnScreen(location);
	    outRect.offset(location[0], location[1]);
	    return outRect.contains(x, y);
	}

	/**
	 * Callers pass the fourteen players other than the one about to start, in any order. Any
	 * exception silently ends the pass, and players after the one that threw are left as they were.
	 */
	void pauseMedias(MediaPlayer mp1,MediaPlayer mp2,MediaPlayer mp3,MediaPlayer mp4,MediaPlayer mp5,MediaPlayer mp6,MediaPlayer mp7,MediaPlayer mp8,MediaPlayer mp9,MediaPlayer mp10,MediaPlayer mp11,MediaPlayer mp12,MediaPlayer mp13,MediaPlayer mp14 ) {
		// The isPlaying checks mean a player that is already paused is not touched again.
		try {
			if(mp1.isPlaying()){
				mp1.pause();
			}
    		if(mp2.isPlaying()){
    			mp2.pause();
			}
    		if(mp3.isPlaying()){
    			mp3.pause();
			}
    		if(mp4.isPlaying()){
    			mp4.pause();
			}
    		if(mp5.isPlaying()){
    			mp5.pause();
			}
    		if(mp6.isPlaying()){
    			mp6.pause();
			}
    		if(mp7.isPlaying()){
    			mp7.pause();
			}
    		if(mp8.isPlaying()){
    			mp8.pause();
			}
    		if(mp9.isPlaying()){
    			mp9.pause();
			}
    		if(mp10.isPlaying()){
    			mp10.pause();
			}
    		if(mp11.isPlaying()){
    			mp11.pause();
			}
    		if(mp12.isPlaying()){
    			mp12.pause();
			}
    		if(mp13.isPlaying()){
    			mp13.pause();
			}
    		if(mp14.isPlaying()){
    			mp14.pause();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * All fifteen players are rebuilt, not just the failing one, so the next touch plays through
	 * fresh players; returning false reports the error as not handled.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		releaseMedia();
		initMedia();
		return false;
	}
	
	/**
	 * Writes 8 into the shared static Constants.THEORY before the launch, so whatever
	 * TheoryActivity reads from it is set by the time it starts. CLEAR_TOP removes any activities
	 * stacked above an existing TheoryActivity in the task.
	 */
	public void onTheoryClick(View view){
		Constants.THEORY = 8;
		Intent i = new Intent(this, TheoryActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		// The custom fade animation must be set right after startActivity for it to apply to this
		// transition.
		overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
	}
	
	public void onBackClick(View view){
		// Finishing leads to onDestroy, which releases the players.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing after super.onDestroy frees the native players even if a note is still looping
		// when the screen closes.
		releaseMedia();
	}
}
