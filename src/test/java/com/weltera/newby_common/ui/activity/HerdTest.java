package com.weltera.newby_common.ui.activity;

import static com.weltera.TestSupport.await;
import static com.weltera.TestSupport.toast;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J05 profile, J06 settings, J21 herd register, J22 husbandry records, J44 address book. */
@RunWith(RobolectricTestRunner.class)
public class HerdTest {
    @Before
    public void freshPreferences() throws ReflectiveOperationException {
        // SpHelperCommon keeps the first test's application; each test has its own
        java.lang.reflect.Field helper = SpHelperCommon.class.getDeclaredField("spHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static String text(View a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static View row(View list, int i) {
        if (list instanceof ListView) {
            return ((ListView) list).getAdapter().getView(i, null, (ListView) list);
        }
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return ((RecyclerView) list).getChildAt(i);
    }

    @Test
    public void j05EditsMyAddress() {
        TestSupport.backend().store().insert("users", "userId", new Gson().fromJson("{mobile:'13955500501',realName:'赵牧民',"
                + "userType:1,hasConfirm:2,province:'内蒙古',city:'包头市',district:'青山区'}", JsonObject.class));
        TestSupport.login("13955500501");
        Activity a = start(PersonalCenterActivity.class, null);
        await(() -> text(a.getWindow().getDecorView(), R.id.tv_person_real_name).equals("赵牧民"));
        a.findViewById(R.id.rl_right).performClick();
        type(a, R.id.et_info_address, "一号牧场");
        a.findViewById(R.id.bt_confirm).performClick();
        await(() -> !a.findViewById(R.id.bt_confirm).isShown());
        assertEquals("内蒙古包头市青山区", text(a.findViewById(R.id.tv_info_city), R.id.tv_info_city));
        assertEquals("一号牧场", TestSupport.backend().store().find("users", "mobile", "13955500501").get("address").getAsString());
    }

    @Test
    public void j06ChangesPhoneBySmsThenLogsOut() {
        TestSupport.login("13955500601");
        Activity s = start(SettingActivity.class, null);
        s.findViewById(R.id.rl_setting_change_mobile).performClick();
        Activity a = start(ChangeMobileActivity.class, shadowOf(s).getNextStartedActivity());
        assertEquals("13955500601", text(a.getWindow().getDecorView(), R.id.tv_change_old));
        type(a, R.id.et_change_new, "13955500602");
        a.findViewById(R.id.bt_get_code).performClick();
        await(() -> "验证码已发送".equals(toast()));
        type(a, R.id.et_change_code, AuthRoutes.lastCode("13955500602"));
        a.findViewById(R.id.bt_change_confirm).performClick();
        await(a::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("13955500602", SpHelperCommon.getInstance(a).getUserAccount());
        s.findViewById(R.id.bt_setting_logout).performClick();
        assertTrue(s.isFinishing());
        assertEquals("", SpHelperCommon.getInstance(s).getToken());
    }

    @Test
    public void j44AddsShowsAndEditsAContactRefusingAMalformedPhone() {
        TestSupport.login("13955504401");
        Activity c = start(ContactActivity.class, null);
        c.findViewById(R.id.rl_right).performClick();
        Activity add = start(ContactAddActivity.class, shadowOf(c).getNextStartedActivity());
        type(add, R.id.et_contact_add_name, "钱牧民");
        type(add, R.id.et_contact_add_phone, "1395550440");
        add.findViewById(R.id.tv_contact_confirm).performClick();
        await(() -> "手机号格式不正确".equals(toast()));
        type(add, R.id.et_contact_add_phone, "13955504402");
        await(() -> text(add.getWindow().getDecorView(), R.id.et_contact_add_name).isEmpty()); // unknown phone: form cleared
        type(add, R.id.et_contact_add_name, "钱牧民");
        add.findViewById(R.id.tv_contact_confirm).performClick();
        await(add::isFinishing);

        Activity list = start(ContactActivity.class, null);
        View rv = list.findViewById(R.id.recyclerView);
        await(() -> ((RecyclerView) rv).getAdapter().getItemCount() == 1);
        assertEquals("钱牧民", text(row(rv, 0), R.id.tv_contact_name));
        row(rv, 0).findViewById(R.id.ll_contact_item).performClick();
        Contact.ResultBean bean = shadowOf(list).getResultIntent().getParcelableExtra(ContactActivity.CONTACT_RETURN_KEY);
        Activity d = start(ContactDetailActivity.class, new Intent(list, ContactDetailActivity.class)
                .putExtra(list.getString(R.string.CONTACT_DETAIL_KEY), bean));
        assertEquals("未激活", text(d.getWindow().getDecorView(), R.id.tv_contact_vip));
        d.findViewById(R.id.rl_right).performClick();
        type(d, R.id.et_contact_add_address, "二号牧场");
        d.findViewById(R.id.tv_contact_confirm).performClick();
        await(d::isFinishing);
        assertEquals("二号牧场", TestSupport.backend().store().find("contacts", "mobile", "13955504402").get("address").getAsString());
    }

    private static Intent herd(String uid) {
        return new Intent(RuntimeEnvironment.getApplication(), SheepManageFarmerActivity.class)
                .putExtra(SheepManageFarmerActivity.class.getName(), uid);
    }

    @Test
    public void j21AddsAnAnimalToTheHerdRegister() {
        String uid = TestSupport.login("13955502101").getResult().getUserId();
        Activity m = start(SheepManageFarmerActivity.class, herd(uid));
        m.findViewById(R.id.ll_sheep_add).performClick();
        Activity add = start(SheepAddActivityNew.class, shadowOf(m).getNextStartedActivity());
        type(add, R.id.et_sheep_add_earcode, "E2101");
        add.findViewById(R.id.tv_sheep_add_confirm).performClick();
        await(add::isFinishing);
        assertEquals("添加成功", toast());
        Activity list = start(SheepManageFarmerActivity.class, herd(uid));
        await(() -> text(list.getWindow().getDecorView(), R.id.tv_cattle_num).equals("1"));
        assertEquals("E2101", text(row(list.findViewById(R.id.lv_refresh), 0), R.id.tv_sheep_ear));
    }

    @Test
    public void j22RecordsAnInitialCheckShownInTheOperationLog() {
        String uid = TestSupport.login("13955502201").getResult().getUserId();
        TestSupport.backend().store().insert("cattle", "userLivestockId", new Gson().fromJson("{userLivestock:{userId:" + uid
                + ",livestockCode:'E2201',livestockType:1,livestockSex:2,status:1,livestockVariety:'1',livestockBirthday:'1700000000000'}}", JsonObject.class));
        Activity sel = start(CattleSelectActivity.class, new Intent().putExtra(CattleSelectActivity.CATTLE_SELECT_SERVICEID_KEY, "02")
                .putExtra(CattleSelectActivity.class.getName(), uid));
        View lv = sel.findViewById(R.id.lv_refresh);
        await(() -> ((ListView) lv).getAdapter().getCount() == 1);
        row(lv, 0).findViewById(R.id.ll_item_sheep_root).performClick();
        sel.findViewById(R.id.rl_right).performClick();
        Activity fin = start(CattleSelectFinishActivity.class, shadowOf(sel).getNextStartedActivity());
        row(fin.findViewById(R.id.lv_refresh), 0).findViewById(R.id.bt_sheep_record).performClick();
        Activity form = start(CattleInitialActivity.class, shadowOf(fin).getNextStartedActivity());
        form.findViewById(R.id.rb_initial_one_yes).performClick();
        form.findViewById(R.id.bt_save).performClick();
        await(form::isFinishing);
        assertEquals("保存成功", toast());
        assertTrue(fin.isFinishing());

        Activity herd = start(SheepManageFarmerActivity.class, herd(uid));
        View hl = herd.findViewById(R.id.lv_refresh);
        await(() -> ((ListView) hl).getAdapter().getCount() == 1);
        row(hl, 0).findViewById(R.id.bt_sheep_record).performClick();
        Activity log = start(CattleRecordOperateActivity.class, shadowOf(herd).getNextStartedActivity());
        View ll = log.findViewById(R.id.lv_refresh);
        await(() -> ((ListView) ll).getAdapter().getCount() == 1);
        assertEquals("初检", text(row(ll, 0), R.id.tv_item_operate_name));
        assertEquals("已操作", text(row(ll, 0), R.id.tv_item_operate_initial_worm));
    }
}
