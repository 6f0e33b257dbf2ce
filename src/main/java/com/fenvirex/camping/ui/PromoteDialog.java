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
    getWindow().setLayout(com.fenvirex.camping.ui.StartActivity.screenWidth - 80,
        LayoutParams.WRAP_CONTENT);
    getWindow().setBackgroundDrawable(
        context.getResources().getDrawable(R.drawable.selector_dialog_bg));
    this.setFeatureDrawableAlpha(0, 0);
    TextView dialogTitle = (TextView) this.findViewById(R.id.dialog_title);
    dialogTitle.setText(this.title);

    TextView con = (TextView) this.findViewById(R.id.pro_content);
    con.setText(this.content);

    int[] a = ColorParser.parse(this.skin.link.title);
    int[] b = ColorParser.parse(this.skin.link.url);
    int[] c = ColorParser.parse(this.skin.footer.color);
    int[] e = ColorParser.parse(this.skin.footer.link);
    int[] f = ColorParser.parse(this.skin.footer.text);

    int lighter = Color.rgb(f[0], f[1], f[2]);
    int linkNormal = Color.rgb(a[0], a[1], a[2]);
    int linkPresed = Color.rgb(b[0], b[1], b[2]);
    int darker = Color.rgb(c[0], c[1], c[2]);

    int middle = Color.rgb(e[0], e[1], e[2]);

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
