/*
 * Plays the video at the "url" extra full screen, with a progress indicator shown until playback
 * is prepared. On Lollipop and above, the request sends a referer header set to the app domain.
 * When playback completes, showThumbnail() swaps the video for an image of a frame from the same
 * URL and then finishes the activity. Tapping the image restarts playback, and onPause pauses any
 * running playback.
 */
package com.uc.uwt.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.AppConfig;

import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.R;

public class VideoActivity extends BaseActivity {

  @BindView(R.id.main_video) VideoView videoView;
  @BindView(R.id.image) ImageView mImage;

  private String videoUrl;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The no-title feature must be requested before setContentView, or the window rejects it.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_video);
    ButterKnife.bind(this);
    videoUrl = getIntent().getStringExtra("url");
    MediaController controller = new MediaController(this);
    Map<String, String> headers = new HashMap<>();
    headers.put("referer", AppConfig.getAppDomain());
    // The overload that takes headers is only public from Lollipop on. Older devices load the URI
    // without the referer header.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      videoView.setVideoURI(Uri.parse(videoUrl), headers);
    } else {
      videoView.setVideoURI(Uri.parse(videoUrl));
    }
    controller.setMediaPlayer(videoView);
    videoView.setMediaController(controller);

    showProgress();
    // start() is called before preparation finishes; VideoView holds the request until the video
    // is prepared.
    videoView.start();

    // Preparation completes later on the main thread, so these listeners, set after start(), still
    // receive it.
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        // Pairs with showProgress() above.
        dismissLoading();
      }
    });

    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer player) {
        showThumbnail(videoUrl);
      }
    });
  }

  /**
   * Hides the video and shows the image. With an empty URL it returns early and the activity stays
   * open; otherwise the frame is fetched, any exception is logged, and finish() runs regardless.
   */
  private void showThumbnail(String url) {
    videoView.setVisibility(View.GONE);
    mImage.setVisibility(View.VISIBLE);
    if (TextUtils.isEmpty(url)) {
      return;
    }
    try {
      MediaMetadataRetriever media = new MediaMetadataRetriever();
      media.setDataSource(url);
      // getFrameAtTime() with no argument returns a representative frame chosen by the retriever,
      // and may return null.
      Bitmap bitmap = media.getFrameAtTime();
      mImage.setImageBitmap(bitmap);
      media.release();
    } catch (Exception e) {
      e.printStackTrace();
    }
    finish();
  }

  /**
   * Shows the video again and restarts playback.
   */
  @OnClick(R.id.image)
  public void onImage(View view) {
    videoView.setVisibility(View.VISIBLE);
    mImage.setVisibility(View.GONE);
    videoView.start();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pausing only when playing avoids calling pause() on an idle player.
    if (videoView.isPlaying()) {
      videoView.pause();
    }
  }
}
