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
 * Lists the audio tracks by language, checks the player's current one, and reports the id of a
 * tapped row.
 */
public class AudioTrackAdapter extends RecyclerView.Adapter<AudioTrackAdapter.Holder> {
    public final Context context;
    public final List<AudioTrackInfo> tracks;
    public final MediaPlayer mediaPlayer;
    public final IntConsumer listener;

    public AudioTrackAdapter(Context context, List<AudioTrackInfo> tracks, MediaPlayer mediaPlayer, IntConsumer listener) {
        this.context = context;
        this.tracks = tracks;
        this.mediaPlayer = mediaPlayer;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((CheckedTextView) LayoutInflater.from(context).inflate(R.layout.row_track, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AudioTrackInfo track = tracks.get(position);
        holder.name.setText(track.language);
        holder.name.setChecked(track.id == mediaPlayer.getAudioTrack());
        holder.name.setOnClickListener(v -> listener.accept(track.id));
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    /** One track row. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final CheckedTextView name;

        public Holder(CheckedTextView name) {
            super(name);
            this.name = name;
        }
    }
}
