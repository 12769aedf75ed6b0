// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): the info (buffering start/end) listener.
package tv.danmaku.ijk.media.player.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface OnInfoListener {

    boolean onInfo(IMediaPlayer mp, int what, int extra);
}
