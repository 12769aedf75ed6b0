// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): the player interface, its info/error codes and its listener types.
package tv.danmaku.ijk.media.player;

/**
 * The codes have the values of android.media.MediaPlayer. The nested listeners extend the ones in
 * the listener package, so a player setter taking the listener-package type accepts both.
 */
public interface IMediaPlayer {

    int MEDIA_INFO_UNKNOWN = 1;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;

    int MEDIA_ERROR_UNKNOWN = 1;
    int MEDIA_ERROR_TIMED_OUT = -110;
    int MEDIA_ERROR_UNSUPPORTED = -1010;

    /**
     * Duration in ms.
     */
    long getDuration();

    interface OnPreparedListener extends tv.danmaku.ijk.media.player.listener.OnPreparedListener {
    }

    interface OnCompletionListener extends tv.danmaku.ijk.media.player.listener.OnCompletionListener {
    }

    interface OnInfoListener extends tv.danmaku.ijk.media.player.listener.OnInfoListener {
    }

    interface OnErrorListener extends tv.danmaku.ijk.media.player.listener.OnErrorListener {
    }

    interface OnBufferingUpdateListener extends tv.danmaku.ijk.media.player.listener.OnBufferingUpdateListener {
    }
}
