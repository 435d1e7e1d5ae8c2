package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import org.videolan.libvlc.MediaPlayer;

/**
 * The playback-speed panel: a seek bar in tenths from 0.5x to 2.0x whose value becomes the
 * player's rate.
 */
public class SeekOverlay {
    private static final int MIN_TENTHS = 5, MAX_TENTHS = 20;

    public final ActivityPlayerBinding binding;
    public final MediaPlayer mediaPlayer;

    public SeekOverlay(Activity activity, ActivityPlayerBinding binding, MediaPlayer mediaPlayer) {
        this.binding = binding;
        this.mediaPlayer = mediaPlayer;
        binding.speedSeekBar.setMax(MAX_TENTHS - MIN_TENTHS);
        binding.speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mediaPlayer.setRate(MediaUtils.tenthsToFloat(progress + MIN_TENTHS));
                    showRate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void showRate() {
        binding.speedText.setText(MediaUtils.tenthsToFloat(MediaUtils.floatToTenths(mediaPlayer.getRate())) + "x");
    }

    public void show() {
        binding.speedSeekBar.setProgress(MediaUtils.floatToTenths(mediaPlayer.getRate()) - MIN_TENTHS);
        showRate();
        binding.speedPanel.setVisibility(View.VISIBLE);
    }

    public void hide() {
        binding.speedPanel.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return binding.speedPanel.getVisibility() == View.VISIBLE;
    }
}
