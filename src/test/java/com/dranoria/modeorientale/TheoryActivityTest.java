/*
 * For each keyboard screen, clicks Théorie, checks through assertOpens that it starts
 * TheoryActivity, and then builds TheoryActivity from that same intent. It then checks that
 * imageView1 shows the picture listed for that screen in PICTURES.
 */
package com.dranoria.modeorientale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TheoryActivityTest {

	/** The picture each screen of KeyboardTest.SCREENS leads to, in the same order. */
	static final int[] PICTURES = { R.drawable.theorie_rast, R.drawable.theorie_bayati, R.drawable.theorie_hijaz,
			R.drawable.theorie_ajam, R.drawable.theorie_nahawand, R.drawable.theorie_sikah,
			R.drawable.theory_nekriz, R.drawable.theory_kordi, R.drawable.theory_saba };

	@Before
	public void audioDevice() {
		// KeyboardTest.open builds screens that hold players, so the same one-second media info is
		// needed here.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void eachScreenShowsItsModesTheory() throws Exception {
		// Rast runs last, so its 0 must undo the value that the screen before it left.
		for (int i = KeyboardTest.SCREENS.length - 1; i >= 0; i--) {
			Activity screen = KeyboardTest.open(KeyboardTest.SCREENS[i]);
			Intent started = MainActivityTest.assertOpens(screen, "Théorie", TheoryActivity.class);
			// Building from the started intent hands TheoryActivity whatever the keyboard screen
			// put in it.
			Activity theory = Robolectric.buildActivity(TheoryActivity.class, started).setup().get();
			ImageView picture = (ImageView) theory.findViewById(R.id.imageView1);
			// getCreatedFromResId gives the resource the drawable was loaded from, compared with
			// the picture expected at index i.
			assertEquals(screen.getClass().getSimpleName(), PICTURES[i],
					shadowOf(picture.getDrawable()).getCreatedFromResId());
		}
	}
}
