/*
 * Renders one piece of a freehand stroke onto an Android canvas and tests the piece against a
 * selection rectangle. Points arrive in a relative space where 10000 spans the canvas width or
 * height. drawLegacy joins them with quadratic curves through midpoints. drawSmooth feeds each run
 * of three points to addSegment for sampling, then either fills variable-width quadrilaterals
 * (drawFilledSegments) or draws a plain polyline (drawStrokeLines), sending stroke data to the
 * callback when the board matches. intersectsRect builds cached samples lazily through
 * buildSegments, which also widens bounds. setPaint must be called before any draw method, and
 * follow before the first smooth draw for a piece to join its predecessor.
 */
package com.edu.classroom.drawing.stroke;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.edu.classroom.doodle.bridge.BaseBridge;
import com.edu.classroom.doodle.model.DoodleConfig;
import com.edu.classroom.doodle.model.actions.LineAction;
import com.edu.classroom.doodle.DoodleCallback;
import com.edu.classroom.doodle.DoodleTool;
import com.edu.classroom.board.transform.DisplayUtils;
import com.edu.classroom.board.transform.LogReporterDelegate;
import com.edu.classroom.board.transform.RectPool;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class StrokeRenderer {

    /**
     * The piece's points in relative coordinates, where 10000 equals the full canvas width or
     * height; getPoints hands out this same list.
     */
    private List<LineAction.StrokePoint> points = new ArrayList<>();
    /**
     * Only intersectsRect reads this; any value below 2 makes it report no hit.
     */
    private int pointCount;
    /**
     * Fixed pixel width used for legacy and plain-line drawing, converted from the configured
     * density; per-point widths do not affect it.
     */
    private float strokeWidth;

    /**
     * Point just before points[0]. When non-null, smooth drawing starts with the run (headPoint,
     * p0, p1), so this piece continues the curve.
     */
    private LineAction.StrokePoint headPoint;
    /**
     * Left null unless follow finds the previous piece ending exactly at headPoint.
     */
    private LineAction.StrokePoint beforeHead;
    private Paint paint;
    /**
     * Zero-length array used only as a monitor around the points list in the constructor and in
     * drawSmooth.
     */
    private final byte[] lock = new byte[0];
    /**
     * Pixel bounding box of every sample addSegment has produced. It starts at (0,0,0,0) and only
     * ever widens.
     */
    private RectF bounds = new RectF();
    private String pageId = "";
    /**
     * Read once from the shared DoodleConfig instance; used for every dp-to-pixel conversion.
     */
    private Context context = DoodleConfig.getInstance().getContext();
    @Nullable
    private DoodleCallback reporter;
    /**
     * Identifier passed with every onStrokeData and onEvent report.
     */
    private String strokeId = "";
    /**
     * matchesType compares this with the bridge's board id; a mismatch silences all callback
     * reports.
     */
    private String expectedType;
    private BaseBridge drawConfig;

    /**
     * One sample on the curve. x and y are fractions of the canvas width and height (pixel value
     * divided by canvas size), width is in pixels, and kind and time are copied from the third
     * point of the sampled run.
     */
    private static class CurvePoint {
        public float x;
        public float y;
        public float width;
        public int kind = 0;
        public long time;

        public CurvePoint() {
        }

        public CurvePoint(float x, float y, float width, int kind, long time) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.kind = kind;
            this.time = time;
        }
    }

    /**
     * Samples that intersectsRect fills on its first call and reuses afterwards; nothing here
     * clears or rebuilds them.
     */
    private List<CurvePoint> cachedPoints = new ArrayList<>();

    /**
     * Copies initialPoints into this object's own list under the lock. The reporter comes from
     * drawConfig.getToolInfo and may be null, so every report first checks it.
     */
    public StrokeRenderer(String strokeId, String pageId, List<LineAction.StrokePoint> initialPoints, LineAction.StrokePoint headPoint, BaseBridge drawConfig, String type) {
        synchronized (lock) {
            this.points.addAll(initialPoints);
        }
        this.strokeId = strokeId;
        this.pageId = pageId;
        this.headPoint = headPoint;
        this.drawConfig = drawConfig;
        reporter = drawConfig.getToolInfo();
        expectedType = type;
        strokeWidth = DisplayUtils.dpToPx(context, DoodleConfig.getInstance().getDensity());
    }

    /**
     * Must be set before any draw method, since they all set style and width on this paint.
     */
    public void setPaint(Paint p) {
        paint = p;
    }

    public void setPointCount(int n) {
        pointCount = n;
    }

    /**
     * Returns the live list, not a copy; follow reads another renderer's list through the field
     * directly.
     */
    public List<LineAction.StrokePoint> getPoints() {
        return points;
    }

    /**
     * Takes the point before the head from the previous piece of the stroke when that piece ends at
     * the head (a sender's pieces); the overlapping slices of one piece already join.
     */
    public void follow(StrokeRenderer previous) {
        // The previous piece must hold at least one point, because get(size - 1) on an empty list
        // throws. The coordinates are compared with exact float equality.
        List<LineAction.StrokePoint> before = previous.points;
        LineAction.StrokePoint last = before.get(before.size() - 1);
        if (headPoint != null && last.x == headPoint.x && last.y == headPoint.y) {
            // If the previous piece has a single point, the point before the head is that piece's
            // own headPoint, which may itself be null.
            beforeHead = before.size() > 1 ? before.get(before.size() - 2) : previous.headPoint;
        }
    }

    /**
     * 旧版画线算法 - 使用贝塞尔曲线连接点
     *
     * @param canvas     要绘制的画布，当 shouldDraw 为 false 时可传入 null
     * @param curve      贝塞尔曲线路径对象
     * @param shouldDraw 是否立即使用 paint 绘制到 canvas 上
     * @param bsp        与 curve 同步记录轨迹的路径
     */
    public void drawLegacy(Canvas canvas, Path curve, boolean shouldDraw, Path bsp) {
        // With fewer than two points, neither path is touched and nothing is drawn.
        if (points.size() < 2) return;
        float prevX, prevY; // 起始点的缩放后坐标
        float curX, curY; // 当前点的缩放后坐标
        float ctrlX, ctrlY; // 控制点的缩放后坐标

        LineAction.StrokePoint pt = points.get(0);

        // Legacy drawing always strokes at the fixed width and ignores per-point widths.
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // The canvas size turns relative coordinates into pixels; for example, x 2500 on a
        // 1000-pixel-wide canvas gives 250.
        int canvasWidth = drawConfig.getConfig().getWidth();
        int canvasHeight = drawConfig.getConfig().getHeight();

        // 因为点都是相对坐标，所以要根据当前 canvas 的实际宽高缩放为实际展示时的坐标
        prevX = pt.x * canvasWidth / 10000.0f;
        prevY = pt.y * canvasHeight / 10000.0f;

        // With exactly two points, the result is a single segment, or a dot when both scale to the
        // same pixel. bsp records the segment even when shouldDraw is false.
        if (points.size() == 2) {
            curX = this.points.get(1).x * canvasWidth / 10000.0f;
            curY = this.points.get(1).y * canvasHeight / 10000.0f;

            if (shouldDraw && canvas != null) {
                if (prevX == curX && prevY == curY) {
                    canvas.drawPoint(curX, curY, paint);
                } else {
                    canvas.drawLine(prevX, prevY, curX, curY, paint);
                }
            }
            bsp.moveTo(prevX, prevY);
            bsp.lineTo(curX, curY);
            return;
        }

        // 画起始线段
        curX = (prevX + this.points.get(1).x * canvasWidth / 10000.0f) / 2.0f;
        curY = (prevY + this.points.get(1).y * canvasHeight / 10000.0f) / 2.0f;
        // curve is cleared before each rebuild, but bsp is never reset here, so it accumulates
        // geometry across calls.
        curve.reset();
        curve.moveTo(prevX, prevY);
        curve.lineTo(curX, curY);
        bsp.moveTo(prevX, prevY);
        bsp.lineTo(curX, curY);

        // 画中间线段
        for (int i = 1, count = this.points.size(); i < count - 1; i++) {
            // Each interior point acts as a control point, and each curve ends at the midpoint to
            // the next point. With 3 points the path is a line from p0 to mid(p0,p1), a quad via
            // p1 to mid(p1,p2), then a line to p2.
            ctrlX = this.points.get(i).x * canvasWidth / 10000.0f;
            ctrlY = this.points.get(i).y * canvasHeight / 10000.0f;
            curX = (ctrlX + this.points.get(i + 1).x * canvasWidth / 10000.0f) / 2.0f;
            curY = (ctrlY + this.points.get(i + 1).y * canvasHeight / 10000.0f) / 2.0f;
            curve.quadTo(ctrlX, ctrlY, curX, curY);
            bsp.quadTo(ctrlX, ctrlY, curX, curY);
        }

        // 画尾线段
        curX = this.points.get(this.points.size() - 1).x * canvasWidth / 10000.0f;
        curY = this.points.get(this.points.size() - 1).y * canvasHeight / 10000.0f;
        // A closing straight segment reaches the actual last point, because the quads stop at
        // midpoints.
        curve.lineTo(curX, curY);

        bsp.lineTo(curX, curY);

        // The whole curve is drawn with one call, after it has been built.
        if (shouldDraw && canvas != null) {
            canvas.drawPath(curve, paint);
        }
    }

    /**
     * 新版画线算法 - 平滑曲线
     *
     * @param canvas     要绘制的画布，当 shouldDraw 为 false 时可传入 null
     * @param v2ArrowHd  贝塞尔曲线路径对象
     * @param shouldDraw 是否立即使用 paint 将二维图像绘制到 canvas 上
     * @param isFinished 为 true 时不上报绘制数据
     * @param bsp        与绘制路径同步记录轨迹的路径
     */
    public void drawSmooth(Canvas canvas, Path v2ArrowHd, boolean shouldDraw, boolean isFinished, Path bsp) {
        // A missing or too-short point list is logged as a draw_line_fail error, and the method
        // returns without touching either path.
        if (points == null || points.size() < 2) {
            Throwable throwable = new Throwable("drawVersion2: draw line error ,no points");
            LogReporterDelegate.INSTANCE.logError("draw_line_fail", throwable, null);
            return;
        }

        // Holds only the result of the last addSegment call, meaning whether that run's start
        // width is positive. It chooses filled quadrilaterals over fixed-width lines.
        boolean need = false;

        // Sampling and drawing both run under the lock, so the points list cannot change mid-draw
        // through the constructor path.
        synchronized (lock) {
            // The curve path is used unless the piece is exactly two points with no head; that
            // case is drawn as one straight segment.
            if (headPoint != null || points.size() != 2) {
                List<CurvePoint> pointList = new ArrayList<>();

                // The first run uses the head as its leading point, so the curve begins at
                // mid(head, p0) and connects to the previous piece.
                LineAction.StrokePoint beforePre = headPoint;
                LineAction.StrokePoint pre = points.get(0);
                LineAction.StrokePoint cur = points.get(1);
                if (beforePre != null && pre != null && cur != null) {
                    // The curve around the head point itself, where the previous piece stopped
                    // (at the midpoint of its last two points); beforeHead is set only for a
                    // sender's piece, whose previous piece ends at the head (see follow).
                    if (beforeHead != null) {
                        addSegment(beforeHead, beforePre, pre, pointList);
                    }
                    // For a kind 2 point, pre is mirrored through cur, making the three points
                    // collinear. With pre (100,100) and cur (200,150), next is (300,200), and the
                    // samples form a straight run from (150,125) through cur to (250,175).
                    if (cur.kind == 2) {
                        LineAction.StrokePoint next = new LineAction.StrokePoint(cur.getX() * 2 - pre.getX(), cur.getY() * 2 - pre.getY(), cur.time + 1, cur.pressure, cur.width, cur.angle, 2);
                        need = addSegment(beforePre, pre, next, pointList);
                    } else {
                        need = addSegment(beforePre, pre, cur, pointList);
                    }
                }

                // The loop below does nothing when there are 3 or fewer points; the run after it
                // then covers the last three points.
                int size = points.size();
                // Each pass covers the curve around points[i - 1]; the last triple is handled
                // after the loop so a trailing kind 2 point can be mirrored. With 4 points the
                // triples are (beforeHead,head,p0), (head,p0,p1), (p0,p1,p2), (p1,p2,p3).
                for (int i = 2; i < size - 1; i++) {
                    beforePre = points.get(i - 2);
                    pre = points.get(i - 1);
                    cur = points.get(i);
                    need = addSegment(beforePre, pre, cur, pointList);
                }

                // With exactly two points and a head, only the head runs above produce samples.
                if (points.size() > 2) {
                    if (points.get(points.size() - 1).kind == 2) {
                        beforePre = points.get(points.size() - 3);
                        pre = points.get(points.size() - 2);
                        cur = points.get(points.size() - 1);
                        LineAction.StrokePoint next = new LineAction.StrokePoint(cur.getX() * 2 - pre.getX(), cur.getY() * 2 - pre.getY(), cur.time + 1, cur.pressure, cur.width, cur.angle, 2);
                        need = addSegment(beforePre, pre, next, pointList);
                    } else {
                        need = addSegment(points.get(points.size() - 3), points.get(points.size() - 2), points.get(points.size() - 1), pointList);
                    }
                }

                // Positive width gives filled quadrilaterals. Otherwise the samples are joined by
                // a fixed-width polyline, and that branch sends no reports.
                if (need) {
                    drawFilledSegments(canvas, v2ArrowHd, pointList, shouldDraw, isFinished, bsp);

                    // A trailing kind 2 point gets a round cap at its exact position. pointList is
                    // non-empty here, since any addSegment call adds at least 3 samples.
                    if (points.get(points.size() - 1).kind == 2) {
                        int canvasWidth = drawConfig.getConfig().getWidth();
                        int canvasHeight = drawConfig.getConfig().getHeight();
                        LineAction.StrokePoint pt = points.get(points.size() - 1);
                        float x = pt.x * canvasWidth / 10000.0f;
                        float y = pt.y * canvasHeight / 10000.0f;
                        CurvePoint sp = pointList.get(pointList.size() - 1);
                        // The cap's diameter is 90% of the last sample's width; for example, a
                        // width of 10 px gives a radius of 4.5.
                        float w = sp.width * 0.9f;

                        if (shouldDraw) {
                            v2ArrowHd.reset();
                            v2ArrowHd.addCircle(x, y, w / 2.0f, Path.Direction.CCW);

                            if (canvas != null) {
                                canvas.drawPath(v2ArrowHd, paint);
                            }
                        }

                        // The cap is added to bsp whether or not it is drawn, matching how the
                        // segments are recorded.
                        bsp.addCircle(x, y, w / 2.0f, Path.Direction.CCW);
                        // The cap sends only an onEvent report, not onStrokeData, and it is sent
                        // even when isFinished is true.
                        if (reporter != null && matchesType()) {
                            reporter.onEvent(DoodleTool.Draw, strokeId);
                        }
                    }
                } else {
                    drawStrokeLines(canvas, v2ArrowHd, pointList, shouldDraw, bsp);
                }

            } else {
                // Two points with no head are drawn as one straight segment at the fixed width.
                LineAction.StrokePoint pre = points.get(0);
                LineAction.StrokePoint cur = points.get(1);
                long time = cur.time;

                int canvasWidth = drawConfig.getConfig().getWidth();
                int canvasHeight = drawConfig.getConfig().getHeight();

                float x1 = pre.x * canvasWidth / 10000.0f;
                float y1 = pre.y * canvasHeight / 10000.0f;
                float x2 = cur.x * canvasWidth / 10000.0f;
                float y2 = cur.y * canvasHeight / 10000.0f;

                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                v2ArrowHd.reset();
                v2ArrowHd.moveTo(x1, y1);
                v2ArrowHd.lineTo(x2, y2);
                bsp.moveTo(x1, y1);
                bsp.lineTo(x2, y2);
                if (shouldDraw) {
                    canvas.drawPath(v2ArrowHd, paint);
                }

                // Only the end point is reported, truncated to integer pixels.
                if (reporter != null && !isFinished && matchesType()) {
                    reporter.onStrokeData(DoodleTool.Draw, strokeId, pageId, paint.getColor(), (int) x2, (int) y2, time);
                    reporter.onEvent(DoodleTool.Draw, strokeId);
                }
            }
        }
    }

    // sample points along the quadratic curve between the midpoints of p0-p1 and p1-p2
    private boolean addSegment(LineAction.StrokePoint p0, LineAction.StrokePoint p1, LineAction.StrokePoint p2, List<CurvePoint> allPoints) {
        // The curve runs in pixel space as B(t) = mid01 + (p1 - p0)t + ((p0 - 2p1 + p2)/2)t². This
        // is the quadratic Bezier from mid(p0,p1) via control p1 to mid(p1,p2), so consecutive
        // runs meet at shared midpoints.
        int canvasWidth = drawConfig.getConfig().getWidth();
        int canvasHeight = drawConfig.getConfig().getHeight();

        // average widths of neighbouring points
        float p0Width = (p0.width + p1.width) / 2.0f;
        // Start and end widths are each the average of two neighbouring point widths. They are
        // then converted from dp to pixels and enlarged by 1.5 when the board is scaled.
        float p2Width = (p2.width + p1.width) / 2.0f;
        p0Width = DisplayUtils.dpToPx(context, p0Width);
        p2Width = DisplayUtils.dpToPx(context, p2Width);

        boolean isScale = DoodleConfig.getInstance().isScaled();
        if (isScale) {
            p0Width *= 1.5f;
            p2Width *= 1.5f;
        }

        // addX and addY are given an offset of 0, so the coordinates only get scaled.
        float p0X = addX(p0.getX(), 0.0f) * canvasWidth / 10000.0f;
        float p0Y = addY(p0.getY(), 0.0f) * canvasHeight / 10000.0f;
        float p1X = addX(p1.getX(), 0.0f) * canvasWidth / 10000.0f;
        float p1Y = addY(p1.getY(), 0.0f) * canvasHeight / 10000.0f;
        float p2X = addX(p2.getX(), 0.0f) * canvasWidth / 10000.0f;
        float p2Y = addY(p2.getY(), 0.0f) * canvasHeight / 10000.0f;
        // This result depends on the start width alone, after conversion and scaling.
        boolean hasWidth = p0Width > 0.0f;
        boolean currentPointAdd = true;

        float path_p0X = (p0X + p1X) / 2.0f;
        float path_p0Y = p1X - p0X;
        float path_p0Z = (p0X - 2.0f * p1X + p2X) / 2.0f;
        float path_p1X = (p0Y + p1Y) / 2.0f;
        float path_p1Y = p1Y - p0Y;
        float path_p1Z = (p0Y - 2.0f * p1Y + p2Y) / 2.0f;

        // Width change over the whole run; each sample's width is interpolated linearly in t.
        float bspWidth = p2Width - p0Width;

        // The chord lengths between the three points approximate the curve length. Their floored
        // sum sets the step count, giving about one sample per pixel.
        double d0 = Math.sqrt(((p0X - p1X) * (p0X - p1X)) + ((p0Y - p1Y) * (p0Y - p1Y)));
        double d1 = Math.sqrt(((p1X - p2X) * (p1X - p2X)) + ((p1Y - p2Y) * (p1Y - p2Y)));

        float stepCount = (float) Math.floor((float) (d0 + d1));

        // Short runs still get at least steps 0, 1 and 2, so 3 samples. For p0 (0,0), p1 (3,4), p2
        // (6,8), d0 = d1 = 5, which gives 10 steps and 11 samples.
        if (stepCount <= 1.1) {
            stepCount = 2;
        }

        // The bound is inclusive, so t reaches 1 and the run's end midpoint is sampled.
        for (int i = 0; i <= stepCount; ++i) {

            float t = i / stepCount; // 0~1
            float newX = path_p0X + path_p0Y * t + path_p0Z * t * t;
            float newY = path_p1X + path_p1Y * t + path_p1Z * t * t;

            float newWidth;
            // The first sample takes the start width exactly; the later ones follow p0Width +
            // bspWidth·t.
            if (currentPointAdd) {
                newWidth = p0Width;
                currentPointAdd = false;
            } else {
                newWidth = p0Width + bspWidth * t;
            }

            // record bounding box
            if (newX < bounds.left) {
                // Bounds are kept in pixels, while samples are stored as fractions.
                bounds.left = newX;
            }
            if (newX > bounds.right) {
                bounds.right = newX;
            }

            if (newY < bounds.top) {
                bounds.top = newY;
            }
            if (newY > bounds.bottom) {
                bounds.bottom = newY;
            }

            // Storing fractions of the canvas size lets the drawing and hit code scale the samples
            // back by multiplying.
            allPoints.add(new CurvePoint(newX / canvasWidth, newY / canvasHeight, newWidth, p2.kind, p2.time));

            // Past 20 steps every other sample is skipped until the last three. With 30 steps the
            // kept indices are 0,2,…,26,28,29,30, which is 17 samples.
            if (stepCount > 20 && i < stepCount - 3) {
                i++; // 步数较多时跳过部分点
            }
        }

        return hasWidth;
    }

    // fill a quadrilateral between every two neighbouring sample points
    private void drawFilledSegments(Canvas canvas, Path arrow, List<CurvePoint> allPoints, boolean shouldDraw, boolean isFinished, Path bsp) {

        // Each quadrilateral spans two consecutive samples, so fewer than two samples means
        // nothing is drawn.
        if (allPoints == null || allPoints.size() < 2) return;

        int canvasWidth = drawConfig.getConfig().getWidth();
        int canvasHeight = drawConfig.getConfig().getHeight();

        // The quadrilaterals are filled, so their outlines come from the sample widths rather than
        // from the stroke width.
        paint.setStyle(Paint.Style.FILL);

        // firstPoint only records the first sample. firstLine marks the first quadrilateral, which
        // is built from its own corners rather than the previous one's.
        boolean firstPoint = true;
        boolean firstLine = true;
        double pX = 0.0, pY = 0.0, pW = 0.0;
        // corners of the previous quadrilateral at its end point
        float pX0 = -1.0f, pY0 = -1.0f, pX1 = -1.0f, pY1 = -1.0f;

        // Each sample after the first adds one quadrilateral and draws it on its own, since arrow
        // is reset each time.
        int size = allPoints.size();
        for (int i = 0; i < size; i++) {
            // Fractions are scaled back to pixels, in double precision for the corner maths.
            double cX = allPoints.get(i).x * canvasWidth;
            double cY = allPoints.get(i).y * canvasHeight;
            long time = allPoints.get(i).time;
            double cW = allPoints.get(i).width;

            // pW is 0 until the first sample sets it; it holds the width of the previous sample.
            if (!firstPoint) {
                // cX0/cY0 and cX1/cY1 lie beside the previous point, cX2/cY2 and cX3/cY3 beside the current one
                float cX0, cY0, cX1, cY1, cX2, cY2, cX3, cY3;
                if (cX != pX) {
                    // The corners are offset by half the width along (-k, 1)/√(k²+1), which is
                    // perpendicular to the segment direction (1, k). For prev (0,0) and cur
                    // (10,10) with width 4, k = 1 and the previous corners are (-1.41, 1.41) and
                    // (1.41, -1.41).
                    double k = (cY - pY) / (cX - pX);
                    double pW0 = pW / 2, pW1 = cW / 2;

                    cX0 = (float) (pX + pW0 * (-k) / Math.sqrt(k * k + 1));
                    cY0 = (float) (pY + pW0 / Math.sqrt(k * k + 1));
                    cX1 = (float) (pX + pW0 * k / Math.sqrt(k * k + 1));
                    cY1 = (float) (pY - pW0 / Math.sqrt(k * k + 1));
                    cX2 = (float) (cX + pW1 * (-k) / Math.sqrt(k * k + 1));
                    cY2 = (float) (cY + pW1 / Math.sqrt(k * k + 1));
                    cX3 = (float) (cX + pW1 * k / Math.sqrt(k * k + 1));
                    cY3 = (float) (cY - pW1 / Math.sqrt(k * k + 1));
                } else {
                    // For a vertical segment the slope is undefined, so the corners are offset
                    // horizontally by half the width instead.
                    cX0 = (float) (pX + pW / 2);
                    cY0 = (float) pY;
                    cX1 = (float) (pX - pW / 2);
                    cY1 = (float) pY;
                    cX2 = (float) (cX + cW / 2);
                    cY2 = (float) cY;
                    cX3 = (float) (cX - cW / 2);
                    cY3 = (float) cY;
                }

                // The corner order depends on the direction of travel, so the outline goes around
                // the quadrilateral rather than crossing itself. If the first two samples
                // coincide, arrow stays empty.
                if (firstLine) {
                    arrow.reset();
                    if (cX > pX) {
                        bsp.moveTo(cX0, cY0);
                        bsp.lineTo(cX2, cY2);
                        bsp.lineTo(cX3, cY3);
                        bsp.lineTo(cX1, cY1);
                        bsp.lineTo(cX0, cY0);

                        arrow.moveTo(cX0, cY0);
                        arrow.lineTo(cX2, cY2);
                        arrow.lineTo(cX3, cY3);
                        arrow.lineTo(cX1, cY1);
                        arrow.lineTo(cX0, cY0);
                    } else if (cX < pX) {
                        bsp.moveTo(cX0, cY0);
                        bsp.lineTo(cX1, cY1);
                        bsp.lineTo(cX3, cY3);
                        bsp.lineTo(cX2, cY2);
                        bsp.lineTo(cX0, cY0);

                        arrow.moveTo(cX0, cY0);
                        arrow.lineTo(cX1, cY1);
                        arrow.lineTo(cX3, cY3);
                        arrow.lineTo(cX2, cY2);
                        arrow.lineTo(cX0, cY0);
                    } else if (cX == pX) {
                        // Vertical segments choose their order by vertical direction. Coincident
                        // points add no corners.
                        if (cY > pY) {
                            bsp.moveTo(cX0, cY0);
                            bsp.lineTo(cX1, cY1);
                            bsp.lineTo(cX3, cY3);
                            bsp.lineTo(cX2, cY2);
                            bsp.lineTo(cX0, cY0);

                            arrow.moveTo(cX0, cY0);
                            arrow.lineTo(cX1, cY1);
                            arrow.lineTo(cX3, cY3);
                            arrow.lineTo(cX2, cY2);
                            arrow.lineTo(cX0, cY0);
                        } else if (cY < pY) {
                            bsp.moveTo(cX0, cY0);
                            bsp.lineTo(cX2, cY2);
                            bsp.lineTo(cX3, cY3);
                            bsp.lineTo(cX1, cY1);
                            bsp.lineTo(cX0, cY0);

                            arrow.moveTo(cX0, cY0);
                            arrow.lineTo(cX2, cY2);
                            arrow.lineTo(cX3, cY3);
                            arrow.lineTo(cX1, cY1);
                            arrow.lineTo(cX0, cY0);
                        }
                    }
                    // The corners of every later quadrilateral come from the previous one's end
                    // corners, so neighbours share an edge and leave no gap.
                    firstLine = false;
                } else {
                    // This quadrilateral uses the previous end corners (pX0/pY0, pX1/pY1) and the
                    // current end corners (cX2/cY2, cX3/cY3), rather than the current start
                    // corners cX0 to cX3.
                    CurvePoint rect1LeftTop = new CurvePoint(), rect1RightBottom = new CurvePoint(), rect2LeftTop = new CurvePoint(), rect2RightBottom = new CurvePoint();
                    arrow.reset();

                    // The four corners are grouped into two pairs by comparing y values. The x
                    // comparisons below then choose the order in which the path visits each pair.
                    if (pY1 <= cY3) {
                        rect1LeftTop.x = pX1;
                        rect1LeftTop.y = pY1;
                        if (pY0 <= cY3) {
                            rect1RightBottom.x = pX0;
                            rect1RightBottom.y = pY0;
                            rect2LeftTop.x = cX3;
                            rect2LeftTop.y = cY3;
                            rect2RightBottom.x = cX2;
                            rect2RightBottom.y = cY2;
                        } else {
                            rect1RightBottom.x = cX3;
                            rect1RightBottom.y = cY3;
                            rect2LeftTop.x = pX0;
                            rect2LeftTop.y = pY0;
                            rect2RightBottom.x = cX2;
                            rect2RightBottom.y = cY2;
                        }
                    } else {
                        rect1LeftTop.x = cX3;
                        rect1LeftTop.y = cY3;
                        if (cY2 <= pY1) {
                            rect1RightBottom.x = cX2;
                            rect1RightBottom.y = cY2;
                            rect2LeftTop.x = pX1;
                            rect2LeftTop.y = pY1;
                            rect2RightBottom.x = pX0;
                            rect2RightBottom.y = pY0;
                        } else {
                            rect1RightBottom.x = pX1;
                            rect1RightBottom.y = pY1;
                            rect2LeftTop.x = pX0;
                            rect2LeftTop.y = pY0;
                            rect2RightBottom.x = cX2;
                            rect2RightBottom.y = cY2;
                        }
                    }

                    // The path starts at one point of the first pair, crosses to the second pair,
                    // and closes back at its starting point. bsp receives the same outline.
                    if (rect1LeftTop.x >= rect1RightBottom.x) {
                        arrow.moveTo(rect1LeftTop.x, rect1LeftTop.y);
                        arrow.lineTo(rect1RightBottom.x, rect1RightBottom.y);

                        bsp.moveTo(rect1LeftTop.x, rect1LeftTop.y);
                        bsp.lineTo(rect1RightBottom.x, rect1RightBottom.y);
                    } else {
                        arrow.moveTo(rect1RightBottom.x, rect1RightBottom.y);
                        arrow.lineTo(rect1LeftTop.x, rect1LeftTop.y);

                        bsp.moveTo(rect1RightBottom.x, rect1RightBottom.y);
                        bsp.lineTo(rect1LeftTop.x, rect1LeftTop.y);
                    }

                    // The second pair is visited in the order set by its x values, going from
                    // lower x to higher.
                    if (rect2LeftTop.x < rect2RightBottom.x) {
                        arrow.lineTo(rect2LeftTop.x, rect2LeftTop.y);
                        arrow.lineTo(rect2RightBottom.x, rect2RightBottom.y);

                        bsp.lineTo(rect2LeftTop.x, rect2LeftTop.y);
                        bsp.lineTo(rect2RightBottom.x, rect2RightBottom.y);
                    } else {
                        arrow.lineTo(rect2RightBottom.x, rect2RightBottom.y);
                        arrow.lineTo(rect2LeftTop.x, rect2LeftTop.y);

                        bsp.lineTo(rect2RightBottom.x, rect2RightBottom.y);
                        bsp.lineTo(rect2LeftTop.x, rect2LeftTop.y);
                    }

                    // Returning to the starting point of the first pair closes the outline.
                    if (rect1LeftTop.x >= rect1RightBottom.x) {
                        arrow.lineTo(rect1LeftTop.x, rect1LeftTop.y);
                        bsp.lineTo(rect1LeftTop.x, rect1LeftTop.y);
                    } else {
                        arrow.lineTo(rect1RightBottom.x, rect1RightBottom.y);
                        bsp.lineTo(rect1RightBottom.x, rect1RightBottom.y);
                    }
                }

                // Each quadrilateral is drawn as soon as it is built, so a long run makes many
                // drawPath calls.
                if (shouldDraw && canvas != null) {
                    canvas.drawPath(arrow, paint);
                }
                // Every sample after the first is reported in integer pixels unless the stroke is
                // finished or the board does not match.
                if (reporter != null && !isFinished && matchesType()) {
                    reporter.onStrokeData(DoodleTool.Draw, strokeId, pageId, paint.getColor(), (int) cX, (int) cY, time);
                }

                // The current end corners become the start corners of the next quadrilateral.
                pX0 = cX2;
                pY0 = cY2;
                pX1 = cX3;
                pY1 = cY3;
            }
            pX = cX;
            pY = cY;
            pW = cW;
            firstPoint = false;
        }
    }

    // draw lines
    private void drawStrokeLines(Canvas canvas, Path arrow, List<CurvePoint> allPoints, boolean shouldDraw, Path bsp) {

        // This is the fallback when the start width is not positive. It draws one polyline through
        // all samples at the fixed stroke width, with no reports.
        if (allPoints == null || allPoints.size() < 2) return;

        // The style is set back to STROKE because drawFilledSegments may have left the shared
        // paint set to FILL.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        int canvasWidth = drawConfig.getConfig().getWidth();
        int canvasHeight = drawConfig.getConfig().getHeight();

        boolean firstPoint = true;
        int size = allPoints.size();
        for (int i = 0; i < size; i++) {
            float cX = allPoints.get(i).x * canvasWidth;
            float cY = allPoints.get(i).y * canvasHeight;
            // The first sample resets arrow and starts a new subpath in bsp; every later sample
            // extends both paths.
            if (firstPoint) {
                arrow.reset();
                arrow.moveTo(cX, cY);

                bsp.moveTo(cX, cY);
                firstPoint = false;
            } else {
                arrow.lineTo(cX, cY);
                bsp.lineTo(cX, cY);
            }
        }
        // The whole polyline is drawn with a single call.
        if (shouldDraw && canvas != null) {
            canvas.drawPath(arrow, paint);
        }
    }

    public boolean intersectsRect(float left, float top, float right, float bottom) {
        // The arguments are in relative coordinates. A piece with fewer than two points, or a
        // point count below 2, never reports a hit.
        if (points.size() < 2) {
            return false;
        }
        if (pointCount < 2) {
            return false;
        }

        int canvasWidth = drawConfig.getConfig().getWidth();
        int canvasHeight = drawConfig.getConfig().getHeight();

        // scale the point to screen coordinates
        float l = left * canvasWidth / 10000.0f;
        // The edges may arrive in any order; the comparisons below sort them into min and max.
        float t = top * canvasHeight / 10000.0f;
        float r = right * canvasWidth / 10000.0f;
        float b = bottom * canvasHeight / 10000.0f;

        float x0, y0, x1, y1;
        if (l >= r) {
            x0 = r;
            x1 = l;
        } else {
            x0 = l;
            x1 = r;
        }
        if (t >= b) {
            y0 = b;
            y1 = t;
        } else {
            y0 = t;
            y1 = b;
        }

        // set a pixel margin if the user selects an area that is too small
        if (x1 - x0 < 2) {
            // A selection less than 2 pixels wide or tall gains a pixel on each side. Left = right
            // = 5000 on a 1000 px canvas gives x0 = 499 and x1 = 501.
            x0--;
            x1++;
        }
        if (y1 - y0 < 2) {
            y0--;
            y1++;
        }

        // The rectangle comes from a pool and is handed back with recycleRect on the return paths
        // below.
        RectF testRect = RectPool.obtainRect(x0, y0, x1, y1);

        // 特殊情况：只有两个点,则判断这个线段是否与区域相交
        if (points.size() == 2 && headPoint == null) {
            // 将这两个点画成线段并判断这个线段是否与区域相交
            float x2 = points.get(0).x * canvasWidth / 10000.0f;
            // A two-point piece without a head is tested as the exact segment that drawSmooth
            // draws for it.
            float y2 = points.get(0).y * canvasHeight / 10000.0f;
            float x3 = points.get(1).x * canvasWidth / 10000.0f;
            float y3 = points.get(1).y * canvasHeight / 10000.0f;

            RectPool.recycleRect(testRect);

            return BaseShape.lineIntersectsRect(testRect, x2, y2, x3, y3);
        }

        // Samples are built once, on the first test, and reused by later tests. Building them
        // widens bounds, so the box check below also holds for a stroke not drawn smoothly yet.
        if (cachedPoints.size() == 0) {
            // The cached samples match the curve drawn by drawSmooth, because buildSegments uses
            // the same runs.
            buildSegments(cachedPoints);
        }

        // 整个线不在区域内
        if (!overlaps(bounds, testRect)) {
            // Overlap is strict, so boxes that only touch at an edge do not count as intersecting.
            RectPool.recycleRect(testRect);
            return false;
        }

        if (cachedPoints.size() == 0) {
            return false;
        }

        // 线在区域内，判断是否有段落在区域内
        // 传入的点是布局使用的坐标，这里需要转换成实际坐标
        float lastX = cachedPoints.get(0).x * canvasWidth;
        // Samples are fractions, so multiplying by the canvas size restores pixels.
        float lastY = cachedPoints.get(0).y * canvasHeight;
        int size = cachedPoints.size();

        float currentX, currentY;

        // A hit means the bounding box of some pair of consecutive samples overlaps the selection;
        // the first such pair returns true.
        for (int i = 1; i < size; i++) {
            currentX = cachedPoints.get(i).x * canvasWidth;
            currentY = cachedPoints.get(i).y * canvasHeight;

            RectF r1 = makeRect(lastX, lastY, currentX, currentY);

            if (overlaps(r1, testRect)) {
                RectPool.recycleRect(r1);
                RectPool.recycleRect(testRect);
                return true;
            }

            RectPool.recycleRect(r1);
            lastX = currentX;
            lastY = currentY;
        }

        RectPool.recycleRect(testRect);

        return false;
    }

    /**
     * Produces the same runs, in the same order, as drawSmooth, including the head runs and the
     * mirrored kind 2 ends, but draws nothing. It needs at least two points, which intersectsRect
     * checks first.
     */
    private void buildSegments(List<CurvePoint> allPoints) {
        LineAction.StrokePoint head = headPoint;
        LineAction.StrokePoint pre = points.get(0);
        LineAction.StrokePoint cur = points.get(1);

        if (head != null && pre != null && cur != null) {
            if (beforeHead != null) {
                addSegment(beforeHead, head, pre, allPoints);
            }
            if (cur.kind == 2) {
                LineAction.StrokePoint next = new LineAction.StrokePoint(cur.getX() * 2 - pre.getX(), cur.getY() * 2 - pre.getY(), cur.time + 1, cur.pressure, cur.width, cur.angle, 2);
                addSegment(head, pre, next, allPoints);
            } else {
                addSegment(head, pre, cur, allPoints);
            }
        }

        int size = points.size();
        // Interior runs each cover the curve around points[i - 1].
        for (int i = 2; i < size - 1; i++) {
            LineAction.StrokePoint beforePre = points.get(i - 2);
            pre = points.get(i - 1);
            cur = points.get(i);
            addSegment(beforePre, pre, cur, allPoints);
        }

        // The last run is added only when there are more than two points.
        if (points.size() > 2) {
            if (points.get(points.size() - 1).kind == 2) {
                LineAction.StrokePoint beforePre = points.get(points.size() - 3);
                pre = points.get(points.size() - 2);
                cur = points.get(points.size() - 1);
                LineAction.StrokePoint next = new LineAction.StrokePoint(cur.getX() * 2 - pre.getX(), cur.getY() * 2 - pre.getY(), cur.time + 1, cur.pressure, cur.width, cur.angle, 2);
                addSegment(beforePre, pre, next, allPoints);
            } else {
                addSegment(points.get(points.size() - 3), points.get(points.size() - 2), points.get(points.size() - 1), allPoints);
            }
        }
    }

    /**
     * Strict comparisons mean rectangles that share only an edge or a corner do not overlap.
     */
    boolean overlaps(RectF a, RectF b) {
        return a.left < b.right && a.right > b.left && a.top < b.bottom && a.bottom > b.top;
    }

    /**
     * Sorts the corners so that left ≤ right and top ≤ bottom. The rectangle comes from the pool,
     * so the caller must recycle it.
     */
    private RectF makeRect(float x0, float y0, float x1, float y1) {
        float x;
        float y;
        float r;
        float b;
        if (x0 >= x1) {
            x = x1;
            r = x0;
        } else {
            x = x0;
            r = x1;
        }
        if (y0 >= y1) {
            y = y1;
            b = y0;
        } else {
            y = y0;
            b = y1;
        }
        return RectPool.obtainRect(x, y, r, b);
    }

    /**
     * Returns x plus dx; addSegment always passes 0, so coordinates pass through unchanged.
     */
    public float addX(float x, float dx) {
        return x + dx;
    }

    public float addY(float y, float dy) {
        return y + dy;
    }

    /**
     * True if any point has kind 2, not only the last one.
     */
    public boolean hasEndPoint() {
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).kind == 2) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesType() {
        // Gates every callback report on the bridge's board id equalling expectedType; a null
        // expectedType gives false.
        return drawConfig.getBoardId().equals(expectedType);
    }

    public boolean isStraightLine() {
        // True only for exactly two distinct points whose kinds are 1 then 2. Coincident points
        // and any other kinds give false.
        if (points.size() != 2) {
            return false;
        }
        LineAction.StrokePoint curr = points.get(0);
        LineAction.StrokePoint next = points.get(1);
        if (curr.x == next.x && curr.y == next.y) {
            return false;
        } else if (curr.kind == 1 && next.kind == 2) {
            return true;
        }
        return false;
    }
}
