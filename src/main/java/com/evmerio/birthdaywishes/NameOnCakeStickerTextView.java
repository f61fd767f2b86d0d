package com.evmerio.birthdaywishes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The name written on a cake: a caption placed in the cake's canvas (a FrameLayout), centred in
 * the bounds given to reCenter, dragged by the touch listener of NameOnCakeSecondActivity and drawn
 * with the canvas into the saved picture.
 */
public class NameOnCakeStickerTextView extends View {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private boolean lines, controlItemsHidden;
    private RectF bounds;
    private StaticLayout layout;

    public NameOnCakeStickerTextView(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.GRAY);
        place();
    }

    /** Hides (true) or shows (false) the frame drawn around the caption. */
    public void setControlItemsHidden(boolean hidden) {
        controlItemsHidden = hidden;
        invalidate();
    }

    /** Breaks the text into lines that fit the width of the bounds instead of one line. */
    public void setTextLines() {
        lines = true;
        place();
    }

    public void removeTextView() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void setShadowLayer(float radius, float dx, float dy, String color) {
        paint.setShadowLayer(radius, dx, dy, Color.parseColor(color));
        invalidate();
    }

    public void setColor(String color) {
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    /** Places the caption in the rectangle from (startX, startY) to (endX, endY) of the canvas. */
    public void reCenter(float startX, float endX, float startY, float endY) {
        bounds = new RectF(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY));
        place();
    }

    /** Text size in pixels. */
    public void setTextSize(int size) {
        paint.setTextSize(size);
        place();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        place();
    }

    public void setText(String text) {
        this.text = text;
        place();
    }

    // The frame keeps the width of the bounds and grows in height to hold the text, centred on
    // the middle of the bounds.
    private void place() {
        int width = lines && bounds != null ? (int) bounds.width() : (int) Math.ceil(paint.measureText(text));
        layout = new StaticLayout(text, paint, Math.max(1, width), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        if (bounds != null) {
            int w = Math.max((int) bounds.width(), layout.getWidth());
            int h = Math.max((int) bounds.height(), layout.getHeight());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.leftMargin = (int) (bounds.centerX() - w / 2f);
            params.topMargin = (int) (bounds.centerY() - h / 2f);
            setLayoutParams(params);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bounds == null) {
            setMeasuredDimension(resolveSize(layout.getWidth(), widthMeasureSpec), resolveSize(layout.getHeight(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate((getWidth() - layout.getWidth()) / 2f, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
        if (!controlItemsHidden) {
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, framePaint);
        }
    }
}
