package com.hp.psg.common.util;

import java.util.Random;

/**
 * This is a utility class for generating a random number.
 */
public class RandomNum
{
	/**
	 * Seeded once, from the time the class was loaded.
	 */
	private static Random  randomGenerator = null;

	static	// static initializer (called only once)
	{
		randomGenerator = new Random( System.currentTimeMillis() );
	}

	// constants for the range of random number
	private static final int MIN					= 100000;
	private static final int MAX					= 999999;

	/**
	 * Always six digits, from "100000" to "999999".
	 */
	public static String nextNumber()
	{
		return String.valueOf( nextInt(MIN, MAX) );
	}

	/**
	 * Range size is 999999 - 100000 + 1 = 900000. Since nextDouble is below 1, the largest value
	 * is 100000 + 899999 = 999999.
	 */
	private static int nextInt(int min, int max)
	{
		// for a float point number between 0 and 1,
		//   we will then map it to a range [min, max]
		return min + (int)((max - min + 1) * nextDouble());
	}

	// returns a number in [0, 1)
	private static double nextDouble()
	{
		return randomGenerator.nextDouble();
	}
}
