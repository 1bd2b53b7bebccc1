/*
 * Works out where a divider drawable goes beside one child view, outside that child's margins, and
 * draws it on the given canvas. Each method reads the child's edges, its margin params and the
 * drawable's intrinsic size. They differ only in which side the divider goes on and how far it
 * reaches past the corners.
 */
package app.decor;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

// Draws a divider drawable next to a child view, outside of its margins.
public abstract class MarginDividers {
    public static void drawHorizontalDivider(Canvas canvas, Drawable drawable, View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        // The divider covers the child's width plus both side margins and sits just below the
        // bottom margin, one intrinsic height tall.
        int left = view.getLeft() - marginLayoutParams.leftMargin;
        int right = view.getRight() + marginLayoutParams.rightMargin;
        int bottom = view.getBottom() + marginLayoutParams.bottomMargin;
        drawable.setBounds(left, bottom, right, drawable.getIntrinsicHeight() + bottom);
        drawable.draw(canvas);
    }

    public static void drawHorizontalDividerWithEdges(Canvas canvas, Drawable drawable, View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        // Widened by one intrinsic width on each side: for a view from 100 to 300 with 8 px side
        // margins and a 2 px wide drawable, the divider spans 90 to 310.
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int left = view.getLeft();
        int leftMargin = marginLayoutParams.leftMargin;
        int innerLeft = left - leftMargin;
        int outerLeft = innerLeft - intrinsicWidth;
        int right = view.getRight();
        int rightMargin = marginLayoutParams.rightMargin;
        int outerRight = intrinsicWidth + right + rightMargin;
        int bottom = view.getBottom() + marginLayoutParams.bottomMargin;
        drawable.setBounds(outerLeft, bottom, outerRight, drawable.getIntrinsicHeight() + bottom);
        drawable.draw(canvas);
    }

    public static void drawRightVerticalDivider(Canvas canvas, Drawable drawable, View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        // It reaches one intrinsic height above the top margin and below the bottom margin, so it
        // runs past both corners by one divider thickness.
        int top = (view.getTop() - marginLayoutParams.topMargin) - drawable.getIntrinsicHeight();
        int bottom = view.getBottom() + marginLayoutParams.bottomMargin + drawable.getIntrinsicHeight();
        int right = view.getRight() + marginLayoutParams.rightMargin;
        // Placed just right of the right margin, one intrinsic width wide.
        drawable.setBounds(right, top, drawable.getIntrinsicWidth() + right, bottom);
        drawable.draw(canvas);
    }

    public static void drawLeftVerticalDivider(Canvas canvas, Drawable drawable, View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        int top = (view.getTop() - marginLayoutParams.topMargin) - drawable.getIntrinsicHeight();
        int bottom = view.getBottom() + marginLayoutParams.bottomMargin + drawable.getIntrinsicHeight();
        // The divider ends exactly at the outer edge of the left margin and is one intrinsic width
        // wide.
        int left = (view.getLeft() - marginLayoutParams.leftMargin) - drawable.getIntrinsicWidth();
        drawable.setBounds(left, top, drawable.getIntrinsicWidth() + left, bottom);
        drawable.draw(canvas);
    }
}
