// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): the prepared listener.
package tv.danmaku.ijk.media.player.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface OnPreparedListener {

    void onPrepared(IMediaPlayer mp);
}
