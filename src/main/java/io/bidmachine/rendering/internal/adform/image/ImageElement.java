/*
 * Shows an image ad element in an ImageView. The constructor puts a decoded placeholder in the
 * view when decoding gives a bitmap. load() tells the controller the element is ready at once,
 * then asks the repository for the source image; the nested listener puts the result in the same
 * view. Attaching, pausing and resuming are all handed to BufferSizeHolder with this element.
 */
package io.bidmachine.rendering.internal.adform.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.bidmachine.rendering.internal.AppLog;
import io.bidmachine.rendering.internal.BufferSizeHolder;
import io.bidmachine.rendering.internal.adform.AdController;
import io.bidmachine.rendering.internal.adform.AdElement;
import io.bidmachine.rendering.internal.event.EventTracker;
import io.bidmachine.rendering.internal.repository.LoadCallback;
import io.bidmachine.rendering.internal.repository.ResourceRepository;
import io.bidmachine.rendering.model.AdElementParams;
import io.bidmachine.rendering.model.Error;

public class ImageElement extends AdElement {

    final ImageView imageView;

    public ImageElement(Context context,
                        ResourceRepository repository,
                        AdElementParams params,
                        AdController controller,
                        EventTracker events) {
        super(context, repository, params, controller, events);
        this.imageView = new ImageView(context);

        Bitmap placeholder = AppLog.decodeBitmap(params.getPlaceholder());
        if (placeholder != null) {
            imageView.setImageBitmap(placeholder);
        }
    }

    @Override
    public void load() {
        // Readiness is reported before any fetch starts, so the controller gets onReady even when
        // the source is empty or the image later fails to load.
        getController().onReady(this);

        String source = getParams().getSource();
        // A null or empty source stops here, leaving the placeholder, if any, as the only content.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        getRepository().loadImage(getContext(), source, new ImageLoadListener());
    }

    @Override
    public void attach(ViewGroup container) {
        BufferSizeHolder.attach(this, container);
    }

    @Override
    public void pause() {
        BufferSizeHolder.pause(this);
    }

    @Override
    public void resume() {
        BufferSizeHolder.resume(this);
    }

    @Override
    public View getView() {
        return imageView;
    }

    public class ImageLoadListener implements LoadCallback {

        /**
         * The private constructor means listeners are only made from this element, as load() does.
         */
        private ImageLoadListener() {
        }

        @Override
        public void onSuccess(Object result) {
            // The cast assumes loadImage delivers a Bitmap; any other result type throws
            // ClassCastException here.
            showBitmap((Bitmap) result);
        }

        /**
         * A failed load changes nothing in the view, so it keeps showing the placeholder or stays
         * empty.
         */
        @Override
        public void onError(Error error) {
        }

        public void showBitmap(Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    }

}
