/*
 * RecyclerView adapter that works for any track type. The caller supplies functions for a track's
 * id and label, a supplier of the player's current id, and a consumer for taps. Each bind reads
 * the current id afresh, so rebinding after a track change moves the check mark. A tap only
 * reports the id and leaves choosing the track to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iApp.video.videoplayer.R;

import java.util.List;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.ToIntFunction;

/**
 * Lists tracks by label, checks the player's current one, and reports the id of a tapped row.
 * AudioTrackAdapter and SubtitleTrackAdapter say which label and which current track.
 */
public class TrackAdapter<T> extends RecyclerView.Adapter<TrackAdapter.Holder> {
    private final Context context;
    private final List<T> tracks;
    private final ToIntFunction<T> id;
    private final Function<T, String> label;
    /**
     * Asked for the player's current track id each time a row binds.
     */
    private final IntSupplier current;
    private final IntConsumer listener;

    public TrackAdapter(Context context, List<T> tracks, ToIntFunction<T> id, Function<T, String> label,
                        IntSupplier current, IntConsumer listener) {
        this.context = context;
        this.tracks = tracks;
        this.id = id;
        this.label = label;
        this.current = current;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of the row layout must be a CheckedTextView, or this cast throws.
        return new Holder((CheckedTextView) LayoutInflater.from(context).inflate(R.layout.row_track, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T track = tracks.get(position);
        holder.name.setText(label.apply(track));
        // current is asked on every bind, so a change of track shows only once the rows are bound
        // again.
        holder.name.setChecked(id.applyAsInt(track) == current.getAsInt());
        // The click listener is set anew on every bind, so a recycled row reports the track it now
        // shows.
        holder.name.setOnClickListener(v -> listener.accept(id.applyAsInt(track)));
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    /** One track row. */
    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * The row's whole view is this CheckedTextView, with no container around it.
         */
        public final CheckedTextView name;

        public Holder(CheckedTextView name) {
            super(name);
            this.name = name;
        }
    }
}
