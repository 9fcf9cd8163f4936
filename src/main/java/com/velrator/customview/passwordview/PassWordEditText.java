/*
 * Shows a password field as a row of digitCount equal cells, with a filled dot for each typed
 * character in place of the text. The constructor reads sizes and colors from styled attributes
 * and forces password input with the cursor hidden. Each onDraw first works out the cell width
 * from the current view width. It then draws the outline, the dividing lines and the dots, each
 * placed from that width, bgSize and divisionLineSize.
 */
package com.velrator.customview.passwordview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;

import com.velrator.customview.R;

public class PassWordEditText extends AppCompatEditText {


    private int digitCount = 6;
    private float bgSize = 0.2f;
    private int bgCorner = 6;
    private float divisionLineSize = 0.2f;
    private int divisionLineColor;
    /**
     * Field initialisers run while divisionLineColor is still 0, so this starts at 0 until
     * readAttributes sets the real color.
     */
    private int passwordColor = divisionLineColor;
    private int passwordRadius = 6;
    private float digitWidth;
    private int bgColor;
    private Paint paint;
    private PasswordListener listener;

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    public PassWordEditText(Context context) {
        this(context, null);
    }

    public PassWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        readAttributes(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setCursorVisible(false);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        // Size defaults are given in dp and converted, and the results are cut down to whole
        // pixels.
        divisionLineSize = (int) a.getDimension(R.styleable.PasswordEditText_divisionLineSize, dpToPx(context, divisionLineSize));
        passwordRadius = (int) a.getDimension(R.styleable.PasswordEditText_passwordRadius, dpToPx(context, passwordRadius));
        bgSize = (int) a.getDimension(R.styleable.PasswordEditText_bgSize, dpToPx(context, bgSize));
        // The corner default is used directly as pixels, with no dp conversion.
        bgCorner = (int) a.getDimension(R.styleable.PasswordEditText_bgCorner, bgCorner);
        bgColor = a.getColor(R.styleable.PasswordEditText_bgColor, ContextCompat.getColor(context, R.color.gray_97));
        // Divider lines use the background color when no color of their own is set.
        divisionLineColor = a.getColor(R.styleable.PasswordEditText_divisionLineColor, bgColor);
        passwordColor = a.getColor(R.styleable.PasswordEditText_passwordColor, ContextCompat.getColor(context, R.color.black_2d));
        a.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Splits the width left over after the dividers into equal cells: a width of 600, six
        // digits and 2-pixel dividers give (600 - 10) / 6 = 98.33 per cell. super.onDraw is not
        // called, so the EditText's own text is not drawn.
        digitWidth = (getWidth() - (digitCount - 1) * divisionLineSize) / digitCount;
        drawBackground(canvas);
        drawDivisionLines(canvas);
        drawPasswordDots(canvas);
    }

    private void drawBackground(Canvas canvas) {
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(bgSize);
        // The outline is inset by its stroke width on every side; since the stroke is centred on
        // the rectangle edge, this keeps it inside the view.
        RectF rect = new RectF(bgSize, bgSize, getWidth() - bgSize, getHeight() - bgSize);
        // A corner radius of 0 draws a plain rectangle instead of a rounded one.
        if (bgCorner == 0) {
            canvas.drawRect(rect, paint);
        } else {
            canvas.drawRoundRect(rect, bgCorner, bgCorner, paint);
        }
    }

    private void drawPasswordDots(Canvas canvas) {
        int length = getText().length();
        paint.setColor(passwordColor);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < length; i++) {
            // Centre of cell i: with bgSize 1 and the numbers above, the third dot (i = 2) sits at
            // 1 + 49.17 + 196.67 + 4 = 250.83.
            float x = bgSize + digitWidth / 2 + digitWidth * i + divisionLineSize * i;
            canvas.drawCircle(x, getHeight() / 2, passwordRadius, paint);
        }
    }

    private void drawDivisionLines(Canvas canvas) {
        paint.setStrokeWidth(divisionLineSize);
        paint.setColor(divisionLineColor);
        for (int i = 0; i < digitCount - 1; i++) {
            // Each divider sits after i + 1 cells and i + 1 divider widths; with the numbers
            // above, the first lies at 98.33 + 1 + 2 = 101.33.
            float lineX = digitWidth * (i + 1) + bgSize + divisionLineSize * (i + 1);
            canvas.drawLine(lineX, bgSize, lineX, getHeight() - bgSize, paint);
        }
    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; 0.2 dp at density 3 gives 1.1,
        // which becomes 1.
        return (int) (dp * density + 0.5f);
    }


    public interface PasswordListener {
    }
}
