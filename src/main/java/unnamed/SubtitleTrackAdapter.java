package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iApp.video.videoplayer.R;

import org.videolan.libvlc.MediaPlayer;

import java.util.List;
import java.util.function.IntConsumer;

/**
 * Lists the subtitle tracks by name, checks the player's current one, and reports the id of a
 * tapped row.
 */
public class SubtitleTrackAdapter extends RecyclerView.Adapter<AudioTrackAdapter.Holder> {
    public final Context context;
    public final List<SubtitleTrackInfo> tracks;
    public final MediaPlayer mediaPlayer;
    public final IntConsumer listener;

    public SubtitleTrackAdapter(Context context, List<SubtitleTrackInfo> tracks, MediaPlayer mediaPlayer, IntConsumer listener) {
        this.context = context;
        this.tracks = tracks;
        this.mediaPlayer = mediaPlayer;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AudioTrackAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AudioTrackAdapter.Holder((CheckedTextView) LayoutInflater.from(context).inflate(R.layout.row_track, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AudioTrackAdapter.Holder holder, int position) {
        SubtitleTrackInfo track = tracks.get(position);
        holder.name.setText(track.name);
        holder.name.setChecked(track.id == mediaPlayer.getSpuTrack());
        holder.name.setOnClickListener(v -> listener.accept(track.id));
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }
}
