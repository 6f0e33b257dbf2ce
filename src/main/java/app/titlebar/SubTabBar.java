/*
 * Builds the three-button sub tab bar from the toolbar part of ScreenConfig. It inflates
 * sub_tabbar_sample, checks the home button, sets state-based text colors, then styles the
 * buttons. When iconPath is "block", each button gets a state background. Otherwise a row of three
 * 2 dp lines is added above or below the radio group, and checked-change listeners move the
 * highlight between them. Throughout, theme.hint supplies the base color and theme.badge the
 * highlight color.
 */
package app.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.fenvirex.camping.R;

import app.model2.ScreenConfig;
import app.model2.ToolbarGroup;

import app.util.ColorParser;

/*
 * Builds the three-button sub tab bar, either with block backgrounds
 * or with a row of indicator lines above or below the buttons.
 */
public final class SubTabBar {

    Context context;
    ScreenConfig config;
    ToolbarGroup theme;
    /**
     * These are the RGB components used as the base color for the group, the unchecked backgrounds
     * and the line row; secondaryColors holds the selection color.
     */
    int[] primaryColors; // hint
    int[] secondaryColors; // badge
    View anchor;
    static SubTabBar instance;
    RelativeLayout root;
    private SubTabBar(Context ctx, ScreenConfig cfg,View anchor) {
        this.context = ctx;
        this.config = cfg;
        this.theme = cfg.toolbar;
        this.anchor = anchor;
        this.primaryColors = ColorParser.parseColor(theme.hint);
        this.secondaryColors = ColorParser.parseColor(theme.badge);
    }

    public static SubTabBar getInstance(Context ctx, ScreenConfig cfg, View anchor) {
        // The cached instance is compared by reference, so a different context, config or anchor
        // object builds a new one.
        if (instance == null || instance.context != ctx || instance.config != cfg || instance.anchor != anchor)  instance = new SubTabBar(ctx, cfg,anchor);
        return instance;
    }

    RadioButton homeButton;
    RadioButton profileButton;
    RadioButton contactButton;
    // =============== State list for button text ===============
    private ColorStateList buildTextColors() {
        // Colors come from the first button's action (for highlighted states) and label (for
        // unchecked), and the same list is applied to all three buttons.
        int[] iconColors = ColorParser.parseColor(theme.buttons[0].action);
        int[] labelColors = ColorParser.parseColor(theme.buttons[0].label);
        int iconColor = Color.rgb(iconColors[0],iconColors[1],iconColors[2]);
        int labelColor = Color.rgb(labelColors[0],labelColors[1],labelColors[2]);
        int[][] states = new int[][]{new int[]{android.R.attr.state_enabled,android.R.attr.state_focused,-android.R.attr.state_pressed},  // focused, not pressed
                new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed}, // pressed
                new int[]{android.R.attr.state_enabled,android.R.attr.state_checked}, // checked
                new int[]{-android.R.attr.state_checked}     // not checked
        };
        int[] colors = new int[]{
                iconColor, iconColor, iconColor, labelColor
        };
        return new ColorStateList(states, colors);
    }

    private StateListDrawable buildBackground() {
        StateListDrawable background = new StateListDrawable();
        Drawable bg_selected;
        ColorDrawable bg_unselected;
        // When columns is 1, the highlight is a PaintDrawable with square top corners and bottom
        // corners of radius 10. The radii array holds x,y pairs for top-left, top-right,
        // bottom-right and bottom-left. Otherwise the highlight is a flat color.
        if (theme.columns == 1) {
            bg_selected = new PaintDrawable(Color.rgb(secondaryColors[0],secondaryColors[1],secondaryColors[2]));
            ((PaintDrawable)bg_selected).setCornerRadii(new  float[]{
                    (float)0.0, (float)0.0, (float)0.0, (float)0.0,
                    (float)10.0, (float)10.0, (float)10.0, (float)10.0});
        } else {
             bg_selected = new ColorDrawable(Color.rgb(secondaryColors[0],secondaryColors[1],secondaryColors[2]));
        }
        bg_unselected = new ColorDrawable(Color.rgb(primaryColors[0],primaryColors[1],primaryColors[2]));

        // The first match wins, so the catch-all unchecked entry must stay last. Each button needs
        // its own instance because a drawable tracks the state of one view.
        background.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_focused,-android.R.attr.state_pressed},  bg_selected);  // focused, not pressed
        background.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed},  bg_selected);  // pressed
        background.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_checked},  bg_selected);  // checked
        background.addState(new int[]{-android.R.attr.state_checked},   bg_unselected);  // not checked
        return background;
    }

    /**
     * Inflates a new bar on each call and overwrites root and the button fields.
     */
    public final RelativeLayout createView() {
         root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.sub_tabbar_sample, null);
        RadioGroup root_radio = root.findViewById(R.id.sub_group);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The radio group shows the hint color behind the buttons.
        root_radio.setBackgroundColor (Color.rgb(primaryColors[0],primaryColors[1], primaryColors[2]));
 
       homeButton = root.findViewById(R.id.home);
       profileButton = root.findViewById(R.id.profiles);
       contactButton = root.findViewById(R.id.contact);
        // Home starts selected. With block backgrounds, this alone shows the highlight.
        homeButton.setChecked(true);
        
        homeButton.setTextColor(buildTextColors());
        profileButton.setTextColor(buildTextColors());
        contactButton.setTextColor(buildTextColors());
        // ===================== Block backgrounds or indicator lines =====================
        if ("block".equals(theme.iconPath)) {
            homeButton.setBackgroundDrawable(buildBackground());
            profileButton.setBackgroundDrawable(buildBackground());
            contactButton.setBackgroundDrawable(buildBackground());
        } else { 
            // ===================== Underline / Overline ===================== 
            int[] priR = ColorParser.parseColor(theme.hint);
            // These repeat the colors in primaryColors and secondaryColors, packed as ints for
            // setBackgroundColor.
            int[] secR =  ColorParser.parseColor(theme.badge);
            int primaryColor = Color.rgb( priR[0],priR[1], priR[2]);
            int secondaryColor = Color.rgb(secR[0], secR[1],secR[2]);
            LinearLayout lineLayout = new LinearLayout(context);
            // The row's own background is the hint color, so a line without a color of its own
            // blends in as base color.
            lineLayout.setBackgroundColor(primaryColor);
            // Width 0 and weight 1 give each of the three lines a third of the row; all three
            // share one params object.
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lineParams.height = ColorParser.dpToPx(context,2);
            lineParams.width = 0;
            lineParams.weight = 1;
            ImageView homeLine = new ImageView(context);
            homeLine.setLayoutParams(lineParams);
            ImageView profileLine = new ImageView(context);
            profileLine.setLayoutParams(lineParams);
            ImageView contactLine = new ImageView(context);
            contactLine.setLayoutParams(lineParams);
            lineLayout.addView(homeLine);
            lineLayout.addView(profileLine);
            lineLayout.addView(contactLine);
            // home was checked above, before its listener could colour its line
            homeLine.setBackgroundColor(secondaryColor);
            // The argument order decides the colors: each listener is built so that its own
            // button's line gets the badge color and the other two lines get hint.
            homeButton.setOnCheckedChangeListener(new  SubTabBarHomeListener(this,homeLine,secondaryColor, profileLine,primaryColor, contactLine));
            profileButton.setOnCheckedChangeListener(new  SubTabBarProfileListener(this,homeLine,primaryColor, profileLine,secondaryColor, contactLine));
            contactButton.setOnCheckedChangeListener(new  SubTabBarContactListener(this,homeLine,primaryColor, profileLine,contactLine, secondaryColor));

            // The value "up" in theme.target puts the row above the radio group; any other value
            // puts it below, using the params created at the start of createView.
            if ("up".equals(theme.target)) {
                params.addRule(RelativeLayout.ABOVE, root_radio.getId());
             } else {
                params.addRule(RelativeLayout.BELOW, root_radio.getId());
             } 
            root.addView(lineLayout, params);
        }
        return root ;
    }
}
