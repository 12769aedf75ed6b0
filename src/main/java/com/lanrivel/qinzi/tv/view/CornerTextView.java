/*
 * A TextView that can paint a corner image centred along its top edge, and that switches its text
 * colour on focus. The image path, size and draw flag come from layout attributes or from setters.
 * setBitmap loads the path through Glide on an AsyncTask, scales the result to cornerWidth by
 * cornerHeight, stores it and invalidates; onDraw then paints it over the text when isDrawCorner
 * is 1.
 */
package com.lanrivel.qinzi.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.open.tvwidget.view.TextViewWithTTF;

/**
 * 在顶部居中绘制角标图片的TextView
 * */
public class CornerTextView extends TextViewWithTTF {
    private String cornerImgPath;
    /**
     * Target size in pixels after FitViewUtil scaling; setBitmap loads nothing while either value
     * is 0.
     */
    private int cornerWidth, cornerHeight;

    private int isDrawCorner = 0;//0表示不绘制，1表示绘制

    private Paint drawCornerPaint;
    /**
     * Set only by a finished load in setBitmap; until then drawCorner draws nothing.
     */
    private Bitmap cornerBitmap;
    private Rect drawCornerRect;
    private Context context;


    public CornerTextView(Context context) {
        super(context);
        this.context = context;
        drawCornerPaint = new Paint();
        initData(null);
    }

    public CornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        drawCornerPaint = new Paint();
        initData(attrs);
    }

    /**
     * Reads no attributes, so the corner size stays 0 and no image can load for a view built this
     * way.
     */
    public CornerTextView(Context context, String aTTFName) {
        super(context, aTTFName);
        this.context = context;
        drawCornerPaint = new Paint();
    }

    private void initData(AttributeSet attrs) {
        if (attrs != null) {
            // Values are read by index into the CornerTextView styleable array, so these indices
            // must follow that array's attribute order.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CornerTextView);
            cornerImgPath = ta.getString(1);
            cornerWidth = ta.getInt(2, 0);
            cornerWidth = FitViewUtil.scaleValue(getContext(), cornerWidth, 0);
            cornerHeight = ta.getInt(0, 0);
            cornerHeight = FitViewUtil.scaleValue(getContext(), cornerHeight, 1);

            isDrawCorner = ta.getInt(3, 0);//0不绘制，1绘制
            ta.recycle();

            // The load starts only after the size has been read, because setBitmap needs both
            // dimensions above 0.
            if (cornerImgPath != null) {
                setBitmap();
            }
        }
        init();
    }

    private void init() {
        initCorner();
    }

    private void initCorner() {
        drawCornerPaint = new Paint();
        drawCornerPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDrawCorner == 1) {
            drawCorner(canvas);
        }
    }

    //在顶部居中绘制角标
    private void drawCorner(Canvas canvas) {
        if (cornerBitmap != null) {
            canvas.save();
            // Centres the image horizontally: a 200 px wide view with a 60 px corner gives
            // marginLeft 70 and a rect from 70 to 130, running from the top edge down cornerHeight
            // pixels.
            int marginLeft = (getWidth() - cornerWidth) / 2;
            drawCornerRect = new Rect(marginLeft, 0, marginLeft + cornerWidth, cornerHeight);
            canvas.drawBitmap(cornerBitmap, null, drawCornerRect, drawCornerPaint);
            canvas.restore();
        }
    }

    public CornerTextView setBitmap() {
        if (cornerImgPath != null && cornerWidth > 0 && cornerHeight > 0) {

            /** 因为Glide在主UI线程中执行load图片任务会出现异常 **/
            AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {

                @Override
                protected Bitmap doInBackground(Void... voids) {
                    Bitmap bitmap = null;
                    try {
                        // get() blocks until the load finishes, which is why this runs in
                        // doInBackground; any failure yields null and leaves the current bitmap in
                        // place.
                        bitmap = Glide.with(getContext()).load(cornerImgPath).asBitmap().into(cornerWidth, cornerHeight).get();
                    } catch (Exception e) {
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap temp_bitmap) {
                    if (temp_bitmap != null) {
                        // onPostExecute runs on the UI thread, so the field can be set and
                        // invalidate called directly.
                        cornerBitmap = scaleBitmap(temp_bitmap, cornerWidth, cornerHeight);
                        invalidate();
                    }
                    super.onPostExecute(temp_bitmap);
                }
            };
            task.execute();
        }
        return this;
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int cornerWidth, int cornerHeight) {
        Bitmap newbmp = null;
        if (bitmap != null && cornerHeight > 0 && cornerWidth > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Each axis gets its own factor, so the aspect ratio may change: a 120 by 40 image
            // scaled to 60 by 40 uses 0.5 and 1.0.
            float scaleWidth = ((float) cornerWidth) / width;
            float scaleHeight = ((float) cornerHeight) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                    matrix, true);
        }
        return newbmp;
    }

    public CornerTextView setCornerImagePath(String corner_img_path) {
        // Reloads only when the path differs from the current one; a null path is stored, and
        // setBitmap then loads nothing.
        if (corner_img_path == null || !corner_img_path.equals(cornerImgPath)) {
            cornerImgPath = corner_img_path;
            setBitmap();
        }
        return this;
    }

    public CornerTextView setIsDrawCorner(int isDrawCorner) {
        // Only the value 1 enables painting, and the change shows at the next redraw because no
        // invalidate is called here.
        this.isDrawCorner = isDrawCorner;
        return this;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {//获得焦点
            setTextColor(context.getResources().getColor(R.color.navigation_textColor_unselected));
        } else {//失去焦点
            setTextColor(context.getResources().getColor(R.color.navigation_textColor_selected));
        }

    }


}
