package imaging;

/**
 * An image size: width and height in pixels.
 */
public class CompanyInfoCallback {
    private final int width;
    private final int height;

    public CompanyInfoCallback(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
