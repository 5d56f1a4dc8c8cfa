/*
 * Runs a timed splash sequence (sound prompt, then an animated logo) on its own thread and then
 * hands control to the game canvas. initSplash loads the images, makes this canvas current and
 * starts the thread. run calls update and repaint about every 85 ms until update clears alive,
 * then calls destroySplash and cleanSplash. update advances currentState, animiState and timer,
 * and paint draws from those same fields, so timer must stay a valid animiInfo row while in
 * ANIMI_2. Key and pointer input only stores a code in keySplash, which processKey reads during
 * the sound prompt to set the static Music_On.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class Splash240 extends Canvas implements Runnable {

	/**
	 * The three final logo columns, also drawn during ANIMI_2 for the codes -2, -3 and -4.
	 */
	private Image logoSplash[];
	private Image starSplash; // 评分动画
	private Image saSplash; // 声音提示
	private Image miniTitle; // 游戏名字
	private Image logoM[]; // 运动目标
	private Image strSplash; // 描述
	private Image bgImage;

	private Player music;

	private Thread myThread;

	private SiChuanCanvas canvas;

	/**
	 * Static, refreshed in initSplash and again at the start of every paint.
	 */
	public static int screenW, screenH;

	/**
	 * Ranges from 0 to 5; paint shifts the star image by (3-starNum) thirds of its height, so 3
	 * stars gives no shift and 5 stars moves it two thirds lower.
	 */
	private int starNum;  
	/**
	 * Last key code received; cleared on each state change so an earlier press is not read again.
	 */
	private int keySplash;
	private boolean displaySoundAsk;

	/**
	 * Static, written only by processKey and read in STATE_DRAW_LOGO to decide whether to start
	 * the music.
	 */
	public static boolean Music_On = false;

	// 先判断要显示的内容
	private static final int STATE_DRAW_STAR = 0;
	private static final int STATE_DRAW_SOUNDASK = 1;
	private static final int STATE_DRAW_LOGO = 2;
	private static final int STATE_DESTROYED = 3;

	private static final int ANIMI_0 = 0; // logo渐出
	private static final int ANIMI_1 = 1; // logo平移
	private static final int ANIMI_2 = 2; // logo变形到最终位置
	private static final int ANIMI_3 = 3; // logo停留到画面消失

	private int animiState;
	/**
	 * The sequence begins at the sound prompt, so the star screen is reached only if currentState
	 * is set to STATE_DRAW_STAR.
	 */
	private int currentState = STATE_DRAW_SOUNDASK;

	private boolean alive;
	/**
	 * Counts ticks and is reset at each state or animation change; paint also uses it as the
	 * ANIMI_2 row and as the ANIMI_1 offset.
	 */
	private int timer;

	/**
	 * Target length of one run iteration in ms; the loop sleeps for whatever time remains.
	 */
	private static final long paintTime = 85;
	/**
	 * Length of the star screen in ticks: 20 ticks is about 1.7 s.
	 */
	private static final int delayTime = 20;

	/**
	 * Indexes 0 to 2 are the x centres of the logo columns; index 3 is the left edge of strSplash.
	 */
	private int[] bgInfo = { 47, 120, 190, 84 }; // 组成splash图片X坐标

	/**
	 * Fifteen rows, so ANIMI_2 lasts 15 ticks; -2 draws step*2 px lower and -4 draws 2 px higher
	 * than the centre line.
	 */
	private int[][] animiInfo = { { -1, -1, -1 }, { -1, 0, -1 },
			{ -1, -1, -1 }, { -1, 0, 1 }, { 1, -1, 2 }, { 2, 0, 1 },
			{ 1, -1, 2 }, { -1, -2, 0 }, { 0, -4, -1 }, { -1, -3, 0 },
			{ -2, -3, -1 }, { -4, -3, 0 }, { -3, -3, -1 }, { -3, -3, -2 },
			{ -3, -3, -3 } };

	// 非负数对应logoM下标，-1：代表没有，-2,-3,-4：画logoSplash

	private int step = 3;

	Display display;

	SiChuanMIDlet midlet;

	public static boolean soundctr;

	public Splash240(SiChuanMIDlet midlet) {
		super();
		this.midlet = midlet;
	}

	/**
	 * Counts prompt ticks and is never reset.
	 */
	int stateCount;

	/**
	 * Maps starValue to stars: 93 or more gives 5, 87–92 gives 4, 80–86 gives 3, and anything
	 * lower gives 0.
	 */
	public void initSplash(int starValue, boolean displaySoundAsk,
			Display display, SiChuanMIDlet midlet) {

		// Set before the size is read, so screenW and screenH describe the full-screen area.
		setFullScreenMode(true);

		this.midlet = midlet;
		// 星的区间
		if (starValue >= 93)
			starNum = 5;
		else if (starValue >= 87 && starValue <= 92)
			starNum = 4;
		else if (starValue >= 80 && starValue <= 86)
			starNum = 3;
		else
			starNum = 0;

		this.displaySoundAsk = displaySoundAsk;

		screenW = this.getWidth();
		screenH = this.getHeight();

		alive = true;

		try {
			logoSplash = new Image[3];
			logoSplash[0] = Image.createImage("/240/splogo.png");
			logoSplash[1] = Image.createImage("/240/logo.png");
			logoSplash[2] = Image.createImage("/240/cplogo.png");

			logoM = new Image[3];
			logoM[0] = Image.createImage("/240/logoM.png");
			logoM[1] = Image.createImage("/240/logoM0.png");
			logoM[2] = Image.createImage("/240/logoM1.png");
			
			strSplash = Image.createImage("/240/str.png");
						
			starSplash = Image.createImage("/240/star.png");
			saSplash = Image.createImage("/240/soundAsk.png");
			miniTitle = Image.createImage("/240/title.png");
			
			bgImage=Image.createImage("/240/bg.png");

		} catch (Exception e) {
			 

		}

		// Done after loading so that the first paint and the thread find the images and alive
		// already set.
		display.setCurrent(this);
		myThread = new Thread(this);
		myThread.start();
	}

	/**
	 * Called from run after the loop ends; drops every image reference and releases the player,
	 * ignoring player errors.
	 */
	public void cleanSplash() {

		for (int i = 0; i < 3; i++) {
			logoSplash[i] = null;
			logoM[i] = null;
		}

		logoSplash = null;
		logoM = null;

		starSplash = null;
		saSplash = null;
		strSplash = null;
		miniTitle= null;
		 bgImage=null;

		// 音乐的停止 and releas.
		if (music != null) {
			try {
				// Stop applies only while the player is started; deallocate and close follow in
				// either case.
				if (music.getState() == Player.STARTED) {
					music.stop();
				}
				music.deallocate();
				music.close();
				music = null;

			} catch (Exception e) {
				 
			}
		}

	}

	/**
	 * Called once per run iteration, on the splash thread.
	 */
	public void update() {

		// One step per tick while the splash is on screen, however many paints the tick gets.
		if (isShown())
			timer++;

		switch (currentState) {
		case STATE_DRAW_STAR:

			// After delayTime ticks this goes to the prompt or straight to the logo, according to
			// displaySoundAsk.
			if (timer >= delayTime) {
				if (displaySoundAsk)
					currentState = STATE_DRAW_SOUNDASK;
				else
					currentState = STATE_DRAW_LOGO;

				timer = 0;
				keySplash = 0;
			}
			break;

		case STATE_DRAW_SOUNDASK:
			// The prompt lasts 11 ticks, about 0.9 s at 85 ms each, unless a sound choice is made
			// first.
			stateCount++;
			if (processKey() || stateCount > 10) {

				timer = 0;
				currentState = STATE_DRAW_LOGO;
				keySplash = 0;

			}

			break;

		case STATE_DRAW_LOGO:

			// Retried on each tick while no player exists and Music_On is set; setLoopCount(1)
			// plays the tune once.
			if (music == null && Music_On) {
				InputStream is = "".getClass().getResourceAsStream("/240/sound.mid");
				try {
					music = Manager.createPlayer(is, "audio/midi");
					music.realize();
					music.prefetch();
					music.setLoopCount(1);
					music.start();

				} catch (Exception e) {
					 
					// No player took the stream, so it is closed before the next tick's try.
					if (music == null) {
						try {
							is.close();
						} catch (Exception e1) {
						}
					}
				}
			}

			// The phases last 8, 3, 15 and 20 ticks, 46 in all, about 3.9 s at 85 ms per tick.
			switch (animiState) {
			case ANIMI_0:

				if (timer == 8) {
					timer = 0;
					animiState = ANIMI_1;
				}

				break;
			case ANIMI_1:

				if (timer == 3) {
					timer = 0;
					animiState = ANIMI_2;
				}

				break;
			case ANIMI_2:

				// Switching at the array length means that timer, reset to 0, never indexes past
				// row 14 in paint.
				if (timer == animiInfo.length) {
					timer = 0;
					animiState = ANIMI_3;
				}

				break;
			case ANIMI_3:

				if (timer == 20) {
					timer = 0;
					// The next tick clears alive, which ends run's loop.
					currentState = STATE_DESTROYED;
				}

				break;

			}

			break;

		case STATE_DESTROYED:
			// 结束run()的循环
			alive = false;

			break;
		}

	}

	private void cls(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, screenW, screenH);
	}

	protected void paint(Graphics g) {

		screenW = this.getWidth();
		screenH = this.getHeight();

		switch (currentState) {
		case STATE_DRAW_STAR:
			
			cls(g);
		 
			// 标题
			g.drawImage(miniTitle, screenW / 2, 30, (Graphics.TOP|Graphics.HCENTER));
			// 星级
			g.drawImage(starSplash, screenW / 2, screenH
					- saSplash.getHeight() - 35
					- (starSplash.getHeight() /3) * (3-starNum), (Graphics.BOTTOM|Graphics.HCENTER));

			g.setClip(0, 0, screenW, screenH);

			break;
		case STATE_DRAW_SOUNDASK:
			
			cls(g);
			
			// 标题
			g.drawImage(miniTitle, screenW /2 , 30, (Graphics.TOP|Graphics.HCENTER));
			 
			// 星级
			g.drawImage(starSplash, screenW / 2, screenH - saSplash.getHeight()
					- 35 - (starSplash.getHeight() /3) * (3-starNum), (Graphics.BOTTOM|Graphics.HCENTER));
			
			g.setClip(0, 0, screenW, screenH);
			
			g.drawImage(saSplash, 0, screenH, (Graphics.BOTTOM|Graphics.LEFT));
			
			break;
		case STATE_DRAW_LOGO:

			cls(g);

			g.drawImage(bgImage, screenW /2, screenH/2, (Graphics.VCENTER|Graphics.HCENTER));

			switch (animiState) {
			case ANIMI_0:
				
				g.drawImage(logoSplash[1], bgInfo[0], screenH / 2, (Graphics.VCENTER|Graphics.HCENTER));
				g.drawImage(strSplash, bgInfo[3], screenH / 2,(Graphics.VCENTER|Graphics.LEFT));
				
				
				break;
			case ANIMI_1:
				
				// Both images slide down step*timer px: 0, 3 and then 6 px.
				g.drawImage(logoSplash[1], bgInfo[0], screenH / 2 + step * timer,(Graphics.VCENTER|Graphics.HCENTER));
				g.drawImage(strSplash, bgInfo[3], screenH / 2 + step * timer, (Graphics.VCENTER|Graphics.LEFT));
				
				
				break;
			case ANIMI_2:

				// A code of -1, or any other negative code not listed, draws nothing in that
				// column for this frame.
				for (int i = 0; i < 3; i++) {
					if (animiInfo[timer][i] >= 0)
						g.drawImage(logoM[animiInfo[timer][i]], bgInfo[i],
								screenH / 2,(Graphics.VCENTER|Graphics.HCENTER));
					else if (animiInfo[timer][i] == -2)
						g.drawImage(logoSplash[i], bgInfo[i], screenH / 2 + step * 2,(Graphics.VCENTER|Graphics.HCENTER));
					else if(animiInfo[timer][i] == -3)
						g.drawImage(logoSplash[i], bgInfo[i], screenH / 2,(Graphics.VCENTER|Graphics.HCENTER));
					else if(animiInfo[timer][i] == -4)
						g.drawImage(logoSplash[i], bgInfo[i], screenH / 2 -2,(Graphics.VCENTER|Graphics.HCENTER));
				}

				break;
			case ANIMI_3:
				for (int i = 0; i < 3; i++) {

					g.drawImage(logoSplash[i], bgInfo[i], screenH / 2,(Graphics.VCENTER|Graphics.HCENTER));

				}
				break;

			}

			break;

		}
	}

	/**
	 * Only records the code; update acts on it through processKey.
	 */
	public void keyPressed(int keyCode) {
		keySplash = keyCode;
		 
	}

	/**
	 * Taps with y of 295 or more become code -21 when x is below 25, or -22 when x is above 215;
	 * all other taps are ignored, and these are fixed pixels, not scaled to the screen.
	 */
	public void pointerReleased(int x, int y) {

		if(y >=  295){
			if( x < 25 )
				keyPressed( -21 );
			else if( x > 215)
				keyPressed( -22 );
		}
		
	}
	
	 
	/**
	 * Returns true once any of three codes per choice arrives, setting Music_On on or off.
	 */
	public boolean processKey() {

		// 左软键：开启声音，右软键：关闭声音
		if (keySplash == -21 || keySplash == 21
				|| keySplash == -6) {
			Music_On = true;
			return true;
		} else if (keySplash == -22
				|| keySplash == 22 || keySplash == -7) {
			Music_On = false;
			return true;
		}

		return false;
	}

	/**
	 * If update and repaint take 10 ms, the loop sleeps 75 ms; past 85 ms it does not sleep. The
	 * game canvas is shown before the splash resources are released.
	 */
	public void run() {
		while (alive) {
			long startTime = System.currentTimeMillis();

			update();
			repaint();

			long endTime = System.currentTimeMillis();

			if ((endTime - startTime) < paintTime) {

				try {
					Thread.sleep(paintTime - (endTime - startTime));
				} catch (Exception e) {
				}
			}
		}
		destroySplash();
		cleanSplash();
	}

	/**
	 * Switches the MIDlet to the game canvas; any exception is printed and nothing else is done.
	 */
	public void destroySplash() {

		try {
			if (midlet != null) {
				midlet.showGameCanvas();
				return;
			}

		} catch (Exception e) {
		 
			e.printStackTrace();
		}
	}

}
