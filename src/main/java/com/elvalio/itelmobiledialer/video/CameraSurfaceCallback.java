/*
 * Ties the camera preview and the video encoder to the life of the activity's preview surface.
 * When the surface appears, it opens and prepares a camera if none is ready, builds an encoder,
 * hands it to the camera controller and starts the preview. When the surface goes away, it
 * releases the camera and then stops and releases the encoder. A failure in setup finishes the
 * activity. The callback reads and writes the activity's cameraController and encoder fields and
 * the static cameraId.
 */
package com.elvalio.itelmobiledialer.video;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.alosmart_1551927162046_34104.R;

final class CameraSurfaceCallback implements SurfaceHolder.Callback {
	final VideoCallFrameActivity activity;
	
	CameraSurfaceCallback(VideoCallFrameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void surfaceCreated(final SurfaceHolder holder) {
		Log.i("encodingCallback", "surfaceCreated");
		// The camera is set up again only when no controller exists or the controller class
		// reports it is not initialized; otherwise the existing controller is kept and only a new
		// encoder is made.
		if(activity.cameraController == null || !CameraController.isInitialized()) {
			activity.cameraController = new CameraController(activity.getApplicationContext());
			// Prefer the front camera; without one, use the back camera and hide the switch button
			if(CameraController.hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
				VideoCallFrameActivity.cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
			} else {
				VideoCallFrameActivity.cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
				activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
			}
			// Open must succeed before prepare, and each failure finishes the activity and
			// returns, so no encoder is created.
			if(!activity.cameraController.open(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.frameRate)) {
				Log.e("Camera", "Failed to open camera");
				activity.finish();
				return;
			}
			if(!activity.cameraController.prepare(activity.previewWidth, activity.previewHeight)) {
				Log.e("Camera", "Failed to access camera");
				activity.finish();
				return;
			}
		}
		// An encoder is created on every surfaceCreated, even when the camera was kept.
		activity.encoder = activity.createEncoder();
		if(activity.encoder == null) {
			Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
			Toast.makeText(activity.getApplicationContext(), "Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
			activity.finish();
			return;
		}
		Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");
		try {
			// The encoder is attached before the preview starts; any exception in these three
			// calls finishes the activity.
			activity.cameraController.setEncoder(activity.encoder);
			activity.cameraController.setPreviewDisplay(holder);
			activity.cameraController.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			activity.finish();
		}
	}
	
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
		// Each size or format change puts the preview surface on top again.
		VideoCallFrameActivity.surfaceView.setZOrderOnTop(true);
	}
	
	@Override
	public final void surfaceDestroyed(final SurfaceHolder holder) {
		Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");
		try {
			// The camera is released before the encoder is stopped; an exception in either goes to
			// handleError with an empty message.
			if(activity.cameraController != null) {
				activity.cameraController.release();
			}
			if(activity.encoder != null) {
				activity.encoder.stop();
				activity.encoder.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
			VideoCallFrameActivity.handleError(activity, "");
		}
	}
}
