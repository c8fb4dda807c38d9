/*
 * Holds spacing values set through chained setters, each of which returns this, and derives an
 * offset span from them. Being Serializable, it carries its instance fields when serialized, but
 * not the static patchRedirect.
 */
package com.edu.android.common.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class SpacingConfig implements Serializable{

    public static ChangeQuickRedirect patchRedirect;

    private int flags = 4369;
    private int size;
    private int offset;

    private int innerWidth;
    private int innerHeight;

    public int getFlags() {
        return flags;
    }

    public SpacingConfig setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public int getTotalOffset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2080);
        if (result.isSupported)
            return (Integer) result.result;

        // This is twice the span: offset 4 with inner 10 by 6 gives 28.
        return getOffsetSpan() * 2;
    }

    public int getOffsetSpan() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2081);
        if (result.isSupported)
            return (Integer) result.result;

        // Only a positive offset counts. Offset 4 with innerWidth 10 and innerHeight 6 gives 14,
        // while offset 0 gives 0 whatever the inner size.
        return offset > 0 ? offset + Math.max(innerWidth, innerHeight) : 0;
    }

    public int getSize() {
        return size;
    }

    public SpacingConfig setSize(int size) {
        this.size = size;
        return this;
    }

    public int getOffset() {
        return offset;
    }

    public SpacingConfig setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public int getInnerWidth() {
        return innerWidth;
    }

    public SpacingConfig setInnerWidth(int innerWidth) {
        this.innerWidth = innerWidth;
        return this;
    }

    public int getInnerHeight() {
        return innerHeight;
    }

    public SpacingConfig setInnerHeight(int innerHeight) {
        this.innerHeight = innerHeight;
        return this;
    }
}
