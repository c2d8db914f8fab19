/*
 * A Fresco SimpleDraweeView with one extra method that loads an image from a URI, decoded at a
 * requested size and rendered progressively. setResizedImage builds an ImageRequest with
 * ResizeOptions, then builds a controller that takes the current one as its old controller, and
 * installs it. A null URI leaves the current image untouched. The constructors only forward to
 * SimpleDraweeView.
 */
package com.evviza.framework.common.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageDrawView extends SimpleDraweeView {

    public ImageDrawView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public ImageDrawView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ImageDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageDrawView(Context context) {
        super(context);
    }

    public void setResizedImage(Uri uri, int width, int height) {
        if (uri == null) {
            return;
        }
        ImageRequestBuilder reqBuild = ImageRequestBuilder.newBuilderWithSource(uri);
        // Width and height go to ResizeOptions as given; no unit conversion happens here.
        reqBuild.setResizeOptions(new ResizeOptions(width, height));
        // Lets progressive JPEGs show in stages while they download instead of appearing only when
        // complete.
        reqBuild.setProgressiveRenderingEnabled(true);
        ImageRequest request = reqBuild.build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        // Handing over the current controller lets Fresco reuse it rather than discard it.
        controllerBuilder.setOldController(getController());
        // BaseControllerListener has empty callbacks, so load success and failure are not acted on
        // here.
        controllerBuilder.setControllerListener(new BaseControllerListener());
        controllerBuilder.setImageRequest(request);
        setController(controllerBuilder.build());
    }
}
