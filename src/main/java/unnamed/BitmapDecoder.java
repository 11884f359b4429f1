package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

public interface BitmapDecoder {

  /**
   * @param buf 输入: 待解码资源
   * @return 返回解码后的bitmap
   * @throws IOException 如果解码有异常，则抛出异常
   */
  Bitmap decode(final DecodeBuffer buf)
      throws IOException;

}
