/*
 * Holds the city filter for the LOCAL tab: an auto-complete field that offers the R.array.villes
 * names. ville only changes when a suggestion is tapped, so typing alone filters nothing.
 * ListViewRadio reads ville only while the tab order is LOCAL.
 */
package com.milanix.espagne.include;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.milanix.espagne.MainActivity;
import com.milanix.espagne.R;
import com.obtalin.ravenesslibrary.divers.MyPage;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

/**
 * The city of the LOCAL tab, picked among R.array.villes. Picking one reloads the list.
 */
public class BarVille extends MyPage {

    MainActivity mainActivity;
    AutoCompleteTextView actv_ville;

    /**
     * Empty means no city has been chosen yet.
     */
    public String ville = "";

    public BarVille(View pView, MainActivity pMainActivity) {
        super(pView);
        mainActivity = pMainActivity;

        actv_ville = root.findViewById(R.id.actv_ville);
        actv_ville.setAdapter(new ArrayAdapter<>(mainActivity, android.R.layout.simple_dropdown_item_1line, mainActivity.getResources().getStringArray(R.array.villes)));
        // Suggestions appear after the first typed character.
        actv_ville.setThreshold(1);
        actv_ville.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Read from the field, which the auto-complete has just filled with the tapped
                // suggestion.
                ville = actv_ville.getText().toString();
                // Hides the keyboard so the reloaded list is not covered by it.
                UIUtil.hideKeyboard(mainActivity);
                mainActivity.myListViewRadio.reload();
            }
        });
        setDisplayed(false);
    }

    /**
     * Closes any open suggestion list without changing ville.
     */
    public void closePopup() {
        actv_ville.dismissDropDown();
    }
}
