/*
 * Builds a titled dialog with yes and no views, taking its text from the constructor arguments and
 * its colours from the given ScreenConfig. The constructor stores the arguments, inflates the
 * layout, sizes the window and fills the title and content views. It then paints the top bar and
 * both buttons with the footer colours. show() and dismiss() only delegate to Dialog, and no click
 * listener is set on the yes or no views here.
 */
package com.fenvirex.camping.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model2.ScreenConfig;
import app.util.ColorParser;

import com.fenvirex.camping.R;

public final class PromoteDialog extends Dialog {
  Context context;
  ScreenConfig skin;
  String title;
  String content;

  public PromoteDialog(Context context, ScreenConfig skin, String title,
      String content) {
    super(context, R.style.DialogTheme);
    this.context = context;
    this.skin = skin;
    this.title = title;
    this.content = content;
    setContentView(R.layout.promote_dialog);
    // The width is the screen width less 80 pixels, so a 720-pixel screen gives a 640-pixel
    // dialog; the height wraps the content.
    getWindow().setLayout(com.fenvirex.camping.ui.StartActivity.screenWidth - 80,
        LayoutParams.WRAP_CONTENT);
    getWindow().setBackgroundDrawable(
        context.getResources().getDrawable(R.drawable.selector_dialog_bg));
    this.setFeatureDrawableAlpha(0, 0);
    TextView dialogTitle = (TextView) this.findViewById(R.id.dialog_title);
    dialogTitle.setText(this.title);

    TextView contentText = (TextView) this.findViewById(R.id.pro_content);
    contentText.setText(this.content);

    // Each ColorParser result is indexed 0 to 2 as red, green, blue, so it must hold at least
    // three entries.
    int[] linkTitle = ColorParser.parse(this.skin.link.title);
    int[] linkUrl = ColorParser.parse(this.skin.link.url);
    int[] footerColor = ColorParser.parse(this.skin.footer.color);
    int[] footerLink = ColorParser.parse(this.skin.footer.link);
    int[] footerText = ColorParser.parse(this.skin.footer.text);

    int lighter = Color.rgb(footerText[0], footerText[1], footerText[2]);
    int linkNormal = Color.rgb(linkTitle[0], linkTitle[1], linkTitle[2]);
    int linkPressed = Color.rgb(linkUrl[0], linkUrl[1], linkUrl[2]);
    int darker = Color.rgb(footerColor[0], footerColor[1], footerColor[2]);

    int middle = Color.rgb(footerLink[0], footerLink[1], footerLink[2]);

    // Both buttons take the footer text colour, while the top bar takes the footer link colour.
    TextView yesTextView = (TextView) this.findViewById(R.id.yes);
    ((LinearLayout) this.findViewById(R.id.top_layout))
        .setBackgroundColor(middle);
    yesTextView.setBackgroundColor(lighter);
    TextView noTextView = (TextView) this.findViewById(R.id.no);
    noTextView.setBackgroundColor(lighter);

  }

  @Override
  public final void dismiss() {
    super.dismiss();
  }

  @Override
  public final void show() {
    super.show();
  }

}
