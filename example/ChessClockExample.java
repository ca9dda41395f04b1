import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import studio.callanix.ChessClock;

/**
 * A host program: a Frame with a ChessClock and three buttons wired to its ActionEvent methods.
 */
public class ChessClockExample {

    public static void main(String[] args) {
        Frame frame = new Frame("ChessClock");
        ChessClock clock = new ChessClock();
        clock.setWhiteTime(180);
        clock.setBlackTime(180);

        Button start = new Button("Start");
        Button press = new Button("Press");
        Button stop = new Button("Stop");
        start.addActionListener(clock::startClock);
        press.addActionListener(clock::pressClock);
        stop.addActionListener(clock::stopClock);

        Panel buttons = new Panel();
        buttons.add(start);
        buttons.add(press);
        buttons.add(stop);
        frame.add(clock, BorderLayout.CENTER);
        frame.add(buttons, BorderLayout.SOUTH);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                // The clock's thread keeps running, so the program ends here.
                System.exit(0);
            }
        });
        frame.pack();
        frame.setVisible(true);
    }

}
