/*
 * Clips an ImageView's content to a rounded rectangle or oval and strokes a border along the same
 * outline. onDraw always clips the image, while draw clips the whole view, background included,
 * only when mutateBackground is set. Both build the outline with shape, which reuses one Path and
 * RectF instead of allocating on every frame.
 */
package com.alvotia.addon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alvotia.addon.StyleableAttrs;

/**
 * ImageView drawn inside a rounded rectangle (corner_radius) or an oval (oval), with an optional
 * border (border_width, border_color). mutate_background clips the background as well.
 */
public class RoundedImageView extends ImageView {

	private float cornerRadius;
	private float borderWidth;
	private int borderColor = Color.BLACK;
	private boolean mutateBackground;
	private boolean oval;

	private final Path clipPath = new Path();
	private final RectF rect = new RectF();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Views built in code keep the defaults: square corners, no border, black border colour.
	 */
	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RoundedImageView, defStyle, 0);
		cornerRadius = a.getDimension(StyleableAttrs.RoundedImageView_corner_radius, 0);
		borderWidth = a.getDimension(StyleableAttrs.RoundedImageView_border_width, 0);
		borderColor = a.getColor(StyleableAttrs.RoundedImageView_border_color, Color.BLACK);
		mutateBackground = a.getBoolean(StyleableAttrs.RoundedImageView_mutate_background, false);
		oval = a.getBoolean(StyleableAttrs.RoundedImageView_oval, false);
		// A TypedArray must be recycled once its values are read.
		a.recycle();
	}

	// 圆角或椭圆的轮廓，向内缩进半个边框宽度
	private Path shape() {
		// Insetting by half the border keeps the centred stroke inside the view: a 4 px border on
		// a 100 px view gives a rect from 2 to 98, and the stroke covers 0 to 100.
		float inset = borderWidth / 2;
		rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
		clipPath.reset();
		if (oval) {
			clipPath.addOval(rect, Path.Direction.CW);
		} else {
			clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		}
		return clipPath;
	}

	@Override
	public void draw(Canvas canvas) {
		if (mutateBackground) {
			int count = canvas.save();
			canvas.clipPath(shape());
			super.draw(canvas);
			// restoreToCount drops the clip so drawing done afterwards is not affected.
			canvas.restoreToCount(count);
		} else {
			super.draw(canvas);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = canvas.save();
		canvas.clipPath(shape());
		super.onDraw(canvas);
		canvas.restoreToCount(count);
		// The border is drawn after the restore, so it is not clipped, and its outline is rebuilt
		// by a second shape call.
		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setColor(borderColor);
			canvas.drawPath(shape(), borderPaint);
		}
	}
}
