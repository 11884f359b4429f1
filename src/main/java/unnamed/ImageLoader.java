package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads images into image views: cropped square thumbnails, or whole pictures fitted inside a size.
 */
public interface ImageLoader {

    void loadCropped(Context context, int targetEdgeLength, Drawable defaultDrawable, ImageView container, Uri image);

    void loadInside(Context context, int targetWidth, int targetHeight, ImageView container, Uri image);

    void loadCenterInsideHighPriority(Context context, int targetWidth, int targetHeight, ImageView container, Uri image);

    /** Whether the loader shows a placeholder while it loads. */
    boolean usesPlaceholder();

    void loadCroppedWithPlaceholder(Context context, int edgeLength, Drawable defaultDrawable, ImageView container, Uri image);
}
