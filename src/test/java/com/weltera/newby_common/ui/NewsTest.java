/*
 * Checks the news, find-tab, know-how and training screens against the backend's data, logging in
 * the same user before each test. Screens are followed by popping the next started intent and
 * building its activity. List rows are read with row(), which waits for the list to reach the
 * wanted size and then creates its child views. Find-tab fragments are located among the children
 * of a hosted FindFragment with tab(). Training orders are inserted with order(), and the
 * registration, payment and admission-card flows are driven from them.
 */
package com.weltera.newby_common.ui;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.google.gson.*;
import com.weltera.TestSupport;
import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.TrainBean;
import com.weltera.newby_common.ui.activity.*;
import com.weltera.newby_common.ui.fragment.NewsFragment;
import com.weltera.newby_common.ui.fragment.find.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Articles, Find tab, know-how; training school. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void login() {
        TestSupport.login("13900000003");
    }

    private static Activity open(Activity from) throws Exception {
        // Pops the next started intent and builds that screen from its class name, passing the
        // intent so its extras arrive.
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    private static View row(Object root, int list, int n) {
        // Accepts either an activity or a view, so a fragment's view can serve as the root.
        View r = root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
        ListView listView = r.findViewById(list);
        await(() -> listView.getCount() > n);
        // The ListView is never laid out here, so populateItems creates the child views that
        // getChildAt reads.
        shadowOf(listView).populateItems();
        return listView.getChildAt(n);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View tab(FragmentActivity host, Class<?> tab) {
        View[] view = new View[1];
        await(() -> {
            // Searches one level down, in the child fragments of each hosted fragment. A later
            // match overwrites an earlier one, and the wait ends once a matching fragment has a
            // view.
            host.getSupportFragmentManager().getFragments().forEach(find -> find.getChildFragmentManager().getFragments()
                    .forEach(f -> view[0] = tab.isInstance(f) ? f.getView() : view[0]));
            return view[0] != null;
        });
        return view[0];
    }

    @Test
    public void findTabListsNewsAndCountsMarketLikes() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // FindFragment needs a FragmentActivity host, and commitNow attaches it before the search
        // below runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
        View news = row(tab(host, NewsFragment.class), R.id.lv_refresh, 0);
        assertEquals("肉牛价格稳中有升", text(news, R.id.tv_news_title));
        assertEquals("2025-12-01", text(news, R.id.tv_news_date));
        news.findViewById(R.id.rl_news_root).performClick();
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Moving the pager to page 3 brings the market fragment in, so tab() can find it.
        host.<ViewPager>findViewById(R.id.vp_normal).setCurrentItem(3);
        View market = tab(host, MarketStatusFragment.class);
        // Likes the first market entry; the row is read again until its count shows 1.
        row(market, R.id.lv_refresh, 0).findViewById(R.id.ll_item_good).performClick();
        // The row is rebuilt on each poll because the list refreshes after the like.
        await(() -> "1".equals(text(row(market, R.id.lv_refresh, 0), R.id.tv_item_good)));
        assertEquals("2025-12-01", text(row(market, R.id.lv_refresh, 0), R.id.tv_news_date));
    }

    @Test
    public void knowledgeScreenListsDiseasePrevention() {
        assertEquals("西门塔尔牛", text(row(Robolectric.setupActivity(FeedKnowledgeActivity.class), R.id.lv_refresh, 0), R.id.tv_news_title));
    }

    @Test
    public void schoolShowsNewsAndOpensStudyMaterials() throws Exception {
        TrainActivity train = Robolectric.setupActivity(TrainActivity.class);
        assertEquals("三农学校开班", text(row(train, R.id.lv_train_news, 0), R.id.tv_news_title));
        train.findViewById(R.id.ll_train_study).performClick();
        assertEquals("制度规范", text(row(open(train), R.id.lv_refresh, 0), R.id.tv_news_title));
    }

    private static TrainBean order(int status) { // as addTrainingOrder stores it
        // The order uses the logged-in user's phone, so a later registration with that number is
        // refused.
        JsonObject row = new JsonParser().parse("{userId:3,createDate:'1767225600000',status:" + status + ",student:{studentCode:'XY01',phone:'13900000003'},reporter:{}}").getAsJsonObject();
        // deepCopy gives the order its own copy of course 1 from the store.
        row.add("course", TestSupport.backend().store().find("courses", "courseId", "1").deepCopy());
        // The inserted row is turned into a TrainBean, which the payment test passes as an extra.
        return new Gson().fromJson(TestSupport.backend().store().insert("trainingOrders", "trainingOrderId", row), TrainBean.class);
    }

    @Test
    public void registrationPicksAnOpenCourseAndPaymentEndsUnpaid() throws Exception {
        TrainBean order = order(0);
        Activity manage = Robolectric.setupActivity(TrainManageActivity.class);
        manage.findViewById(R.id.ll_train_manage_add).performClick();
        Activity add = open(manage);
        add.findViewById(R.id.ll_train_select).performClick();
        // peek leaves the intent queued, so open(add) still starts the picker while this intent is
        // kept for the reply.
        Intent pick = shadowOf(add).peekNextStartedActivity();
        Activity courses = open(add);
        ListView lv = courses.findViewById(R.id.lv_class);
        // Row 1 is a full course, so picking it only shows a toast. Picking row 0 then sets the
        // picker's result.
        lv.performItemClick(row(courses, R.id.lv_class, 1), 1, 1);
        assertEquals("此课程已满员，请选择其他课程", TestSupport.toast());
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        // Sends the picker's own result intent back to the registration screen under the intent
        // that started it.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(courses).getResultIntent());
        assertEquals("肉牛养殖技术培训班", text(add.getWindow().getDecorView(), R.id.tv_train_class_name));
        add.<EditText>findViewById(R.id.et_train_phone).setText("13900000003");
        // The phone already belongs to the order inserted at the start, so the screen refuses it.
        await(() -> "此手机号已报名".equals(TestSupport.toast()));

        Activity pay = Robolectric.buildActivity(BalanceTrainActivity.class, new Intent().putExtra(BalanceTrainActivity.TRAIN_STUDENT_KEY, order)
                .putExtra(BalanceTrainActivity.TRAIN_CLASS_KEY, order.getCourse())).setup().get();
        pay.findViewById(R.id.money_pay_mode).findViewById(R.id.rl_pay_zhifubao).performClick();
        pay.findViewById(R.id.tv_balance_confirm).performClick();
        boolean[] cancelled = new boolean[1]; // an Alipay permission request is started first
        // The |= keeps the flag once it is set. Each poll removes one started intent, and the
        // cancel screen arrives after the permission request.
        await(() -> cancelled[0] |= String.valueOf(shadowOf(pay).getNextStartedActivity()).contains("PayCancelActivity"));
    }

    @Test
    public void myRegistrationsShowTheAdmissionCard() throws Exception {
        // Status 2 is expected to show as 已付定金 in the list.
        order(2);
        Activity manage = Robolectric.setupActivity(TrainManageActivity.class);
        manage.findViewById(R.id.ll_train_manage_order).performClick();
        Activity orders = open(manage);
        View paid = row(orders, R.id.lv_refresh, 0);
        assertEquals("已付定金", text(paid, R.id.tv_item_train_status));
        paid.findViewById(R.id.bt_item_train_download).performClick();
        // The admission card screen shows the class number of the course copied into the order.
        assertEquals("KC2026001", text(open(orders).getWindow().getDecorView(), R.id.tv_card_class_number));
    }
}
