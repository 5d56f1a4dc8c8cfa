/*
 * Runs a full-screen splash sequence on a canvas driven by its own thread: init loads images,
 * shows the canvas and starts run, which advances phase and stage about every 85 ms while paint
 * draws the current frame. Phase 0 shows the title and star for 20 frames, phase 1 waits for a
 * sound choice, phase 2 plays the logo animation with optional MIDI music, and phase 3 ends the
 * loop. frameCount is shared: paint increments it and run compares and resets it, so every timer
 * counts repaints. After the loop the midlet is asked to show the game view, images are released
 * and the player is closed.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SplashCanvas extends Canvas implements Runnable {
    /**
     * Last key code from keyPressed or pointerReleased; run reads it in phase 1 and clears it to 0
     * when a phase ends.
     */
    private int pendingKey;
    private SiChuanMIDlet midlet;
    /**
     * Static, so the choice made in phase 1 outlives this canvas; phase 2 starts music only when
     * it is true.
     */
    public static boolean soundOn = false;
    private int screenWidth;
    private int screenHeight;
    /**
     * Splash step: 0 title, 1 sound prompt, 2 logo animation, 3 exit; only run changes it.
     */
    private int phase;
    private int frameCount;
    private Image[] logos;
    private Image[] logoMarks;
    private Image soundAskImage;
    private Image titleImage;
    private Image bgImage;
    private Image strImage;
    private Image starImage;
    /**
     * Set to 3 by init, which makes the term starImage.getHeight() / 3 * (3 - starFrame) in paint
     * equal 0.
     */
    private int starFrame;
    private Player music;
    private Thread loopThread;
    private boolean running;
    /**
     * Sub-step of phase 2, 0 to 3, each ended by its own frame count in run.
     */
    private int stage;
    /**
     * Indexes 0 to 2 are the x centres of the three logo columns; index 3 is the left edge of
     * strImage.
     */
    private int[] columnX = new int[]{47, 120, 190, 84};
    /**
     * One row per stage-2 frame and one code per column: 0 or more indexes logoMarks, -2, -3 and
     * -4 draw logos[i] 6 px below, at, or 2 px above centre, and -1 draws nothing. For example row
     * {-1, 0, 1} draws logoMarks[0] in column 1 and logoMarks[1] in column 2; the 15 rows make
     * stage 2 last 15 frames.
     */
    private int[][] tileMap = new int[][]{
        {-1, -1, -1}, {-1, 0, -1}, {-1, -1, -1},
        {-1, 0, 1}, {1, -1, 2}, {2, 0, 1}, {1, -1, 2},
        {-1, -2, 0}, {0, -4, -1}, {-1, -3, 0}, {-2, -3, -1}, {-4, -3, 0}, {-3, -3, -1}, {-3, -3, -2}, {-3, -3, -3}
    };
    /**
     * Pixels moved per frame in stage 1; doubled for the -2 code.
     */
    private int rowSpacing = 3;
    /**
     * When false, phase 0 jumps straight to phase 2 and soundOn keeps its value; init sets it
     * true.
     */
    private boolean soundPrompt;

    public SplashCanvas(SiChuanMIDlet midlet) {
        this.midlet = midlet;
        new GameSetup();
    }

    /**
     * The width and enable arguments are unused. display is switched to this canvas before the
     * loop thread starts, so the first paint already sees the loaded images.
     */
    public final void init(int width, boolean enable, Display display, SiChuanMIDlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        this.starFrame = 3;
        this.soundPrompt = true;

        screenWidth = getWidth();
        screenHeight = getHeight();
        // Set before the thread starts so the while loop in run is entered.
        running = true;

        // A failed load skips the remaining loads and leaves those image fields null.
        try {
            logos = new Image[3];
            logos[0] = Image.createImage("/240/splogo.png");
            logos[1] = Image.createImage("/240/logo.png");
            logos[2] = Image.createImage("/240/cplogo.png");

            logoMarks = new Image[3];
            logoMarks[0] = Image.createImage("/240/logoM.png");
            logoMarks[1] = Image.createImage("/240/logoM0.png");
            logoMarks[2] = Image.createImage("/240/logoM1.png");

            strImage = Image.createImage("/240/str.png");
            starImage = Image.createImage("/240/star.png");
            soundAskImage = Image.createImage("/240/soundAsk.png");
            titleImage = Image.createImage("/240/title.png");
            this.bgImage = Image.createImage("/240/bg.png");
        } catch (Exception e) {
        }

        display.setCurrent(this);
        loopThread = new Thread(this);
        loopThread.start();
    }

    private void clearBackground(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    protected final void paint(Graphics g) {
        screenWidth = getWidth();
        screenHeight = getHeight();

        switch (phase) {
            case 0:
                clearBackground(g);
                g.drawImage(titleImage, screenWidth / 2, 30, Graphics.HCENTER | Graphics.TOP);
                // Star bottom sits 35 px above the sound prompt's height from the screen bottom;
                // with screenHeight 320 and a 40 px prompt it is at y 245.
                g.drawImage(starImage, screenWidth / 2, screenHeight - soundAskImage.getHeight() - 35 - starImage.getHeight() / 3 * (3 - starFrame), Graphics.HCENTER | Graphics.BOTTOM);
                // Restores a full-screen clip for the drawing that follows.
                g.setClip(0, 0, screenWidth, screenHeight);
                break;

            case 1:
                clearBackground(g);
                g.drawImage(titleImage, screenWidth / 2, 30, Graphics.HCENTER | Graphics.TOP);
                g.drawImage(starImage, screenWidth / 2, screenHeight - soundAskImage.getHeight() - 35 - starImage.getHeight() / 3 * (3 - starFrame), Graphics.HCENTER | Graphics.BOTTOM);
                g.setClip(0, 0, screenWidth, screenHeight);
                // Anchored bottom-left so the prompt hugs the bottom edge whatever its height.
                g.drawImage(soundAskImage, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
                break;

            case 2:
                clearBackground(g);
                g.drawImage(bgImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

                switch (stage) {
                    case 0:
                        g.drawImage(logos[1], columnX[0], screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(strImage, columnX[3], screenHeight / 2, Graphics.LEFT | Graphics.VCENTER);
                        break;

                    case 1:
                        // Slides both images down rowSpacing per frame: frameCount 0, 1, 2 gives
                        // offsets 0, 3, 6.
                        g.drawImage(logos[1], columnX[0], screenHeight / 2 + rowSpacing * frameCount, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(strImage, columnX[3], screenHeight / 2 + rowSpacing * frameCount, Graphics.LEFT | Graphics.VCENTER);
                        break;

                    case 2:
                        for (int i = 0; i < 3; i++) {
                            // Anchor 3 is HCENTER | VCENTER; frameCount stays below tileMap.length
                            // because run resets it there.
                            if (tileMap[frameCount][i] >= 0) {
                                g.drawImage(logoMarks[tileMap[frameCount][i]], columnX[i], screenHeight / 2, 3);
                            } else if (tileMap[frameCount][i] == -2) {
                                g.drawImage(logos[i], columnX[i], screenHeight / 2 + (rowSpacing << 1), 3);
                            } else if (tileMap[frameCount][i] == -3) {
                                g.drawImage(logos[i], columnX[i], screenHeight / 2, 3);
                            } else if (tileMap[frameCount][i] == -4) {
                                g.drawImage(logos[i], columnX[i], screenHeight / 2 - 2, 3);
                            }
                        }
                        break;

                    case 3:
                        for (int i = 0; i < 3; i++) {
                            g.drawImage(logos[i], columnX[i], screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                        }
                        break;
                }
                break;
        }

        // Counting here ties every timer in run to actual paints, not loop passes; phase 3 draws
        // nothing but still counts.
        frameCount++;
    }

    public final void keyPressed(int key) {
        // Stores the raw code; a later press overwrites it before run reads it.
        pendingKey = key;
    }

    public final void pointerReleased(int x, int y) {
        // Fixed pixel zones, independent of screenWidth: the left 25 px and anything right of 215
        // px in the bottom strip become the soft-key codes phase 1 accepts.
        if (y >= 295) {
            if (x < 25) {
                pendingKey = -6;
            } else if (x > 215) {
                pendingKey = -7;
            }
        }
    }

    public final void run() {
        while (running) {
            long startTime = System.currentTimeMillis();

            switch (phase) {
                case 0:
                    if (frameCount >= 20) {
                        if (soundPrompt) {
                            phase = 1;
                        } else {
                            phase = 2;
                        }
                        frameCount = 0;
                        // Clearing here drops keys pressed during the title so they cannot answer
                        // the prompt.
                        pendingKey = 0;
                    }
                    break;

                case 1:
                    boolean enterPressed = false;
                    // -21, 21 and -6 turn sound on, -22, 22 and -7 turn it off; any other code
                    // leaves the prompt waiting.
                    if (pendingKey == -21 || pendingKey == 21 || pendingKey == -6) {
                        soundOn = true;
                        enterPressed = true;
                    } else if (pendingKey == -22 || pendingKey == 22 || pendingKey == -7) {
                        soundOn = false;
                        enterPressed = true;
                    }
                    if (enterPressed) {
                        frameCount = 0;
                        phase = 2;
                        pendingKey = 0;
                    }
                    break;

                case 2:
                    // Retried on each pass while music is null; once createPlayer returns, a later
                    // failure keeps music set and stops retries.
                    if (music == null && soundOn) {
                        // Looks up the absolute resource path through the String class.
                        InputStream is = "".getClass()
                            .getResourceAsStream("/240/sound.mid");
                        try {
                            music = Manager.createPlayer(is, "audio/midi");
                            music.realize();
                            music.prefetch();
                            // A loop count of 1 plays the tune once.
                            music.setLoopCount(1);
                            music.start();
                        } catch (Exception e) {
                            // no player took over the stream, so it is closed before the retry
                            if (music == null && is != null) {
                                try {
                                    is.close();
                                } catch (Exception closeError) {
                                }
                            }
                        }
                    }
                    switch (stage) {
                        case 0:
                            // Stages last 8, 3, 15 and 20 frames, so stage 0 takes about 8 × 85 ms
                            // = 680 ms when paints keep pace.
                            if (frameCount == 8) {
                                frameCount = 0;
                                stage++;
                            }
                            break;

                        case 1:
                            if (frameCount == 3) {
                                frameCount = 0;
                                stage++;
                            }
                            break;

                        case 2:
                            if (frameCount == tileMap.length) {
                                frameCount = 0;
                                stage++;
                            }
                            break;

                        case 3:
                            if (frameCount == 20) {
                                frameCount = 0;
                                phase = 3;
                            }
                            break;
                    }
                    break;

                case 3:
                    // The loop still repaints and sleeps once more before the while test ends it.
                    running = false;
                    break;
            }

            repaint();
            long endTime = System.currentTimeMillis();
            // Pads each pass to 85 ms: a pass that took 10 ms sleeps 75; one over 85 ms does not
            // sleep.
            if (endTime - startTime < 85L) {
                try {
                    Thread.sleep(85L - (endTime - startTime));
                } catch (Exception e) {
                }
            }
        }

        try {
            if (midlet != null) {
                // Called on this thread after the loop; any exception is printed and cleanup still
                // runs.
                midlet.showGameView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Drops image references so they can be reclaimed after the splash.
        for (int i = 0; i < 3; i++) {
            this.logos[i] = null;
            this.logoMarks[i] = null;
        }

        this.logos = null;
        this.logoMarks = null;
        this.starImage = null;
        this.soundAskImage = null;
        this.strImage = null;
        this.titleImage = null;
        this.bgImage = null;

        if (music != null) {
            try {
                // Stops only a started player, then deallocates, closes and clears it; errors are
                // ignored.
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
}
