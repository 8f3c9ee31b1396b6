/*
 * Stand-in for Glide's request chain under the obfuscated name n: c(context) starts it, a(model)
 * names the image, d() crops it to the view's centre, f() cross-fades it in, d(id) sets the
 * placeholder and a(view) shows it there. It hands on to Glide 3.7.
 */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

public class n {

    private final RequestManager manager;
    private DrawableRequestBuilder<String> request;

    private n(RequestManager manager) {
        this.manager = manager;
    }

    public static n c(Context context) {
        return new n(Glide.with(context));
    }

    public n a(String model) {
        request = manager.load(model);
        return this;
    }

    public n d() {
        request = request.centerCrop();
        return this;
    }

    public n f() {
        request = request.crossFade();
        return this;
    }

    public n d(int placeholderId) {
        request = request.placeholder(placeholderId);
        return this;
    }

    public void a(ImageView view) {
        request.into(view);
    }
}
