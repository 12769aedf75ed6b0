/*
 * Renders an image tile whose drawable is clipped to a rounded rectangle, then paints optional
 * overlays on top in a fixed order: a stroked border, a custom corner image in one of four
 * corners, a bottom-right VIP badge, a left-side badge chosen by type, a score pill at the top
 * right and an episode-progress pill near the bottom. Settings come from XML attributes in
 * initData or from chainable setters. Most setters only store state and none of the flag setters
 * invalidate, so nothing changes on screen until the next onDraw. The custom corner bitmap is
 * decoded at once from a resource id, or fetched with Glide on a background task whose result is
 * applied on the main thread before an invalidate. Badge bitmaps are decoded and pre-scaled once
 * at construction.
 */
package com.open.tvwidget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.open.tvwidget.R;
import com.lanrivel.qinzi.tv.utils.BitmapUtils;
import com.lanrivel.m_base.utils.FitViewUtil;

/**
 * 圆角图片控件，可绘制边框、VIP角标、新/荐/爆角标、评分和集数背景
 */
public class NewAnd360CornerView extends AppCompatImageView {

    /**
     * Values shared by the isDraw... flags; onDraw compares each flag with DRAW_TYPE, and only
     * isDrawNewCorner02 also recognises HOT_TYPE and RECOMMEND_TYPE, which swap in a different
     * badge image.
     */
    public static final int NOT_DRAW_TYPE = 0; // 不绘制
    public static final int DRAW_TYPE = 1; //是否显示角标 1 显示 0 不显示
    public static final int HOT_TYPE = 2; //爆
    public static final int RECOMMEND_TYPE = 3; //荐
    /**
     * Decoded by both init360 and initVip, which scale it to two different sizes (64x34 and 90x90
     * before scaling).
     */
    private int corner360ResourceId = R.drawable.movie_vip;

    /**
     * Images for the left-side badge: 02 is decoded and pre-scaled in initNew, while 03 and 04 are
     * chosen in onDraw according to isDrawNewCorner02.
     */
    private int cornerNewResourceId02 = R.drawable.new_corner;
    private int cornerNewResourceId03= R.drawable.hot;
    private int cornerNewResourceId04= R.drawable.recommend;
    /**
     * Sentinel -1: setBitmap decodes from this resource whenever it is not -1, and falls back to
     * cornerImgPath only when it is.
     */
    private int cornerResourceId = -1;//-1 代表没有赋值

    /**
     * 角标的位置 0左上 1右上 2左下 3右下
     */
    private int cornerLocation = 0;
    /**
     * 图片属性
     */
    private String cornerImgPath;
    /**
     * Corner size after scaling; both must be positive for the Glide load in setBitmap and for
     * scaleBitmap to return a bitmap, so a zero value hides the custom corner.
     */
    private int cornerWidth;
    private int cornerHeight;
    /**
     * cornerNewBitmap holds the custom corner from setBitmap; drawCorner replaces it with a copy
     * scaled to cornerWidth x cornerHeight.
     */
    private Bitmap cornerVipBitmap;
    private Bitmap corner360Bitmap;
    private Bitmap cornerNewBitmap;
    private Bitmap cornerNewBitmap02;
    /**
     * 边框
     */
    private int borderWidth;
    private int borderColor;
    private Paint drawVipPaint = new Paint();
    private int isDrawVipCorner;
    /**
     * 是否绘制VIP角标
     */
    private int isDraw360Corner = NOT_DRAW_TYPE;
    /**
     * 1 draws the new badge, 2 the hot one, 3 the recommend one; any other value draws none.
     */
    private int isDrawNewCorner02 = NOT_DRAW_TYPE;
    /**
     * 是否绘制评分
     */
    private int isDrawScores = NOT_DRAW_TYPE;

    /**
     * 弧形边框
     */
    private int borderRadius = 28;
    private Paint drawNewCornerPaint = new Paint();
    private Rect draw360Rect;
    private Rect drawNewRect;
    private Paint drawBorderPaint = new Paint();
    private RectF drawBorderRect;
    private Paint draw360Paint = new Paint();
    /**
     * A null text makes drawScores return early, even when isDrawScores is DRAW_TYPE.
     */
    private String drawScoresText = null;
    private Paint drawScoresPaint = new Paint();
    /**
     * Left with Paint defaults, so the score and episode pills are filled in opaque black.
     */
    private Paint drawScoreBgPaint = new Paint();
    /**
     * Rebuilt on each call by both drawScores and drawUpdateJi.
     */
    private RectF drawScoresBgRectF;
    /**
     * Scaled once at construction. JI_SCORES_TEXTSIZE also sets the pill height (1.9x) and acts as
     * the per-character width unit of the episode pill.
     */
    private final int JI_SCORES_TEXTSIZE = FitViewUtil.scaleTextValue(getContext(), 24);
    private final int JI_SCORES_NUMBER_TEXTSIZE = FitViewUtil.scaleTextValue(getContext(), 16);

    //集数
    public static final int DRAW_UPDATE_POS_BOTTOM_TYPE = 0;
    /**
     * Chooses the vertical anchor of the episode pill: the view's bottom, or tv_title_height above
     * it.
     */
    public static final int DRAW_UPDATE_POS_ABOVE_TITLE_TYPE = 1;
    private int drawUpdateJiPosType = DRAW_UPDATE_POS_BOTTOM_TYPE;
    private int isDrawUpdateJiType = NOT_DRAW_TYPE;
    private int drawUpdateJiText_number = 0;
    private int drawUpdateJiText_all = 0;
    private String update_ji_or_qi = "集";
    private int tv_title_height;

    /**
     * 是否绘制VIP角标 1 绘制
     */
    public NewAnd360CornerView setIsDraw360Corner(int isDraw360Corner) {
        // Despite the name, this flag gates drawVipCorner in onDraw, which draws the 90x90 badge
        // in the bottom-right corner.
        this.isDraw360Corner = isDraw360Corner;
        return this;
    }

    /**
     * Accepts DRAW_TYPE, HOT_TYPE or RECOMMEND_TYPE to choose which left-side badge image onDraw
     * draws.
     */
    public NewAnd360CornerView setIsDrawNewCorner02(int isDrawNewCorner02) {
        this.isDrawNewCorner02 = isDrawNewCorner02;
        return this;
    }

    /**
     * 是否绘制评分
     */
    public NewAnd360CornerView setIsDrawScores(int isDrawScores) {
        this.isDrawScores = isDrawScores;
        return this;
    }

    public NewAnd360CornerView setDrawScoresText(String drawScoresText) {
        this.drawScoresText = drawScoresText;
        return this;
    }

    public int getIsDrawUpdateJiType() {
        return isDrawUpdateJiType;
    }

    /**
     * 设置集数角标位置
     */
    public NewAnd360CornerView setDrawUpdateJiPosType(int drawUpdateJiPosType) {
        this.drawUpdateJiPosType = drawUpdateJiPosType;
        return this;
    }

    /**
     * 是否绘制集数角标 1 绘制
     */
    public NewAnd360CornerView setIsDrawUpdateJiType(int isDrawUpdateJiType) {
        // DRAW_TYPE alone is not enough: drawUpdateJi also needs both episode counts to be
        // positive.
        this.isDrawUpdateJiType = isDrawUpdateJiType;
        return this;
    }

    /**
     * 当前集数
     */
    public NewAnd360CornerView setDrawUpdateJiText_number(int drawUpdateJiText_number) {
        // When this is below the total, the pill reads "更新至N" plus the unit and is wider; when it
        // is equal or greater, it reads N plus the unit plus "全".
        this.drawUpdateJiText_number = drawUpdateJiText_number;
        return this;
    }

    /**
     * 集数单位: "集" 或 "期"
     */
    public NewAnd360CornerView setUpdate_ji_or_qi(String update_ji_or_qi) {
        // Appended after the number in both wordings of the episode pill.
        this.update_ji_or_qi = update_ji_or_qi;
        return this;
    }

    /**
     * 总集数
     */
    public NewAnd360CornerView setDrawUpdateJiText_all(int drawUpdateJiText_all) {
        this.drawUpdateJiText_all = drawUpdateJiText_all;
        return this;
    }

    public NewAnd360CornerView setIsDrawVipCorner(int isDrawVipCorner) {
        this.isDrawVipCorner = isDrawVipCorner;
        return this;
    }

    /**
     * The code-only constructor skips attribute parsing, so border width stays 0 (no border),
     * corner size stays 0 (no custom corner) and borderColor stays 0.
     */
    public NewAnd360CornerView(Context context) {
        super(context);
        initData(null);
    }

    public NewAnd360CornerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData(attrs);
    }

    public NewAnd360CornerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(attrs);
    }

    private void initData(AttributeSet attrs) {
        if (attrs != null) {
            // The TypedArray is recycled at the end of the block, after every attribute has been
            // read.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NewAnd360CornerView);
            //获取角标属性
            cornerResourceId = typedArray.getResourceId(R.styleable.NewAnd360CornerView_corner_img, cornerResourceId);
            cornerImgPath = typedArray.getString(R.styleable.NewAnd360CornerView_cornerImgPath);
            // Sizes are read as plain integers, not dimensions, and then scaled; scaleValue gets 0
            // for widths and 1 for heights throughout this class.
            cornerWidth = typedArray.getInt(R.styleable.NewAnd360CornerView_cornerWidth, 0);
            cornerWidth = FitViewUtil.scaleValue(getContext(), cornerWidth, 0);
            cornerHeight = typedArray.getInt(R.styleable.NewAnd360CornerView_cornerHeight, 0);
            cornerHeight = FitViewUtil.scaleValue(getContext(), cornerHeight, 1);
            cornerLocation = typedArray.getInt(R.styleable.NewAnd360CornerView_cornerLocation, cornerLocation);
            borderWidth = typedArray.getInt(R.styleable.NewAnd360CornerView_border_width0, 0);
            borderWidth = FitViewUtil.scaleValue(getContext(), borderWidth, 0);
            // Unlike borderWidth, the radius is not passed through scaleValue, so the same raw
            // pixel value is used for both the clip and the border.
            borderRadius = typedArray.getInt(R.styleable.NewAnd360CornerView_border_radius0, borderRadius);
            // Light grey is used only when the attribute is missing; it applies only on the XML
            // path.
            borderColor = typedArray.getColor(R.styleable.NewAnd360CornerView_border_corlor0, Color.parseColor("#f1f1f1"));


            isDraw360Corner = typedArray.getInt(R.styleable.NewAnd360CornerView_is360, isDraw360Corner);
            isDrawScores = typedArray.getInt(R.styleable.NewAnd360CornerView_isscores, isDrawScores);
            isDrawNewCorner02 = typedArray.getInt(R.styleable.NewAnd360CornerView_isnew, isDrawNewCorner02);
            typedArray.recycle();
            // Loads the custom corner only when a source was given; for a path, setBitmap also
            // requires cornerWidth and cornerHeight to be positive.
            if (cornerResourceId != -1 || cornerImgPath != null)
                setBitmap();
        }
        // Runs after the attributes are read so that initBorder picks up the XML borderColor.
        init();
    }

    private void init() {
        initBorder();
        init360();
        initNew();
        initVip();
        initScores();
        initUpdateJi();

    }

    private void initUpdateJi() {
    }

    /**
     * This paint is shared by the score text and the episode text, so both render in white at
     * JI_SCORES_TEXTSIZE.
     */
    private void initScores() {
        drawScoresPaint.setAntiAlias(true);
        drawScoresPaint.setColor(Color.WHITE);
        drawScoresPaint.setTextSize(JI_SCORES_TEXTSIZE);
    }

    private void initBorder() {
        drawBorderPaint.setStyle(Paint.Style.STROKE);
        drawBorderPaint.setColor(borderColor);
        drawBorderPaint.setAntiAlias(true);
    }

    private void init360() {
        draw360Paint.setAntiAlias(true);
        // Decoded and then scaled to the 64x34 base size; scaleBitmap returns null if decoding
        // failed, and the draw methods check for that null.
        corner360Bitmap = BitmapFactory.decodeResource(getResources(), corner360ResourceId);
        int corner_width = FitViewUtil.scaleValue(getContext(), 64, 0);
        int corner_height = FitViewUtil.scaleValue(getContext(), 34, 1);
        corner360Bitmap = scaleBitmap(corner360Bitmap, corner_width, corner_height);
    }

    private void initNew() {
        drawNewCornerPaint.setAntiAlias(true);
        cornerNewBitmap02 = BitmapFactory.decodeResource(getResources(), cornerNewResourceId02);
        int corner_width = FitViewUtil.scaleValue(getContext(), 120, 0);
        int corner_height = FitViewUtil.scaleValue(getContext(), 50, 1);
        cornerNewBitmap02 = scaleBitmap(cornerNewBitmap02, corner_width, corner_height);
    }
    private void initVip() {
        drawVipPaint.setAntiAlias(true);
        // Same resource as the 360 badge but scaled to 90x90, the size drawVipCorner draws it at.
        cornerVipBitmap = BitmapFactory.decodeResource(getResources(), corner360ResourceId);
        int corner_width = FitViewUtil.scaleValue(getContext(), 90, 0);
        int corner_height = FitViewUtil.scaleValue(getContext(), 90, 1);
        cornerVipBitmap = scaleBitmap(cornerVipBitmap, corner_width, corner_height);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Later draws cover earlier ones: the clipped image comes first, the border is stroked
        // over its rounded edge, and the badges and text go on top.
        drawRadius(canvas);
        drawBorder(canvas);
        drawCorner(canvas);


        if (isDraw360Corner == DRAW_TYPE) {
            drawVipCorner(canvas);
        }

        // Keeps the pre-scaled new badge so the field can be restored after a temporary HOT or
        // RECOMMEND swap.
        Bitmap newCornerBitmap = cornerNewBitmap02;
        if (isDrawNewCorner02 == DRAW_TYPE) {
            drawNewCorner02(canvas);
        } else if (isDrawNewCorner02 == HOT_TYPE) {
            // This puts an unscaled decode into cornerNewBitmap02 on every frame. Its size on
            // screen comes from the fixed rect in drawNewCorner02. The field is restored
            // afterwards, so a later DRAW_TYPE still draws the scaled new image.
            cornerNewBitmap02 = BitmapFactory.decodeResource(getResources(), cornerNewResourceId03);
            drawNewCorner02(canvas);
        }else if (isDrawNewCorner02 == RECOMMEND_TYPE) {
            cornerNewBitmap02 = BitmapFactory.decodeResource(getResources(), cornerNewResourceId04);
            drawNewCorner02(canvas);
        }
        cornerNewBitmap02 = newCornerBitmap;

        if (isDrawScores == DRAW_TYPE)
            drawScores(canvas);
        if (isDrawUpdateJiType == DRAW_TYPE)
            drawUpdateJi(canvas);
    }

    private void drawUpdateJi(Canvas canvas) {

        // A zero or negative value in either count skips the whole pill.
        if (drawUpdateJiText_all > 0 && drawUpdateJiText_number > 0) {

            int base_height = getHeight();
            if (drawUpdateJiPosType == DRAW_UPDATE_POS_ABOVE_TITLE_TYPE)
                base_height = getHeight() - tv_title_height;
            else if (drawUpdateJiPosType == DRAW_UPDATE_POS_BOTTOM_TYPE)
                base_height = getHeight();
            // For a text size of 24 px the pill is 45 px tall (24 * 1.9 = 45.6, truncated).
            int height_bg = (int) (JI_SCORES_TEXTSIZE * 1.9);
            String strJi = String.valueOf(drawUpdateJiText_number);
            int width_bg;
            if (drawUpdateJiText_number < drawUpdateJiText_all) {
                // Four text-size units cover "更新至" plus the unit, and two cover the unit plus "全".
                // With unscaled values of 24, 16 and 26 and the number 12: 96 + 32 + 26 = 154 px.
                width_bg = JI_SCORES_TEXTSIZE * 4 + JI_SCORES_NUMBER_TEXTSIZE * strJi.length() + FitViewUtil.scaleValue(getContext(), 13 * 2, 0);
            } else {
                width_bg = JI_SCORES_TEXTSIZE * 2 + JI_SCORES_NUMBER_TEXTSIZE * strJi.length() + FitViewUtil.scaleValue(getContext(), 13 * 2, 0);
            }

            // Left edge is 14.4 scaled 12-px units in from the right while updating and 12.0 units
            // when complete; the text start below uses 13.6 and 11.0 for the same two cases.
            int left = (int) (getWidth() - FitViewUtil.scaleValue(getContext(), 12, 0) * 14.4);
            if (drawUpdateJiText_number >= drawUpdateJiText_all)
                left = (int) (getWidth() - FitViewUtil.scaleValue(getContext(), 12, 0) * 12.0);

            // Pill top is 5 units (60 px unscaled) above the anchor, and the text baseline is 2.5
            // units above it.
            int top = (int) (base_height - FitViewUtil.scaleValue(getContext(), 12, 1) * 5.0);
            int right = left + width_bg;
            int bottom = top + height_bg;
            drawScoresBgRectF = new RectF(left, top, right, bottom);
            // Corner radius 5 is in raw pixels, not scaled.
            canvas.drawRoundRect(drawScoresBgRectF, 5, 5, drawScoreBgPaint);

            int numberLeft = (int) (getWidth() - FitViewUtil.scaleValue(getContext(), 12, 0) * 13.6);

            if (drawUpdateJiText_number >= drawUpdateJiText_all)
                numberLeft = (int) (getWidth() - FitViewUtil.scaleValue(getContext(), 12, 0) * 11.0);

            int UpdateJi = (int) (base_height - FitViewUtil.scaleValue(getContext(), 12, 1) * 2.5);
            String text = drawUpdateJiText_number < drawUpdateJiText_all
                    ? "更新至" + strJi + update_ji_or_qi : strJi + update_ji_or_qi + "全";
            canvas.drawText(text, numberLeft, UpdateJi, drawScoresPaint);
        }

    }

    private void drawScores(Canvas canvas) {

        if (drawScoresText == null)
            return;
        int score_bg_height = (int) (JI_SCORES_TEXTSIZE * 1.9);
        canvas.save();

        // The pill runs from 8.5 to 1.5 units in from the right edge, so it is 7 units wide (84 px
        // unscaled), with its top 1.5 units down.
        int left = (int) (getWidth() - FitViewUtil.scaleValue(getContext(), 12, 0) * 8.5);

        int top = (int) (FitViewUtil.scaleValue(getContext(), 12, 1) * 1.5);
        int right = (int) (getWidth() - FitViewUtil.scaleValue(getContext(), 12, 0) * 1.5);
        int bottom = top + score_bg_height;
        drawScoresBgRectF = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(drawScoresBgRectF, 5, 5, drawScoreBgPaint);
        // Texts of up to 4 characters start 7.4 units in from the right and longer ones start at 8
        // units, so they begin further left; in both cases the baseline is 4 units down.
        if (drawScoresText.length() <= 4) {
            left = (int) (getWidth() - FitViewUtil.scaleValue(getContext(), 12, 0) * 7.4);
            top = FitViewUtil.scaleValue(getContext(), 12, 1) * 4;
        } else {
            left = getWidth() - FitViewUtil.scaleValue(getContext(), 12, 0) * 8;
            top = FitViewUtil.scaleValue(getContext(), 12, 1) * 4;
        }

        canvas.drawText(drawScoresText, left, top, drawScoresPaint);
        canvas.restore();
    }


    @SuppressLint({"ResourceAsColor", "WrongConstant"})
    private void drawRadius(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Without a drawable or before layout, the image step is skipped, but the border and
        // badges are still drawn.
        if (null == drawable) {
            return;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Masking happens in an offscreen layer: a white rounded rectangle inset by 1 px is drawn
        // first, then SRC_IN keeps the bitmap's pixels only where that mask is opaque.
        Bitmap b = BitmapUtils.drawableToBitmap(drawable, true);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(
                PorterDuff.Mode.SRC_IN);
        int flags = Canvas.ALL_SAVE_FLAG;
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, flags);
        RectF rect = new RectF(1, 1, getWidth() - 1, getHeight() - 1);
        canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
        paint.setXfermode(xfermode);
        // Scales x and y independently to fill the view exactly, ignoring aspect ratio; a 200x100
        // bitmap in a 400x300 view gives sx 2.0 and sy 3.0.
        float sx = getWidth() * 1.0f / b.getWidth();
        float sy = getHeight() * 1.0f / b.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
        canvas.drawBitmap(b, 0, 0, paint);
        // Pops the saveLayer, compositing the masked image onto the view's canvas.
        canvas.restore();


    }

    private void drawBorder(Canvas canvas) {
        if (borderWidth > 0) {
            canvas.save();
            drawBorderPaint.setStrokeWidth(borderWidth);
            // The stroke is centred on the rectangle's edge, so it is inset by half its width. A
            // width of 6 gives edges 3 px in, so the outer stroke touches the view bounds; with
            // integer division, a width of 5 is inset by 2.
            drawBorderRect = new RectF((borderWidth / 2),
                    (borderWidth / 2), (getWidth() - borderWidth / 2),
                    (getHeight() - borderWidth / 2));
            canvas.drawRoundRect(drawBorderRect, borderRadius, borderRadius,
                    drawBorderPaint);

            canvas.restore();
        }
    }


    private void drawVipCorner(Canvas canvas) {
        if (cornerVipBitmap != null) {
            canvas.save();
            int corner_width = FitViewUtil.scaleValue(getContext(), 90, 0);
            int corner_height = FitViewUtil.scaleValue(getContext(), 90, 1);
            int margin_right = FitViewUtil.scaleValue(getContext(), 0, 0);
            int margin_top = FitViewUtil.scaleValue(getContext(), 0, 1);

            // Anchored to the bottom-right corner; the right margin scales 0, so the badge sits
            // flush with both edges.
            Rect drawVipRect = new Rect(getWidth() - corner_width - margin_right, getHeight() - corner_height,
                    getWidth() - margin_right, getHeight());
            canvas.drawBitmap(cornerVipBitmap, null, drawVipRect, drawVipPaint);
            canvas.restore();
        }
    }



    private void draw360Corner(Canvas canvas) {
        if (corner360Bitmap != null) {
            canvas.save();
            int corner_width = FitViewUtil.scaleValue(getContext(), 64, 0);
            int corner_height = FitViewUtil.scaleValue(getContext(), 34, 1);
            int margin_right = FitViewUtil.scaleValue(getContext(), 12, 0);
            int margin_top = FitViewUtil.scaleValue(getContext(), 14, 1);

            draw360Rect = new Rect(getWidth() - corner_width - margin_right, margin_top,
                    getWidth() - margin_right, corner_height + margin_top);
            canvas.drawBitmap(corner360Bitmap, null, draw360Rect, draw360Paint);
            canvas.restore();
        }
    }

    private void drawNewCorner02(Canvas canvas) {
        if (cornerNewBitmap02 != null) {
            canvas.save();
            int corner_width = FitViewUtil.scaleValue(getContext(), 120, 0);
            int corner_height = FitViewUtil.scaleValue(getContext(), 50, 1);
            int margin_right = FitViewUtil.scaleValue(getContext(), -12, 0);
            int margin_top = FitViewUtil.scaleValue(getContext(), 25, 1);

            // margin_right serves as the left x; it is negative, so the badge starts 12 scaled
            // pixels beyond the left edge, 25 scaled pixels down.
            drawNewRect = new Rect(margin_right, margin_top, corner_width + margin_right, corner_height + margin_top);
            canvas.drawBitmap(cornerNewBitmap02, null, drawNewRect, drawNewCornerPaint);
            canvas.restore();
        }
    }

    public NewAnd360CornerView setBitmap() {

        // The resource id wins and is decoded synchronously. A path needs positive sizes and is
        // fetched in the background with a blocking Glide get(); any exception yields null, and a
        // null result leaves the previous bitmap in place.
        if (cornerResourceId != -1)
            cornerNewBitmap = BitmapFactory.decodeResource(getResources(), cornerResourceId);
        else if (cornerImgPath != null && cornerWidth > 0 && cornerHeight > 0) {
            AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    Bitmap temp_bitmap = null;
                    try {
                        temp_bitmap = Glide.with(getContext()).load(cornerImgPath)
                                .asBitmap().into(cornerWidth, cornerHeight).get();
                    } catch (Exception e) {

                    }
                    return temp_bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap temp_bitmap) {
                    if (temp_bitmap != null) {
                        cornerNewBitmap = temp_bitmap;
                        // Runs on the main thread, so the new bitmap is set and the redraw
                        // requested without a race against onDraw.
                        NewAnd360CornerView.this.invalidate();
                    }
                    super.onPostExecute(temp_bitmap);
                }
            };
            task.execute();
        }
        return this;
    }

    private Bitmap scaleBitmap(Bitmap drawBitmap, int corner_width, int corner_height) {
        Bitmap newbm = null;
        // Returns null for a null source or a non-positive size. Otherwise it creates a bitmap
        // stretched to the exact size; a 128x68 source scaled to 64x34 uses 0.5 on both axes.
        if (drawBitmap != null && (corner_height > 0 && corner_width > 0)) {
            int width = drawBitmap.getWidth();
            int height = drawBitmap.getHeight();

            float scaleWidth = ((float) corner_width / width);
            float scaleHeight = ((float) corner_height / height);

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            newbm = Bitmap.createBitmap(drawBitmap, 0, 0, width, height, matrix, true);

        }

        return newbm;
    }


    public NewAnd360CornerView setCornerResourceId(int cornerResourceId) {
        this.cornerResourceId = cornerResourceId;
        // Decodes at once; drawCorner stretches the result to cornerWidth x cornerHeight, so both
        // must be positive for it to appear.
        setBitmap();
        return this;
    }

    public NewAnd360CornerView setCornerWidth(int cornerWidth) {
        // Scaled on the width axis, the same as the XML value.
        this.cornerWidth = FitViewUtil.scaleValue(getContext(), cornerWidth, 0);
        return this;
    }

    public NewAnd360CornerView setCornerHeight(int cornerHeight) {
        this.cornerHeight = FitViewUtil.scaleValue(getContext(), cornerHeight, 1);
        return this;
    }

    public NewAnd360CornerView setCornerLocation(int cornerLocation) {
        this.cornerLocation = cornerLocation;
        return this;
    }

    public NewAnd360CornerView setCornerImgPath(String cornerImgPath) {
        // Reloads only when the path changes or is null. A null path with cornerResourceId at -1
        // loads nothing and keeps the current bitmap.
        if ((cornerImgPath == null) || !(cornerImgPath.equals(this.cornerImgPath))) {
            this.cornerImgPath = cornerImgPath;
            setBitmap();
        }
        return this;
    }

    public NewAnd360CornerView setBorderWidth(int borderWidth) {
        this.borderWidth = FitViewUtil.scaleValue(getContext(), borderWidth, 0);
        return this;
    }

    public NewAnd360CornerView setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        // Updates the paint directly, because initBorder applied the colour only once during
        // construction.
        drawBorderPaint.setColor(borderColor);
        return this;
    }

    private void drawCorner(Canvas canvas) {
        // Runs on every frame and replaces the field with the scaled copy. If either size is 0,
        // scaleBitmap returns null, and the corner stays hidden until setBitmap loads it again.
        cornerNewBitmap = scaleBitmap(cornerNewBitmap, cornerWidth, cornerHeight);
        if (cornerNewBitmap != null) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.save();
            Rect rect = null;
            // Matches the cornerLocation convention: 0 top-left, 1 top-right, 2 bottom-left, 3
            // bottom-right, each flush with the view's edges.
            switch (cornerLocation) {
                case 0:
                    rect = new Rect(0, 0, cornerWidth, cornerHeight);
                    break;
                case 1:
                    rect = new Rect(getWidth() - cornerWidth, 0, getWidth(), cornerHeight);
                    break;
                case 2:
                    rect = new Rect(0, getHeight() - cornerHeight, cornerWidth, getHeight());
                    break;
                case 3:
                    rect = new Rect(getWidth() - cornerWidth, getHeight() - cornerHeight, getWidth(), getHeight());
                    break;
            }
            canvas.drawBitmap(cornerNewBitmap, null, rect, paint);
            canvas.restore();
        }
    }
}
