/*
 * ImageView that shows its image clipped to a circle centred in the view, with an optional stroked
 * ring of configurable colour and width. Every way of setting an image extracts a Bitmap and calls
 * setupShader, which wraps it in a BitmapShader, computes the ring and image radii from the view
 * size and border width, and builds a centre-crop matrix in updateShaderMatrix; onDraw then paints
 * just two circles. Setup reruns on size changes and border width changes. The ready and
 * pendingUpdate flags hold setup back until initialize has run, and the scale type is locked to
 * CENTER_CROP.
 */
package com.valrora.main.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valrora.main.youxunnew.R;

/**
 * 自定义圆形view
 */
public class CircleImageView extends ImageView {
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK; // 边框默认颜色
    private static final int DEFAULT_BORDER_WIDTH = 0; // 边框默认宽度
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP; // 默认缩放类型

    /**
     * ARGB_8888 keeps an alpha channel, so transparent parts of a drawable rendered into a bitmap
     * stay transparent inside the circle.
     */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888; // 默认图像位图格式

    /**
     * Area inside the border in view coordinates, from borderWidth to the view size minus
     * borderWidth; both the image radius and the shader matrix are fitted to it.
     */
    private final RectF innerRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();

    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = DEFAULT_BORDER_WIDTH;

    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;

    private float radius;
    private float borderRadius;

    /**
     * ready turns true in initialize; until then setupShader only sets pendingUpdate. Overridden
     * setters can run from ImageView's constructor, for instance when a source drawable comes from
     * XML, and because these flags and bitmap have no initializers, values written then survive
     * until initialize replays setup.
     */
    private boolean ready;
    private boolean pendingUpdate;

    public CircleImageView(final Context context) {
        super(context);
        initialize();
    }

    public CircleImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Border attributes are read before initialize, so any setup deferred from the superclass
     * constructor uses the XML border width and colour; the TypedArray is recycled once read.
     */
    public CircleImageView(final Context context, final AttributeSet attrs,
                           final int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.CircleImageView, defStyle, 0);
        borderWidth = array.getDimensionPixelSize(R.styleable.CircleImageView_border_width,
                DEFAULT_BORDER_WIDTH);
        borderColor = array.getColor(R.styleable.CircleImageView_border_color, DEFAULT_BORDER_COLOR);
        array.recycle();
        initialize();
    }

    /**
     * 初始化
     */
    private void initialize() {
        // Calls ImageView's setter directly, because the override below never forwards to the
        // superclass.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        ready = true;
        if (pendingUpdate) {
            setupShader();
            pendingUpdate = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    /**
     * Accepts only CENTER_CROP and then does nothing, since updateShaderMatrix already crops; any
     * other type throws IllegalArgumentException.
     */
    @Override
    public void setScaleType(final ScaleType scaleType) {
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format(
                    "ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        // The centre uses integer division, so a width of 101 puts it at 50; radius is 0 until
        // setupShader has run with a bitmap and a laid-out size.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, imagePaint);
        if (borderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius,
                    borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw,
                                 final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radii and matrix depend on the view size, so values computed before layout, when
        // getWidth() is 0, are replaced here.
        setupShader();
    }

    /**
     * 返回边框颜色
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * 设置边框颜色
     */
    public void setBorderColor(final int borderColor) {
        // Only the paint colour changes; geometry is unaffected, so invalidating is enough and
        // setupShader is not rerun.
        if (borderColor != this.borderColor) {
            this.borderColor = borderColor;
            borderPaint.setColor(this.borderColor);
            invalidate();
        }
    }

    /**
     * 返回边框宽度
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * 设置边框宽度
     */
    public void setBorderWidth(final int borderWidth) {
        // The width moves both radii and the image offset, so the whole setup reruns.
        if (borderWidth != this.borderWidth) {
            this.borderWidth = borderWidth;
            setupShader();
        }
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        setupShader();
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = getBitmapFromDrawable(drawable);
        setupShader();
    }

    @Override
    public void setImageResource(final int resId) {
        super.setImageResource(resId);
        // Reads the drawable back from ImageView after super has resolved the resource, then
        // converts it like any other drawable.
        bitmap = getBitmapFromDrawable(getDrawable());
        setupShader();
    }

    @Override
    public void setImageURI(final Uri uri) {
        super.setImageURI(uri);
        bitmap = getBitmapFromDrawable(getDrawable());
        setupShader();
    }

    /**
     * 从Drawable中获取位图。
     * @param drawable 要转换的Drawable。
     * @return 转换得到的位图，失败时为null。
     */
    private Bitmap getBitmapFromDrawable(final Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // A bitmap drawable yields its bitmap directly, with no rendering step.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            final Bitmap bitmap;

            // A ColorDrawable has no intrinsic size, so a 1x1 bitmap painted in its colour is
            // enough; the shader matrix scales it across the whole circle.
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                // Other drawables are drawn once at their intrinsic size onto a Canvas backed by
                // the new bitmap.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            final Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            // IllegalArgumentException: a drawable without intrinsic size, such as a shape
            return null;
        }
    }

    /**
     * 设置绘制着色
     */
    private void setupShader() {
        if (!ready) {
            // 尚未初始化完成时，标记为等待更新
            pendingUpdate = true;
            return;
        }

        // Without a bitmap nothing is reconfigured, and the paints keep whatever they held before.
        if (bitmap == null) {
            return;
        }

        // CLAMP repeats edge pixels outside the bitmap; the centre-crop matrix makes the bitmap
        // cover the inner circle in any case.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        // The stroke is centred on its path, so the border radius below subtracts borderWidth to
        // keep its outer edge inside the view: for 100x80 with border 4 it is min(76/2, 96/2) =
        // 38, and the stroke covers radii 36 to 40.
        viewRect.set(0, 0, getWidth(), getHeight());

        // 计算边框半径
        borderRadius = Math.min(
                (viewRect.height() - borderWidth) / 2.0f,
                (viewRect.width() - borderWidth) / 2.0f
        );

        // For the same example the inner area is (4,4) to (96,76), which is 92 by 72.
        innerRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth,
                viewRect.height() - borderWidth);

        // Here that gives min(36, 46) = 36, exactly the stroke's inner edge, so image and ring
        // meet with no gap.
        radius = Math.min(innerRect.height() / 2.0f, innerRect.width() / 2.0f);

        updateShaderMatrix();
        invalidate();
    }

    /**
     * Centre-crop fit: compares aspect ratios by cross-multiplying, scales so the bitmap covers
     * innerRect on both axes, and centres the overflow on the longer axis.
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        // Reset to identity so a repeated setup does not compound the earlier scale.
        shaderMatrix.set(null);
        // A 200x100 bitmap into the 92x72 area gives 200*72 = 14400 > 92*100 = 9200, so the bitmap
        // is wider; scale = 72/100 = 0.72, scaled width 144, dx = (92-144)/2 = -26.
        if (bitmapWidth * innerRect.height() > innerRect.width() * bitmapHeight) {
            scale = innerRect.height() / (float) bitmapHeight;
            dx = (innerRect.width() - bitmapWidth * scale) * 0.5F;
        } else {
            scale = innerRect.width() / (float) bitmapWidth;
            dy = (innerRect.height() - bitmapHeight * scale) * 0.5F;
        }

        shaderMatrix.setScale(scale, scale);
        // The cast truncates toward zero, so -26+0.5 = -25.5 becomes -25; adding borderWidth moves
        // the origin to innerRect's corner, giving -21 in the example.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth,
                (int) (dy + 0.5f) + borderWidth);
        // Needs the shader created by setupShader, which is the only caller of this method.
        shader.setLocalMatrix(shaderMatrix);
    }
}
