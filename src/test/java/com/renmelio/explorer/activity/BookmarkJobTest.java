/*
 * Exercises bookmarking from the browser menu and the combined bookmark and history screen: saving
 * from the dialog, making a desktop shortcut, listing, reopening a page, starring, deleting a
 * selection and clearing. seed writes rows straight into CrashApplication.dbUtils, rows reads the
 * tables back oldest first, and text turns records into "title url" strings so a whole list
 * compares as one string. Screens are reached by the same clicks a user makes, with the main
 * looper idled wherever menus and toasts are posted.
 */
package com.renmelio.explorer.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.ui.BookmarkDialog;
import com.renmelio.explorer.vo.BookMark;
import com.renmelio.explorer.vo.History;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class BookmarkJobTest extends JobTest {
	private static final String SITE = "http://wap.novelsite.example/";

	@Test
	public void savesBookmarkOrShortcutAndRefusesEmpty() throws Exception {
		// The dialog opens filled with the page's address; typing a title and confirming stores
		// one row and closes the dialog.
		WebViewActivity web = browser(SITE + "book.html");
		BookmarkDialog dialog = bookmarkDialog(web);
		assertEquals(SITE + "book.html", dialog.getUrl());
		((EditText) dialog.findViewById(R.id.et_bookmark_title)).setText("Book");
		dialog.findViewById(R.id.btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("添加书签成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		assertEquals("[Book " + SITE + "book.html]", rows(BookMark.class).toString());

		dialog = bookmarkDialog(web);
		// With the desktop option chosen, confirming sends a launcher INSTALL_SHORTCUT broadcast
		// that is named by the address and opens it through a "url" extra, and it adds no bookmark
		// row.
		dialog.findViewById(R.id.btn_add_bookmark_to_desktop).performClick();
		dialog.findViewById(R.id.btn_ok).performClick();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent shortcut = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals(SITE + "book.html", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent open = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(SITE + "book.html", open.getStringExtra("url"));
		assertEquals(1, rows(BookMark.class).size());

		// An empty address keeps the dialog open with a toast and stores nothing.
		dialog = bookmarkDialog(web);
		((EditText) dialog.findViewById(R.id.et_bookmark_url)).setText("");
		dialog.findViewById(R.id.btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("名称和网址不能为空！", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals(1, rows(BookMark.class).size());
	}

	@Test
	public void listsNewestFirstAndReturnsThePage() throws Exception {
		// Lists show newest first with one entry per address: history a, b, c, a becomes A new, C,
		// B, and bookmarks x, b, x become X new, B.
		seed();
		WebViewActivity web = browser(null);
		BookmarkAndHistoryActivity lists = openLists(web);
		assertEquals("[A new " + SITE + "a, C " + SITE + "c, B " + SITE + "b]", text(lists.historyRecords).toString());
		assertEquals("[X new " + SITE + "x, B " + SITE + "b]", text(lists.bookmarkRecords).toString());
		assertFalse(lists.historyRecords.get(0).isChecked());
		assertTrue(lists.historyRecords.get(2).isChecked()); // b is bookmarked

		// Picking a history row finishes with result 124 and a bookmark row with 125; either way
		// the browser then loads the picked address.
		itemClick(lists, HistoryListAdapter.class, 2);
		assertReturned(web, lists, 124, SITE + "b");
		lists = openLists(web);
		itemClick(lists, BookmarkListAdapter.class, 0);
		assertReturned(web, lists, 125, SITE + "x");
	}

	@Test
	public void deletesSelectionClearsAndStars() throws Exception {
		seed();
		BookmarkAndHistoryActivity lists = openLists(browser(null));
		// star on a history row adds, then removes, its bookmark
		View row = listOf(lists, HistoryListAdapter.class).getAdapter().getView(0, null, null);
		row.findViewById(R.id.cb_star).performClick();
		// The new bookmark is appended as the fourth table row, after the three seeded ones, and
		// shows in the list at once.
		assertEquals("A new " + SITE + "a", rows(BookMark.class).get(3));
		assertEquals(3, lists.bookmarkRecords.size());
		row.findViewById(R.id.cb_star).performClick();
		// The second click removes only that row; the seeded X old and X new rows are untouched.
		assertEquals("[X old " + SITE + "x, B " + SITE + "b, X new " + SITE + "x]", rows(BookMark.class).toString());
		assertEquals(2, lists.bookmarkRecords.size());

		lists.findViewById(R.id.tv_manage).performClick();
		// a row selected, then deselected, stays
		lists.findViewById(R.id.rd_history).performClick();
		selectTwoKeepSecond(lists, HistoryListAdapter.class);
		assertEquals("[C " + SITE + "c, B " + SITE + "b]", text(lists.historyRecords).toString());
		// Only the A new row is deleted from the table: A old stays stored, though no row for a is
		// listed any more.
		assertEquals("[A old " + SITE + "a, B " + SITE + "b, C " + SITE + "c]", rows(History.class).toString());
		lists.findViewById(R.id.rd_bookmark).performClick();
		selectTwoKeepSecond(lists, BookmarkListAdapter.class);
		assertEquals("[B " + SITE + "b]", text(lists.bookmarkRecords).toString());
		// Deleting the shown X new row leaves X old in the table; the list then shows only B.
		assertEquals("[X old " + SITE + "x, B " + SITE + "b]", rows(BookMark.class).toString());

		lists.findViewById(R.id.tv_clear).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("书签已清空", ShadowToast.getTextOfLatestToast());
		assertTrue(lists.bookmarkRecords.isEmpty() && rows(BookMark.class).isEmpty());
		lists.findViewById(R.id.rd_history).performClick();
		lists.findViewById(R.id.tv_clear).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("历史记录已清空", ShadowToast.getTextOfLatestToast());
		assertTrue(lists.historyRecords.isEmpty() && rows(History.class).isEmpty());
	}

	/** History a (old), b, c, a (new); bookmarks x (old), b, x (new): as the browser saves them. */
	private static void seed() throws Exception {
		save(new History(), "A old", "a");
		save(new History(), "B", "b");
		save(new History(), "C", "c");
		save(new History(), "A new", "a");
		save(new BookMark(), "X old", "x");
		save(new BookMark(), "B", "b");
		save(new BookMark(), "X new", "x");
	}

	/**
	 * Anything that is not a History is cast to BookMark, so only these two types may be passed;
	 * saveBindingId stores the rows in call order.
	 */
	private static void save(Object row, String title, String path) throws Exception {
		if (row instanceof History) {
			((History) row).setTitle(title);
			((History) row).setUrl(SITE + path);
		} else {
			((BookMark) row).setTitle(title);
			((BookMark) row).setUrl(SITE + path);
		}
		CrashApplication.dbUtils.saveBindingId(row);
	}

	/** Rows of the table, oldest first, as "title url". */
	private static List<String> rows(Class<?> type) throws Exception {
		List<?> all = CrashApplication.dbUtils.findAll(Selector.from(type));
		return text(all == null ? new ArrayList<Object>() : all);
	}

	private static List<String> text(List<?> records) {
		List<String> list = new ArrayList<String>();
		for (Object o : records) {
			list.add(o instanceof History ? ((History) o).getTitle() + " " + ((History) o).getUrl()
					: ((BookMark) o).getTitle() + " " + ((BookMark) o).getUrl());
		}
		return list;
	}

	private static BookmarkDialog bookmarkDialog(WebViewActivity web) {
		web.findViewById(R.id.iv_menu).performClick();
		// The menu appears only after the main looper runs, so the idle must come before clicking
		// its button.
		shadowOf(Looper.getMainLooper()).idle();
		web.popMenu.findViewById(R.id.btn_add_bookmark).performClick();
		return (BookmarkDialog) ShadowDialog.getLatestDialog();
	}

	private static BookmarkAndHistoryActivity openLists(WebViewActivity web) {
		web.findViewById(R.id.iv_menu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		web.popMenu.findViewById(R.id.btn_bookmark).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(web).getNextStartedActivityForResult();
		assertEquals(123, asked.requestCode);
		return Robolectric.buildActivity(BookmarkAndHistoryActivity.class, asked.intent).setup().get();
	}

	private static ListView listOf(BookmarkAndHistoryActivity lists, Class<?> adapter) {
		ViewGroup pager = (ViewGroup) lists.findViewById(R.id.viewPager);
		// Searches the pager's children for the list whose adapter has the given class; with no
		// match, getChildAt returns null and the loop ends in an exception.
		for (int i = 0;; i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.listView);
			if (adapter.isInstance(list.getAdapter())) {
				return list;
			}
		}
	}

	private static View itemClick(BookmarkAndHistoryActivity lists, Class<?> adapter, int position) {
		ListView list = listOf(lists, adapter);
		// A row view from the adapter is passed to performItemClick so the click handler gets a
		// real row; it is returned so the same row can be clicked again.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		return row;
	}

	/** Selects rows 0 and 1, deselects row 1, deletes. */
	private static void selectTwoKeepSecond(BookmarkAndHistoryActivity lists, Class<?> adapter) {
		itemClick(lists, adapter, 0);
		View second = itemClick(lists, adapter, 1);
		// Clicking row 1 a second time deselects it, so only row 0 is deleted.
		listOf(lists, adapter).performItemClick(second, 1, 1);
		lists.findViewById(R.id.tv_delete).performClick();
	}

	private static void assertReturned(WebViewActivity web, BookmarkAndHistoryActivity lists, int code, String url) {
		assertTrue(lists.isFinishing());
		assertEquals(code, shadowOf(lists).getResultCode());
		// The browser gets the list screen's result by hand and must then load the returned
		// address in its current web view.
		shadowOf(web).receiveResult(new Intent(web, BookmarkAndHistoryActivity.class), code,
				shadowOf(lists).getResultIntent());
		assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
	}
}
