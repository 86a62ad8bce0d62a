/*
 * Shows music items as cards with a name, a type and a thumbnail loaded through Glide, and
 * forwards card taps to an optional listener. The list comes from the constructor and is read
 * again on every bind and every tap. Binding looks up the item at the position three times. Each
 * lookup throws NullPointerException if the list or the item is null, except inside the image
 * block, where that exception is caught and printed. Taps go through MusicClickListener, which
 * fetches the item from this adapter's list when the tap happens.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.bible.book.urdu_asv.R;
import com.comix.rounded.RoundedCornerImageView;

import app.ads.AppContextHolder;
import app.data.model.MusicsItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public final class MusicAdapter extends RecyclerView.Adapter {
    public List<MusicsItem> musicList;
    public Context context;
    public OnMusicClickListener listener;

    public interface OnMusicClickListener {
        void onMusicClick(MusicsItem musicItem);
    }

    public static final class MusicViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameView;
        public TextView typeView;
        public CardView cardView;
        public RoundedCornerImageView thumbView;

        public MusicViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.getRootView();
            this.nameView = rootView.findViewById(R.id.tv_music_name);
            this.typeView = rootView.findViewById(R.id.tv_music_type);
            this.cardView = rootView.findViewById(R.id.cd_music);
            this.thumbView = rootView.findViewById(R.id.iv_thumb);
        }
    }

    public MusicAdapter(List<MusicsItem> musicList) {
        this.musicList = musicList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set each time a row is created; binding does not use it, because Glide is given
        // AppContextHolder.activity instead.
        context = parent.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.list_music, parent, false);

        return new MusicViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MusicViewHolder viewHolder = (MusicViewHolder) holder;

        TextView textView = viewHolder.nameView;
        List<MusicsItem> list = this.musicList;
        MusicsItem music = list != null ? list.get(position) : null;
        // A null list or a null item at this position skips every view update and ends in the
        // NullPointerException at the bottom.
        if (music != null) {
            textView.setText(music.getMusicName());
            TextView textView2 = viewHolder.typeView;
            List<MusicsItem> list2 = this.musicList;
            MusicsItem music2 = list2 != null ? list2.get(position) : null;
            if (music2 != null) {
                textView2.setText(music2.getMusicType());
                // The listener keeps only the index, so a tap delivers whatever item sits at that
                // index when the tap happens.
                viewHolder.cardView.setOnClickListener(new MusicClickListener(this, position));

                try {

                    // Glide is tied to the activity kept in AppContextHolder, not to the row's
                    // context. Any failure from here on is caught below, so a bad image request
                    // does not end the bind with an exception.
                    Activity activity = AppContextHolder.activity;
                    RequestBuilder request = Glide.with(activity).asDrawable();

                    List<MusicsItem> list3 = this.musicList;
                    MusicsItem music3 = list3 != null ? list3.get(position) : null;
                    if (music3 != null) {
                        // Load the thumbnail, with the app icon as placeholder and error image
                        request.load(music3.getMusicThumb());
                        ((RequestBuilder) ((RequestBuilder) request.placeholder(R.drawable.icon_app)).error(R.drawable.icon_app)).
                                into(viewHolder.thumbView);
                        return;
                    }
                    // Thrown inside the try, so it lands in the catch below and is only printed.
                    throw new NullPointerException();
                }catch (Exception exception2){
                    exception2.printStackTrace();
                    return;
                }
            }

            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    @Override
    public int getItemCount() {
        List<MusicsItem> list = this.musicList;
        if (list != null)
            return list.size();
        // musicList must be non-null; a null list throws instead of reporting zero rows.
        throw new NullPointerException();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is only rebound to the position it was created
        // for.
        return position;
    }

}
