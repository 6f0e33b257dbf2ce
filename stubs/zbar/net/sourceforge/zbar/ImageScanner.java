// Stands in for the ZBar Java binding's net.sourceforge.zbar.ImageScanner (a native library no
// registry here serves). Only what the app calls; the decoding is done by zxing core.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the codes in an Image's crop. As in ZBar, every symbology ZBar enables by default is on,
 * and the scan runs along rows while X_DENSITY > 0 and along columns while Y_DENSITY > 0.
 */
public class ImageScanner {
	static final int X_DENSITY = 0x100;
	static final int Y_DENSITY = 0x101;

	/** zxing's formats with the ZBar symbology each stands for. */
	private static final Map<BarcodeFormat, Integer> TYPES = new EnumMap<BarcodeFormat, Integer>(BarcodeFormat.class);
	static {
		TYPES.put(BarcodeFormat.EAN_8, Symbol.EAN8);
		TYPES.put(BarcodeFormat.UPC_E, Symbol.UPCE);
		TYPES.put(BarcodeFormat.EAN_13, Symbol.EAN13);
		TYPES.put(BarcodeFormat.ITF, Symbol.I25);
		TYPES.put(BarcodeFormat.RSS_14, Symbol.DATABAR);
		TYPES.put(BarcodeFormat.RSS_EXPANDED, Symbol.DATABAR_EXP);
		TYPES.put(BarcodeFormat.CODABAR, Symbol.CODABAR);
		TYPES.put(BarcodeFormat.CODE_39, Symbol.CODE39);
		TYPES.put(BarcodeFormat.CODE_93, Symbol.CODE93);
		TYPES.put(BarcodeFormat.CODE_128, Symbol.CODE128);
		TYPES.put(BarcodeFormat.QR_CODE, Symbol.QRCODE);
	}

	private int xDensity = 1;
	private int yDensity = 1;
	private final MultiFormatReader reader = new MultiFormatReader();
	private List<Symbol> results = new ArrayList<Symbol>();

	/**
	 * Ignores symbol and every config but the two densities, so symbologies cannot be switched off
	 * as with ZBar's ENABLE; a density only counts as zero or positive, while ZBar scans every
	 * n-th line.
	 */
	public void setConfig(int symbol, int config, int value) {
		if (config == X_DENSITY) {
			xDensity = value;
		} else if (config == Y_DENSITY) {
			yDensity = value;
		}
	}

	/** Returns the number of codes found (0 or 1 here); getResults then holds them. */
	public int scanImage(Image image) {
		results = new ArrayList<Symbol>();
		if (image.data == null || image.cropWidth == 0 || image.cropHeight == 0) {
			return 0;
		}
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, TYPES.keySet());
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
		Result result = null;
		if (xDensity > 0) {
			result = decode(new PlanarYUVLuminanceSource(image.data, image.width, image.height,
					image.cropX, image.cropY, image.cropWidth, image.cropHeight, false));
		}
		if (result == null && yDensity > 0) {
			result = decode(turned(image));
		}
		if (result != null) {
			results.add(new Symbol(TYPES.get(result.getBarcodeFormat()), result.getText()));
		}
		return results.size();
	}

	/**
	 * Returns a List, where ZBar returns a SymbolSet.
	 */
	public List<Symbol> getResults() {
		return results;
	}

	private Result decode(LuminanceSource source) {
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	/** The crop turned a quarter clockwise, so that its columns are read as rows. */
	private static LuminanceSource turned(Image image) {
		int w = image.cropWidth;
		int h = image.cropHeight;
		byte[] turned = new byte[w * h];
		for (int y = 0; y < h; y++) {
			int row = (image.cropY + y) * image.width + image.cropX;
			for (int x = 0; x < w; x++) {
				turned[x * h + (h - 1 - y)] = image.data[row + x];
			}
		}
		return new PlanarYUVLuminanceSource(turned, h, w, 0, 0, h, w, false);
	}
}
