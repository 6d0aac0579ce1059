/*
 * Robolectric tests that start MainActivity from its launch intent, with or without the
 * camera-flash feature, and check the window flags, ad request, camera state, toast and the colour
 * filter on the torch button. Each test builds its activity through launch and drives the button
 * through tap. That helper clicks, sleeps so background work can post to the paused main looper,
 * then idles the looper to run what was posted. onBlue reads a filter by applying its matrix to
 * the button's blue (0, 90, 255).
 */
package com.solvabex.torchlightlite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.hardware.Camera;
import android.os.Looper;
import android.view.Window;
import android.widget.ImageView;
import com.google.android.gms.ads.AdView;
import java.security.Permission;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;

import static android.view.WindowManager.LayoutParams.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	//start the app as the launcher does: the launch intent from the manifest
	ActivityController<MainActivity> launch(boolean flash){
		Context context = RuntimeEnvironment.getApplication();
		// The feature is set before setup() runs the activity's lifecycle.
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Proves the manifest's launcher entry points at MainActivity; a missing launch intent
		// fails here with a NullPointerException.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	//tap the torch button, let the fade threads finish and their colour steps run
	static void tap(MainActivity a, long fadeMillis) throws InterruptedException {
		a.findViewById(R.id.torch_button).performClick();
		Thread.sleep(fadeMillis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	//the colour that a filter makes of the button's blue, as r, g, b
	static float[] onBlue(ColorFilter f){
		ColorMatrix m = new ColorMatrix();
		((ColorMatrixColorFilter) f).getColorMatrix(m);
		float[] a = m.getArray();
		// The input colour has no red and its alpha and offset columns are dropped, so only
		// columns 1 and 2 of each 5-wide row count; the identity matrix gives {0, 90, 255}.
		return new float[] {a[1]*90 + a[2]*255, a[6]*90 + a[7]*255, a[11]*90 + a[12]*255};
	}

	static float[] button(MainActivity a){
		return onBlue(((ImageView) a.findViewById(R.id.torch_button)).getColorFilter());
	}

	@Test
	public void launchShowsFullScreenTorchAndBanner(){
		MainActivity a = launch(true).get();
		assertTrue(a.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON, a.getWindow().getAttributes().flags & (FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON));
		assertNotNull(a.findViewById(R.id.torch_button));
		assertNotNull(((AdView) a.findViewById(R.id.MainAd)).request);
	}

	@Test
	public void stopEndsTheProcessWithStatusZero(){
		ActivityController<MainActivity> c = launch(true);
		// Turns System.exit into an exception that carries the status, so the test JVM keeps
		// running. The empty checkPermission lets every other check, including the later reset,
		// pass.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p){}
			public void checkExit(int status){ throw new SecurityException("exit " + status); }
		});
		try{
			c.stop();
			// Reached only if stop() returns without calling exit.
			fail();
		}catch(SecurityException e){
			assertEquals("exit 0", e.getMessage());
		}finally{
			System.setSecurityManager(null);
		}
	}

	@Test
	public void tapsTurnTorchOnThenOff() throws InterruptedException {
		MainActivity a = launch(true).get();
		tap(a, 1500);
		Camera cam = a.cam;
		assertTrue(a.active && shadowOf(cam).isPreviewing());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, cam.getParameters().getFlashMode());
		float[] on = button(a);
		// With red ahead of green and blue, the on-state filter has moved the button away from
		// blue.
		assertTrue(on[0] > on[1] && on[0] > on[2]);

		tap(a, 800);
		assertFalse(a.active);
		assertNull(a.cam);
		assertTrue(shadowOf(cam).isReleased());
		float[] off = button(a);
		assertTrue(off[2] > off[0] && off[2] > off[1]);

		tap(a, 1500);
		assertTrue(a.active);
	}

	@Test
	public void tapWithoutFlashShowsToast() throws InterruptedException {
		MainActivity a = launch(false).get();
		tap(a, 2000);
		assertEquals("No L.E.D. Flash", ShadowToast.getTextOfLatestToast());
		assertTrue(a.cam == null && !a.active);
		assertNotNull(((ImageView) a.findViewById(R.id.torch_button)).getColorFilter());
	}

	@Implements(Camera.class)
	public static class FailingCamera {
		/**
		 * Static, so the count grows each time Camera.open is called; two taps are expected to
		 * give 2.
		 */
		static int opens;

		@Implementation
		protected static Camera open(){
			opens++;
			throw new RuntimeException("camera in use");
		}
	}

	@Test
	@Config(shadows = FailingCamera.class)
	public void failedOpenLeavesTorchOffForNextTap() throws InterruptedException {
		MainActivity a = launch(true).get();
		tap(a, 1500);
		tap(a, 1500);
		assertFalse(a.active);
		assertEquals(2, FailingCamera.opens);
	}

	@Test
	public void adjustHueKeepsBlueAtZeroAndTurnsItOrangeAt140(){
		// At 0 degrees cos is 1 and sin is 0, so each diagonal entry is r + (1 - r) = 1 and the
		// rest cancel, giving the identity.
		assertArrayEquals(new float[] {0, 90, 255}, onBlue(ImageManipulation.adjustHue(0)), 0.5f);
		float[] turned = onBlue(ImageManipulation.adjustHue(140));
		assertTrue(turned[0] > turned[1] && turned[0] > turned[2]);
	}

}
