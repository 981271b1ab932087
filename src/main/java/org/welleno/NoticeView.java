/*
 * Shows a banner 100 dp tall that slides down into a container and displays a rounded image loaded
 * from a URL or a bundled drawable. It closes by its close button, an upward swipe or a tap.
 * setImageUrl stores the listener and loads the image, show attaches the view and starts the entry
 * animation, and every close path ends in dismiss and notifyClose. Two flags that nothing here
 * resets keep onImageClick and onClose to at most one call each.
 */
package org.welleno;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicBoolean;

public class NoticeView extends FrameLayout {
    public static final int DEFAULT_HEIGHT_DP = 100;
    public final ImageView imageView;
    public ImageView closeButton;
    public NoticeListener listener;
    public float downX;
    public float downY;

    /**
     * Set by the first tap so later taps do not repeat onImageClick.
     */
    public AtomicBoolean closing = new AtomicBoolean(false);
    /**
     * Guards onClose, because a tap and the end of a slide-out both call notifyClose.
     */
    public AtomicBoolean closeNotified = new AtomicBoolean(false);

    public interface NoticeListener {
        void onImageClick();

        void onClose();

        void onImageLoaded(boolean loaded);
    }

    public NoticeView(Context context) {
        super(context);
        FrameLayout contentView = new FrameLayout(this.getContext());
        // The content frame has the fixed banner height, and its 10 dp padding on every side
        // leaves the rest to the image; the close button overlaps the image's top-right corner.
        this.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, this.dpToPx(DEFAULT_HEIGHT_DP)));
        contentView.setPadding(this.dpToPx(10.0F), this.dpToPx(10.0F), this.dpToPx(10.0F), this.dpToPx(10.0F));
        this.imageView = new ImageView(this.getContext());
        this.imageView.setOutlineProvider(new RoundOutlineProvider(15.0F));
        this.imageView.setClipToOutline(true);
        this.imageView.setAlpha(0.9F);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        contentView.addView(this.imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.closeButton = new ImageView(this.getContext());
        this.closeButton.setImageResource(R.drawable.one_h5_close_tip);
        LayoutParams closeParams = new LayoutParams(this.dpToPx(22.0F), this.dpToPx(22.0F));
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeParams.topMargin = this.dpToPx(5.0F);
        closeParams.rightMargin = this.dpToPx(5.0F);
        contentView.addView(this.closeButton, closeParams);
        this.closeButton.setOnClickListener((v) -> {
            this.slideOut(500L);
        });
        // A tap closes at once without animation: the click is reported, the view is removed, and
        // then onClose is sent.
        this.imageView.setOnClickListener((v) -> {
            this.handleImageClick();
            this.dismiss();
            this.notifyClose();
        });
        // an upward swipe on the image slides the notice out
        this.imageView.setOnTouchListener((v, event) -> {
            // ACTION_DOWN returns false as well, so the ImageView still receives the gesture and
            // can report a click.
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = event.getX();
                    this.downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float upX = event.getX();
                    float upY = event.getY();
                    float distance = (float)Math.sqrt(Math.pow(upX - this.downX, 2.0D) + Math.pow(upY - this.downY, 2.0D));
                    // Movement over 5 px counts as a swipe only when it rises by more than 10 px,
                    // e.g. from y=80 to y=50 (deltaY -30). A sideways or downward release returns
                    // false and is handled as a normal touch.
                    if (distance > 5.0F) {
                        float deltaY = upY - this.downY;
                        if (deltaY < -10.0F) {
                            this.slideOut(500L);
                            // consumed, so the swipe is not also taken as a click
                            return true;
                        }
                    }
            }

            return false;
        });
    }

    /**
     * Animates the decrypted-named float property from minus the banner height to 0 over 1.5
     * seconds.
     */
    public final void startEntryAnimation() {
        this.clearAnimation();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, StringCrypt.Decoder.decrypt("",""), new float[]{-this.dpToPx(DEFAULT_HEIGHT_DP), 0.0F});
        animator.setDuration(1500L);
        animator.start();
    }

    public final void notifyClose() {
        // getAndSet checks and sets the flag in one step, so only the first caller reaches onClose
        // even when both close paths run.
        if (this.listener != null && !this.closeNotified.getAndSet(true)) {
            this.listener.onClose();
        }

    }

    /**
     * Uses system display metrics rather than the view's context and rounds to nearest: at density
     * 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
     */
    public final int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int)(dp * density + 0.5F);
    }

    /**
     * Does nothing when the view is already detached, so a second call after a tap has no effect;
     * the cast assumes the parent is a ViewGroup.
     */
    public void dismiss() {
        ViewParent parent = this.getParent();
        if (parent != null) {
            ((ViewGroup)parent).removeView(this);
            this.clearAnimation();
        }

    }

    /**
     * Runs the entry animation in reverse; removal and onClose wait until the animation ends.
     */
    public void slideOut(long duration) {
        this.clearAnimation();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, StringCrypt.Decoder.decrypt("",""), new float[]{0.0F, -this.dpToPx(DEFAULT_HEIGHT_DP)});
        animator.setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                NoticeView.this.dismiss();
                NoticeView.this.notifyClose();
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    public void show(ViewGroup container) {
        if (container != null) {
            // Calling show again while attached does nothing, so the banner is never added twice.
            if (this.getParent() == null) {
                this.setY(-this.dpToPx(DEFAULT_HEIGHT_DP));
                int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                boolean isPortrait = Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                // The width is the screen width in portrait and the screen height otherwise. A
                // 1080x2400 screen gives 1080 in portrait, and in landscape, where the metrics
                // read 2400x1080, the height also gives 1080.
                int width = isPortrait ? screenWidth : screenHeight;
                LayoutParams params = new LayoutParams(width, this.dpToPx(DEFAULT_HEIGHT_DP));
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                container.addView(this, params);
                this.startEntryAnimation();
            }
        }
    }

    /**
     * The listener is stored before loading so that notifyLoaded reaches it. An empty URL shows
     * the bundled image and reports success at once, while a failed download also shows it but
     * reports false.
     */
    public void setImageUrl(String imageUrl, NoticeListener listener) {
        this.listener = listener;
        if (TextUtils.isEmpty(imageUrl)) {
            this.imageView.setImageResource(R.drawable.one_h5_notice_img);
            this.notifyLoaded(true);
        } else {
            ImageLoader.loadBitmapAsync(this.imageView, imageUrl, (bitmap) -> {
                if (bitmap != null) {
                    this.imageView.setImageBitmap(bitmap);
                } else {
                    this.imageView.setImageResource(R.drawable.one_h5_notice_img);
                }

                this.notifyLoaded(bitmap != null);
            });
        }

    }

    public final void notifyLoaded(boolean success) {
        if (this.listener != null) {
            this.listener.onImageLoaded(success);
        }

    }

    public final void handleImageClick() {
        // Does nothing without a listener, and only in that case is the flag left unset.
        if (this.listener != null && !this.closing.get()) {
            this.closing.set(true);
            this.listener.onImageClick();
        }

    }

    /**
     * The radius is in pixels, not dp, and the outline follows the view's current size each time
     * it is queried.
     */
    public class RoundOutlineProvider extends ViewOutlineProvider {
        public final float radius;

        public RoundOutlineProvider(float radius) {
            this.radius = radius;
        }

        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), this.radius);
        }
    }
}
