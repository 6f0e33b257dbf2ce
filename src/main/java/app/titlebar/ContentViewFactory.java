/*
 * Builds a new main content container on each createView call and gives it explicit RelativeLayout
 * params whose margins, width and height come from ScreenConfig. The factory is cached in a static
 * field and keeps the Context and config it was created with.
 */
package app.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvirex.camping.R;

import app.model2.LayoutSpec;
import app.model2.ScreenConfig;

import app.util.ColorParser;

/**
 * Factory for the main content area.
 * Inflates contentview_sample and sizes it to the screen height left over by the title bar and the menu bar.
 */
public final class ContentViewFactory {

    Context context;
    ScreenConfig config;
    LayoutSpec settings;
    static ContentViewFactory instance;
    private ContentViewFactory(Context ctx, ScreenConfig cfg) {
        this.context = ctx;
        this.config = cfg;
        this.settings = cfg.layout;
    }
    static public ContentViewFactory getInstance(Context ctx, ScreenConfig cfg){
        // The cached factory is compared by reference, so passing a different Context or
        // ScreenConfig object, even an equal one, creates a new factory.
        if (instance==null || instance.context!=ctx || instance.config!=cfg) instance =  new ContentViewFactory(ctx,cfg);
        return instance;
    }
    public final RelativeLayout createView() {
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.contentview_sample, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        // The left margin is used as raw pixels, while the top margin below is first passed
        // through dpToPx.
        params.leftMargin = settings.sizes[0];
        params.topMargin =  ColorParser.dpToPx(context,settings.sizes[1]);
        // An empty first label means full width. Any other value must parse as an integer and is
        // used as pixels, or parseInt throws NumberFormatException.
        params.width = ("".equals(settings.labels[0])) ? ViewGroup.LayoutParams.MATCH_PARENT  : Integer.parseInt(settings.labels[0]);
        // Example: a title bar size of "48" and a menu height of "56" give cons = 104. That sum
        // goes through dpToPx once and is then subtracted from screenHeight.
        int cons = Integer.parseInt(config.titleBar.sizes[1]) + (Integer.parseInt(config.menu.labels[1]));
        params.height = config.screenHeight - ColorParser.dpToPx(context,cons);
        root.setLayoutParams(params);
        return root;
    }
}
