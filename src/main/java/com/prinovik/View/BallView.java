/*
 * Draws task names inside coloured circle outlines that drift around the view and bounce off its
 * edges and off each other. initPaint builds the Ball array with random colours and velocities.
 * onMeasure sizes each ball from its task's difficulty level and places it at random, retrying
 * against earlier balls through checkCollide. onDraw draws each ball and its text, reverses
 * velocities on wall or ball contact, moves each ball and schedules the next frame. setData swaps
 * in the task list, and a touch inside a ball passes its task id to the listener.
 */
package com.prinovik.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.lzyzsd.randomcolor.RandomColor;
import com.prinovik.R;
import com.prinovik.entity.TaskModel;

import java.util.ArrayList;
import java.util.Random;

public class BallView extends View {
    /**
     * Starts empty. While it stays empty, onDraw draws nothing and posts no further frame.
     */
    private ArrayList<TaskModel> datas = new ArrayList<>();
    /**
     * Filled by onMeasure in placement order and read by checkCollide, which compares only against
     * entries before the current index.
     */
    public ArrayList<Ball> bList;
    private Random mRandom;
    private TextPaint tPaint;
    private RandomColor randomColor;
    private int defTextSize = 16;
    /**
     * mBalls is sized from this value at construction (10). setData changes count and builds the
     * balls again when the data is longer than the array.
     */
    private int count = 10;
    /**
     * How often one ball is moved to clear the earlier ones before it is left where it is.
     */
    private static final int MAX_MOVES = 100;
    /**
     * Shared by every recursive call of checkCollide for one ball, and reset to 0 before each ball
     * is placed.
     */
    private int moves;

    /**
     * Speeds come from nextInt(maxSpeed - minSpeed + 1), which is 0 to 4 here; adding 5 and
     * dividing by 10 gives 0.5 to 0.9 pixels per frame on each axis.
     */
    private int maxSpeed = 5;
    private int minSpeed = 1;
    /**
     * onMeasure sets both to width / 10, so level "5" and any unknown level get the same radius.
     */
    private int maxRadius;
    private int minRadius;
    /**
     * Desired size of 200 px handed to resolveSize. onMeasure overwrites both with the resolved
     * size, which then bounds the random centres.
     */
    private int width = 200;
    private int height = 200;
    /**
     * applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so this equals the x5
     * dimension in pixels, the same value as stoke.
     */
    private float stokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x5),
            getContext().getResources().getDisplayMetrics());
    /**
     * Added to every radius and to the contact distance in checkCollideCircle, so two balls count
     * as touching while a gap of one stroke width still separates them.
     */
    private int stoke = getResources().getDimensionPixelSize(R.dimen.x5);
    /**
     * Indexed in step with datas. onDraw reads mBalls[i] for each data index, so its length must
     * be at least datas.size().
     */
    public Ball[] mBalls;
    /**
     * Last touch-down position, in view coordinates.
     */
    float x, y;
    private int position;

    public BallView(Context context,
                    @Nullable
                            AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Builds the balls before the first measure, so onMeasure always finds mBalls filled.
        initPaint();
    }


    public BallView(Context context) {
        // Passes null attrs on to the three-argument constructor with style 0, so every
        // constructor path runs initPaint exactly once.
        this(context, null);
    }

    public BallView(Context context,
                    @Nullable
                            AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        bList = new ArrayList<>();
        mRandom = new Random();
        randomColor = new RandomColor();
        tPaint = new TextPaint();
        tPaint.setAntiAlias(true);
        tPaint.setTextAlign(Paint.Align.CENTER);
        tPaint.setColor(randomColor.randomColor());
        tPaint.setStyle(Paint.Style.FILL);
        tPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.x32));
        // The length follows count at the time of the call. setData raises count first and then
        // calls this method to rebuild the array at the larger size.
        mBalls = new Ball[count];
        for (int i = 0; i < count; i++) {
            mBalls[i] = new Ball();
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(randomColor.randomColor());
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(stokeWidth);
            // Alpha 180 out of 255 leaves the outlines partly see-through.
            p.setAlpha(180);

            // 随机速度值扩大10倍后再除以10，避免0.0到0.1这种情况
            float vx = (float) (mRandom.nextInt(maxSpeed - minSpeed + 1) + 5) / 10;
            float vy = (float) (mRandom.nextInt(maxSpeed - minSpeed + 1) + 5) / 10;
            mBalls[i].paint = p;
            // The sign of each axis is chosen separately, so a ball starts along one of four
            // diagonals.
            mBalls[i].vx = mRandom.nextBoolean() ? vx : -vx;
            mBalls[i].vy = mRandom.nextBoolean() ? vy : -vy;
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // resolveSize keeps 200 under UNSPECIFIED, takes the spec size under EXACTLY, and takes
        // the smaller of 200 and the spec size under AT_MOST.
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Example: a width of 700 gives maxRadius 100, and levels 1 to 4 give 50, 53, 58 and 63
        // (integer division) before stoke is added.
        maxRadius = width / 10;
        minRadius = width / 10;
        // Runs up to count, which setData sets to datas.size(), so datas.get(i) stays in range
        // once data is set. Before that, datas is empty and every ball gets the largest size.
        for (int i = 0; i < count; i++) {
            if (datas.size() > 0) {
                // Levels are compared as strings. Any value other than "1" to "5", including null,
                // falls through to the last branch.
                if ("1".equals(datas.get(i).getDifficultyLevel())) {
                    mBalls[i].radius = (width / 14) + stoke;
                } else if ("2".equals(datas.get(i).getDifficultyLevel())) {
                    mBalls[i].radius = (width / 13) + stoke;
                } else if ("3".equals(datas.get(i).getDifficultyLevel())) {
                    mBalls[i].radius = (width / 12) + stoke;
                } else if ("4".equals(datas.get(i).getDifficultyLevel())) {
                    mBalls[i].radius = (width / 11) + stoke;
                } else if ("5".equals(datas.get(i).getDifficultyLevel())) {
                    mBalls[i].radius = maxRadius + stoke;
                } else {
                    mBalls[i].radius = minRadius + stoke;
                }
            } else {
                mBalls[i].radius = maxRadius + stoke;
            }

            // Gives a centre in radius..width-1 and radius..height-1, or at radius when the
            // height is smaller. Needs width > radius, or nextInt throws.
            mBalls[i].cx = mRandom.nextInt(width - mBalls[i].radius) + mBalls[i].radius;
            mBalls[i].cy = mRandom.nextInt(Math.max(1, height - mBalls[i].radius)) + mBalls[i].radius;

            bList.add(mBalls[i]);
            position = i;
            // Moves the ball until it stops overlapping any earlier ball, at most MAX_MOVES times.
            moves = 0;
            checkCollide(mBalls[position], position);
        }
    }

    /**
     * On the first overlap with an earlier ball while moves are left, picks a new random centre
     * and recurses, so the check starts again from index 0. Because moves is shared across the
     * recursion, the depth is bounded by MAX_MOVES, and after that many moves the ball stays put
     * even if it still overlaps.
     */
    private void checkCollide(Ball ball, int position) {
        float cx = ball.cx;
        float cy = ball.cy;
        int radius = ball.radius;

        // 只与排在它前面的球比较
        for (int i = 0; i < bList.size(); i++) {
            if (i == position) {
                return;
            }
            Ball b = bList.get(i);
            boolean result = checkCollideCircle(cx, cy, radius, b.cx, b.cy, b.radius);
            if (result && moves++ < MAX_MOVES) {
                mBalls[position].cx = mRandom.nextInt(width - mBalls[i].radius) + mBalls[i].radius;
                mBalls[position].cy = mRandom.nextInt(Math.max(1, height - mBalls[i].radius)) + mBalls[i].radius;
                // Re-checks from the first ball after each move.
                checkCollide(mBalls[position], position);
            }
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        // The start time sets the delay before the next frame, abs(elapsed - 16) ms. For example,
        // a 4 ms draw waits 12 ms and a 20 ms draw waits 4 ms.
        long starTime = System.currentTimeMillis();
        if (datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {// 每个球的绘制
                Ball ball = mBalls[i];
                canvas.drawCircle(ball.cx, ball.cy, ball.radius, ball.paint);

                // 　获取表示圆的矩形
                Rect bounds = new Rect((int) (ball.cx - ball.radius), (int) (ball.cy - ball.radius), (int) (ball.cx + ball.radius),
                        (int) (ball.cy + ball.radius));
                // 　　获取文字信息
                Paint.FontMetrics fontMetrics = tPaint.getFontMetrics();
                // 　　获取baseline
                float top = fontMetrics.top;//为基线到字体上边框的距离
                float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
                // fontMetrics.top is negative, so baseLineY lies above the centre by the font's
                // top extent, and the layout's top edge is drawn there.
                int baseLineY = (int) (bounds.centerY() + top);
                String content = datas.get(i).getName();
                // Copies the name and id onto the ball so onTouchEvent can report the task without
                // reading datas.
                ball.content = datas.get(i).getName();
                ball.taskId = datas.get(i).getId();
                // The layout width is the ball's diameter, so longer names wrap onto more lines.
                StaticLayout layout = new StaticLayout(content, tPaint, ball.radius * 2,
                        //创建一个StaticLayout
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                // save and restore undo the translate, so the next ball is drawn in view
                // coordinates.
                canvas.save();
                canvas.translate(bounds.centerX(), baseLineY);
                layout.draw(canvas);
                canvas.restore();
            }

            // The wall check, the ball check and the move run per ball in index order, so each
            // ball is compared with lower-index balls that have already moved this frame.
            for (int i = 0; i < datas.size(); i++) {// 开始碰撞检测，并更改速度
                Ball ball = mBalls[i];
                //边界碰撞，改变速度
                collisionDetectingAndChangeSpeed(ball);
                // 圆形碰撞，改变速度
                collisionDetectingAndChangeSpeeds(ball, i);
                ball.move();// 位置更新
            }
            // 循环
            postInvalidateDelayed(Math.abs(System.currentTimeMillis() - starTime - 16));// 16ms 包括正在更新和将要更新的时间
        }
    }

    public void setData(ArrayList<TaskModel> datas) {
        // count always follows the new list size. The array is rebuilt, and a new layout
        // requested, only when the list grows past mBalls.length. Otherwise the existing balls
        // keep their radius and position, even if the levels change.
        count = datas.size();
        if (count > mBalls.length) {
            initPaint();
            // The new measure pass gives the rebuilt balls a radius and a position before they are
            // drawn.
            requestLayout();
        }
        this.datas = datas;
        if (Looper.getMainLooper() == Looper.myLooper()) {// 　　如果当前为主线程，则直接刷新UI
            invalidate();
        } else {// 　　如果当前不是主线程，则切换主线程操作
            postInvalidate();
        }
    }

    /**
     * Compares only with lower-index balls, so each pair is tested once per frame. On contact,
     * both balls reverse both velocity components.
     */
    private void collisionDetectingAndChangeSpeeds(Ball ball, int position) {
        float cx = ball.cx;
        float cy = ball.cy;
        int radius = ball.radius;

        // 只与排在它前面的球比较，每对球只检测一次
        for (int i = 0; i < count; i++) {
            if (i == position) {
                return;
            }
            Ball b = mBalls[i];
            boolean result = checkCollideCircle(cx, cy, radius, b.cx, b.cy, b.radius);
            if (result) { // 发生碰撞，速度反向
                ball.vx = -ball.vx;
                ball.vy = -ball.vy;
                b.vx = -b.vx;
                b.vy = -b.vy;
            }
        }
    }

    /**
     * 检测一个圆与圆是否发生碰撞
     *
     * @param ax 　　　　　　第一个圆　　　中心横坐标
     * @param ay 　　　　　　第一个圆　　　中心纵坐标
     * @param aR 　　　　　　第一个圆　　　的半径
     * @param bx 　　　　　　第二个圆　　　中心横坐标
     * @param by 　　　　　　第二个圆　　　中心纵坐标
     * @param bR 　　　　　　第二个圆　　　的半径
     * @return 　　　　　　　　　　　　　　true：两圆发生碰撞，false：两圆未发生碰撞
     */
    private boolean checkCollideCircle(final float ax, final float ay, final int aR, final float bx, final float by, final int bR) {
        // Example: with radii 40 and 50 and stoke 5, centres 100 apart give 100 <= 95, which is
        // false, so no collision; centres 95 apart give true.
        final double distance = Math.sqrt(Math.pow(ax - bx, 2) + Math.pow(ay - by, 2));
        int radius = aR + bR;
        return distance <= radius + stoke;
    }

    /**
     * 　　检测是否碰撞到了边界并改变速度方向
     *
     * @param ball 要检测的小球
     */
    public void collisionDetectingAndChangeSpeed(final Ball ball) {
        // The view's own edges, in the balls' coordinates, wherever the view sits in its parent.
        final int left = 0, top = 0, right = getWidth(), bottom = getHeight();
        // At most one edge flips per frame. The velocity-sign test stops a ball that is still past
        // an edge from flipping back the other way.
        final float vx = ball.vx, vy = ball.vy;
        // 碰到边界时，改变对应方向的速度
        if (ball.left() <= left && vx < 0) {
            ball.vx = -ball.vx;
        } else if (ball.top() <= top && vy < 0) {
            ball.vy = -ball.vy;
        } else if (ball.right() >= right && vx > 0) {
            ball.vx = -ball.vx;
        } else if (ball.bottom() >= bottom && vy > 0) {
            ball.vy = -ball.vy;
        }
    }


    /**
     * Radius and centre are in view pixels and velocity is in pixels per frame. The content and
     * taskId fields stay null until onDraw copies them in from datas.
     */
    class Ball {
        // 小球的数据结构
        int radius;
        float cx, cy;
        float vx, vy;
        String content;
        Paint paint;
        String taskId;

        // 小球中心点坐标移动
        void move() {// 位置的改变
            cx += vx;
            cy += vy;
        }

        /**
         * The edge helpers cast to int, which truncates toward zero. Only the wall check uses
         * them.
         */
        int left() {
            return (int) (cx - radius);
        }

        int right() {
            return (int) (cx + radius);
        }

        int bottom() {
            return (int) (cy + radius);
        }

        int top() {
            return (int) (cy - radius);
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // Only touch-down is acted on. Returning true for every event keeps the rest of the
        // gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
            // 检查触摸点落在哪个球内
            for (int i = 0; i < count; i++) {
                Ball ball = mBalls[i];
                int disX = (int) Math.abs(ball.cx - x);
                int disY = (int) Math.abs(ball.cy - y);
                // Both offsets and the distance are cut to int, so a point slightly beyond the
                // radius can still count as a hit.
                int distance = (int) Math.sqrt(Math.pow(disX, 2) + Math.pow(disY, 2));
                if (distance <= ball.radius) {
                    Log.e("ball---->", String.valueOf(ball.content));
                    ballViewListener.getTaskId(ball.taskId);
                }
            }
        }
        return true;
    }

    public BallViewListener ballViewListener;

    /**
     * Receives the taskId stored on the touched ball. That value is null until onDraw has drawn
     * the ball with data.
     */
    public interface BallViewListener {
        void getTaskId(String taskId);
    }

    public void setBallViewListener(BallViewListener ballViewListener) {
        this.ballViewListener = ballViewListener;
    }
}
