/*
 * Handles a tap on a music card by reading the item at the stored position from the adapter's
 * current list and passing it to the adapter's listener. With no listener set, the tap is ignored;
 * a null list or a null item at that position throws NullPointerException.
 */
package app.adapter;

import android.view.View;

import app.data.model.MusicsItem;

import java.util.List;

public final class MusicClickListener
    implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MusicAdapter.OnMusicClickListener clickListener = this.adapter.listener;
        if (clickListener != null) {
            List<MusicsItem> musicList = this.adapter.musicList;
            MusicsItem musicItem = musicList != null ? musicList.get(this.position) : null;
            if (musicItem == null) {
                throw new NullPointerException();
            }
            clickListener.onMusicClick(musicItem);
        }

    }

    public MusicClickListener(MusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    public final MusicAdapter adapter;
    public final int position;

}
