import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Shows the splash first; the splash thread later calls showGameCanvas to switch to the game
 * canvas.
 */
public class SiChuanMIDlet extends MIDlet {

	/**
	 * Set in the constructor so other classes can reach the running MIDlet.
	 */
	public static SiChuanMIDlet midlet; 

	public SiChuanCanvas gameCanvas;
	Display display;
	private Splash240 splash;
	// 1: open the portal page when the game exits
	public static byte portalOnExit=0;
  

	public SiChuanMIDlet() {
		
		midlet = this;

		showSplash();
		 
	}

	public void showSplash() {
		
		display = Display.getDisplay(this);

		 
			splash = new Splash240(this);

			// 80 gives three stars, and true asks for the sound prompt.
			splash.initSplash(80, true, display, this);

		display.setCurrent(splash);
	}

	/**
	 * Runs on the splash thread once its loop ends, and builds a fresh game canvas each time.
	 */
	public void showGameCanvas() {
		
		if (display == null)
			display = Display.getDisplay(this);
		gameCanvas = new  SiChuanCanvas(this, display);
		display.setCurrent(gameCanvas);
		
	}

	protected void startApp() throws MIDletStateChangeException {
	}

	protected void pauseApp() {  

		// While the splash is shown there is no game canvas yet.
		if (gameCanvas == null)
			return;
		gameCanvas.hideNotify();
		gameCanvas.showNotify();
		
	}

	 
	
	protected void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
		 
			 
		 	this.notifyDestroyed();
		 	
		 	if(portalOnExit==1){
		 		
		 		try {
		    	
		    		platformRequest("http://wap.portal.example/?from=game");
					 
		    	 
				} catch (Exception e) {
					 
					// Cleared first, so the second call only ends the MIDlet.
					portalOnExit = 0;
					try {
						destroyApp(true);
					} catch (MIDletStateChangeException e1) {
						e1.printStackTrace();
					}
				}
		 	
		    }
		 		 
	}

	public void linkWeb(String URL) {
		try {
			platformRequest( URL );
						 
		} catch (Exception e) {
			 
			try {
				destroyApp(true);
			} catch (MIDletStateChangeException e1) {
				e1.printStackTrace();
			}
		}
			 
	 
	}

	/**
	 * The time is in milliseconds.
	 */
	public void Vibration( int time ) {  
		Display.getDisplay( this ).vibrate( time );        
	}
}
