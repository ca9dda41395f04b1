/*
 * Implements a two-sided countdown clock as an AWT component. A background thread created by
 * startClock ticks once per second, decrements the seconds of whichever side the running index
 * selects, and reformats that side's text. The paint method draws both times side by side, with a
 * raised box around the active one. Clock state is guarded by the component's monitor, and
 * startClock and setEnabled call notify to wake the thread from its wait while stopped or
 * disabled. The pressClock method switches the active side, and the time and layout setters fire
 * property changes so bean tools can track them.
 */
package studio.callanix;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.Serializable;

public class ChessClock extends Canvas implements Serializable, Runnable {

    //__ Variablen _____________________________________

    private transient Thread  aThread;
    /**
     * Starts true, so the ticking thread, once created, waits until startClock clears it.
     */
    private boolean           stopped = true;
    /**
     * Remaining seconds per side, with index 0 set by setWhiteTime and index 1 by setBlackTime; a
     * count may go below zero once time runs out.
     */
    private int[]             seconds = {300,300};
    /**
     * Formatted text for each entry of seconds, refreshed by updateTime whenever a count changes.
     */
    private String[]          strTime = {"",""};
    private transient Image   offscreenImage;
    private transient Graphics offscreenGraphics;
    /**
     * Index of the side whose time is ticking; pressClock flips it between 0 and 1.
     */
    private int               running;
    /**
     * Pixel offset of the text and the box from the left and top edges.
     */
    private int               rand    = 5;
    /**
     * Horizontal pixel gap between the end of the first time and the start of the second.
     */
    private int               abstand = 10;
    private boolean           drawRect = true;

    //__ Konstruktor _______________________________

    public ChessClock() {
        super();
        init();
    }

    //__ Aktionen ___________________________________

    private void init() {
        // Fills strTime before the first paint, so the default 300 seconds show as " 5:00".
        updateTime(0);
        updateTime(1);
        setSize(144, 125);
        setFont(new Font("Dialog", Font.PLAIN, 14));
        setForeground(Color.black);
        setBackground(Color.white);
    }

    public synchronized void start() {
        startClock();
    }

    public synchronized void stop() {
        stopClock();
    }

    public synchronized void start(int side) {
        running = side;
        startClock();
    }

    public void paint(Graphics g) {
        Font font;
        FontMetrics metrics;
        font =getFont();
        metrics = getFontMetrics(font);

        // Each paint draws into a fresh offscreen image sized to the component and copies it in
        // one drawImage call, so the strings and the box appear together.
        offscreenImage = createImage(getSize().width,getSize().height);
        offscreenGraphics = offscreenImage.getGraphics();
        offscreenGraphics.setFont(font);
        // Zeiten zeichnen
        offscreenGraphics.drawString(strTime[0],rand,rand+metrics.getHeight());
        offscreenGraphics.drawString(strTime[1],rand+metrics.stringWidth(strTime[0])+abstand,rand+metrics.getHeight());

        // Rechteck um die aktuelle Zeit
        if (drawRect) {
            if (running == 0) offscreenGraphics.draw3DRect(rand,rand,metrics.stringWidth(strTime[0])+2,metrics.getHeight()+2,true);
            else offscreenGraphics.draw3DRect(rand+abstand+metrics.stringWidth(strTime[0]),rand,metrics.stringWidth(strTime[1])+2,metrics.getHeight()+2,true);
        }
        g.drawImage(offscreenImage,0,0,this);
    }

    private void updateTime(int clockID) {
        int time = 0;
        String sign = "";

        if (seconds[clockID] < 0) {
            time = -seconds[clockID];
            sign = "-";
        }
        else {
            time = seconds[clockID];
            sign = " ";
        }

        // Example: -65 seconds gives time 65 and sign "-"; 65%60 is 5, which is below 10, so a
        // zero is padded and the text becomes "-1:05", while positive counts get a leading space
        // instead.
        if (time%60 < 10) strTime[clockID] = sign+(time/60)+":0"+(time%60);
            else strTime[clockID] = sign+(time/60)+":"+(time%60);
    }

    public Dimension getMinimumSize() {
        FontMetrics metrics = getFontMetrics(getFont());
        // Reserves fourteen digit widths for both times, plus rand on each side and abstand
        // between them; with the defaults that is 14 digit widths plus 20 pixels wide, and the
        // font height plus 10 high.
        int width = metrics.charWidth('8');
        return(new Dimension((width*14)+(rand*2)+abstand,metrics.getHeight()+(rand*2)));
    }

    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    public synchronized void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Wakes the ticking thread so it rechecks isEnabled after the enabled state changes.
        notify();
    }

    public synchronized void startClock() {
        // Only one ticking thread is ever created; later calls just clear stopped and notify the
        // waiting thread.
        if (aThread == null) {
            aThread = new Thread(this);
            aThread.setPriority(Thread.MIN_PRIORITY);
            aThread.start();
        }
        stopped = false;
        notify();
    }

    public synchronized void stopClock() {
        stopped = true;
    }

    public void startClock(ActionEvent event) {
        startClock();
    }

    public void stopClock(ActionEvent event) {
        stopClock();
    }

    public void pressClock(ActionEvent event) {
        pressClock();
    }

    public void run() {
        try {
            while(true) {
                synchronized(this) {
                    while((stopped == true) || (isEnabled() == false)) wait();
                }
                // The one-second sleep happens outside the lock, so setters and button handlers
                // are not blocked while the clock waits.
                Thread.sleep(1000);
                synchronized(this) {
                    // Nothing comes off if the clock has been stopped or paused by now.
                    if ((stopped == true) || (isEnabled() == false)) continue;
                    // Counting continues below zero, and updateTime then shows a minus sign.
                    seconds[running]--;
                    updateTime(running);
                }
                repaint();
            }
        }
        catch(InterruptedException e) {
            // An interrupt ends the ticking loop.
            return;
        }
    }

    public synchronized void pressClock() {
        running = 1 - running;
    }

    public synchronized void setWhiteTime(int seconds) {
        int old = this.seconds[0];
        this.seconds[0] = seconds;
        updateTime(0);
        // Fires under the property name listed as bound in ChessClockBeanInfo, carrying the
        // previous and the new count.
        firePropertyChange("whiteTime", old, seconds);
    }

    public synchronized void setBlackTime(int seconds) {
        int old = this.seconds[1];
        this.seconds[1] = seconds;
        updateTime(1);
        firePropertyChange("blackTime", old, seconds);
    }

    public int getWhiteTime() {
        return(seconds[0]);
    }

    public int getBlackTime() {
        return(seconds[1]);
    }

    public void setRand(int rand) {
        int old = this.rand;
        this.rand = rand;
        firePropertyChange("Rand", old, rand);
        repaint();
    }

    public int getRand() {
        return rand;
    }

    public void setAbstand(int abstand) {
        int old = this.abstand;
        this.abstand = abstand;
        firePropertyChange("Abstand", old, abstand);
        repaint();
    }

    public int getAbstand() {
        return abstand;
    }

    public void setDrawRect(boolean state) {
        drawRect = state;
        repaint();
    }

    public boolean getDrawRect() {
        return drawRect;
    }

}
