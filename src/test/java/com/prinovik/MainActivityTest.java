package com.prinovik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;

import com.prinovik.base.MainActivity;
import com.prinovik.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The tab host picks its tab from the callers' extras, else from the preference "page". */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theTabComesFromTheExtrasElseFromThePagePreference() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.putInt(context, "page", 1);
        Activity main = AppRunner.start(new Intent(context, MainActivity.class));
        assertTrue(((RadioButton) main.findViewById(R.id.tab_earn)).isChecked());
        main = AppRunner.start(new Intent(context, MainActivity.class).putExtra("task", "3"));
        assertTrue(((RadioButton) main.findViewById(R.id.tab_discover)).isChecked());
        assertEquals(3, SPUtils.getInt(context, "page"));
    }
}
