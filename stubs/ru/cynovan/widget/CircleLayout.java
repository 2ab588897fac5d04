/*
 * Stand-in for the circle layout library's CircleLayout: a ViewGroup that places its visible
 * children evenly round a circle, the first at the top and the rest clockwise. Its styleable
 * attributes (pie mode, inner circle, dividers, angles) are not read.
 */
package ru.cynovan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CircleLayout extends ViewGroup {

	public CircleLayout(Context context) {
		super(context);
	}

	public CircleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int largest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			largest = Math.max(largest, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
		}
		// Without a bound, the circle is three children wide: one on each side of the centre.
		int wanted = 3 * largest;
		setMeasuredDimension(available(wanted + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				available(wanted + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	private static int available(int wanted, int measureSpec) {
		return MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED ? wanted : MeasureSpec.getSize(measureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l - getPaddingLeft() - getPaddingRight();
		int height = b - t - getPaddingTop() - getPaddingBottom();
		int centreX = getPaddingLeft() + width / 2;
		int centreY = getPaddingTop() + height / 2;

		int count = 0;
		int largest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			count++;
			largest = Math.max(largest, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
		}
		// The children's centres lie on a circle that keeps the largest child inside the layout.
		int radius = Math.max(0, (Math.min(width, height) - largest) / 2);

		int index = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			double angle = 2 * Math.PI * index / count;
			int x = centreX + (int) Math.round(radius * Math.sin(angle));
			int y = centreY - (int) Math.round(radius * Math.cos(angle));
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			child.layout(x - childWidth / 2, y - childHeight / 2, x - childWidth / 2 + childWidth, y - childHeight / 2 + childHeight);
			index++;
		}
	}
}
