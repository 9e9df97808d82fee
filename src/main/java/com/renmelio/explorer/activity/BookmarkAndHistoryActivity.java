/*
 * Lists saved bookmarks and browsing history on two swipeable pages, with tabs that mirror the
 * pager. initData loads both tables from the shared database, drops repeated URLs in memory, and
 * marks each history entry whose URL is also bookmarked. The list adapters and click listeners
 * read the package-visible lists and selection maps directly. A manage panel slides in to delete
 * the selected entries or clear the current page, and each change updates the list, the database
 * and, when bookmarks change, the history check marks.
 */
package com.renmelio.explorer.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.adapter.ViewPagerAdapter;
import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.vo.BookMark;
import com.renmelio.explorer.vo.History;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BookmarkAndHistoryActivity extends BaseActivity {

    private TextView backButton;
    private TextView manageButton;
    private TextView deleteButton;
    private TextView clearButton;
    private LinearLayout manageLayout;
    private ViewPager viewPager;
    private List pageViews = new ArrayList<>();
    private ListView bookmarkListView, historyListView;
    BaseAdapter bookmarkAdapter;
    private BaseAdapter historyAdapter;
    private View historyPage, bookmarkPage;
    RadioButton bookmarkTab, historyTab;
    boolean manageMode;
    private Animation showAnim;
    private Animation hideAnim;
    /**
     * 0 means the bookmark page and 1 the history page, matching the order of pageViews.
     */
    int currentTab;
    List<History> historyRecords;
    List<BookMark> bookmarkRecords;
    /**
     * The values are History records and BookMark records; the delete action removes every value
     * held in the matching map.
     */
    Map selectedHistory = new HashMap<>();
    Map selectedBookmarks = new HashMap<>();
    AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(
            this);

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_bookmark_and_history);
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        bookmarkTab = (RadioButton) findViewById(R.id.rd_bookmark);
        historyTab = (RadioButton) findViewById(R.id.rd_history);
        backButton = (TextView) findViewById(R.id.tv_back);
        manageButton = (TextView) findViewById(R.id.tv_manage);
        deleteButton = (TextView) findViewById(R.id.tv_delete);
        clearButton = (TextView) findViewById(R.id.tv_clear);
        manageLayout = (LinearLayout) findViewById(R.id.ll_manage);
        historyPage = inflater.inflate(R.layout.layout_history, null);
        historyListView = (ListView) historyPage.findViewById(R.id.listView);
        bookmarkPage = inflater.inflate(R.layout.layout_bookmark, null);
        bookmarkListView = (ListView) bookmarkPage.findViewById(R.id.listView);
        // This order fixes the page indexes used everywhere else: 0 for bookmarks, 1 for history.
        pageViews.add(bookmarkPage);
        pageViews.add(historyPage);

        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new BookmarkPageChangeListener(this));
    }

    @Override
    protected void initData() {
        currentTab = 0;
        try {
            // Both tables are read sorted on the id column. If either read throws DbException, the
            // rest of this method is skipped and no adapter is set at all.
            historyRecords = CrashApplication.dbUtils.findAll(Selector.from(
                    History.class).orderBy("id", true));
            bookmarkRecords = CrashApplication.dbUtils.findAll(Selector.from(
                    BookMark.class).orderBy("id", true));

            // Deduplication runs before the check marks are computed and changes only the
            // in-memory lists, not the stored rows.
            removeDuplicateRecords();
            syncHistoryChecked();

            // The history adapter is created only when records exist, so historyAdapter can stay
            // null; that is why bookmark changes test it before refreshing.
            if (historyRecords != null && historyRecords.size() > 0) {
                historyAdapter = new HistoryListAdapter(this);
                historyListView.setAdapter(historyAdapter);
                historyListView.setOnItemClickListener(itemClickListener);
            }
            bookmarkListView
                    .setOnItemClickListener(new BookmarkItemClickListener(this));
            // A null bookmark result is replaced by an empty list, so the bookmark adapter always
            // has a list to show.
            if (bookmarkRecords == null)
                bookmarkRecords = new ArrayList<BookMark>();
            bookmarkAdapter = new BookmarkListAdapter(this);
            bookmarkListView.setAdapter(bookmarkAdapter);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        manageButton.setOnClickListener(this);

        bookmarkTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        // Checking the bookmark tab matches the pager's initial page 0.
        bookmarkTab.setChecked(true);
    }

    @Override
    protected void onReady() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // While the manage panel is visible, back only leaves manage mode and closes the
                // panel; otherwise it finishes the activity.
                if (manageLayout.getVisibility() == View.VISIBLE) {
                    manageMode = false;
                    hideManagePanel();
                } else {
                    finish();
                }
                break;
            case R.id.tv_manage:
                if (manageLayout.getVisibility() == View.GONE) {
                    manageMode = true;
                    showManagePanel();
                } else {
                    manageMode = false;
                    hideManagePanel();
                }
                break;
            case R.id.tv_clear:
                // On the bookmark page this empties the list, refreshes it and resets every
                // history check mark, since no bookmarks remain, then deletes all stored
                // bookmarks. A database failure is only logged, so the toast still appears.
                if (currentTab == 0) {
                    if (bookmarkRecords != null && bookmarkRecords.size() > 0) {
                        bookmarkRecords.clear();
                        bookmarkAdapter.notifyDataSetChanged();
                        syncHistoryChecked();
                        if (historyAdapter != null) {
                            historyAdapter.notifyDataSetChanged();
                        }
                        try {
                            CrashApplication.dbUtils.deleteAll(BookMark.class);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        ToastUtils.showToast(context, "书签已清空");
                    }
                } else {
                    if (historyRecords != null && historyRecords.size() > 0) {
                        historyRecords.clear();
                        historyAdapter.notifyDataSetChanged();
                        try {
                            CrashApplication.dbUtils.deleteAll(History.class);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        ToastUtils.showToast(context, "历史记录已清空");
                    }
                }
                break;
            case R.id.tv_delete:
                if (currentTab == 1) {
                    if (historyRecords != null && historyRecords.size() > 0) {

                        // Each selected record is deleted from the database and then from the
                        // list. If the database delete throws, that record stays in the list and
                        // the loop goes on to the next one.
                        Iterator entries = selectedHistory.entrySet().iterator();
                        while (entries.hasNext()) {
                            Map.Entry entry = (Map.Entry) entries.next();
                            try {
                                History record = (History) entry.getValue();
                                CrashApplication.dbUtils.delete(record);
                                historyRecords.remove(record);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        historyAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (bookmarkRecords != null && bookmarkRecords.size() > 0) {
                        Iterator entries = selectedBookmarks.entrySet()
                                .iterator();
                        while (entries.hasNext()) {
                            Map.Entry entry = (Map.Entry) entries.next();
                            try {
                                BookMark record = (BookMark) entry.getValue();
                                CrashApplication.dbUtils.delete(record);
                                bookmarkRecords.remove(record);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        bookmarkAdapter.notifyDataSetChanged();
                        // Removed bookmarks can leave history entries whose URL is no longer
                        // bookmarked, so the check marks are recomputed before the history list
                        // refreshes.
                        syncHistoryChecked();
                        if (historyAdapter != null) {
                            historyAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case R.id.rd_history:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rd_bookmark:
                // Falls through to default, which only breaks.
                viewPager.setCurrentItem(0);
            default:
                break;
        }
    }

    private void hideManagePanel() {
        // Each animation is loaded on first use and reused afterwards.
        if (hideAnim == null)
            hideAnim = AnimationUtils.loadAnimation(context,
                    R.anim.translate_alpha_out_tobottom_anim);
        manageLayout.startAnimation(hideAnim);
        manageLayout.setVisibility(View.GONE);
    }

    private void showManagePanel() {
        if (showAnim == null)
            showAnim = AnimationUtils.loadAnimation(context,
                    R.anim.translate_alpha_in_frombottom_anim);
        manageLayout.startAnimation(showAnim);
        manageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Marks a history entry checked when its URL equals some bookmark's URL. With bookmarks [a, b]
     * and history [b, c], b matches at j = 1 and is checked; c fails every comparison and is
     * unchecked when j reaches the last index, 1. With no bookmarks every entry is unchecked, and
     * with no history nothing happens.
     */
    private void syncHistoryChecked() {
        if (historyRecords == null || historyRecords.size() == 0)
            return;
        if (bookmarkRecords == null || bookmarkRecords.size() == 0) {
            for (int i = 0; i < historyRecords.size(); i++) {
                historyRecords.get(i).setChecked(false);
            }
        } else {
            for (int i = 0; i < historyRecords.size(); i++) {
                for (int j = 0; j < bookmarkRecords.size(); j++) {
                    if (historyRecords.get(i).getUrl().equals(
                            bookmarkRecords.get(j).getUrl())) {
                        historyRecords.get(i).setChecked(true);
                        break;
                    }
                    // This line is reached only when no earlier bookmark matched, because a match
                    // breaks out first; that is how "no match" is detected without a flag.
                    if (j == bookmarkRecords.size() - 1) {
                        historyRecords.get(i).setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Keeps the first occurrence of each URL in list order and removes later ones, comparing each
     * entry with every entry before it.
     */
    private void removeDuplicateRecords() {

        if (bookmarkRecords != null && bookmarkRecords.size() > 1) {
            for (int i = 0; i < bookmarkRecords.size(); i++) {
                for (int j = 0; j < i; j++) {
                    if (bookmarkRecords.get(i).getUrl().equals(
                            bookmarkRecords.get(j).getUrl())) {
                        bookmarkRecords.remove(i);
                        // Stepping i back makes the next pass re-examine the entry that slid into
                        // position i. For URLs [a, b, a, a], the a at index 2 is removed and i
                        // returns to 2, where the next a is removed too, leaving [a, b].
                        i--;
                        break;
                    }
                }
            }
        }
        if (historyRecords != null && historyRecords.size() > 1) {
            for (int k = 0; k < historyRecords.size(); k++) {
                for (int z = 0; z < k; z++) {
                    if (historyRecords.get(k).getUrl().equals(
                            historyRecords.get(z).getUrl())) {
                        historyRecords.remove(k);
                        k--;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the first bookmark whose URL equals url, or null when none matches. Expects
     * bookmarkRecords to have been loaded.
     */
    BookMark findBookmarkByUrl(String url) {
        BookMark record = null;
        Iterator iterator = bookmarkRecords.iterator();
        while (iterator.hasNext()) {
            BookMark rd = (BookMark) iterator.next();
            if (rd.getUrl().equals(url)) {
                record = rd;
                break;
            }
        }
        return record;
    }


    /**
     * Matches by URL rather than identity and removes only the first in-memory match; the database
     * row is left untouched.
     */
    void removeBookmark(BookMark bookMark) {
        for (int i = 0; i < bookmarkRecords.size(); i++) {
            BookMark rd = bookmarkRecords.get(i);
            if (bookMark.getUrl().equals(rd.getUrl())) {
                bookmarkRecords.remove(i);
                break;
            }
        }
    }
}
