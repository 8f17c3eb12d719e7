/*
 * Helpers for building drawables and bitmaps for views: tinting drawables from color resources, a
 * colored dot, a layered background that fits a bitmap to the screen width, and a RenderScript
 * blur. All methods are static and share no state apart from the fixed blur radius.
 */
package com.velderia.hot.status.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.velderia.hot.status.R;

public class DrawableUtil {

    /**
     * 25 is the largest radius ScriptIntrinsicBlur accepts.
     */
    private static final float BLUR_RADIUS = 25f;

    @NonNull
    public static Drawable getTintedDrawable(Context context, int drawableResource, int tintResource) {
        ColorStateList colorList = ContextCompat.getColorStateList(context, tintResource);
        // wrap gives a tintable drawable on older platforms, and mutate keeps the tint from
        // reaching other drawables loaded from the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableResource)).mutate();
        // SRC_IN paints the tint color over the drawable's shape and keeps only its alpha.
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        DrawableCompat.setTintList(drawable, colorList);
        return drawable;
    }

    @NonNull
    public static Drawable getTintedDrawable(Context context, Drawable drawable, int tintResource) {
        ColorStateList colorList = ContextCompat.getColorStateList(context, tintResource);
        // This overload tints the given instance itself with no wrap or mutate. MULTIPLY blends
        // the tint with the drawable's existing colors.
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY);
        DrawableCompat.setTintList(drawable, colorList);
        return drawable;
    }

    @NonNull
    public static ShapeDrawable getBlueDotDrawable(Context context, int diameter) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(ContextCompat.getColor(context, R.color.blue_highlight));
        // Giving it an intrinsic size lets views that wrap their content measure the dot at this
        // diameter.
        shapeDrawable.setIntrinsicHeight(diameter);
        shapeDrawable.setIntrinsicWidth(diameter);
        return shapeDrawable;
    }

    @NonNull
    public static LayerDrawable getLimitedHeightBitmapIntoLayer(Bitmap bitmap, Point screenSize, Drawable shadowLayer) {
        // The layers are, from bottom to top: a black fill, the bitmap and the optional shadow.
        // Index 1 is always the bitmap.
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        LayerDrawable layerDrawable;
        if (shadowLayer != null) {
            layerDrawable = new LayerDrawable(new Drawable[] {colorDrawable, bitmapDrawable, shadowLayer});
        } else {
            layerDrawable = new LayerDrawable(new Drawable[] {colorDrawable, bitmapDrawable});
        }

        float imageAspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        int imageToDeviceHeight = (int) (screenSize.x / imageAspectRatio);
        // For a 1080x1920 screen and a 1000x1000 bitmap, the ratio is 1.0 and the scaled height is
        // 1080. That leaves an offset of 840, so the bitmap fills the top 1080 px and black shows
        // below it. A bitmap taller than the screen gives a negative offset, which is clamped to
        // 0.
        int bottomOffset = screenSize.y - imageToDeviceHeight;
        layerDrawable.setLayerInset(1, 0, 0, 0, bottomOffset >= 0 ? bottomOffset : 0);
        return layerDrawable;
    }

    @Nullable
    public static Bitmap getBlurred(Context mContext, Bitmap sourceBitmap) {
        Bitmap bitmapToReturn;
        if (sourceBitmap == null) {
            return null;
        } else {
            // Blurs into a mutable copy of the source bitmap, so the source bitmap is left
            // unchanged.
            bitmapToReturn = sourceBitmap.copy(sourceBitmap.getConfig(), true);

            final RenderScript rs = RenderScript.create(mContext);
            final Allocation input = Allocation.createFromBitmap(rs, sourceBitmap);
            final Allocation output = Allocation.createFromBitmap(rs,
                    bitmapToReturn);

            final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs,
                    Element.U8_4(rs));
            theIntrinsic.setRadius(BLUR_RADIUS);
            theIntrinsic.setInput(input);
            theIntrinsic.forEach(output);
            // The blurred pixels are copied back into the copy before the script, the allocations
            // and the RenderScript context are destroyed.
            output.copyTo(bitmapToReturn);
            theIntrinsic.destroy();
            input.destroy();
            output.destroy();
            rs.destroy();
        }
        return bitmapToReturn;
    }

}
