/*
 * Inflates the front_sample layout as a ViewPager with no layout params, through a factory cached
 * in a static field.
 */
package app.titlebar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.fenvirex.camping.R;

import app.model2.ScreenConfig;

public final class FrontPageFactory {

    Context context;
    ScreenConfig config;
    static FrontPageFactory instance;

    private FrontPageFactory(Context ctx, ScreenConfig config) {
        this.context = ctx;
        this.config = config;
    }
     static public FrontPageFactory getInstance(Context ctx, ScreenConfig cfg){
        // Only the first call creates the factory; later calls return it unchanged, even when
        // given a different context or config.
        if (instance==null) instance =  new FrontPageFactory(ctx,cfg);
        return instance;
    }

    /** Inflates the front page pager. */
    public final ViewPager createView() {
        ViewPager root = (ViewPager) LayoutInflater.from(context).inflate(R.layout.front_sample, null);
        return root;
    }
}
