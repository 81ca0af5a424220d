/*
 * Loading dialog built entirely in code: a rounded, mostly opaque bar holding an icon that spins
 * without end beside a text label. c creates it on the owner's context d and shows it, d dismisses
 * it, and both reach it through the owner's field c. The label shows the owner's text e, and the
 * icon comes from bytes derived from the owner's string a. If anything in decoding throws, the
 * icon is simply left without a drawable.
 */
package com.alipay.sdk.j;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class b extends AlertDialog {

    private a owner;

    protected b(a owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * Builds the view tree by hand instead of inflating a layout resource, so every size goes
     * through dpToPx.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout linearLayout = new LinearLayout(context);
        // The bar is 50 dp tall and as wide as its content; at density 3.0 that is 150 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(context, 50));
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);

        GradientDrawable gradientDrawable = new GradientDrawable();
        // The alpha byte 0xE5 is 229 of 255, so the bar is about 90% opaque.
        gradientDrawable.setColor(0xE51F2337);
        gradientDrawable.setCornerRadius(dpToPx(context, 5));
        linearLayout.setBackgroundDrawable(gradientDrawable);

        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(dpToPx(context, 20), dpToPx(context, 20));
        imageViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Margins use the owner's context d while sizes use the dialog context; dpToPx falls back
        // to system resources when d is null.
        imageViewLayoutParams.setMargins(dpToPx(owner.d, 17), dpToPx(owner.d, 10), dpToPx(owner.d, 8), dpToPx(owner.d, 10));
        imageView.setLayoutParams(imageViewLayoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Gets null from decodeDrawable on any failure, which leaves the ImageView empty but still
        // sized and spinning.
        imageView.setImageDrawable(decodeDrawable(context, a.a));

        // Pivot values of 0.5 relative to self rotate the icon about its own centre.
        Animation animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The icon turns once every 900 ms until the dialog goes away.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(900);
        // Linear interpolation keeps the speed constant, so each repeat joins the next without
        // slowing at the turn.
        animation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(animation);

        TextView textView = new TextView(context);
        // Falls back to 正在加载 when owner.e is null or empty.
        textView.setText(TextUtils.isEmpty(owner.e) ? "正在加载" : owner.e);
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Only a right margin is needed: the icon's own 8 dp right margin separates them, and 17
        // dp mirrors the icon's left margin.
        textViewLayoutParams.setMargins(0, 0, dpToPx(context, 17), 0);
        textView.setLayoutParams(textViewLayoutParams);

        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        setContentView(linearLayout);

        getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));  //去除dialog背景
    }

    /**
     * Scales dp by display density and truncates toward zero: 17 dp at density 2.75 gives 46.75,
     * returned as 46.
     */
    private static int dpToPx(Context context, float dp) {
        Resources resources = (context == null) ? Resources.getSystem() : context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    /**
     * Passes the string through a helper and decodes the returned bytes with BitmapFactory. Any
     * throw, including a null context, leaves bitmapDrawable at its initial null.
     */
    private static Drawable decodeDrawable(Context context, String base64Png) {
        InputStream inputStream = null;
        BitmapDrawable bitmapDrawable = null;

        try {
            byte[] pngBytes = com.alipay.sdk.c.a.a(base64Png);
            inputStream = new ByteArrayInputStream(pngBytes);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Marks the source as 480 dpi so the bitmap is scaled to the screen: on a 240 dpi
            // screen a 60 px image decodes at 30 px.
            options.inDensity = DisplayMetrics.DENSITY_XXHIGH;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            Bitmap image = BitmapFactory.decodeStream(inputStream, null, options);
            bitmapDrawable = new BitmapDrawable(context.getResources(), image);
        } catch (Throwable ignore) {}
        finally {
            // The stream is closed even after a decoding failure, and close errors are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignore) {}
            }
        }

        return bitmapDrawable;
    }

}
