/*
 * Implements ImageLoader with Picasso, loading a Uri into an ImageView either as a square center
 * crop with a placeholder or fitted inside a box at high priority.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PicassoImageLoader implements ImageLoader {

    @Override
    public void loadCropped(Context context, int targetEdgeLength, Drawable defaultDrawable, ImageView container, Uri image) {
        // The image is resized to cover a square of targetEdgeLength and then center-cropped; a
        // 400×200 source with edge 100 is scaled to 200×100 and its sides are cut to give 100×100.
        Picasso.with(context).load(image).placeholder(defaultDrawable).resize(targetEdgeLength, targetEdgeLength).centerCrop().into(container);
    }

    @Override
    public void loadInside(Context context, int targetWidth, int targetHeight, ImageView container, Uri image) {
        // Both fitting methods share one request, so loadInside is also high priority.
        loadCenterInsideHighPriority(context, targetWidth, targetHeight, container, image);
    }

    @Override
    public void loadCenterInsideHighPriority(Context context, int targetWidth, int targetHeight, ImageView container, Uri image) {
        Picasso.with(context)
                .load(image)
                .resize(targetWidth, targetHeight)
                .priority(Picasso.Priority.HIGH)
                .centerInside()
                .into(container);
    }

    @Override
    public boolean usesPlaceholder() {
        return false;
    }

    @Override
    public void loadCroppedWithPlaceholder(Context context, int edgeLength, Drawable defaultDrawable, ImageView container, Uri image) {
        // Passes edgeLength to loadCropped as its square target size, with the same placeholder.
        loadCropped(context, edgeLength, defaultDrawable, container, image);
    }
}
