/*
 * Turns a screen of fifteen image buttons into a playable keyboard, with one looping sound clip
 * per button. Every button reports its touches to onTouch, which passes a press or drag to
 * playNoteUnder. That method finds the button under the raw screen point, pauses the other
 * fourteen players through pauseMedias and starts the matching one. Lifting or cancelling pauses
 * every player, so a note sounds only while a finger rests on a key. The players are built in
 * initMedia and freed in releaseMedia, and a playback error rebuilds the whole set by calling
 * those two in that order.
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
public class RastActivity extends Activity implements View.OnTouchListener, MediaPlayer.OnErrorListener {

	
	/**
	 * The first eight fields map to btn4 through btn11, and the underscored ones map to btn1–btn3
	 * and btn12–btn15; playNoteUnder pairs each with the player of the same note name.
	 */
	ImageButton do1,re,mi,fa,sol,la,sidemi,sibemol,fa_,mi_,re_,do_,si_,la_,sol_;
	/**
	 * Each player holds one clip; a paused player keeps its position, so start() resumes the loop
	 * rather than restarting it.
	 */
	MediaPlayer baseMP1,mpDo,mpRe,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpSidemi,mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpmi_,mpfa_ ;

	
	Context context;
	/**
	 * Logs the action code and view id and returns false, so it never consumes an event.
	 */
	View.OnTouchListener touchListenerPad = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			Log.d("PadControl", "event= " +  event.getAction() + "v="+v.getId());

			return false;
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which would otherwise find
		// no views.
		setContentView(R.layout.activity_rast2);
		
		context = this;
		do1 = (ImageButton)findViewById(R.id.btn4);
		re = (ImageButton)findViewById(R.id.btn5);
		mi = (ImageButton)findViewById(R.id.btn6);
		fa = (ImageButton)findViewById(R.id.btn7);
		sol = (ImageButton)findViewById(R.id.btn8);
		la = (ImageButton)findViewById(R.id.btn9);
		sidemi = (ImageButton)findViewById(R.id.btn10);
		sibemol = (ImageButton)findViewById(R.id.btn11);
		
		sol_ = (ImageButton)findViewById(R.id.btn1);
		la_ = (ImageButton)findViewById(R.id.btn2);
		si_ = (ImageButton)findViewById(R.id.btn3);
		do_ = (ImageButton)findViewById(R.id.btn12);
		re_ = (ImageButton)findViewById(R.id.btn13);
		mi_ = (ImageButton)findViewById(R.id.btn14);
		fa_ = (ImageButton)findViewById(R.id.btn15);
		
		// Every key shares this activity as its listener, so one onTouch handles all fifteen keys
		// and tells them apart by screen position, not by which view was touched.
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
		
		// Called once here; onError calls it again after releaseMedia to replace every player.
		initMedia();
		
		
		
	}

	/**
	 * Creates one prepared player per key from a raw resource and sets it to loop, so a held key
	 * sustains its note indefinitely; this activity receives each player's errors. Each call
	 * overwrites the fields, so any previous set must be released first, as onError does.
	 */
	void initMedia(){
		
		 mpDo = MediaPlayer.create(this,R.raw.do1);
		mpDo.setOnErrorListener(this);
		mpDo.setLooping(true);
		
		 mpRe = MediaPlayer.create(this,R.raw.re1);
		mpRe.setOnErrorListener(this);
		mpRe.setLooping(true);
		
		 mpMi = MediaPlayer.create(this,R.raw.mi15b);
		mpMi.setOnErrorListener(this);
		mpMi.setLooping(true);
		
		 mpFa = MediaPlayer.create(this,R.raw.fa1);
		mpFa.setOnErrorListener(this);
		mpFa.setLooping(true);
		
		 mpSol = MediaPlayer.create(this,R.raw.sol2);
		mpSol.setOnErrorListener(this);
		mpSol.setLooping(true);
		
		 mpLa = MediaPlayer.create(this,R.raw.la2);
		mpLa.setOnErrorListener(this);
		mpLa.setLooping(true);
		
		 mpSidemi = MediaPlayer.create(this,R.raw.si25b);
		mpSidemi.setOnErrorListener(this);
		mpSidemi.setLooping(true);
		 
		 mpSibemol = MediaPlayer.create(this,R.raw.si2b);
			mpSibemol.setOnErrorListener(this);
			mpSibemol.setLooping(true);
		
			 mpsol_ = MediaPlayer.create(this,R.raw.sol1);
			mpsol_.setOnErrorListener(this);
			mpsol_.setLooping(true);
			
			 mpla_ = MediaPlayer.create(this,R.raw.la1);
			mpla_.setOnErrorListener(this);
			mpla_.setLooping(true);
			
			 mpsi_ = MediaPlayer.create(this,R.raw.si15b);
			mpsi_.setOnErrorListener(this);
			mpsi_.setLooping(true);
			
			mpdo_ = MediaPlayer.create(this,R.raw.do2);
			mpdo_.setOnErrorListener(this);
			mpdo_.setLooping(true);
			
			mpre_ = MediaPlayer.create(this,R.raw.re2);
			mpre_.setOnErrorListener(this);
			mpre_.setLooping(true);
			
			mpmi_ = MediaPlayer.create(this,R.raw.mi25b);
			mpmi_.setOnErrorListener(this);
			mpmi_.setLooping(true);
			
			mpfa_ = MediaPlayer.create(this,R.raw.fa2);
			mpfa_.setOnErrorListener(this);
			mpfa_.setLooping(true);
			
			
		
		
		
	}
	
	/**
	 * Frees all fifteen players; they must not be started or queried again until initMedia assigns
	 * new ones, which is why onError re-creates them right afterwards.
	 */
	void releaseMedia(){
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


		// Masking drops the pointer-index bits so that only the action type is compared;
		// second-finger actions such as pointer down fall to the default case and do nothing.
		switch (event.getAction() & MotionEvent.ACTION_MASK){
		
		case  MotionEvent.ACTION_DOWN:
			 // A press starts the key under the finger at once.
			 playNoteUnder(event);
			
			break;
		case MotionEvent.ACTION_MOVE:
			// The touched view keeps getting MOVE events after the finger leaves it, and playNoteUnder()
			// uses screen coordinates, so sliding across the keys switches notes without lifting.
			playNoteUnder(event);
			
			break;
			
		case MotionEvent.ACTION_CANCEL:
		// Any end of the gesture silences every player, whichever key the finger ended on; the
		// isPlaying checks skip players that are not started.
		case MotionEvent.ACTION_UP:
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
			

		default:
			
			break;
		}
		// Passing the event on lets the button run its own handling, such as pressed-state
		// drawing, and its return value tells the framework whether this view keeps receiving the
		// rest of the gesture.
		return v.onTouchEvent(event);
	
	}
	
	
	// Plays the note whose button lies under the touch point and pauses all the others.
	void playNoteUnder(MotionEvent event){
		
		
		// Raw coordinates are screen-based, matching inViewInBounds, and the first matching key in
		// this chain wins. A point over no key changes nothing, so the last note keeps playing
		// while a drag crosses a gap between keys.
		if(inViewInBounds(do1, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpSidemi,mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpmi_,mpfa_);
			
			mpDo.start();
			
		}else		if(inViewInBounds(re, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpDo,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpSidemi,mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpmi_,mpfa_);
			
			mpRe.start();
			
		}else	if(inViewInBounds(mi, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpDo,mpRe,mpFa,mpSol,mpLa,mpSibemol,mpSidemi,mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpmi_,mpfa_);
				
			mpMi.start();
			
		}else	if(inViewInBounds(fa, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpDo,mpRe,mpMi,mpSol,mpLa,mpSibemol,mpSidemi,mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpmi_,mpfa_);
					
			mpFa.start();
			
		}else		if(inViewInBounds(sol, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpDo,mpRe,mpMi,mpFa,mpLa,mpSibemol,mpSidemi,mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpmi_,mpfa_);
			mpSol.start();
			
		}else	if(inViewInBounds(la, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpDo,mpRe,mpMi,mpFa,mpSol,mpSibemol,mpSidemi,mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpmi_,mpfa_);
			
			mpLa.start();
			
		}else		if(inViewInBounds(sibemol, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpDo,mpRe,mpMi,mpFa,mpSol,mpLa,mpSidemi,mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpmi_,mpfa_);
			
			mpSibemol.start();
			
		}else		if(inViewInBounds(sidemi, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpDo,mpRe,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpmi_,mpfa_);
				
			mpSidemi.start();
			
		}else		if(inViewInBounds(sol_, (int) event.getRawX(), (int) event.getRawY())){
			// From here on, the pause lists start with mpRe and include mpDo further along; each
			// list still holds every player except the one being started.
			pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpSidemi,mpDo,mpla_,mpsi_,mpdo_,mpre_,mpmi_,mpfa_);
			 mpsol_.start();
			
		}else	if(inViewInBounds(la_, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpSidemi,mpDo,mpsol_,mpsi_,mpdo_,mpre_,mpmi_,mpfa_);
			 mpla_.start();
			
		}else	if(inViewInBounds(si_, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpSidemi,mpDo,mpsol_,mpla_,mpdo_,mpre_,mpmi_,mpfa_);
			mpsi_.start();
			
		}else	if(inViewInBounds(do_, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpSidemi,mpDo,mpsol_,mpla_,mpsi_,mpre_,mpmi_,mpfa_);
				
			 mpdo_.start();
			
		}else	if(inViewInBounds(re_, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpSidemi,mpDo,mpsol_,mpla_,mpsi_,mpdo_,mpmi_,mpfa_);
			mpre_.start();
			
		}else			if(inViewInBounds(mi_, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpSidemi,mpDo,mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpfa_);
				mpmi_.start();
			
		}else if(inViewInBounds(fa_, (int) event.getRawX(), (int) event.getRawY())){
			pauseMedias(mpRe,mpMi,mpFa,mpSol,mpLa,mpSibemol,mpSidemi,mpDo,mpsol_,mpla_,mpsi_,mpdo_,mpre_,mpmi_);
				mpfa_.start();
			
		}
		
	}
	
	
/**
 * Every inViewInBounds call reuses these two objects, so no objects are allocated per move event;
 * because they are shared, calls must not overlap.
 */
Rect outRect = new Rect();
int[] location = new int[2];
	/**
	 * Moves the view's local drawing rectangle to screen coordinates and tests the point against
	 * it. For a 200×100 view drawn at screen position (50, 300), the rectangle becomes (50, 300,
	 * 250, 400); the point (100, 350) is inside, while x = 250 is not, since the right and bottom
	 * edges are exclusive.
	 */
	private boolean inViewInBounds(View view, int x, int y){
        view.getDrawingRect(outRect);
        view.getLocationOnScreen(location);
        outRect.offset(location[0], location[1]);
        return outRect.contains(x, y);
}
	
	
	/**
	 * Takes every player except the one about to start.
	 */
	void pauseMedias(MediaPlayer mp1,MediaPlayer mp2,MediaPlayer mp3,MediaPlayer mp4,MediaPlayer mp5,MediaPlayer mp6,MediaPlayer mp7,MediaPlayer mp8,MediaPlayer mp9,MediaPlayer mp10,MediaPlayer mp11,MediaPlayer mp12,MediaPlayer mp13,MediaPlayer mp14 ){
		// Each player is checked before it is paused; an exception from any of them ends the sweep
		// quietly, and players after it in the list stay as they were.
		try{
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
			
			if( mp8.isPlaying()){
				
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
			}catch(Exception e){
				
			}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Replaces every player, not only the failing one, so all keys get fresh instances; a note
		// playing at that moment stops.
		releaseMedia();
		initMedia();
		// Returning false reports the error to the player as not handled.
		return false;
	}

	public void onTheoryClick(View v) {
		// Set before the activity starts, so it already holds 0 when the new screen is created.
		Constants.THEORY = 0;
		Intent i = new Intent(this, TheoryActivity.class);
		// If a theory screen is already on the back stack, the activities above it, this one
		// included, are cleared rather than a second copy being stacked on top.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);

		// The animation override takes effect only right after startActivity, so these two calls
		// must stay in this order.
		overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);

		
	}

	public void onBackClick(View v) {
		// Closing the screen leads to onDestroy, which releases the players.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The players hold native resources, so they are freed when the screen goes away.
		releaseMedia();
	}
}
