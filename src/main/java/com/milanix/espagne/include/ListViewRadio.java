/*
 * Loads radios page by page from the API through WrapperRadios and shows each name as a text row.
 * reload() empties the list and fetches page 0. Each answer is appended and says whether more
 * pages remain; binding the last row fetches the next page when they do. A query takes the tab
 * order, barCategorie's category, barVille's city on the LOCAL tab, MainActivity's sort settings
 * and, on the RECENT tab, the ids from the play history. RvHistorique replaces reload() to fill
 * radios from the history instead.
 */
package com.milanix.espagne.include;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalretor.radiolib.objet.UneRadioModel;
import com.milanix.espagne.MainActivity;
import com.milanix.espagne.R;
import com.milanix.objet.JsonData;
import com.milanix.utils.WrapperRadios;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The radio list of the chosen tab (order), filtered by the category of barCategorie. A tap plays
 * the radio. The next page is asked for when the last row shows.
 */
public class ListViewRadio extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected MainActivity mainActivity;
    protected List<UneRadioModel> radios = new ArrayList<>();

    /**
     * The tab order; LOCAL and RECENT change what load() sends.
     */
    String order = "POPULAR";
    int page = 0;
    /**
     * Set to true before each request, so the last row cannot ask for another page while one is
     * pending; the answer then says whether more exist.
     */
    boolean allData = true;
    /**
     * The request in flight, kept so a new load can cancel it.
     */
    WrapperRadios wrapperRadios = null;

    public ListViewRadio(MainActivity pMainActivity) {
        mainActivity = pMainActivity;
    }

    public void setOrder(String pOrder) {
        order = pOrder;
    }

    public void reload() {
        // Clearing and redrawing first keeps the previous tab's rows from showing while page 0
        // loads.
        radios.clear();
        notifyDataSetChanged();
        load(0);
    }

    private void load(int pPage) {
        page = pPage;
        allData = true;
        // -1 when no category is chosen.
        int idCategorie = mainActivity.barCategorie.categorie == null ? -1 : mainActivity.barCategorie.categorie.getId();
        String ville = order.equals("LOCAL") ? mainActivity.barVille.ville : "";
        List<String> ids = new ArrayList<>();
        // RECENT sends the history ids joined by commas, so ids 4 and 9 become "4,9"; other tabs
        // send an empty string.
        if (order.equals("RECENT")) {
            for (UneRadioModel radio : mainActivity.myBddParam.getHistorique()) ids.add(radio.getIdString());
        }
        // the answer of an older request, for another tab, is not added to this list
        if (wrapperRadios != null) wrapperRadios.cancel(true);
        wrapperRadios = new WrapperRadios(mainActivity.api, mainActivity.getString(R.string.type_radio), mainActivity.getString(R.string.code_pays), null, new WrapperRadios.OnEventDataReceived() {
            @Override
            public void onGetData(JsonData pJsonData, boolean pAllData) {
                // Appended, not replaced, so page n+1 follows page n.
                radios.addAll(Arrays.asList(pJsonData.RADIOS));
                allData = pAllData;
                notifyDataSetChanged();
            }

            @Override
            public void onError(String pCodeError) {
                // On error allData stays true, so paging stops until the next reload.
                Toast.makeText(mainActivity, "Error", Toast.LENGTH_SHORT).show();
            }
        });
        wrapperRadios.execute(idCategorie, ville, pPage, order, mainActivity.sortBy, mainActivity.orderBy, TextUtils.join(",", ids));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UneRadioModel radio = radios.get(position);
        ((TextView) holder.itemView).setText(radio.getNom());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.barLecture.play(radio);
            }
        });
        // Binding the last row is the paging trigger: with 20 rows loaded, binding row 19 asks for
        // page + 1 when the last answer said more exist.
        if (position == radios.size() - 1 && !allData) load(page + 1);
    }

    @Override
    public int getItemCount() {
        return radios.size();
    }
}
