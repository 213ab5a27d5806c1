/*
 * Mutable red, blue and green float channels, with a constructor that copies another instance.
 */
package me.spacebuilder2020.mc.gravityzones.math;

public class Color
{
	public float red;
	public float blue;
	public float green;

	/**
	 * Arguments run red, blue, green, not the more usual red, green, blue.
	 */
	public Color(float r, float b, float g)
	{
		red = r;
		blue = b;
		green = g;
	}

	public Color(Color src)
	{
		red = src.red;
		blue = src.blue;
		green = src.green;
	}
}
