/*
 * Full-screen, swipeable image preview. onCreateView makes a bare SSViewPager the whole view.
 * initView reads the "urlList" string array and the "index" from the host activity's intent, wraps
 * the array in ImagePagerAdapter and jumps to that index. Pages are built as they are needed: each
 * is a SimpleDraweeView, scaled FIT_CENTER and loaded from its list entry used as a local file
 * path.
 */
package com.edu.android.daliketang.media.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.edu.android.common.activity.BaseFragment;
import com.edu.android.widget.SSViewPager;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ImagePreViewFragment extends BaseFragment {

  private SSViewPager viewPager;
  private ImagePagerAdapter adapter;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    viewPager = new SSViewPager(getContext());
    return viewPager;
  }

  @Override
  public void initData(Bundle savedInstanceState) {

  }

  @Override
  public void afterInit() {

  }

  @Override
  public void initView() {
    Intent intent = getActivity().getIntent();

    if (intent != null) {
      String[] urls = intent.getStringArrayExtra("urlList");
      // Defaults to the first page when the caller sends no index.
      int position = intent.getIntExtra("index", 0);

      // Without the array no adapter is set, and the pager stays empty.
      if (urls != null) {
        List<String> urlList = Arrays.asList(urls);
        adapter = new ImagePagerAdapter(getContext(), urlList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
      }
    }
  }

  class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> urls;

    public ImagePagerAdapter(Context context, List<String> urls) {
      this.context = context;
      this.urls = urls;
    }
    @Override
    public int getCount() {
      return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      // Each page's key object is its own view, so an identity check is enough.
      return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      // The view is added to the container and returned as the key that destroyItem later removes,
      // which keeps the two in step.
      SimpleDraweeView imageView = createImageView(urls.get(position));

      container.addView(imageView);
      return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      container.removeView((View) object);
    }

    SimpleDraweeView createImageView(String filePath) {
      SimpleDraweeView draweeView = new SimpleDraweeView(context);
      File file = new File(filePath);
      Uri uri = null;
      // Entries are taken as file system paths. A path that does not exist leaves uri null, and
      // the page shows an empty view rather than failing.
      if (file.exists()) {
        uri = Uri.fromFile(file);
      }

      GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(
          getContext().getResources()).build();

      // FIT_CENTER keeps the whole image visible and keeps its aspect ratio.
      hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
      draweeView.setHierarchy(hierarchy);
      if (uri != null) {
        draweeView.setImageURI(uri);
      }
      return draweeView;
    }
  }
}
