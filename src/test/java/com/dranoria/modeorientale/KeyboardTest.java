/*
 * Robolectric tests for the nine mode keyboard screens. Each screen is opened and its keys are
 * found by id, while its MediaPlayer fields are read by reflection. Touches sent to the keys then
 * check that a key holds one player of its own playing only while pressed, and that cancel or lift
 * silences it. They also check that sliding moves the note, that Retour finishes the screen and
 * releases its players, and that an error on one player replaces them all. The helpers build on
 * each other: heard uses playing, which uses players.
 */
package com.dranoria.modeorientale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The nine mode keyboards, each opened as its own screen. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

	/**
	 * The order matters: TheoryActivityTest.PICTURES lists each screen's theory picture at the
	 * same index.
	 */
	@SuppressWarnings("unchecked")
	static final Class<? extends Activity>[] SCREENS = new Class[] { RastActivity.class, BayetiActivity.class,
			HijazActivity.class, AjamActivity.class, NahawandActivity.class, SikahActivity.class,
			NekrizActivity.class, KordiActivity.class, SabaActivity.class };

	/**
	 * A screen may lack some of these ids, since keys() skips any that findViewById does not
	 * return.
	 */
	static final int[] KEY_IDS = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7,
			R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12, R.id.btn13, R.id.btn14, R.id.btn15 };

	/** Stands in for the phone's audio device: every sound is a second long. */
	@Before
	public void audioDevice() {
		// Every data source reports a 1000 ms duration and a preparation delay of 0. Players the
		// screens build can then prepare and play under the shadow without any real media.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Opens a screen whose players, as on a phone, take a call that their state forbids as an error. */
	static Activity open(Class<? extends Activity> screen) throws IllegalAccessException {
		// setup() runs create, start, resume and visible, so the players a screen builds in those
		// steps exist before the loop reads them.
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		for (MediaPlayer player : players(activity)) {
			// With ASSERT, a call the player's current state does not allow throws an
			// AssertionError and fails the test.
			shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		}
		return activity;
	}

	/**
	 * Keys come back in KEY_IDS order, so the first is the lowest-numbered present id and the last
	 * the highest.
	 */
	static List<View> keys(Activity screen) {
		List<View> keys = new ArrayList<>();
		for (int id : KEY_IDS) {
			View key = screen.findViewById(id);
			if (key != null) {
				keys.add(key);
			}
		}
		return keys;
	}

	static List<MediaPlayer> players(Activity screen) throws IllegalAccessException {
		List<MediaPlayer> players = new ArrayList<>();
		// Only fields declared on the screen's own class are read, and null fields are skipped, so
		// the list holds just the players that currently exist.
		for (Field field : screen.getClass().getDeclaredFields()) {
			if (field.getType() == MediaPlayer.class && field.get(screen) != null) {
				players.add((MediaPlayer) field.get(screen));
			}
		}
		return players;
	}

	static List<MediaPlayer> playing(Activity screen) throws IllegalAccessException {
		List<MediaPlayer> playing = new ArrayList<>();
		for (MediaPlayer player : players(screen)) {
			if (player.isPlaying()) {
				playing.add(player);
			}
		}
		return playing;
	}

	/** The single player that sounds, failing if none or several do. */
	static MediaPlayer heard(Activity screen) throws IllegalAccessException {
		List<MediaPlayer> playing = playing(screen);
		// The screen's class name is the failure message, so a failure names the screen.
		assertEquals(screen.getClass().getSimpleName(), 1, playing.size());
		return playing.get(0);
	}

	/** Sends a touch to the key the finger went down on, at the centre of another view. */
	static void touch(View touched, int action, View at) {
		int[] place = new int[2];
		// The point is the centre of at, in screen coordinates, but the event goes to touched.
		// With touched as the key pressed and at as another view, this acts like a finger that
		// slid off its key.
		at.getLocationOnScreen(place);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, place[0] + at.getWidth() / 2f,
				place[1] + at.getHeight() / 2f, 0);
		touched.dispatchTouchEvent(event);
		// Returns the event to MotionEvent's pool once it has been dispatched.
		event.recycle();
	}

	@Test
	public void eachKeyPlaysItsOwnNoteUntilLifted() throws Exception {
		for (Class<? extends Activity> screenClass : SCREENS) {
			Activity screen = open(screenClass);
			String name = screenClass.getSimpleName();
			HashSet<MediaPlayer> notes = new HashSet<>();
			for (View key : keys(screen)) {
				touch(key, MotionEvent.ACTION_DOWN, key);
				// The set gathers the player heard for each key, so the size check after the loop
				// fails if two keys share a player.
				notes.add(heard(screen));
				touch(key, MotionEvent.ACTION_UP, key);
				assertTrue(name, playing(screen).isEmpty());
			}
			assertEquals(name, keys(screen).size(), notes.size());
		}
	}

	@Test
	public void aCancelledTouchStopsTheNote() throws Exception {
		for (Class<? extends Activity> screenClass : SCREENS) {
			Activity screen = open(screenClass);
			View key = keys(screen).get(0);
			touch(key, MotionEvent.ACTION_DOWN, key);
			touch(key, MotionEvent.ACTION_CANCEL, key);
			assertTrue(screenClass.getSimpleName(), playing(screen).isEmpty());
		}
	}

	@Test
	public void slidingSwitchesTheNoteAndOffTheKeysChangesNothing() throws Exception {
		for (Class<? extends Activity> screenClass : SCREENS) {
			Activity screen = open(screenClass);
			List<View> keys = keys(screen);
			View first = keys.get(0);
			View last = keys.get(keys.size() - 1);
			// Pressing and lifting the last key first learns which player belongs to it.
			touch(last, MotionEvent.ACTION_DOWN, last);
			MediaPlayer lastNote = heard(screen);
			touch(last, MotionEvent.ACTION_UP, last);

			touch(first, MotionEvent.ACTION_DOWN, first);
			// Down stays on the first key while the move lands on the last, so the last key's note
			// must be the only one heard.
			touch(first, MotionEvent.ACTION_MOVE, last);
			assertEquals(screenClass.getSimpleName(), lastNote, heard(screen));
			// Retour is not a key, so moving onto it must leave the last key's note playing.
			touch(first, MotionEvent.ACTION_MOVE, MainActivityTest.button(screen, "Retour"));
			assertEquals(screenClass.getSimpleName(), lastNote, heard(screen));
			touch(first, MotionEvent.ACTION_UP, last);
			assertTrue(playing(screen).isEmpty());
		}
	}

	@Test
	public void backFinishesTheScreenAndReleasesItsPlayers() throws Exception {
		for (Class<? extends Activity> screenClass : SCREENS) {
			// The controller is kept so the screen can be taken through pause, stop and destroy
			// after Retour.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass).setup();
			Activity screen = controller.get();
			MainActivityTest.button(screen, "Retour").performClick();
			assertTrue(screenClass.getSimpleName(), screen.isFinishing());
			// Players are collected before destroy, so the list keeps the objects the screen had
			// even if destroy changes its fields.
			List<MediaPlayer> players = players(screen);
			controller.pause().stop().destroy();
			for (MediaPlayer player : players) {
				assertEquals(screenClass.getSimpleName(), ShadowMediaPlayer.State.END, shadowOf(player).getState());
			}
		}
	}

	@Test
	public void aPlayerErrorRebuildsEveryPlayer() throws Exception {
		for (Class<? extends Activity> screenClass : SCREENS) {
			Activity screen = open(screenClass);
			List<MediaPlayer> before = players(screen);
			MediaPlayer failed = before.get(0);
			// The shadow fires the failed player's error listener as if the device had reported an
			// unknown error.
			shadowOf(failed).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			List<MediaPlayer> after = players(screen);
			assertEquals(before.size(), after.size());
			for (MediaPlayer old : before) {
				// The shadow marks the failed player ERROR again once the listener returns false.
				if (old != failed) {
					assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
				}
				assertFalse(after.contains(old));
			}
			// Pressing a key afterwards must play one of the new players.
			View key = keys(screen).get(0);
			touch(key, MotionEvent.ACTION_DOWN, key);
			assertTrue(after.contains(heard(screen)));
		}
	}
}
