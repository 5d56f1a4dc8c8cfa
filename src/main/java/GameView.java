/*
 * Runs a full-screen game canvas whose constructor starts its own thread. The thread's loop calls
 * GameLogic's update, repaints, flushes a 240 by 320 area and sleeps while logic.paused is false.
 * Key callbacks only record the last key code and a held flag for polling. Pointer callbacks write
 * a kind code and an offset-adjusted position into logic.pointerEvent. Show and hide notifications
 * clear or set logic.paused.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * 基于GameCanvas主线程控制游戏主循环
 */
public final class GameView extends GameCanvas implements Runnable
{

    private Thread loopThread = null;//游戏主循环线程
    public SiChuanMIDlet midlet;
    private GameLogic logic;//游戏主逻辑
    private boolean initialized = false;
    /**
     * The loop runs while this is true; clearing it lets run() return after the current pass.
     */
    public boolean running = true;
    /**
     * keyPressed sets both fields; keyReleased clears keyDown but leaves the last code in place.
     */
    public int lastKey;
    public boolean keyDown = false;
    /**
     * Read and cleared in hideNotify; when it is true, logic.resumeSound() runs after the sound is
     * stopped.
     */
    boolean resumeSoundPending = false;

    /**
     * 构造函数，初始化游戏Canvas，参数false表示我们自己管理按键事件
     * @param midlet MIDlet实例
     */
    public GameView(SiChuanMIDlet midlet)
    {
        super(false);
        //设置全屏显示初始化的布局
        setFullScreenMode(true);//隐藏底部软件虚拟菜单按键
        if (!initialized)
        {
            // The logic is built before midlet is stored below, so midlet is still null while
            // GameLogic's constructor runs.
            logic = new GameLogic(this);
            initialized = true;//确保资源只分配一次
        }
        this.midlet = midlet;
        if (loopThread == null)
        {
            // The thread starts inside the constructor, so run() can begin before the caller
            // finishes setup or shows this canvas.
            loopThread = new Thread(this);
            running = true;
            loopThread.start();
        }
    }

    /**
     * 游戏主循环，刷新、按键事件处理等
     */
    public final void run()
    {
        //获取游戏Canvas的图形上下文
        Graphics g = getGraphics();

        //绘制初次进入游戏的界面
        logic.draw(g);

 // While logic.paused is true, the body skips both the update and the sleep, so the loop keeps
 // cycling until resumeGame clears the flag.
 while (running) {
     try {
         // 如果游戏未暂停，更新游戏逻辑并刷新屏幕
         if (!logic.paused) {
             logic.update();         // 更新游戏逻辑
             this.repaint();         // 重绘画布
             this.flushGraphics(0, 0, 240, 320);  // 刷新图形设备上下文
             try {
                 // With a 50 ms sleep plus update and draw time, the loop runs at most about 20
                 // frames a second.
                 Thread.sleep(50);  // 睡眠50毫秒
             } catch (Exception e) {
             }
         }
     } catch (Exception e) {
         // 捕获并忽略异常，避免中断游戏运行
     }
 }
    }

    /**
     * 恢复游戏
     */
    public final void resumeGame()
    {
        logic.paused = false;//唤醒游戏主循环
    }

    /**
     * 暂停游戏
     */
    public final void pauseGame()
    {
        logic.paused = true;
    }

    /**
     * 当画布显示时调用
     */
    public final void showNotify()
    {
        System.out.println("挂机");
        resumeGame();//自动恢复游戏
    }

    /**
     * 当画布隐藏时调用（如来电）
     */
    public final void hideNotify()
    {
        System.out.println("来电");
        pauseGame();//自动暂停游戏
         // Sound is stopped on every hide; resumeSound runs only if the pending flag was set, and
         // the flag is cleared either way.
         logic.sound.stop();
        if(resumeSoundPending==true)
         {
         	logic.resumeSound();
         }
         resumeSoundPending=false;
    }

    /**
     * 按键重复事件
     * @param keyCode 按键码
     */
    protected final void keyRepeated(int keyCode)
    {
        // Repeats are forwarded as key code 0, so while a key is held lastKey becomes 0 and
        // keyDown stays true.
        keyPressed(0);//调用keyPressed
    }

    /**
     * 按键按下事件
     * @param keyCode 按键码
     */
    protected final void keyPressed(int keyCode)
    {
    	keyDown = true;
        lastKey = keyCode;
       
    }

    /**
     * 按键释放事件
     * @param keyCode 按键码
     */
    protected final void keyReleased(int keyCode)
    {
        keyDown = false;
    }

    /**
     * 触屏按下事件
     * @param x 触点X坐标
     * @param y 触点Y坐标
     */
    public final void pointerPressed(int x, int y)
    {
        // Kind 23 marks a press. The raw point is stored and then shifted by logic's offset, so a
        // tap at (100, 150) with offset (10, 20) is stored as (90, 130).
        logic.pointerEvent.kind = 23;
        logic.pointerEvent.position.x = x;
        logic.pointerEvent.position.y = y;
        logic.pointerEvent.position.x -= logic.offsetX;
        logic.pointerEvent.position.y -= logic.offsetY;
    }

    /**
     * 触屏释放事件
     * @param x 触点X坐标
     * @param y 触点Y坐标
     */
    public final void pointerReleased(int x, int y)
    {
        // Kind 24 marks a release. It uses the same translation and the same single slot, so it
        // overwrites the stored press.
        logic.pointerEvent.kind = 24;
        logic.pointerEvent.position.x = x;
        logic.pointerEvent.position.y = y;
        logic.pointerEvent.position.x -= logic.offsetX;
        logic.pointerEvent.position.y -= logic.offsetY;
    }
    
    
}
