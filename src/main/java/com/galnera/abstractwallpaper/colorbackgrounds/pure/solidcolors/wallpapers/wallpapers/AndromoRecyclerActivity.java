/*
 * Builds the entry list after the base class has set the content view. There is one row per
 * getActivityClasses entry, and each row is a TextView from dashboard_entry showing the matching
 * title from activity_000_titles. A tap passes the row's current adapter position to
 * IndexResolver.open, which either launches that entry's activity or runs the store action.
 */
package com.galnera.abstractwallpaper.colorbackgrounds.pure.solidcolors.wallpapers.wallpapers;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen that lists its entries (getActivityClasses) in R.id.recycler, titled from
 * activity_000_titles. A tap opens the entry.
 */
public abstract class AndromoRecyclerActivity extends AndromoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must come first: the base onCreate sets the content view, and before that
        // findViewById for R.id.recycler returns null.
        super.onCreate(savedInstanceState);

        // Titles are read by position, so this array needs at least as many items as
        // getActivityClasses; with fewer, binding a later row throws.
        final String[] titles = getResources().getStringArray(R.array.activity_000_titles);
        final int count = getActivityClasses().length;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                // The row count comes from the classes array, not the titles, and is fixed when
                // the screen is created.
                return count;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView adds the row itself; the anonymous
                // subclass is needed because ViewHolder is abstract.
                return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.dashboard_entry, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(titles[position]);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time rather than captured at bind time, so
                        // a row that was rebound opens the entry it shows now.
                        IndexResolver.open(AndromoRecyclerActivity.this, holder.getAdapterPosition());
                    }
                });
            }
        });
    }
}
