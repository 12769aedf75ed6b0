/*
 * Draws an image view whose picture is clipped to a rounded rectangle, with optional extras
 * painted over it: a stroked border, a configurable corner badge, a VIP badge, a new/recommend/hot
 * badge, a score label and an episode-count background. Settings come from XML attributes in
 * initData or from chained setters that return this, and onDraw reads those fields on every pass.
 * The layers are painted in a fixed order: image, border, corner badge, then the flagged badges.
 * The corner badge comes from a resource or from a path that Glide loads on a background thread,
 * which redraws the view when the image arrives.
 */
package com.open.tvwidget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.open.tvwidget.R;
import com.lanrivel.qinzi.tv.utils.BitmapUtils;
import com.lanrivel.m_base.utils.FitViewUtil;

public class DrawCornerView extends AppCompatImageView {
    public DrawCornerView(Context context) {
        super(context);
        initData(null);
    }

    public DrawCornerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData(attrs);
    }

    public DrawCornerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initData(attrs);
    }

    /**
     * Reads the custom attributes when the view is inflated. Sizes are passed through
     * FitViewUtil.scaleValue, and the corner image is requested only once its size fields are set.
     * The paints are then configured by init() in every case, including when attrs is null for
     * views built in code.
     */
    private void initData(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NewAnd360CornerView);
            cornerResourceId = typedArray.getResourceId(R.styleable.NewAnd360CornerView_corner_img, cornerResourceId);
            cornerImgPath = typedArray.getString(R.styleable.NewAnd360CornerView_cornerImgPath);

            // Width and height are read first so that setBitmap below can see positive sizes,
            // which a path-based image needs.
            cornerWidth = typedArray.getInt(R.styleable.NewAnd360CornerView_cornerWidth, 0);
            cornerWidth = FitViewUtil.scaleValue(getContext(), cornerWidth, 0);
            cornerHeight = typedArray.getInt(R.styleable.NewAnd360CornerView_cornerHeight, 0);
            cornerHeight = FitViewUtil.scaleValue(getContext(), cornerHeight, 1);

            cornerLocation = typedArray.getInt(R.styleable.NewAnd360CornerView_cornerLocation, cornerLocation);

            borderWidth = typedArray.getInt(R.styleable.NewAnd360CornerView_border_width0, 0);
            borderWidth = FitViewUtil.scaleValue(getContext(), borderWidth, 0);
            borderRadius = typedArray.getInt(R.styleable.NewAnd360CornerView_border_radius0, borderRadius);
            borderRadius = FitViewUtil.scaleValue(getContext(), borderRadius, 2);
            // Falls back to a light grey stroke when no border colour is given.
            borderColor = typedArray.getColor(R.styleable.NewAnd360CornerView_border_corlor0, Color.parseColor("#f1f1f1"));


            // The three draw flags are ints. onDraw tests them for exact values (1 for VIP and
            // scores; 1 to 3 for the new badge), so any other value turns that layer off.
            isDrawVipCorner = typedArray.getInt(R.styleable.NewAnd360CornerView_is360, isDrawVipCorner);
            isDrawScores = typedArray.getInt(R.styleable.NewAnd360CornerView_isscores, isDrawScores);
            isDrawNewCorner02 = typedArray.getInt(R.styleable.NewAnd360CornerView_isnew, isDrawNewCorner02);
            isRect = typedArray.getBoolean(R.styleable.NewAnd360CornerView_isrect, true);
            typedArray.recycle();


            // A resource id takes priority over a path inside setBitmap. -1 is the "no resource"
            // default of cornerResourceId.
            if (cornerResourceId != -1 || cornerImgPath != null) {
                setBitmap();
            }
        }

        init();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Runs after the field initializers, so the Paint fields below already exist when they are
     * configured here.
     */
    private void init() {
        initFocusBitmap();//初始化聚焦图片
        initBorder();
        initVip();
        initNew();
        initScores();
        initUpdateJi();
        initPaint();
    }

    private void initUpdateJi() {

    }

    /**
     * The score text uses JI_SCORES_TEXTSIZE, the same size that sets the height of the score
     * background in drawScores.
     */
    private void initScores() {
        drawScoresPaint.setAntiAlias(true);
        drawScoresPaint.setColor(Color.WHITE);
        drawScoresPaint.setTextSize(JI_SCORES_TEXTSIZE);
    }


    private Paint focusBitmapPaint;
    Bitmap imageBitmap;

    /**
     * Only creates focusBitmapPaint. The anti-alias flag set here is on drawBorderPaint, which
     * initBorder also sets.
     */
    private void initFocusBitmap() {


        focusBitmapPaint = new Paint();
        drawBorderPaint.setAntiAlias(true);
    }

    private int borderColor;

    /**
     * The colour is taken from borderColor, so it reflects the XML value only because initData
     * reads it before init() runs. A view built without attrs gets the int default 0.
     */
    private void initBorder() {
        drawBorderPaint.setStyle(Paint.Style.STROKE);
        drawBorderPaint.setColor(borderColor);
        drawBorderPaint.setAntiAlias(true);
    }


    /**
     * Decodes and pre-scales the VIP badge once, to the same scaled 90x90 box that drawVipCorner
     * draws it into.
     */
    private void initVip() {
        drawVipPaint.setAntiAlias(true);
        cornerVipBitmap = BitmapFactory.decodeResource(getResources(), cornerVipResourceId);
        int width = FitViewUtil.scaleValue(getContext(), 90f, 0);
        int height = FitViewUtil.scaleValue(getContext(), 90f, 1);
        cornerVipBitmap = scaleBitmap(cornerVipBitmap, width, height);

    }
    
    /**
     * Pre-scales the "new" badge to 90x70. onDraw decodes a fresh, unscaled bitmap into the same
     * field before each draw, and drawNewCorner02 scales it into its target Rect anyway.
     */
    private void initNew() {
        drawNewCornerPaint.setAntiAlias(true);
        cornerNewBitmap02 = BitmapFactory.decodeResource(getResources(), cornerNewResourceId02);
        int width = FitViewUtil.scaleValue(getContext(), 90f, 0);
        int height = FitViewUtil.scaleValue(getContext(), 70f, 1);
        cornerNewBitmap02 = scaleBitmap(cornerNewBitmap02, width, height);

    }

    private Path mPath;

    private int x, y;
    private Paint mPaint;

    private void initPaint() {
        // A software layer is used because BlurMaskFilter has no effect under hardware
        // acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.YELLOW);
        // An OUTER blur of radius 20 paints only the glow outside the path's edge, not its
        // interior.
        mPaint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.OUTER));
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the ImageView's drawable reaches the screen only through
        // drawRadius. Later calls paint over earlier ones: the border over the image, then the
        // badges over both.
        drawRadius(canvas);
        drawBorder(canvas);
        drawCorner(canvas);
        if (isDrawVipCorner == 1) {
            drawVipCorner(canvas);
        }

        // 1: 新, 2: 推荐, 3: 热门
        if (isDrawNewCorner02 == 1) {

            // The badge bitmap is re-decoded on each draw from the resource matching the flag: 1
            // uses new_corner, 2 uses recommend, 3 uses hot.
            cornerNewBitmap02 = BitmapFactory.decodeResource(getResources(), cornerNewResourceId02);
            drawNewCorner02(canvas);
        } else if (isDrawNewCorner02 == 2) {
            cornerNewBitmap02 = BitmapFactory.decodeResource(getResources(), cornerNewResourceId03);
            drawNewCorner02(canvas);
        } else if (isDrawNewCorner02 == 3) {
            cornerNewBitmap02 = BitmapFactory.decodeResource(getResources(), cornerNewResourceId04);
            drawNewCorner02(canvas);
        }
        if (isDrawScores == 1) {
            drawScores(canvas);
        }
        if (isDrawUpdateJiType == 1) {
            drawUpdateJi(canvas);
        }

    }

    /**
     * Builds a rectangle inset by the left padding horizontally and by a proportional amount
     * vertically. For example, a 200x100 view with 20 px padding gives padT = 100*20/200 = 10. The
     * path is filled with the blurred yellow paint, and another draw is scheduled 100 ms later.
     */
    private void drawLight(Canvas canvas) {
        int padL = getPaddingLeft();

        int padT = getHeight() * padL / getWidth();
        x = getWidth() - padL;
        y = getHeight() - padT;
        mPath.moveTo(padL, padT);
        mPath.lineTo(padL, y);
        mPath.lineTo(x, y);
        mPath.lineTo(x, padT);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        canvas.drawPath(mPath, mPaint);
        postInvalidateDelayed(100);


    }

    private Paint drawNewCornerPaint = new Paint();

    private RectF drawScoresBgRectF;
    private int tv_title_height;

    /**
     * Draws only the rounded background for the episode count, and only when both the current and
     * the total count are positive. Its bottom reference is the full height, or the height minus
     * tv_title_height when the position type is 1.
     */
    private void drawUpdateJi(Canvas canvas) {
        if (drawUpdateJiText_all > 0 && drawUpdateJiText_number > 0) {
            int height_bg = 0;
            int x = 0;
            int y = 0;
            int base_height = getHeight();
            if (drawUpdateJiPosType == 1) {
                base_height = getHeight() - tv_title_height;
            } else if (drawUpdateJiPosType == 0) {
                base_height = getHeight();
            }
            // The box height is 1.9 times the text size. For example, 24 gives (int) 45.6 = 45.
            height_bg = (int) (JI_SCORES_TEXTSIZE * 1.9);
            String strJi = String.valueOf(drawUpdateJiText_number);

            int width_bg = 0;
            // While the series is unfinished (number < all), the box is two text sizes wider than
            // for a finished one. With a text size of 24, a number size of 16, "12" and a margin
            // of 26, that is 96+32+26 = 154 versus 48+32+26 = 106.
            if (drawUpdateJiText_number < drawUpdateJiText_all) {
                width_bg = JI_SCORES_TEXTSIZE * 4 + (JI_SCORES_NUMBER_TEXTSIZE * (strJi.length())) + FitViewUtil.scaleValue(getContext(), 26f, 0);
            } else {
                width_bg = JI_SCORES_TEXTSIZE * 2 + (JI_SCORES_NUMBER_TEXTSIZE * (strJi.length())) + FitViewUtil.scaleValue(getContext(), 26f, 0);
            }
            // The left edge sits 14.4 units of scaled 12 from the right for unfinished series and
            // 12 units when finished. This matches the narrower box, so the right edge stays near
            // the same place.
            x = (int) (getWidth() - FitViewUtil.scaleValue(getContext(), 12f, 0) * 14.4);
            if (drawUpdateJiText_number >= drawUpdateJiText_all) {
                x = (int) (getWidth() - FitViewUtil.scaleValue(getContext(), 12f, 0) * 12);
            }
            // The top edge is 5 scaled units above the reference bottom. The x and y values
            // computed afterwards are not used by any draw call in this method.
            y = (int) (base_height - FitViewUtil.scaleValue(getContext(), 12f, 1) * 5);
            drawScoresBgRectF = new RectF(x, y, x + width_bg, y + height_bg);
            canvas.drawRoundRect(drawScoresBgRectF, 5, 5, drawScoreBgPaint);

            x = (int) (getWidth() - FitViewUtil.scaleValue(getContext(), 12f, 0) * 13.6);
            if (drawUpdateJiText_number >= drawUpdateJiText_all) {
                x = (int) (getWidth() - FitViewUtil.scaleValue(getContext(), 12f, 0) * 11);
            }
            y = (int) (base_height - FitViewUtil.scaleValue(getContext(), 12f, 1) * 2.5);
        }
    }

    /**
     * These are evaluated after the superclass constructor has run, so getContext() already
     * returns the view's context.
     */
    private final int JI_SCORES_TEXTSIZE = FitViewUtil.scaleTextValue(getContext(),24f);
    private final int JI_SCORES_NUMBER_TEXTSIZE = FitViewUtil.scaleTextValue(getContext(),16f);

    /**
     * Draws a rounded background in the top-right area and the score text over it. Nothing is
     * drawn while drawScoresText is null.
     */
    private void drawScores(Canvas canvas) {
        if (drawScoresText != null) {
            int score_bg_height = (int) (JI_SCORES_TEXTSIZE * 1.9);
            canvas.save();
            // u = scaled 12. The background spans from width-8.5u to width-1.5u horizontally, and
            // from 1.5u down by 1.9 times the text size.
            int x = (int) (getWidth() - FitViewUtil.scaleValue(getContext(), 12f, 0) * 8.5);
            int y = (int) (FitViewUtil.scaleValue(getContext(), 12f, 1) * 1.5);
            drawScoresBgRectF = new RectF(x, y, (int) (getWidth() - FitViewUtil.scaleValue(getContext(), 12f, 0) * 1.5), y + score_bg_height);
            canvas.drawRoundRect(drawScoresBgRectF, 5, 5, drawScoreBgPaint);

            // Texts of at most four characters start at width-7.4u, slightly further right than
            // longer ones at width-8u. Both use baseline 4u.
            if (drawScoresText.length() <= 4) {
                x = (int) (getWidth() - FitViewUtil.scaleValue(getContext(), 12f, 0) * 7.4);
                y = 4 * FitViewUtil.scaleValue(getContext(), 12f, 1);
            } else {
                x = (int) (getWidth() - FitViewUtil.scaleValue(getContext(), 12f, 0) * 8);
                y = 4 * FitViewUtil.scaleValue(getContext(), 12f, 1);
            }
            canvas.drawText(drawScoresText, x, y, drawScoresPaint);

            canvas.restore();
        }
    }


    /**
     * 绘制圆角
     */
    @SuppressLint({"ResourceAsColor", "WrongConstant"})
    private void drawRadius(Canvas canvas) {


        // Nothing is drawn with no drawable, or before layout when the size is 0. The zero check
        // also keeps the scale divisions below away from a zero view size.
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        // Renders the drawable into a bitmap so it can be composited with an xfermode.
        Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable, true);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // An offscreen layer is needed so that SRC_IN combines with the mask drawn inside it, not
        // with whatever is already on the canvas.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // The mask is inset by 1 px on each side, and its corner radius is borderRadius (28 before
        // scaling when not set in XML).
        RectF rectF = new RectF(1, 1, getWidth() - 1, getHeight() - 1);
        canvas.drawRoundRect(rectF, borderRadius, borderRadius, paint);
        // With SRC_IN, the bitmap drawn next keeps only the pixels that fall inside the white
        // rounded rectangle.
        paint.setXfermode(porterDuffXfermode);

        // The image is stretched to fill the view without keeping its aspect ratio. For example, a
        // 100x50 bitmap in a 200x200 view scales by 2 and 4.
        float scaleWidth = ((float) getWidth()) / bitmap.getWidth();
        float scaleHeight = ((float) getHeight()) / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    private int borderWidth;
    private int borderRadius = 28;
    private Paint drawBorderPaint = new Paint();
    private Paint drawVipPaint = new Paint();
    private Paint drawScoresPaint = new Paint();

    private Paint drawScoreBgPaint = new Paint();
    private RectF drawBorderRect;
    private boolean isRect = true;

    /**
     * Strokes the border only when borderWidth is positive: a rounded rectangle when isRect is
     * true, otherwise a circle.
     */
    private void drawBorder(Canvas canvas) {
        if (borderWidth > 0) {
            canvas.save();
            drawBorderPaint.setStrokeWidth(borderWidth);
            // The stroke is centred on its path, so the rectangle is inset by half the width to
            // keep it inside the view. With width 4 in a 200-wide view, the edges are 2 and 198.
            if (isRect) {
                drawBorderRect = new RectF(
                        borderWidth / 2,
                        borderWidth / 2,
                        getWidth() - borderWidth / 2,
                        getHeight() - borderWidth / 2);
                canvas.drawRoundRect(drawBorderRect, borderRadius, borderRadius, drawBorderPaint);
            } else {
                // The circle's radius comes from the width only, so on a non-square view it is
                // centred but sized by width alone.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - (borderWidth / 2), drawBorderPaint);
            }

            canvas.restore();
        }
    }


    /**
     * Returns a new bitmap padded by outerRadius on every side, with a solid blurred halo in
     * borderColor behind the original image. A null input is returned as is, and so is the input
     * when the radius is 0.
     */
    public static Bitmap addHaloForImage(Bitmap mMaskBitmap, int outerRadius,
                                         int borderColor) {
        if (mMaskBitmap == null) {
            return mMaskBitmap;
        }

        // A negative radius becomes a default of 20.
        if (outerRadius < 0) {
            outerRadius = 20;
        }

        if (outerRadius != 0) {

            Paint paint = new Paint();
            paint.setColor(borderColor);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            BlurMaskFilter bmf = new BlurMaskFilter(outerRadius, BlurMaskFilter.Blur.SOLID);
            paint.setMaskFilter(bmf);

            // Padding on both sides means a 100x80 bitmap with radius 20 yields a 140x120 result.
            int h = mMaskBitmap.getHeight() + 2 * outerRadius;
            int w = mMaskBitmap.getWidth() + 2 * outerRadius;

            Bitmap originBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas canvasTemp = new Canvas(originBitmap);
            // Drawing only the alpha mask with the SOLID blur paints the shape in borderColor plus
            // its outer glow.
            canvasTemp.drawBitmap(mMaskBitmap.extractAlpha(), outerRadius, outerRadius, paint);
            // SRC_ATOP draws the original pixels only where the halo layer already has coverage,
            // placing the image over the coloured shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvasTemp.drawBitmap(mMaskBitmap, outerRadius, outerRadius, paint);

            return originBitmap;
        }

        return mMaskBitmap;
    }


    /**
     * Draw switches read by onDraw; setters change them without calling invalidate.
     */
    private int isDrawVipCorner = 0;
    private int isDrawNewCorner02 = 0;
    private int isDrawScores = 0;

    private int drawUpdateJiPosType = 0;
    private int isDrawUpdateJiType = 0;

    /**
     * Values for setDrawUpdateJiPosType: 0 measures from the view's bottom, and 1 measures from
     * above tv_title_height.
     */
    public static final int DRAW_UPDATE_POS_BOTTOM_TYPE = 0;
    public static final int DRAW_UPDATE_POS_ABOVE_TITLE_TYPE = 1;


    /**
     * Values passed to setIsDrawNewCorner02. 0 matches no branch in onDraw, so no badge is drawn.
     */
    public static final int NOT_DRAW_TYPE = 0;
    public static final int NEW_TYPE = 1;
    public static final int HOT_TYPE = 2;

    public static final int RECOMMEND_TYPE = 3;


    private String drawScoresText = null;
    private int drawUpdateJiText_number = 0;
    private int drawUpdateJiText_all = 0;


    /** VIP及新、推荐、热门角标资源 */
    private int cornerVipResourceId = R.drawable.movie_vip;
    /**
     * Resources that onDraw chooses between for the value of isDrawNewCorner02.
     */
    private int cornerNewResourceId02 = R.drawable.new_corner;
    private int cornerNewResourceId03 = R.drawable.recommend;
    private int cornerNewResourceId04 = R.drawable.hot;
    private Bitmap cornerVipBitmap;

    private Rect drawVipRect;

    /**
     * Places the VIP badge flush in the bottom-right corner in a scaled 90x90 box. Both margins
     * scale from 0, and margin_top is not used in the Rect.
     */
    private void drawVipCorner(Canvas canvas) {
        if (cornerVipBitmap != null) {
            canvas.save();

            int width = FitViewUtil.scaleValue(getContext(), 90f, 0);
            int height = FitViewUtil.scaleValue(getContext(), 90f, 1);
            int margin_right = FitViewUtil.scaleValue(getContext(), 0f, 0);
            int margin_top = FitViewUtil.scaleValue(getContext(), 0f, 1);

            drawVipRect = new Rect(
                    getWidth() - width - margin_right,
                    getHeight() - height,
                    getWidth() - margin_right,
                    getHeight()
            );

            canvas.drawBitmap(cornerVipBitmap, null, drawVipRect, drawVipPaint);
            canvas.restore();
        }
    }


    //新标识
    private Bitmap cornerNewBitmap02;
    private Rect drawNewRect;

    /**
     * Places the badge in the top-right corner in a scaled 90x70 box, inset by scaled 12 from the
     * top and right edges.
     */
    private void drawNewCorner02(Canvas canvas) {
        if (cornerNewBitmap02 != null) {
            canvas.save();

            int width = FitViewUtil.scaleValue(getContext(), 90f, 0);
            int height = FitViewUtil.scaleValue(getContext(), 70f, 1);
            int margin_right = FitViewUtil.scaleValue(getContext(), 12f, 0);
            int margin_top = FitViewUtil.scaleValue(getContext(), 12f, 1);

            drawNewRect = new Rect(
                    getWidth() - width - margin_right,
                    margin_top,
                    getWidth() - margin_right,
                    margin_top + height
            );

            canvas.drawBitmap(cornerNewBitmap02, null, drawNewRect, drawNewCornerPaint);
            canvas.restore();
        }
    }


    //角标
    private Bitmap cornerNewBitmap;
    /**
     * The corner badge source is used only when cornerResourceId is -1, and only with positive
     * cornerWidth and cornerHeight.
     */
    private String cornerImgPath;
    private int cornerResourceId = -1;
    private int cornerWidth;
    private int cornerHeight;
    /**
     * Selects the corner in drawCorner: 0 is top-left, 1 is top-right, 2 is bottom-left and 3 is
     * bottom-right.
     */
    private int cornerLocation = 0;

    /**
     * Decodes the resource right away, or starts an asynchronous load from the path. Both width
     * and height must already be positive, so setCornerWidth and setCornerHeight have to come
     * before setCornerImgPath.
     */
    public DrawCornerView setBitmap() {
        if (cornerResourceId != -1) {
            cornerNewBitmap = BitmapFactory.decodeResource(getResources(), cornerResourceId);
        } else if (cornerImgPath != null && cornerWidth > 0 && cornerHeight > 0) {

            // Glide's get() blocks, so the load runs in doInBackground. onPostExecute runs on the
            // main thread, where it is allowed to change the field and call invalidate.
            AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {
                    Bitmap temp_bitmap = null;
                    // Any loading failure leaves temp_bitmap null, so the previous corner bitmap
                    // stays in place.
                    try {
                        temp_bitmap = Glide.with(getContext())
                                .load(cornerImgPath)
                                .asBitmap()
                                .into(cornerWidth, cornerHeight)
                                .get();
                    } catch (Exception e) {

                    }
                    return temp_bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap temp_bitmap) {
                    // A null result neither changes nor clears cornerNewBitmap.
                    if (temp_bitmap != null) {
                        cornerNewBitmap = temp_bitmap;
                        invalidate();
                    }
                    super.onPostExecute(temp_bitmap);
                }
            };
            task.execute();
        }
        return this;
    }


    /**
     * 缩放图片
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // Returns null when the source is null or either target size is not positive. Otherwise it
        // returns a filtered copy stretched to exactly newWidth x newHeight.
        Bitmap newbmp = null;
        if (bitmap != null && newHeight > 0 && newWidth > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return newbmp;
    }

    /**
     * Stores the id and decodes it at once. Any id other than -1 makes the path branch of
     * setBitmap unreachable.
     */
    public DrawCornerView setCornerResourceId(int cornerResourceId) {
        this.cornerResourceId = cornerResourceId;
        setBitmap();
        return this;
    }

    /**
     * Like the other size setters, this scales the raw value with FitViewUtil.scaleValue before
     * storing it.
     */
    public DrawCornerView setCornerWidth(int cornerWidth) {
        this.cornerWidth = FitViewUtil.scaleValue(getContext(), cornerWidth, 0);
        return this;
    }

    public DrawCornerView setCornerHeight(int cornerHeight) {
        this.cornerHeight = FitViewUtil.scaleValue(getContext(), cornerHeight, 1);
        return this;
    }

    public DrawCornerView setCornerLocation(int cornerLocation) {
        this.cornerLocation = cornerLocation;
        return this;
    }

    /**
     * Reloading is skipped only when a non-null path equals the current one. A null path is stored
     * and still triggers setBitmap, which then loads only if a resource id is set.
     */
    public DrawCornerView setCornerImgPath(String cornerImgPath) {
        if (cornerImgPath != null && cornerImgPath.equals(this.cornerImgPath)) {

        } else {
            this.cornerImgPath = cornerImgPath;
            setBitmap();
        }
        return this;
    }

    /**
     * A scaled value of 0 or less turns the border off in drawBorder.
     */
    public DrawCornerView setBorderWidth(int borderWidth) {
        this.borderWidth = FitViewUtil.scaleValue(getContext(), borderWidth, 0);
        return this;
    }


    /**
     * Same effect as setCornerWidth.
     */
    public DrawCornerView setCorner_width(int corner_width) {
        this.cornerWidth = FitViewUtil.scaleValue(getContext(), corner_width, 0);
        return this;
    }

    public DrawCornerView setCorner_height(int corner_height) {
        this.cornerHeight = FitViewUtil.scaleValue(getContext(), corner_height, 1);
        return this;
    }



    /**
     * 1 draws the VIP badge. Other values hide it.
     */
    public DrawCornerView setIsDrawVipCorner(int isDraw360Corner) {
        this.isDrawVipCorner = isDraw360Corner;
        return this;
    }

    public DrawCornerView setIsDrawNewCorner02(int isDrawNewCorner02) {
        this.isDrawNewCorner02 = isDrawNewCorner02;
        return this;
    }

    public DrawCornerView setIsDrawScores(int isDrawScores) {
        this.isDrawScores = isDrawScores;
        return this;
    }


    public DrawCornerView setBorder_width(int border_width) {
        this.borderWidth = FitViewUtil.scaleValue(getContext(), border_width, 0);
        return this;
    }

    /**
     * A null value hides the score layer even when isDrawScores is 1.
     */
    public DrawCornerView setDrawScoresText(String drawScoresText) {
        this.drawScoresText = drawScoresText;
        return this;
    }

    public int getIsDrawUpdateJiType() {
        return isDrawUpdateJiType;
    }

    /**
     * Takes DRAW_UPDATE_POS_BOTTOM_TYPE or DRAW_UPDATE_POS_ABOVE_TITLE_TYPE.
     */
    public DrawCornerView setDrawUpdateJiPosType(int drawUpdateJiPosType) {
        this.drawUpdateJiPosType = drawUpdateJiPosType;
        return this;
    }

    public DrawCornerView setIsDrawUpdateJiType(int isDrawUpdateJiType) {
        this.isDrawUpdateJiType = isDrawUpdateJiType;
        return this;
    }

    public DrawCornerView setDrawUpdateJiText_number(int drawUpdateJiText_number) {
        this.drawUpdateJiText_number = drawUpdateJiText_number;
        return this;
    }

    public DrawCornerView setDrawUpdateJiText_all(int drawUpdateJiText_all) {
        this.drawUpdateJiText_all = drawUpdateJiText_all;
        return this;
    }

    /**
     * Stores the bitmap in imageBitmap, which no drawing method in this view reads.
     */
    public DrawCornerView setFocusBitmap(Bitmap bitmap) {
        this.imageBitmap = bitmap;
        return this;
    }

    /**
     * Draws the corner badge at the corner chosen by cornerLocation, sized cornerWidth x
     * cornerHeight.
     */
    private void drawCorner(Canvas canvas) {
        // The field is replaced by its rescaled copy on each draw. If either size is not positive,
        // scaleBitmap returns null and the badge is cleared until setBitmap supplies a new one.
        cornerNewBitmap = scaleBitmap(cornerNewBitmap, cornerWidth, cornerHeight);
        if (cornerNewBitmap != null) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.save();

            // rect01 is built, but only rect02 is passed to drawBitmap.
            Rect rect01 = new Rect(getWidth() - cornerWidth, 0, getWidth(), cornerHeight);
            Rect rect02 = null;
            // A cornerLocation outside 0 to 3 matches no case, leaving rect02 null when drawBitmap
            // is called.
            switch (cornerLocation) {
                case 0:
                    rect02 = new Rect(0, 0, cornerWidth, cornerHeight);
                    break;
                case 1:
                    rect02 = new Rect(getWidth() - cornerWidth, 0, getWidth(), cornerHeight);
                    break;
                case 2:
                    rect02 = new Rect(0, getHeight() - cornerHeight, cornerWidth, getHeight());
                    break;
                case 3:
                    rect02 = new Rect(getWidth() - cornerWidth, getHeight() - cornerHeight, getWidth(), getHeight());
                    break;
            }
            canvas.drawBitmap(cornerNewBitmap, null, rect02, paint);
            canvas.restore();
        }
    }

}
