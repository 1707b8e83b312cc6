/*
 * Walks the user-side screens under Robolectric: profile address, phone change and logout,
 * contacts, and the herd register with its check records. Each test logs in with its own phone
 * number through TestSupport, seeds the store where needed, drives the screens with clicks and
 * typed text, and checks store rows as well as views. A screen started by a click is not launched
 * automatically. The test picks up the started intent and builds the next screen from it with
 * start.
 */
package com.weltera.newby_common.ui.activity;

import static com.weltera.TestSupport.await;
import static com.weltera.TestSupport.toast;
import static com.weltera.newby_common.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weltera.TestSupport;
import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Contact;
import com.weltera.standin.AuthRoutes;
import com.weltera.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Profile, settings, herd register, husbandry records, address book. */
@RunWith(RobolectricTestRunner.class)
public class HerdTest {
    private final Store store = TestSupport.backend().store();

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static Intent next(Activity a, int id) {
        a.findViewById(id).performClick();
        // It returns null when the click started nothing. The intent is also removed by this call,
        // so it can be read only once.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Object v, int id) {
        // It accepts either an Activity or a row View, so one helper reads text from screens and
        // from list rows.
        View view = v instanceof Activity ? ((Activity) v).findViewById(id) : ((View) v).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Row i of a ListView / RecyclerView once the list has n rows. */
    private static View row(Activity a, int id, int n, int i) {
        View list = a.findViewById(id);
        // ListView rows are built straight from the adapter. A RecyclerView has no child views
        // until it is measured and laid out, so it is laid out at 480 by 800 and the i-th child is
        // returned.
        if (list instanceof ListView) {
            await(() -> ((ListView) list).getAdapter().getCount() == n);
            return ((ListView) list).getAdapter().getView(i, null, (ListView) list);
        }
        await(() -> ((RecyclerView) list).getAdapter().getItemCount() == n);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Only rows that fit in the 800-pixel height exist as children, so i must be one of those
        // rows.
        return ((RecyclerView) list).getChildAt(i);
    }

    private static Intent herd(String uid) {
        // The herd screen reads the user id from an extra keyed by its own class name.
        return new Intent().putExtra(SheepManageFarmerActivity.class.getName(), uid);
    }

    @Test
    public void editsMyAddress() {
        // Province, city and district are seeded so that the profile shows them as one joined
        // string.
        store.insert("users", "userId", new Gson().fromJson("{mobile:'13955500501',realName:'赵牧民',"
                + "userType:1,hasConfirm:2,province:'内蒙古',city:'包头市',district:'青山区'}", JsonObject.class));
        TestSupport.login("13955500501");
        Activity a = start(PersonalCenterActivity.class, null);
        await(() -> text(a, tv_person_real_name).equals("赵牧民"));
        a.findViewById(rl_right).performClick();
        type(a, et_info_address, "一号牧场");
        a.findViewById(bt_confirm).performClick();
        // The confirm button is hidden again once the screen leaves edit mode after the save.
        await(() -> !a.findViewById(bt_confirm).isShown());
        // 内蒙古, 包头市 and 青山区 are joined with no separator.
        assertEquals("内蒙古包头市青山区", text(a, tv_info_city));
        assertEquals("一号牧场", store.find("users", "mobile", "13955500501").get("address").getAsString());
    }

    @Test
    public void changesPhoneBySmsThenLogsOut() {
        TestSupport.login("13955500601");
        Activity settings = start(SettingActivity.class, null);
        Activity a = start(ChangeMobileActivity.class, next(settings, rl_setting_change_mobile));
        assertEquals("13955500601", text(a, tv_change_old));
        type(a, et_change_new, "13955500602");
        a.findViewById(bt_get_code).performClick();
        await(() -> "验证码已发送".equals(toast()));
        type(a, et_change_code, AuthRoutes.lastCode("13955500602"));
        a.findViewById(bt_change_confirm).performClick();
        await(a::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("13955500602", SpHelperCommon.getInstance(a).getUserAccount());
        settings.findViewById(bt_setting_logout).performClick();
        // This is checked without await because logout finishes the screen and clears the token at
        // once.
        assertTrue(settings.isFinishing());
        assertEquals("", SpHelperCommon.getInstance(settings).getToken());
    }

    @Test
    public void addsShowsAndEditsAContactRefusingAMalformedPhone() {
        TestSupport.login("13955504401");
        Activity add = start(ContactAddActivity.class, next(start(ContactActivity.class, null), rl_right));
        type(add, et_contact_add_name, "钱牧民");
        // Ten digits, one short of a mobile number, trigger the format check.
        type(add, et_contact_add_phone, "1395550440");
        add.findViewById(tv_contact_confirm).performClick();
        await(() -> "手机号格式不正确".equals(toast()));
        type(add, et_contact_add_phone, "13955504402");
        await(() -> text(add, et_contact_add_name).isEmpty()); // unknown phone: form cleared
        type(add, et_contact_add_name, "钱牧民");
        add.findViewById(cb_contact).performClick(); // 常用联系人
        add.findViewById(tv_contact_confirm).performClick();
        await(add::isFinishing);

        Activity list = start(ContactActivity.class, null);
        View item = row(list, recyclerView, 1, 0);
        assertEquals("钱牧民", text(item, tv_contact_name));
        item.findViewById(ll_contact_item).performClick();
        // Here a row click returns the contact as the activity result instead of opening the
        // detail, so the detail screen is built from that result.
        Contact.ResultBean bean = shadowOf(list).getResultIntent().getParcelableExtra(ContactActivity.CONTACT_RETURN_KEY);
        // The detail's extra key is a string resource, read through the list activity.
        Activity detail = start(ContactDetailActivity.class, new Intent().putExtra(list.getString(R.string.CONTACT_DETAIL_KEY), bean));
        assertEquals("未激活", text(detail, tv_contact_vip));
        detail.findViewById(rl_right).performClick();
        type(detail, et_contact_add_address, "二号牧场");
        detail.findViewById(tv_contact_confirm).performClick();
        await(detail::isFinishing);
        assertEquals("二号牧场", store.find("contacts", "mobile", "13955504402").get("address").getAsString());
        assertEquals(2, store.find("contacts", "mobile", "13955504402").get("commonContact").getAsInt()); // still 常用
    }

    @Test
    public void addsAnAnimalToTheHerdRegister() {
        String uid = TestSupport.login("13955502101").getResult().getUserId();
        // The test opens this user's herd list and follows its add button to the add form.
        Activity add = start(SheepAddActivityNew.class, next(start(SheepManageFarmerActivity.class, herd(uid)), ll_sheep_add));
        type(add, et_sheep_add_earcode, "E2101");
        add.findViewById(tv_sheep_add_confirm).performClick();
        await(add::isFinishing);
        assertEquals("添加成功", toast());
        Activity list = start(SheepManageFarmerActivity.class, herd(uid));
        View animal = row(list, lv_refresh, 1, 0);
        assertEquals("E2101", text(animal, tv_sheep_ear));
        // The head-count field reads 1 after the single animal is added.
        assertEquals("1", text(list, tv_cattle_num));
        animal.findViewById(bt_sheep_delete).performClick();
        await(() -> "删除成功".equals(toast()));
    }

    @Test
    public void editingAnAnimalKeepsItsBirthday() {
        String uid = TestSupport.login("13955502102").getResult().getUserId();
        // The birthday is seeded as a fixed millisecond string. The edit below changes no field,
        // so that string must come back unchanged after the save.
        JsonObject animal = store.insert("cattle", "userLivestockId", new Gson().fromJson("{userLivestock:{userId:" + uid
                + ",livestockCode:'E2102',livestockType:1,livestockSex:2,status:1,livestockVariety:'1',livestockBirthday:'1700000000000'}}", JsonObject.class));
        Activity herd = start(SheepManageFarmerActivity.class, herd(uid));
        row(herd, lv_refresh, 1, 0).findViewById(ll_item_sheep_root).performClick();
        Activity edit = start(SheepAddActivityNew.class, shadowOf(herd).getNextStartedActivity());
        edit.findViewById(rl_right).performClick();
        // The form is saved straight after entering edit mode, with no field touched.
        edit.findViewById(tv_sheep_add_confirm).performClick();
        await(edit::isFinishing);
        assertEquals("1700000000000", animal.getAsJsonObject("userLivestock").get("livestockBirthday").getAsString());
    }

    @Test
    public void recordsAnInitialCheckShownInTheOperationLog() {
        String uid = TestSupport.login("13955502201").getResult().getUserId();
        store.insert("cattle", "userLivestockId", new Gson().fromJson("{userLivestock:{userId:" + uid + ",livestockCode:'E2201',"
                + "livestockType:1,livestockSex:2,status:1,livestockVariety:'1',livestockBirthday:'1700000000000'}}", JsonObject.class));
        // Service id 02 and the user id go in as extras, and this path leads to
        // CattleInitialActivity, the 初检 form.
        Activity sel = start(CattleSelectActivity.class, new Intent().putExtra(CattleSelectActivity.CATTLE_SELECT_SERVICEID_KEY, "02")
                .putExtra(CattleSelectActivity.class.getName(), uid));
        row(sel, lv_refresh, 1, 0).findViewById(ll_item_sheep_root).performClick();
        // The right-hand title button carries the selected animal on to the finish list.
        Activity fin = start(CattleSelectFinishActivity.class, next(sel, rl_right));
        row(fin, lv_refresh, 1, 0).findViewById(bt_sheep_record).performClick();
        Activity form = start(CattleInitialActivity.class, shadowOf(fin).getNextStartedActivity());
        form.findViewById(rb_initial_one_yes).performClick();
        form.findViewById(bt_save).performClick();
        await(form::isFinishing);
        assertEquals("保存成功", toast());
        // Saving the form also finishes the finish list behind it.
        assertTrue(fin.isFinishing());

        Activity herd = start(SheepManageFarmerActivity.class, herd(uid));
        row(herd, lv_refresh, 1, 0).findViewById(bt_sheep_record).performClick();
        Activity log = start(CattleRecordOperateActivity.class, shadowOf(herd).getNextStartedActivity());
        // The operation log for the animal must hold exactly the one 初检 record just saved.
        View item = row(log, lv_refresh, 1, 0);
        assertEquals("初检", text(item, tv_item_operate_name));
        assertEquals("已操作", text(item, tv_item_operate_initial_worm));
        assertEquals("", text(item, tv_item_operate_initial_sickness));
    }
}
