/*
 * Stand-in for the image loader's FailReason (obfuscated a.b): Universal Image Loader's reason
 * for a failed load, under this name.
 */
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b extends FailReason {

    public b(FailReason reason) {
        super(reason.getType(), reason.getCause());
    }
}
