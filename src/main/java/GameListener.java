/*
 * Plays MIDI resources through the MMAPI Player, keeping at most one player open at a time. The
 * play method resolves a resource name through ResourcePaths, then stops and closes any current
 * player. After that it creates and prefetches a new player, optionally sets it to loop, and
 * starts it. The global SplashCanvas.soundOn flag controls all of this: play does nothing while
 * sound is off, and stopIfMuted releases a lingering player once sound has been turned off.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class GameListener {
    private ResourcePaths resolver;
    private Player player;

    public GameListener() {
        this.resolver = new ResourcePaths();
        this.player = null;
    }

    /**
     * Returns null when the resource is null or when opening or prefetching fails. IOException and
     * MediaException are printed, not thrown.
     */
    private Player createPlayer(String resource, String contentType) {
        Player created = null;
        InputStream stream = null;

        try {
            if (resource != null) {
                stream = this.getClass().getResourceAsStream(resource);
                created = Manager.createPlayer(stream, contentType);
                created.prefetch();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
            // no player was made to take over the stream, so it is closed here
            if (created == null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                }
            }
        }

        return created;
    }

    /**
     * Returns true when no player is open. It returns false if stop throws, and in that case the
     * field keeps the old player, so play does not open a second one.
     */
    final boolean stopPlayer() {
        try {
            if (this.player != null) {
                this.player.stop();
                this.player.close();
                this.player = null;
            }

            return true;
        } catch (MediaException e) {
            return false;
        }
    }

    final void play(String resource, boolean loop) {
        if (SplashCanvas.soundOn) {
            String path = this.resolver.getPath(resource);

            try {
                if (this.stopPlayer()) {
                    try {
                        this.player = this.createPlayer(path, "audio/midi");
                    } catch (Exception e) {
                        // a missing resource leaves the player unset
                    }
                    if (this.player != null) {
                        if (loop) {
                            // A loop count of -1 tells the player to repeat without end until it
                            // is stopped.
                            this.player.setLoopCount(-1);
                        }

                        this.player.start();
                    }
                }
            } catch (MediaException e) {
                // playback failures are ignored
            }
        }
    }

    final void stopIfMuted() {
        if (!SplashCanvas.soundOn && this.player != null) {
            this.stopPlayer();
        }

    }

}
