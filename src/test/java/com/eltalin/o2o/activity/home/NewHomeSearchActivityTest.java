package com.eltalin.o2o.activity.home;

import com.eltalin.kujiang.AppHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.utils.HomeSearchUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The home page's search box opens the shop search; a keyword lists its shops and joins the history. */
public class NewHomeSearchActivityTest extends AppHarness {

    private static void search(NewHomeSearchActivity activity, String keyword) {
        EditText box = activity.findViewById(R.id.activity_newhomesearch_et_search_content);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private static String results(NewHomeSearchActivity activity) {
        return texts(activity.findViewById(R.id.activity_newhomesearch_layout_searchdata));
    }

    @Test
    public void searchesShopsFromTheHomePage() {
        MainActivityV2 main = launch(MainActivityV2.class);
        // The home page comes after the style answer; give a slow start a few more rounds.
        for (int i = 0; i < 10 && main.findViewById(R.id.ll_edit) == null; i++) {
            settle();
        }
        tap(main.findViewById(R.id.ll_edit));
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(NewHomeSearchActivity.class.getName(), intent.getComponent().getClassName());
        NewHomeSearchActivity activity = Robolectric.buildActivity(NewHomeSearchActivity.class, intent).setup().get();
        settle();

        search(activity, "面馆");
        assertTrue(results(activity).contains("老街面馆"));
        assertFalse(results(activity).contains("鲜果时光"));
        assertEquals("面馆", SharePreferenceMethodUtils.getSearchHistory());

        // Clearing the box brings back the history, and a history word searches again.
        tap(activity.findViewById(R.id.activity_newhomesearch_img_clearsearch));
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.activity_newhomesearch_layout_searchdata).getVisibility());
        View chip = ((android.view.ViewGroup) activity.findViewById(R.id.activity_newhomesearch_fl_history)).getChildAt(0);
        assertEquals("面馆", texts(chip).trim());
        tap(chip);
        settle();
        assertTrue(results(activity).contains("老街面馆"));
    }

    @Test
    public void hotWordsSortingAndEmptyKeyword() {
        // The hot-word entry: the server's hot words show, and one searches goods names too (拉面 is sold by 老街面馆).
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        HomeSearchUtils.gotoNewSearchWithHotWords(caller);
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        NewHomeSearchActivity activity = Robolectric.buildActivity(NewHomeSearchActivity.class, intent).setup().get();
        settle();
        String hot = texts(activity.findViewById(R.id.activity_newhomesearch_layout_hot_words));
        assertTrue(hot, hot.contains("拉面") && hot.contains("蛋糕"));
        tap(((android.view.ViewGroup) activity.findViewById(R.id.activity_newhomesearch_fl_hot_words)).getChildAt(0));
        settle();
        assertEquals("拉面", ((TextView) activity.findViewById(R.id.activity_newhomesearch_et_search_content)).getText().toString());
        assertTrue(results(activity).contains("老街面馆"));

        // An empty keyword is not a word: it lists every shop, and the history shows no blank entry.
        search(activity, "拉面");
        search(activity, "");
        RecyclerView list = activity.findViewById(R.id.activity_newhomesearch_rv_searchdata);
        assertEquals(6, ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size());
        // The sales tab asks for the best sellers first (便利超市 sells 410 a month).
        tap(activity.findViewById(R.id.tv_xiaoliang));
        settle();
        assertEquals("便利超市", ((TextView) list.getChildAt(0).findViewById(R.id.item_newsearch_tv_shopname)).getText().toString());
        assertEquals("拉面", texts(activity.findViewById(R.id.activity_newhomesearch_fl_history)).trim());
        // A word searched after the empty one sits next to 拉面, with no blank entry between them.
        search(activity, "蛋糕");
        search(activity, "");
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.activity_newhomesearch_fl_history)).getChildCount());

        // A keyword no shop matches shows the empty view.
        search(activity, "火锅");
        assertTrue(results(activity).contains("暂无数据"));
    }
}
