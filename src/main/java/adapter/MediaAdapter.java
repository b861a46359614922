/*
 * Binds MediaItem entries to media_list_item rows. Each row shows the name, the size and duration,
 * and a thumbnail: audio uses its thumbnail URI or the audio icon, and other types load their path
 * with Glide, using their type's icon as the placeholder. Selected items show the status icon and
 * the stop control, and both row taps and stop taps reach the ConnectCallback by position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.norrotro.castscreen.R;
import com.norrotro.castscreen.databinding.MediaListItemBinding;

import java.util.List;

import model.MediaItem;

/** Rows of media_list_item: a tap on a row casts it, the selected row's stop control stops it. */
public class MediaAdapter extends BaseAdapter {
    /** Each media type's icon: 0 audio, 1 image, 2 video. */
    public static final int[] ICONS = {R.mipmap.audio_80px, R.mipmap.photo_80px, R.mipmap.video_80px};
    private final Context context;
    /**
     * Held by reference; setData only swaps it, and the list redraws after notifyDataSetChanged.
     */
    private List<MediaItem> items;
    private ConnectCallback callback;

    public MediaAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setCallback(ConnectCallback callback) {
        this.callback = callback;
    }

    public void setData(List<MediaItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MediaItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound to its existing views instead of being inflated again.
        MediaListItemBinding binding = convertView == null
                ? MediaListItemBinding.inflate(LayoutInflater.from(context), parent, false)
                : MediaListItemBinding.bind(convertView);
        MediaItem item = items.get(position);
        binding.titleText.setText(item.getName());
        binding.subtitleText.setText(item.getSize() + "  " + item.getDuration());
        // Type 0 takes the audio icon; every other type indexes ICONS as well, so it must be 1 or
        // 2.
        if (item.getType() == 0) {
            if (item.getThumbnailUri() != null) {
                binding.thumbnail.setImageURI(item.getThumbnailUri());
            } else {
                binding.thumbnail.setImageResource(ICONS[0]);
            }
        } else {
            Glide.with(context).load(item.getPath()).placeholder(ICONS[item.getType()]).into(binding.thumbnail);
        }
        // GONE rather than INVISIBLE, so unselected rows leave no space for these views.
        int selected = item.isSelected() ? View.VISIBLE : View.GONE;
        binding.statusIcon.setVisibility(selected);
        binding.actionShadowLayout.setVisibility(selected);
        // Listeners are set again on every bind, so a recycled row reports its current position.
        binding.getRoot().setOnClickListener(v -> {
            if (callback != null) callback.onItemClick(position);
        });
        binding.actionIcon.setOnClickListener(v -> {
            if (callback != null) callback.onItemStop(position);
        });
        return binding.getRoot();
    }
}
