/*
 * Robolectric tests for the menu screen, plus two helpers that KeyboardTest and TheoryActivityTest
 * also use. button finds a view by its visible text, and assertOpens clicks it and checks the
 * intent and animations it started. The tests check four things: launch reaches the menu with all
 * ten buttons shown, Rast and Bayati open their keyboards, the seven other modes only show a
 * toast, and Quitter finishes the menu.
 */
package com.dranoria.modeorientale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Opens the menu the way the launcher does, from the package's launch intent. */
	static Activity launch() {
		// The intent comes from the package's launcher entry, so the test fails if that entry
		// stops pointing at MainActivity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dranoria.modeorientale");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** The worded button of a screen, found as a user finds it. */
	static Button button(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText matches any view whose text contains the word, ignoring case, so the
		// count is 1 only if exactly one view contains it.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(text, 1, found.size());
		return (Button) found.get(0);
	}

	/** Clicks a button and checks that it opened the screen with CLEAR_TOP and the fades. */
	static Intent assertOpens(Activity from, String buttonText, Class<?> screen) {
		button(from, buttonText).performClick();
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// The whole flag set is compared, so any flag besides CLEAR_TOP fails this.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
		// These are the animation ids the click passed to overridePendingTransition, as the shadow
		// records them.
		assertEquals(R.anim.mainfadein, shadowOf(from).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.splashfadeout, shadowOf(from).getPendingTransitionExitAnimationResourceId());
		return started;
	}

	@Test
	public void launcherOpensTheMenu() {
		Activity menu = launch();
		for (String word : Arrays.asList("Rast", "Bayati", "Hijaz", "Ajam", "Nahawand", "Sikah", "Nekriz",
				"Kordi", "Saba", "Quitter")) {
			// isShown also needs every ancestor to be visible and attached, not just the button.
			assertTrue(word, button(menu, word).isShown());
		}
	}

	@Test
	public void rastOpensItsKeyboard() {
		assertOpens(launch(), "Rast", RastActivity.class);
	}

	@Test
	public void bayatiOpensItsKeyboard() {
		assertOpens(launch(), "Bayati", BayetiActivity.class);
	}

	@Test
	public void paidModesOnlyShowTheToast() {
		Activity menu = launch();
		for (String mode : Arrays.asList("Hijaz", "Ajam", "Nahawand", "Sikah", "Nekriz", "Kordi", "Saba")) {
			// Resetting first means the latest toast can only come from this click.
			ShadowToast.reset();
			button(menu, mode).performClick();
			assertEquals(mode, "Merci d'attendre l'application payante.", ShadowToast.getTextOfLatestToast());
			// A null result shows that the click started no screen.
			assertNull(mode, shadowOf(menu).getNextStartedActivity());
		}
	}

	@Test
	public void exitFinishesTheMenu() {
		Activity menu = launch();
		button(menu, "Quitter").performClick();
		assertTrue(menu.isFinishing());
	}
}
