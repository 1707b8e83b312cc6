package com.weltera.newby.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.weltera.TestSupport;
import com.weltera.newby.R;
import com.weltera.newby_common.entity.Contact;
import com.weltera.newby_common.ui.activity.ContactDetailActivity;
import com.weltera.newby_common.ui.adapter.ContactListAdapter;
import com.weltera.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactManageActivityNewTest {

    @Test
    public void searchEditAndDeleteContacts() {
        String station = ServiceStationTest.login("13900000001");
        Store store = TestSupport.backend().store();
        ServiceStationTest.insert("contacts", "userContactId", "creatorId", station, "username", "王牧民", "mobile", "13900000003");
        ServiceStationTest.insert("contacts", "userContactId", "creatorId", station, "username", "李农", "mobile", "13900000009");
        ContactManageActivityNew a = Robolectric.buildActivity(ContactManageActivityNew.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) a.findViewById(R.id.et_title_search)).setText("王");
        // This is checked without await because the search text filters the list already loaded,
        // with no new request.
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("王牧民", ((TextView) row.itemView.findViewById(R.id.tv_contact_name)).getText().toString());
        row.itemView.findViewById(R.id.bt_contact_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        await(() -> "删除成功".equals(TestSupport.toast()));
        assertNull(store.find("contacts", "username", "王牧民"));

        TextView name = row.itemView.findViewById(R.id.tv_contact_name);
        // The same holder is rebound on each poll because the view only shows new adapter data
        // once rebound. Row 0 must read 李农 even though the search box was last set to 王.
        await(() -> {
            list.getAdapter().bindViewHolder(row, 0);
            return "李农".equals(name.getText().toString()); // fetched again: 李农 is left
        });
        row.itemView.findViewById(R.id.ll_contact_item).performClick(); // 李农's detail: 编辑, a new address, save
        // Robolectric does not launch the detail screen the row click started, so the test builds
        // it from the captured intent.
        Activity detail = Robolectric.buildActivity(ContactDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.rl_right).performClick();
        ((EditText) detail.findViewById(R.id.et_contact_add_address)).setText("三号牧场");
        detail.findViewById(R.id.tv_contact_confirm).performClick();
        await(detail::isFinishing);
        // The address is read from the adapter's data rather than a view, which shows the list was
        // fetched again after the save.
        await(() -> "三号牧场".equals(((Contact.ResultBean) ((ContactListAdapter) list.getAdapter()).getItem(0)).getAddress()));
        // The holder is still bound to position 0, which is now 李农, the last contact.
        row.itemView.findViewById(R.id.bt_contact_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        await(() -> list.getAdapter().getItemCount() == 0); // the last one goes from the list too
    }
}
