// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): the playback completion listener.
package tv.danmaku.ijk.media.player.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface OnCompletionListener {

    void onCompletion(IMediaPlayer mp);
}
