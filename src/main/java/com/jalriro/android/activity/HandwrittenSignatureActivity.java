/*
 * Signature pad screen: a PaintView added to the tablet_view frame turns touches into smooth
 * strokes and flattens each one into an off-screen bitmap when the finger lifts. cur_x and cur_y
 * are shared: the view sets them while drawing and the OK and clear buttons read and zero them, so
 * (0, 0) stands for nothing signed. initPageView sets width and height before it builds the
 * PaintView because the view's init sizes its cache bitmap from them.
 */
package com.jalriro.android.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;

public class HandwrittenSignatureActivity extends JalriRoBaseActivity
		implements View.OnClickListener {
	//背景颜色
	static final int BACKGROUND_COLOR = Color.WHITE;

	//画笔颜色
	static final int BRUSH_COLOR = Color.BLACK;
	PaintView mView;
	private FrameLayout frameLayout;
	private Button tablet_ok;
	private Button tablet_cancel;
	private ImageView image;
	private Button tablet_clear;
	private LinearLayout leftBtn;
	private Bitmap baseBitmap;
	public float cur_x, cur_y;
	int width;
	int height;
	android.view.WindowManager.LayoutParams p;

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.leftBtn:
				this.finish();
				break;
			//保存
			case R.id.tablet_ok:
				// Both coordinates stay zero after a clear or save until the next touch, so an
				// untouched pad only shows a prompt.
				if (cur_x == 0 && cur_y == 0) {
					Toast toast = Toast.makeText(this, "请先签名", 3000);
					toast.show();
				} else {
					mView.getCachebBitmap();
					Toast toast = Toast.makeText(this, "保存成功" + cur_x + cur_y, 3000);
					toast.show();
					// After a save the pad is wiped and the coordinates reset, so pressing OK
					// again asks for a new signature.
					mView.clear();
					cur_x = 0;
					cur_y = 0;
				}
				break;
			case R.id.tablet_clear:
				mView.clear();
				cur_x = 0;
				cur_y = 0;
				break;
		}
	}


	@Override
	protected void loadLayout() {
		setContentView(R.layout.write_pad);
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		WindowManager wm = this.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();//得到屏幕的宽度
		height = wm.getDefaultDisplay().getHeight();
		mView = new PaintView(this);
		frameLayout = (FrameLayout) this.findViewById(R.id.tablet_view);
		frameLayout.addView(mView);
		tablet_ok =  findViewById(R.id.tablet_ok);
		tablet_clear = findViewById(R.id.tablet_clear);
		TextView mTvTitle=findViewById(R.id.title);
		mTvTitle.setText("自助离店");
		leftBtn= findViewById(R.id.leftBtn);
		View leftBack=findViewById(R.id.leftImg);
		leftBack.setBackgroundResource(R.drawable.tvbackb);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		tablet_ok.setOnClickListener(this);
		tablet_clear.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}


	class PaintView extends View {

		private Bitmap cachebBitmap;

		private Path path;

		private Canvas cacheCanvas;

		private Paint paint;

		public Bitmap getCachebBitmap() {

			return cachebBitmap;
		}

		public PaintView(Context context) {

			super(context);

			init();

		}

		private void init() {

			paint = new Paint();

			paint.setAntiAlias(true);

			paint.setStrokeWidth(2);

			paint.setStyle(Paint.Style.STROKE);

			paint.setColor(BRUSH_COLOR);

			path = new Path();

			// The cache is the full screen size in ARGB_8888 and keeps every finished stroke.
			cachebBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

			cacheCanvas = new Canvas(cachebBitmap);

		}

		/**
		 * Fills the cache with the background color, puts the brush back to black for later
		 * strokes and redraws; does nothing before the cache canvas exists.
		 */
		public void clear() {

			if (cacheCanvas != null) {

				paint.setColor(BACKGROUND_COLOR);

				cacheCanvas.drawPaint(paint);

				paint.setColor(Color.BLACK);

				cacheCanvas.drawColor(Color.WHITE);

				invalidate();

			}

		}

		@Override
		protected void onDraw(Canvas canvas) {

			canvas.drawBitmap(cachebBitmap, 0, 0, null);

			canvas.drawPath(path, paint);

		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {

			// The cache only grows and never shrinks: a 1080x1920 cache with a new 1200x800 size
			// becomes a 1200x1920 bitmap with the old strokes copied at the origin, and a size
			// that already fits keeps the bitmap as it is.
			int curW = cachebBitmap != null ? cachebBitmap.getWidth() : 0;

			int curH = cachebBitmap != null ? cachebBitmap.getHeight() : 0;

			if (curW >= w && curH >= h) {

				return;

			}

			if (curW < w)

				curW = w;

			if (curH < h)

				curH = h;

			Bitmap newBitmap = Bitmap.createBitmap(curW, curH,

					Bitmap.Config.ARGB_8888);

			Canvas newCanvas = new Canvas();

			newCanvas.setBitmap(newBitmap);

			if (cachebBitmap != null) {

				newCanvas.drawBitmap(cachebBitmap, 0, 0, null);

			}

			cachebBitmap = newBitmap;

			cacheCanvas = newCanvas;

		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {

			float x = event.getX();

			float y = event.getY();

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					cur_x = x;
					cur_y = y;
					path.moveTo(cur_x, cur_y);
					break;

				case MotionEvent.ACTION_MOVE:
					// The previous point is the control point and the new point the end, for
					// example (10,10) then (20,15) adds a curve ending at (20,15), which gives
					// smoother lines than straight segments.
					path.quadTo(cur_x, cur_y, x, y);
					cur_x = x;
					cur_y = y;
					break;

				case MotionEvent.ACTION_UP:
					// The stroke is drawn into the cache and the path reset, so onDraw only paints
					// the live stroke over the bitmap.
					cacheCanvas.drawPath(path, paint);
					path.reset();
					break;
			}
			invalidate();
			// Returning true claims the gesture so this view keeps getting the move and up events.
			return true;

		}

	}
}
