/*
 * Adapter for the horizontal tab strip: each EltOngletOrder row shows its on or off image and a
 * blue or black label, depending on whether its order string equals selectedOnglet. mList and
 * selectedOnglet are public and are filled or changed from outside; this adapter only reads them.
 * setLayoutManager must be called before any tap, because the click handler scrolls through
 * layoutManager. A tap scrolls that row into view and hands the element to the OnEvent listener,
 * which decides what selection to apply.
 */
package com.milanix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milanix.espagne.MainActivity;
import com.milanix.espagne.R;
import com.milanix.espagne.onglet_order.EltOngletOrder;

import java.util.ArrayList;

/**
 * The tabs. selectedOnglet, the order of the highlighted tab, starts at the saved one.
 */
public class RvOnglet extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnEvent {
        void onOngletSelected(EltOngletOrder elt);
    }

    public ArrayList<EltOngletOrder> mList = new ArrayList<>();
    public String selectedOnglet;

    MainActivity mainActivity;
    OnEvent onEvent;
    LinearLayoutManager layoutManager;

    public RvOnglet(MainActivity pMainActivity, OnEvent pOnEvent) {
        mainActivity = pMainActivity;
        onEvent = pOnEvent;
        // Restores the tab chosen in an earlier session; MyBddParam returns POPULAR when none was
        // saved.
        selectedOnglet = mainActivity.myBddParam.getOngletOrderSelected();
    }

    /** Keeps the manager that scrolls the chosen tab into view, and shows the selected one. */
    public void setLayoutManager(LinearLayoutManager pLayoutManager) {
        layoutManager = pLayoutManager;
        // mList has to be filled before this call, or the loop finds nothing to scroll to. If
        // several rows share the order string, the last match wins, because each scroll replaces
        // the previous one.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getOrder().equals(selectedOnglet)) layoutManager.scrollToPosition(i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_onglet, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final EltOngletOrder elt = mList.get(position);
        // The highlight is recomputed on every bind, so after selectedOnglet changes, the colours
        // only refresh once the caller notifies the adapter.
        boolean selected = elt.getOrder().equals(selectedOnglet);
        ((ImageView) holder.itemView.findViewById(R.id.iv_onglet)).setImageResource(selected ? elt.image_on : elt.image_off);
        TextView tv_onglet = holder.itemView.findViewById(R.id.tv_onglet);
        tv_onglet.setText(elt.libelle);
        tv_onglet.setTextColor(ContextCompat.getColor(mainActivity, selected ? R.color.bleu : R.color.black));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses getAdapterPosition rather than the bind-time position, because the holder
                // may have moved since it was bound.
                layoutManager.scrollToPosition(holder.getAdapterPosition());
                onEvent.onOngletSelected(elt);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
