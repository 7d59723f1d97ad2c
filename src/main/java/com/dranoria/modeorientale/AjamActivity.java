/*
 * Turns thirteen image buttons into a sliding keyboard that plays one looping note at a time.
 * onCreate binds the buttons by id, sends each button's touches to this activity, then builds one
 * MediaPlayer per button from raw audio. On down and move, the raw screen point is tested against
 * each key's on-screen rectangle in a fixed order, and the first hit pauses the twelve other
 * players and starts its own. Lifting or cancelling pauses them all. The players live for the
 * whole activity: a playback error rebuilds them and onDestroy releases them.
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
public class AjamActivity extends Activity implements View.OnTouchListener, MediaPlayer.OnErrorListener {

	Context context;
	/**
	 * Key views, found by id in onCreate; each one pairs with the player of similar name in
	 * initMedia and playNoteUnder.
	 */
	ImageButton sibemol, do1, re, mi, fa, sol, la, sibemol2, sol_ , la_, do_, re_, mi_;
	/**
	 * One looping player per key, created once so that a touch only needs start() and pause()
	 * rather than loading audio.
	 */
	MediaPlayer mpSibemol, mpDo, mpRe, mpMi, mpFa, mpSol, mpLa, mpSibemol2;
	MediaPlayer mpsol_, mpla_,mpdo_,mpRe_,mpmi_;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_ajam);
	
        context = this;
        
        sibemol = (ImageButton) findViewById(R.id.btn4);
        do1 = (ImageButton) findViewById(R.id.btn5);
        re = (ImageButton) findViewById(R.id.btn6);
        mi = (ImageButton) findViewById(R.id.btn7);
        fa = (ImageButton) findViewById(R.id.btn8);
        sol = (ImageButton) findViewById(R.id.btn10);
        la = (ImageButton) findViewById(R.id.btn9);
        sibemol2 = (ImageButton) findViewById(R.id.btn12);
        sol_= (ImageButton) findViewById(R.id.btn2);
        la_= (ImageButton) findViewById(R.id.btn3);
        do_= (ImageButton) findViewById(R.id.btn13);
        re_= (ImageButton) findViewById(R.id.btn14);
        mi_= (ImageButton) findViewById(R.id.btn15);
        
        // The activity itself is the listener, so onTouch receives the events of every key and can
        // tell keys apart only by hit-testing.
        sibemol.setOnTouchListener(this);
        do1.setOnTouchListener(this);
        re.setOnTouchListener(this);
        mi.setOnTouchListener(this);
        fa.setOnTouchListener(this);
        sol.setOnTouchListener(this);
        la.setOnTouchListener(this);
        sibemol2.setOnTouchListener(this);
        sol_.setOnTouchListener(this);
        la_.setOnTouchListener(this);
        do_.setOnTouchListener(this);
        re_.setOnTouchListener(this);
        mi_.setOnTouchListener(this);
        
        initMedia();
    }
	
	/**
	 * MediaPlayer.create returns a player that is already prepared, so start() can be called on it
	 * at once; looping keeps a held key sounding until a pause. onError calls this again to
	 * replace every player.
	 */
	void initMedia(){
		mpsol_ = MediaPlayer.create(this, R.raw.sol1);
		mpsol_.setOnErrorListener(this);
		mpsol_.setLooping(true);
		 
		mpla_ = MediaPlayer.create(this, R.raw.la1);
		mpla_.setOnErrorListener(this);
		mpla_.setLooping(true);
		 
		mpdo_ = MediaPlayer.create(this, R.raw.do2);
		mpdo_.setOnErrorListener(this);
		mpdo_.setLooping(true);
		 
		mpRe_ = MediaPlayer.create(this, R.raw.re2);
		mpRe_.setOnErrorListener(this);
		mpRe_.setLooping(true);
		 
		mpmi_ = MediaPlayer.create(this, R.raw.mi2b);
		mpmi_.setOnErrorListener(this);
		mpmi_.setLooping(true);
		 
		mpSibemol = MediaPlayer.create(this, R.raw.si1b);
		mpSibemol.setOnErrorListener(this);
		mpSibemol.setLooping(true);
		 
		mpDo = MediaPlayer.create(this, R.raw.do1);
		mpDo.setOnErrorListener(this);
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
		 
		mpLa = MediaPlayer.create(this, R.raw.la2);
		mpLa.setOnErrorListener(this);
		mpLa.setLooping(true);
		 
		mpSibemol2 = MediaPlayer.create(this, R.raw.si2b);
		mpSibemol2.setOnErrorListener(this);
		mpSibemol2.setLooping(true);
		
	}

	/**
	 * A released player cannot be used again, so releaseMedia must be followed by initMedia, as in
	 * onError, before any further touch is handled.
	 */
	void releaseMedia(){
		mpSibemol.release();
    	mpDo.release();
    	mpRe.release();
    	mpMi.release();
    	mpFa.release();
    	mpSol.release();
    	mpLa.release();
    	mpSibemol2.release();
    	mpsol_.release();
    	mpla_.release();
    	mpdo_.release();
    	mpRe_.release();
    	mpmi_.release();
	}
	
	/**
	 * Pauses every playing one of the thirteen players when the finger lifts or the touch is
	 * cancelled. Nothing keeps playing afterwards.
	 */
	void pauseMedia(){
		if (mpSibemol.isPlaying()) mpSibemol.pause();
    	if (mpDo.isPlaying()) mpDo.pause();
    	if (mpRe.isPlaying()) mpRe.pause();
    	if (mpMi.isPlaying()) mpMi.pause();
    	if (mpFa.isPlaying()) mpFa.pause();
    	if (mpSol.isPlaying()) mpSol.pause();
    	if (mpLa.isPlaying()) mpLa.pause();
    	if (mpSibemol2.isPlaying()) mpSibemol2.pause();
    	if (mpsol_.isPlaying()) mpsol_.pause();
    	if (mpla_.isPlaying()) mpla_.pause();
    	if (mpdo_.isPlaying()) mpdo_.pause();
    	if (mpRe_.isPlaying()) mpRe_.pause();
    	if (mpmi_.isPlaying()) mpmi_.pause();
	}
	
	View.OnTouchListener touchListenerPad = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Log.d("PadControl", "event= "+ event.getAction() + "v=" +v.getId() );
			return false;
		}
	};
	
	 /**
	  * Scratch buffers reused by inViewInBounds for every key on every event, which avoids
	  * allocating during move events; they are only safe to share because touch events arrive on
	  * the UI thread one at a time.
	  */
	 Rect rect = new Rect();
	 int[] location = new int[2];
	 
	/**
	 * Every key shares this listener, and playNoteUnder() hit-tests all keys in screen coordinates, so the
	 * note follows the finger even when the move events go to the key first touched.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	 
	  Log.e("onTouch", event.getAction() + " v=" +v.getId() );
	  
	  // Masking removes the pointer-index bits, so extra-finger actions such as
	  // ACTION_POINTER_DOWN fall to default and change nothing.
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
      default:
       break;
      }
	  
	  // The key's own handling still runs, which keeps its pressed state. Its return value decides
	  // whether the rest of the gesture keeps coming here.
	  return v.onTouchEvent(event);
	 }
	
	// Plays the note under the touch point and pauses all the others
	void playNoteUnder(MotionEvent event){
		 // Raw coordinates are screen-relative, matching the rectangles that inViewInBounds builds
		 // from getLocationOnScreen. The casts truncate, so 150.9 becomes 150.
		 if(inViewInBounds(sol_,(int) event.getRawX(),(int) event.getRawY())){
			 // Each branch passes pauseMedias the twelve players other than its own and then
			 // starts its own. Calling start() on a player that is already playing leaves it
			 // playing, so repeated move events over one key do not restart the note.
			 pauseMedias(mpSibemol, mpDo,mpRe, mpMi, mpFa, mpLa, mpSibemol2, mpSol, mpla_, mpdo_, mpRe_, mpmi_ );
        		mpsol_.start();
	      }else if(inViewInBounds(do_,(int) event.getRawX(),(int) event.getRawY())){
	    	  pauseMedias(mpSibemol, mpDo,mpRe, mpMi, mpFa, mpLa, mpSibemol2, mpsol_, mpla_, mpSol, mpRe_, mpmi_ );
	    	mpdo_.start();
	      } else if(inViewInBounds(mi_,(int) event.getRawX(),(int) event.getRawY())){
	    	  pauseMedias(mpSibemol, mpDo,mpRe, mpMi, mpFa, mpLa, mpSibemol2, mpsol_, mpla_, mpSol, mpRe_, mpdo_ );
	    	mpmi_.start();
	      } else if(inViewInBounds(re_,(int) event.getRawX(),(int) event.getRawY())){
	    	  pauseMedias(mpSibemol, mpDo,mpRe, mpMi, mpFa, mpLa, mpSibemol2, mpsol_, mpla_, mpSol, mpmi_, mpdo_ );
	    	mpRe_.start();
	      } else if(inViewInBounds(la_,(int) event.getRawX(),(int) event.getRawY())){
	    	  pauseMedias(mpSibemol, mpDo,mpRe, mpMi, mpFa, mpLa, mpSibemol2, mpsol_, mpRe_, mpSol, mpmi_, mpdo_ );
	    	mpla_.start();
	      }else if(inViewInBounds(sol_,(int) event.getRawX(),(int) event.getRawY())){
	    	  pauseMedias(mpSibemol, mpDo,mpRe, mpMi, mpFa, mpLa, mpSibemol2, mpSol, mpRe_, mpla_, mpmi_, mpdo_ );
	    	  mpsol_.start();
	      } else if(inViewInBounds(sibemol,(int) event.getRawX(),(int) event.getRawY())){
	    	  pauseMedias(mpsol_, mpDo,mpRe, mpMi, mpFa, mpLa, mpSibemol2, mpSol, mpRe_, mpla_, mpmi_, mpdo_ );
	    	  mpSibemol.start();
	      } else if(inViewInBounds(re,(int) event.getRawX(),(int) event.getRawY())){
	    	  pauseMedias(mpsol_, mpDo,mpSibemol, mpMi, mpFa, mpLa, mpSibemol2, mpSol, mpRe_, mpla_, mpmi_, mpdo_ );
	    	  mpRe.start();
	      } else if(inViewInBounds(mi,(int) event.getRawX(),(int) event.getRawY())){
	    	  pauseMedias(mpsol_, mpDo,mpSibemol, mpRe, mpFa, mpLa, mpSibemol2, mpSol, mpRe_, mpla_, mpmi_, mpdo_ );
	    	  mpMi.start();	            
	      } else if(inViewInBounds(fa,(int) event.getRawX(),(int) event.getRawY())){
	    	  pauseMedias(mpsol_, mpDo,mpSibemol, mpRe, mpMi, mpLa, mpSibemol2, mpSol, mpRe_, mpla_, mpmi_, mpdo_ );
	    	  mpFa.start();
	      }else if(inViewInBounds(sol,(int) event.getRawX(),(int) event.getRawY())){
	      	  pauseMedias(mpsol_, mpDo,mpSibemol, mpRe, mpMi, mpLa, mpSibemol2, mpFa, mpRe_, mpla_, mpmi_, mpdo_ );
	      	  mpSol.start();
	      }else if(inViewInBounds(la,(int) event.getRawX(),(int) event.getRawY())){
	    	  pauseMedias(mpsol_, mpDo,mpSibemol, mpRe, mpMi, mpSol, mpSibemol2, mpFa, mpRe_, mpla_, mpmi_, mpdo_ );
	      	  mpLa.start();
	      }else if(inViewInBounds(do1,(int) event.getRawX(),(int) event.getRawY())){
	    	  pauseMedias(mpsol_, mpLa,mpSibemol, mpRe, mpMi, mpSol, mpSibemol2, mpFa, mpRe_, mpla_, mpmi_, mpdo_ );
	      	  mpDo.start();
	      }else if(inViewInBounds(sibemol2,(int) event.getRawX(),(int) event.getRawY())){
	    	  pauseMedias(mpsol_, mpLa,mpSibemol, mpRe, mpMi, mpSol, mpDo, mpFa, mpRe_, mpla_, mpmi_, mpdo_ );
	      	  mpSibemol2.start();	            
	      }
	}
	 
	 /**
	  * Example: a key at screen (100, 400) with a drawing rect of (0, 0, 80, 200) is offset to
	  * (100, 400, 180, 600). A touch at (150, 500) is inside. A touch at x = 180 is outside,
	  * because Rect.contains excludes the right and bottom edges.
	  */
	 private boolean inViewInBounds(View view, int x, int y){
	  
	  // getDrawingRect is in the view's own coordinates and includes its scroll offset; the offset
	  // below moves it to screen coordinates.
	  view.getDrawingRect(rect);
	  view.getLocationOnScreen(location);
	  rect.offset(location[0], location[1]);
	 
	  if(rect.contains(x, y)) 
		  return true;
	  else 
		  return false;
	 }    
	 
	 /**
	  * Pauses each of the given players that is playing, in argument order. An exception from any
	  * of them ends the loop early, so the players after it are left as they were, and the
	  * exception is discarded.
	  */
	 void pauseMedias(MediaPlayer mp1,MediaPlayer mp2,MediaPlayer mp3,MediaPlayer mp4,MediaPlayer mp5,MediaPlayer mp6,MediaPlayer mp7,MediaPlayer mp8,MediaPlayer mp9,MediaPlayer mp10,MediaPlayer mp11,MediaPlayer mp12){
		 try{
		 if(mp1.isPlaying())
     		mp1.pause();
		 if(mp2.isPlaying())
     		mp2.pause();
		 if(mp3.isPlaying())
     		mp3.pause();
		 if(mp4.isPlaying())
     		mp4.pause();
		 if(mp5.isPlaying())
     		mp5.pause();
		 if(mp6.isPlaying())
     		mp6.pause();
		 if(mp7.isPlaying())
     		mp7.pause();
		 if(mp8.isPlaying())
     		mp8.pause();
		 if(mp9.isPlaying())
     		mp9.pause();
		 if(mp10.isPlaying())
     		mp10.pause();
		 if(mp11.isPlaying())
     		mp11.pause();
		 if(mp12.isPlaying())
     		mp12.pause();
		 }catch (Exception e){
			 
		 }
	 }

	/**
	 * Any error from any player rebuilds all thirteen, not just the failing one.
	 */
	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		releaseMedia();
		initMedia();
		// Returning false means the error is not marked as handled, so the platform goes on to
		// call the completion listener; this class registers none.
		return false;
	}
	
	/**
	 * The public (View) signature is the form that a layout's android:onClick attribute requires.
	 */
	public void onTheoryClick(View v){
		// A static value shared with other code, set before the launch so TheoryActivity can read
		// it when it starts.
		Constants.THEORY = 3;
		Intent intent = new Intent(this, TheoryActivity.class);
		// If TheoryActivity is already in the task, the activities above it are finished and that
		// instance is brought forward.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// This must follow startActivity directly to replace the default transition with these two
		// animations.
		overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
	}
	
	/**
	 * Finishing leads to onDestroy, which releases all the players.
	 */
	public void onBackClick(View v){
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Players are released only here and in onError, so they stay allocated while the activity
		// is paused or stopped.
		releaseMedia();
	}
}
