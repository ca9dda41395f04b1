/*
 * Exercises ChessClock as a shown component. The tests cover painting and the frame drawn around
 * the running side, counting past zero, stopping and resuming, handing the count over on a press,
 * pausing while disabled, sizing from the font, and a serialization round trip. Each test gets a
 * new clock inside a visible Frame. The waitFor helper polls until the count has visibly moved
 * instead of sleeping for a fixed time.
 */
package studio.callanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each test uses a clock shown in a Frame, as a host program places it.
 */
public class ChessClockTest {

    private Frame      frame;
    private ChessClock clock;

    @Before
    public void show() {
        frame = new Frame();
        clock = new ChessClock();
        frame.add(clock);
        frame.pack();
        frame.setVisible(true);
    }

    @After
    public void close() {
        // Stops the counting before the frame goes away, so no clock keeps ticking into the next
        // test.
        clock.stop();
        frame.dispose();
    }

    /**
     * Checks every 10 ms and fails with "timed out" once five seconds pass without the condition
     * holding.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    /** Paints the clock into an image and gives the first dark pixel of the frame's top edge, or -1. */
    private int frameStart() throws Exception {
        BufferedImage image = new BufferedImage(clock.getWidth(), clock.getHeight(), BufferedImage.TYPE_INT_RGB);
        // invokeAndWait paints on the event dispatch thread and returns only when painting is
        // done, so the scan below sees a finished image.
        EventQueue.invokeAndWait(() -> clock.paint(image.getGraphics()));
        // Scans the row y = getRand(), where the frame's top edge lies; a pixel counts as dark
        // when its low (blue) byte is below 128.
        for (int x = 0; x < image.getWidth(); x++) if ((image.getRGB(x, clock.getRand()) & 0xff) < 128) return x;
        return -1;
    }

    @Test
    public void showsBothTimesAndFramesTheRunningSide() throws Exception {
        FontMetrics metrics = clock.getFontMetrics(clock.getFont());
        // Before any press the frame starts at x 5. After pressClock it must start at 5 plus the
        // width of white's text plus 10. For 65 that text is " 1:05" and for -65 it is "-1:05", so
        // the frame follows the text width.
        assertEquals(5, frameStart());
        clock.pressClock();
        int[] times = {65, -65, 75};
        String[] shown = {" 1:05", "-1:05", " 1:15"};
        for (int i = 0; i < times.length; i++) {
            clock.setWhiteTime(times[i]);
            assertEquals(shown[i], 5 + metrics.stringWidth(shown[i]) + 10, frameStart());
        }
        clock.setDrawRect(false);
        assertEquals(-1, frameStart());
    }

    @Test
    public void runsTheWhiteSideBelowZeroAndStops() throws Exception {
        clock.setWhiteTime(1);
        clock.start();
        waitFor(() -> clock.getWhiteTime() < 0);
        clock.stop();
        int white = clock.getWhiteTime();
        Thread.sleep(1500);
        assertEquals(white, clock.getWhiteTime());
        assertEquals(300, clock.getBlackTime());
        // start(1) resumes with black counting, while white keeps the negative value it stopped
        // at.
        clock.start(1);
        waitFor(() -> clock.getBlackTime() < 300);
        assertEquals(white, clock.getWhiteTime());
    }

    @Test
    public void pressHandsTheCountToBlack() throws Exception {
        ActionEvent event = new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "press");
        clock.startClock(event);
        waitFor(() -> clock.getWhiteTime() < 300);
        clock.pressClock(event);
        int white = clock.getWhiteTime();
        // Black falling below 299 takes at least two of its ticks, and white must stay unchanged
        // through them.
        waitFor(() -> clock.getBlackTime() < 299);
        assertEquals(white, clock.getWhiteTime());
        clock.stopClock(event);
    }

    @Test
    public void pausesWhileDisabled() throws Exception {
        clock.start();
        waitFor(() -> clock.getWhiteTime() < 300);
        clock.setEnabled(false);
        int white = clock.getWhiteTime();
        Thread.sleep(1500);
        assertEquals(white, clock.getWhiteTime());
        clock.setEnabled(true);
        waitFor(() -> clock.getWhiteTime() < white);
    }

    @Test
    public void sizesItselfFromItsFont() {
        FontMetrics metrics = clock.getFontMetrics(clock.getFont());
        int digit = metrics.charWidth('8');
        clock.setRand(3);
        clock.setAbstand(7);
        // With rand 3 and abstand 7, the width is 14 digit widths plus 13 and the height is the
        // font's line height plus 6.
        assertEquals(digit * 14 + 2 * 3 + 7, clock.getPreferredSize().width);
        assertEquals(metrics.getHeight() + 2 * 3, clock.getPreferredSize().height);
    }

    @Test
    public void survivesSerializationAfterPainting() throws Exception {
        clock.setWhiteTime(65);
        clock.setBlackTime(-65);
        // Painting first means the clock that is written out has already been drawn once.
        frameStart();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(clock);
        ChessClock copy = (ChessClock) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(65, copy.getWhiteTime());
        assertEquals(-65, copy.getBlackTime());
    }

}
