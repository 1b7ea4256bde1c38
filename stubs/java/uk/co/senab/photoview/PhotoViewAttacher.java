// Stand-in for the PhotoView library's PhotoViewAttacher: gives an ImageView pinch zoom (1x to 3x of the
// picture as first shown, around the fingers' focus).
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {
	private static final float MAX_SCALE = 3f;

	private final ImageView mImageView;
	private final ScaleGestureDetector mScaleDetector;
	private Matrix mMatrix;
	private float mScale = 1f;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
		imageView.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		return event.getPointerCount() > 1 || mScaleDetector.isInProgress();
	}

	private void zoom(float factor, float focusX, float focusY) {
		if (mMatrix == null) {
			// 从当前显示的样子开始缩放
			mMatrix = new Matrix(mImageView.getImageMatrix());
			mImageView.setScaleType(ImageView.ScaleType.MATRIX);
		}
		float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
		factor = target / mScale;
		mScale = target;
		mMatrix.postScale(factor, factor, focusX, focusY);
		mImageView.setImageMatrix(mMatrix);
	}
}
