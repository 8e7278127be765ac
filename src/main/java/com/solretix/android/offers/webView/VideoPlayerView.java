/*
 * SurfaceView that plays one video URI through a MediaPlayer, tracking the player's actual state
 * in playerState and the requested state in targetState. setVideoUri opens the player and prepares
 * it asynchronously. start, pause and seekTo act at once when the player is ready; otherwise they
 * only record the target or a pending seek, which onPrepared and VideoSurfaceCallback apply once
 * the player is prepared and the surface exists. Clicks, completion, errors and preparation are
 * reported to a PlaybackListener.
 */
package com.solretix.android.offers.webView;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

class VideoPlayerView extends SurfaceView implements
    MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, android.view.View.OnClickListener {
    
  // all possible internal states
  final static int STATE_ERROR = -1;

  final static int STATE_IDLE = 0;

  final static int STATE_PREPARING = 1;

  final static int STATE_PREPARED = 2;

  final static int STATE_COMPLETED = 5;

  final static int STATE_PLAYING = 3;

  final static int STATE_PAUSED = 4;

  final static int STATE_SUSPEND = 6;

  final static int STATE_RESUME = 7;
  
  private Context context;
  /**
   * Only the third constructor sets it; the click, completion, error and prepared callbacks call
   * it directly.
   */
  PlaybackListener playbackListener;

  private Uri videoUri;

  // Video size
  int videoWidth;
  int videoHeight;

  /**
   * Written by VideoSurfaceCallback.surfaceChanged; onPrepared auto-starts a sized video only when
   * both are positive.
   */
  int surfaceWidth;
  int surfaceHeight;

  private int duration;
  private int bufferPercent;

  /**
   * A seek requested before the player was ready; zero means none is pending.
   */
  int seekPosition; // msec

  /**
   * playerState is what the MediaPlayer is in now; targetState is what callers asked for, applied
   * when the player or surface becomes ready.
   */
  int playerState = STATE_IDLE;
  int targetState = STATE_IDLE;

  SurfaceHolder surfaceHolder = null;
  MediaPlayer mediaPlayer = null;

  MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);
  SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);


  public VideoPlayerView(Context context) {
      super(context);
      this.context = context;
      setupView();
  }

  public VideoPlayerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      setupView();
  }

  public VideoPlayerView(Context context, PlaybackListener playbackListener) {
      super(context);

      this.context = context;
      this.playbackListener = playbackListener;

      setupView();
  }

  /**
   * Resets any pending seek. For plain http URIs it enables the process-wide proxy properties when
   * ProxyDetector reports a proxy, before opening the player.
   */
  private void setVideoUriWithHeaders(Uri uri, Map headers) {
      videoUri = uri;
      seekPosition = 0;

      if ("http".equals(videoUri.getScheme().toLowerCase())) {
          String proxyString = ProxyDetector.detect(getContext(), uri.toString());
          if (proxyString != null) {
              enableProxy();
          }
      }

      openVideo();
      requestLayout();
      invalidate();
  }

  /**
   * Passing false keeps a start() made before the player existed, so the reopened player still
   * starts after preparing; surfaceDestroyed passes true.
   */
  void releasePlayer(boolean cleartargetstate) {
      if (mediaPlayer != null) {
          mediaPlayer.reset();
          mediaPlayer.release();
          mediaPlayer = null;
          playerState = STATE_IDLE;
          if (cleartargetstate) {
              targetState = STATE_IDLE;
          }
      }
  }

  private void setupView() {
      videoWidth = 0;
      videoHeight = 0;
      getHolder().addCallback(surfaceCallback);
      getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
      setFocusable(true);
      setFocusableInTouchMode(true);

      // set click listener
      this.setOnClickListener(this);

      requestFocus();
      playerState = STATE_IDLE;
      targetState = STATE_IDLE;
  }

  final void openVideo() {
      if (videoUri == null) {
          return;
      }

      // Tell the music player to pause so we don't have two services fighting.
      Intent i = new Intent("com.android.music.musicservicecommand");
      i.putExtra("command", "pause");
      context.sendBroadcast(i);

      // we shouldn't clear the target state, because somebody might have
      // called start() previously
      releasePlayer(false);

      try {
          mediaPlayer = new MediaPlayer();
          mediaPlayer.setOnPreparedListener(this);
          mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
          duration = -1;
          mediaPlayer.setOnCompletionListener(this);
          mediaPlayer.setOnErrorListener(this);
          mediaPlayer.setOnBufferingUpdateListener(this);
          bufferPercent = 0;
          mediaPlayer.setDataSource(context, videoUri);
          // surfaceHolder is still null if the surface has not been created yet; surfaceCreated
          // attaches it later.
          mediaPlayer.setDisplay(surfaceHolder);
          mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
          mediaPlayer.setScreenOnWhilePlaying(true);
          mediaPlayer.prepareAsync();
          
          // we don't set the target state here either, but preserve the
          // target state that was there before.
          playerState = STATE_PREPARING;
      } catch (IOException ex) {
          // A bad source goes through onError, which notifies the listener of completion and then
          // of the error, and releases the player.
          playerState = STATE_ERROR;
          targetState = STATE_ERROR;
          onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
          return;
      } catch (IllegalArgumentException ex) {
          playerState = STATE_ERROR;
          targetState = STATE_ERROR;
          onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
          return;
      }
  }

  /**
   * Fits the video inside the view, keeping its aspect ratio. A portrait 1080x1920 view with a
   * 1280x720 video gives width 1080 and height 1080*720/1280 = 607. A landscape 1920x1080 view
   * with a 640x480 video gives height 1080 and width 1080*640/480 = 1440. The float cast keeps
   * 720/1280 from becoming 0.
   */
  final void adjustSurfaceSize() {
      int w = getWidth();
      int h = getHeight();
      ViewGroup.LayoutParams lp = getLayoutParams();

      if (w < h) {
          lp.width = w;
          lp.height = (int) (w * ((float) videoHeight / videoWidth));
      } else {
          lp.height = h;
          lp.width = (int) (h * ((float) videoWidth / videoHeight));
      }
      
      setLayoutParams(lp);
      getHolder().setFixedSize(lp.width, lp.height);
  }

  /**
   * True when a player exists and has passed preparing without error: PREPARED, PLAYING, PAUSED,
   * COMPLETED, SUSPEND or RESUME.
   */
  private boolean isInPlaybackState() {
      return (mediaPlayer != null &&
              playerState != STATE_ERROR &&
              playerState != STATE_IDLE &&
              playerState != STATE_PREPARING);
  }

  /**
   * Unlike releasePlayer, always clears targetState and also removes the proxy properties.
   */
  public void stopPlayback() {
      if (mediaPlayer != null) {
          mediaPlayer.reset();
          mediaPlayer.release();
          mediaPlayer = null;
          playerState = STATE_IDLE;
          targetState = STATE_IDLE;
          disableProxy();
      }
  }

  /**
   * Example: seekTo(5000) before preparation stores 5000; onPrepared then calls seekTo(5000)
   * again, which now seeks and clears the pending value.
   */
  public void seekTo(int msec) {
      if (isInPlaybackState()) {
          mediaPlayer.seekTo(msec);
          seekPosition = 0;
      } else {
          seekPosition = msec;
      }
  }

  public void setVideoUri(Uri videoUri) {
      setVideoUriWithHeaders(videoUri, null);      
  }
  
  /**
   * Writes the three proxy system properties only if proxySet is absent, leaving an existing
   * setting alone; they are process-wide.
   */
  public void enableProxy()
  {
      Properties systemSettings = System.getProperties();
      if (!systemSettings.containsKey("proxySet")) {
          systemSettings.put("proxySet", "true");
          systemSettings.put("proxyHost", "10.0.0.172:80");
          systemSettings.put("proxyPort", 80);            
      }
  }

  /**
   * Removes all three properties unconditionally, including ones set by other code; stopPlayback
   * is its only caller here.
   */
  public void disableProxy()
  {
      Properties systemSettings = System.getProperties();
      systemSettings.remove("proxySet");
      systemSettings.remove("proxyHost");
      systemSettings.remove("proxyPort");        
  }

  /**
   * targetState is recorded even when the player is not ready, so onPrepared or surfaceChanged
   * starts playback later.
   */
  public void start() {
      if (isInPlaybackState()) {
          mediaPlayer.start();
          playerState = STATE_PLAYING;
      }

      targetState = STATE_PLAYING;
  }

  /**
   * A prepared but not playing player is left alone, yet the target still becomes PAUSED, so a
   * later prepare will not auto-start.
   */
  public void pause() {
      if (isInPlaybackState()) {
          if (mediaPlayer.isPlaying()) {
              mediaPlayer.pause();
              playerState = STATE_PAUSED;
          }
      }

      targetState = STATE_PAUSED;
  }

  public void resume() {
      if (surfaceHolder == null && playerState == STATE_SUSPEND) {
          // the surface has already been destroyed; we cannot restore the previous surface.
          // since we cannot restore the surface, work as if the SurfaceHolder had just
          // been newly created.
          targetState = STATE_RESUME;
      } else {
          // Restart playback by stopping and reopening the MediaPlayer.
          if (mediaPlayer != null) {
              // stopPlayback sets targetState to IDLE, so the reopened player only prepares and
              // then waits for start().
              stopPlayback();
              openVideo();
          }
      }
  }

  public int getDuration() {
      if (isInPlaybackState()) {
          if (duration > 0) {
              return duration;
          }
          duration = mediaPlayer.getDuration();
          return duration;
      }
      duration = -1;
      return duration;
  }

  @Override
  public void onBufferingUpdate(MediaPlayer mp, int percent) {
      bufferPercent = percent;
  }

  @Override
  public void onClick(View v) {
    playbackListener.onVideoClicked();
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
      playerState = STATE_COMPLETED;
      targetState = STATE_COMPLETED;
      playbackListener.onVideoCompleted();
  }

  /**
   * Sets ERROR, then onCompletion overwrites both states with COMPLETED and stopPlayback sets them
   * to IDLE, so the view ends IDLE after the listener hears completion and then error. Returning
   * true tells MediaPlayer the error was handled, so it does not call the completion listener
   * itself.
   */
  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
      playerState = STATE_ERROR;
      targetState = STATE_ERROR;
      onCompletion(mediaPlayer);
      stopPlayback();
      playbackListener.onVideoError();
      return true;
  }

  /**
   * The pending seek is applied now that seeking is allowed, the view is resized once it has been
   * laid out, and playback starts only if start() was requested. A video with zero width or height
   * starts without waiting for a surface size.
   */
  @Override
  public void onPrepared(MediaPlayer mp) {
      playerState = STATE_PREPARED;

      videoWidth = mp.getVideoWidth();
      videoHeight = mp.getVideoHeight();

      if (seekPosition != 0) {
          seekTo(seekPosition);
      }
      
      if (videoWidth != 0 && videoHeight != 0) {
          int width = getWidth();
          if (width > 0) {
              adjustSurfaceSize();
          }

          if (surfaceWidth > 0 && surfaceHeight > 0) {
              if (targetState == STATE_PLAYING) {
                  start();
              }
          }
      } else if (targetState == STATE_PLAYING) {
          start();
      }
      
      playbackListener.onVideoPrepared();
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
      super.onWindowFocusChanged(hasWindowFocus);

      // The second branch depends only on playerState, not on hasWindowFocus, so any focus change
      // while PAUSED calls start().
      if (mediaPlayer != null && mediaPlayer.isPlaying() && !hasWindowFocus) {
          pause();
      } else if (playerState == STATE_PAUSED) {
          start();
      }
  }

}
