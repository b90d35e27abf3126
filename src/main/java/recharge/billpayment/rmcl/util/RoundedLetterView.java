/*
 * Draws a filled circle with centered text, sized to the smaller side of the view. Colors, text
 * and text size come from XML attributes in init, or from defaults, and the setters can change
 * them later. onMeasure fixes the diameter that onDraw then uses to place the circle and text.
 */
package recharge.billpayment.rmcl.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.R;

public class RoundedLetterView extends View {

    /**
     * Defaults are packed ARGB color ints and a pixel text size, used when the layout omits the
     * matching attribute.
     */
    private static int defaultTitleColor = -1;
    private static int defaultBackgroundColor = -16711681;
    private static float defaultTitleSize = 25;
    private static String defaultTitleText = "";
    private RectF bounds;
    private Paint backgroundPaint;
    private TextPaint titlePaint;
    private int titleColor = defaultTitleColor;
    private int backgroundColor = defaultBackgroundColor;
    private String titleText = defaultTitleText;
    private float titleSize = defaultTitleSize;
    /**
     * Set in onMeasure and read in onDraw; it stays zero until the first measure pass.
     */
    private int diameter;

    public RoundedLetterView(Context context) {
        super(context);
        init(null, 0);
    }

    public RoundedLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RoundedLetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Only the paints change here; the circle shows the new colors the next time the view draws.
     */
    private void updateColors() {
        backgroundPaint.setColor(backgroundColor);
        titlePaint.setColor(titleColor);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // recycle must come after every value has been read, because the TypedArray cannot be used
        // once recycled.
        final TypedArray viewAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedLetterView, defStyle, 0);

        if (viewAttributes.hasValue(R.styleable.RoundedLetterView_titleText)) {
            titleText = viewAttributes.getString(R.styleable.RoundedLetterView_titleText);
        }

        titleColor = viewAttributes.getColor(R.styleable.RoundedLetterView_titleColor, defaultTitleColor);
        backgroundColor = viewAttributes.getColor(R.styleable.RoundedLetterView_backgroundColor, defaultBackgroundColor);
        // getDimension converts units such as sp or dp to pixels, while the default of 25 is used
        // as raw pixels.
        titleSize = viewAttributes.getDimension(R.styleable.RoundedLetterView_titleSize, defaultTitleSize);
        viewAttributes.recycle();

        titlePaint = new TextPaint();
        titlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setLinearText(true);
        titlePaint.setColor(titleColor);
        titlePaint.setTextSize(titleSize);

        backgroundPaint = new Paint();
        backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);

        bounds = new RectF();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public float getTitleSize() {
        return titleSize;
    }

    public String getTitleText() {
        return titleText;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        bounds.set(0, 0, diameter, diameter);
        // Centers the circle on the longer side, so a 200 by 96 view gets diameter 96 and offset
        // (52, 0).
        bounds.offset((getWidth() - diameter) / 2, (getHeight() - diameter) / 2);

        float centerX = bounds.centerX();
        float centerY = bounds.centerY();
        // Ascent is negative and descent positive, so with ascent -20 and descent 5 the baseline
        // sits 7.5 below centerY, which centers the glyphs vertically.
        int baseline = (int) (centerY - (titlePaint.descent() + titlePaint.ascent()) / 2f);

        canvas.drawOval(bounds, backgroundPaint);
        canvas.drawText(titleText, (int) centerX, baseline, titlePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int defaultWidth = 96;
        int defaultHeight = 96;
        // resolveSize returns the spec size when it is exact, the smaller of 96 and the spec size
        // when it is an upper bound, and 96 when it is unspecified.
        int width = resolveSize(defaultWidth, widthMeasureSpec);
        int height = resolveSize(defaultHeight, heightMeasureSpec);

        diameter = Math.min(width, height);

        setMeasuredDimension(width, height);
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        updateColors();
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
        updateColors();
    }

    /**
     * The new size is in pixels and applies on the next draw.
     */
    public void setTitleSize(float size) {
        this.titleSize = size;
        this.titlePaint.setTextSize(this.titleSize);
    }

    public void setTitleText(String titleText) {
        // Null or blank input becomes an empty string, so onDraw always has a non-null string to
        // draw.
        this.titleText = titleText == null || titleText.trim().length() <= 0 ? "" : titleText;
        invalidate();
    }
}
