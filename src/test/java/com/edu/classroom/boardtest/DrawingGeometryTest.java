/*
 * Checks the board's shapes and stroke pieces against the pixels they draw and the eraser hits
 * they report. Positions are given in board units, which the shared DoodleConfig size turns into
 * pixels: with the 1000 px board set before each test, 5000 units is 500 px. Each shape gets the
 * Host as its bridge, draws onto a fresh bitmap through draw(), and is judged by pixel alpha, or
 * by countInk for whether anything was drawn at all. In the operation test a TargetedOperation
 * owns a circle, and its undone, cleared, visibility and scale state decide what that circle draws
 * and hits.
 */
package com.edu.classroom.boardtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.edu.classroom.doodle.DoodleCallback;
import com.edu.classroom.doodle.DoodleView;
import com.edu.classroom.doodle.bridge.BaseBridge;
import com.edu.classroom.doodle.data.DoodleSendManager;
import com.edu.classroom.doodle.model.DoodleConfig;
import com.edu.classroom.doodle.model.actions.LineAction.StrokePoint;
import com.edu.classroom.doodle.model.shape.LineShape;
import com.edu.classroom.draw.operation.BaseOperation;
import com.edu.classroom.draw.operation.ClearOperation;
import com.edu.classroom.draw.operation.TargetedOperation;
import com.edu.classroom.drawing.stroke.BaseShape;
import com.edu.classroom.drawing.stroke.CircleShape;
import com.edu.classroom.drawing.stroke.ShapeBriefInfo;
import com.edu.classroom.drawing.stroke.StrokeRenderer;
import com.edu.classroom.drawing.stroke.TriangleShape;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stroke and shape geometry of the board (drawing.stroke, draw.operation): coordinates in
 * 1/10000 of the board scaled to the view, hit tests of the eraser against segments, rings,
 * triangle edges and stroke pieces, and how the owning operation (undone, cleared, hidden, scaled)
 * decides whether a shape is drawn and hit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingGeometryTest {

    /**
     * Side in pixels of the square board, and of the bitmaps that draw() makes.
     */
    private static final int SIZE = 1000;
    /**
     * One Host serves every shape in the class; it gives them all the same ids and config.
     */
    private final Host host = new Host();

    @Before
    public void setUp() {
        // DoodleConfig is one shared instance, so context and size are set again before each test;
        // the circle test changes the size partway through.
        DoodleConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
        DoodleConfig.getInstance().setSize(SIZE, SIZE);
    }

    @Test
    public void segmentAgainstRectangle() {
        RectF box = new RectF(100, 100, 200, 200);
        // The box spans 100 to 200 on both axes, and each call passes a segment's two end points.
        assertTrue("crosses with both ends outside", BaseShape.intersectsLine(box, 50, 150, 250, 150));
        assertTrue("one end inside", BaseShape.intersectsLine(box, 150, 150, 400, 400));
        assertTrue("runs along an edge", BaseShape.intersectsLine(box, 100, 0, 100, 300));
        // The segment x + y = 300 meets the box only at its corners (100, 200) and (200, 100), and
        // that still counts as a hit.
        assertTrue("touches a corner", BaseShape.intersectsLine(box, 0, 300, 300, 0));
        assertFalse("passes above", BaseShape.intersectsLine(box, 0, 0, 300, 50));
        assertFalse("passes beside", BaseShape.intersectsLine(box, 250, 0, 400, 300));
        // Ends at x = 99, one short of the box's left edge at 100.
        assertFalse("stops short", BaseShape.intersectsLine(box, 0, 150, 99, 150));
    }

    @Test
    public void circleIsHitOnItsRingOnly() {
        // Centre (500, 500) px, radius 100 px on a 1000 px board.
        CircleShape circle = new CircleShape(1, 10, "t1", Color.RED, 4f, 5000, 5000, 1000, host);
        // Along y = 500 px the segment runs from the centre to 700 px and leaves the circle at
        // (600, 500).
        assertTrue("from the centre out through the ring", circle.intersects(5000, 5000, 7000, 5000));
        // The vertical line x = 600 px, from y = 300 to 700, meets the ring at its rightmost point
        // (600, 500).
        assertTrue("a chord across the ring", circle.intersects(6000, 3000, 6000, 7000));
        // From 490 to 510 px stays well within the 100 px radius, so it crosses no part of the
        // outline; only the ring is hit, not the inside.
        assertFalse("wholly inside the ring", circle.intersects(4900, 5000, 5100, 5000));
        assertFalse("far outside", circle.intersects(0, 0, 2000, 0));

        Bitmap drawn = draw(circle);
        // (600, 500) and (500, 400) lie on the ring, 100 px right of and above the centre; (720,
        // 500) is 120 px out, clear of the ring's stroke.
        assertTrue("the ring is drawn", Color.alpha(drawn.getPixel(600, 500)) > 0);
        assertTrue(Color.alpha(drawn.getPixel(500, 400)) > 0);
        assertEquals("the inside stays empty", 0, Color.alpha(drawn.getPixel(500, 500)));
        assertEquals(0, Color.alpha(drawn.getPixel(720, 500)));

        // The ring follows the view size: on a 2000 px board the same circle has a 200 px radius.
        DoodleConfig.getInstance().setSize(2 * SIZE, 2 * SIZE);
        // Same board units, larger view: the centre is (1000, 1000) px, the ring passes (1200,
        // 1000), and (1100, 1000) is now inside it.
        Bitmap big = Bitmap.createBitmap(2 * SIZE, 2 * SIZE, Bitmap.Config.ARGB_8888);
        // Drawn into its own 2000 px bitmap, since draw() only makes 1000 px ones.
        circle.draw(new Canvas(big));
        assertTrue(Color.alpha(big.getPixel(1200, 1000)) > 0);
        assertEquals(0, Color.alpha(big.getPixel(1100, 1000)));
    }

    @Test
    public void triangleIsHitOnItsEdges() {
        // Corners (100, 100), (500, 100), (100, 500) px.
        TriangleShape triangle = new TriangleShape(2, 11, "t1", Color.BLUE, 4f, Arrays.asList(
                new StrokePoint(1000, 1000), new StrokePoint(5000, 1000), new StrokePoint(1000, 5000)), host);
        // A tap is a zero-length segment. (3000, 1000) is (300, 100) px on the top edge; (3000,
        // 3000) is (300, 300) px, on the slanted edge where x + y = 600 px.
        assertTrue("a tap on the top edge", triangle.intersects(3000, 1000, 3000, 1000));
        assertTrue("a tap on the slanted edge", triangle.intersects(3000, 3000, 3000, 3000));
        // From 50 to 150 px along y = 200 crosses the left edge at x = 100 px.
        assertTrue("a stroke across the left edge", triangle.intersects(500, 2000, 1500, 2000));
        // (200, 200) px has x + y = 400, inside the triangle and clear of all three edges.
        assertFalse("a tap inside touches no edge", triangle.intersects(2000, 2000, 2000, 2000));
        assertFalse("a tap outside", triangle.intersects(6000, 6000, 6000, 6000));

        Bitmap drawn = draw(triangle);
        // Ink on the top edge at (300, 100) and on the slanted edge at (300, 300), none at the
        // inner point (200, 200).
        assertTrue(Color.alpha(drawn.getPixel(300, 100)) > 0);
        assertTrue(Color.alpha(drawn.getPixel(300, 300)) > 0);
        assertEquals(0, Color.alpha(drawn.getPixel(200, 200)));

        // A triangle needs exactly three corners; with two nothing is drawn or hit.
        TriangleShape broken = new TriangleShape(2, 12, "t1", Color.BLUE, 4f, Arrays.asList(
                new StrokePoint(1000, 1000), new StrokePoint(5000, 1000)), host);
        // The same top-edge tap that hits a full triangle misses here.
        assertFalse(broken.intersects(3000, 1000, 3000, 1000));
        assertEquals(0, countInk(draw(broken)));

        // The corners are the shape's own: changing the caller's list later moves nothing.
        List<StrokePoint> corners = new ArrayList<>(Arrays.asList(
                new StrokePoint(1000, 1000), new StrokePoint(5000, 1000), new StrokePoint(1000, 5000)));
        TriangleShape own = new TriangleShape(3, 13, "t1", Color.BLUE, 4f, corners, host);
        // Clearing the caller's list after construction leaves the shape's corners as they were,
        // so the top edge is still hit.
        corners.clear();
        assertTrue(own.intersects(3000, 1000, 3000, 1000));
    }

    @Test
    public void straightStrokePieceIsHitAlongItsLine() {
        // Board units: the piece starts at (100, 500) px and ends at (900, 500) px, with the start
        // and end kinds of a stroke.
        StrokePoint start = new StrokePoint(1000f, 5000f, 1L, 1f, 4f, 0f, StrokePoint.KIND_START);
        StrokePoint end = new StrokePoint(9000f, 5000f, 2L, 1f, 4f, 0f, StrokePoint.KIND_END);
        // The null argument is the point drawn before this piece; a first piece has none, and the
        // two-piece case below passes one.
        StrokeRenderer piece = new StrokeRenderer("s1", "b1", Arrays.asList(start, end), null, host, "b1");
        piece.setPointCount(2);
        assertTrue(piece.isStraightLine());
        assertTrue(piece.hasEndPoint());
        // The tap at (500, 500) px lies on the line, and the box from 400 to 600 px contains it.
        assertTrue("a tap on the line", piece.intersectsRect(5000, 5000, 5000, 5000));
        assertTrue("a box around the line", piece.intersectsRect(4000, 4000, 6000, 6000));
        // (950 to 960, 500) px is past the end at 900 px; (500, 400) px is 100 px above the line.
        assertFalse("beyond its end", piece.intersectsRect(9500, 5000, 9600, 5000));
        assertFalse("above it", piece.intersectsRect(5000, 4000, 5000, 4000));

        LineShape line = new LineShape(4, 14, 1000f, 5000f, Color.BLACK, 4f, "t1", host);
        // Adding the piece that holds the end point finishes the line, and the progress is the
        // piece's two points.
        line.addStroke(piece, false, false);
        assertTrue(line.isFinished());
        assertEquals(2, line.getProgress());
        assertTrue(line.intersects(5000, 5000, 5000, 5000));
        assertFalse(line.intersects(5000, 2000, 5000, 2000));

        // A dot (both points the same) is no straight line; a piece of one point hits nothing.
        StrokeRenderer dot = new StrokeRenderer("s2", "b1",
                Arrays.asList(new StrokePoint(100, 100), new StrokePoint(100, 100)), null, host, "b1");
        // Both points sit at (100, 100) units, so the piece has zero length.
        assertFalse(dot.isStraightLine());
        StrokeRenderer single = new StrokeRenderer("s3", "b1",
                Collections.singletonList(new StrokePoint(100, 100)), null, host, "b1");
        single.setPointCount(1);
        // With one point there is no segment, so even a box over the whole board, 0 to 10000
        // units, misses.
        assertFalse(single.intersectsRect(0, 0, 10000, 10000));

        // One stroke in two pieces, the second naming the first's last point as the one drawn
        // before it, is drawn without a gap where the pieces meet (at x = 350 px).
        List<StrokePoint> points = new ArrayList<>();
        // Seventeen points 500 units (50 px) apart, from 100 to 900 px along y = 500: the first a
        // start, the last an end, the rest moves.
        for (int i = 0; i <= 16; i++) {
            points.add(new StrokePoint(1000f + 500 * i, 5000f, i, 1f, 4f, 0f,
                    i == 0 ? StrokePoint.KIND_START : i == 16 ? StrokePoint.KIND_END : StrokePoint.KIND_MOVE));
        }
        LineShape pieces = new LineShape(5, 15, 1000f, 5000f, Color.BLACK, 4f, "t1", host);
        // Points 0 to 5, from 100 to 350 px, form the first piece.
        pieces.addStroke(new StrokeRenderer("s4", "b1", points.subList(0, 6), null, host, "b1"), false, false);
        // Points 6 to 16 start at 400 px; naming point 5 as the previous point is what fills 350
        // to 400 px.
        pieces.addStroke(new StrokeRenderer("s4", "b1", points.subList(6, 17), points.get(5), host, "b1"), false, false);
        Bitmap drawn = draw(pieces);
        // Every pixel column from 150 to 880 px is checked, inside the 100 to 900 px span and
        // across the joint.
        for (int x = 150; x <= 880; x++) {
            assertTrue("ink at x = " + x, Color.alpha(drawn.getPixel(x, 500)) > 0);
        }
    }

    /** A stroke piece of three points not drawn yet is hit along its line, not only once drawn. */
    @Test
    public void anUndrawnStrokePieceIsHitAlongItsLine() {
        StrokeRenderer piece = new StrokeRenderer("s5", "b1", Arrays.asList(
                new StrokePoint(1000f, 5000f, 1L, 1f, 4f, 0f, StrokePoint.KIND_START),
                new StrokePoint(5000f, 5000f, 2L, 1f, 4f, 0f, StrokePoint.KIND_MOVE),
                new StrokePoint(9000f, 5000f, 3L, 1f, 4f, 0f, StrokePoint.KIND_END)), null, host, "b1");
        piece.setPointCount(3);
        // The middle point is at (500, 500) px, so the tap lies on the line and (500, 400) px is
        // 100 px above it; nothing has been drawn yet.
        assertTrue("a tap on the line", piece.intersectsRect(5000, 5000, 5000, 5000));
        assertFalse("above it", piece.intersectsRect(5000, 4000, 5000, 4000));
    }

    @Test
    public void theOwningOperationDecidesDrawingAndHits() {
        CircleShape circle = new CircleShape(1, 20, "t1", Color.RED, 4f, 5000, 5000, 1000, host);
        // The operation's seq 20 matches the shape's, and its element names the shape by operator
        // and seq.
        TargetedOperation<CircleShape> drawOp = new TargetedOperation<>(20, "t1", circle, 0);
        circle.setOperation(drawOp);
        assertTrue(circle.isDrawable());
        assertEquals(new ShapeBriefInfo("t1", 20), drawOp.getElement());

        // Hidden by an eraser: not drawn, though not deleted.
        drawOp.setVisibility(1);
        // Visibility 1 hides the shape while it keeps its undone state.
        assertFalse(circle.isDrawable());
        assertFalse(circle.isDeleted());
        assertEquals(0, countInk(draw(circle)));
        // Visibility 2 draws it again with no reset needed.
        drawOp.setVisibility(2);
        assertTrue(countInk(draw(circle)) > 0);

        // Undone or cleared: neither drawn nor hit; reset brings it back.
        drawOp.setUndone(true);
        // Undoing marks the shape deleted, and a deleted shape gives no hit and no ink.
        assertTrue(circle.isDeleted());
        assertFalse(circle.intersects(5000, 5000, 7000, 5000));
        assertEquals(0, countInk(draw(circle)));
        // reset clears undone; then cleared on its own also stops hits, and a second reset brings
        // them back.
        drawOp.reset();
        drawOp.setCleared(true);
        assertFalse(circle.intersects(5000, 5000, 7000, 5000));
        drawOp.reset();
        assertTrue(circle.intersects(5000, 5000, 7000, 5000));

        // Scaled: the scaled shape is drawn and hit in its place, until the operation resets.
        CircleShape scaled = new CircleShape(1, 20, "t1", Color.RED, 4f, 2000, 2000, 1000, host);
        // The scaled circle, centred at (200, 200) px, stands in for the original at (500, 500):
        // hits and ink move to the ring around (200, 200), which passes (300, 200).
        circle.applyScale(scaled);
        assertTrue(circle.isScaled());
        assertTrue(circle.intersects(2000, 2000, 4000, 2000));
        assertFalse(circle.intersects(5000, 5000, 7000, 5000));
        Bitmap drawn = draw(circle);
        assertTrue(Color.alpha(drawn.getPixel(300, 200)) > 0);
        assertEquals(0, Color.alpha(drawn.getPixel(600, 500)));
        // reset drops the scale too, so the original ring is hit again.
        drawOp.reset();
        assertFalse(circle.isScaled());
        assertTrue(circle.intersects(5000, 5000, 7000, 5000));

        // A copy is a shape of its own, not owned by the operation.
        BaseShape copy = circle.copy();
        // Undoing now deletes the original but not the copy, and the original stays with the same
        // operation.
        drawOp.setUndone(true);
        assertTrue(circle.isDeleted());
        assertFalse(copy.isDeleted());
        assertSame(drawOp, circle.getOperation());
    }

    @Test
    public void operationsSortByTheirSeqIdWithoutOverflow() {
        // The extremes of long are included so that ordering by a subtraction of seq ids would
        // overflow; the expected result is plain numeric order.
        List<BaseOperation> ops = new ArrayList<>(Arrays.asList(
                new ClearOperation(Long.MAX_VALUE, "t1", 0),
                new ClearOperation(5, "t1", 0),
                new ClearOperation(0, "t1", 0),
                new ClearOperation(Long.MIN_VALUE, "t1", 0)));
        Collections.sort(ops);
        assertEquals(Long.MIN_VALUE, ops.get(0).getOrder());
        assertEquals(0, ops.get(1).getOrder());
        assertEquals(5, ops.get(2).getOrder());
        assertEquals(Long.MAX_VALUE, ops.get(3).getOrder());
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static Bitmap draw(BaseShape shape) {
        // A fresh transparent board-sized bitmap for each draw, so only this shape's ink is in it.
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        shape.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int countInk(Bitmap bitmap) {
        int count = 0;
        // Samples every second pixel in each direction; the result is only ever compared with
        // zero.
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * What a shape asks of the board it is on: the board's size (DoodleConfig) and its id
     * (DoodleEventMergeTest's bridge answers the same).
     */
    static class Host implements BaseBridge {
        /**
         * Returns null; the shapes drawn here work without tool info.
         */
        @Override
        public DoodleCallback getToolInfo() {
            return null;
        }

        @Override
        public String getUserId() {
            // The same id DoodleEventMergeTest's controller is built with, so that test's
            // own-packet checks agree with its Bridge.
            return "s1";
        }

        @Override
        public String getBoardId() {
            return "b1";
        }

        /**
         * Sending state is ignored here.
         */
        @Override
        public void trySetSending(boolean isSending) {
        }

        @Override
        public DoodleConfig getConfig() {
            // The shared config that setUp fills, which gives the shapes the board size.
            return DoodleConfig.getInstance();
        }

        @Override
        public boolean isBusy() {
            // Never busy.
            return false;
        }

        @Override
        public DoodleSendManager getSession() {
            return null;
        }

        @Override
        public DoodleView getPenSettings() {
            return null;
        }
    }
}
