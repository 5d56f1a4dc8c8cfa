import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class SiChuanCanvas extends Canvas implements Runnable
{
	// 线程
	public Thread engine = null;
	// 全局变量
	public static Graphics g;
	// 主类
	public SiChuanMIDlet game;
	// 游戏管理类
	public SM scrMan;
	// 标志
	public boolean bInit = false;
	public boolean bRun = true;
	// 键值
	public int nPrevKey, nCurKey;
	public boolean bKeyPressed = false;
	// 次数
	public static int isFirst = 0, nReadyState;
	
	boolean bPauseOnHide = false;
	
	/**
	 * Order matters here: SM is built inside initialize() before game is assigned, so SM's
	 * constructor sees this.game as null.
	 */
	public SiChuanCanvas(SiChuanMIDlet game, Display display)
	{
		System.out.println("dddddddddddddddddddddddddddddddddddddddddddddd");
		
		setFullScreenMode(true);
		initialize();
		
		this.game = game;
		
		if (engine == null)	startEngine();
	}
	
	// 初始设定
	public void initialize()
	{
		if (bInit) return;
		
		scrMan = new SM(this);
		
		bInit = true;
	}
	
	// 启动线程
	public void startEngine()
	{
		if (engine == null)
		{
			engine = new Thread(this);
			bRun = true;
			engine.start();
		}
	}
	// 停止线程
	public void stopEngine()
	{
		// This only clears the flag, and run() exits after its current pass. engine stays
		// non-null, so a later startEngine() will not start a new thread.
		bRun = false;
	}
	// 线程启动时调用的函数
	public void run()
	{
		while (bRun)
		{
			try {
				// While paused, the loop skips both repaint and sleep and checks the flag again
				// straight away.
				if( scrMan.g_bStop ) 
					continue;
		
				// 画面重绘
				repaint();
				// 开始更新画面
				serviceRepaints();
				// The 10 ms pause per pass limits the loop to about 100 frames per second, before
				// paint time is counted.
				sleep(10);
			}
			catch( Exception e ) { CExcLog.printTrace( e ); }
		}
	}
	
	public void resume() {
	  scrMan.g_bStop = false;
	}
	
	public void showNotify() {
	  System.out.println("挂机");
	  // nReadyState is static and shared by all instances; resuming happens only when it exceeds 1.
	  if(nReadyState > 1)
	    resume();
	}
	
	public void hideNotify() { //来电话或切换出程序时暂停游戏
	  System.out.println("来电");
	  pause();
	  // bPauseOnHide is cleared after every hide, so InitPause runs only once each time the flag is
	  // set.
	  if (bPauseOnHide) scrMan.InitPause();
	  bPauseOnHide = false;
	}
	
	public void pause() {
	  scrMan.g_bStop = true;
	}

	
	protected void keyRepeated( int nKeyCode ) {
      // Repeats pass key code 0 instead of nKeyCode.
      keyPressed( 0 );
    }
	
	// 当键被按下时调用的函数
	protected void keyPressed(int nKey)
	{
		bKeyPressed = true;
		// 取得键值
		nCurKey = nKey;	
		System.out.println("keyP");
	}
	
	// 当键被松开时调用的函数
	protected void keyReleased(int nKey)
	{
		bKeyPressed = false;
		System.out.println("keyR");
	}
	
	public void pointerPressed(int nX,int nY){ 
		SM.nPointerX=nX;
		SM.nPointerY=nY;
		System.out.println("ppppppppppppppppp                  "+nY);
	// State 23 marks a press and 24 a release. Points are shifted by g_nOffsetX and g_nOffsetY; for
	// example (50,80) with offsets (10,20) becomes (40,60).
	this.scrMan.g_ptTouch.state = SM.MV_POINTER_PRESS_EVENT;
	this.scrMan.g_ptTouch.pt.nX = nX;
	this.scrMan.g_ptTouch.pt.nY = nY;
	this.scrMan.g_ptTouch.pt.nX -= this.scrMan.g_nOffsetX;
	this.scrMan.g_ptTouch.pt.nY -= this.scrMan.g_nOffsetY;
}

public void pointerReleased(int nX, int nY )
{
	this.scrMan.g_ptTouch.state = SM.MV_POINTER_RELEASE_EVENT;
	this.scrMan.g_ptTouch.pt.nX = nX;
	this.scrMan.g_ptTouch.pt.nY = nY;
	this.scrMan.g_ptTouch.pt.nX -= this.scrMan.g_nOffsetX;
	this.scrMan.g_ptTouch.pt.nY -= this.scrMan.g_nOffsetY;
}
	// 执行ms的休眠
	public void sleep(int milis)
	{
		try { Thread.sleep(milis); } catch (Exception e) {}
	}
	
	// 绘图时调用的函数
	protected void paint(Graphics g)
	{
		this.g = g;
		scrMan.setGraphics(this.g);
		// Game state advances inside paint, so it moves forward once per serviced repaint.
		scrMan.UpdateGame();
	}
}
