package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the speedviewlib gauge, which no registry here serves: it keeps the speed and the
 * low and medium range percentages RealTimeView sets, and draws a plain arc gauge (green, yellow,
 * red ranges and a needle at the speed, on a 0 to 100 scale).
 */
public class SpeedView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arco = new RectF();
    private int speed;
    private int lowSpeedPercent = 60;
    private int mediumSpeedPercent = 87;

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves the needle to speed; the stand-in does not animate, so moveDuration is not used.
     */
    public void speedTo(int speed, long moveDuration) {
        this.speed = speed;
        invalidate();
    }

    public int getSpeed() {
        return speed;
    }

    public void setLowSpeedPercent(int lowSpeedPercent) {
        this.lowSpeedPercent = lowSpeedPercent;
        invalidate();
    }

    public int getMediumSpeedPercent() {
        return mediumSpeedPercent;
    }

    public void setMediumSpeedPercent(int mediumSpeedPercent) {
        this.mediumSpeedPercent = mediumSpeedPercent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lado = Math.min(getWidth(), getHeight() * 2) - 20;
        arco.set((getWidth() - lado) / 2, 10, (getWidth() + lado) / 2, lado + 10);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(16);
        dibujarTramo(canvas, 0, lowSpeedPercent, Color.GREEN);
        dibujarTramo(canvas, lowSpeedPercent, mediumSpeedPercent, Color.YELLOW);
        dibujarTramo(canvas, mediumSpeedPercent, 100, Color.RED);
        double angulo = Math.toRadians(180 + 180 * Math.min(speed, 100) / 100.0);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(6);
        canvas.drawLine(arco.centerX(), arco.centerY(),
                arco.centerX() + (float) (Math.cos(angulo) * lado / 2),
                arco.centerY() + (float) (Math.sin(angulo) * lado / 2), paint);
    }

    private void dibujarTramo(Canvas canvas, int desde, int hasta, int color) {
        paint.setColor(color);
        canvas.drawArc(arco, 180 + desde * 1.8f, Math.max(0, hasta - desde) * 1.8f, false, paint);
    }
}
