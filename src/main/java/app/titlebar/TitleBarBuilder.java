/*
 * Builds the title bar view from the TitleBarConfig inside a ScreenConfig. buildView inflates a
 * layout and sizes and colors the container. Then, for the logo and each of two buttons, it
 * decodes an image from an ImageCache file and places the view according to its position and size
 * strings. getInstance keeps one builder in a static field, so the context and config from the
 * first call serve every later buildView. Each buildView call inflates a new container and
 * repoints logoView, searchView and scanView at its children.
 */
package app.titlebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvirex.camping.R;

import app.model2.ScreenConfig;
import app.model2.TitleBarConfig;
import app.model2.TitleButtonConfig;

import app.util.ColorParser;
import app.util.ImageCache;

public final class TitleBarBuilder {

    static TitleBarBuilder instance;
    Context context;
    TitleBarConfig titleConfig;
    ScreenConfig config;
    ImageCache cache;

    ImageView logoView;
    ImageView searchView;
    ImageView scanView;

    private TitleBarBuilder(Context context, ScreenConfig config) {
        this.context = context;
        this.config = config;
        this.titleConfig = config.titleBar;
        // One ImageCache is built per builder from the same context, and all three image lookups
        // go through it.
        this.cache = new ImageCache(context);
    }

    public static TitleBarBuilder getInstance(Context context, ScreenConfig config) {
        if (instance == null) {
            instance = new TitleBarBuilder(context, config);
        }
        return instance;
    }

    public RelativeLayout buildView() {
        // With a null parent the inflater applies no root layout params, so the params set below
        // are the only ones the container gets.
        RelativeLayout container = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.titlebar_sample, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins are applied as given, while the height below passes through ColorParser.dpToPx.
        params.leftMargin = titleConfig.margins[0];
        params.topMargin = titleConfig.margins[1];
        // An empty sizes[0] selects MATCH_PARENT; any other value must parse as an integer and is
        // used unchanged, so "360" gives width 360. sizes[1] has no empty case and throws
        // NumberFormatException if it is not numeric.
        params.width = "".equals(titleConfig.sizes[0]) ? RelativeLayout.LayoutParams.MATCH_PARENT : Integer.parseInt(titleConfig.sizes[0]);
        params.height = ColorParser.dpToPx(context, (float) Integer.parseInt(titleConfig.sizes[1]));
        container.setLayoutParams(params);

        // Indexes 0, 1 and 2 of the parsed array feed Color.rgb as red, green and blue.
        int[] bg = ColorParser.parseRgb(titleConfig.backgroundColor);
        container.setBackgroundColor(Color.rgb(bg[0], bg[1], bg[2]));

        logoView = container.findViewById(R.id.logo);
        // decodeFile returns null when the file is absent or cannot be decoded, and the check
        // below handles that case.
        Bitmap logoBitmap = BitmapFactory.decodeFile(cache.layoutFileFor(titleConfig.logo.imagePath).getAbsolutePath());
        // The drawable is created even from a null bitmap, so the view always gets one; only
        // setBounds is skipped in that case.
        BitmapDrawable logoDrawable = new BitmapDrawable(logoBitmap);
        if (logoBitmap != null) {
            logoDrawable.setBounds(0, 0, logoBitmap.getWidth(), logoBitmap.getHeight());
        }
        logoView.setImageDrawable(logoDrawable);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centering requires both entries to equal "Center" exactly. Otherwise both are parsed as
        // integers, so "Center" paired with "10" throws NumberFormatException.
        if ("Center".equals(titleConfig.logo.position[0]) && "Center".equals(titleConfig.logo.position[1])) {
            logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            logoParams.leftMargin = Integer.parseInt(titleConfig.logo.position[0]);
            logoParams.topMargin = Integer.parseInt(titleConfig.logo.position[1]);
        }
        // These dpToPx-converted sizes replace the MATCH_PARENT and WRAP_CONTENT passed to the
        // constructor above.
        logoParams.width = ColorParser.dpToPx(context, (float) Integer.parseInt(titleConfig.logo.size[0]));
        logoParams.height = ColorParser.dpToPx(context, (float) Integer.parseInt(titleConfig.logo.size[1]));
        logoView.setLayoutParams(logoParams);

        searchView = container.findViewById(R.id.search);
        // buttons[0] drives the search view and buttons[1] the scan view, so the array needs at
        // least two entries.
        TitleButtonConfig searchConfig = titleConfig.buttons[0];
        Bitmap searchBitmap = BitmapFactory.decodeFile(cache.layoutFileFor(searchConfig.imagePath).getAbsolutePath());
        BitmapDrawable searchDrawable = new BitmapDrawable(searchBitmap);
        if (searchBitmap != null) {
            searchDrawable.setBounds(0, 0, searchBitmap.getWidth(), searchBitmap.getHeight());
        }
        searchView.setImageDrawable(searchDrawable);
        RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if ("Center".equals(searchConfig.position[0]) && "Center".equals(searchConfig.position[1])) {
            searchParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            searchParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            // A negative x counts from the right edge: leftMargin is screenWidth minus dpToPx(|x|
            // + width). With x at -10 and size[0] at 40, dpToPx gets 50; if it returns 150 and
            // screenWidth is 1080, leftMargin is 930.
            if (Integer.parseInt(searchConfig.position[0]) < 0) {
                searchParams.leftMargin = config.screenWidth - ColorParser.dpToPx(context, (float) (Math.abs(Integer.parseInt(searchConfig.position[0])) + Integer.parseInt(searchConfig.size[0])));
            } else {
                // A non-negative x is used as a pixel margin as it stands, without going through
                // dpToPx as in the negative case.
                searchParams.leftMargin = Integer.parseInt(searchConfig.position[0]);
            }
            // Vertical position has no right-edge rule; a negative value goes straight in as
            // topMargin.
            searchParams.topMargin = Integer.parseInt(searchConfig.position[1]);
        }
        searchParams.width = ColorParser.dpToPx(context, (float) Integer.parseInt(searchConfig.size[0]));
        searchParams.height = ColorParser.dpToPx(context, (float) Integer.parseInt(searchConfig.size[1]));
        searchView.setLayoutParams(searchParams);

        scanView = container.findViewById(R.id.scan);
        TitleButtonConfig scanConfig = titleConfig.buttons[1];
        Bitmap scanBitmap = BitmapFactory.decodeFile(cache.layoutFileFor(scanConfig.imagePath).getAbsolutePath());
        BitmapDrawable scanDrawable = new BitmapDrawable(scanBitmap);
        if (scanBitmap != null) {
            scanDrawable.setBounds(0, 0, scanBitmap.getWidth(), scanBitmap.getHeight());
        }
        scanView.setImageDrawable(scanDrawable);
        RelativeLayout.LayoutParams scanParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if ("Center".equals(scanConfig.position[0]) && "Center".equals(scanConfig.position[1])) {
            scanParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            scanParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            // Applies the same right-edge rule as the search button, using the scan button's
            // size[0] as the width term.
            if (Integer.parseInt(scanConfig.position[0]) < 0) {
                scanParams.leftMargin = config.screenWidth - ColorParser.dpToPx(context, (float) (Math.abs(Integer.parseInt(scanConfig.position[0])) + Integer.parseInt(scanConfig.size[0])));
            } else {
                scanParams.leftMargin = Integer.parseInt(scanConfig.position[0]);
            }
            scanParams.topMargin = Integer.parseInt(scanConfig.position[1]);
        }
        scanParams.width = ColorParser.dpToPx(context, (float) Integer.parseInt(scanConfig.size[0]));
        scanParams.height = ColorParser.dpToPx(context, (float) Integer.parseInt(scanConfig.size[1]));
        scanView.setLayoutParams(scanParams);

        return container;
    }
}
