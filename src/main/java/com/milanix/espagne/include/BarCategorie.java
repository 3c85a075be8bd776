package com.milanix.espagne.include;

import android.view.View;
import android.widget.TextView;

import com.jalretor.radiolib.objet.Categorie;
import com.milanix.espagne.MainActivity;
import com.milanix.espagne.R;
import com.obtalin.ravenesslibrary.divers.MyPage;

/**
 * The chosen category, shown in place of the tabs. The list holds its radios until the close
 * button brings back all radios.
 */
public class BarCategorie extends MyPage {

    MainActivity mainActivity;
    TextView tv_categorie;

    public Categorie categorie = null;

    public BarCategorie(View pView, MainActivity pMainActivity) {
        super(pView);
        mainActivity = pMainActivity;

        tv_categorie = root.findViewById(R.id.tv_categorie);
        tv_categorie.setTypeface(mainActivity.mf.getDefautBold());
        root.findViewById(R.id.iv_close_categorie).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCategorie(null);
            }
        });
        setDisplayed(false);
    }

    /** null: all radios again. */
    public void setCategorie(Categorie pCategorie) {
        categorie = pCategorie;
        if (categorie != null) tv_categorie.setText(categorie.getNom());
        setDisplayed(categorie != null);
        mainActivity.ongletOrder.updateDisplayed();
        mainActivity.myListViewRadio.reload();
    }
}
