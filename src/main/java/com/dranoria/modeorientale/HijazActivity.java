/*
 * Turns fifteen image buttons into a touch keyboard where each button is tied to one looping
 * MediaPlayer loaded from a raw sound resource. onCreate finds the buttons, makes the activity
 * their shared touch listener, and then calls initMedia to build the players. On touch down or
 * move, playNoteUnder hit-tests the first finger's screen position against every button, pauses
 * the other fourteen players and starts the matching one. When the last finger lifts or the
 * gesture is cancelled, every player is paused. The players live in fields shared by all of these
 * methods: onError rebuilds them all and onDestroy releases them.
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
public class HijazActivity extends Activity implements View.OnTouchListener,MediaPlayer.OnErrorListener {

	
	Context context;
	/**
	 * Each player is created in initMedia and is paired with one button by position in
	 * playNoteUnder's chain of checks, for example mpla_ with la_ and mpRe with re.
	 */
	MediaPlayer mpRe,mpMi,mpFa,mpSol,mpLa,mpSidemi,mpSibemol,mpDo,mpRe2;
	MediaPlayer mpla_,mpsi_,mpdo_,mpmi_,mpfa_,mpsol_;
	ImageButton re,mi,fa,sol,la,sidemi,sibemol,do1,re2;
	ImageButton la_,si_,do_,mi_,fa_,sol_;
	View.OnTouchListener touchListenerPad = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			Log.d("PadControl", "event= " + event.getAction()+"v="+v.getId());
			return false;
		}
	};
	/**
	 * Scratch objects reused by inViewInBounds on every hit test, so move events don't allocate;
	 * they are only safe because touch callbacks run one at a time on the main thread.
	 */
	Rect outRect = new Rect();
    int[] location = new int[2];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hijaz);
		context = this;
		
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
		
		// Android sends a whole gesture to the view that got ACTION_DOWN, so a finger sliding from
		// re onto mi keeps reporting to re; because hit testing uses raw screen coordinates rather
		// than v, the note still follows the finger.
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
		// onTouch and pauseMedia dereference every player, so these must exist before any touch
		// arrives; they do, since touches are not dispatched until onCreate returns.
		initMedia();
	}

	void initMedia(){
		// create returns an already prepared player, so start can be called later without prepare;
		// looping makes a note hold for as long as the finger stays on its button.
		mpla_ = MediaPlayer.create(this, R.raw.la1);
		mpla_.setOnErrorListener(this);
		mpla_.setLooping(true);
		
		mpsi_ = MediaPlayer.create(this, R.raw.si15b);
		mpsi_.setOnErrorListener(this);
		mpsi_.setLooping(true);
		mpdo_ = MediaPlayer.create(this, R.raw.do1);
		mpdo_.setOnErrorListener(this);
		mpdo_.setLooping(true);

		mpmi_ = MediaPlayer.create(this, R.raw.mi2b);
		mpmi_.setOnErrorListener(this);
		mpmi_.setLooping(true);
		
		mpfa_ = MediaPlayer.create(this, R.raw.fa_dieze_2);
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
		
		mpFa = MediaPlayer.create(this, R.raw.fa_diese_1);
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
	 * After this, the fields still point at released players, so any further call on them must
	 * wait for initMedia; onError makes that call straight away.
	 */
	void releaseMedia(){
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
	 * Runs when the last finger lifts or the touch is cancelled, so the looping note stops.
	 */
	void pauseMedia(){
		// pause keeps the playback position, so the next start of the same note resumes partway
		// through its loop rather than from the beginning.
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

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		Log.e("onTouch", event.getAction()+" v="+v.getId());
		
		 // Masking removes the pointer-index bits, so second-finger down and up events match their
		 // cases; those cases do nothing, so only the first finger, whose raw position getRawX and
		 // getRawY report, chooses notes.
		 switch (event.getAction() & MotionEvent.ACTION_MASK) {
		    case MotionEvent.ACTION_DOWN: 
		    	playNoteUnder(event);
		        break;
		    case MotionEvent.ACTION_POINTER_UP:
		    	break;
		    case MotionEvent.ACTION_CANCEL:
		    case MotionEvent.ACTION_UP:
		    	// ACTION_UP arrives only when the last finger lifts, so lifting one of two fingers
		    	// leaves the current note sounding.
		    	pauseMedia();
		        break;
		    case MotionEvent.ACTION_POINTER_DOWN:
		    	break;
		    case MotionEvent.ACTION_MOVE:
		        playNoteUnder(event);
		        break;
		}

		// Passing the event on lets the ImageButton update its pressed look and run its own click
		// handling; its return value decides whether the rest of the gesture is delivered here.
		return v.onTouchEvent(event);
	}
	
	// Plays the note whose button lies under the touch point and pauses the others.
	void playNoteUnder(MotionEvent event){
		// The first button whose rectangle holds the point wins. If the point is between buttons,
		// no branch runs and the note already playing keeps sounding.
		if(inViewInBounds(la_, (int) event.getRawX(), (int) event.getRawY())){
			// Each branch passes exactly the fourteen players other than its own. Calling start on
			// a player that is already playing has no effect, so repeated move events over one
			// button don't restart its note.
			pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSidemi,mpSibemol,mpDo,mpRe2,mpsi_,mpdo_,mpmi_,mpfa_,mpsol_);
			mpla_.start();
		}else if(inViewInBounds(si_, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSidemi,mpSibemol,mpDo,mpRe2,mpla_,mpdo_,mpmi_,mpfa_,mpsol_);
			mpsi_.start();
		}else if(inViewInBounds(do_, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSidemi,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpmi_,mpfa_,mpsol_);
			mpdo_.start();
		}else if(inViewInBounds(mi_, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSidemi,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpfa_,mpsol_);
			mpmi_.start();
			
		}else if(inViewInBounds(fa_, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSidemi,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpsol_);
			mpfa_.start();
		}else if(inViewInBounds(sol_, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSidemi,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_);
			mpsol_.start();
		}else if(inViewInBounds(re, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpsol_,mpMi,mpFa,mpSol,mpLa,mpSidemi,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_);
			mpRe.start();
		}else if(inViewInBounds(mi, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpsol_,mpRe,mpFa,mpSol,mpLa,mpSidemi,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_);
			mpMi.start();
		}else if(inViewInBounds(fa, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpsol_,mpRe,mpMi,mpSol,mpLa,mpSidemi,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_);
			mpFa.start();
		}else if(inViewInBounds(sol, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpsol_,mpRe,mpMi,mpFa,mpLa,mpSidemi,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_);
			mpSol.start();
		}else if(inViewInBounds(la, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpsol_,mpRe,mpMi,mpFa,mpSol,mpSidemi,mpSibemol,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_);
			mpLa.start();
		}else if(inViewInBounds(sibemol, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpsol_,mpRe,mpMi,mpFa,mpSol,mpSidemi,mpLa,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_);
			mpSibemol.start();
		}else if(inViewInBounds(sidemi, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpsol_,mpRe,mpMi,mpFa,mpSol,mpSibemol,mpLa,mpDo,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_);
			mpSidemi.start();
		}else if(inViewInBounds(do1, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpsol_,mpRe,mpMi,mpFa,mpSol,mpSibemol,mpLa,mpSidemi,mpRe2,mpla_,mpsi_,mpdo_,mpmi_,mpfa_);
			mpDo.start();
		}else if(inViewInBounds(re2, (int) event.getRawX(), (int) event.getRawY()))
		{
			pauseMedias(mpsol_,mpRe,mpMi,mpFa,mpSol,mpSibemol,mpLa,mpSidemi,mpDo,mpla_,mpsi_,mpdo_,mpmi_,mpfa_);
			mpRe2.start();
		}
	}
	 // Checks whether the given screen coordinates fall within the view's on-screen bounds.
	 private boolean inViewInBounds(View view, int x, int y) {
		    // getDrawingRect gives bounds in the view's own coordinates, so they are shifted by
		    // its screen position to match raw event coordinates. For example, an 80×120 button at
		    // screen (100,400) gives (100,400)-(180,520); a touch at (150,450) is inside it, and
		    // one at x=180 is not, because the right and bottom edges are excluded.
		    view.getDrawingRect(outRect);
		    view.getLocationOnScreen(location);
		    outRect.offset(location[0], location[1]);
		    return outRect.contains(x, y);
	 }
	 
	 /**
	  * Takes every player except the one about to start. Only players that are playing get paused.
	  */
	 void pauseMedias(MediaPlayer mp1,MediaPlayer mp2,MediaPlayer mp3,MediaPlayer mp4,MediaPlayer mp5,MediaPlayer mp6,MediaPlayer mp7,MediaPlayer mp8,MediaPlayer mp9,MediaPlayer mp10,MediaPlayer mp11,MediaPlayer mp12,MediaPlayer mp13,MediaPlayer mp14){
		 // Each player is checked before pausing so that pause is never called on one that is not
		 // playing. If a call throws, the rest of the sweep is skipped and the exception is
		 // dropped, so any players later in the argument list keep their state.
		 try{
			 if(mp1.isPlaying())
				{
					mp1.pause();
				}
			
			 if(mp2.isPlaying())
				{
					mp2.pause();
				}
				
			 if(mp3.isPlaying())
				{
					mp3.pause();
				}
				
			 if(mp4.isPlaying())
				{
					mp4.pause();
				}
				
			 if(mp5.isPlaying())
				{
					mp5.pause();
				}
				
			 if(mp6.isPlaying())
				{
					mp6.pause();
				}
				
			 if(mp7.isPlaying())
				{
					mp7.pause();
				}
				
			 if(mp8.isPlaying())
				{
					mp8.pause();
				}
				
			 if(mp9.isPlaying())
				{
					mp9.pause();
				}
				
			 if(mp10.isPlaying())
				{
					mp10.pause();
				}
				
			 if(mp11.isPlaying())
				{
					mp11.pause();
				}
				
			 if(mp12.isPlaying())
				{
					mp12.pause();
				}
			 
			 if(mp13.isPlaying())
				{
					mp13.pause();
				}
				
			 if(mp14.isPlaying())
				{
					mp14.pause();
				}
		 }catch(Exception ex){
			 
		 } 
	 }
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Every player is rebuilt, not just the one that failed, which resets all notes to their
		// start; returning false leaves the error unhandled, and with no completion listener set,
		// nothing else follows.
		releaseMedia();
		initMedia();
		return false;
	}

	public void onTheoryClick(View v)
	{
		Constants.THEORY = 1;
		Intent intent = new Intent(HijazActivity.this, TheoryActivity.class);
		// If a TheoryActivity is already in the task, CLEAR_TOP closes the activities above it,
		// including this one, and brings that instance forward instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // This has to come right after startActivity to replace the default transition with these
        // two animations.
        overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
	}
	
	public void onBackClick(View v)
	{
		// finishing leads to onDestroy, which is where the players get released.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing here frees the native players when the screen goes away; no touch or error
		// callback is expected after this point.
		releaseMedia();
	}
}
