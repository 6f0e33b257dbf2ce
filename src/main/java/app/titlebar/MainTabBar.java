/*
 * Builds a four-button tab bar from the menu part of ScreenConfig. It inflates tabbar_sample,
 * sizes the bar and each RadioButton, sets localized labels and state-based text colors, then
 * styles the buttons according to settings.title. The "line" style adds a row of indicator lines
 * that click listeners recolour, "icon" uses state-switching icons, and any other value uses
 * state-switching backgrounds with optional icons. The builder helpers read image files through
 * ImageCache and colors through ColorParser, and return fresh drawables on every call. A cached
 * instance keeps the context, the config, and the last built view and buttons.
 */
package app.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.fenvirex.camping.R;

import app.model2.MenuConfig;
import app.model2.ScreenConfig;

import app.util.AppUtils;
import app.util.ColorParser;
import app.util.ImageCache;

/*
 * Builds the four-button main tab bar from the menu configuration,
 * using lines, icons or colored backgrounds depending on the style.
 */
public final class MainTabBar {

    Context context;
    ScreenConfig config;
    MenuConfig settings;
    /**
     * Maps the image names stored in the button settings to files, whose absolute paths are then
     * decoded with BitmapFactory.
     */
    ImageCache imageCache;
    int iconWidth;
    int iconHeight;
    int padding;
    static MainTabBar instance;
    private MainTabBar(Context ctx, ScreenConfig cfg) {
        this.context = ctx;
        this.config = cfg;
        this.settings = cfg.menu;
        this.imageCache = new ImageCache(ctx);
        // Icon size is the bar height from labels[1] minus 15, then passed through dpToPx; for
        // example "56" gives dpToPx(41). Width and height use the same value, so icons are square.
        this.iconWidth = ColorParser.dpToPx(context,Integer.parseInt(settings.labels[1])-15);
        this.iconHeight = ColorParser.dpToPx(context,Integer.parseInt(settings.labels[1])-15);
        // Vertical padding of 2 dp, applied to the top and bottom of every button.
        this.padding = ColorParser.dpToPx(context,2);
    }
    static public MainTabBar getInstance(Context ctx, ScreenConfig cfg){
        // The cached instance is compared by reference, so a different Context or ScreenConfig
        // object builds a new one.
        if (instance==null || instance.context!=ctx || instance.config!=cfg) instance =  new MainTabBar(ctx,cfg);
        return instance;
    }
    /**
     * These hold the view and buttons from the most recent createView call; each call overwrites
     * them.
     */
    RelativeLayout root;
    RadioButton homeButton;
    RadioButton videoButton;
    RadioButton productButton;
    RadioButton memberButton;

    /**
     * Returns a new background: the focused, pressed and checked states show the iconPath color,
     * and the unchecked state shows the textColor color. A StateListDrawable tracks the state of
     * one view, which is why each button gets its own instance from a separate call.
     */
    private StateListDrawable buildBackground() {
        StateListDrawable background = new StateListDrawable();
        int[] bgRGB = ColorParser.parseColor(settings.textColor);
        int[] lnRGB = ColorParser.parseColor(settings.iconPath);
        ColorDrawable bg_unselected = new ColorDrawable(Color.rgb(bgRGB[0],bgRGB[1],bgRGB[2]));
        ColorDrawable bg_selected = new ColorDrawable(Color.rgb(lnRGB[0],lnRGB[1],lnRGB[2]));
        // States are matched in the order they are added and the first match wins, so the
        // catch-all unchecked entry must stay last.
        background.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_focused,-android.R.attr.state_pressed},  bg_selected);  // focused, not pressed
        background.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed},  bg_selected);  // pressed
        background.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_checked},  bg_selected);  // checked
        background.addState(new int[]{-android.R.attr.state_checked},   bg_unselected);  // not checked

        return background;
    }

    /**
     * For each of the four buttons, decodes the badge image as the highlighted icon and the
     * iconPath image as the unchecked icon. settings.buttons needs at least four entries.
     * BitmapFactory.decodeFile returns null for a file it cannot decode, and a BitmapDrawable
     * built from null draws nothing.
     */
    private StateListDrawable[] buildIcons()  {
        StateListDrawable[] drawables = new StateListDrawable[4];
            StateListDrawable drawable = new StateListDrawable();
            Bitmap bitmap = BitmapFactory.decodeFile(imageCache.layoutFileFor(settings.buttons[0].badge).getAbsolutePath());
            Bitmap bitmap2 = BitmapFactory.decodeFile(imageCache.layoutFileFor(settings.buttons[0].iconPath).getAbsolutePath());
            BitmapDrawable checkedDrawable = new BitmapDrawable(bitmap);
            BitmapDrawable uncheckedDrawable = new BitmapDrawable(bitmap2);
           drawable.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_focused,-android.R.attr.state_pressed},  checkedDrawable);  // focused, not pressed
                drawable.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed},  checkedDrawable);  // pressed
                drawable.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_checked},  checkedDrawable);  // checked
        // Bounds are required because setCompoundDrawables draws each drawable with its own bounds
        // rather than its intrinsic size.
        drawable.setBounds(0, 0, iconWidth, iconHeight); 
                drawable.addState(new int[]{-android.R.attr.state_checked},   uncheckedDrawable);  // not checked
            drawables[0] = drawable;   

            StateListDrawable drawable1 = new StateListDrawable();
            bitmap = BitmapFactory.decodeFile(imageCache.layoutFileFor(settings.buttons[1].badge).getAbsolutePath());
            bitmap2 = BitmapFactory.decodeFile(imageCache.layoutFileFor(settings.buttons[1].iconPath).getAbsolutePath());
             checkedDrawable = new BitmapDrawable(bitmap);
             uncheckedDrawable = new BitmapDrawable(bitmap2);
           drawable1.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_focused,-android.R.attr.state_pressed},  checkedDrawable);  // focused, not pressed
                drawable1.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed},  checkedDrawable);  // pressed
                drawable1.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_checked},  checkedDrawable);  // checked
                drawable1.addState(new int[]{-android.R.attr.state_checked},   uncheckedDrawable);  // not checked
             drawable1.setBounds(0, 0, iconWidth, iconHeight);
            drawables[1] = drawable1;   
            StateListDrawable drawable2 = new StateListDrawable();
            bitmap = BitmapFactory.decodeFile(imageCache.layoutFileFor(settings.buttons[2].badge).getAbsolutePath());
            bitmap2 = BitmapFactory.decodeFile(imageCache.layoutFileFor(settings.buttons[2].iconPath).getAbsolutePath());
             checkedDrawable = new BitmapDrawable(bitmap);
             uncheckedDrawable = new BitmapDrawable(bitmap2);
           drawable2.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_focused,-android.R.attr.state_pressed},  checkedDrawable);  // focused, not pressed
                drawable2.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed},  checkedDrawable);  // pressed
                drawable2.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_checked},  checkedDrawable);  // checked
                drawable2.addState(new int[]{-android.R.attr.state_checked},   uncheckedDrawable);  // not checked
             drawable2.setBounds(0, 0, iconWidth, iconHeight);
             drawables[2] = drawable2;   

        StateListDrawable drawable3 = new StateListDrawable();
        bitmap = BitmapFactory.decodeFile(imageCache.layoutFileFor(settings.buttons[3].badge).getAbsolutePath());
        bitmap2 = BitmapFactory.decodeFile(imageCache.layoutFileFor(settings.buttons[3].iconPath).getAbsolutePath());
        checkedDrawable = new BitmapDrawable(bitmap);
        uncheckedDrawable = new BitmapDrawable(bitmap2);
        drawable3.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_focused,-android.R.attr.state_pressed},  checkedDrawable);  // focused, not pressed
        drawable3.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed},  checkedDrawable);  // pressed
        drawable3.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_checked},  checkedDrawable);  // checked
        drawable3.addState(new int[]{-android.R.attr.state_checked},   uncheckedDrawable);  // not checked
        drawable3.setBounds(0, 0, iconWidth, iconHeight);
        drawables[3] = drawable3;
         
        return drawables;
    }

    // =============== State list for button text ===============
    private ColorStateList buildTextColors() {
        // Text colors come from the fourth button's tooltip (for the checked state) and tint (for
        // unchecked), and the same list is applied to all four buttons.
        int[] checkedColors = ColorParser.parseColor(settings.buttons[3].tooltip);
        int[] uncheckedColors = ColorParser.parseColor(settings.buttons[3].tint);
        int checkedColor = Color.rgb(checkedColors[0],checkedColors[1],checkedColors[2]);
        int uncheckedColor = Color.rgb(uncheckedColors[0],uncheckedColors[1],uncheckedColors[2]);
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled,android.R.attr.state_focused,-android.R.attr.state_pressed},  // focused, not pressed
                new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed}, // pressed
                new int[]{android.R.attr.state_enabled,android.R.attr.state_checked}, // checked
                new int[]{-android.R.attr.state_checked}     // not checked
        };
        // There is one color per state row, in the same order: the three highlighted states get
        // checkedColor and the unchecked row gets uncheckedColor.
        int[] colors = new int[]{checkedColor, checkedColor,checkedColor,uncheckedColor};
        return new ColorStateList(states, colors);
    }
    /**
     * Inflates a new bar on each call and returns it for the caller to attach. labels[1] must
     * parse as an integer, and labels[0] must be either empty or an integer, or parseInt throws.
     */
    public final RelativeLayout createView() {
        root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.tabbar_sample, null);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // leftMargin is raw pixels, and so is margins[1] when it is zero or more. When margins[1]
        // is negative, the top margin becomes screenHeight minus the bar height in pixels; for
        // example, 1920 minus dpToPx(56).
        param.leftMargin = settings.margins[0];
        // a negative top margin docks the bar to the bottom of the screen
        param.topMargin = settings.margins[1]>=0 ? settings.margins[1] : config.screenHeight - ColorParser.dpToPx(context,Integer.parseInt(settings.labels[1]));
        // An empty labels[0] means full width; otherwise the value is a width in pixels.
        param.width =   ("".equals(settings.labels[0])) ? ViewGroup.LayoutParams.MATCH_PARENT : Integer.parseInt(settings.labels[0]);
        param.height =  ColorParser.dpToPx(context,Integer.parseInt(settings.labels[1]));
        root.setLayoutParams(param);
        // Each button gets a quarter of the screen width (for example 1080 / 4 = 270 px) and the
        // full bar height.
        int width = ColorParser.getScreenWidth(context)/4;
        int height =ColorParser.dpToPx(context,Integer.parseInt(settings.labels[1])) ;
        homeButton = root.findViewById(R.id.homer);
        homeButton.setWidth(width);
        homeButton.setHeight(height);
        homeButton.setPadding(  0,padding,0,padding);
        videoButton = root.findViewById(R.id.video);
        videoButton.setWidth(width);
        videoButton.setHeight(height);
        videoButton.setPadding(  0,padding,0,padding);
        productButton = root.findViewById(R.id.product);
        productButton.setWidth(width);
        productButton.setHeight(height);
        productButton.setPadding(  0,padding,0,padding);
        memberButton = root.findViewById(R.id.member);
        memberButton.setWidth(width);
        memberButton.setHeight(height);
        memberButton.setPadding(  0,padding,0,padding);
        // iconStyle is true only for the title "icon"; showIcons is true when settings.height is
        // 1.
        boolean iconStyle= ("icon".equals(settings.title));
        boolean showIcons = (settings.height==1);
        // Sets plain, single-image icons from iconPath. They remain only in the "line" style. For
        // any title other than "line" or "icon" with height 1, the branch further down replaces
        // them with state icons.
        if (!iconStyle & showIcons) {
            Bitmap bitmap = BitmapFactory.decodeFile(imageCache.layoutFileFor(settings.buttons[0].iconPath).getAbsolutePath());
            BitmapDrawable d = new BitmapDrawable(bitmap); 
            d.setBounds(0, 0, iconWidth, iconHeight); 
            homeButton.setCompoundDrawables(null, d,null, null);
            bitmap = BitmapFactory.decodeFile(imageCache.layoutFileFor(settings.buttons[1].iconPath).getAbsolutePath());
            d = new BitmapDrawable(bitmap); 
            d.setBounds(0, 0, iconWidth, iconHeight); 
            videoButton.setCompoundDrawables(null, d,null, null);
            bitmap = BitmapFactory.decodeFile(imageCache.layoutFileFor(settings.buttons[2].iconPath).getAbsolutePath());
             d = new BitmapDrawable(bitmap); 
            d.setBounds(0, 0, iconWidth, iconHeight); 
            productButton.setCompoundDrawables(null, d,null, null);
            bitmap = BitmapFactory.decodeFile(imageCache.layoutFileFor(settings.buttons[3].iconPath).getAbsolutePath());
             d = new BitmapDrawable(bitmap); 
            d.setBounds(0, 0, iconWidth, iconHeight); 
            memberButton.setCompoundDrawables(null, d,null, null);

        }
        homeButton.setText(AppUtils.pickLocalized(context,settings.buttons[0].label,settings.buttons[0].target));
        videoButton.setText( AppUtils.pickLocalized(context,settings.buttons[1].label,settings.buttons[1].target));
         productButton.setText(AppUtils.pickLocalized(context,settings.buttons[2].label,settings.buttons[2].target) );
        memberButton.setText( AppUtils.pickLocalized(context,settings.buttons[3].label,settings.buttons[3].target));
        homeButton.setTextColor(buildTextColors());
        videoButton.setTextColor(buildTextColors());
        productButton.setTextColor(buildTextColors());
        memberButton.setTextColor(buildTextColors());
        // The bar background uses textColor, the same color as the unchecked button background.
        root.setBackgroundColor(Color.rgb(
                ColorParser.parseColor(settings.textColor)[0],
                ColorParser.parseColor(settings.textColor)[1],
                ColorParser.parseColor(settings.textColor)[2]));
        if ( "line".equals(settings.title)) {
            // The indicator row is a white strip holding four equal lines, one under or over each
            // button.
            LinearLayout lineLayout = new LinearLayout(context);
            RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            lineLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            // Width 0 with weight 1 splits the row into four equal parts. Each line is 2 dp high
            // with 10 dp margins on both sides, and all four share this one params object.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = ColorParser.dpToPx(context,2);
            params.width = 0;
            params.weight=1;
            params.leftMargin =  ColorParser.dpToPx(context,10);
            params.rightMargin =  ColorParser.dpToPx(context,10);
            // The lines have no color of their own until a button is clicked, so at first they
            // show the white row behind them.
            ImageView homeLine = new ImageView(context);
            homeLine.setLayoutParams(params);
            ImageView videoLine = new ImageView(context);
            videoLine.setLayoutParams(params);
            ImageView productLine = new ImageView(context);
            productLine.setLayoutParams(params);
            ImageView memberLine = new ImageView(context);
            memberLine.setLayoutParams(params);

            lineLayout.addView(homeLine);
            lineLayout.addView(videoLine);
            lineLayout.addView(productLine);
            lineLayout.addView(memberLine);
            // The value "up" in settings.background places the row above; any other value places
            // it below. The rule refers to root's own id.
            if ("up".equals(settings.background)) {
                lineParam.addRule(RelativeLayout.ABOVE, root.getId());
            } else {
                lineParam.addRule(RelativeLayout.BELOW, root.getId());
            }
             lineLayout.setLayoutParams(lineParam);
            root.addView(lineLayout);
            // primaryColor comes from textColor and secondaryColor from iconPath, the same pair
            // that buildBackground uses.
            int[] priR = ColorParser.parseColor(settings.textColor);
            int[] secR =  ColorParser.parseColor(settings.iconPath);
            int primaryColor = Color.rgb( priR[0],priR[1], priR[2]);
            int secondaryColor = Color.rgb(secR[0], secR[1],secR[2]);

            // Click listeners, not checked-change listeners, recolour the lines. The argument
            // order decides the highlight: the home and video listeners are given the colors so
            // that the clicked button's line gets the iconPath color and the others get textColor.
            homeButton.setOnClickListener(new  MainTabHomeClickListener(this,homeLine,secondaryColor, videoLine,primaryColor, productLine,memberLine)); 
            videoButton.setOnClickListener(new  MainTabVideoClickListener(this,homeLine,primaryColor, videoLine,secondaryColor, productLine,memberLine)); 
            productButton.setOnClickListener(new  ColorClickListener(this,homeLine,primaryColor, videoLine,productLine,secondaryColor, memberLine)); 
            memberButton.setOnClickListener(new ThemeColorClickListener(this,homeLine,primaryColor, videoLine,productLine,memberLine,secondaryColor)); 

        } else if ( "icon".equals(settings.title)) { 
            // Icon style sets state icons only and leaves the button backgrounds from the layout.
            // Each buildIcons call builds all four icons, and only one is used per call.
            homeButton.setCompoundDrawables(null, buildIcons()[0],null, null);
            videoButton.setCompoundDrawables(null, buildIcons()[1],null, null);
            productButton.setCompoundDrawables(null, buildIcons()[2],null, null);
            memberButton.setCompoundDrawables(null, buildIcons()[3],null, null);
        } else{
            // Other styles give every button a state background. When height is 1 they also add
            // state icons, which replace the plain icons set earlier.
            if (settings.height==1) {
                homeButton.setBackgroundDrawable(buildBackground());
                videoButton.setBackgroundDrawable(buildBackground());
                productButton.setBackgroundDrawable(buildBackground());
                memberButton.setBackgroundDrawable(buildBackground());
                homeButton.setCompoundDrawables(null, buildIcons()[0],null, null);
                videoButton.setCompoundDrawables(null, buildIcons()[1],null, null);
                productButton.setCompoundDrawables(null, buildIcons()[2],null, null);
                memberButton.setCompoundDrawables(null, buildIcons()[3],null, null);
            }else {
                homeButton.setBackgroundDrawable(buildBackground());
                videoButton.setBackgroundDrawable(buildBackground());
                productButton.setBackgroundDrawable(buildBackground());
                memberButton.setBackgroundDrawable(buildBackground());
            }
        }
        return root ;
    }
}
