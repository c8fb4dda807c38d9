/*
 * Lays out one row of square image thumbnails plus an add button for choosing answer photos. The
 * ordered list of paths is the only state. addOriginPath, removeImage and clearImages each rebuild
 * every child view through refreshViews, so a thumbnail's index matches its list position as of
 * the last rebuild. Thumbnail size is derived from the screen width at construction. Taps on a
 * thumbnail, its delete badge or the add button are forwarded to a single ImageChooseListener,
 * which may be null.
 */
package com.example.homework.ui;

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
import com.bytedance.common.utility.p;
import com.edu.android.animation.DeviceUtils;
import com.edu.android.common.utils.EcTeaUtils;
import com.edu.android.common.utils.ViewUtils;
import com.edu.android.daliketang.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeworkImageChooseView extends LinearLayout {


    /**
     * Static, so every instance shares it and each constructor overwrites it from the current
     * screen width. It is in screen-width-over-density units, not pixels.
     */
    private static int itemSize = 0;

    private int maxItemWidth = 0;

    private Context context;

    /**
     * Side of every square thumbnail and of the add button, taken from p.a applied to itemSize. It
     * is also the decode size requested for each image.
     */
    private int itemSizePx;

    /**
     * Insertion order sets both thumbnail order and the index passed to onPreviewImages.
     * Duplicates and nulls are accepted.
     */
    private List<String> originImagePaths = new ArrayList<>();


    private LinearLayout firstLayout;

    private LinearLayout secondLayout;


    // 是否只是预览模式
    private boolean onlyPreviewMode = false;


    public HomeworkImageChooseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.homework_image_choose_add_layout, this);
        firstLayout = findViewById(R.id.first_layout);
        secondLayout = findViewById(R.id.second_layout);

        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        // Width divided by density, truncated. Example: 1080 pixels at density 3 gives 360, so
        // itemSize is (360 - 36 - 40) / 4 = 71 with integer division.
        int srceenWidth = (int) (context.getResources().getDisplayMetrics().widthPixels / density);
        // 最大可用宽度
        int maxAvailableWidth = 0;
        if (DeviceUtils.isTablet(context.getApplicationContext())) {
            maxAvailableWidth = srceenWidth;
            itemSize = (maxAvailableWidth - 36 - 40) / 4;
        }else {
            maxAvailableWidth = srceenWidth;
            itemSize = (maxAvailableWidth - 36 - 40) / 4;
        }
        // 先减去零碎边距
        maxAvailableWidth -= 40;
        // 整行的最大宽度
        maxItemWidth = (int) p.a(context, (float) maxAvailableWidth);

        // 直接转成px
        itemSizePx = (int) p.a(context, (float) itemSize);
        // The list is empty and preview mode is still false here, so the first layout shows only
        // the add button.
        refreshViews();
    }

    /**
     * Appends without any duplicate check, then rebuilds every tile. A null path gives a tile with
     * no image.
     */
    public void addOriginPath(final String originImage) {
        Logger.d("FeedBackImageChooseView", "addOriginPath path " + originImage);
        originImagePaths.add(originImage);
        refreshViews();
    }

    public void clearImages() {
        originImagePaths.clear();
        refreshViews();
    }

    /**
     * Only stores the flag. Existing tiles keep their delete badges and add button until the next
     * rebuild, so call refreshViews or a list mutator after changing it.
     */
    public void setOnlyPreviewMode(boolean previewMode) {
        onlyPreviewMode = previewMode;
    }

    /**
     * 移除原图
     */
    public void removeImage(final String image) {

        // Finds the first stored path equal to the argument. TextUtils.equals treats two nulls as
        // equal.
        String cacheImage = null;
        for (String originImage : originImagePaths) {
            if (TextUtils.equals(originImage, image)) {
                cacheImage = originImage;
                break;
            }
        }

        // Nothing is removed when there is no match or the match is null or empty. List.remove
        // drops only the first equal entry, so each duplicate needs its own call.
        if (!TextUtils.isEmpty(cacheImage)) {
            originImagePaths.remove(cacheImage);
            refreshViews();
        }
    }


    /**
     * The delete badge removes the path here before telling chooseImageListener, so the listener
     * already sees the updated list. A tap elsewhere on the tile opens the preview.
     */
    private void setSeletetViewListener(final ImageItemView itemView) {

        // ImageItemView 移除点击操作
        itemView.setListener(new OnImageRemoveListener() {
            @Override
            public void onRemove(String path) {
                removeImage(path);
                if (chooseImageListener != null) {
                    chooseImageListener.onImageRemoved(path);
                }
            }
        });

        itemView.setOnClickListener((v) -> {
            onImageItemClick(itemView, v);
        });
    }

    private void onImageItemClick(final ImageItemView itemView, View view) {

        if (chooseImageListener != null) {
            // Copies the paths into a fresh array, so the listener cannot alter the stored list
            // through it. itemView.index is the tile's position at the last rebuild.
            String[] images = new String[originImagePaths.size()];
            int size = originImagePaths.size();
            for (int i = 0; i < size; i++) {
                images[i] = originImagePaths.get(i);
            }
            chooseImageListener.onPreviewImages(images, itemView.index);
            // The analytics event fires only when a listener is set, and only after
            // onPreviewImages returns.
            EcTeaUtils.buttonClick("exercise_answer_detail", "picture", "success", null);

        }
    }

    /**
     * 设置图片选择的回调
     */
    public void setChooseImageListener(ImageChooseListener listener) {
        chooseImageListener = listener;
    }


    /**
     * Square tile showing a rounded, center-cropped image, plus a top-right delete badge unless
     * previewOnly is set. It is an inner class so it can read itemSizePx.
     */
    public class ImageItemView extends FrameLayout {

        private OnImageRemoveListener listener;

        private String imagePath;
        private int index;
        private boolean previewOnly;

        public ImageItemView(Context context, String imagePath, int index, boolean previewOnly) {
            super(context);
            this.imagePath = imagePath;
            this.previewOnly = previewOnly;
            int paddingStart = (int) p.a(getContext(), 1f);
            this.setPaddingRelative(paddingStart, paddingStart, paddingStart, paddingStart);
            final int rid = R.drawable.bg_homework_subjective_pic;
            this.setBackgroundResource(rid);

            initView(context);
            this.index = index;
        }

        public void setListener(OnImageRemoveListener listener) {
            this.listener = listener;
        }

        private void initView(Context context) {

            SimpleDraweeView imageView = new SimpleDraweeView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.addView(imageView, params);
            GenericDraweeHierarchyBuilder _hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources());
            RoundingParams _roundingParams = new RoundingParams();
            _roundingParams.setCornersRadius(p.a(context, 4f));
            GenericDraweeHierarchy _ahierarchy = _hierarchy.build();
            _ahierarchy.setRoundingParams(_roundingParams);
            _ahierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            imageView.setHierarchy(_ahierarchy);

            // A null path leaves only the background. Otherwise the image is decoded at itemSizePx
            // square, with progressive rendering, local thumbnail previews and auto-played
            // animations.
            if (imagePath != null) {
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imagePath))
                        .setResizeOptions(new ResizeOptions(itemSizePx, itemSizePx))
                        .setProgressiveRenderingEnabled(true)
                        .setLocalThumbnailPreviewsEnabled(true)
                        .build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setAutoPlayAnimations(true)
                        .build();
                imageView.setController(controller);
            }


            if (!previewOnly) {
                ImageView removeView = new ImageView(context);
                removeView.setImageResource(R.drawable.icon_pic_delete);

                int size = (int) p.a(getContext(), 20f);
                LayoutParams removeParams = new LayoutParams(size, size);
                removeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                addView(removeView, removeParams);

                removeView.setOnClickListener((view) -> {
                    onDeleteClick(view);
                });
            }
        }

        private void onDeleteClick(View view) {
            if (listener != null) {
                if (!previewOnly) {
                    listener.onRemove(imagePath);
                }
            }
        }
    }


    public static interface OnImageRemoveListener {
        /**
         * 图片被移除的时候
         */
        void onRemove(String originImage);
    }

    private ImageChooseListener chooseImageListener;

    public static interface ImageChooseListener {
        /**
         * 添加拍照图标点击
         */
        void onAddClick();

        /**
         * 预览图片
         */
        void onPreviewImages(String[] images, int selectPosition);

        /**
         * 移除图片
         */
        void onImageRemoved(String originImage);

    }

    public static interface OnAddClickListener {
        void onClick();
    }


    /**
     * Returns the live list, not a copy. Changes made through it do not rebuild the tiles.
     */
    public List<String> getOriginImagePath() {
        return originImagePaths;
    }

    /**
     * Placeholder tile with a centered add icon. Only the icon responds to taps, not the whole
     * tile.
     */
    public class AddImageButton extends FrameLayout {

        private OnAddClickListener clickListener;
        public AddImageButton(Context context) {
            super(context);

            this.setBackgroundResource(R.drawable.bg_homework_subjective_pic);
            initView(context);
        }

        /**
         * Although private, it is callable from refreshViews, because Java lets the enclosing
         * class use an inner class's private members.
         */
        private void setClickListener(OnAddClickListener listener) {
            clickListener = listener;
        }

        private void initView(Context context) {
            ImageView addView = new ImageView(context);
            int imgSize = (int) p.a(getContext(), 17f);
            LayoutParams params = new LayoutParams(imgSize, imgSize);
            params.gravity = Gravity.CENTER;
            addView(addView, params);
            addView.setImageResource(R.drawable.icon_homework_subjective_pic_add);
            addView.setOnClickListener((v) -> {
                onButtonClick(v);
            });
            ViewUtils.addClickEffect(addView);
        }

        private void onButtonClick(View view) {
            if (clickListener != null) {
                clickListener.onClick();
            }
        }
    }


    /**
     * Discards every tile and recreates them all from the path list. All tiles, including the add
     * button, are placed in firstLayout.
     */
    public void refreshViews() {
        firstLayout.removeAllViews();
        secondLayout.removeAllViews();

        final List<String> images = new ArrayList<>();

        for (String originImage : originImagePaths) {
            images.add(originImage);
        }

        int size = images.size();
        int pos = 0;


        for (int i = 0; i < size; i++) {
            ImageItemView itemView;
            LinearLayout.LayoutParams params;

            // The first tile gets no left margin and each later tile gets p.a of 12, so gaps fall
            // only between tiles.
            if (i == 0) {
                itemView = new ImageItemView(getContext(), images.get(i), pos++, onlyPreviewMode);
                params = new LinearLayout.LayoutParams(itemSizePx, itemSizePx);
                firstLayout.addView(itemView, params);

            } else {
                itemView = new ImageItemView(getContext(), images.get(i), pos++, onlyPreviewMode);
                params = new LinearLayout.LayoutParams(itemSizePx, itemSizePx);
                params.leftMargin = (int) p.a(getContext(), 12f);
                firstLayout.addView(itemView, params);

            }

            setSeletetViewListener(itemView);
        }

        // Shown only with fewer than four images and outside preview mode. Example: with three
        // paths it becomes the fourth tile, with a margin; with no paths it is the only tile, with
        // no margin.
        if (images.size() < 4 && !onlyPreviewMode) {
            AddImageButton addButton = new AddImageButton(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSizePx, itemSizePx);
            if (images.size() == 0) {
                firstLayout.addView(addButton, params);
            }
            else {
                params.leftMargin = (int) p.a(getContext(), 12f);
                firstLayout.addView(addButton, params);
            }
            // chooseImageListener is read at click time, so a listener set after this rebuild
            // still receives onAddClick.
            addButton.setClickListener(new OnAddClickListener() {
                @Override
                public void onClick() {
                    if (chooseImageListener != null) {
                        chooseImageListener.onAddClick();
                    }
                }
            });
        }
    }

}
