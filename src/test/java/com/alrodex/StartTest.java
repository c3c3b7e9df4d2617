/*
 * Opens GJJMainActivity and checks the four tab titles in order. It then waits for the news list
 * to fill from the server, writes the drawn window to a PNG, taps the third tab and checks that
 * only the tools panel shows. Native graphics mode is what lets the decor view draw real pixels
 * into the bitmap.
 */
package com.alrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrodex.activity.GJJMainActivity;
import com.alrodex.activity.R;

import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the main screen with its four tabs. Writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@BeforeClass
	public static void server() {
		Fund.startServer();
	}

	@Test
	public void opensOnFourTabsAndSwitchesTabs() throws Exception {
		GJJMainActivity activity = Robolectric.setupActivity(GJJMainActivity.class);
		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.radioGroup);
		assertEquals(4, tabs.getChildCount());
		String[] titles = { "新闻资讯", "账户查询", "便民工具", "关于我们" };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
		}
		View news = activity.findViewById(R.id.relLayout1);
		View tools = activity.findViewById(R.id.relLayout3);
		assertEquals(View.VISIBLE, news.getVisibility());
		ListView newsList = (ListView) news.findViewById(R.id.newsListView);
		// The news list loads asynchronously, so the adapter may be null or short at first. Five
		// is the count the server's list gives, the same as in ServerTest.
		Fund.waitFor(() -> newsList.getAdapter() != null && newsList.getAdapter().getCount() == 5);
		// The screen is written while the news tab shows, after its list has filled.
		writeScreen(activity);

		// Tab index 2 is the tools tab. Switching to it hides the news panel rather than leaving
		// both visible.
		tabs.getChildAt(2).performClick();
		assertEquals(View.VISIBLE, tools.getVisibility());
		assertEquals(View.GONE, news.getVisibility());
		GridView grid = (GridView) tools.findViewById(R.id.fun_gdv);
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("便民工具", ((TextView) tools.findViewById(R.id.top_title_tv)).getText().toString());
	}

	private static void writeScreen(GJJMainActivity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. createBitmap throws on a zero width or
		// height, so this must run after setupActivity has laid out the window.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream does not create the target directory, so it must already exist.
		// try-with-resources closes the file even when compress fails.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
	}
}
