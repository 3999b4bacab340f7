/*
 * Plays a single HLS stream in an ExoPlayer PlayerView inflated into this frame, holds audio focus
 * while it plays, and passes playback events to a VideoListener and, when the hosting context
 * implements it, to a PlaybackCallback. Callers set the video URL, listener and product id first,
 * then call initPlayer. initPlayer builds the player once and registers a state listener. That
 * listener requests focus and records an analytics event when playback becomes ready, reports the
 * end, re-prepares after an error-free idle and routes errors. stopAndFinish and
 * onDetachedFromWindow abandon focus and release the player; isInitialized is then false and
 * initPlayer may build a new one. refreshVideoSize resizes the view for the current orientation
 * and the fullScreen flag.
 */
package jp.bravevel.shopchannel.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.D0101ProgramOnAirActivity;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.utils.AppLog;
import jp.bravevel.shopchannel.utils.ScreenUtils;

public class ExoVideoPlayerController extends FrameLayout {

	private static final String logTag = ExoVideoPlayerController.class.getSimpleName();

	/**
	 * Taken from the inflated layout; the fullscreen button and the progress bar are descendants
	 * of it, so they are looked up through it rather than through this frame.
	 */
	private final PlayerView playerView;

	private String productId; // for analytics tracking

	private String videoUrl;
	/**
	 * Null until initPlayer builds it and again after releasePlayer; isInitialized reports exactly
	 * this, and initPlayer only builds a new player while it is null.
	 */
	private SimpleExoPlayer player;

	/**
	 * Called without a null check on full-screen clicks, on playback end and on source errors, so
	 * setListener must come before any of these can happen.
	 */
	private VideoListener listener;

	/**
	 * Fetched lazily by the first focus request or abandon call.
	 */
	private AudioManager audioManager;

	private Context context;

	/**
	 * Read only by updateToDefaultVideoSize, where it decides whether a portrait view takes the
	 * full usable display height or the fixed dimension height; setting it changes nothing until
	 * refreshVideoSize runs.
	 */
	private boolean fullScreen = false;

	/**
	 * attachToRoot is true, so the layout's views become children of this frame instead of being
	 * returned for the caller to add.
	 */
	public ExoVideoPlayerController(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.exo_video_player, this, true);

		playerView = findViewById(R.id.player_view);

		ImageButton fullScreenButton = playerView.findViewById(R.id.exo_fullscreen);
		fullScreenButton.setOnClickListener(this::onFullScreenClick);
	}

	/**
	 * Chooses by the orientation at click time: in portrait the icon becomes the scale-fit one and
	 * the listener is asked for resize mode 0; in landscape it gets the full-screen icon and mode
	 * 1. Any other orientation value, such as undefined, leaves both unchanged.
	 */
	private void onFullScreenClick(View v) {
		int orientation = getResources().getConfiguration().orientation;
		ImageButton fullScreenButton = (ImageButton) v;
		switch (orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				fullScreenButton.setImageResource(R.drawable.d_btn_movie_scale_fit);
				listener.setResizeMode(0);
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				fullScreenButton.setImageResource(R.drawable.d_btn_movie_full_screen);
				listener.setResizeMode(1);
				break;
			default:
				break;
		}
	}

	// audio focus change listener
	private AudioManager.OnAudioFocusChangeListener audioFocusListener = this::onAudioFocusChange;

	/**
	 * Only a permanent loss changes playback, by pausing it; a transient loss or a regain is
	 * logged, and any other change, such as a loss that allows ducking, gets just the first debug
	 * log.
	 */
	private void onAudioFocusChange(int focusChange) {
		AppLog.d(logTag, "onAudioFocusChange: " + focusChange);

		if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
			// Pause playback
			AppLog.i(logTag, "pause playback " + "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: " + focusChange);
		} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
			// Resume playback
			AppLog.i(logTag, "Resume playback " + "AudioManager.AUDIOFOCUS_GAIN: " + focusChange);
		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
			// Stop playback
			AppLog.i(logTag, "stop playback " + "AudioManager.AUDIOFOCUS_LOSS: " + focusChange);
			pausePlayer();
		}
	}

	/**
	 * Runs each time the player reaches ready with play on, so it can be called many times for one
	 * video. API 26 and later build an AudioFocusRequest for movie media, while older releases use
	 * the stream-type overload; both pass the same audioFocusListener.
	 */
	private void requestAudioFocus() {

		int result;
		if (audioManager == null) {
			// get instance of audio manager
			this.audioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
		}

		// getSystemService can return null, and then no request is made.
		if (audioManager != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

				AudioFocusRequest audioRequest =
						new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
								.setAudioAttributes(new AudioAttributes.Builder()
										.setUsage(AudioAttributes.USAGE_MEDIA)
										.setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
										.build())
								.setOnAudioFocusChangeListener(audioFocusListener)
								.build();
				result = audioManager.requestAudioFocus(audioRequest);

			} else {
				// For backward compatibility
				result = audioManager.requestAudioFocus(audioFocusListener,
						AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

			}
			// The result is only logged: playback continues whether focus was granted, delayed or
			// refused.
			switch (result) {
				case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
					AppLog.d(logTag, "AUDIOFOCUS_REQUEST_FAILED");
					break;
				case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
					AppLog.d(logTag, "AUDIOFOCUS_REQUEST_GRANTED");
					break;
				case AudioManager.AUDIOFOCUS_REQUEST_DELAYED:
					AppLog.d(logTag, "AUDIOFOCUS_REQUEST_DELAYED");
					break;
			}
		}
	}

	/**
	 * On API 26 and later this builds a request with the same gain, attributes and listener as
	 * requestAudioFocus. Older releases match by listener, so the single audioFocusListener
	 * instance held in the field is passed here.
	 */
	private void abandonAudioFocus() {
		if (audioManager == null) {
			this.audioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			AudioFocusRequest audioRequest =
					new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
							.setAudioAttributes(new AudioAttributes.Builder()
									.setUsage(AudioAttributes.USAGE_MEDIA)
									.setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
									.build())
							.setOnAudioFocusChangeListener(audioFocusListener)
							.build();
			audioManager.abandonAudioFocusRequest(audioRequest);
		} else {
			// For backward compatibility
			audioManager.abandonAudioFocus(audioFocusListener);
		}
	}

	/**
	 * Must follow setVideoUrl. A second call while a player exists only logs a warning, so the URL
	 * in use cannot change without releasing first. Nothing here turns playWhenReady on, so the
	 * player prepares but starts only when something else, such as the PlayerView controls, turns
	 * play on.
	 */
	public void initPlayer() {
		if (videoUrl == null)
			throw new IllegalStateException("Video Url is not found");

		if (player != null) {
			AppLog.w(logTag, "already initialize");
			return;
		}

		AppLog.d(logTag, "player init");

		player = new SimpleExoPlayer.Builder(context).build();
		playerView.setPlayer(player);

		// The package string becomes the application-name part of the user agent sent with each
		// HTTP request for the stream.
		String userAgent = Util.getUserAgent(context, "jp.bravevel.shopchannel");

		DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
				context, userAgent);

		Uri uri = Uri.parse(videoUrl);

		// The URL is always loaded as an HLS playlist, whatever its extension.
		MediaSource videoSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);

		player.prepare(videoSource);

		// player listener
		player.addListener(new Player.EventListener() {
			@Override
			public void onTracksChanged(
					TrackGroupArray trackGroups,
					TrackSelectionArray trackSelections) {
				AppLog.i("Player.EventListener", "onTracksChanged");
			}

			@Override
			public void onLoadingChanged(boolean isLoading) {
				AppLog.i("Player.EventListener", "onLoadingChanged:" + "isLoading" + isLoading);
			}

			@Override
			public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
				AppLog.i("Player.EventListener", "onPlayerStateChanged:" + "playWhenReady=" + playWhenReady);
				AppLog.i("Player.EventListener", "onPlayerStateChanged:" + "playbackState=" + playbackState);

				// Runs on every change that leaves the player ready with play on, including a
				// resume after pause and the end of rebuffering, so the focus request, the
				// callback and the analytics event can repeat for one video.
				if (playWhenReady && playbackState == 3) {   // 3 means the player is able to immediately play from its current position.
					// request audio focus
					requestAudioFocus();

					if (context instanceof PlaybackCallback)
						((PlaybackCallback) context).onPlayingChanged(true);

					// track movie play
					trackMoviePlay();
				}

				// Ending with play still on reports completion to the listener and gives audio
				// focus back.
				if (playWhenReady && playbackState == 4) {  // 4 means Playback has ended.
					listener.onPlaybackEnded();
					abandonAudioFocus();
				}

				// Preparing an idle player with the same source again lets it return to buffering
				// after a stop() without a new initPlayer call. An idle reached through an error
				// stays idle: the error has gone to onPlayerError, and the source is not retried.
				if (playbackState == 1 && player.getPlayerError() == null) {  // 1 means The player is idle, that is in one of the following states: the player has been instantiated but not prepared ; the player has been reset with stop() ; the player has encountered an error.
					player.prepare(videoSource);
				}
			}

			@Override
			public void onRepeatModeChanged(int repeatMode) {
				AppLog.i("Player.EventListener", "onRepeatModeChanged");
			}

			@Override
			public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
				AppLog.i("Player.EventListener", "onShuffleModeEnabledChanged");
			}

			@Override
			public void onPlayerError(ExoPlaybackException error) {
				// Source errors go to the listener and keep the player; renderer and unexpected
				// errors release it through stopAndFinish, after which isInitialized is false. Any
				// other error type is only logged.
				AppLog.w("Player.EventListener", "onPlayerError " + error.getMessage());
				AppLog.w("Player.EventListener", Log.getStackTraceString(error));
				switch (error.type) {
					case ExoPlaybackException.TYPE_SOURCE:
						AppLog.w("Player.EventListener", "ExoPlaybackException.TYPE_SOURCE");
						listener.onSourceError();
						break;
					case ExoPlaybackException.TYPE_RENDERER:
						AppLog.w("Player.EventListener", "ExoPlaybackException.TYPE_RENDERER");
						stopAndFinish();
						break;
					case ExoPlaybackException.TYPE_UNEXPECTED:
						AppLog.w("Player.EventListener", "ExoPlaybackException.TYPE_UNEXPECTED");
						stopAndFinish();
						break;
				}
			}

			@Override
			public void onPlaybackParametersChanged(PlaybackParameters parameters) {
				AppLog.i("Player.EventListener", "onPlaybackParametersChanged");
			}

			@Override
			public void onSeekProcessed() {
				AppLog.i("Player.EventListener", "onSeekProcessed");
			}

			@Override
			public void onPositionDiscontinuity(int reason) {
				AppLog.i("Player.EventListener", "onPositionDiscontinuity");
			}
		});
	}

	/**
	 * Picks the label by the exact class name of the hosting context, so a subclass of either
	 * activity gets the default. Hosted in C02ProductDetailActivity the label is
	 * ProdDetail-MoviePlay, in D0101ProgramOnAirActivity it is RealTime-MoviePlay, and anywhere
	 * else Program-MoviePlay. productId is passed as set, so it is null if setProductId was never
	 * called.
	 */
	private void trackMoviePlay() {
		String contextName = context.getClass().getName();
		if (TextUtils.equals(contextName, C02ProductDetailActivity.class.getName())) {
			ViewFinder.trackEvent(productId, "event30", "eVar46", "ProdDetail-MoviePlay", false, true);
		} else if (TextUtils.equals(contextName, D0101ProgramOnAirActivity.class.getName())) {
			ViewFinder.trackEvent(productId, "event30", "eVar46", "RealTime-MoviePlay", false, true);
		} else {
			ViewFinder.trackEvent(productId, "event30", "eVar46", "Program-MoviePlay", false, true);
		}
	}


	public boolean isInitialized() {
		return player != null;
	}

	/**
	 * Public entry for resizing, for example after an orientation change or after setFullScreen.
	 */
	public void refreshVideoSize() {
		updateToDefaultVideoSize();
	}

	/**
	 * Requires the view's context to be an Activity and its parent to give
	 * LinearLayout.LayoutParams, since both are cast. Usable height is display height minus status
	 * bar. Example: a 1920x1080 display with a 63 px bar gives 1920x1017, which is landscape, so
	 * the view fills it. A 1080x1920 display gives 1080x1857, which is portrait: filled if
	 * fullScreen is set, otherwise 1080 wide and as tall as the dimension resource. Equal sides
	 * count as portrait.
	 */
	private void updateToDefaultVideoSize() {
		AppLog.d(logTag, "updateToDefaultVideoSize");
		Point displaySize = ScreenUtils.getScreenSize(((Activity) getContext()).getWindowManager());
		ImageButton fullScreenButton = playerView.findViewById(R.id.exo_fullscreen);
		int landWidth = displaySize.x;
		int landHeight = displaySize.y - getStatusBarHeight();

		LinearLayout.LayoutParams layoutParams;
		if (landWidth > landHeight) { // landscape
			layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
			layoutParams.height = landHeight;
			layoutParams.width = landWidth;
			// The icons match the ones onFullScreenClick sets for the same orientation.
			fullScreenButton.setImageResource(R.drawable.d_btn_movie_scale_fit);
		} else { // portrait
			if (fullScreen) {
				layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
				layoutParams.width = landWidth;
				layoutParams.height = landHeight;
			} else {
				layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
				layoutParams.width = landWidth;
				layoutParams.height = (int) getResources().getDimension(R.dimen.c0102_video_player_controller_height);
			}
			fullScreenButton.setImageResource(R.drawable.d_btn_movie_full_screen);
		}
		setLayoutParams(layoutParams);
	}

	/**
	 * getIdentifier returns 0 when the framework has no such dimension, and the status bar then
	 * counts as 0 px.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Only turns play off; the player keeps its source, buffer and position, and audio focus is
	 * not given back here.
	 */
	public void pausePlayer() {
		if (player != null) {
			AppLog.d(logTag, "pausePlayer");
			player.setPlayWhenReady(false);
		}
	}

	/**
	 * Nulling the field makes isInitialized false and lets initPlayer build a fresh player.
	 */
	private void releasePlayer() {
		if (player != null) {
			player.release();
			AppLog.d(logTag, "video mPlayer released");
			player = null;
		}
	}

	/**
	 * Leaving the window always releases the player, so a view that is attached again needs
	 * initPlayer before it can play.
	 */
	@Override
	protected void onDetachedFromWindow() {
		abandonAudioFocus();
		releasePlayer();
		super.onDetachedFromWindow();
	}

	/**
	 * Abandons focus, stops and releases, in that order. With no player it only logs, so a repeat
	 * call does nothing more.
	 */
	public void stopAndFinish() {
		AppLog.i(logTag, "stopAndFinish");

		if (player == null) {
			AppLog.d(logTag, "already release");
		} else {
			abandonAudioFocus();
			stopVideo();
			releasePlayer();
		}
	}

	/**
	 * Only stores the flag; the size changes on the next refreshVideoSize.
	 */
	public void setFullScreen(boolean isFullScreen) {
		this.fullScreen = isFullScreen;
	}

	/**
	 * stop() drops the player to idle but keeps the instance; releasing it is a separate step.
	 */
	private void stopVideo() {
		AppLog.d(logTag, "stopVideo");
		abandonAudioFocus();
		if (player != null) {
			player.stop();
		}
	}

	public void setListener(VideoListener listener) {
		this.listener = listener;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Read only by initPlayer, so a change made after the player exists has no effect until the
	 * player is released and built again.
	 */
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * INVISIBLE keeps the progress bar's space in the layout, so the other controls do not shift
	 * when it is hidden.
	 */
	public void setProgressVisible(boolean visible) {
		View progressView = playerView.findViewById(R.id.exo_progress);
		if (visible) {
			progressView.setVisibility(VISIBLE);
		} else {
			progressView.setVisibility(INVISIBLE);
		}
	}
}
