// Small replacement for the GuideView (showcaseviewlib) library, written for this app; not the
// library's code. show() lays this view over the activity's window: it dims everything except the
// target, outlines the target, and shows the title and content text on a dark card placed below
// the target (or above it when the target is in the lower half). A tap anywhere removes the
// overlay and then calls the listener's onDismiss(target). No animations.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class GuideView extends FrameLayout {
    private static final int DIM_COLOR = 0xB3000000;
    private static final int CARD_COLOR = 0xF0263238;
    private static final int OUTLINE_COLOR = 0xFFFFEB3B;

    private final View target;
    private final GuideListener listener;
    private final LinearLayout card;
    private final Paint dimPaint = new Paint();
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF targetRect = new RectF();
    private final float density;

    private GuideView(Context context, Builder b) {
        super(context);
        target = b.targetView;
        listener = b.listener;
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        dimPaint.setColor(DIM_COLOR);
        outlinePaint.setColor(OUTLINE_COLOR);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3 * density);

        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(CARD_COLOR);
        background.setCornerRadius(dp(8));
        card.setBackground(background);
        card.addView(text(context, b.title, b.titleTextSize, true));
        card.addView(text(context, b.contentText, b.contentTextSize, false));
        addView(card);

        // DismissType.anywhere: any tap on the overlay (card included) dismisses it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private TextView text(Context context, String value, int sizeSp, boolean bold) {
        TextView view = new TextView(context);
        view.setText(value == null ? "" : value);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        if (bold) {
            view.setTypeface(view.getTypeface(), android.graphics.Typeface.BOLD);
            view.setPadding(0, 0, 0, dp(4));
        }
        return view;
    }

    private int dp(int value) {
        return Math.round(value * density);
    }

    public void show() {
        ViewGroup root = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cardParams.leftMargin = dp(16);
        cardParams.rightMargin = dp(16);
        cardParams.gravity = Gravity.CENTER;
        if (target != null) {
            int[] t = new int[2];
            int[] r = new int[2];
            target.getLocationInWindow(t);
            root.getLocationInWindow(r);
            int top = t[1] - r[1];
            int bottom = top + target.getHeight();
            if (top + target.getHeight() / 2 < root.getHeight() / 2) {
                cardParams.gravity = Gravity.TOP;
                cardParams.topMargin = bottom + dp(16);
            } else {
                cardParams.gravity = Gravity.BOTTOM;
                cardParams.bottomMargin = root.getHeight() - top + dp(16);
            }
        }
        card.setLayoutParams(cardParams);
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (listener != null) {
            listener.onDismiss(target);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (target == null || !target.isShown()) {
            canvas.drawRect(0, 0, w, h, dimPaint);
            return;
        }
        int[] t = new int[2];
        int[] self = new int[2];
        target.getLocationInWindow(t);
        getLocationInWindow(self);
        float pad = 6 * density;
        targetRect.set(t[0] - self[0] - pad, t[1] - self[1] - pad,
                t[0] - self[0] + target.getWidth() + pad, t[1] - self[1] + target.getHeight() + pad);
        // Dim the four bands around the target so the target itself stays clear.
        canvas.drawRect(0, 0, w, targetRect.top, dimPaint);
        canvas.drawRect(0, targetRect.bottom, w, h, dimPaint);
        canvas.drawRect(0, targetRect.top, targetRect.left, targetRect.bottom, dimPaint);
        canvas.drawRect(targetRect.right, targetRect.top, w, targetRect.bottom, dimPaint);
        canvas.drawRect(targetRect, outlinePaint);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String contentText;
        private View targetView;
        private GuideListener listener;
        private DismissType dismissType = DismissType.anywhere;
        private int titleTextSize = 18;
        private int contentTextSize = 14;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        /**
         * The stored type is never read, so a tap anywhere always dismisses; the library also
         * offers types such as outside, targetView and selfView.
         */
        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setTargetView(View view) {
            this.targetView = view;
            return this;
        }

        public Builder setContentTextSize(int sizeSp) {
            this.contentTextSize = sizeSp;
            return this;
        }

        public Builder setTitleTextSize(int sizeSp) {
            this.titleTextSize = sizeSp;
            return this;
        }

        public Builder setGuideListener(GuideListener listener) {
            this.listener = listener;
            return this;
        }

        public GuideView build() {
            return new GuideView(context, this);
        }
    }
}
