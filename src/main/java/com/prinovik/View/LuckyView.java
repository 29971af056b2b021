/*
 * Draws a three-by-three lottery board as a custom view and moves a highlight around its eight
 * outer cells. onSizeChanged builds the cell rectangles in ring order, and onDraw paints each
 * cell's background, prize image and caption from arrays indexed the same way. Releasing a touch
 * on the centre cell while the caller's start flag is set calls the start listener. The caller
 * then sets the target cell, through setSelectId or setLuckNum followed by startAnim. The animator
 * steps mCurrentPosition around the ring and, when it ends, reports the target index and caption
 * to the end listener.
 */
package com.prinovik.View;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prinovik.R;
import com.prinovik.util.LogUtil;
import com.prinovik.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖View
 */
public class LuckyView extends View {
    private Paint mPaint;
    /**
     * Cell bounds in ring order: 0-2 are the top row from left to right, 3 is the right middle,
     * 4-6 are the bottom row from right to left, 7 is the left middle and 8 is the centre. Prize
     * images and captions use the same indices.
     */
    private List<RectF> mRectFs;
    /**
     * Scratch position for the image being drawn, rewritten for each cell in drawNineBitmaps.
     */
    private float left;
    private float top;
    /**
     * 每个格子的边长
     */
    private int mRectSize;

    /**
     * 所有灯的颜色集合
     */
    private int[] mItemColor;

    /**
     * 灯的位置信息即（开始抽奖会跑到哪个位置）
     */
    private int mCurrentPosition = -1;

    /**
     * 结束动画的回调监听，和View业务无关
     */
    private OnLuckAnimationEndListener mLuckAnimationEndListener;

    /**
     * 点击开始的监听
     */
    private OnStartclickListener mOnStartclickListener;

    /**
     * 正方形边框的宽度
     */
    private float mStrokeWidth = 5f;

    /**
     * 抽奖项
     */
    private int[] mLuckyPrizes;

    /**
     * 奖项描述
     */
    private String[] mPrizeDescription;

    /**
     * 动画默认执行的次数
     */
    private int mRepeatCount = 5;
    /**
     * 判断是否能开启下一轮动画
     */
    private boolean mShouldStartNextTurn = true;
    /**
     * 开始抽奖的位置
     */
    private int mStartLuckPosition = 0;

    /**
     * 选中时的背景图
     */
    private int[] selectStyle = {R.drawable.anim_select, R.drawable.anim_unselect};
    /**
     * 中奖的位置
     */
    private int mLuckNum = 0;
    /**
     * 判断是否能开始
     */
    private boolean mShouldStartFlag;


    private Context mContext;
    private int selectPos;
    private String[] id;


    private Bitmap[] bitmaps;
    private List<String> lettersBeans;
    private String[] luckyName;


    public LuckyView(Context context) {
        this(context, null);
    }

    public LuckyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Idle cell colours, picked by index parity in drawNineRect; both entries hold the same
        // value, so every idle cell looks alike.
        mItemColor = new int[]{Color.parseColor("#FEFCD5"), Color.parseColor("#FEFCD5")};
        // Captions by cell index; the ninth entry belongs to the centre cell, which shows no
        // caption.
        mPrizeDescription = new String[]{"小量泡泡", "中量泡泡", "大量泡泡", "海量泡泡", "奖励5倍", "奖励10倍", "加速卡", "现金红包", ""};
        // Image resources by cell index; the last one is drawn in the centre start cell.
        mLuckyPrizes = new int[]{R.drawable.anim_s, R.drawable.anim_m, R.drawable.anim_l,
                R.drawable.anim_ss, R.drawable.anim_f, R.drawable.anim_t, R.drawable.anim_h,
                R.drawable.anim_red_bg, R.drawable.anim_go};

        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mStrokeWidth);
        mRectFs = new ArrayList<>();
    }

    /**
     * 设置动画结束的回调监听
     */
    public void setLuckAnimationEndListener(OnLuckAnimationEndListener luckAnimationEndListener) {
        this.mLuckAnimationEndListener = luckAnimationEndListener;
    }

    /**
     * 设置开始的监听
     */
    public void setOnStartclickListener(OnStartclickListener onStartclickListener) {
        this.mOnStartclickListener = onStartclickListener;
    }


    public int getLuckNum() {
        return mLuckNum;
    }

    /**
     * Target cell read by startAnim when it builds its end value, so it must be set before that
     * call.
     */
    public void setLuckNum(int luckNum) {
        this.mLuckNum = luckNum;
    }

    /**
     * 判断能否开始  这里的值由你来进行设定
     */
    public void setCanstart(boolean shouldStartFlag) {
        // Read on release in onTouchEvent and cleared there once a start fires, so the caller sets
        // it again for each round.
        this.mShouldStartFlag = shouldStartFlag;
    }

    public boolean getCanStart() {
        return mShouldStartFlag;
    }

    /**
     * 传入抽奖项目的顺序
     * 9个抽奖项根据中心进行对称的位置索引依次为: 0 1 2
     * 7 8 3
     * 6 5 4
     * 中间位置为开始按钮
     */
    public int[] getLuckyPrizes() {
        return mLuckyPrizes;
    }

    /**
     * drawNineBitmaps indexes this array by cell up to 8, so it needs at least nine entries.
     */
    public void setLuckyPrizes(int[] luckyPrizes) {
        this.mLuckyPrizes = luckyPrizes;
    }

    public void setData(List<String> lettersBeans) {
        this.lettersBeans = lettersBeans;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cell size is a third of the shorter side, so a 300 by 450 view gets 100-pixel cells. The
        // list is cleared first so that a resize does not append a second set of nine cells.
        mRectSize = Math.min(w, h) / 3;
        mRectFs.clear();
        initNineRect();
    }

    /**
     * 初始化九个矩形 顺序和数组的定义顺序必须一致
     */
    private void initNineRect() {
        //视图宽度
        float viewWidth = this.getWidth();

        //0 1 2 顶部的矩形
        for (int i = 0; i < 3; i++) {
            // Each top cell starts 5 pixels past its boundary and ends at the next one, which
            // leaves a gap between cells; with 100-pixel cells, cell 1 is (105, 5, 200, 100).
            float rectLeft = 5 + mRectSize * i;
            float rectTop = 5;
            RectF rectf = new RectF(rectLeft, rectTop, mRectSize * (i + 1), mRectSize);
            mRectFs.add(rectf);
        }
        //3 右侧中间的矩形
        mRectFs.add(new RectF(viewWidth - mRectSize + 5, mRectSize + 5, viewWidth, mRectSize * 2));

        //4 5 6 最下方的矩形(从右到左)
        for (int i = 3; i > 0; i--) {
            // Counting i down puts cell 4 at the right edge and cell 6 at the left. With a
            // 300-pixel width and 100-pixel cells, i = 3 gives (205, 205, 300, 300) and i = 1
            // gives (5, 205, 100, 300).
            float rectLeft = viewWidth - mRectSize * (4 - i) + 5;
            float rectTop = mRectSize * 2 + 5;
            RectF rectf = new RectF(rectLeft, rectTop, viewWidth - mRectSize * (3 - i), mRectSize * 3);
            mRectFs.add(rectf);
        }
        //7 左侧中间的矩形, 8 中心的矩形
        mRectFs.add(new RectF(5, mRectSize + 5, mRectSize, mRectSize * 2));
        // The centre cell comes last, so index 8 is both the start hit area in onTouchEvent and
        // the transparent cell in drawNineRect.
        mRectFs.add(new RectF(mRectSize + 5, mRectSize + 5, mRectSize * 2, mRectSize * 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Backgrounds are drawn first so that images and captions paint over them.
        drawNineRect(canvas);
        drawNineBitmaps(canvas);
        drawNineText(canvas);
    }

    /**
     * 绘制九张小图
     */
    private void drawNineBitmaps(Canvas canvas) {
        for (int i = 0; i < mRectFs.size(); i++) {
            RectF item = mRectFs.get(i);
            // A quarter-cell offset centres the half-cell image horizontally. Outer images are
            // lifted 20 pixels to make room for the caption, while the centre image at the last
            // index is not. mRectSize / 4 is integer division.
            left = item.left + mRectSize / 4;
            top = item.top + mRectSize / 4 - 20;
            //将资源图片缩放到格子一半大小
            if (i == mRectFs.size() - 1) {
                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), mLuckyPrizes[i]), mRectSize / 2, mRectSize / 2, false), left, top + 20, null);
            } else {
                canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), mLuckyPrizes[i]), mRectSize / 2, mRectSize / 2, false), left, top, null);
            }
        }

    }

    /**
     * 绘制九个文本描述
     */
    private void drawNineText(Canvas canvas) {
        for (int i = 0; i < mRectFs.size(); i++) {
            RectF item = mRectFs.get(i);
            // The caption starts a quarter cell minus 10 pixels in from the left, and its baseline
            // sits 20 pixels above the cell's bottom edge.
            float textLeft = item.left + mRectSize / 4 - 10;
            float textTop = item.top + mRectSize - 20;
            mPaint.setColor(Color.parseColor("#783E2C"));
            // The shared paint may still carry the highlight shadow set in drawNineRect, so the
            // shadow is cleared before text is drawn.
            mPaint.setShadowLayer(0, 0, 0, 0);//去除阴影
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(Utils.dip2px(mContext, 14f));
            if (i == mRectFs.size() - 1) {
                canvas.drawText("", textTop + 20, textTop, mPaint);
            } else
                canvas.drawText(mPrizeDescription[i], textLeft, textTop, mPaint);
        }
    }

    /**
     * 绘制九个矩形，中心矩形透明
     */
    private void drawNineRect(Canvas canvas) {
        for (int i = 0; i < mRectFs.size(); i++) {
            RectF item = mRectFs.get(i);
            // Index 8 is the start cell. It is painted transparent so that only its image shows.
            if (i == 8) {
                mPaint.setColor(Color.TRANSPARENT);
            } else if (mCurrentPosition == i) {//当前跑到哪个位置
                mPaint.setColor(Color.parseColor("#F9E5A6"));//正在滚动的格子的颜色
                mPaint.setShadowLayer(5, 1, 3, Color.parseColor("#Fbb448"));
            } else {
                mPaint.setColor(mItemColor[i % 2]);//默认除了开始抽奖，所有的灯笼颜色都在这里设置
            }
            //指定圆角半径绘制矩形
            canvas.drawRoundRect(item, 8, 8, mPaint);
        }
    }

    /**
     * 控制是否可以抽奖，是否能进入到开始抽奖界面，由你可定义
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press leaves the caller's flag as it is. Returning true on ACTION_DOWN keeps this
            // view receiving the matching ACTION_UP.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            LogUtil.dTag("result", getCanStart() + "---");
            // Only a release counts, and only while the caller's start flag is set at that moment.
            if (getCanStart()) {
                //判断用户是否点击在 选中 区域内部
                boolean isTouchInCenter = mRectFs.get(8).contains(event.getX(), event.getY());
                //点击（选中）区域 - 通过接口回调设置按钮点击事件
                if (isTouchInCenter && mOnStartclickListener != null) {
                    mOnStartclickListener.onStart();
                    // The flag is reset after each start, so one press fires onStart at most once;
                    // a release elsewhere leaves it.
                    mShouldStartFlag = false;
                }
            }
        }

        // ACTION_UP, and any action other than ACTION_DOWN, also goes on to the default View
        // handling.
        return super.onTouchEvent(event);
    }

    /**
     * 开始动画
     */
    public void startAnim() {
        // Blocks a second run while one is in progress: the update listener clears
        // mShouldStartNextTurn on each frame, and the end listener sets it again.
        if (!mShouldStartNextTurn) {
            return;
        }

        // Runs through mRepeatCount full laps of the eight ring cells plus mLuckNum. With the
        // defaults of 5 laps and a start of 0, a mLuckNum of 3 gives values from 0 to 43 over 5000
        // ms, and 43 % 8 = 3 leaves the highlight on the right middle cell.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mStartLuckPosition, mRepeatCount * 8 + mLuckNum);
        valueAnimator.setDuration(5000);
        LogUtil.dTag("SPEED", "中奖位置" + mLuckNum);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // value % 8 maps the running count onto ring indices 0-7, so the centre cell 8 is
                // never highlighted.
                setCurrentPosition(value % 8);
                mShouldStartNextTurn = false;
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mShouldStartNextTurn = true;
                LogUtil.dTag("SPEED", "结束位置" + getLuckNum());
                if (mLuckAnimationEndListener != null) {
                    // After a full run, mCurrentPosition holds the final value mod 8, that is
                    // mLuckNum % 8, so the caption passed here belongs to the cell where the
                    // highlight stopped.
                    mLuckAnimationEndListener.onLuckAnimationEnd(getLuckNum(), mPrizeDescription[mCurrentPosition]);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * 设置当前选中位置
     */
    private void setCurrentPosition(int position) {
        // Each position change requests a redraw, and that redraw is what moves the highlight.
        mCurrentPosition = position;
        invalidate();
    }


    /**
     * 点击开始的监听接口
     */
    public interface OnStartclickListener {
        /**
         * Called from onTouchEvent when the centre cell is released while the start flag is set.
         */
        void onStart();
    }


    /**
     * 动画结束时的回调
     */
    public interface OnLuckAnimationEndListener {
        /**
         * position is mLuckNum as read when the run ends, and description is the caption of the
         * cell where the highlight stopped.
         */
        void onLuckAnimationEnd(int position, String description);
    }

    public void setBitmap(Bitmap[] bitmaps, String[] luckyName, String[] id) {
        this.bitmaps = bitmaps;
        this.luckyName = luckyName;
        // setSelectId searches this array to turn a selected id into a cell index.
        this.id = id;
        invalidate();
    }

    //根据id获取中奖位置并开始动画
    public void setSelectId(int selectId) {
        String s = selectId + "";
        // The id is compared as a decimal string. If several entries match, the last index wins.
        // With no match selectPos keeps its old value, and the animation starts either way and
        // stops on selectPos.
        if (id != null && id.length != 0) {
            for (int i = 0; i < id.length; i++) {
                if (id[i].equals(s)) {
                    selectPos = i;
                }
            }
        }
        // mLuckNum must be set before startAnim, because startAnim reads it to compute the stop
        // value.
        mLuckNum = selectPos;
        startAnim();
    }
}
