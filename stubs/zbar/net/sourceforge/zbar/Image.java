// Stands in for the ZBar Java binding's net.sourceforge.zbar.Image (a native library no registry
// here serves). Only what the app calls; ImageScanner decodes it with zxing.
package net.sourceforge.zbar;

/**
 * A camera frame whose first width * height bytes are its luminance ("Y800", or the Y plane of
 * "NV21"), with the crop rectangle the scanner looks at (the whole frame by default).
 */
public class Image {
	final int width;
	final int height;
	/**
	 * Unused: scans read the first width * height bytes as luminance, while ZBar converts from
	 * this format.
	 */
	final String format;
	byte[] data;
	int cropX;
	int cropY;
	int cropWidth;
	int cropHeight;

	public Image(int width, int height, String format) {
		this.width = width;
		this.height = height;
		this.format = format;
		setCrop(0, 0, width, height);
	}

	/** Like ZBar, clips the rectangle to the frame. */
	public void setCrop(int x, int y, int w, int h) {
		cropX = Math.max(0, Math.min(x, width));
		cropY = Math.max(0, Math.min(y, height));
		cropWidth = Math.max(0, Math.min(w, width - cropX));
		cropHeight = Math.max(0, Math.min(h, height - cropY));
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
