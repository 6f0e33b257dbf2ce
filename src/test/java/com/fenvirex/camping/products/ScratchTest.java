package com.fenvirex.camping.products;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ui.ProductsListActivity;
import com.fenvirex.camping.view.PullableGridView;
import android.view.MotionEvent;
import org.junit.Test;

public class ScratchTest extends ProductsTestBase {
	@Test
	public void scratch() throws Exception {
		ProductsListActivity list = familyTents();
		System.out.println("XX start idle=" + field(list, "isIdle") + " page=" + field(list, "currentPage"));
		PullableGridView g0 = (PullableGridView) list.findViewById(R.id.pro_gridview);
		System.out.println("XX before loadState=" + field(g0, "loadState") + " count=" + g0.getCount()+ " first=" + g0.getFirstVisiblePosition() + " last=" + g0.getLastVisiblePosition());
		g0.setLoadMoreListener(() -> { new Exception("XX loadMore").printStackTrace(System.out); list.loadMore(); });
		PullableGridView g = (PullableGridView) list.findViewById(R.id.pro_gridview);
		g.setSelection(g.getCount() - 1);
		waitFor(() -> { Thread.sleep(300); return true; });
		System.out.println("XX count=" + g.getCount() + " first=" + g.getFirstVisiblePosition() + " last=" + g.getLastVisiblePosition() + " h=" + g.getMeasuredHeight() + " online=" + g.isOnline()
				+ " lastTop=" + g.getChildAt(g.getLastVisiblePosition() - g.getFirstVisiblePosition()) + " loadState=" + field(g, "loadState") + " hasMore=" + field(g, "hasMoreData") + " listener=" + field(g, "loadMoreListener"));
		touch(g, MotionEvent.ACTION_DOWN, 5, 5);
		touch(g, MotionEvent.ACTION_UP, 5, 5);
		System.out.println("XX loadState=" + field(g, "loadState") + " notTouching=" + field(g, "notTouching"));
		for (int i = 0; i < 5; i++) {
			waitFor(() -> { Thread.sleep(500); return true; });
			System.out.println("XX rows=" + rows(list, R.id.pro_gridview) + " idle=" + field(list, "isIdle") + " page=" + field(list, "currentPage") + " needsRefresh=" + field(list, "needsRefresh")+ " err=" + field(list, "hasError"));
		}
	}
}
