package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A text bubble beside an anchor view, with an arrow pointing at the anchor. A Decorator adds it to
 * a parent view; it then hides itself after its duration or when tapped, as set on tooltipView.
 */
public final class ToolTip {

    /** Where the bubble sits along the anchor's side: CENTER centres it on the anchor. */
    public enum Align { CENTER }

    /** The side of the anchor the bubble is shown on. */
    public enum Position { LEFT }

    /** The activity a tooltip is shown in. */
    public static final class TooltipContext {
        final Activity activity;

        public TooltipContext(Activity activity) {
            this.activity = activity;
        }
    }

    public final TooltipView tooltipView;
    /** The view the bubble is added to; null means the window's decor view. */
    public ViewGroup rootView;
    public final View anchorView;

    public ToolTip(TooltipContext context, View anchor) {
        this.anchorView = anchor;
        this.tooltipView = new TooltipView(context.activity);
    }

    /** The activity behind a context, or null when there is none. */
    public static Activity contextOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Adds the bubble to the parent beside the anchor, measured to fit between the parent's edge and the anchor. */
    public final class Decorator implements Runnable {
        private final ViewGroup parent;

        public Decorator(ViewGroup parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            int[] anchor = new int[2];
            int[] origin = new int[2];
            anchorView.getLocationInWindow(anchor);
            parent.getLocationInWindow(origin);
            int right = anchor[0] - origin[0] - tooltipView.distance;
            tooltipView.measure(View.MeasureSpec.makeMeasureSpec(Math.max(right, 0), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tooltipView.setTranslationX(right - tooltipView.getMeasuredWidth());
            tooltipView.setTranslationY(anchor[1] - origin[1] + (anchorView.getHeight() - tooltipView.getMeasuredHeight()) / 2f);
            parent.addView(tooltipView, new ViewGroup.LayoutParams(tooltipView.getMeasuredWidth(), tooltipView.getMeasuredHeight()));

            final Runnable hide = new Runnable() {
                @Override
                public void run() {
                    parent.removeView(tooltipView);
                }
            };
            if (tooltipView.clickToHide) {
                tooltipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hide.run();
                    }
                });
            }
            if (tooltipView.autoHide) {
                tooltipView.postDelayed(hide, tooltipView.duration);
            }
        }
    }

    /** The bubble: its text on a rounded box of one colour, the arrow on the side facing the anchor. */
    public static final class TooltipView extends TextView {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path arrow = new Path();
        private final int padding;
        private int corner, arrowWidth, arrowHeight;
        int distance;
        long duration;
        boolean autoHide, clickToHide;

        TooltipView(Context context) {
            super(context);
            padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
        }

        public void setAutoHide(boolean autoHide) {
            this.autoHide = autoHide;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setClickToHide(boolean clickToHide) {
            this.clickToHide = clickToHide;
        }

        /** CENTER, the one alignment, is how the Decorator places the bubble. */
        public void setAlign(Align align) {
        }

        /** LEFT, the one position, is how the Decorator places the bubble and onDraw its arrow. */
        public void setPosition(Position position) {
        }

        public void setColor(int color) {
            paint.setColor(color);
            invalidate();
        }

        public void setCorner(int corner) {
            this.corner = corner;
            invalidate();
        }

        public void setArrowWidth(int arrowWidth) {
            this.arrowWidth = arrowWidth;
            invalidate();
        }

        /** The arrow sticks out this far on the right, so the text keeps clear of it. */
        public void setArrowHeight(int arrowHeight) {
            this.arrowHeight = arrowHeight;
            setPadding(padding, padding, padding + arrowHeight, padding);
        }

        public void setDistanceWithView(int distance) {
            this.distance = distance;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float boxRight = getWidth() - arrowHeight;
            float middle = getHeight() / 2f;
            canvas.drawRoundRect(new RectF(0, 0, boxRight, getHeight()), corner, corner, paint);
            arrow.reset();
            arrow.moveTo(boxRight, middle - arrowWidth / 2f);
            arrow.lineTo(getWidth(), middle);
            arrow.lineTo(boxRight, middle + arrowWidth / 2f);
            arrow.close();
            canvas.drawPath(arrow, paint);
            super.onDraw(canvas);
        }
    }
}
