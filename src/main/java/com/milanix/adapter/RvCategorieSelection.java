/*
 * Fetches the category list from the radio API through WrapperCategories and shows each category's
 * name as a plain text row. load() starts the request; the loading callbacks toggle the progress
 * bar handed to the constructor, and the data callback swaps in the new array and redraws. A tap
 * calls the listener given to setOnEventListener without a null check, so that listener has to be
 * set before rows can be tapped.
 */
package com.milanix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalretor.radiolib.objet.Categorie;
import com.milanix.espagne.MainActivity;
import com.milanix.espagne.R;
import com.milanix.objet.JsonData;
import com.milanix.utils.WrapperCategories;
import com.milanix.utils.WrapperRadios;
import com.obtalin.ravenesslibrary.divers.MyWrapper;

/**
 * The categories from the server. The progress bar shows while they load; a tap hands the
 * category on.
 */
public class RvCategorieSelection extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnEventRecycleView {
        void onCategorieSelected(Categorie pCategorie);
    }

    MainActivity mainActivity;
    ProgressBar progressBar;
    OnEventRecycleView onEvent;
    /**
     * Starts empty so getItemCount is 0 until the first answer arrives.
     */
    Categorie[] categories = {};

    public RvCategorieSelection(MainActivity pMainActivity, ProgressBar pProgressBar) {
        mainActivity = pMainActivity;
        progressBar = pProgressBar;
    }

    public void setOnEventListener(OnEventRecycleView pOnEvent) {
        onEvent = pOnEvent;
    }

    public void load() {
        // The radio type and the country code sent with the request come from the app's string
        // resources.
        new WrapperCategories(mainActivity.api, mainActivity.getString(R.string.type_radio), mainActivity.getString(R.string.code_pays), new MyWrapper.MyOnEventLoading() {
            @Override
            public void startLoading() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void endLoading() {
                progressBar.setVisibility(View.GONE);
            }
        }, new WrapperRadios.OnEventDataReceived() {
            @Override
            public void onGetData(JsonData pJsonData, boolean pAllData) {
                // Each answer replaces the whole array rather than adding to it, so calling load()
                // again does not duplicate rows.
                categories = pJsonData.CATEGORIES;
                notifyDataSetChanged();
            }

            @Override
            public void onError(String pCodeError) {
                Toast.makeText(mainActivity, "Error", Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous ViewHolder is enough because the platform row layout is a single TextView,
        // which onBindViewHolder casts directly.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener keeps the category bound to this row; a later rebind sets a
        // new listener with its own category.
        final Categorie categorie = categories[position];
        ((TextView) holder.itemView).setText(categorie.getNom());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEvent.onCategorieSelected(categorie);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.length;
    }
}
