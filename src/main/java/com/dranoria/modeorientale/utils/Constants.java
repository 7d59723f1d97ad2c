/*
 * Holds one static int field, THEORY, which starts at zero and is not final, so other code can
 * reassign it.
 */
package com.dranoria.modeorientale.utils;

public class Constants {
	public static int THEORY = 0;
}
