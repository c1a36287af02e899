package me.wellalin.smshunter;

import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void setUp() {
        AppStatics.reset();
    }

    @Test
    public void launchShowsListAndInterceptSwitch() {
        MainActivity activity = MainScreenTest.launch();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_rules);
        assertNotNull(list.getAdapter());
        assertNotNull(activity.findViewById(R.id.fab_add));
        assertNotNull((Switch) activity.findViewById(R.id.menu_item_switch));
    }
}
