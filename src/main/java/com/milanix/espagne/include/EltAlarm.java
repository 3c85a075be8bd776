package com.milanix.espagne.include;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.milanix.espagne.MainActivity;
import com.milanix.espagne.R;

/**
 * One row of the alarm page: a label and its value. A tap on the row edits the value.
 */
public class EltAlarm {

    public interface OnEvent {
        void onClickValue();
    }

    MainActivity mainActivity;
    public TextView tv_libelle;
    public TextView tv_value;

    public EltAlarm(View pView, MainActivity pMainActivity) {
        mainActivity = pMainActivity;
        tv_libelle = pView.findViewById(R.id.tv_libelle);
        tv_value = pView.findViewById(R.id.tv_value);
        tv_value.setTypeface(mainActivity.mf.getDefautBold());
        pView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onEvent != null) onEvent.onClickValue();
            }
        });
    }

    OnEvent onEvent = null;

    public void setOnEvent(OnEvent pOnEvent) {
        onEvent = pOnEvent;
    }

    /** A missing value is shown in red. */
    public void setInError(boolean pInError) {
        tv_value.setTextColor(ContextCompat.getColor(mainActivity, pInError ? R.color.rouge : R.color.black));
    }
}
