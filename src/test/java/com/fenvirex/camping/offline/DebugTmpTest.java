package com.fenvirex.camping.offline;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.fenvirex.camping.ui.StartActivity;
import java.lang.reflect.Field;

public class DebugTmpTest extends com.fenvirex.camping.ServerTest {
	@Test
	public void t() throws Exception {
		new OfflineJobsTest().reset();
		ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).create();
		StartActivity s = c.get();
		Field f = StartActivity.class.getDeclaredField("finished"); f.setAccessible(true);
		Field tk = StartActivity.class.getDeclaredField("token"); tk.setAccessible(true);
		Field nc = StartActivity.class.getDeclaredField("needCheck"); nc.setAccessible(true);
		Thread w = new Thread(() -> { for (int i = 0; i < 40; i++) { try { System.out.println("DBG finished=" + f.get(s) + " token=" + tk.get(s) + " needCheck=" + nc.get(s)); Thread.sleep(1000);} catch (Exception e) {} } });
		w.setDaemon(true); w.start();
		Thread.sleep(3000);
		System.out.println("DBG slept");
		c.start().postCreate(null).resume().visible();
		System.out.println("DBG setup done");
	}
}
