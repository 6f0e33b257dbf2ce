/*
 * Decodes one camera frame off the UI thread with the activity's ZBar scanner and starts a product
 * lookup from the text it finds. ScanPreviewCallback creates a new task per frame, and only while
 * the current task reports isIdle, so a new decode starts only once the last one has finished.
 * doInBackground joins the data of every symbol with newlines into result. onPostExecute runs on
 * the UI thread and shows that text. It treats text starting with "http" as a link whose part
 * after the first "=" is the product id, and any other text as a barcode. It passes either one to
 * the data model with the activity's mHandler, then stops the preview.
 */
package com.fenvirex.camping.ui;

import android.os.AsyncTask;
import android.util.Log;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.Symbol;

import app.model.ModelProvider;

final class ScanDecodeTask extends AsyncTask {
    final CodeScanActivity activity;
    /**
     * True until execute begins and true again once onPostExecute runs, which is how the preview
     * callback tells that the last decode has finished.
     */
    private boolean idle = true;
    /**
     * An empty result means nothing was read, and onPostExecute then leaves the screen and the
     * preview alone.
     */
    private String result = "";

    ScanDecodeTask(CodeScanActivity activity) {
        this.activity = activity;
    }

    public final boolean isIdle() {
        return this.idle;
    }

    // Runs within execute, so frames that arrive before the background step begins are dropped too.
    @Override
    protected final void onPreExecute() {
        this.idle = false;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Only the first image passed in is scanned.
        Image[] images = (Image[]) params;
        this.idle = false;
        StringBuilder builder = new StringBuilder();
        Image image = images[0];
        // A return of 0 means no symbols, which leaves builder empty.
        if (this.activity.scanner.scanImage(image) != 0) {
            for (Symbol symbol : this.activity.scanner.getResults()) {
                // Every symbol type is appended the same way, with a trailing newline; the cases
                // differ only in their log label.
                switch (symbol.getType()) {
                    default:
                        Log.d(CodeScanActivity.tag, "其他:   " + symbol.getData());
                        builder.append(symbol.getData() + "\n");
                        break;
                    case Symbol.NONE:
                        Log.d(CodeScanActivity.tag, "未知   : " + symbol.getData());
                        builder.append(symbol.getData() + "\n");
                        break;

                    case Symbol.ISBN10:
                        Log.d(CodeScanActivity.tag, "ISBN10图书查询  :   " + symbol.getData());
                        builder.append(symbol.getData() + "\n");
                        break;

                    case Symbol.ISBN13:
                        Log.d(CodeScanActivity.tag, "ISBN13图书查询   : " + symbol.getData());
                        builder.append(symbol.getData() + "\n");
                        break;

                    case Symbol.CODE128:
                        Log.d(CodeScanActivity.tag, "128编码格式二维码:  " + symbol.getData());
                        builder.append(symbol.getData() + "\n");
                        break;

                    case Symbol.CODABAR:
                        Log.d(CodeScanActivity.tag, "条形码  " + symbol.getData());
                        builder.append(symbol.getData() + "\n");
                        break;

                    case Symbol.QRCODE:
                        Log.d(CodeScanActivity.tag, "QR码二维码  :" + symbol.getData());
                        builder.append(symbol.getData() + "\n");
                        break;
                }
            }
        }
        this.result = builder.toString();
        return null;
    }

    @Override
    protected final void onPostExecute(Object resultObject) {
        super.onPostExecute((Void) resultObject);
        this.idle = true;
        // Example: text starting with http and ending in "id=42" plus a newline gives "42" as the
        // id; if there is no "=", indexOf returns -1 and the whole text, minus newlines, becomes
        // the id.
        if ((this.result != null) && (!this.result.equals(""))) {
            this.activity.resultText.setText(this.result);
            if (this.result.startsWith("http")) {
                String query = this.result.substring(1 + this.result.indexOf("="), this.result.length());
                String productId = query.replace("\n", "");
                ModelProvider.getInstance();
                ModelProvider.createDataModel().loadProductById(this.activity.ctx, productId, "productInfo",
                        this.activity.mHandler);
            } else {
                // All newlines are removed, so several codes read from one frame are passed joined
                // into one string.
                String barCode = this.result.replace("\n", "");
                ModelProvider.getInstance();
                ModelProvider.createDataModel().loadProductByBarcode(this.activity.mHandler, this.activity.ctx,
                        "productBarCodeInfo", barCode);
            }
            // The preview stops only after a read, and CodeScanHandler restarts it in its toast
            // cases.
            this.activity.camera.stopPreview();
        }
    }
}
