/*
 * Stand-in for the ad SDK's AdRequest (the SDK is not served here): it keeps the test-device ids
 * that its builder is given. Nothing is sent anywhere.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	final List<String> testDevices = new ArrayList<String>();

	public static class Builder {

		final AdRequest request = new AdRequest();

		public Builder addTestDevice(String id){
			request.testDevices.add(id);
			return this;
		}

		public AdRequest build(){
			return request;
		}

	}

}
