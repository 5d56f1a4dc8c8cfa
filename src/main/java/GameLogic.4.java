import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public final class GameLogic extends LayerManager {
	
	private static byte[] stepOffsets = { 0, 5, 10, 15, 20, 25 };
	private static byte[] bonusCounts = { 2, 5, 4, 3 };
	/**
	 * Each row is a red, green, blue triple in the form toRgb takes.
	 */
	private static int[][] bgColors = {
		{ 0xb7, 0xeb, 0xe7 }, { 0xff, 0xdb, 0x96 }, { 0xcb, 0xce, 0xff }, { 0xda, 0xeb, 0xb7 }, { 0xb7, 0xeb, 0xff } };
	private static int[] valueTable;
	private static int[] offsetTable;
	private static int[] lookupTable;
	static private Button buttons[];
	static private Button popupButtons[];
	private ApEmulator app;
	private Image backgroundImage;
	private Image frameImage;
	private Graphics graphics;
	private int frameAnchor;
	private int frameX;
	private int frameY;
	private int clipX;
	private int clipY;
	private int clipWidth;
	private int clipHeight;
	public KeyInput input;
	  
	  // Fills the record from its serialized form (layout must match writeRecord).
	  public static boolean readRecord(byte[] data, SaveRecord record) {
	    // The data must hold at least 2037 bytes, or indexing past the end throws; the result is
	    // true whenever the method returns.
	    int i = 0;
	    for (int k = 0; k < 90; k++) {
	      record.flags[k] = fromByte(data[i++]);
	    }
	    
	    for (int k = 0; k < 7; k++) {
	      record.minorFlags[k] = fromByte(data[i++]);
	    }
	    
	    for (int k = 0; k < 10; k++) {
	      record.itemFlags[k] = fromByte(data[i++]);
	    }
	    
	    for (int k = 0; k < 10; k++) {
	      record.eventFlags[k] = fromByte(data[i++]);
	    }
	    
	    for (int k = 0; k < 3; k++) {
	      record.optionFlags[k] = fromByte(data[i++]);
	    }
	    
	    for (int k = 0; k < 4; k++) {
	      record.slotFlags[k] = fromByte(data[i++]);
	    }
	    
	    record.primaryOption = fromByte(data[i++]);
	    record.secondaryOption = fromByte(data[i++]);
	    record.tertiaryOption = fromByte(data[i++]);
	    
	    for (int k = 0; k < 360; k++) {
	      record.cellStates[k] = data[i++];
	    }
	    
	    for (int k = 0; k < 5; k++) {
	      record.rankStates[k] = data[i++];
	    }
	    
	    for (int k = 0; k < 18; k++) {
	      record.stageStates[k] = data[i++];
	    }
	    
	    record.modeIndex = data[i++];
	    record.stageIndex = data[i++];
	    record.levelIndex = data[i++];
	    record.selectionIndex = data[i++];
	    record.pageIndex = data[i++];
	    record.slotIndex = data[i++];
	    record.stepIndex = data[i++];
	    
	    // Each int advances the cursor by exactly 4, so writeInt must return 4 or the two layouts
	    // drift apart.
	    for (int k = 0; k < 360; k++) {
	      record.cellValues[k] = readInt(data, i);
	      i += 4;
	    }
	    
	    for (int k = 0; k < 4; k++) {
	      record.totals[k] = readInt(data, i);
	      i += 4;
	    }
	    
	    for (int k = 0; k < 4; k++) {
	      record.records[k] = readInt(data, i);
	      i += 4;
	    }
	    
	    record.primaryValue = readInt(data, i);
	    i += 4;
	    record.secondaryValue = readInt(data, i);
	    i += 4;
	    
	    for (int k = 0; k < 20; k++) {
	      // Each char is two bytes, high byte first; 'A' (0x0041) reads back from 0x00, 0x41.
	      record.nameChars[k] = (char)((data[i] & 0xff) << 8 | data[(i + 1)] & 0xff);
	      i += 2;
	    }
	    
	    return true;
	  }
	  
	  // Serializes the record into a fixed-size 2037-byte buffer.
	  public static byte[] writeRecord(SaveRecord record) {
	    // Size is the sum of the layout: 124 flag bytes, 3 options, 383 state bytes, 7 indices,
	    // 366 ints at 4 bytes each and 20 two-byte chars, giving 2037.
	    int size = 2037;
	    int i = 0;
	    byte[] data = new byte[size];
	    for (int k = 0; k < 90; k++) {
	      data[i++] = toByte(record.flags[k]);
	    }
	    
	    for (int k = 0; k < 7; k++) {
	      data[i++] = toByte(record.minorFlags[k]);
	    }
	    
	    for (int k = 0; k < 10; k++) {
	      data[i++] = toByte(record.itemFlags[k]);
	    }
	    
	    for (int k = 0; k < 10; k++) {
	      data[i++] = toByte(record.eventFlags[k]);
	    }
	    
	    for (int k = 0; k < 3; k++) {
	      data[i++] = toByte(record.optionFlags[k]);
	    }
	    
	    for (int k = 0; k < 4; k++) {
	      data[i++] = toByte(record.slotFlags[k]);
	    }
	    
	    data[i++] = toByte(record.primaryOption);
	    data[i++] = toByte(record.secondaryOption);
	    data[i++] = toByte(record.tertiaryOption);
	    
	    for (int k = 0; k < 360; k++) {
	      data[i++] = record.cellStates[k];
	    }
	    
	    for (int k = 0; k < 5; k++) {
	      data[i++] = record.rankStates[k];
	    }
	    
	    for (int k = 0; k < 18; k++) {
	      data[i++] = record.stageStates[k];
	    }
	    
	    data[i++] = record.modeIndex;
	    data[i++] = record.stageIndex;
	    data[i++] = record.levelIndex;
	    data[i++] = record.selectionIndex;
	    data[i++] = record.pageIndex;
	    data[i++] = record.slotIndex;
	    data[i++] = record.stepIndex;
	    
	    for (int k = 0; k < 360; k++) {
	      i += writeInt(data, i, record.cellValues[k]);
	    }
	    
	    for (int k = 0; k < 4; k++) {
	      i += writeInt(data, i, record.totals[k]);
	    }
	    
	    for (int k = 0; k < 4; k++) {
	      i += writeInt(data, i, record.records[k]);
	    }
	    
	    i += writeInt(data, i, record.primaryValue);
	    i += writeInt(data, i, record.secondaryValue);
	    
	    for (int k = 0; k < 20; k++) {
	      short ch = (short) record.nameChars[k];
	      data[i] = (byte) (ch >> 8);
	      data[i + 1] = (byte) ch;
	      i += 2;
	    }
	    
	    return data;
	  }
	  
	  private void drawBg1(){
		  draw_Image(0, 0, Graphics.LEFT | Graphics.TOP, backgroundImage);
	  }
	  
	   // Advances the animation by one step once the given interval (ms) has passed.
	   private boolean advanceFrame(Animation anim, int interval) {
		    long now = System.currentTimeMillis();
		    if (now - anim.lastTick >= interval) {
		      // The tick resets to now rather than advancing by the interval, so a late call moves
		      // at most one frame and never catches up.
		      anim.lastTick = now;
		      anim.frame++;
		      return true;
		    }
		    return false;
		  }
	   
	   // Selects one frame of a horizontal strip of frameCount equal frames and draws it.
	   private void setFrame(int x, int y, int frame, int frameCount, int anchor, Image image) {
		   if (image == null) {
			   return;
		   }
		   if (frame < 0) {
			   return;
		   }
		   if (frame >= frameCount) {
			   return;
		   }
		   this.frameImage = image;
		   this.frameAnchor = anchor;
		   this.frameX = x;
		   this.frameY = y;
		   // For a 120-pixel strip of 4 frames, frame 2 clips the 30 pixels starting at x 60.
		   clipWidth = image.getWidth() / frameCount;
		   clipHeight = image.getHeight();
		   clipX = clipWidth * frame;
		   clipY = 0;
		   drawFrame();
	   }
	   
	   /**
	    * A null image measures 0, so callers can lay out before images load.
	    */
	   private static int imageHeight(Image image) {
		   if (image == null) {
			   return 0;
		   }
		   return image.getHeight();
	   }
	   
	   private static int imageWidth(Image image) {
		   if (image == null) {
			   return 0;
		   }
		   return image.getWidth();
	   }
	   
	   private boolean isKeyActive(int keyCode) {
		    boolean active;
		    // A matching latched press is consumed here, so it counts once; otherwise the
		    // currently held key decides.
		    if (app.keyDown && app.lastKey == keyCode) {
		      app.keyDown = false;
		      active = true;
		    } else {
		      active = input.pressedKey == keyCode;
		    }
		    if (active == true) {
		      return true;
		    }
		    return false;
		  }
	   
	   private static int toRgb(int red, int green, int blue) {
		   // Each component must be 0 to 255 or it spills into its neighbour; (0xb7, 0xeb, 0xe7)
		   // gives 0xb7ebe7.
		   return (red << 16) + (green << 8) + blue;
	   }
	   
	   final void setGraphics(Graphics graphics) {
		   this.graphics = graphics;
	   }
}
