/*
 * Dislike dialog for the ad SDK that lists an ad's filter words as centred text rows and hands the
 * tapped word to a FilterSelectListener. The constructor flattens nested options once into
 * filterWords. getLayoutId and getTTDislikeListViewIds resolve the layout and list ids by name
 * from the host app's resources at run time. onCreate binds FilterAdapter to the list found under
 * that id, and a tap dismisses the dialog before the listener runs.
 */
package ad.csj;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {
    public Context context = null;
    public final List<FilterWord> filterWords;
    public FilterSelectListener listener;
    public interface FilterSelectListener {
        void onFilterSelected(FilterWord filterWord);
    }
    public DislikeDialog(@NonNull Context context, List<FilterWord> filterWords) {
        super(context);
        this.context = context;
        this.filterWords = flattenFilterWords(filterWords);
    }
    /**
     * Recursively replaces each word that has second-level options by its options, so only leaves
     * remain. For example, [A, B{B1, B2}] becomes [A, B1, B2]. A null list yields an empty list,
     * so filterWords is never null.
     */
    public final List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        List<FilterWord> flatList = new ArrayList<>();
        if (filterWords != null) {
            for (FilterWord word : filterWords) {
                if (word.hasSecondOptions()) {
                    flatList.addAll(flattenFilterWords(word.getOptions()));
                } else {
                    flatList.add(word);
                }
            }
        }
        return flatList;
    }
    public void setListener(FilterSelectListener listener) {
        this.listener = listener;
    }
    @Override
    public int getLayoutId() {
        try {
            // getIdentifier returns 0 when no resource has that name, and the catch also returns
            // 0, so 0 is the result whenever the layout cannot be found.
            return context.getResources().getIdentifier("tt_ad_dlg_dislike_custom", "layout", context.getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        try {
            // An unknown id name gives an array holding 0 rather than null; null comes only from
            // an exception.
            int id = context.getResources().getIdentifier("tt_ad_lv_dislike_custom", "id", context.getPackageName());
            return new int[]{id};
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The same id name is looked up again. If the view is absent or is not a
            // TTDislikeListView, the cast or setAdapter throws, and the empty catch leaves the
            // list without an adapter or click handling.
            View view = findViewById(context.getResources().getIdentifier("tt_ad_lv_dislike_custom", "id", context.getPackageName()));
            TTDislikeListView listView=(TTDislikeListView) view;
            listView.setAdapter(new FilterAdapter());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // dismiss runs before the listener is called. A failed getItem passes null to
                    // the listener instead of skipping it, so listeners must accept a null word.
                    dismiss();
                    if (listener != null) {
                        FilterWord filterWord;
                        try {
                            filterWord = (FilterWord) parent.getAdapter().getItem(position);
                        } catch (Throwable e) {
                            filterWord = null;
                        }
                        listener.onFilterSelected(filterWord);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    public class FilterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return (filterWords == null) ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return (filterWords == null) ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView with 40-pixel padding is built for every row and convertView is
            // ignored. getContext here is the dialog's context.
            FilterWord filterWord = (FilterWord) getItem(position);
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }
}
