/*
 * Wraps one device camera kept in a static field that every instance shares, so isInitialized and
 * release act on whichever camera was opened last. Calls must go open, then prepare and
 * setEncoder, then the preview methods. Each preview frame is handed to the encoder, and its
 * output is drained.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.view.SurfaceHolder;

public class CameraController implements Camera.PreviewCallback {
	static Camera camera;
	int frameRate;
	MediaCodec encoder;
	
	public CameraController(Context context) {
	}
	
	/**
	 * Scans every camera index and returns true at the first one facing the given way. With no
	 * cameras the loop never runs and the result is false.
	 */
	public static boolean hasCamera(int facing) {
		var info = new Camera.CameraInfo();
		for(int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if(info.facing == facing) return true;
		}
		return false;
	}
	
	public static boolean isInitialized() {
		return camera != null;
	}
	
	public boolean open(int cameraId, int frameRate) {
		this.frameRate = frameRate;
		// Any failure, such as a camera already in use, returns false and leaves the earlier
		// static camera value untouched.
		try {
			camera = Camera.open(cameraId);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Needs open to have succeeded first; a null camera throws inside the try and yields false.
	 */
	public boolean prepare(int width, int height) {
		try {
			var parameters = camera.getParameters();
			parameters.setPreviewSize(width, height);
			parameters.setPreviewFrameRate(frameRate);
			camera.setParameters(parameters);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public void setEncoder(MediaCodec encoder) {
		this.encoder = encoder;
		camera.setPreviewCallback(this);
	}
	
	public void onPreviewFrame(byte[] data, Camera camera) {
		// A timeout of 0 drops a frame that arrives while no input buffer is free, rather than
		// waiting.
		int index = encoder.dequeueInputBuffer(0);
		if(index >= 0) {
			encoder.getInputBuffer(index).put(data);
			// The presentation time is in microseconds; a 640x480 YUV420 frame gives 460800 bytes
			// of data.
			encoder.queueInputBuffer(index, 0, data.length, System.nanoTime() / 1000, 0);
		}
		var info = new MediaCodec.BufferInfo();
		// Releases every ready output buffer and stops at the first negative status code.
		while((index = encoder.dequeueOutputBuffer(info, 0)) >= 0) {
			encoder.releaseOutputBuffer(index, false);
		}
	}
	
	public void setPreviewDisplay(SurfaceHolder holder) throws Exception {
		camera.setPreviewDisplay(holder);
	}
	
	public void startPreview() {
		camera.startPreview();
	}
	
	public void release() {
		camera.release();
		camera = null;
	}
}
