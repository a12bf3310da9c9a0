/*
 * Binds the seasons list to RecyclerView cards, loading each season's image with Glide and, on a
 * card tap, starting QuizActivity with the season's database key and its list position.
 * QuizActivity reads those two extras to pick the question path and to title the screen. The
 * adapter keeps the given list as it was passed in and reads it on each count and bind.
 */
package com.ralsavio.recapgot;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public final class SeasonAdapter extends RecyclerView.Adapter {

    /**
     * Used both for Glide and to start the quiz, so it must be able to start an activity.
     */
    Context context;
    private List<Season> seasons;

    public SeasonAdapter(Context context, List<Season> seasons) {
        this.context = context;
        this.seasons = seasons;
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent here, since RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.season_card, parent, false);

        return new SeasonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates SeasonViewHolder.
        SeasonViewHolder holder = (SeasonViewHolder) viewHolder;
        final Season season = seasons.get(position);

        // Set on every bind because holders are reused; the new listener replaces the one from the
        // season bound before.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("OnClick", "Touched Card");
                Intent intent = new Intent(context, QuizActivity.class);
                intent.putExtra("key", season.dataKey);
                // The position is captured at bind time; position 0 becomes the title Season 1 in
                // QuizActivity.
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });

        // Glide loads the drawable resource into the card, replacing any earlier load into a
        // recycled view.
        Glide.with(context)
                .load(season.imageRes)
                .into(holder.thumbnail);
    }

    /**
     * Holds the card's image and card views, looked up once when the item view is created.
     */
    public final class SeasonViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public CardView cardView;

        public SeasonViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.thumbnail);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
