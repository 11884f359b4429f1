package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

/**
 * Detects a rectangular region of black pixels within an image. It starts
 * from a search box, grows the box while its borders contain black pixels,
 * and then takes the black points nearest to each corner.
 */
public final class QuadrilateralDetector {

    private static final int size = 10;
    private static final int step = 1;
    private final BitMatrix image;
    private final int height, width;
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    /**
     * Creates an instance of this class where the search is initialized around the center of the image
     *
     * @param image image of barcode
     * @throws NotFoundException if the initial search area lies outside the image
     */
    public QuadrilateralDetector(BitMatrix image) throws NotFoundException {
        this(image, size, image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * Creates an instance of this class
     *
     * @param image image of barcode
     * @param searchSize size of search box
     * @param initialX starting search position x
     * @param initialY starting search position y
     * @throws NotFoundException if the initial search area lies outside the image
     */
    public QuadrilateralDetector(BitMatrix image, int searchSize, int initialX, int initialY) throws NotFoundException {
        this.image = image;
        height = image.getHeight();
        width = image.getWidth();
        int halfSize = searchSize / 2;
        left = initialX - halfSize;
        right = initialX + halfSize;
        top = initialY - halfSize;
        bottom = initialY + halfSize;
        
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Grows the search box until all of its borders are white and returns
     * the corners of the enclosed region.
     *
     * @return {@link ResultPoint}[] describing the corners of the rectangular region
     * @throws NotFoundException if no region can be found
     */
    public ResultPoint[] detect() throws NotFoundException {
        
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        boolean sizeExceeded = false;
        boolean blackPointFoundOnBorder = true;
        boolean blackFoundOnRight = false;
        boolean blackFoundOnBottom = false;
        boolean blackFoundOnLeft = false;
        boolean blackFoundOnAnyBorder = false;
        boolean blackFoundOnTop = false;

        while (blackPointFoundOnBorder) {
            blackPointFoundOnBorder = false;

            // move the right border outwards while its column contains black pixels
            boolean rightBorderNotWhite = true;
            while ((rightBorderNotWhite || !blackFoundOnRight) && right < width) {
                rightBorderNotWhite = hasBlackPixelOnLine(top, bottom, right, false);
                if (rightBorderNotWhite) {
                    right++;
                    blackFoundOnRight = true;
                    blackPointFoundOnBorder = true;
                } else if (!blackFoundOnRight) {
                    right++;
                }
            }
            if (right >= width) {
                sizeExceeded = true;
                break;
            }

            // move the bottom border outwards while its row contains black pixels
            boolean bottomBorderNotWhite = true;
            while ((bottomBorderNotWhite || !blackFoundOnBottom) && bottom < height) {
                bottomBorderNotWhite = hasBlackPixelOnLine(left, right, bottom, true);
                if (bottomBorderNotWhite) {
                    bottom++;
                    blackFoundOnBottom = true;
                    blackPointFoundOnBorder = true;
                } else if (!blackFoundOnBottom) {
                    bottom++;
                }
            }
            if (bottom >= height) {
                sizeExceeded = true;
                break;
            }

            // move the left border outwards while its column contains black pixels
            boolean leftBorderNotWhite = true;
            while ((leftBorderNotWhite || !blackFoundOnLeft) && left >= 0) {
                leftBorderNotWhite = hasBlackPixelOnLine(top, bottom, left, false);
                if (leftBorderNotWhite) {
                    left--;
                    blackFoundOnLeft = true;
                    blackPointFoundOnBorder = true;
                } else if (!blackFoundOnLeft) {
                    left--;
                }
            }
            if (left < 0) {
                sizeExceeded = true;
                break;
            }

            // move the top border outwards while its row contains black pixels
            boolean topBorderNotWhite = true;
            while ((topBorderNotWhite || !blackFoundOnTop) && top >= 0) {
                topBorderNotWhite = hasBlackPixelOnLine(left, right, top, true);
                if (topBorderNotWhite) {
                    top--;
                    blackPointFoundOnBorder = true;
                    blackFoundOnTop = true;
                } else if (!blackFoundOnTop) {
                    top--;
                }
            }
            if (top < 0) {
                sizeExceeded = true;
                break;
            }

            if (blackPointFoundOnBorder) {
                blackFoundOnAnyBorder = true;
            }
        }

        if (sizeExceeded || !blackFoundOnAnyBorder) {
            throw NotFoundException.getNotFoundInstance();
        }

        int length = right - left;

        ResultPoint bottomLeftPoint = null;
        for (int i = 1; i < length; i++) {
            bottomLeftPoint = getBlackPointOnSegment(left, bottom - i, left + i, bottom);
            if (bottomLeftPoint != null) {
                break;
            }
        }
        if (bottomLeftPoint == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint topLeftPoint = null;
        for (int i = 1; i < length; i++) {
            topLeftPoint = getBlackPointOnSegment(left, top + i, left + i, top);
            if (topLeftPoint != null) {
                break;
            }
        }
        if (topLeftPoint == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint topRightPoint = null;
        for (int i = 1; i < length; i++) {
            topRightPoint = getBlackPointOnSegment(right, top + i, right - i, top);
            if (topRightPoint != null) {
                break;
            }
        }
        if (topRightPoint == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint bottomRightPoint = null;
        for (int i = 1; i < length; i++) {
            bottomRightPoint = getBlackPointOnSegment(right, bottom - i, right - i, bottom);
            if (bottomRightPoint != null) {
                break;
            }
        }
        if (bottomRightPoint == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        return expandCorners(bottomRightPoint, bottomLeftPoint, topRightPoint, topLeftPoint);
    }

    private boolean hasBlackPixelOnLine(int startY, int endY, int staticXorY, boolean staticY) {
        if (staticY) {
            for (int i = startY; i <= endY; i++) {
                if (image.get(i, staticXorY)) {
                    return true;
                }
            }
        } else {
            for (int i = startY; i <= endY; i++) {
                if (image.get(staticXorY, i)) {
                    return true;
                }
            }
        }
        return false;
    }

    private ResultPoint[] expandCorners(ResultPoint bottomRight, ResultPoint bottomLeft, ResultPoint topRight, ResultPoint topLeft) {

        float brcX = bottomRight.getX();
        float brcY = bottomRight.getY();
        float blcX = bottomLeft.getX();
        float blcY = bottomLeft.getY();
        float trcX = topRight.getX();
        float trcY = topRight.getY();
        float tlcX = topLeft.getX();
        float tlcY = topLeft.getY();

        // move each corner by one pixel, direction depends on the side of the image
        if (brcX < width / 2.0F) {
            return new ResultPoint[]{new ResultPoint(tlcX - 1.0F, tlcY + 1.0F),
                    new ResultPoint(blcX + 1.0F, blcY + 1.0F),
                    new ResultPoint(trcX - 1.0F, trcY - 1.0F),
                    new ResultPoint(brcX + 1.0F, brcY - 1.0F)};
        }
        return new ResultPoint[]{new ResultPoint(tlcX + 1.0F, tlcY + 1.0F),
                new ResultPoint(blcX + 1.0F, blcY - 1.0F),
                new ResultPoint(trcX - 1.0F, trcY + 1.0F),
                new ResultPoint(brcX - 1.0F, brcY - 1.0F)};
    }

    private ResultPoint getBlackPointOnSegment(float aX, float aY, float bX, float bY) {
        int dist = MathUtils.round(MathUtils.distance(aX, aY, bX, bY));
        float xStep = (bX - aX) / dist;
        float yStep = (bY - aY) / dist;

        for (int i = 0; i < dist; i++) {
            int x = MathUtils.round(aX + i * xStep);
            int y = MathUtils.round(aY + i * yStep);
            if (image.get(x, y)) {
                return new ResultPoint(x, y);
            }
        }
        return null;
    }

}
