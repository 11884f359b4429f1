/*
 * Finds several barcodes in one image by decoding with a wrapped single-barcode reader and then
 * recursively decoding the strips left of, above, right of and below each hit. Each level works on
 * a cropped bitmap, so found points are relative to that crop. Offsets carried down the recursion
 * shift them back into whole-image coordinates before they are stored. Results go into one list
 * shared by every call and are deduplicated by text. An empty list becomes a NotFoundException.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.multi.MultipleBarcodeReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MultiBarcodeDecoder implements MultipleBarcodeReader {

	private final Reader reader;
	/**
	 * Strips this many pixels wide or tall, or smaller, are not searched.
	 */
	private static final int MIN_SIZE = 100;
	/**
	 * Calls deeper than 4 return at once, so at most five nested decode levels run.
	 */
	private static final int MAX_DEPTH = 4;

	public MultiBarcodeDecoder(Reader reader) {
		this.reader = reader;
	}

	/**
	 * Returns a copy with every non-null point shifted, e.g. point (20, 30) found in a crop at
	 * offset (400, 0) becomes (420, 30); null slots stay null, and a result without points is
	 * returned unchanged.
	 */
	private static Result offsetResult(Result result, int xOffset, int yOffset) {
		ResultPoint[] points = result.getResultPoints();
		if (points == null)
			return result;

		ResultPoint[] newPoints = new ResultPoint[points.length];
		for (int i = 0; i < points.length; i++) {
			ResultPoint p = points[i];
			if (p != null)
				newPoints[i] = new ResultPoint(p.getX() + xOffset, p.getY()
						+ yOffset);
		}

		Result newRes = new Result(result.getText(), result.getRawBytes(),
				newPoints, result.getBarcodeFormat());
		newRes.putAllMetadata(result.getResultMetadata());
		return newRes;
	}

	private void decodeRecursive(BinaryBitmap image,
			Map<DecodeHintType, ?> hints, List<Result> results, int xOffset,
			int yOffset, int depth) {
		if (depth > MAX_DEPTH)
			return;

		Result result;
		try {
			// A decode failure ends only this branch; sibling branches keep searching.
			result = reader.decode(image, hints);
		} catch (ReaderException ignored) {
			return;
		}

		boolean addResult = true;
		// Only the first result with a given text is stored, but the search around a repeated
		// barcode still goes on below.
		for (Result existing : results) {
			if (existing.getText().equals(result.getText())) {
				addResult = false;
				break;
			}
		}
		if (addResult) {
			results.add(offsetResult(result, xOffset, yOffset));
		}

		ResultPoint[] points = result.getResultPoints();
		if (points == null || points.length == 0)
			return;

		int width = image.getWidth();
		int height = image.getHeight();
		// The box starts inverted (min at the far edge, max at 0) so the first non-null point sets
		// it.
		float minX = width, minY = height;
		float maxX = 0, maxY = 0;

		for (ResultPoint point : points) {
			if (point == null)
				continue;
			float x = point.getX();
			float y = point.getY();

			if (x < minX)
				minX = x;
			if (y < minY)
				minY = y;
			if (x > maxX)
				maxX = x;
			if (y > maxY)
				maxY = y;
		}

		// Search the regions left, above, right and below the found barcode
		if (minX > MIN_SIZE)
			decodeRecursive(image.crop(0, 0, (int) minX, height), hints,
					results, xOffset, yOffset, depth + 1);
		// Left and top strips start at the crop's origin, so the offsets pass down unchanged.
		if (minY > MIN_SIZE)
			decodeRecursive(image.crop(0, 0, width, (int) minY), hints,
					results, xOffset, yOffset, depth + 1);
		// e.g. width 640 and maxX 400: 400 < 540, so the 240-wide strip from x 400 is searched
		// with xOffset raised by 400.
		if (maxX < width - MIN_SIZE) {
			int maxXi = (int) maxX;
			decodeRecursive(image.crop(maxXi, 0, width - maxXi, height), hints,
					results, xOffset + maxXi, yOffset, depth + 1);
		}
		if (maxY < height - MIN_SIZE) {
			int maxYi = (int) maxY;
			decodeRecursive(image.crop(0, maxYi, width, height - maxYi), hints,
					results, xOffset, yOffset + maxYi, depth + 1);
		}
	}

	@Override
	public Result[] decodeMultiple(BinaryBitmap image)
			throws NotFoundException {
		return decodeMultiple(image, null);
	}

	@Override
	public Result[] decodeMultiple(BinaryBitmap image,
			Map<DecodeHintType, ?> hints) throws NotFoundException {
		// Filled in place by every recursive call.
		List<Result> results = new ArrayList<>();
		decodeRecursive(image, hints, results, 0, 0, 0);
		if (results.isEmpty())
			throw NotFoundException.getNotFoundInstance();
		return results.toArray(new Result[results.size()]);
	}
}
