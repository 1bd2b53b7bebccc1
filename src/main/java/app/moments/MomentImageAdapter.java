/*
 * Binds image paths into grid cells of a moment. The singleImage flag selects the cell height, the
 * scale type and the Glide request, so setSingleImage must be called before the items bind. One
 * decoded marker path instead renders an expand control that calls OnExpandListener.
 */
package app.moments;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import apkmanager.stringen.v1.StringDecoder;

import app.chat.util.MediaUtils;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MomentImageAdapter extends BaseQuickAdapter {
  private OnExpandListener expandListener;
  /**
   * When true, the cell is taller, fits the whole image and loads it without a size override.
   */
  private boolean singleImage;

  public interface OnExpandListener {
    void onExpand();
  }

  public MomentImageAdapter() {
    super(LayoutIds.itemMomentImage);
  }

  public void setOnExpandListener(OnExpandListener listener) {
    this.expandListener = listener;
  }

  public void setSingleImage(boolean singleImage) {
    this.singleImage = singleImage;
  }

  @Override
  protected void convert(BaseViewHolder holder, Object item) {
    bindImage(holder, (String) item);
  }

  protected void bindImage(BaseViewHolder helper, String path) {
    ImageView imageView = helper.getView(ViewIds.imageView);
    View expandView = helper.getView(ViewIds.expandText);

    // The marker path hides the image, shows the expand control and fixes the cell height at
    // 110dp.
    if (StringDecoder.decode("").intern().equals(path)) {
      imageView.setVisibility(View.GONE);
      expandView.setVisibility(View.VISIBLE);
      ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
      if (params != null) {
        params.height =
            (int)
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 110f, imageView.getResources().getDisplayMetrics());
        helper.itemView.setLayoutParams(params);
      }
      expandView.setOnClickListener(
          v -> {
            onExpandClick(v);
          });
      return;
    }

    imageView.setVisibility(View.VISIBLE);
    expandView.setVisibility(View.GONE);

    ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
    if (params != null) {
      // The cell is 240dp for a single image and 110dp otherwise. On a density-2 screen that is
      // 480px or 220px.
      float heightDp = 110;
      if (singleImage) {
        heightDp = 240;
      }
      params.height =
          (int)
              TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP, heightDp, imageView.getResources().getDisplayMetrics());
      helper.itemView.setLayoutParams(params);
    }

    // A single image is fit inside the cell so it is shown whole. Grid cells are cropped to fill
    // the cell.
    imageView.setScaleType(singleImage ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);

    if (singleImage) {
      Glide.with(imageView.getContext())
          .load(MediaUtils.toMediaModel(path))
          .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder)
          .into(imageView);
      return;
    }

    // Grid cells are loaded at a 200x200 override and then center-cropped, unlike the single-image
    // request.
    Glide.with(imageView.getContext())
        .load(MediaUtils.toMediaModel(path))
        .override(200, 200)
        .centerCrop()
        .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder)
        .into(imageView);
  }

  private void onExpandClick(View v) {
    if (expandListener != null) {
      expandListener.onExpand();
    }
  }
}
