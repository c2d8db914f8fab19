package com.evviza.framework.common.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import d.b.f.a.a.f_2;
import d.b.f.f.a_2;
import d.b.h.d.e_2;
import d.b.h.o.b_2;
import d.b.h.o.c_2;

/**
 * Adds a helper that loads an image at a requested size.
 */
public class ImageDrawView extends SimpleDraweeView {

    public ImageDrawView(Context context, a_2 hierarchy) {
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
        // A null uri leaves the current image unchanged.
        if (uri == null) {
            return;
        }
        c_2 reqBuild = c_2.a(uri);
        // Width and height go to e_2 as given; no unit conversion happens here.
        e_2 r = new e_2(width, height);
        reqBuild.a(r);
        reqBuild.b(true);
        b_2 request = reqBuild.a();
        d.b.f.c.e_2 controllerBuilder = d.b.f.a.a.b_2.c();
        // The new controller is built with the current one passed in, then replaces it.
        controllerBuilder.a_5(getController());
        controllerBuilder.a(new d.b.f.c.f_2());
        controllerBuilder.c(request);
        setController(((f_2) controllerBuilder).build());
    }
}
