package com.weltera.newby.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weltera.TestSupport;
import com.weltera.newby.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.standin.Store;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactManageActivityNewTest {

    @Test
    public void j44SearchThenDeleteAContact() throws Exception {
        Field helper = SpHelperCommon.class.getDeclaredField("spHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        String station = TestSupport.login("13900000001").getResult().getUserId();
        Store store = TestSupport.backend().store();
        for (String[] c : new String[][]{{"王牧民", "13900000003"}, {"李农", "13900000009"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("creatorId", station);
            row.addProperty("username", c[0]);
            row.addProperty("mobile", c[1]);
            store.insert("contacts", "userContactId", row);
        }
        ContactManageActivityNew a = Robolectric.buildActivity(ContactManageActivityNew.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) a.findViewById(R.id.et_title_search)).setText("王");
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("王牧民", ((TextView) row.itemView.findViewById(R.id.tv_contact_name)).getText().toString());
        row.itemView.findViewById(R.id.bt_contact_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        await(() -> "删除成功".equals(TestSupport.toast()));
        assertNull(store.find("contacts", "username", "王牧民"));
    }
}
