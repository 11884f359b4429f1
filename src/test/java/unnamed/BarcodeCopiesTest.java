/*
 * Checks barcode readers and helpers on codes drawn by ZXing's writers and Okapi's MaxiCode
 * encoder. Test images are built as BitMatrix or BufferedImage and wrapped into a BinaryBitmap:
 * paste copies a code into a larger matrix, bitmap maps set bits to black pixels and clear ones to
 * white, and bits renders a BitArray as a 0/1 string so encoded bits can be compared exactly. The
 * last test checks how ExpandedBitArrayBuilder lays out character values.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import uk.org.okapibarcode.backend.MaxiCode;
import uk.org.okapibarcode.graphics.Color;
import uk.org.okapibarcode.output.Java2DRenderer;

public class BarcodeCopiesTest {

    /**
     * Tells a reader the image holds only the symbol and its margin; MaxiCodeReader needs this, as
     * the last check of its test shows.
     */
    private static final Map<DecodeHintType, ?> PURE = Collections.singletonMap(DecodeHintType.PURE_BARCODE, true);

    @Test
    public void oneDChainReadsRowsThatZxingDrew() throws Exception {
        // Width and height 0 let the writer use its minimum size; row 0 of that matrix then holds
        // the whole one-dimensional code.
        BitArray code128 = new Code128Writer().encode("STEP-42", BarcodeFormat.CODE_128, 0, 0).getRow(0, null);
        BitArray ean13 = new EAN13Writer().encode("4006381333931", BarcodeFormat.EAN_13, 0, 0).getRow(0, null);

        // With no hints, one chain reads both the Code 128 and the EAN-13 row in turn.
        OneDBarcodeChain chain = new OneDBarcodeChain(null);
        Result first = chain.decodeRow(0, code128, null);
        Result second = chain.decodeRow(0, ean13, null);

        assertEquals(BarcodeFormat.CODE_128, first.getBarcodeFormat());
        assertEquals("STEP-42", first.getText());
        assertEquals(BarcodeFormat.EAN_13, second.getBarcodeFormat());
        assertEquals("4006381333931", second.getText());
        // with formats hinted, only their readers are asked
        Map<DecodeHintType, ?> code39Only = Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS,
                Collections.singletonList(BarcodeFormat.CODE_39));
        assertThrows(NotFoundException.class, () -> new OneDBarcodeChain(code39Only).decodeRow(0, code128, code39Only));
    }

    @Test
    public void maxiCodeReaderDecodesPureImage() throws Exception {
        MaxiCode symbol = new MaxiCode();
        symbol.setMode(4);
        symbol.setContent("STEP AWARD 2024");
        // Four pixels per module plus a 10-pixel margin on each side, which the translate below
        // applies; the white fill makes the margin white.
        BufferedImage image = new BufferedImage(symbol.getWidth() * 4 + 20, symbol.getHeight() * 4 + 20,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(java.awt.Color.WHITE);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.translate(10, 10);
        new Java2DRenderer(graphics, 4, Color.WHITE, Color.BLACK).render(symbol);
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));

        Result result = new MaxiCodeReader().decode(bitmap, PURE);

        assertEquals(BarcodeFormat.MAXICODE, result.getBarcodeFormat());
        assertEquals("STEP AWARD 2024", result.getText());
        // only pure images are read
        assertThrows(NotFoundException.class, () -> new MaxiCodeReader().decode(bitmap));
    }

    @Test
    public void multiDecoderFindsTwoCodesInOneImage() throws Exception {
        // 520 by 220 fits two 200-pixel codes pasted at x 10 and x 310, each moved down 10 pixels
        // by paste.
        BitMatrix image = new BitMatrix(520, 220);
        paste(new QRCodeWriter().encode("left code", BarcodeFormat.QR_CODE, 200, 200), image, 10);
        paste(new QRCodeWriter().encode("right code", BarcodeFormat.QR_CODE, 200, 200), image, 310);

        // The order of the results is not fixed by the test, so their texts are sorted before
        // comparing.
        Result[] results = new MultiBarcodeDecoder(new QRCodeReader()).decodeMultiple(bitmap(image));

        String[] texts = Arrays.stream(results).map(Result::getText).sorted().toArray(String[]::new);
        assertArrayEquals(new String[]{"left code", "right code"}, texts);
        for (Result result : results) {
            // points are placed in the whole image, not in the cropped part the code was found in
            assertEquals(result.getText().startsWith("right"), result.getResultPoints()[0].getX() > 260);
        }
        // An all-white image has no code, and the decoder reports that by throwing rather than
        // returning an empty array.
        assertThrows(NotFoundException.class,
                () -> new MultiBarcodeDecoder(new QRCodeReader()).decodeMultiple(bitmap(new BitMatrix(300, 300))));
    }

    @Test
    public void quadrilateralDetectorFindsCornersOfRectangle() throws Exception {
        BitMatrix image = new BitMatrix(100, 100);
        // setRegion(left 30, top 40, width 40, height 20) fills x 30 to 69 and y 40 to 59; the
        // expected corners sit one pixel inside each side, at x 31 and 68 and y 41 and 58.
        image.setRegion(30, 40, 40, 20);

        ResultPoint[] corners = new QuadrilateralDetector(image).detect();

        assertArrayEquals(new ResultPoint[]{new ResultPoint(31, 41), new ResultPoint(31, 58),
                new ResultPoint(68, 41), new ResultPoint(68, 58)}, corners);
        // a white image, and a box that reaches the edge, have no region
        assertThrows(NotFoundException.class, () -> new QuadrilateralDetector(new BitMatrix(100, 100)).detect());
        BitMatrix edge = new BitMatrix(100, 100);
        // Width 70 from x 30 fills through x 99, the last column, so the box touches the right
        // edge.
        edge.setRegion(30, 40, 70, 20);
        assertThrows(NotFoundException.class, () -> new QuadrilateralDetector(edge).detect());
    }

    @Test
    public void expandedBitArrayHoldsTwelveBitsPerCharacter() {
        // Each character value is written as 12 bits, most significant first: 19 becomes
        // 000000010011, 673 becomes 001010100001 and 16 becomes 000000010000. A null left
        // character in the first pair adds no bits, and a null right character in the last pair
        // makes the array 12 bits shorter.
        BitArray full = ExpandedBitArrayBuilder.buildBitArray(Arrays.asList(
                new CharacterPair(null, new DataCharacter(19, 0)),
                new CharacterPair(new DataCharacter(673, 0), new DataCharacter(16, 0))));
        BitArray open = ExpandedBitArrayBuilder.buildBitArray(Arrays.asList(
                new CharacterPair(null, new DataCharacter(19, 0)),
                new CharacterPair(new DataCharacter(673, 0), null)));

        assertEquals("000000010011" + "001010100001" + "000000010000", bits(full));
        assertEquals("000000010011" + "001010100001", bits(open));
    }

    /**
     * Copies only set bits, so the target keeps bits already set; a code lands at x offset left
     * and a fixed y offset of 10.
     */
    private static void paste(BitMatrix code, BitMatrix into, int left) {
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    into.set(left + x, 10 + y);
                }
            }
        }
    }

    private static BinaryBitmap bitmap(BitMatrix matrix) {
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            // Pixel i is at column i modulo width and row i divided by width, the row-major order
            // RGBLuminanceSource takes; set bits become opaque black and clear bits opaque white.
            pixels[i] = matrix.get(i % matrix.getWidth(), i / matrix.getWidth()) ? 0xFF000000 : 0xFFFFFFFF;
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));
    }

    /**
     * Bit 0 comes first in the string.
     */
    private static String bits(BitArray array) {
        StringBuilder bits = new StringBuilder();
        for (int i = 0; i < array.getSize(); i++) {
            bits.append(array.get(i) ? '1' : '0');
        }
        return bits.toString();
    }
}
