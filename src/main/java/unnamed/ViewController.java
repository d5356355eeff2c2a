package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ViewController extends Canvas
{
    private Image worldImage;
    private double scrollX, scrollY, viewWidth, viewHeight, imageWidth, imageHeight,
            markerX, markerY, imageOffsetX, imageOffsetY;
    public CityLocator location;
    private double anchorX, anchorY;
    private Timer keyTimer;
    
//  Pixel heights of the 10-degree latitude bands 010  020  030  040  050  060  070  080     090
    private final double northStepTable[] =  	   { 15,  14,  16,  16,  18,  20,  23,  29,  38};
    private final double southStepTable[] = 	   { 14,  15,  15,  16,  18,  20,  23,  29,  39};
    

/**********************************************************************************************
	Initialization
**********************************************************************************************/
    public ViewController(CityLocator city)
    {
//		Initialise full screen making screen vertically longer.
		setFullScreenMode(true);
        try {
            worldImage = Image.createImage("/Images/world.PNG");
        } catch (IOException e) {
            // On failure worldImage stays null, and the getWidth call below then throws.
            System.out.println(e.toString());
            System.out.println(e.getMessage());
        }
        
//		Size of total image and screen
        imageWidth = worldImage.getWidth();
		imageHeight = worldImage.getHeight();
        viewWidth = getWidth();
        viewHeight = getHeight();
        
/*
		Create a (deep copy) workspace for this canvas    
		Otherwise editing city will also edit world (shallow copy)
*/
        location = new CityLocator();
        // Copies only the coordinates, so scrolling changes this canvas's own locator and not the
        // caller's city.
        location.setLatitude(city.getLatitude());
        location.setLongitude(city.getLongitude());       
        
/*
		Anchor
		Numbers are chosen to match the coordinates on the drawn bitmap.
*/    
        anchorX = 243;
		anchorY = 189;

//		Re-position the marker on world bitmap
		syncFromLocation();
    }

/**********************************************************************************************
	Paint
**********************************************************************************************/
    public final void paint(Graphics g)
    {
        // Negative offsets scroll the bitmap so the viewport shows imageOffset onward.
        g.drawImage(worldImage, -((int)imageOffsetX), -((int)imageOffsetY), Graphics.TOP | Graphics.LEFT);
        g.setColor(0, 0, 255);
        g.drawRect((int)markerX, (int)markerY, 2, 2);
        // Latitude and longitude are recomputed from the cursor on every repaint, so repaint is
        // what keeps them current.
        updatePointer();
    }

/**********************************************************************************************
	Keys
**********************************************************************************************/
	
    public final void keyPressed(int keyCode)
    {

        //  Key Up
        if (getGameAction(keyCode) == UP) {
            if (keyTimer != null) {
				keyTimer.cancel(); }
            keyTimer = new Timer();
            // Repeat begins after 500 ms and then fires every 75 ms until keyReleased cancels it.
            // The short codes pass the direction to CommandTask. Any running timer is cancelled
            // first so only one repeat thread exists.
            keyTimer.schedule(new CommandTask((short) 11, this), 500L, 75L);
            scrollUp();
		}

        //  Key Down
        if (getGameAction(keyCode) == DOWN) {
            if (keyTimer != null) {
				keyTimer.cancel(); }     
			keyTimer = new Timer();
            keyTimer.schedule(new CommandTask((short) 10, this), 500L, 75L);
            scrollDown();
        }

        //  Key Right
        if (getGameAction(keyCode) == RIGHT) {
            if (keyTimer != null) {
				keyTimer.cancel(); }
            keyTimer = new Timer();
            keyTimer.schedule(new CommandTask((short) 8, this), 500L, 75L);
            scrollRight();
        }

        //  Key Left
        if (getGameAction(keyCode) == LEFT) {
            if (keyTimer != null) {
                keyTimer.cancel(); }
            keyTimer = new Timer();
            keyTimer.schedule(new CommandTask((short) 9, this), 500L, 75L);
            scrollLeft();
        }
        repaint();
    }

/**********************************************************************************************
	Stop timer thread (in 'CommandTask') when keys released.
**********************************************************************************************/
    public final void keyReleased(int keyCode)
    {
		if (keyTimer != null) {
			keyTimer.cancel();
			keyTimer = null;
		}
    }
    
	public final void scrollRight()
    {
		// The cursor may reach imageWidth itself, one pixel past the last column.
		if (scrollX < imageWidth) {
			scrollX++; }
		updateViewport();
    }
    
	public final void scrollLeft()
    {
		if (scrollX > 0) {
			scrollX--; }
		updateViewport();
    }

	public final void scrollDown()
    {
		if (scrollY < imageHeight) {
			scrollY = Math.min(scrollY + 1, imageHeight); }
		updateViewport();
    }

	public final void scrollUp()
    {
		if (scrollY > 0) {
			scrollY = Math.max(scrollY - 1, 0); }
		updateViewport();
    }
    
/**********************************************************************************************
	Calculation of current viewport. It takes into account the borders of the world image file.
**********************************************************************************************/

	private void updateViewport()
	{
/*
		X-coordinate
*/    
/*
		Vertical bar to the left of midpoint?
		scrollX is the position of the cursor on the worldImage with 0/0 at the top left corner.
		(imageWidth = width of complete bitmap, viewWidth = width of screen)
		The marker is moved from the middle of the screen towards the edge of 
		the screen depending on the deviation from the midpoint.
*/
        if (scrollX < viewWidth / 2) {
			markerX = scrollX;
			imageOffsetX = 0; }

/*
		Vertical bar to the right of midpoint?
*/    
		else if (scrollX > imageWidth - viewWidth / 2) {
			// Near the right edge the image is pinned to its edge and the marker moves instead,
			// e.g. with imageWidth 500, viewWidth 176 and scrollX 450, the marker sits at 126 and
			// the offset is 324.
			markerX = scrollX - imageWidth + viewWidth;
			imageOffsetX = imageWidth - viewWidth; }

/*
		The bitmap is symmetrically adjusted, i.e. marker is kept at the middle.
*/    
		else {
			markerX = viewWidth / 2;
			imageOffsetX = scrollX - viewWidth / 2; }
/*
		Y-coordinate
*/
/*
		Horizontal bar above midpoint?
		(imageHeight = height of complete bitmap, viewHeight = height of screen)
*/
        if (scrollY < viewHeight / 2) {
			markerY = scrollY;
			imageOffsetY = 0;
			return; }

/*
		Horizontal bar below midpoint
*/    
		if (scrollY > imageHeight - viewHeight / 2) {
			markerY = scrollY - imageHeight + viewHeight;
			imageOffsetY = imageHeight - viewHeight;
			return; }

/*
		The bitmap is symmetrically adjusted, i.e. marker is kept at the middle
*/    
		markerY = viewHeight / 2; 
		imageOffsetY = scrollY - viewHeight / 2; 
    }

/**********************************************************************************************
	Pointer
	Update Celestial City data according to the pointer movements.
**********************************************************************************************/
    private void updatePointer()
    {
/*
		Longitude 0 is at X-pos 243 (anchorX); 1.43 pixels per degree of longitude.
*/
		location.setLongitude((scrollX - anchorX) / 1.4300000000000002);

/*
		The declination zones are of various sizes
*/    

		double offsetY = scrollY - anchorY;
		int numSteps;
		if (offsetY < 0) {
			offsetY = -offsetY;
			// Walk outward through the bands, subtracting whole band heights until the rest fits
			// inside one band, then interpolate linearly within it. E.g. 20 pixels north gives 10
			// + 5/14*10, about 13.6 degrees. More than the table's total would index past the
			// ninth entry.
			for (numSteps = 0; offsetY > northStepTable[numSteps]; numSteps++)
				offsetY = offsetY - northStepTable[numSteps];
			location.setLatitude(numSteps * 10 + offsetY / northStepTable[numSteps] * 10);
		}
    	else {
			for (numSteps = 0; offsetY > southStepTable[numSteps]; numSteps++)
				offsetY = offsetY - southStepTable[numSteps];
			location.setLatitude(-numSteps * 10 - offsetY / southStepTable[numSteps] * 10);
		}
    }
        
    private void syncFromLocation()
    {
/*
		Horizontal position from longitude (1.43 pixels per degree)
*/    
		scrollX = anchorX + location.getLongitude() * 1.4300000000000002;
/*
		Vertical bar. Convert absolute latitude to declination zone steps. 
		Position cursor in this raster. The declination zones are of various sizes. 
		One zone is 10 deg in size.
*/    
		scrollY = anchorY;
		int numSteps;
		// Steps whole 10-degree bands outward from the equator; north lowers scrollY and south
		// raises it.
		for (numSteps = 0; numSteps < (int)(Math.abs(location.getLatitude()) / 10); numSteps++) {
			if (location.getLatitude() < 0) {
				scrollY = scrollY + southStepTable[numSteps]; } 
			else {
				scrollY = scrollY - northStepTable[numSteps]; }
		}

		if (location.getLatitude() < 0) {
			// The remainder keeps the latitude's sign, so for south it is negative and subtracting
			// it moves down. E.g. -25 subtracts -5*15/10, adding 7.5 pixels within the third band.
			// A latitude of exactly ±90 indexes one past the tables.
			scrollY = scrollY - location.getLatitude() % 10 * southStepTable[numSteps] / 10; } 
		else {
			scrollY = scrollY - location.getLatitude() % 10 * northStepTable[numSteps] / 10; }
		
		updateViewport();
	}
    
    public final void setLocation(CityLocator city) {
        location.setLatitude(city.getLatitude());
        location.setLongitude(city.getLongitude());
        syncFromLocation();
    }

    public final double getLatitude() {
        return location.getLatitude();
    }

    public final double getLongitude() {
        return location.getLongitude();
    }
}
