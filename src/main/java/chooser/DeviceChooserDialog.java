/*
 * Dialog listing discovered renderers from CastItem entries. The inner adapter reads items
 * whenever it draws, so setItems and refresh redraw it through notifyDataSetChanged. Taps reach
 * the listeners only as a position.
 */
package chooser;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norrotro.castscreen.R;
import com.norrotro.castscreen.databinding.DlnaDeviceItemBinding;

import java.util.ArrayList;
import java.util.List;

import device.DeviceInfo;
import listener.ItemSelectListener;
import model.CastItem;

/** Lists the renderers (name and address); a tap on a row selects it, the close control closes. */
public class DeviceChooserDialog extends Dialog {
    /**
     * Held by reference: setItems adopts the caller's list, so later changes to it show after
     * refresh.
     */
    private List<CastItem> items = new ArrayList<>();
    private ItemSelectListener selectListener;
    private Runnable closeListener;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CastItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound instead of being inflated again.
            DlnaDeviceItemBinding binding = convertView == null
                    ? DlnaDeviceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                    : DlnaDeviceItemBinding.bind(convertView);
            DeviceInfo device = items.get(position).getDevice();
            // The name comes from the device's service description, and the second line shows its
            // address.
            binding.deviceName.setText(device.getServiceInfo().getDescription().getName());
            binding.deviceAddress.setText(device.getAddress());
            return binding.getRoot();
        }
    };

    public DeviceChooserDialog(Context context) {
        super(context);
        setContentView(R.layout.device_list_dialog);
        ListView list = findViewById(R.id.device_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Only the position is passed; the listener looks it up in the list it gave to
            // setItems.
            if (selectListener != null) selectListener.onCastItemSelected(position);
        });
        findViewById(R.id.device_close).setOnClickListener(v -> {
            // Only runs the listener; the dialog is not dismissed here.
            if (closeListener != null) closeListener.run();
        });
    }

    /**
     * Returns this so the setters can be chained.
     */
    public DeviceChooserDialog setItems(List<CastItem> castItems) {
        this.items = castItems;
        adapter.notifyDataSetChanged();
        return this;
    }

    public DeviceChooserDialog setOnItemSelectListener(ItemSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    public DeviceChooserDialog setOnCloseListener(Runnable listener) {
        this.closeListener = listener;
        return this;
    }

    /**
     * Redraws after changes made inside the list already given to setItems.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
