/*
 * Lays out a grid of up to six locally stored feedback images in two rows of three, with an add
 * tile in the next free slot while fewer than six are shown. Callers add paths with addImagePath.
 * Each change rebuilds every tile through refreshViews from the shared imagePaths list. Each image
 * tile's delete icon calls back into removeImagePath, and tapping a tile passes the full path list
 * and that tile's position to a preview route. Tapping the add tile forwards to the registered
 * ChooseImageListener, so the host supplies the next path.
 */
package com.edu.android.daliketang.mine.uiview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.o;
import com.bytedance.router.g_2;
import com.edu.android.common.utils.AndroidUtils;
import com.edu.android.common.utils.ViewUtils;
import com.edu.android.daliketang.mine.R;
import com.edu.android.animation.DeviceUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedbackImageChooseView extends LinearLayout {
    /**
     * Static, so every instance shares it and the most recently constructed view's screen
     * measurement wins; it holds the tile width before it is passed through o.a into itemSize.
     */
    private static int itemWidth;
    /**
     * Square edge used for every tile, for the add button and for the Fresco decode resize.
     */
    private int itemSize;
    private LinearLayout firstRow;
    private LinearLayout secondRow;
    private ChooseImageListener listener;
    /**
     * Holds every added path, including ones whose file no longer exists; refreshViews filters
     * those out only when drawing.
     */
    private List<String> imagePaths = new ArrayList<String>();

    public interface ChooseImageListener {
        void onChooseImage();
    }

    public FeedbackImageChooseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.mine_image_choose_add_layout, this);
        this.firstRow = findViewById(R.id.first_layout);
        this.secondRow = findViewById(R.id.second_layout);
        // Screen width divided by density. For example, 1080 px at density 3.0 gives 360.
        int screenWidthDp = (int) (context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density);
        // Both branches take 34 and 38 off the width before splitting it three ways. At 360 this
        // gives (360 - 34 - 38) / 3 = 96, and at 768 it gives 232.
        if (!DeviceUtils.isPad(context.getApplicationContext())) {
            screenWidthDp -= 34;
            itemWidth = (screenWidthDp - 38) / 3;
        } else {
            itemWidth = (screenWidthDp - 34 - 38) / 3;
        }
        this.itemSize = (int) o.a(context, (float) itemWidth);
        // Builds the initial state, which with an empty list is just the add tile at the start of
        // the first row.
        refreshViews();
    }

    public void addImagePath(String path) {
        Logger.d("FeedBackImageChooseView", "addOriginPath path " + path);
        // Duplicates are accepted and each one becomes its own tile.
        this.imagePaths.add(path);
        refreshViews();
    }

    public void removeImagePath(String path) {
        // Scans for the first entry equal to path under TextUtils.equals, which also treats two
        // nulls as equal. If nothing matches, next ends as null.
        Iterator<String> it = this.imagePaths.iterator();
        String next;
        do {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
        } while (!TextUtils.equals(next, path));
        // An unmatched or empty path leaves the list and the tiles unchanged. With duplicates,
        // List.remove drops only the first equal entry.
        if (!TextUtils.isEmpty(next)) {
            this.imagePaths.remove(next);
            refreshViews();
        }
    }

    /**
     * Wires a tile so its delete icon removes its own path, which rebuilds all tiles, and so a tap
     * on the tile body opens the preview.
     */
    private void setSeletetViewListener(final ImageItemView imageItemView) {
        imageItemView.setListener(new PathRemoveListener() {
            public void onPathRemove(String path) {
                FeedbackImageChooseView.this.removeImagePath(path);
            }
        });
        imageItemView.setOnClickListener(view -> FeedbackImageChooseView.this.openPreview(imageItemView, view));
    }

    private void openPreview(ImageItemView imageItemView, View view) {
        // Copies the whole path list into an array, including paths whose files are missing, so
        // the preview gets every entry.
        String[] strArr = new String[this.imagePaths.size()];
        for (int i = 0; i < this.imagePaths.size(); i++) {
            strArr[i] = this.imagePaths.get(i);
        }
        // Sends the array under "urlList" and the tapped tile's stored position under "index" to
        // the "//media/imagepreview" route.
        g_2.a(getContext(), "//media/imagepreview").a("urlList", strArr).a("index", imageItemView.position).a();
    }

    public void setChooseImageListener(ChooseImageListener chooseImageListener) {
        this.listener = chooseImageListener;
    }

    /**
     * Returns the live backing list, so changes made through it show only after the next
     * refreshViews call.
     */
    public List<String> getOriginImagePath() {
        return this.imagePaths;
    }

    public void refreshViews() {
        // Clears both rows first, so each call rebuilds from scratch and stale tiles or listeners
        // never remain.
        this.firstRow.removeAllViews();
        this.secondRow.removeAllViews();
        List<String> existingPaths = new ArrayList<String>();
        for (String next : this.imagePaths) {
            if (new File(next).exists()) {
                existingPaths.add(next);
            }
        }
        int i = 0;
        // With six or more existing files, only the first six are drawn and no add tile is added,
        // because this branch returns early.
        if (existingPaths.size() >= 6) {
            ImageItemView imageItemView = null;
            for (int index = 0; index < 6; index++) {
                // Slot 0 and slot 3 start a row and get no left margin. Slots 1, 2, 4 and 5 get a
                // 17-unit gap through o.a, so 0 to 2 fill the first row and 3 to 5 fill the
                // second.
                if (index == 0) {
                    imageItemView = new ImageItemView(getContext(), existingPaths.get(index), index);
                    this.firstRow.addView(imageItemView, new LinearLayout.LayoutParams(this.itemSize, this.itemSize));
                } else if (index == 3) {
                    imageItemView = new ImageItemView(getContext(), existingPaths.get(index), index);
                    this.secondRow.addView(imageItemView, new LinearLayout.LayoutParams(this.itemSize, this.itemSize));
                } else if (index > 0 && index < 3) {
                    imageItemView = new ImageItemView(getContext(), existingPaths.get(index), index);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.itemSize, this.itemSize);
                    layoutParams.leftMargin = (int) o.a(getContext(), 17.0f);
                    this.firstRow.addView(imageItemView, layoutParams);
                } else if (index >= 3) {
                    imageItemView = new ImageItemView(getContext(), existingPaths.get(index), index);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.itemSize, this.itemSize);
                    layoutParams.leftMargin = (int) o.a(getContext(), 17.0f);
                    this.secondRow.addView(imageItemView, layoutParams);
                }
                if (imageItemView != null) {
                    setSeletetViewListener(imageItemView);
                }
            }
            return;
        }
        // Below six images the same slot rules apply, and the add tile then takes the slot whose
        // index equals the count of existing images.
        int size = existingPaths.size();
        while (i < size) {
            ImageItemView imageItemView = null;
            if (i == 0) {
                imageItemView = new ImageItemView(getContext(), existingPaths.get(i), i);
                this.firstRow.addView(imageItemView, new LinearLayout.LayoutParams(this.itemSize, this.itemSize));
            } else if (i == 3) {
                imageItemView = new ImageItemView(getContext(), existingPaths.get(i), i);
                this.secondRow.addView(imageItemView, new LinearLayout.LayoutParams(this.itemSize, this.itemSize));
            } else if (i < 3) {
                imageItemView = new ImageItemView(getContext(), existingPaths.get(i), i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.itemSize, this.itemSize);
                layoutParams.leftMargin = (int) o.a(getContext(), 17.0f);
                this.firstRow.addView(imageItemView, layoutParams);
            } else if (i > 3) {
                imageItemView = new ImageItemView(getContext(), existingPaths.get(i), i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.itemSize, this.itemSize);
                layoutParams.leftMargin = (int) o.a(getContext(), 17.0f);
                this.secondRow.addView(imageItemView, layoutParams);
            }
            setSeletetViewListener(imageItemView);
            i++;
        }
        AddImageButton addImageButton = new AddImageButton(getContext());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(this.itemSize, this.itemSize);
        // For example, 2 images put the add tile in slot 2 on the first row with a margin, and 3
        // images put it at the start of the second row with no margin.
        if (existingPaths.size() == 0) {
            this.firstRow.addView(addImageButton, buttonParams);
        } else if (existingPaths.size() == 3) {
            this.secondRow.addView(addImageButton, buttonParams);
        } else if (existingPaths.size() > 0 && existingPaths.size() < 3) {
            buttonParams.leftMargin = (int) o.a(getContext(), 17.0f);
            this.firstRow.addView(addImageButton, buttonParams);
        } else if (existingPaths.size() > 3) {
            buttonParams.leftMargin = (int) o.a(getContext(), 17.0f);
            this.secondRow.addView(addImageButton, buttonParams);
        }
        // With no ChooseImageListener registered, a tap on the add tile does nothing.
        addImageButton.setClickListener(new ClickListener() {
            public void onClick() {
                if (FeedbackImageChooseView.this.listener != null) {
                    FeedbackImageChooseView.this.listener.onChooseImage();
                }
            }
        });
    }

    /**
     * One tile: a rounded image filling the frame, with a delete icon added on top of it.
     */
    public class ImageItemView extends FrameLayout {
        private String imagePath;
        private PathRemoveListener pathListener;
        /**
         * Index within the filtered list of existing files that refreshViews built, used as the
         * preview's starting index.
         */
        private int position;

        public ImageItemView(Context context, String imagePath, int position) {
            super(context);
            this.imagePath = imagePath;
            setupViews(context);
            this.position = position;
        }

        public void setListener(PathRemoveListener pathRemoveListener) {
            this.pathListener = pathRemoveListener;
        }

        private void setupViews(Context context) {
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
            addView(simpleDraweeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(o.a(getContext(), 8.0f));
            // Corners are rounded by the value o.a returns for 8, and FIT_CENTER keeps the whole
            // image visible inside the square.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources()).build();
            hierarchy.setRoundingParams(roundingParams);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            simpleDraweeView.setHierarchy(hierarchy);
            File file = new File(this.imagePath);
            // If the file has vanished since refreshViews checked it, no controller is set and the
            // tile shows only the empty hierarchy.
            Uri fromFile = file.exists() ? Uri.fromFile(file) : null;
            if (fromFile != null) {
                // Resizing to itemSize square makes Fresco decode a small bitmap instead of the
                // full-size photo.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(fromFile).setResizeOptions(new ResizeOptions(FeedbackImageChooseView.this.itemSize, FeedbackImageChooseView.this.itemSize)).setLocalThumbnailPreviewsEnabled(true).setProgressiveRenderingEnabled(true).build();
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(true).build();
                simpleDraweeView.setController(controller);
            }
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.mine_select_image_delete);
            // The delete icon is square, with its edge taken from o.a for 27.
            int deleteSize = (int) o.a(getContext(), 27.0f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(deleteSize, deleteSize);
            layoutParams.gravity = 53;
            addView(imageView, layoutParams);
            imageView.setOnClickListener(view -> ImageItemView.this.onDeleteClicked(view));
            // The icon is small, so its touch area is widened by 20 dp and 10 dp values through
            // ViewUtils.
            int largeExpand = AndroidUtils.dpToPx(20.0f);
            int smallExpand = AndroidUtils.dpToPx(10.0f);
            ViewUtils.expandTouchArea(imageView, largeExpand, smallExpand, smallExpand, largeExpand);
        }

        /**
         * Passes this tile's path up to the listener, which setSeletetViewListener points at
         * removeImagePath.
         */
        private void onDeleteClicked(View view) {
            if (this.pathListener != null) {
                this.pathListener.onPathRemove(this.imagePath);
            }
        }
    }

    public interface PathRemoveListener {
        void onPathRemove(String path);
    }

    /**
     * Tile that asks the host for another image, drawn as a background with a centred add icon.
     */
    public class AddImageButton extends FrameLayout {
        private ClickListener clickListener;

        public AddImageButton(Context context) {
            super(context);
            setBackgroundResource(R.drawable.mine_fb_add_add_bg);
            setupViews(context);
        }

        /**
         * Private, but the enclosing view can still call it because this is a nested class.
         */
        private void setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
        }

        private void setupViews(Context context) {
            ImageView imageView = new ImageView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(imageView, layoutParams);
            imageView.setImageResource(R.drawable.mine_image_select_add);
            // Only the inner icon listens for clicks, so taps on the frame outside its widened
            // touch area are ignored.
            imageView.setOnClickListener(view -> AddImageButton.this.onAddClicked(view));
            ViewUtils.expandDefaultTouchArea(imageView);
        }

        private void onAddClicked(View view) {
            if (this.clickListener != null) {
                this.clickListener.onClick();
            }
        }
    }

    /**
     * Click callback from AddImageButton, which refreshViews turns into
     * ChooseImageListener.onChooseImage.
     */
    public interface ClickListener {
        void onClick();
    }
}
