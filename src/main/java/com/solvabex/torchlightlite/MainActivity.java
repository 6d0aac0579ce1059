package com.solvabex.torchlightlite;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {

	//gloabal vars
	RelativeLayout screen;			//RealativeLayout for screen display
	boolean active = false;			//tells us if the torch is on or off
	Camera cam = null;				//global access to camera
	Handler handler = new Handler();//UI handler for thraeding animations


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//set up so latest layout displays in fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keeping the screen on stops the device from sleeping while the torch is lit.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_main);

		//references for UI elements
		screen = findViewById(R.id.screen);

		//set up Google AdMob banner
		AdView adView = findViewById(R.id.MainAd);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		        .addTestDevice("10.1.1.111:55555")
		        .build();
		    adView.loadAd(adRequest);

	
	}//end onCreate
	

	/**
	 * Ending the process on stop frees the camera with it, so returning to the app always starts
	 * with the torch off.
	 */
	public void onStop(){
		super.onStop();
		
		//"force close" application so the camera is not left open
		System.exit(0);
	}//end onStop
	
	
	
	/*
	 * Used to turn on/off torch
	 */
	public void toggleTorch(View v){

		//get reference to ImageView on screen
		final ImageView imageview = findViewById(R.id.torch_button);
		
		//check for camera hardware with flash
		if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){
			// active is changed only inside torch(), so a failed switch leaves the direction of
			// the next tap unchanged.
			if(active){//turn torch off

				//animate the hue change
				fadeHueToBlue(imageview);

				//turn torch off
				torch(false);
				
			}//end if
			else{//torch is off, turn torch on
					
				//turn torch on
				torch(true);
					
				//animate the hue change
				if(active) fadeHueToOrange(imageview);
					
			}//end else, torch is off
		}//end if, camera hardware present
		
		else{//no camera hardware with flash
			
			Toast.makeText(this, "No L.E.D. Flash", Toast.LENGTH_LONG).show();
			
			//animate the "button"
			fadeHueToOrange(imageview);
			// Both fades start at once on separate threads, so their colour changes arrive mixed
			// together.
			fadeHueToBlue(imageview);
			
		}//end else, no camera hardware with flash
	
	}//end toggleTorch
	

	/*
	 * Use camera flash for torch effect
	 */
	public void torch(boolean t){
		try{
			if(t){//Turn on torch
				// If opening or configuring the camera throws, the catch below skips the next
				// lines, so active stays false and the next tap tries to turn on again.
				cam = Camera.open();
				Camera.Parameters p = cam.getParameters();
				p.setFlashMode(Parameters.FLASH_MODE_TORCH);
				cam.setParameters(p);
				cam.startPreview();
				active = true;
			}//end if, turn on torch
			else{//turn off torch
				// When no camera is held, nothing is released and active keeps its current value.
				if (cam != null) {
					cam.stopPreview();
					cam.release();
					cam = null;
					active = false;
				}
			}//end else, turn off torch
		}catch(Exception e){
			if(t && cam != null){ cam.release(); cam = null; }
			Toast.makeText(this, "Camera unavailable", Toast.LENGTH_LONG).show();
		}
		
	}//end torch
	

	/*
	 * Fade the image from a hue color to blue
	 * Use in separate thread so as to not freeze main thread
	 */
	public void fadeHueToBlue(final ImageView v){
		try{
			new Thread() {
				public void run() {
					  // The fade runs on a worker thread while every colour change is posted to
					  // the UI handler, since views may only be touched on the main thread; 141
					  // steps at 3 ms each take about 0.42 s.
					  for(int i=140; i>-1; i--){
						  final int hue = i;
						  handler.post(new Runnable() {            
						        public void run() {
						        	v.setColorFilter(ImageManipulation.adjustHue(hue));
						        }
						  });
						  try{ Thread.sleep(3); }
						  catch(InterruptedException ex){/*Do Nothing*/}
					}//end for loop
				}//end run
			}.start();//end new Thread
		}catch(Exception E){
			// If the thread cannot start, the image is set straight to the final hue.
			v.setColorFilter(ImageManipulation.adjustHue(0));//if the thread method doesn't work just use regular method
		}
	}//end fadeHueToBlue
	

	/*
	 * Fade the image from a hue color to orange
	 * Use in separate thread so as to not freeze main thread
	 */
	public void fadeHueToOrange(final ImageView v){
		try{
			new Thread() {
				public void run() {
					  for(int i=0; i<141; i++){
							  final int hue = i;
							  handler.post(new Runnable() {            
							        public void run() {
							        	v.setColorFilter(ImageManipulation.adjustHue(hue));
							        }
							  });
							  // Steps 6 to 19 sleep 30 ms and the rest 5 ms, so the fade lingers
							  // on those hues: 14 × 30 + 127 × 5 = 1055 ms in all.
							  try{ if(i>5 && i<20)Thread.sleep(30); else Thread.sleep(5); }
							  catch(InterruptedException ex){/*Do Nothing*/}
					}//end for loop
				}//end run
			}.start();//end new Thread
		}catch(Exception E){
			v.setColorFilter(ImageManipulation.adjustHue(140));//if the thread method doesn't work just use regular method
		}
	}//end fadeHueToOrange

}
