/*
 * Hosts the video-call screen. onCreate inflates the layout, keeps its surface view in a static
 * field and registers a surface callback built with this activity. createEncoder builds a started
 * H.264 encoder sized from the preview fields, and handleError reports a failure and closes the
 * screen.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.alosmart_1551927162046_34104.R;

public class VideoCallFrameActivity extends Activity {
	static SurfaceView surfaceView;
	static int cameraId;
	static int frameRate = 15;
	int previewWidth = 640, previewHeight = 480;
	CameraController cameraController;
	MediaCodec encoder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_call);
		surfaceView = findViewById(R.id.surfaceView);
		surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this));
	}
	
	MediaCodec createEncoder() {
		try {
			var codec = MediaCodec.createEncoderByType("video/avc");
			var format = MediaFormat.createVideoFormat("video/avc", previewWidth, previewHeight);
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
			// 500000 bits per second at 15 frames per second averages about 33333 bits per frame;
			// an I-frame interval of 1 asks for a key frame every second.
			format.setInteger(MediaFormat.KEY_BIT_RATE, 500000);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			codec.start();
			return codec;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Works on any Activity passed in; the long toast is queued first, then that activity
	 * finishes.
	 */
	static void handleError(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
