/*
 * Shows one explanatory image chosen by the static Constants.THEORY, which the caller sets before
 * starting this activity (SikahActivity sets 5).
 */
package com.dranoria.modeorientale;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.dranoria.modeorientale.utils.Constants;

public class TheoryActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thory);

		ImageView view = (ImageView) findViewById(R.id.imageView1);

		// Values 1 to 8 each select one drawable, and any other value leaves the layout's image.
		// The value is read only here, so later changes do not affect a running instance.
		if (Constants.THEORY == 1) {
			view.setImageResource(R.drawable.theorie_hijaz);
		} else if (Constants.THEORY == 2) {
			view.setImageResource(R.drawable.theorie_bayati);
		} else if (Constants.THEORY == 3) {
			view.setImageResource(R.drawable.theorie_ajam);
		} else if (Constants.THEORY == 4) {
			view.setImageResource(R.drawable.theorie_nahawand);
		} else if (Constants.THEORY == 5) {
			view.setImageResource(R.drawable.theorie_sikah);
		} else if (Constants.THEORY == 6) {
			view.setImageResource(R.drawable.theory_nekriz);
		} else if (Constants.THEORY == 7) {
			view.setImageResource(R.drawable.theory_kordi);
		} else if (Constants.THEORY == 8) {
			view.setImageResource(R.drawable.theory_saba);
		}
	}
}
