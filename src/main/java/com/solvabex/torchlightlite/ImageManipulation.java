package com.solvabex.torchlightlite;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

public class ImageManipulation {

	/*
	 * Turn the hue of an image by the given degrees, keeping its lightness
	 * (the standard hue-rotation matrix; 0 leaves the colours as they are)
	 */
	public static ColorFilter adjustHue(float degrees){
		// The weights sum to 1, so each colour row sums to 1 at any angle and greys stay
		// unchanged.
		double angle = Math.toRadians(degrees);
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);

		//luminance weights of red, green and blue
		float r = 0.213f, g = 0.715f, b = 0.072f;

		// Alpha passes through and the fifth column adds no offset.
		return new ColorMatrixColorFilter(new float[] {
			r + c*(1-r) - s*r,	g - c*g - s*g,		b - c*b + s*(1-b),	0, 0,
			r - c*r + s*0.143f,	g + c*(1-g) + s*0.140f,	b - c*b - s*0.283f,	0, 0,
			r - c*r - s*(1-r),	g - c*g + s*g,		b + c*(1-b) + s*b,	0, 0,
			0, 0, 0, 1, 0 });
	}//end adjustHue

}
