/*
 * Shows RecordItem rows with the name, the url and a type icon.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norrotro.castscreen.databinding.ManageListItemBinding;

import java.util.ArrayList;
import java.util.List;

import model.RecordItem;

/** Rows of manage_list_item over the caller's own list, so its positions match the rows. */
public class RecordAdapter extends BaseAdapter {
    private List<RecordItem> records;

    public RecordAdapter(List<RecordItem> records) {
        this.records = records;
    }

    /**
     * Swaps the list without notifying; the view redraws after notifyDataSetChanged.
     */
    public void setData(ArrayList<RecordItem> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public RecordItem getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the record, so they follow the item rather than its position.
        return records.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated with the parent's context, since this adapter keeps no context of its own.
        ManageListItemBinding binding = convertView == null
                ? ManageListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                : ManageListItemBinding.bind(convertView);
        RecordItem record = records.get(position);
        binding.titleText.setText(record.getName());
        binding.subtitleText.setText(record.getUrl());
        // The record's type indexes MediaAdapter.ICONS, so it must be 0, 1 or 2.
        binding.icon.setImageResource(MediaAdapter.ICONS[record.getType()]);
        return binding.getRoot();
    }
}
