/*
 * Shows numeric input as a row of itemCount boxes with one character centred in each. onMeasure
 * asks for room from box size, spacing and padding, onDraw shrinks the boxes to the size it is
 * given, and onSelectionChanged keeps the caret at the end. The setters change count, corner
 * radius, spacing and stroke width, re-laying out or redrawing as each needs.
 */
package recharge.billpayment.rmcl.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * OTP input drawn as a row of boxes, one typed digit centred in each. The text length is capped at
 * the item count, and typing always goes to the end.
 */
public class PinView extends EditText {

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    /**
     * Default of four boxes; setItemCount replaces every input filter with one LengthFilter of the
     * same count.
     */
    private int itemCount = 4;
    private int itemSize;
    private int itemRadius;
    private int itemSpacing;

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp in pixels for this screen's density; spacing starts at a quarter of that, 12 dp.
        itemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        itemSpacing = itemSize / 4;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2);
        setBackground(null);
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setItemCount(itemCount);
    }

    public void setItemCount(int count) {
        itemCount = count;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        requestLayout();
    }

    public void setItemRadius(int radius) {
        itemRadius = radius;
        invalidate();
    }

    public void setItemSpacing(int spacing) {
        itemSpacing = spacing;
        requestLayout();
    }

    public void setBorderWidth(int width) {
        boxPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For 4 boxes of 144 px with 36 px spacing and no padding this asks for 4*144 + 3*36 = 684
        // px; resolveSize then fits it to the parent's spec.
        int width = itemCount * itemSize + (itemCount - 1) * itemSpacing + getPaddingLeft() + getPaddingRight();
        int height = itemSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        int length = getText() != null ? getText().length() : 0;
        // A caret moved off the end, such as by a tap on an earlier box, is sent back, so
        // characters are only added or removed at the end; setSelection calls this method again,
        // which then takes the else branch.
        if (selStart != length || selEnd != length) {
            setSelection(length);
        } else {
            super.onSelectionChanged(selStart, selEnd);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Boxes keep itemSize unless the given width or height is smaller, then shrink to fit;
        // leftover width is split on both sides to centre the row.
        float size = Math.min(itemSize, (available - (itemCount - 1) * itemSpacing) / itemCount);
        size = Math.min(size, getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (available - (itemCount * size + (itemCount - 1) * itemSpacing)) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Insetting by half the stroke keeps each border inside its box.
        float half = boxPaint.getStrokeWidth() / 2;
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        boxPaint.setColor(getCurrentTextColor());
        CharSequence text = getText() != null ? getText() : "";
        for (int i = 0; i < itemCount; i++) {
            float x = left + i * (size + itemSpacing);
            box.set(x + half, top + half, x + size - half, top + size - half);
            canvas.drawRoundRect(box, itemRadius, itemRadius, boxPaint);
            if (i < text.length()) {
                // Ascent is negative, so subtracting the midpoint of descent and ascent centres
                // the glyph on the box vertically.
                float baseline = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(text, i, i + 1, box.centerX(), baseline, textPaint);
            }
        }
    }
}
