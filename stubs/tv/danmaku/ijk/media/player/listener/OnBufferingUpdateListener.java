// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): the buffering progress listener.
package tv.danmaku.ijk.media.player.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface OnBufferingUpdateListener {

    void onBufferingUpdate(IMediaPlayer mp, int percent);
}
