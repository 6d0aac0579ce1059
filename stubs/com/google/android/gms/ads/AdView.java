/*
 * Stand-in for the ad SDK's AdView (the SDK is not served here): a plain view that keeps the
 * request it is loaded with and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdRequest request;	//the request last loaded

	public AdView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	/**
	 * Stores it; loads no ad.
	 */
	public void loadAd(AdRequest adRequest){
		request = adRequest;
	}

}
