package com.milanix.server;

import android.widget.TextView;

import com.milanix.espagne.AppTest;
import com.milanix.espagne.R;
import com.milanix.espagne.onglet_order.EltOngletOrder;

import org.junit.Test;

/**
 * The start: the stand-in API server and MainActivity, with Robolectric in the phone's place.
 * Prints what the screen shows. Run by `mvn -B test -Dtest=Launcher`; not named like a test, so
 * `mvn test` alone leaves it out.
 */
public class Launcher extends AppTest {

    @Test
    public void start() {
        StringBuilder tabs = new StringBuilder();
        for (EltOngletOrder tab : activity.ongletOrder.rvOnglet.mList) {
            boolean selected = tab.getOrder().equals(activity.ongletOrder.rvOnglet.selectedOnglet);
            tabs.append(selected ? " [" + tab.libelle + "]" : "  " + tab.libelle + " ");
        }
        System.out.println("Tabs:" + tabs);
        System.out.println("Radios:");
        for (String radio : radios()) System.out.println("  " + radio);
        System.out.println("Bar: " + ((TextView) activity.findViewById(R.id.tv_play)).getText() + " | " + ((TextView) activity.findViewById(R.id.tv_bt_alarm)).getText());
    }
}
