/*
 * Keeps the last few student search queries as a JSON array string in shared preferences and shows
 * them as a tappable list. addSearchHistory only writes the stored array. The visible items change
 * only after refreshItems reads the array back and notifies the list, so callers use both, in that
 * order.
 */
package com.evlazo.vasperpgps.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlazo.vasperpgps.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent student searches, newest first, kept in the "search_history" preferences; a tap on
 * one searches it again.
 */
public class AdapterSuggestionSearchStd extends RecyclerView.Adapter<AdapterSuggestionSearchStd.ViewHolder> {

    private static final String PREFS = "search_history";
    private static final String KEY = "students";
    /**
     * At most five queries are kept; addSearchHistory drops the oldest beyond this.
     */
    private static final int MAX = 5;

    public interface OnItemClickListener {
        void onItemClick(View view, String viewModel, int pos);
    }

    private final SharedPreferences prefs;
    private List<String> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public AdapterSuggestionSearchStd(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Reads the stored history once at construction; later writes need refreshItems to show.
        items = getSearchHistory();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Puts the query first, drops an older copy of it, and keeps the five newest. */
    public void addSearchHistory(String query) {
        // Example: adding c to [a, b, c, d, e] removes the older c and puts it first, giving [c,
        // a, b, d, e]. Adding f gives six entries, so the last one, e, is dropped: [f, a, b, c,
        // d].
        List<String> history = getSearchHistory();
        history.remove(query);
        history.add(0, query);
        while (history.size() > MAX) {
            history.remove(history.size() - 1);
        }
        // apply() stores the new array without waiting for the write to finish.
        prefs.edit().putString(KEY, new JSONArray(history).toString()).apply();
    }

    public void refreshItems() {
        items = getSearchHistory();
        notifyDataSetChanged();
    }

    private List<String> getSearchHistory() {
        List<String> history = new ArrayList<>();
        try {
            // A missing key reads as "[]", an empty history. Unreadable JSON returns whatever
            // entries were read before the error.
            JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                history.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return history;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String query = items.get(position);
        holder.title.setText(query);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at tap time, so it reflects moves made since
                    // binding; with no listener set, taps are ignored.
                    onItemClickListener.onItemClick(v, query, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
