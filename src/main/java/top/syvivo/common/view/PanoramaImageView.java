/*
 * Image view that shifts its drawable as the device turns, giving a panorama effect. Gyroscope
 * readings are integrated over time into rotation angles, clamped to ±70° and mapped to a canvas
 * translation that onDraw applies. onMeasure sets how far the image may move. Readings arrive only
 * between registerSensor and unregisterSensor, which the host must call; unregistering resets the
 * integrated angles.
 */
package top.syvivo.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Pair;

/**
 * 全景图 ImageView
 */
public class PanoramaImageView extends AppCompatImageView implements SensorEventListener {

    // 陀螺仪
    public SensorManager sensorManager;
    /**
     * Null when the device has no gyroscope; registerSensor and unregisterSensor then do nothing.
     */
    public Sensor gyroSensor;
    public boolean registered;
    // 上一次的时间戳
    public long lastTimestamp;
    // 到当前位置为止的xy轴旋转的弧度
    public float angles[] = new float[2];
    // 上一次重绘时的x,y角度
    public Pair<Float, Float> lastAngles = new Pair<>(0f, 0f);
    /**
     * Canvas offset in pixels applied in onDraw. Rotation about the x axis drives translateY, and
     * rotation about the y axis drives translateX.
     */
    public float translateX;
    public float translateY;
    /**
     * Set in onMeasure to half the size difference between the drawable and the container; this is
     * the offset reached at ±70°.
     */
    public float maxOffsetX;
    public float maxOffsetY;

    public PanoramaImageView(Context context) {
        this(context, null);
    }

    public PanoramaImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanoramaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        registered = false;

        // 初始化sensorManager与陀螺仪传感器
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // The first event after registering only records its timestamp, since there is no
            // interval yet. Timestamps are in nanoseconds: a gap of 16,000,000 ns gives dT = 0.016
            // s, and at 0.5 rad/s that adds 0.008 rad.
            if (lastTimestamp != 0) {
                // 时间间隔换算为秒
                final float dT = (event.timestamp - lastTimestamp) * (1.0f / 1000000000.0f);

                // 角速度*时间间隔=本次xy的旋转弧度
                angles[0] += event.values[0] * dT;
                angles[1] += event.values[1] * dT;

                // 转换为角度数
                float angleX = (float) Math.toDegrees(angles[0]);
                float angleY = (float) Math.toDegrees(angles[1]);

                // 限制下x的0~70或-70~0
                if (Math.abs(angleX) > 70) {
                    // Only the degree values are clamped, while angles keeps accumulating. After
                    // turning to 80°, the image stays put until the raw angle falls below 69°, the
                    // first point that differs from 70 by 1° or more.
                    if (angleX > 0) {
                        angleX = 70f;
                    } else {
                        angleX = -70f;
                    }
                }
                // 限制下y的0~70或-70~0
                if (Math.abs(angleY) > 70) {
                    if (angleY > 0) {
                        angleY = 70f;
                    } else {
                        angleY = -70f;
                    }
                }

                // 判断角度有没有变化,变化达到1度才重绘
                boolean shouldDraw = false;
                // Each axis is checked separately, and lastAngles changes only for an axis that
                // moved 1° or more, so slow drift adds up until it crosses that step. Example:
                // angleX 35 with maxOffsetY 100 gives translateY 50.
                if (Math.abs(angleX - lastAngles.first) >= 1) {
                    translateY = angleX / 70.0f * maxOffsetY;
                    lastAngles = new Pair<>(angleX, lastAngles.second);
                    shouldDraw = true;
                }
                if (Math.abs(angleY - lastAngles.second) >= 1) {
                    translateX = angleY / 70.0f * maxOffsetX;
                    lastAngles = new Pair<>(lastAngles.first, angleY);
                    shouldDraw = true;
                }

                if(shouldDraw){
                    invalidate();
                }
            }
            // Updated on every gyroscope event, including events that do not redraw, so dT spans
            // only the gap since the previous event.
            lastTimestamp = event.timestamp;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        Drawable drawable = getDrawable();

        if (drawable != null) {
            // Uses the sizes offered by the parent's measure specs, not this view's measured size.
            int containerWidth = MeasureSpec.getSize(widthMeasureSpec);
            int containerHeight = MeasureSpec.getSize(heightMeasureSpec);
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();

            // 可偏移的范围:最大系数0.5~-0.5 对应角度限制范围70° -70°
            maxOffsetX = Math.abs((drawableWidth - containerWidth) * 0.5f);
            maxOffsetY = Math.abs((drawableHeight - containerHeight) * 0.5f);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        // save and restore stop the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(translateX, translateY);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void registerSensor() {
        if (gyroSensor != null && !registered) {
            // 采样间隔 16000 微秒
            sensorManager.registerListener(this, gyroSensor, 16000);
            registered = true;
        }
    }

    public void unregisterSensor() {
        if (gyroSensor != null && registered) {
            sensorManager.unregisterListener(this);
            registered = false;
            // Clearing lastTimestamp and the angles makes the next registration integrate from
            // zero. translateX and translateY keep their last values until a new change of 1° or
            // more arrives.
            lastTimestamp = 0;
            angles = new float[2];
            lastAngles = new Pair<>(0f, 0f);
        }
    }


}
