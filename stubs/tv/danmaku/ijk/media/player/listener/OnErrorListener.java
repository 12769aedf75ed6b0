// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): the error listener.
package tv.danmaku.ijk.media.player.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface OnErrorListener {

    boolean onError(IMediaPlayer mp, int what, int extra);
}
