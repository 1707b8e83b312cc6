package com.weltera.newby_common.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.TestSupport;
import com.weltera.newby_common.R;
import com.weltera.newby_master.utils.SpUtil;
import com.weltera.newby_common.ui.activity.FeedKnowledgeActivity;
import com.weltera.newby_common.ui.activity.NewsDetailActivity;
import com.weltera.newby_common.ui.fragment.NewsFragment;
import com.weltera.newby_common.ui.fragment.feed.SickFragment;
import com.weltera.newby_common.ui.fragment.find.FindFragment;
import com.weltera.newby_common.ui.fragment.find.MarketStatusFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J10–J12: articles in the Find tab and the farming know-how screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private static View firstItem(FragmentActivity host, Class<?> tab) {
        TestSupport.await(() -> view(host, tab) != null && ((ListView) view(host, tab).findViewById(R.id.lv_refresh)).getCount() > 0);
        ListView list = view(host, tab).findViewById(R.id.lv_refresh);
        shadowOf(list).populateItems();
        return list.getChildAt(0);
    }

    private static View view(FragmentActivity host, Class<?> tab) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** SpHelperCommon keeps the first test's Application: give this test's the token too. */
    static void login(String phone) {
        SpUtil.putString(RuntimeEnvironment.getApplication(), "USER_ACCESS_TOKEN",
                TestSupport.login(phone).getResult().getAccess_token());
    }

    private static FragmentActivity findTab() {
        login("13900000003");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
        return host;
    }

    @Test
    public void findTabListsNewsAndOpensTheArticle() {
        FragmentActivity host = findTab();
        View item = firstItem(host, NewsFragment.class);
        assertEquals("肉牛价格稳中有升", text(item, R.id.tv_news_title));
        item.findViewById(R.id.rl_news_root).performClick();
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void marketTabCountsALike() {
        FragmentActivity host = findTab();
        ViewPager pager = host.findViewById(R.id.vp_normal);
        pager.setCurrentItem(3);
        View item = firstItem(host, MarketStatusFragment.class);
        assertEquals("0", text(item, R.id.tv_item_good));
        item.findViewById(R.id.ll_item_good).performClick();
        TestSupport.await(() -> "1".equals(text(firstItem(host, MarketStatusFragment.class), R.id.tv_item_good)));
    }

    @Test
    public void knowledgeScreenListsDiseasePrevention() {
        login("13900000003");
        FeedKnowledgeActivity activity = Robolectric.setupActivity(FeedKnowledgeActivity.class);
        assertEquals("西门塔尔牛", text(firstItem(activity, SickFragment.class), R.id.tv_news_title));
    }
}
