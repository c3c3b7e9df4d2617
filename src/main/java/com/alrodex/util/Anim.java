/*
 * Static in and out transition ids shared app-wide; set replaces both in one call.
 */
package com.alrodex.util;

/**
 * The pending transition for the next screen change; 0 means no animation.
 */
public class Anim {
	public static int in;
	public static int out;

	public static void set(int in, int out) {
		Anim.in = in;
		Anim.out = out;
	}
}
