/*
 * Shows a reward pop-up for an ad: the advertised app's icon and name and the reward amount of its
 * current task. newInstance stores the ad bean in the arguments; onCreateView gives the window a
 * transparent background, drops the title, then reads the bean back and fills the views. The
 * dialog cannot be cancelled and does not dismiss itself; the confirm button only forwards it to
 * the RedPackageCallback, which receives the dialog to close.
 */
package com.valderen.sdk.advertisement.detail.redpackage;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valderen.sdk.R;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.image.ImageLoaderWrapper;

public class RedPackageDialog extends DialogFragment {
  private AdsBean adsBean;
  /**
   * May be null, in which case tapping confirm does nothing.
   */
  private RedPackageCallback callback;

  public static RedPackageDialog newInstance(AdsBean adsBean) {
    RedPackageDialog dialog = new RedPackageDialog();
    Bundle args = new Bundle();
    args.putSerializable("data", adsBean);
    dialog.setArguments(args);
    return dialog;
  }

  private void loadArguments() {
    // Back presses and outside touches cannot dismiss the dialog.
    setCancelable(false);
    adsBean = (AdsBean) getArguments().getSerializable("data");
  }

  private void bindViews(View view) {
    ImageView imageView = (ImageView) view.findViewById(R.id.redpackage_icon);
    ImageLoaderWrapper.getInstance(getContext()).displayImage(adsBean.getdAppIcon(), imageView);
    TextView title = (TextView) view.findViewById(R.id.redpackage_title);
    title.setText(adsBean.getdAppName());
    TextView coin = (TextView) view.findViewById(R.id.redpackage_coin);
    coin.setText(coinText(adsBean));
    View sure = view.findViewById(R.id.redpackage_sure);
    sure.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (callback != null) {
          callback.onRedPackageConfirmed(asDialog());
        }
      }
    });
  }

  private DialogFragment asDialog() {
    return this;
  }

  /**
   * Example: a task price of 2 and a unit of coins give +2coins; no space is inserted.
   */
  @NonNull private String coinText(AdsBean model) {
    return "+" + model.getCurrentTask().getPrice() + model.getMonetary_unit();
  }

  public void setCallback(RedPackageCallback callback) {
    this.callback = callback;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // A fully transparent window background shows the layout's own shape without the default
    // dialog frame.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    // Requested before the view is built, since a window feature must be set before the dialog's
    // content.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    View root = inflater.inflate(R.layout.valderen_fragment_redpackage, null);
    loadArguments();
    bindViews(root);
    return root;
  }

  @Override
  public void onStart() {
    super.onStart();
  }
}
