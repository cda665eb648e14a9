// Stand-in for the slide-to-reveal image view (it.marcomirisola): no registry here serves it.
// Written from this app's callers (DiscoverIntroActivity, DiscoverFullscreenActivity and their
// binding classes); only the members they call.
package it.marcomirisola;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import java.util.ArrayList;
import java.util.List;

/**
 * Stacks a base image and the added images (all from files, cropped alike) and gives each added
 * image a slider: the image shows from the left edge up to its slider's position, uncovering the
 * ones below. Set the images, then build(); the sliders start half way.
 */
public class SlideToRevealImage extends FrameLayout {
    private static final int MAX = 100;

    private boolean thumbAtBottom;
    private String baseImagePath;
    private final List<String> imagePaths = new ArrayList<>();
    private final List<Drawable> thumbs = new ArrayList<>();
    private final ArrayList<SeekBar> seekBars = new ArrayList<>();

    public SlideToRevealImage(Context context) {
        this(context, null);
    }

    public SlideToRevealImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideToRevealImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** True: the sliders sit at the bottom of the view; false: across its middle. */
    public void thumbAtBottom(boolean atBottom) {
        this.thumbAtBottom = atBottom;
    }

    /** The image at the bottom of the stack, by file path. */
    public void setBaseImage(String path) {
        this.baseImagePath = path;
    }

    /** An image over the previous ones, by file path, with the drawable of its slider's thumb. */
    public void addImage(String path, Drawable thumb) {
        imagePaths.add(path);
        thumbs.add(thumb);
    }

    /** The sliders made by build(), one per added image, in the order added. */
    public ArrayList<SeekBar> getSeekBars() {
        return seekBars;
    }

    /** Makes the views from what was set; calling it again rebuilds them. */
    public void build() {
        removeAllViews();
        seekBars.clear();
        addView(imageView(baseImagePath));
        LinearLayout sliders = new LinearLayout(getContext());
        sliders.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < imagePaths.size(); i++) {
            final ImageView image = imageView(imagePaths.get(i));
            addView(image);
            final SeekBar seekBar = new SeekBar(getContext());
            seekBar.setMax(MAX);
            seekBar.setProgress(MAX / 2);
            if (thumbs.get(i) != null) {
                seekBar.setThumb(thumbs.get(i));
            }
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    reveal(image, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            image.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> reveal(image, seekBar.getProgress()));
            reveal(image, seekBar.getProgress());
            seekBars.add(seekBar);
            sliders.addView(seekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(sliders, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                thumbAtBottom ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL));
    }

    private ImageView imageView(String path) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (path != null) {
            image.setImageBitmap(android.graphics.BitmapFactory.decodeFile(path));
        }
        image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return image;
    }

    /** Shows the image from its left edge to progress/MAX of its width. */
    private static void reveal(View image, int progress) {
        image.setClipBounds(new Rect(0, 0, image.getWidth() * progress / MAX, image.getHeight()));
    }
}
