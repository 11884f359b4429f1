/*
 * Turns a string into its MD5 digest written as base-36 text.
 */
package unnamed;

import com.quavafen.stepaward.business.utils.ErrorLogger;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher implements StringConverter {

    private static final int ALGORITHM_RADIX = 36;
    private static final String ALGORITHM_NAME = "MD5";

    private byte[] digest(byte[] srcBytes) {
        // Null is returned if the algorithm lookup fails; the exception is only logged, not
        // rethrown.
        byte[] digestBytes = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM_NAME);
            messageDigest.update(srcBytes);
            digestBytes = messageDigest.digest();
        } catch (NoSuchAlgorithmException throwable) {
            ErrorLogger.printError(throwable);
        }
        return digestBytes;
    }

    @Override
    public String convert(String origin) {
        byte[] digestBytes = digest(origin.getBytes());
        // The digest is read as a signed number, so abs() drops any minus sign; leading zero
        // digits vanish, so the output length varies.
        return new BigInteger(digestBytes).abs().toString(ALGORITHM_RADIX);
    }

}
