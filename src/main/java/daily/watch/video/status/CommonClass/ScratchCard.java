package daily.watch.video.status.CommonClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A card that covers its area with the scratch drawable and clears it under the finger, showing
 * whatever lies behind the view. When a finger lifts, the listener hears the uncovered fraction
 * (0..1), worked out from a grid of small cells over the card: a cell counts as uncovered once
 * the brush has passed over its centre.
 */
public class ScratchCard extends View {

    public interface OnScratchListener {
        void onScratch(ScratchCard card, float visibleFraction);
    }

    private static final float BRUSH_WIDTH_DP = 40;

    private Drawable scratchDrawable;
    private OnScratchListener onScratchListener;

    private Bitmap coverBitmap;
    private Canvas coverCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float brushRadius;
    private float lastX, lastY;

    /**
     * Cells are half a brush radius wide, so the count follows the cleared area closely.
     */
    private final float cellSize;
    private int columns, rows;
    private boolean[] uncoveredCells;
    private int uncoveredCount;

    public ScratchCard(Context context) {
        this(context, null);
    }

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        float brushWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BRUSH_WIDTH_DP,
                getResources().getDisplayMetrics());
        brushRadius = brushWidth / 2;
        cellSize = brushRadius / 2;

        erasePaint.setColor(Color.TRANSPARENT);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(brushWidth);
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        cover();
        invalidate();
    }

    public void setOnScratchListener(OnScratchListener listener) {
        onScratchListener = listener;
    }

    /**
     * Covers the whole card again and forgets what was scratched.
     */
    public void reset() {
        cover();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            coverBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(coverBitmap);
            columns = (int) Math.ceil(w / cellSize);
            rows = (int) Math.ceil(h / cellSize);
            uncoveredCells = new boolean[columns * rows];
            cover();
        }
    }

    private void cover() {
        if (coverBitmap == null) {
            return;
        }
        uncoveredCount = 0;
        for (int i = 0; i < uncoveredCells.length; i++) {
            uncoveredCells[i] = false;
        }
        coverBitmap.eraseColor(Color.TRANSPARENT);
        if (scratchDrawable != null) {
            scratchDrawable.setBounds(0, 0, coverBitmap.getWidth(), coverBitmap.getHeight());
            scratchDrawable.draw(coverCanvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (coverBitmap != null) {
            canvas.drawBitmap(coverBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (coverBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                // A tap clears a dot; the stroke of a one-point path would draw nothing.
                path.lineTo(x + 0.1f, y);
                markCells(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    scratchTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                scratchTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                scratchTo(x, y);
                coverCanvas.drawPath(path, erasePaint);
                path.reset();
                invalidate();
                if (onScratchListener != null) {
                    onScratchListener.onScratch(this, (float) uncoveredCount / uncoveredCells.length);
                }
                return true;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        // The drawn part is cleared for good, so the path starts again from the finger.
        coverCanvas.drawPath(path, erasePaint);
        path.reset();
        path.moveTo(x, y);
        invalidate();
        return true;
    }

    private void scratchTo(float x, float y) {
        path.lineTo(x, y);
        markCells(lastX, lastY, x, y);
        lastX = x;
        lastY = y;
    }

    /**
     * Marks every cell whose centre lies within the brush radius of the segment from (x0, y0) to
     * (x1, y1), walking the segment in steps of half a cell.
     */
    private void markCells(float x0, float y0, float x1, float y1) {
        float step = cellSize / 2;
        float length = (float) Math.hypot(x1 - x0, y1 - y0);
        int steps = Math.max(1, (int) Math.ceil(length / step));
        for (int s = 0; s <= steps; s++) {
            float px = x0 + (x1 - x0) * s / steps;
            float py = y0 + (y1 - y0) * s / steps;
            int firstColumn = Math.max(0, (int) Math.floor((px - brushRadius) / cellSize));
            int lastColumn = Math.min(columns - 1, (int) Math.floor((px + brushRadius) / cellSize));
            int firstRow = Math.max(0, (int) Math.floor((py - brushRadius) / cellSize));
            int lastRow = Math.min(rows - 1, (int) Math.floor((py + brushRadius) / cellSize));
            for (int row = firstRow; row <= lastRow; row++) {
                for (int column = firstColumn; column <= lastColumn; column++) {
                    int index = row * columns + column;
                    if (uncoveredCells[index]) {
                        continue;
                    }
                    float dx = (column + 0.5f) * cellSize - px;
                    float dy = (row + 0.5f) * cellSize - py;
                    if (dx * dx + dy * dy <= brushRadius * brushRadius) {
                        uncoveredCells[index] = true;
                        uncoveredCount++;
                    }
                }
            }
        }
    }
}
