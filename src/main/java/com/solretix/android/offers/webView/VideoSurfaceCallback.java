/*
 * Surface lifecycle callbacks for VideoPlayerView that write straight into its package-private
 * fields. Creation attaches the surface to an existing player or opens the video. A size change
 * records the size and honours a pending start and seek. Destruction releases the player unless
 * playback is suspended.
 */
package com.solretix.android.offers.webView;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {

  final VideoPlayerView videoPlayerView;

  VideoSurfaceCallback(VideoPlayerView videoPlayerView) {
    this.videoPlayerView = videoPlayerView;
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    videoPlayerView.surfaceWidth = w;
    videoPlayerView.surfaceHeight = h;
    // start() itself checks readiness, so an unprepared player only keeps its PLAYING target here.
    boolean isValidState = (videoPlayerView.targetState == VideoPlayerView.STATE_PLAYING);
    if (videoPlayerView.mediaPlayer != null && isValidState) {
      if (videoPlayerView.seekPosition != 0) {
        videoPlayerView.seekTo(videoPlayerView.seekPosition);
      }
      videoPlayerView.start();
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    videoPlayerView.surfaceHolder = holder;

    if (videoPlayerView.mediaPlayer != null) {
      if (videoPlayerView.videoWidth != 0 && videoPlayerView.videoHeight != 0) {
        videoPlayerView.adjustSurfaceSize();
      }
      videoPlayerView.mediaPlayer.setDisplay(videoPlayerView.surfaceHolder);
      
      if (videoPlayerView.playerState == VideoPlayerView.STATE_SUSPEND && videoPlayerView.targetState == VideoPlayerView.STATE_RESUME) {
        videoPlayerView.resume();
      } else if (videoPlayerView.targetState == VideoPlayerView.STATE_PLAYING) {
        videoPlayerView.start();
      }

    } else {
      // Without a player, the video is opened now, with this holder already stored for setDisplay.
      videoPlayerView.openVideo();
    }

    videoPlayerView.playbackListener.onSurfaceCreated();
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // after we return from this we can't use the surface any more
    videoPlayerView.surfaceHolder = null;
    // releasePlayer(true) also clears the target, so a new surface will not resume playback on its
    // own.
    if (videoPlayerView.playerState != VideoPlayerView.STATE_SUSPEND) {
      videoPlayerView.releasePlayer(true);
    }
  }

}
