package com.pririvia.spinnerloading;

public final class R {
	public static final class drawable {
		public static final int gradient = 2130837545;
	}

	public static final class attr {
		public static final int circle_color = 2130771968;
		public static final int circle_color_move = 2130771969;
	}

	public static final class string {
		public static final int app_name = 2131099648;
	}

	public static final class styleable {
		public static final int[] SpinnerLoading = { R.attr.circle_color,R.attr.circle_color_move };
		public static final int SpinnerLoading_circle_color = 0;
		public static final int SpinnerLoading_circle_color_move = 1;
	}

}
