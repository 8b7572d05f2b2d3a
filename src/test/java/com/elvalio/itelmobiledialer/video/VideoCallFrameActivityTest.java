/*
 * Checks that creating the activity's surface leaves a started encoder in place, by setting up the
 * activity and calling each registered surface callback directly.
 */
package com.elvalio.itelmobiledialer.video;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFrameActivityTest {
	@Test
	public void surfaceCreatedStartsEncoder() {
		var activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
		var holder = (FakeSurfaceHolder) VideoCallFrameActivity.surfaceView.getHolder();
		// Firing each stored callback stands in for the system creating the surface.
		for(var callback : holder.getCallbacks()) callback.surfaceCreated(holder);
		Assert.assertNotNull(activity.encoder);
	}
}
