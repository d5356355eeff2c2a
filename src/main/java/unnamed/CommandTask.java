/*
 * Runs one view action on a canvas each time run is called, as a TimerTask does when a Timer fires
 * it, then asks the canvas to repaint. Codes 0-7 and 12-15 treat the canvas as a SkyCanvas and
 * codes 8-11 as a ViewController. The canvas passed in must therefore be of the type its code
 * needs, or run throws ClassCastException.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

public final class CommandTask extends TimerTask {

    /**
     * Action code fixed at construction; codes outside 0-15 match no case and only trigger the
     * repaint.
     */
    private short step;
    private Canvas canvas;

    public CommandTask(short s, Canvas c) {
        step = s;
        canvas = c;
    }

    public final void run() {
        // Pans and time steps (0-3, 12-13) only call updateView. Zoom (4-5) calls updateProjection
        // and rebuildView after prepareChange, magnitude changes (6-7) skip the projection, and
        // turns (14-15) update the projection before the view.
        switch (step) {
            case 0:
                ((SkyCanvas) canvas).moveLeft();
                ((SkyCanvas) canvas).updateView();
                break;
            case 1:
                ((SkyCanvas) canvas).moveRight();
                ((SkyCanvas) canvas).updateView();
                break;
            case 2:
                ((SkyCanvas) canvas).moveDown();
                ((SkyCanvas) canvas).updateView();
                break;
            case 3:
                ((SkyCanvas) canvas).moveUp();
                ((SkyCanvas) canvas).updateView();
                break;
            case 4:
                ((SkyCanvas) canvas).prepareChange();
                ((SkyCanvas) canvas).zoomIn();
                ((SkyCanvas) canvas).updateProjection();
                ((SkyCanvas) canvas).rebuildView();
                break;
            case 5:
                ((SkyCanvas) canvas).prepareChange();
                ((SkyCanvas) canvas).zoomOut();
                ((SkyCanvas) canvas).updateProjection();
                ((SkyCanvas) canvas).rebuildView();
                break;
            case 6:
                ((SkyCanvas) canvas).prepareChange();
                ((SkyCanvas) canvas).increaseMagnitudeLimit();
                ((SkyCanvas) canvas).rebuildView();
                break;
            case 7:
                ((SkyCanvas) canvas).prepareChange();
                ((SkyCanvas) canvas).decreaseMagnitudeLimit();
                ((SkyCanvas) canvas).rebuildView();
                break;
            case 8:
                ((ViewController) canvas).scrollRight();
                break;
            case 9:
                ((ViewController) canvas).scrollLeft();
                break;
            case 10:
                ((ViewController) canvas).scrollDown();
                break;
            case 11:
                ((ViewController) canvas).scrollUp();
                break;
            case 12:
                ((SkyCanvas) canvas).stepTimeBackward();
                ((SkyCanvas) canvas).updateView();
                break;
            case 13:
                ((SkyCanvas) canvas).stepTimeForward();
                ((SkyCanvas) canvas).updateView();
                break;
            case 14:
                ((SkyCanvas) canvas).turnLeft();
                ((SkyCanvas) canvas).updateProjection();
                ((SkyCanvas) canvas).updateView();
                break;
            case 15:
                ((SkyCanvas) canvas).turnRight();
                ((SkyCanvas) canvas).updateProjection();
                ((SkyCanvas) canvas).updateView();
                break;
        }
        // Runs for every code, including ones that matched no case; repaint only requests a paint,
        // which the platform performs later.
        canvas.repaint();

    }
}
